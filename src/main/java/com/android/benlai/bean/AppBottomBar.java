package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 底部导航信息model
 */

public class AppBottomBar implements Serializable {

    /**
     * bottomBarInfo : [{"order":3,"type":4,"pic":"shiti002","url":"pridador://shop","typeName":"shop"},{"order":1,"type":1,"pic":"home002","url":"pridador://shop","typeName":"home"},{"order":2,"type":2,"pic":"watch002","url":"pridador://shop","typeName":"LastSee"},{"order":6,"type":0,"pic":"more002","url":"pridador://shop","typeName":"more"},{"order":5,"type":5,"pic":"intregal002","url":"pridador://shop","typeName":"Points"},{"order":4,"type":3,"pic":"conllection002","url":"pridador://shop","typeName":"collection"}]
     * versionNumber : 1
     */

    private int versionNumber;
    /**
     * order : 3
     * type : 4
     * pic : shiti002
     * url : pridador://shop
     * typeName : shop
     */

    private List<BottomBarModel> bottomBarInfo;

    public List<BottomBarModel> getBottomBarInfo() {
        return bottomBarInfo;
    }

    public void setBottomBarInfo(List<BottomBarModel> bottomBarInfo) {
        this.bottomBarInfo = bottomBarInfo;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
