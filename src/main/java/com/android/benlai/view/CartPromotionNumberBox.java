/*
 * A horizontal row of three TextViews (minus, number, plus) on the same bordered box that
 * CartNumberBox uses. setData loads the quantity, the product number and the row position. Minus
 * and plus change the stored qty by one, update the number shown, and then call the
 * UpdateListener. The box keeps its own qty, so setData must run before any tap and again whenever
 * the row is rebound.
 */
package com.android.benlai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.util.DensityUtils;

/**
 * The quantity box of a trade-up product row: minus and plus change the quantity by one and
 * report it to the UpdateListener; a tap on the number itself goes to the box's click listener
 * (the adapter's keypad).
 */
public class CartPromotionNumberBox extends LinearLayout {

    /**
     * Told of a quantity changed with minus or plus.
     */
    public interface UpdateListener {
        /**
         * @param status_flag the change: 1 for plus, -1 for minus
         * @param data        the new quantity
         * @param batchNumber the product number given to setData
         * @param batchPrice  the quantity before the change
         * @param position    the row position given to setData
         */
        void onQtyUpdated(int status_flag, String data, String batchNumber, String batchPrice, int position);
    }

    private TextView minusView;
    private TextView qtyView;
    private TextView plusView;

    private int qty;
    private String productSysNo;
    private int position;
    private UpdateListener updateListener;

    public CartPromotionNumberBox(Context context) {
        super(context);
        init(context);
    }

    public CartPromotionNumberBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundDrawable(CartNumberBox.createBox(context));
        }
        // Minus and plus are fixed at 30dp wide. The number wraps its text but is never narrower
        // than 36dp, so the box grows only for long numbers.
        int width = DensityUtils.dp2px(context, 30.0F);
        minusView = createText(context, "-");
        qtyView = createText(context, "");
        plusView = createText(context, "+");
        addView(minusView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        addView(qtyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(plusView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        qtyView.setMinWidth(DensityUtils.dp2px(context, 36.0F));

        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数量最少为1
                if (qty > 1) {
                    // At 1 a minus tap does nothing at all: the qty stays, the text stays and the
                    // listener is not called.
                    changeQty(-1);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus is never capped in this class; a limit can only come from the listener
                // resetting the quantity through setData.
                changeQty(1);
            }
        });
    }

    private TextView createText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    /**
     * Shows the quantity of the product in the row at this position.
     */
    public void setData(String qty, String productSysNo, int position) {
        // parseInt throws NumberFormatException for an empty or non-numeric qty before any field
        // changes. The text shown is the string as given, so "01" is shown as 01 while qty holds
        // 1.
        this.qty = Integer.parseInt(qty);
        this.productSysNo = productSysNo;
        this.position = position;
        qtyView.setText(qty);
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    private void changeQty(int change) {
        // Example: with qty 3, minus passes change -1. The box shows 2, and the listener gets (-1,
        // "2", productSysNo, "3", position) after the text has changed.
        int oldQty = qty;
        qty = oldQty + change;
        qtyView.setText(String.valueOf(qty));
        if (updateListener != null) {
            updateListener.onQtyUpdated(change, String.valueOf(qty), productSysNo, String.valueOf(oldQty), position);
        }
    }
}
