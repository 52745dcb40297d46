/*
 * Shows a dialog at the bottom of the screen listing gift products, one row per item with its name
 * and quantity, read from the serializable "data" argument. initData builds the rows and picks
 * sizeFactor from the item count. onCreateDialog turns that factor into the window height in
 * tenths of the display height, so the height depends on initData having run first. Taps on the
 * close button go to the base class onClick.
 */
package com.android.benlai.fragment.myorder;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicDialogFragment;
import com.android.benlai.bean.GiftListProductBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class OrderGiftListDetailFragment extends BasicDialogFragment {

    private ImageView closeButton;

    /**
     * Tenths of the display height; it stays 0 until initData reads a non-empty list, and a factor
     * of 0 makes the computed height 0.
     */
    private int sizeFactor;
    private LinearLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_giftlist;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: on a 1920-pixel display, 5 gifts give a factor of 7 and a height of 1920 *
            // 7 / 10 = 1344 pixels, while 2 gifts give 576. Multiplying before dividing keeps the
            // integer result exact to the pixel.
            int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            lp.height = height * sizeFactor / 10;
            window.setAttributes(lp);
        }

        return dialog;
    }

    @Override
    public void initView() {
        closeButton = (ImageView) this.findView(R.id.ivClose);
        contentLayout = (LinearLayout) findView(R.id.llContent);
    }

    @Override
    public void initListener() {
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing "data" key gives null, and then no rows are added and the factor stays 0.
        ArrayList<GiftListProductBean> list = (ArrayList<GiftListProductBean>) getArguments()
                .getSerializable("data");
        if (list != null && list.size() > 0) {
            // 赠品较多时弹窗占屏幕高度的 7/10，否则 3/10
            if (list.size() > 3) {
                sizeFactor = 7;
            } else {
                sizeFactor = 3;
            }
            // Each row is inflated without a parent and then added, so rows appear in list order.
            for (int i = 0; i < list.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_giftlist_fragment_item, null);
                TextView nameTextView = (TextView) layout.findViewById(R.id.tvTitle);
                TextView numTextView = (TextView) layout.findViewById(R.id.tvNum);
                nameTextView.setText(list.get(i).getProductName());
                // Quantity is shown as "x" followed by the count, for example x2.
                numTextView.setText("x" + list.get(i).getQuantity());
                contentLayout.addView(layout);
            }
        }


    }

    /**
     * The tracing calls wrap the base class handling, which receives the close button taps.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
