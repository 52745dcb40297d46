package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The balance part of ShoppingInfo. No code reads its members.
 */
public class BalanceInfo implements Serializable {
}
