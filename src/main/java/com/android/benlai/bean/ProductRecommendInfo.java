package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The side dish recommendation of a product (商品的配菜推荐), ProductInfo.recommendInfo. No code reads its
 * members.
 */
public class ProductRecommendInfo implements Serializable {
}
