package com.android.benlai.bean;

/**
 * Price of a product on its detail page, in a collection or a promotion rule: the same price object
 * as PriceModel.
 */
public class ProductDetailPriceInfo extends PriceModel {
}
