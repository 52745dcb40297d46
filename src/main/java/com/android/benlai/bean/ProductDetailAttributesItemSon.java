/*
 * One selectable value within an attribute group: a numeric id, a display text and two independent
 * booleans, selected and couldSelected.
 */
package com.android.benlai.bean;

public class ProductDetailAttributesItemSon {

    private int attributeValueSysNo;

    private String attributeValueText;

    /**
     * Both flags default to false. setSelected does not consult couldSelected, so a value can be
     * marked selected while couldSelected is false unless callers check it first.
     */
    private boolean selected;

    private boolean couldSelected;

    public int getAttributeValueSysNo() {
        return attributeValueSysNo;
    }

    public void setAttributeValueSysNo(int attributeValueSysNo) {
        this.attributeValueSysNo = attributeValueSysNo;
    }

    public String getAttributeValueText() {
        return attributeValueText;
    }

    public void setAttributeValueText(String attributeValueText) {
        this.attributeValueText = attributeValueText;
    }

    public boolean isCouldSelected() {
        return couldSelected;
    }

    public void setCouldSelected(boolean couldSelected) {
        this.couldSelected = couldSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
