package com.android.benlai.bean;

/**
 * The category association of AssociationBase. No code reads its members.
 */
public class AssociationCategroy {
}
