/*
 * Shows the user-center tab: it loads the user's home data, renders login state, assets and an
 * order-icon grid, and routes taps to other screens. Each onResume or un-hide calls loadUserHome,
 * which parses the reply into userHomeInfo and calls updateUserView. That copies the server's
 * icons into iconList and then calls loadOrderCount to set the badge counts. The userHomeInfo,
 * iconList and iconAdapter fields are shared by these steps, and isLoggedIn reads userHomeInfo to
 * gate most taps. logout clears the session and the view, then asks for a client-credentials token
 * before it hides the progress indicator.
 */
package com.android.benlai.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.UserHomeIconAdapter;
import com.android.benlai.activity.AddressListActivity;
import com.android.benlai.activity.CouponListActivity;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.MyOrderActivity;
import com.android.benlai.activity.UserAccessCodeActivity;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.OrderCountBean;
import com.android.benlai.bean.UserHomeInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.LogoutApi;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.OrderListRequest;
import com.android.benlai.request.UserHomeRequest;
import com.android.benlai.request.callback.ApiCallback;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.TokenStorage;
import com.android.benlai.view.ShapedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心
 */
@NBSInstrumented
public class CenterFragment extends BasicFragment implements UserHomeIconAdapter.OnIconClickListener {
    // 页面引用
    public ShapedImageView userPic;
    public LinearLayout loginInfoLayout;
    public RelativeLayout couponLayout;
    /**
     * Built on the first icon render by either loadOrderCount or resetIconList, after which both
     * only call notifyDataSetChanged; it wraps iconList itself, so that list must be changed in
     * place and never replaced.
     */
    public UserHomeIconAdapter iconAdapter;
    /**
     * Backing list for the adapter: updateUserView refills it from the server's icon list, and the
     * two badge methods change the red counts of its entries.
     */
    public ArrayList<UserHomeInfo.IconListBean> iconList;
    // 页面变量
    private int hasPayPwd;
    private String headImageUrl;
    // View变量
    private RelativeLayout balanceLayout;
    private RelativeLayout userLayout;
    private TextView loginText;
    private TextView nicknameText;
    private TextView pointText;
    private TextView logoutText;
    private LinearLayout payCodeLayout;
    private RecyclerView orderRecycler;
    private TextView couponCountText;
    private RelativeLayout orderAllLayout;
    private RelativeLayout payPwdLayout;
    private RelativeLayout customerServiceLayout;
    private RelativeLayout addressListLayout;
    private RelativeLayout deliveryAreaLayout;
    private TextView balanceMsgText;
    private TextView balanceTotalText;
    private MainActivity mainActivity;
    /**
     * Last parsed home response, read by isLoggedIn and updateUserView; it is null before the
     * first success, after a reply that fails to parse, and after logout.
     */
    private UserHomeInfo userHomeInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewHelper.init();
        // Assumes the host is MainActivity; this reference is the context for every request,
        // adapter and navigation call below.
        mainActivity = (MainActivity) activity;
        // 会员层
        userLayout = (RelativeLayout) findView(R.id.frag_center_userLayout);
        userPic = (ShapedImageView) findView(R.id.center_user_pic);
        loginText = (TextView) findView(R.id.tv_center_login);
        loginInfoLayout = (LinearLayout) findView(R.id.layout_login_info);
        nicknameText = (TextView) findView(R.id.tv_center_nickname);
        pointText = (TextView) findView(R.id.tv_point);
        logoutText = (TextView) findView(R.id.tv_logout);
        payCodeLayout = (LinearLayout) findView(R.id.ll_pay_code);
        couponLayout = (RelativeLayout) findView(R.id.rl_user_coupon_layout);
        // 订单列表
        orderAllLayout = (RelativeLayout) findView(R.id.rl_center_order_all);
        orderRecycler = (RecyclerView) findView(R.id.rv_center_order);
        couponCountText = (TextView) findView(R.id.tv_coupon_count);
        customerServiceLayout = (RelativeLayout) findView(R.id.rl_customer_service);
        addressListLayout = (RelativeLayout) findView(R.id.rl_address_list);
        deliveryAreaLayout = (RelativeLayout) findView(R.id.rl_delivery_area);
        payPwdLayout = (RelativeLayout) findView(R.id.rl_user_pwd_set_layout);
        balanceLayout = (RelativeLayout) findView(R.id.rl_user_balance_layout);
        balanceMsgText = (TextView) findView(R.id.tv_balance_msg);
        balanceTotalText = (TextView) findView(R.id.tv_balance_total);
        // Created once here so that the adapter built later keeps pointing at this same instance.
        iconList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        // The fragment itself is the listener for every view, and onClick dispatches by view id.
        addressListLayout.setOnClickListener(this);
        deliveryAreaLayout.setOnClickListener(this);
        userPic.setOnClickListener(this);
        loginText.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        orderAllLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        pointText.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        payCodeLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions don't run onResume, so this reloads the home data when the tab
        // becomes visible again; together with onResume the page refreshes on every return.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        loadUserHome();
    }

    /**
     * 加载用户信息
     */
    public void loadUserHome() {
        // On onError the userHomeInfo field keeps its previous value, so updateUserView renders
        // the last known data again.
        new UserHomeRequest(mainActivity).loadUserHome(new ApiCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                updateUserView(false);
            }

            @Override
            public void onSuccess(Basebean bb, String response) {
                // The session is marked active on any successful reply, even one whose body later
                // fails to parse.
                UserSession.getInstance().markSessionActive();

                // Assigned even when parsing gives null, which drops the earlier data and makes
                // isLoggedIn return false until the next good reply.
                userHomeInfo = JsonUtil.parseObject(response, UserHomeInfo.class);
                if (userHomeInfo != null) {
                    UserHomeInfo.LoginInfoBean loginInfo = userHomeInfo.getLoginInfo();
                    if (loginInfo != null) {
                        // Stores the customer number in the shared session so that other screens
                        // can read it.
                        UserSession.getInstance().setCustomerSysNo(userHomeInfo.getLoginInfo().getCustomerSysNo());
                        headImageUrl = loginInfo.getHeadImageUrl();
                        hasPayPwd = loginInfo.getHasPayPwd();
                    }

                    userHomeInfo.getIconList();
                    updateUserView(true);
                } else {
                    updateUserView(false);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg, Basebean bb) {
                // A login-invalid code clears the stored login state before the view is redrawn
                // from the cached data.
                if (AppConstants.loginInvalidCode.equals(errCode)) {
                    UserSession.getInstance().clearLoginState();
                    updateUserView(false);
                }
                updateUserView(false);
            }
        });
    }

    /**
     * 请求订单各状态总数
     */
    private void loadOrderCount() {
        // Called only from updateUserView right after iconList is refilled, so the counts land on
        // the current icons.
        new OrderListRequest(mainActivity).countOrderTypes(false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bb, String response) {
                // Parses the data part of the envelope rather than the raw response string.
                OrderCountBean bean = JsonUtil.parseObject(bb.getData(), OrderCountBean.class);
                if (bean != null) {
                    int waitingPayTotal = bean.getWaitingPayTotal();
                    int waitingReceiveTotal = bean.getWaitingReceiveTotal();
                    // Only entries with value "2" get the waiting-pay total and "3" the
                    // waiting-receive total; other entries keep their counts. Example: totals 2
                    // and 5 give icon "2" a badge of 2 and icon "3" a badge of 5.
                    int size = iconList.size();
                    for (int i = 0; i < size; i++) {
                        UserHomeInfo.IconListBean iconListBean = iconList.get(i);
                        if ("2".equals(iconListBean.getValue())) {
                            iconListBean.setRedCount(waitingPayTotal);
                        }
                        if ("3".equals(iconListBean.getValue())) {
                            iconListBean.setRedCount(waitingReceiveTotal);
                        }
                    }
                    // Lazy creation on a 3-column grid, so 5 icons lay out as a row of 3 and a row
                    // of 2; later replies only notify.
                    if (iconAdapter == null) {
                        orderRecycler.setLayoutManager(new GridLayoutManager(mainActivity, 3));
                        iconAdapter = new UserHomeIconAdapter(mainActivity, iconList);
                        iconAdapter.setOnIconClickListener(CenterFragment.this);
                        orderRecycler.setAdapter(iconAdapter);
                        // Tells the RecyclerView that changes to the adapter's items don't change
                        // its own size, so it can skip re-measuring.
                        orderRecycler.setHasFixedSize(true);
                    } else {
                        iconAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a null body or a failed request the badges are zeroed so that no old
                    // counts stay on screen.
                    resetIconList();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg, Basebean baseBean) {
                resetIconList();
            }
        });
    }

    /**
     * 页面点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the switch; every case ends in break, so the exit
        // call runs for each click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_logout://退出登录
                logout();
                break;
            case R.id.rl_user_balance_layout://余额充值
                // The logged-in check uses the cached home data, not a new server call; when it
                // fails, LoginActivity starts with the source tag "CenterFragment", as in every
                // gated case here.
                if (isLoggedIn()) {
                    String rechargeUrl = AppConfig.getInstance().getUrlConfig().getRechargeUrl();
                    PageRouter.route(mainActivity, 6, rechargeUrl, "", "", null);
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.rl_user_coupon_layout://优惠券

                if (isLoggedIn()) {
                    CouponListActivity.start(mainActivity);
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.rl_address_list: //地址管理
                if (isLoggedIn()) {
                    startActivity(new Intent(mainActivity, AddressListActivity.class));
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.rl_user_pwd_set_layout: //设置,修改支付密码
                if (isLoggedIn()) {
                    String url;
                    // Uses the value saved by the last successful home load.
                    if (hasPayPwd == 1) {
                        url = AppConfig.getInstance().getUrlConfig().getModifyPayPwdUrl();
                    } else {
                        url = AppConfig.getInstance().getUrlConfig().getSetPayPwdUrl();
                    }
                    PageRouter.route(mainActivity, 6, url, "", "", null);
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.rl_customer_service: //客服中心
                // Customer service and delivery area open without a login check.
                String serviceCenterUrl = AppConfig.getInstance().getUrlConfig().getServiceCenterUrl();
                PageRouter.route(mainActivity, 111, serviceCenterUrl, "", "", null);
                break;
            case R.id.rl_delivery_area: //配送区域
                String deliveryAreaUrl = AppConfig.getInstance().getUrlConfig().getDeliveryAreaUrl();
                PageRouter.route(mainActivity, 6, deliveryAreaUrl, "", "", null);
                break;
            case R.id.tv_center_login://登录
                // The login text always opens the login screen, whatever the cached state.
                LoginActivity.start(mainActivity, "CenterFragment");
                break;
            case R.id.tv_point: //积分
                if (isLoggedIn()) {
                    String pointCenterUrl = AppConfig.getInstance().getUrlConfig().getPointCenterUrl();
                    PageRouter.route(mainActivity, 6, pointCenterUrl, "", "", null);
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.ll_pay_code: //付款码
                if (isLoggedIn()) {
                    startActivity(new Intent(mainActivity, UserAccessCodeActivity.class));
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            case R.id.rl_center_order_all: //我的订单
                if (isLoggedIn()) {
                    MyOrderActivity.start(mainActivity, "1");
                } else {
                    LoginActivity.start(mainActivity, "CenterFragment");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean isLoggedIn() {
        // True only when the data and its login info are both non-null and isLogin equals "1";
        // "0", null or any other value counts as logged out.
        return userHomeInfo != null && userHomeInfo.getLoginInfo() != null && "1".equals(userHomeInfo.getLoginInfo().getIsLogin());
    }

    /**
     * 退出登录
     */
    private void logout() {
        // 展示loading
        ((BasicActivity) getActivity()).showProgress();
        // Removed before the request is sent, so the stored customer ID is gone even if logout
        // then fails.
        DataStore.remove("CustomerID");
        // The progress shown above is hidden in onFailure here, or at the end of loadConfig after
        // success.
        new LogoutApi(mainActivity).logout(new RequestCallback() {
            @Override
            public void onSuccess(Basebean bb, String response) {
                UserSession.getInstance().clearLoginState();
                UserSession.getInstance().clearUserData();
                Map<String, Object> params = new HashMap<>();
                params.put("isLogin", false);
                // Tells subscribers to loginChangedAction that the user is now logged out.
                NotificationCenter.getInstance().postNotification(AppConstants.loginChangedAction, params);
                toastHelper.show(bb.getMessage());
                DataStore.put("quickLoginPhoneNum", "");
                //清除登录标示
                DataStore.remove("access_token");
                // Clearing the cache makes isLoggedIn false at once, so gated taps go to login
                // before any reload.
                userHomeInfo = null;
                // Zeroes the badges but keeps the icon entries and the adapter.
                resetIconList();
                couponCountText.setText(null);
                balanceTotalText.setText(R.string.bl_to_recharge);
                logoutText.setVisibility(View.GONE);
                loginText.setVisibility(View.VISIBLE);
                loginInfoLayout.setVisibility(View.GONE);
                payPwdLayout.setVisibility(View.GONE);
                userPic.setImageResource(R.drawable.portrait_default);
                // Requests a client-credentials token to replace the removed access_token; that
                // call hides the progress whether it succeeds or fails.
                loadConfig();
            }

            @Override
            public void onFailure(String errCode, String errMsg, Basebean baseBean) {
                toastHelper.show(errMsg);
                // 关闭loading
                ((BasicActivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * 获取授权Token，并保存
     */
    private void loadConfig() {
        new LoginRequest(getActivity()).loginClientCredentials(new RequestCallback() {
            @Override
            public void onSuccess(Basebean bb, String response) {
                // Stores the whole response body through TokenStorage.
                TokenStorage.saveToken(response);
                ((BasicActivity) getActivity()).hideProgress();
            }

            @Override
            public void onFailure(String errCode, String errMsg, Basebean baseBean) {
                ((BasicActivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * 重置iconList
     */
    private void resetIconList() {
        // Zeroes badges on entries with value "2", "3" and "4"; "4" is never set by loadOrderCount
        // but is cleared here as well.
        for (UserHomeInfo.IconListBean iconListBean : iconList) {
            if ("2".equals(iconListBean.getValue())) {
                iconListBean.setRedCount(0);
            }
            if ("3".equals(iconListBean.getValue())) {
                iconListBean.setRedCount(0);
            }
            if ("4".equals(iconListBean.getValue())) {
                iconListBean.setRedCount(0);
            }
        }
        // Same lazy adapter setup as in loadOrderCount, so whichever runs first builds the grid.
        if (iconAdapter == null) {
            orderRecycler.setLayoutManager(new GridLayoutManager(mainActivity, 3));
            iconAdapter = new UserHomeIconAdapter(mainActivity, iconList);
            iconAdapter.setOnIconClickListener(CenterFragment.this);
            orderRecycler.setAdapter(iconAdapter);
            orderRecycler.setHasFixedSize(true);
        } else {
            iconAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置页面数据
     */
    public void updateUserView(boolean login) {
        // Renders from the cached field, not from the login flag; a null cache falls through to
        // the logged-out layout at the end.
        if (userHomeInfo != null) {
            //渲染订单各类型数看
            List<UserHomeInfo.IconListBean> iconList = userHomeInfo.getIconList();
            // A missing or empty icon list keeps the previous icons and skips the count request.
            if (iconList != null && iconList.size() > 0) {
                // clear and addAll keep the same list instance the adapter holds.
                this.iconList.clear();
                this.iconList.addAll(iconList);
                loadOrderCount();
            }

            //渲染优惠券数量和余额
            UserHomeInfo.UserAsset userAsset = userHomeInfo.getAsset();
            if (userAsset != null) {
                // A positive count is put into the coupon string resource; zero or less blanks the
                // text.
                if (userAsset.getCouponCount() > 0) {
                    couponCountText.setText(String.format(getString(R.string.bl_coupon_count), userAsset.getCouponCount()));
                } else {
                    couponCountText.setText(null);
                }
                balanceMsgText.setText(userAsset.getBalancePromotionalText());
                String balanceTotal = userAsset.getTotalBalance();
                // A total such as "12.50" is shown as is; "0" or "0.00" shows the recharge prompt.
                if(Double.parseDouble(balanceTotal) > 0){
                    balanceTotalText.setText(balanceTotal);
                }else{
                    balanceTotalText.setText(R.string.bl_to_recharge);
                }
            }

            //渲染付款码是否显示
            if (AppConfig.getInstance().getFeatureConfig().getShowAccessCode() == 1) {
                payCodeLayout.setVisibility(View.VISIBLE);
            } else {
                payCodeLayout.setVisibility(View.GONE);
            }

            //渲染用户登录状态
            UserHomeInfo.LoginInfoBean loginInfoBean = userHomeInfo.getLoginInfo();
            if (loginInfoBean != null) {
                // Only "1" shows the logged-in layout with nickname, points, logout and
                // pay-password rows.
                if ("1".equals(loginInfoBean.getIsLogin())) {
                    loginText.setVisibility(View.GONE);
                    loginInfoLayout.setVisibility(View.VISIBLE);
                    nicknameText.setText(loginInfoBean.getNickName());
                    // Appending an empty string turns the point value into text.
                    pointText.setText(loginInfoBean.getPoint() + "");
                    logoutText.setVisibility(View.VISIBLE);
                    payPwdLayout.setVisibility(View.VISIBLE);
                    // A non-empty head image URL is loaded into the avatar and saved in the
                    // session; otherwise the default portrait is shown.
                    if (StringUtils.isNotEmpty(loginInfoBean.getHeadImageUrl())) {
                        String headImageUrl = loginInfoBean.getHeadImageUrl();
                        ImageLoader.load(mainActivity, headImageUrl, userPic);
                        UserSession.getInstance().setHeadImageUrl(headImageUrl);
                    } else {
                        userPic.setImageResource(R.drawable.portrait_default);
                    }
                } else {
                    loginText.setVisibility(View.VISIBLE);
                    loginInfoLayout.setVisibility(View.GONE);
                    userPic.setImageResource(R.drawable.portrait_default);
                    payPwdLayout.setVisibility(View.GONE);
                }
            } else {
                loginText.setVisibility(View.VISIBLE);
                loginInfoLayout.setVisibility(View.GONE);
                userPic.setImageResource(R.drawable.portrait_default);
                payPwdLayout.setVisibility(View.GONE);
            }
        } else {
            loginText.setVisibility(View.VISIBLE);
            loginInfoLayout.setVisibility(View.GONE);
            payPwdLayout.setVisibility(View.GONE);
            userPic.setImageResource(R.drawable.portrait_default);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 菜单项点击监听
     * @param view 被点击的View
     * @param position 位置
     * @param iconListBean 菜单Bean
     */
    @Override
    public void onIconClick(View view, int position, UserHomeInfo.IconListBean iconListBean) {
        // A null bean is ignored; a logged-out user goes to login; otherwise the bean's type,
        // value and title are passed to PageRouter with an empty bundle.
        if (iconListBean != null) {
            if (!isLoggedIn()) {
                LoginActivity.start(mainActivity, "CenterFragment");
            } else {
                int type = iconListBean.getType();
                String value = iconListBean.getValue();
                String title = iconListBean.getTitle();
                Bundle bundle = new Bundle();
                PageRouter.route(getActivity(), type, value, title, "", bundle);
            }
        }
    }
}
