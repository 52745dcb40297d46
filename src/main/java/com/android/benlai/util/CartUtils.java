/*
 * Puts products into the current store's cart and drives the cart visuals around that. All adding
 * goes through one addToCart, which sends the CartRequest and, on success, shows a toast, bounces
 * the cart icon and calls a listener. The badge variants use that listener to reload the cart
 * count into a TextView. payAgain re-adds an earlier order and then opens the cart page.
 * playFlyAnimation moves a copy of a product image towards the cart icon position that
 * BasicActivity keeps.
 */
package com.android.benlai.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.callback.ActionListener;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.CartRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.view.toast.ToastFactory;

/**
 * 购物车操作：加入购物车、刷新购物车数量、再次购买和加购动画
 */
public class CartUtils {

    /**
     * Adds one unit and then refreshes the count shown in badge.
     */
    public static void addToCart(Context context, String sysNo, TextView badge) {
        // The quantity is fixed at 1, and the badge is refreshed only after the server has
        // accepted the item.
        addToCartWithBadge(context, sysNo, 1, badge);
    }

    public static void addToCart(Context context, Object sysNo, int qty, View cartView) {
        // No listener is given, so success brings only the toast and the bounce.
        addToCart(context, sysNo, qty, cartView, null);
    }

    public static void addToCartBySysNo(Context context, Object sysNo, int qty, View cartView) {
        // Behaves the same as the overload above; sysNo may be any object whose text is the
        // product number.
        addToCart(context, sysNo, qty, cartView, null);
    }

    /**
     * Adds qty of the product (an int or String sysNo) to the normal cart of the current store.
     * On success a toast confirms it, cartView (the cart icon, may be null) gives a short bounce
     * and listener (may be null) is told; on failure the server's message is shown.
     */
    public static void addToCart(final Context context, Object sysNo, int qty, final View cartView,
                                 final ActionListener listener) {
        // The store is read at the time of the call. String.valueOf turns an int sysNo such as 123
        // into "123". The progress flag is always true here.
        new CartRequest(context).addCart(StoreManager.getInstance().getStoreNo(), String.valueOf(sysNo),
                AppConstants.CART_ORDER_TYPE, qty, true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean returnObject, String data) {
                        ToastFactory.make(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        if (cartView != null) {
                            // Grows from 1 to 1.2 times around the view's centre. With one
                            // reversed repeat of 150 ms, it grows and then shrinks back over about
                            // 300 ms, ending at normal size.
                            ScaleAnimation bounce = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            bounce.setDuration(150);
                            bounce.setRepeatCount(1);
                            bounce.setRepeatMode(Animation.REVERSE);
                            cartView.startAnimation(bounce);
                        }
                        if (listener != null) {
                            listener.onAction();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        ToastFactory.make(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds to the cart and, once added, refreshes the count shown in badge.
     */
    public static void addToCartWithBadge(final Context context, Object sysNo, int qty, final TextView badge) {
        // cartView is null, so these adds never bounce. The badge reload runs only on success and
        // without a progress dialog.
        addToCart(context, sysNo, qty, null, new ActionListener() {
            @Override
            public void onAction() {
                refreshCartCount(context, false, badge);
            }
        });
    }

    /**
     * Loads the cart count into badge: shown with the count when above 0, hidden otherwise (also
     * when the request fails).
     */
    public static void refreshCartCount(Context context, boolean showProgress, final TextView badge) {
        new CartRequest(context).loadCartCount(showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean returnObject, String count) {
                // The count arrives as text. "3" shows 3, while "0", a negative count or an empty
                // text hide the badge.
                if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
                    badge.setVisibility(View.GONE);
                } else {
                    badge.setVisibility(View.VISIBLE);
                    badge.setText(count);
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                badge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 再次购买：puts the order's products back into the store's cart, then opens the cart.
     */
    public static void payAgain(final Context context, String storeId, String orderSysNo) {
        // The order's products go to the given store, not the current one. The cart page opens
        // only after the server has accepted them.
        new CartRequest(context).addCartByOrder(storeId, orderSysNo, AppConstants.CART_ORDER_TYPE, true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean returnObject, String data) {
                        context.startActivity(new Intent(context, CartActivity.class));
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        ToastFactory.make(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A copy of view showing the product image moves from view towards the cart icon
     * (BasicActivity.cart_Location) while shrinking, then goes away. With isFly false it shrinks
     * where it is. context must be a BasicActivity.
     */
    public static void playFlyAnimation(Context context, View view, boolean isFly, String imageUrl) {
        BasicActivity activity = (BasicActivity) context;
        // The copy lives in the window's decor view so that it can move over every other view, and
        // FrameLayout.LayoutParams margins position it there.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView copy = new ImageView(context);
        ImageLoader.load(context, imageUrl, copy);

        // start holds the view's top-left corner in window coordinates. The copy is placed at that
        // point with the same width and height.
        int[] start = new int[2];
        view.getLocationInWindow(start);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        params.leftMargin = start[0];
        params.topMargin = start[1];
        decor.addView(copy, params);

        // The offset is the cart position minus the start. For example, start (100, 800) and cart
        // (900, 1700) give dx 800 and dy 900. Both are 0 when not flying.
        float dx = isFly ? activity.cart_Location[0] - start[0] : 0;
        float dy = isFly ? activity.cart_Location[1] - start[1] : 0;
        // The AnimationSet shares one interpolator and runs both parts together, so over 600 ms
        // the copy shrinks to 0.3 about its centre while it travels.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.3f, 1f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on the next frame: a view may not leave its parent while it is drawn.
                decor.post(new Runnable() {
                    @Override
                    public void run() {
                        decor.removeView(copy);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The copy never stays at its end position, because it is removed right after the
        // animation ends.
        copy.startAnimation(set);
    }
}
