/*
 * Serializable result of a QR code scan: a type and content string, a nested QRCodeMessage, an
 * image address, a product list and a change note. toString gives a one-line dump of all six
 * fields.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class QRCode implements Serializable {

    private static final long serialVersionUID = -5638453809937510049L;
    private String type;
    private String content;
    private QRCodeMessage processInfo;
    private String imgUrl;
    private List<ProductInfoByList> productList;

    public List<ProductInfoByList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfoByList> productList) {
        this.productList = productList;
    }

    /**
     * This field is declared among the methods, but because it has no initializer, its position
     * has no effect on behaviour.
     */
    private String productChangeInfo;

    public String getProductChangeInfo() {
        return productChangeInfo;
    }

    public void setProductChangeInfo(String productChangeInfo) {
        this.productChangeInfo = productChangeInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public QRCodeMessage getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(QRCodeMessage processInfo) {
        this.processInfo = processInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // Null fields print as null, and the list prints through its elements' toString.
        // processInfo prints in Object's default class-and-hash form, because QRCodeMessage
        // declares no toString of its own.
        return "QRCode [type=" + type + ", content=" + content + ", processInfo=" + processInfo + ", imgUrl=" + imgUrl
                + ", productList=" + productList + ", productChangeInfo=" + productChangeInfo + "]";
    }

}
