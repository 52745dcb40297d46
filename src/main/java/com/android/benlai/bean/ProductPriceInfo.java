package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The price part of ProductInfo (priceInfo). No code reads its members.
 */
public class ProductPriceInfo implements Serializable {
}
