package com.android.benlai.adapter;

import android.view.View;

import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.view.CartNumberBox;

/**
 * Gives a cart product row its select, delete and quantity behaviour.
 */
public interface CartHolderListener {
    /**
     * A click on the view reports the product's select state.
     */
    void bindSelectView(View view, CartNormalProductBean product);

    /**
     * A click on the view asks to delete the product.
     */
    void bindDeleteView(View view, CartNormalProductBean product);

    /**
     * A click on the box opens the quantity keypad for the product.
     */
    void bindNumberBox(CartNumberBox qtyBox, CartNormalProductBean product);
}
