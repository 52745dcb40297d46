package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A third-party login entry of Forget (thirdParty). No code reads its members.
 */
public class ThirdParty implements Serializable {
}
