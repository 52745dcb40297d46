package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A row of the profile list (ProfileInfo.menu). No code reads its members.
 */
public class ProfileMenu implements Serializable {
}
