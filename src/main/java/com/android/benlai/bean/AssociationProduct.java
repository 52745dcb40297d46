package com.android.benlai.bean;

/**
 * The product association of AssociationBase. No code reads its members.
 */
public class AssociationProduct {
}
