/*
 * Holds one page of a product list together with its paging numbers: page index, page size, total
 * item count and total page count. All four are stored as given. Nothing here checks that
 * TotalPages matches TotalCount divided by PageSize, or whether PageIndex starts at 0 or 1.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class OrderHotModel implements Serializable {

	private int PageIndex;
	private int PageSize;
	private int TotalCount;
	private int TotalPages;
	private List<ProductModel> ProductList;

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public int getTotalPages() {
		return TotalPages;
	}

	public void setTotalPages(int totalPages) {
		TotalPages = totalPages;
	}

	public List<ProductModel> getProductList() {
		return ProductList;
	}

	public void setProductList(List<ProductModel> productList) {
		ProductList = productList;
	}

}
