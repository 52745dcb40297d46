/*
 * Base activity that wraps every subclass layout in a shared frame and records lifecycle timing
 * through StatServiceManage. The frame holds a navigation bar, a hidden cart icon and a loading
 * overlay. onCreate measures the screen, pushes the activity onto ActivityStackManager, and
 * creates BasicDialogs and a BasicPresenter. setContentView then builds the frame, inflates the
 * subclass layout into the body stub, and runs initData, initListeners and initOthers in that
 * order. Later lifecycle callbacks hand push, statistics and receiver work to the presenter, and
 * appInForeground lets onResume call onMainAwake once after the whole app returns from background.
 * onDestroy undoes the stack push and completes the page timing that onCreate started.
 */
package com.android.benlai.basic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.callback.IndexSelectListener;
import com.android.benlai.share.ShareHelper2;
import com.android.benlai.util.ImageUtils;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.PermissionUtil;
import com.android.benlai.util.ShareContentBuilder;
import com.android.benlai.util.StatusBarUtil;
import com.android.benlai.view.BasicDialogs;
import com.android.benlai.view.CartIconView;
import com.android.benlai.view.NavigationBar;
import com.android.statistics.StatServiceManage;
import com.android.statistics.bean.TransactionMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

@NBSInstrumented
public class BasicActivity extends FragmentActivity implements View.OnClickListener, ProgressView {

    protected boolean visible = true;


    /**
     * Cleared in onStop only when ShareContentBuilder reports the whole app as out of the
     * foreground; onResume reads the false value to detect a return from background and sets it
     * back to true.
     */
    private boolean appInForeground = true;

    private LinearLayout baseLayout;

    /**
     * Created and hidden in setContentView, so it stays null until a subclass calls
     * setContentView; initListeners and onWindowFocusChanged both reach into it.
     */
    public CartIconView cartIcon;//购物车

    public NavigationBar navigationBar;//NavigationBar

    /**
     * Full display size in pixels, filled in onCreate; setContentView sizes the cart icon from
     * SCREEN_WIDTH, so it relies on onCreate having run first.
     */
    public float SCREEN_HEIGHT, SCREEN_WIDTH;//屏幕宽高

    public ShareHelper2 shareTool;

    /**
     * Window coordinates [x, y] of the cart image, refreshed on every window focus change.
     */
    public int[] cart_Location = new int[2];

    /**
     * Passed to Tencent.onActivityResultData; while it is null, results for request code 10103 are
     * dropped.
     */
    public IUiListener shareUiListener;

    public BasicDialogs bluiHandle;

    /**
     * Looked up in setContentView; showProgress and hideProgress do nothing while it is still
     * null.
     */
    private FrameLayout loadingLayout;

    /**
     * Created in onCreate and used by every later lifecycle callback, so subclasses must let
     * super.onCreate run before those callbacks.
     */
    private PresenterContract presenter;

    private Handler handler = new Handler();

    /**
     * Timing messages from StatServiceManage, each started in one callback and completed later:
     * createStatMessage spans onCreate to the end of setContentView, and pageStatMessage spans
     * onCreate to onDestroy.
     */
    TransactionMessage createStatMessage;
    TransactionMessage startStatMessage;
    TransactionMessage resumeStatMessage;
    TransactionMessage restartStatMessage;
    TransactionMessage pageStatMessage;

    public String CLASS_NAME = getClass().getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.warn("statTime", "onCreate:" + System.currentTimeMillis());
        // The create timing starts before super.onCreate, so it also covers the framework's own
        // work.
        createStatMessage = StatServiceManage.setTMStartSpecial("event", "onCreate", getClass().getName(), getClass().getName(), null);


        Bundle bundle = new Bundle();
        bundle.putString("title", getClass().getName());
        // The page message carries the class name as its title and stays open for the life of the
        // activity.
        pageStatMessage = StatServiceManage.setTMStartSpecial("page", "page", getClass().getName(), getClass().getName(), bundle);
        // requestWindowFeature must run before any content is set, which is why it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SCREEN_WIDTH = (float) displayMetrics.widthPixels;
        SCREEN_HEIGHT = (float) displayMetrics.heightPixels;
        // Pushed here and removed again in onDestroy through finishActivity.
        ActivityStackManager.getInstance().push(getActivity());
        super.onCreate(savedInstanceState);
        bluiHandle = new BasicDialogs(getActivity());
        presenter = new BasicPresenter(this);
        // The posted runnable logs only once the main thread has finished the message that is
        // running onCreate.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.warn("windowtime", "onEnd:" + System.currentTimeMillis());
            }
        });


    }


    @Override
    public void setContentView(int layoutResID) {
        // The given layoutResID is not set directly; the shared activity_basic frame is set
        // instead, and layoutResID is inflated into its body stub below.
        super.setContentView(R.layout.activity_basic);
        StatusBarUtil.setStatusBarColor(this.getActivity(), getResources().getColor(R.color.bl_color_black));
        getWindow().setBackgroundDrawable(null);
        baseLayout = (LinearLayout) findViewById(R.id.llBasic);
        navigationBar = new NavigationBar((ViewStub) findViewById(R.id.title_stub_nav));
        //设置购物车
        int tabW = (int) (SCREEN_WIDTH * 1 / 5);
        // Sizes come from screen width: on a 720 px screen tabW = 144 and tabH = 146, so the cart
        // stub becomes 144 * 75 / 100 = 108 wide and 146 * 75 / 100 = 109 high, using integer
        // division.
        int tabH = (int) (SCREEN_WIDTH * 146 / 720);
        ViewStub cartIconStub = (ViewStub) findViewById(R.id.tabbar_carticon);
        ViewGroup.LayoutParams params = cartIconStub.getLayoutParams();
        params.height = tabH * 75 / 100;
        params.width = tabW * 75 / 100;
        // The params are set on the stub before CartIconView inflates it, so the inflated cart
        // view takes this size.
        cartIconStub.setLayoutParams(params);
        cartIcon = new CartIconView(this, cartIconStub);
        cartIcon.hide();

        ViewStub body_Stub = (ViewStub) findViewById(R.id.body_stub);
        // Views in the subclass layout exist only after this inflate, which is why initAll runs
        // further down.
        body_Stub.setLayoutResource(layoutResID);
        body_Stub.inflate();
        loadingLayout = (FrameLayout) findViewById(R.id.rl_loading);
        // The navigation bar starts hidden. initAll then runs the subclass hooks with all frame
        // and body views already in place.
        navigationBar.hide();
        //初始化
        initAll();
        // Completed after initAll, so the create timing includes the subclass setup hooks.
        StatServiceManage.setTMComplete(BasicActivity.this, createStatMessage, 1);
    }


    /**
     * The order is fixed: data first, then listeners, then everything else.
     */
    protected void initAll() {
        initData();
        initListeners();
        initOthers();
    }


    protected void initData() {

    }


    /**
     * 添加监听事件
     */
    protected void initListeners() {
        //购物车图标监听
        cartIcon.setListener(new IndexSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                // Both the tab-bar cart id and the cart image id open CartActivity; any other
                // index is ignored.
                switch (index) {
                    case R.id.tabbar_cart:
                    case R.id.cart_img:
                        Intent cart = new Intent(BasicActivity.this, CartActivity.class);
                        startActivity(cart);
                        break;
                }
            }
        });

    }

    protected void initOthers() {

    }


    @Override
    protected void onRestart() {
        restartStatMessage = StatServiceManage.setTMStartSpecial("event", "onRestart", getClass().getName(), getClass().getName(), null);
        super.onRestart();
        StatServiceManage.setTMComplete(BasicActivity.this, restartStatMessage, 1);
    }

    @Override
    protected void onStart() {
        LogUtil.warn("windowtime", "onStart:" + System.currentTimeMillis());
        startStatMessage = StatServiceManage.setTMStartSpecial("event", "onStart", getClass().getName(), getClass().getName(), null);
        // The JPush broadcast receiver is registered on every start and removed in
        // presenter.onStop, so it is live only between onStart and onStop.
        presenter.registerReceiver();
        super.onStart();
        StatServiceManage.setTMComplete(BasicActivity.this, startStatMessage, 1);
    }

    @Override
    protected void onResume() {
        resumeStatMessage = StatServiceManage.setTMStart4onResume(BasicActivity.this, "event", "onResume", getClass().getName(), getClass().getName(), null);
        super.onResume();
        LogUtil.warn("windowtime", "onResume:" + System.currentTimeMillis());
        presenter.onResume();
        // appInForeground is false only if an earlier onStop saw the whole app leave the
        // foreground, so onMainAwake runs once per return from background rather than on every
        // resume.
        if (!appInForeground) {
            appInForeground = true;
            presenter.onMainAwake();
        }

        StatServiceManage.setTMComplete(BasicActivity.this, resumeStatMessage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
        if (!ShareContentBuilder.isAppInForeground()) {
            appInForeground = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // cartIcon or its image may not exist yet, so any exception is logged rather than
            // thrown, and cart_Location keeps its previous values.
            cartIcon.cartImage.getLocationInWindow(cart_Location);
            LogUtil.warn("Location-WindowFocusChanged", cart_Location[0] + " " + cart_Location[1]);
        } catch (Exception e) {
            LogUtil.warn("Location", " " + e);
        }


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.warn("statTime", "onAttachedToWindow:time:" + System.currentTimeMillis());
    }


    public BasicActivity getActivity() {
        return BasicActivity.this;
    }


    @Override
    public void onClick(View v) {
        // The base handler only feeds the trace engine; subclasses handle their own views by
        // overriding it.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded to Tencent, and only when a share listener has been
        // set.
        if (requestCode == 10103 && shareUiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUiListener);
        }

    }

    @Override
    public void showProgress() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置极光推送标签
     * @param context
     */
    public void setJPushTag(Context context) {
        // The presenter splits the site numbers into a tag set and sends it to JPush.
        presenter.setPushTags(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化share工具
    ///////////////////////////////////////////////////////////////////////////

    public void initShareTool() {
        shareTool = new ShareHelper2(BasicActivity.this.getActivity(), "commen");
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method is inactive or nothing has focus, because it
        // needs the focused view's window token.
        if (imm != null && imm.isActive()) {
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView != null) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 调起键盘,并获取焦点
     */
    public void showSoftInput(EditText eText) {
        if (eText != null) {
            eText.requestFocus();
            eText.setFocusable(true);
            // The cursor goes to the trimmed text length, not to the raw end: for "ab  " it lands
            // at 2.
            eText.setSelection(eText.getText().toString().trim().length());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(eText, 0);
        }

    }

    public boolean checkUnionPayPermission(Context context, String payType) {
        boolean hasPermission = PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        LogUtil.warn("SecurityException", "permission:" + hasPermission);
        // Returns true after showing the permission dialog only on Android M or later, when
        // payType is "6" and READ_PHONE_STATE is not granted; every other case returns false
        // without any UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && "6".equals(payType) && !hasPermission) {
            showUnionPayPermissionDialog();
            return true;
        } else {
            return false;
        }
    }

    private void showUnionPayPermissionDialog() {
        // The dialog's confirm button only dismisses it.
        bluiHandle.showTitledDialog(getResources().getString(R.string.bl_dialog_base_title), getResources().getString(R.string.bl_unionpay_permission), R.string.bl_sure, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                bluiHandle.dismissDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        }, null);
    }


    @Override
    protected void onDestroy() {
        // The presenter drops its observers and references first. Then the page timing from
        // onCreate is completed, and the activity leaves the stack before super.onDestroy.
        presenter.onDestroy();
        hideProgress();
        ImageUtils.recycleBackground(baseLayout);
        StatServiceManage.onDestroy(this);
        StatServiceManage.setTMComplete(BasicActivity.this, pageStatMessage);
        ActivityStackManager.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }

    public void finishActivity(Context context, boolean isBackMain) {
        // When isBackMain is true, MainActivity is started from the given context before this
        // activity finishes.
        if (isBackMain) {
            LogUtil.warn("scheme", "isBackMain yes");
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
