/*
 * A TextView drawn as a white box with a grey border that shows a cart row's quantity. Every
 * constructor runs init, which saves the layout's text colours before anything changes them and
 * draws the box only when the layout gave no background. createBox is shared with
 * CartPromotionNumberBox so both boxes look alike. The setData variants and setQuantity all end in
 * setText, and setIsWeight switches the text between grey and the saved colours.
 */
package com.android.benlai.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.benlai.util.DensityUtils;

/**
 * The quantity box of a cart row. It shows the quantity; a tap goes to the click listener the
 * adapter sets, which opens the number keypad with the row's product and limit.
 */
public class CartNumberBox extends TextView {

    private ColorStateList normalColors;

    public CartNumberBox(Context context) {
        super(context);
        init(context);
    }

    public CartNumberBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartNumberBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Saved first so setIsWeight can go back to the layout's own colours after greying; read
        // any later, it could already hold the grey.
        normalColors = getTextColors();
        // 灰色描边的方框，布局没有给背景时使用
        if (getBackground() == null) {
            setBackgroundDrawable(createBox(context));
            // The 4dp padding goes with the default box only and keeps the number off the border.
            int padding = DensityUtils.dp2px(context, 4.0F);
            setPadding(padding, padding, padding, padding);
        }
    }

    static GradientDrawable createBox(Context context) {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        // Stroke width and corner radius go through dp2px so the box looks the same at every
        // screen density.
        box.setStroke(DensityUtils.dp2px(context, 1.0F), Color.parseColor("#DDDDDD"));
        box.setCornerRadius(DensityUtils.dp2px(context, 2.0F));
        return box;
    }

    /**
     * Shows the quantity of the row's product; the product number stays with the adapter's click
     * listener.
     */
    public void setData(String qty, String productNo) {
        setText(qty);
    }

    /**
     * The limit is checked by the keypad the adapter opens, so the box shows only the quantity.
     */
    public void setData(String qty, String productNo, String maxQty) {
        setData(qty, productNo);
    }

    public void setQuantity(String qty, String productNo) {
        setData(qty, productNo);
    }

    /**
     * Weighed products (1) cannot change their quantity, so their box is greyed.
     */
    public void setIsWeight(int isWeight) {
        if (isWeight == 1) {
            setTextColor(Color.parseColor("#999999"));
        } else {
            setTextColor(normalColors);
        }
    }
}
