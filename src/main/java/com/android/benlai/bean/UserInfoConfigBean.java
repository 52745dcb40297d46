package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A menu entry of UserInfoAccount. No code reads its members.
 */
public class UserInfoConfigBean implements Serializable {
}
