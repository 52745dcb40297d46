/*
 * Serializable bean for one home cell. The same fields serve image cells and product cells, and
 * HomeGridItem inherits them, so a grid item carries exactly these values.
 */
package com.android.benlai.fragment.home.model;

import java.io.Serializable;

/**
 * One cell of a home block, parsed from HomeModel.modelSEDetail.
 * itemType 1 is an image cell, 2 a product cell; type and value route a tap on an image cell.
 */
public class HomeCell implements Serializable {

    /**
     * A plain int with no check, so any value other than 1 or 2 is stored as given and a reader
     * must handle it.
     */
    private int itemType;
    private String img;
    private ProductBean product;
    private int type;
    private String value;
    /**
     * Kept as the caller sets it; nothing here ties it to the cell's place in a list.
     */
    private int position;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
