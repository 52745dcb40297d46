package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of cart products under shared promotions.
 */
public class CartMutilPrds implements Serializable {
	private static final long serialVersionUID = -5068915720536689224L;

	/**
	 * The promotion elements this group matched.
	 */
	private List<CartappHitbases> AppHitBaseList;//命中的促销元素
	/**
	 * The products covered by those promotions.
	 */
	private List<CartSinglePrd> appSingleProductList;//促销商品的列表


	public List<CartappHitbases> getAppHitBaseList() {
		return AppHitBaseList;
	}

	public void setAppHitBaseList(List<CartappHitbases> appHitBaseList) {
		AppHitBaseList = appHitBaseList;
	}

	public List<CartSinglePrd> getAppSingleProductList() {
		return appSingleProductList;
	}

	public void setAppSingleProductList(List<CartSinglePrd> appSingleProductList) {
		this.appSingleProductList = appSingleProductList;
	}
}
