package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The register type settings of Forget (registerType). No code reads its members.
 */
public class RegisterType implements Serializable {
}
