/*
 * Holds the attribute choices on a product detail screen: a ProductDetailSimpleInfo, a list of
 * attribute groups each a ProductDetailAttributesItem, and a list of value texts. The three are
 * independent fields, and nothing here keeps the text list in step with the groups or their
 * selections.
 */
package com.android.benlai.bean;

import java.util.List;

public class ProductDetailAttributes {

    private ProductDetailSimpleInfo product;

    private List<ProductDetailAttributesItem> productAttribute;

    private List<String> attributeValueText;

    public ProductDetailSimpleInfo getProduct() {
        return product;
    }

    public void setProduct(ProductDetailSimpleInfo product) {
        this.product = product;
    }

    public List<ProductDetailAttributesItem> getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(List<ProductDetailAttributesItem> productAttribute) {
        this.productAttribute = productAttribute;
    }

    public List<String> getAttributeValueText() {
        return attributeValueText;
    }

    public void setAttributeValueText(List<String> attributeValueText) {
        this.attributeValueText = attributeValueText;
    }
}
