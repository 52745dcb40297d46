package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The recharge list entry of RechargeData (rechargeList). No code reads its members.
 */
public class RechargeListData implements Serializable {
}
