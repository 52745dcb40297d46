/*
 * Holds the list of image address strings for one link, null until set, returned as the stored
 * list.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A content link of the product detail page; detail holds its image urls.
 */
public class ProductDetailLink implements Serializable {

    private List<String> detail;

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }
}
