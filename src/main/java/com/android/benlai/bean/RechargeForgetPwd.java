package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The forgotten pay password entry of RechargeData (forgetPayPwd). No code reads its members.
 */
public class RechargeForgetPwd implements Serializable {
}
