package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Tips about products that cannot be bought: the type of ShoppingInfo.invalidTips and
 * OrderChildInfo.invalidTips. No code reads its members.
 */
public class SubOrderChildInvaildTips implements Serializable {
}
