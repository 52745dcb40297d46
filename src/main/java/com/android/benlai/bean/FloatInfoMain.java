package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The main part of FloatInfo (浮层信息). No code reads its members.
 */
public class FloatInfoMain implements Serializable {
}
