/*
 * A plain holder: the label text, plus labelCount, which defaults to 0 until set and accepts any
 * int.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A review label of a product and how many reviews carry it.
 */
public class ProductCommentTagBean implements Serializable {

    private String labelName;
    private int labelCount;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }
}
