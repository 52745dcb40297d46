/*
 * Holds a global configuration payload in two parts: a group of page URLs in LinksBean and a group
 * of integer feature switches in SwitchesBean, reached through getLinks and getSwitches. The beans
 * only store and return values. They do no checking or conversion, so a reader must handle a null
 * group, a null URL, or a switch left at 0. All three classes implement Serializable and hold only
 * Strings, ints and each other, so the whole object can go through Java serialization as one
 * graph.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes that value, and a copy serialized
 * under the old shape can no longer be read back.
 */
public class GlobalConfigBean implements Serializable {

    /**
     * switches : {"deeplinkOn":"1","isHttpsOn":"0","isStatHttpsOn":"0","tingyunOn":"1","rnModuleOn":"0","wkwebviewOn":"1","showCustomerServicebutton":"1"}
     */

    private LinksBean links;
    /**
     * The field names inside SwitchesBean follow the keys in the sample above, such as deeplinkOn
     * and isHttpsOn, so renaming one breaks that match.
     */
    private SwitchesBean switches;

    public LinksBean getLinks() {
        return links;
    }

    public void setLinks(LinksBean links) {
        this.links = links;
    }

    public SwitchesBean getSwitches() {
        return switches;
    }

    public void setSwitches(SwitchesBean switches) {
        this.switches = switches;
    }

    /**
     * Every URL field starts as null and changes only through its own setter. Nothing here checks
     * that a value is a well-formed URL or non-empty.
     */
    public static class LinksBean implements Serializable {

        /**
         * setPayPwdUrl, modifyPayPwdUrl and forgetPayPasswordUrl are separate fields, each with
         * its own accessor pair, so setting one leaves the others unchanged.
         */
        private String setPayPwdUrl;
        private String modifyPayPwdUrl;
        private String rechargeUrl;
        private String pointCenterUrl;
        private String deliveryAreaUrl;
        private String returnMainUrl;
        private String serviceCenterUrl;
        private String registerProtocolUrl;
        private String forgetPasswordUrl;
        private String accessCodeManualUrl;
        private String forgetPayPasswordUrl;
        private String onlineServiceUrl;
        private String memberCenterUrl;

        public String getForgetPayPasswordUrl() {
            return forgetPayPasswordUrl;
        }

        public void setForgetPayPasswordUrl(String forgetPayPasswordUrl) {
            this.forgetPayPasswordUrl = forgetPayPasswordUrl;
        }

        public String getAccessCodeManualUrl() {
            return accessCodeManualUrl;
        }

        public void setAccessCodeManualUrl(String accessCodeManualUrl) {
            this.accessCodeManualUrl = accessCodeManualUrl;
        }

        public String getSetPayPwdUrl() {
            return setPayPwdUrl;
        }

        public void setSetPayPwdUrl(String setPayPwdUrl) {
            this.setPayPwdUrl = setPayPwdUrl;
        }

        public String getModifyPayPwdUrl() {
            return modifyPayPwdUrl;
        }

        public void setModifyPayPwdUrl(String modifyPayPwdUrl) {
            this.modifyPayPwdUrl = modifyPayPwdUrl;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

        public void setRechargeUrl(String rechargeUrl) {
            this.rechargeUrl = rechargeUrl;
        }

        public String getPointCenterUrl() {
            return pointCenterUrl;
        }

        public void setPointCenterUrl(String pointCenterUrl) {
            this.pointCenterUrl = pointCenterUrl;
        }

        public String getDeliveryAreaUrl() {
            return deliveryAreaUrl;
        }

        public void setDeliveryAreaUrl(String deliveryAreaUrl) {
            this.deliveryAreaUrl = deliveryAreaUrl;
        }

        public String getReturnMainUrl() {
            return returnMainUrl;
        }

        public void setReturnMainUrl(String returnMainUrl) {
            this.returnMainUrl = returnMainUrl;
        }

        public String getServiceCenterUrl() {
            return serviceCenterUrl;
        }

        public void setServiceCenterUrl(String serviceCenterUrl) {
            this.serviceCenterUrl = serviceCenterUrl;
        }

        public String getRegisterProtocolUrl() {
            return registerProtocolUrl;
        }

        public void setRegisterProtocolUrl(String registerProtocolUrl) {
            this.registerProtocolUrl = registerProtocolUrl;
        }

        public String getForgetPasswordUrl() {
            return forgetPasswordUrl;
        }

        public void setForgetPasswordUrl(String forgetPasswordUrl) {
            this.forgetPasswordUrl = forgetPasswordUrl;
        }

        public String getOnlineServiceUrl() {
            return onlineServiceUrl;
        }

        public void setOnlineServiceUrl(String onlineServiceUrl) {
            this.onlineServiceUrl = onlineServiceUrl;
        }

        public String getMemberCenterUrl() {
            return memberCenterUrl;
        }

        public void setMemberCenterUrl(String memberCenterUrl) {
            this.memberCenterUrl = memberCenterUrl;
        }
    }

    /**
     * All switches are primitive ints, so a switch that is never set reads as 0 rather than null.
     * The sample above carries values as quoted strings such as "1", while these fields hold
     * numbers.
     */
    public static class SwitchesBean implements Serializable {
        /**
         * showAccessCode and showGiftCardTipsInSettlement have no entry in the sample above. Like
         * every other switch here, they read 0 when never set.
         */
        private int showAccessCode;
        /**
         * deeplinkOn : 1
         * isHttpsOn : 0
         * isStatHttpsOn : 0
         * tingyunOn : 1
         * rnModuleOn : 0
         * wkwebviewOn : 1
         * showCustomerServicebutton : 1
         */
        private int isHttpsOn;
        private int isStatHttpsOn;
        private int deeplinkOn;
        private int tingyunOn;
        private int rnModuleOn;
        private int wkwebviewOn;
        private int showCustomerServicebutton;
        private int showGiftCardTipsInSettlement;

        // 是否显示搜索圆形键 1显示 2不显示  android只有项目经理模式且商品详情页面搜索图标，其他情况
        //无规格商品和组套商品显示搜索圆形键
        private int showSearchButton;

        public int getShowAccessCode() {
            return showAccessCode;
        }

        public void setShowAccessCode(int showAccessCode) {
            this.showAccessCode = showAccessCode;
        }

        /**
         * Returns the raw int with no boolean view, so callers compare it with 1 or 0 as in the
         * sample, where isHttpsOn is 0.
         */
        public int getIsHttpsOn() {
            return isHttpsOn;
        }

        public void setIsHttpsOn(int isHttpsOn) {
            this.isHttpsOn = isHttpsOn;
        }

        public int getIsStatHttpsOn() {
            return isStatHttpsOn;
        }

        public void setIsStatHttpsOn(int isStatHttpsOn) {
            this.isStatHttpsOn = isStatHttpsOn;
        }

        public int getDeeplinkOn() {
            return deeplinkOn;
        }

        public void setDeeplinkOn(int deeplinkOn) {
            this.deeplinkOn = deeplinkOn;
        }

        public int getTingyunOn() {
            return tingyunOn;
        }

        public void setTingyunOn(int tingyunOn) {
            this.tingyunOn = tingyunOn;
        }

        public int getRnModuleOn() {
            return rnModuleOn;
        }

        public void setRnModuleOn(int rnModuleOn) {
            this.rnModuleOn = rnModuleOn;
        }

        public int getWkwebviewOn() {
            return wkwebviewOn;
        }

        public void setWkwebviewOn(int wkwebviewOn) {
            this.wkwebviewOn = wkwebviewOn;
        }

        public int getShowCustomerServicebutton() {
            return showCustomerServicebutton;
        }

        public void setShowCustomerServicebutton(int showCustomerServicebutton) {
            this.showCustomerServicebutton = showCustomerServicebutton;
        }

        public int getShowGiftCardTipsInSettlement() {
            return showGiftCardTipsInSettlement;
        }

        public void setShowGiftCardTipsInSettlement(int showGiftCardTipsInSettlement) {
            this.showGiftCardTipsInSettlement = showGiftCardTipsInSettlement;
        }

        /**
         * Per the field comment, 1 means show and 2 means hide. A value never set stays 0, which
         * is neither, so code testing this must choose how to treat 0.
         */
        public int getShowSearchButton() {
            return showSearchButton;
        }

        public void setShowSearchButton(int showSearchButton) {
            this.showSearchButton = showSearchButton;
        }
    }
}
