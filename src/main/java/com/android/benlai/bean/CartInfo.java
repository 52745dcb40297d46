package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保存首页点击购买按钮，加入购物车返回的信息
 */
public class CartInfo implements Serializable {
	private static final long serialVersionUID = 6170557911574858996L;
	private List<ProductAddCartInfo> ProductList;
	/**
	 * The total quantity of this product in the cart after adding, not just the amount added this
	 * time.
	 */
	private int TotalCount;//该产品累积加入购物车的数量
	/**
	 * The total amount of the products just added, kept as a string as it is received.
	 */
	private String AddTotalAmt;//n当前加购产品的总金额

	public List<ProductAddCartInfo> getProductList() {
		return ProductList;
	}

	public void setProductList(List<ProductAddCartInfo> productList) {
		ProductList = productList;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public String getAddTotalAmt() {
		return AddTotalAmt;
	}

	public void setAddTotalAmt(String addTotalAmt) {
		AddTotalAmt = addTotalAmt;
	}
}
