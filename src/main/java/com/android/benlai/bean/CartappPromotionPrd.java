/*
 * Links a promotion SysNo to the CartappProduct items chosen under it, as held in
 * CartappHitbases.appSelectPromotions. It has a fixed serialVersionUID, and the list is null until
 * set.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class CartappPromotionPrd implements Serializable {
    private static final long serialVersionUID = 4543528354169096912L;
    private String SysNo;
    private List<CartappProduct> appSelectProduct;

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        SysNo = sysNo;
    }

    public List<CartappProduct> getAppSelectProduct() {
        return appSelectProduct;
    }

    public void setAppSelectProduct(List<CartappProduct> appSelectProduct) {
        this.appSelectProduct = appSelectProduct;
    }

}
