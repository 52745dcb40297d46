package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A product of a child order: the type of OrderChildInfo.ChildProducts. No code reads its members.
 */
public class SimpleProductInfo implements Serializable {
}
