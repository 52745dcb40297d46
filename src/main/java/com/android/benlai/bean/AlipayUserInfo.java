package com.android.benlai.bean;

import java.io.Serializable;

/**
 * The identity returned after an Alipay login or authorization.
 */
public class AlipayUserInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances compatible.
     */
    private static final long serialVersionUID = 7331104471026821588L;

    /**
     * The verified real name.
     */
    private String RealName;//认证真实姓名
    /**
     * The user ID on the Alipay side.
     */
    private String UserId;//支付宝ID

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


}
