package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A delivery time choice: the type of ShoppingInfo.distribution (配送时间) and of the ship time lists
 * of GpSoInfo, SoChildInfo and OrderChildInfo. No code reads its members.
 */
public class DistributionInfo implements Serializable {
}
