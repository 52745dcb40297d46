package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The parameters of a product (商品的参数), ProductInfo.param. No code reads its members.
 */
public class Param implements Serializable {
}
