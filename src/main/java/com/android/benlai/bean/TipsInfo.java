/*
 * Carries one message-centre entry as six strings: the type id, the type name, the title, the
 * content, the signature and the date. Nothing is parsed, so the date stays the text received, and
 * sorting by it works only as well as that text's format allows.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One message of the message centre list.
 */
public class TipsInfo implements Serializable {

    /**
     * A text id beside the readable messageType. Compare it with equals when branching on the kind
     * of message.
     */
    private String messageTypeId;
    private String messageType;
    private String title;
    private String content;
    private String messageSignature;
    private String date;

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageSignature() {
        return messageSignature;
    }

    public void setMessageSignature(String messageSignature) {
        this.messageSignature = messageSignature;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
