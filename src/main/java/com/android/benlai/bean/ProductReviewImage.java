/*
 * Pairs two image address strings for one review picture, the full-size img and the smaller thumb,
 * with no checks on either.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * An image of a review: the full image and its thumbnail.
 */
public class ProductReviewImage implements Serializable {

    private String img;
    private String thumb;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
