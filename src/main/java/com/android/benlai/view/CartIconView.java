/*
 * Inflates the cart button layout into a ViewStub, sizes its container from the activity's screen
 * width, and passes taps on the container or the cart image to an IndexSelectListener as the
 * tapped view's id. The constructor inflates the stub at once, so every public view field is set
 * before it returns. After that, hide and show toggle the inflated button through the stub.
 */
package com.android.benlai.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.callback.IndexSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/********************************************************************
 * 购物车按钮
 *
 *******************************************************************/
@NBSInstrumented
public class CartIconView implements View.OnClickListener{
    private boolean visible = true;
    protected View inflatedView;
    private ViewStub viewStub;

    public TextView cartNumText;
    public ImageView cartImage;
    /** The cart image, under the name the adapters use as the fly-to target. */
    public ImageView targetView;
    /** The count text, under the name the adapters use as the badge. */
    public TextView badgeView;
    public RelativeLayout cartLayout;
    protected IndexSelectListener listener;

    /**
     * The stub must not have been inflated yet, because a ViewStub inflates only once. With
     * SCREEN_WIDTH 720 the container becomes 146 px high and 144 px wide; with 1080 it becomes 219
     * by 216, since the casts drop fractions.
     */
    public CartIconView(BasicActivity basicActivity, ViewStub cartStub) {
        this.viewStub = cartStub;
        View inflatedView = inflateLayout(R.layout.view_carticon);
        int height = (int) (basicActivity.SCREEN_WIDTH * 146F / 720F);
        int width = (int) (basicActivity.SCREEN_WIDTH * 1F / 5F);
        cartLayout = (RelativeLayout) inflatedView.findViewById(R.id.tabbar_cart);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cartLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        cartLayout.setLayoutParams(params);
        cartImage = (ImageView) inflatedView.findViewById(R.id.cart_img);
        cartNumText = (TextView)inflatedView.findViewById(R.id.cart_num_txt);
        targetView = cartImage;
        badgeView = cartNumText;
        // Registering both views means a tap on the image reaches onClick as well, with the
        // image's id rather than the container's.
        cartLayout.setOnClickListener(this);
        cartImage.setOnClickListener(this);
    }

    private View inflateLayout(int resource) {
        viewStub.setLayoutResource(resource);
        inflatedView = viewStub.inflate();
        return inflatedView;
    }

    /**
     * Once the stub is inflated, visibility set on it is applied to the inflated layout, so this
     * hides the whole button.
     */
    public void hide() {
        visible = true;
        viewStub.setVisibility(View.GONE);
    }

    public void show() {
        visible = false;
        viewStub.setVisibility(View.VISIBLE);
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    public void setCartImageResource(int resid) {
        cartImage.setImageResource(resid);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Each return path calls onClickEventExit, so every enter call above is paired with an
        // exit.
        if (listener==null){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        listener.onIndexSelected(view.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
