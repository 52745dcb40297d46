/*
 * One comment label: an id and a name, plus a boolean isSelect that callers toggle through
 * setSelect.
 */
package com.android.benlai.bean;

public class ProductCommentLabelItem {

    private String LabelSysNo;
    private String LabelName;
    /**
     * The accessors are isSelect and setSelect, so tools that map by accessor name see a property
     * called "select" rather than "isSelect".
     */
    private boolean isSelect;

    public String getLabelSysNo() {
        return LabelSysNo;
    }

    public void setLabelSysNo(String labelSysNo) {
        LabelSysNo = labelSysNo;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
