/*
 * Serializable set of three strings, a process state and two message texts, nested inside a QRCode
 * scan result.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class QRCodeMessage implements Serializable {

    /**
     * Because no toString is declared here, this object shows up as class name plus hash in
     * QRCode's dump.
     */
    private static final long serialVersionUID = 5503918024219043888L;
    private String processState;
    private String myMessage;
    private String productMessage;

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getMyMessage() {
        return myMessage;
    }

    public void setMyMessage(String myMessage) {
        this.myMessage = myMessage;
    }

    public String getProductMessage() {
        return productMessage;
    }

    public void setProductMessage(String productMessage) {
        this.productMessage = productMessage;
    }



}
