package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The set pay password entry of RechargeData (setPayPwd). No code reads its members.
 */
public class RechargeSetData implements Serializable {
}
