/*
 * Describes one attribute group: a name, a value text, the selectable values (each a
 * ProductDetailAttributesItemSon) and a hasRelation flag. The fields are independent.
 * attributeValueText is not derived from which entry in attributeValues is selected, and nothing
 * here updates it when a selected flag changes.
 */
package com.android.benlai.bean;

import java.util.List;

public class ProductDetailAttributesItem {

    private String attributeName;

    private String attributeValueText;

    private List<ProductDetailAttributesItemSon> attributeValues;

    /**
     * Exposed through isHasRelation and setHasRelation, so accessor-based mapping names the
     * property "hasRelation"; it defaults to false.
     */
    private boolean hasRelation;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public List<ProductDetailAttributesItemSon> getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues(List<ProductDetailAttributesItemSon> attributeValues) {
        this.attributeValues = attributeValues;
    }

    public boolean isHasRelation() {
        return hasRelation;
    }

    public void setHasRelation(boolean hasRelation) {
        this.hasRelation = hasRelation;
    }


    public String getAttributeValueText() {
        return attributeValueText;
    }

    public void setAttributeValueText(String attributeValueText) {
        this.attributeValueText = attributeValueText;
    }
}
