package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The company balance part of ShoppingInfo. No code reads its members.
 */
public class CompanyBalanceInfo implements Serializable {
}
