package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The forgotten password entry of the login settings (Forget.forget). No code reads its members.
 */
public class ForgetPassWord implements Serializable {
}
