/*
 * Wraps one CartappProduct with its list of CartappHitbases entries, using plain accessors. It has
 * a fixed serialVersionUID. Both referenced classes implement Serializable, as Java serialization
 * of this object graph requires.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class CartSinglePrd implements Serializable {
    private static final long serialVersionUID = 1968351585730051998L;
    private CartappProduct product;
    private List<CartappHitbases> AppHitBaseList;

    public CartappProduct getProduct() {
        return product;
    }

    public void setProduct(CartappProduct product) {
        this.product = product;
    }

    public List<CartappHitbases> getAppHitBaseList() {
        return AppHitBaseList;
    }

    public void setAppHitBaseList(List<CartappHitbases> appHitBaseList) {
        AppHitBaseList = appHitBaseList;
    }

}
