/*
 * Bundles three strings that describe a third-party account: the user id, the nick name and the
 * type. The type is text, so its codes must be compared with equals, not ==.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A third-party account to bind: its user id, nick name and type ("2" QQ, "5" Alipay).
 */
public class ThirdAccountBindData implements Serializable {

    private String userId;
    private String nickName;
    private String type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
