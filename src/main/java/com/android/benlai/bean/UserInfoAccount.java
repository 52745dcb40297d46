/*
 * Wraps the account page's menu as a list of UserInfoConfigBean entries, stored as the same list
 * object that was passed in.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoAccount implements Serializable {

    public ArrayList<UserInfoConfigBean> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<UserInfoConfigBean> menu) {
        this.menu = menu;
    }

    private ArrayList<UserInfoConfigBean> menu;
}
