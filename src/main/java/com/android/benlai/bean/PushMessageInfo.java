/*
 * Wraps the single id of an opened push message so it can be posted as one serializable object.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A push message that was opened, posted so its status can be reported.
 */
public class PushMessageInfo implements Serializable {

    private String pushMessageId;

    public String getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }
}
