/*
 * Wraps a ViewStub and inflates it with the navigation bar layout at construction, keeping
 * references to the left and right tap containers, their icons, the title and a right-side text.
 * Every other method forwards to one of those views, so any of them can be called right after the
 * constructor. The right side takes two separate click listeners: one on the whole right container
 * and one on the right text alone.
 */
package com.android.benlai.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;

/********************************************************************
 * 自定义导航条(暂时不支持自定义背景色)
 *
 ********************************************************************/
public class NavigationBar {

    private RelativeLayout navBar;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, rightText;
    private boolean visible = false;
    private ViewStub viewStub;

    /**
     * The stub must not have been inflated before, because a ViewStub inflates only once; every
     * field below is looked up in the inflated layout.
     */
    public NavigationBar(ViewStub navStub) {
        this.viewStub = navStub;
        View inflatedView = inflateLayout(R.layout.view_navigationbar);

        navBar = (RelativeLayout) inflatedView.findViewById(R.id.rlNavigationBar);
        leftContainer = (RelativeLayout) inflatedView.findViewById(R.id.rlNavigationBarLeft);
        rightContainer = (RelativeLayout) inflatedView.findViewById(R.id.rlNavigationBarRight);
        leftIcon = (ImageView) inflatedView.findViewById(R.id.ivNavigationBarLeft);
        rightIcon = (ImageView) inflatedView.findViewById(R.id.ivNavigationBarRight);
        titleText = (TextView) inflatedView.findViewById(R.id.tvNavigationBarTitle);
        rightText = (TextView) inflatedView.findViewById(R.id.tvNavigationBarRight);
    }

    /**
     * Inflate the specified resource into the ViewStub
     *
     * @param resource layout resource to be inflated
     * @return returns inflated view
     */
    private View inflateLayout(int resource) {
        viewStub.setLayoutResource(resource);
        return viewStub.inflate();
    }

    /**
     * Once the stub is inflated, visibility set on it is applied to the inflated bar.
     */
    public void hide() {
        visible = true;
        viewStub.setVisibility(View.GONE);
    }

    public void show() {
        visible = false;
        viewStub.setVisibility(View.VISIBLE);
    }

    /**
     * The listener goes on the left container, so a tap anywhere in it fires, not only a tap on
     * the icon.
     */
    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        leftContainer.setOnClickListener(leftClickListener);
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    public void showLeftIcon() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void setLeftIconResource(int resid) {
        leftIcon.setImageResource(resid);
    }

    /**
     * 设置左侧布局的父容器边距
     */
    public void setLeftMargins(int left, int top, int right, int bottom) {
        // The cast requires the left container to sit inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftContainer.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleRes(int resId) {
        titleText.setText(resId);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }


    public void setRightClickListener(View.OnClickListener RightClickListener) {
        rightContainer.setOnClickListener(RightClickListener);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightIconResource(int resid) {
        rightIcon.setImageResource(resid);
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void setRightTextRes(int resId) {
        rightText.setText(resId);
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public void setRightTextClickListener(View.OnClickListener mListener) {
        rightText.setOnClickListener(mListener);
    }

    /**
     * Hides the whole right side, icon and text together, which the separate hide methods
     * otherwise do one at a time.
     */
    public void hideRightContainer() {
        rightContainer.setVisibility(View.GONE);
    }

    /**
     * The value goes to TextView.setTextSize, which reads it in scaled pixels.
     */
    public void setRightTextSize(int size) {
        rightText.setTextSize(size);
    }

    /**
     * Gives callers the icon view itself, for changes that these methods do not cover.
     */
    public ImageView getRightIcon() {
        return rightIcon;
    }
}
