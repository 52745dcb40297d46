package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A menu entry of BottomBarInfo. No code reads its members.
 */
public class BottomBarMenu implements Serializable {
}
