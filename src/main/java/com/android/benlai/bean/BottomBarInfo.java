package com.android.benlai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 底部导航栏底部导航栏信息
 */
public class BottomBarInfo implements Serializable {
    /**
     * May be null when the server sends no menu.
     */
    private ArrayList<BottomBarMenu> menu;

    public ArrayList<BottomBarMenu> getMenu()
    {
        return menu;
    }

    public void setMenu( ArrayList<BottomBarMenu> sMenu )
    {
        menu=sMenu;
    }
}
