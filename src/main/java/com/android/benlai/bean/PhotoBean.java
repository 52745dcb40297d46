/*
 * A plain holder: url stays null and check stays false until set, and nothing checks that the path
 * exists.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A photo picked for a review: url is a local file path, check marks it as chosen.
 */
public class PhotoBean implements Serializable {

    private String url;
    private boolean check;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
