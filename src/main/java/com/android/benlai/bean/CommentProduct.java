/*
 * Groups the products still waiting for a comment (noCommentProductList of SoInfoComment) with a
 * member id, name, image, image link and a comment-description image URL. It has plain accessors
 * with no logic and is not Serializable. Every field is null until set.
 */
package com.android.benlai.bean;

import java.util.List;

public class CommentProduct {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<SoInfoComment> noCommentProductList;

    private String VipSysNo;
    private String VipName;
    private String VipImage;
    private String VipImageLink;
    /**
     * Capitalized like the other Vip fields; its setter assigns without this. because the
     * parameter name differs.
     */
    private String CommentDescImgUrl;

    public String getVipImage() {
        return VipImage;
    }

    public void setVipImage(String vipImage) {
        VipImage = vipImage;
    }

    public String getVipImageLink() {
        return VipImageLink;
    }

    public void setVipImageLink(String vipImageLink) {
        VipImageLink = vipImageLink;
    }

    public String getCommentDescImgUrl() {
        return CommentDescImgUrl;
    }

    public void setCommentDescImgUrl(String commentDescImgUrl) {
        CommentDescImgUrl = commentDescImgUrl;
    }

    public String getVipSysNo() {
        return VipSysNo;
    }

    public void setVipSysNo(String vipSysNo) {
        VipSysNo = vipSysNo;
    }

    public String getVipName() {
        return VipName;
    }

    public void setVipName(String vipName) {
        VipName = vipName;
    }

    public List<SoInfoComment> getNoCommentProductList() {
        return noCommentProductList;
    }

    public void setNoCommentProductList(List<SoInfoComment> noCommentProductList) {
        this.noCommentProductList = noCommentProductList;
    }

}
