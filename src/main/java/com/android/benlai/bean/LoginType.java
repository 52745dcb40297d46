package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The login type settings of Forget (loginType). No code reads its members.
 */
public class LoginType implements Serializable {
}
