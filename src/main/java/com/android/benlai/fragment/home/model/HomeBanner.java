/*
 * Serializable bean for a home banner's image address and tap target.
 */
package com.android.benlai.fragment.home.model;

import java.io.Serializable;

/**
 * Big image shown above a home block's cell list; type and value say where a tap goes.
 */
public class HomeBanner implements Serializable {

    /**
     * Image address handed to ImageLoader.load.
     */
    private String img;
    /**
     * HomeTabFragment passes type and value unchanged to PageRouter.route when the banner is
     * tapped.
     */
    private int type;
    private String value;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
