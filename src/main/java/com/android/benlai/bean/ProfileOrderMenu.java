package com.android.benlai.bean;

import java.io.Serializable;

/**
 * An order state entry of the profile (ProfileInfo.order, 订单状态栏目). No code reads its members.
 */
public class ProfileOrderMenu implements Serializable {
}
