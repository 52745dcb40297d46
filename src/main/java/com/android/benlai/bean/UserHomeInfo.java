/*
 * Holds the user centre page data in three parts: LoginInfoBean for login state and profile,
 * UserAsset for coupons and balance, and a list of IconListBean menu entries. The parts are
 * independent references that stay null until set, so code drawing the page should null-check
 * loginInfo, asset and iconList before reading them.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the user centre page: login state, assets and the icon menu.
 */
public class UserHomeInfo implements Serializable {

    private LoginInfoBean loginInfo;
    private UserAsset asset;
    private List<IconListBean> iconList;

    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfoBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    public UserAsset getAsset() {
        return asset;
    }

    public void setAsset(UserAsset asset) {
        this.asset = asset;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconListBean> iconList) {
        this.iconList = iconList;
    }

    /**
     * Login state and profile; isLogin is "1" when logged in.
     */
    public static class LoginInfoBean implements Serializable {

        /**
         * Text, so test it with "1".equals(isLogin); a null value then reads as logged out instead
         * of throwing.
         */
        private String isLogin;
        /**
         * The customer id as text; compare it with equals.
         */
        private String customerSysNo;
        private String nickName;
        /**
         * The point total as an int, which reads as 0 when unset.
         */
        private int point;
        private String headImageUrl;
        /**
         * An int flag rather than a boolean, so test its value explicitly; it reads as 0 when
         * absent.
         */
        private int hasPayPwd;

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public String getCustomerSysNo() {
            return customerSysNo;
        }

        public void setCustomerSysNo(String customerSysNo) {
            this.customerSysNo = customerSysNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public int getHasPayPwd() {
            return hasPayPwd;
        }

        public void setHasPayPwd(int hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }
    }

    /**
     * Coupon count and balance; totalBalance is a number in text.
     */
    public static class UserAsset implements Serializable {

        /**
         * Reads as 0 both when there are no coupons and when the value was never set.
         */
        private int couponCount;
        private String balancePromotionalText;
        /**
         * Parse it before doing any arithmetic, for example the text 12.50 to the number 12.50.
         * Text that is not a number makes Double.parseDouble throw NumberFormatException.
         */
        private String totalBalance;

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public String getBalancePromotionalText() {
            return balancePromotionalText;
        }

        public void setBalancePromotionalText(String balancePromotionalText) {
            this.balancePromotionalText = balancePromotionalText;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }
    }

    /**
     * An icon of the user centre menu; type and value route a tap, and redCount is the badge number
     * set by the page.
     */
    public static class IconListBean implements Serializable {

        private String title;
        private String imageUrl;
        /**
         * Read together with value when an icon is tapped, so changing what one type means also
         * changes how its value must be read.
         */
        private int type;
        private String value;
        /**
         * An int badge count that defaults to 0 until set.
         */
        private int redCount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getRedCount() {
            return redCount;
        }

        /**
         * Changes the instance in place, so every holder of the same IconListBean sees the new
         * count.
         */
        public void setRedCount(int redCount) {
            this.redCount = redCount;
        }
    }
}
