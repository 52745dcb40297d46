/*
 * Every fragment gets its host activity and dialog helpers in onAttach. It then builds its view in
 * onCreateView by inflating getLayoutId() and calling the hooks in a fixed order, so each hook can
 * rely on the earlier ones having run. findView reads from rootView, so it works only after the
 * inflate. The class is itself a View.OnClickListener, so subclasses can pass this to
 * setOnClickListener.
 */
package com.android.benlai.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.benlai.login.ActivityHelper;
import com.android.benlai.view.BasicDialogs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Base of the app's fragments: inflates getLayoutId() into rootView and runs the hooks below once
 * each, in this order: initParams, onPreInit, initView / initViews, initListener / initListeners /
 * bindListeners, initData, onViewReady, loadData. Subclasses override the names they use; the
 * names on one line do the same job.
 */
@NBSInstrumented
public abstract class BasicFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity; the three names are one object.
     */
    protected FragmentActivity activity, mActivity, context;

    /**
     * Toasts and dialogs on the host activity; the four names are one object.
     */
    protected BasicDialogs dialogHelper, uiHandle, toast, toastHelper;

    protected ActivityHelper viewHelper;

    protected View rootView;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // getActivity() is already set when onAttach runs. Nothing in this class resets these
        // fields afterwards.
        activity = mActivity = context = getActivity();
        dialogHelper = uiHandle = toast = toastHelper = new BasicDialogs(activity);
        viewHelper = new ActivityHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // This sequence runs again each time the fragment's view is recreated, for example when
        // the fragment returns from the back stack, so the hooks must tolerate repeated calls.
        initParams();
        onPreInit();
        initView();
        initViews();
        initListener();
        initListeners();
        bindListeners();
        initData();
        onViewReady();
        loadData();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a wrong T throws ClassCastException at the caller's assignment,
        // and an id that is not in rootView gives null.
        return (T) rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    /**
     * Reads arguments, before the views exist.
     */
    protected void initParams() {
    }

    protected void onPreInit() {
    }

    /**
     * Finds the views.
     */
    protected void initView() {
    }

    protected void initViews() {
    }

    /**
     * Sets the listeners.
     */
    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    /**
     * Fills in data once views and listeners are set.
     */
    protected void initData() {
    }

    /**
     * The view is complete.
     */
    protected void onViewReady() {
    }

    /**
     * Starts the first requests.
     */
    protected void loadData() {
    }

    /**
     * Handles no id here; subclasses handle their own and call through.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
