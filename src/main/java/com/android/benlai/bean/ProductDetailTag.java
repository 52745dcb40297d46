/*
 * A plain holder for one tag. The setter does not enforce the range 1 to 5 for type, which
 * defaults to 0, outside that range, when unset.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A tag shown above the product images, with its description; type (1 to 5) picks the icon.
 */
public class ProductDetailTag implements Serializable {

    private String name;
    private String desc;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
