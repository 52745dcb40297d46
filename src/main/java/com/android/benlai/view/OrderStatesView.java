/*
 * Inflates a fixed order-progress layout and highlights one of its three step images by selection
 * state. The state comes from the OrderStateNum attribute at construction or from setState later.
 */
package com.android.benlai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;

public class OrderStatesView extends LinearLayout {
    private Context context;
    private ImageView stateImage2, stateImage3, stateImage4;
    private int stateNum;


    public OrderStatesView(Context context) {
        this(context, null);
    }

    public OrderStatesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.order_status_layout, this, true);
        this.initViews();
        // Runs after initViews, because setState needs the three image references.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.OrderStateNum);
            // Reads the attribute at index 0 of the styleable, defaulting to 0 when it is absent.
            stateNum = array.getInt(0, 0);
            array.recycle();
        }
        // Also reached when there are no attributes, in which case it passes the stored 0.
        setState(stateNum);
    }

    /**
     * 初始化布局相关
     */
    private void initViews() {
        stateImage2 = (ImageView) findViewById(R.id.ivOrderStaus2);
        stateImage3 = (ImageView) findViewById(R.id.ivOrderStaus3);
        stateImage4 = (ImageView) findViewById(R.id.ivOrderStaus4);

    }


    public void setState(int state) {
        // Values 2, 3 and 4 select exactly one image and clear the other two. Any other value,
        // including the default 0, leaves every selection as it was.
        switch (state) {

            case 2:
                stateImage2.setSelected(true);
                stateImage3.setSelected(false);
                stateImage4.setSelected(false);
                break;
            case 3:
                stateImage2.setSelected(false);
                stateImage3.setSelected(true);
                stateImage4.setSelected(false);
                break;
            case 4:
                stateImage2.setSelected(false);
                stateImage3.setSelected(false);
                stateImage4.setSelected(true);
                break;
        }
    }


}
