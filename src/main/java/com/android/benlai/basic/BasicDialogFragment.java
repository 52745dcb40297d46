/*
 * Base bottom dialog fragment. onCreateDialog builds a Dialog in the BottomDialog style from the
 * subclass layout and pins it to the bottom at full width, with the height from getDialogHeight.
 * It then calls the subclass hooks in a fixed order. findView looks views up in that dialog, so it
 * works only once onCreateDialog has stored it. A click on ivClose dismisses the fragment, and the
 * create, start and pause callbacks feed the NBS trace engine.
 */
package com.android.benlai.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.benlai.O2O.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BasicDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog before any hook runs, so the hooks can use findView.
     */
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        // A touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = getDialogHeight();
            window.setAttributes(lp);
        }
        // Stored before the hooks below, because they reach views through findView.
        this.dialog = dialog;
        initViews();
        initView();
        loadArguments();
        initData();
        initListeners();
        initListener();
        return dialog;
    }

    public View findView(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Layout used as the dialog content; the hooks find its views through findView.
     */
    public abstract int getLayoutId();

    /**
     * Hooks run once each by onCreateDialog; subclasses override one name of each pair:
     * initViews / initView, loadArguments / initData, initListeners / initListener.
     */
    public void initViews() { }

    public void initView() { }

    public void loadArguments() { }

    public void initData() { }

    public void initListeners() { }

    public void initListener() { }


    /**
     * Three fifths of the display height with integer division: a 1920 px display gives 3 * 1920 /
     * 5 = 1152 px. Override it for another height.
     */
    public int getDialogHeight() {
        WindowManager wm = this.getActivity().getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        return 3 * height / 5;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only ivClose is handled here; an override must call super to keep the close behavior.
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
