package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A product package (套装商品) of an order: the type of SOInfo.packageList and GpSoInfo.packageInfo. No
 * code reads its members.
 */
public class PackageInfo implements Serializable {
}
