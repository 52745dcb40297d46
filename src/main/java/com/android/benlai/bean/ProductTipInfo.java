package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The kind tips of a product (商品的温馨提示), ProductInfo.tipInfo. No code reads its members.
 */
public class ProductTipInfo implements Serializable {
}
