/*
 * Wires the third-party login buttons on a login screen; this class is a controller, not a View.
 * The constructor inflates the stub into loginView and binds the buttons. WeChat gets its own
 * listener, and six other images share onClick. Each channel except BaoSteel builds a new
 * AlipayAuth with a distinct integer and this as callback, stores it in loginHelper and starts it.
 * BaoSteel opens its own activity instead.
 */
package com.android.benlai.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.baosteellogin.BaoSteelLoginActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.login.AlipayAuth;
import com.android.benlai.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**登录界面的联合登录视图*/
@NBSInstrumented
public class UnionLoginView implements View.OnClickListener, AlipayAuth.AuthCallback {
	private LinearLayout defaultLoginRow;
	private LinearLayout extraLoginRow;

	protected View loginView;
	private AlipayAuth loginHelper;
	private BasicActivity activity;
	private ArrayList<String> loginNames = new ArrayList<>();
	private HashMap<String, Integer> loginTypes = new HashMap<>();
	private TextView defaultExpandText;
	private TextView extraExpandText;
	/**
	 * A ViewStub can be inflated only once, so inflateLoginView is reached only from the
	 * constructor.
	 */
	private ViewStub loginStub;

	public UnionLoginView(BasicActivity activity, ViewStub loginStub) {
		this.activity = activity;
		this.loginStub = loginStub;
		bindWechatLogin();
	}

	private void bindWechatLogin() {
		inflateLoginView(R.layout.view_union_o2o_login);
		ImageView wechatLogin = (ImageView) loginView.findViewById(R.id.login_wechat_img);
		wechatLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
				// Only the WeChat image is gated by ViewUtil.isFastClick(3000L); it starts login
				// only when that returns false.
				if (!ViewUtil.isFastClick(3000L)) {
					startWechatLogin();
				}
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		// These six images are sent to the shared onClick switch.
		int[] channels = {R.id.login_qq_img, R.id.login_sina_img, R.id.login_tencentweibo_img,
				R.id.login_alipay_img, R.id.login_unicom_img, R.id.login_baosteel_img};
		for (int id : channels) {
			loginView.findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * The helper of the last channel started; the login page hands it activity results.
	 */
	public AlipayAuth getLoginHelper() {
		// Null until a channel other than BaoSteel is started. Choosing BaoSteel leaves the
		// previous helper in place.
		return loginHelper;
	}

	private View inflateLoginView(int layoutId) {
		loginStub.setLayoutResource(layoutId);
		// loginView is set here and read by bindWechatLogin right after, so inflation has to come
		// first.
		loginView = loginStub.inflate();
		return loginView;
	}

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.login_qq_img:
				startQqLogin();
				break;
			case R.id.login_wechat_img:
				startWechatLogin();
				break;
			case R.id.login_sina_img:
				startSinaLogin();
				break;
			case R.id.login_tencentweibo_img:
				startTencentWeiboLogin();
				break;
			case R.id.login_alipay_img:
				startAlipayLogin();
				break;
			case R.id.login_unicom_img:
				startUnicomLogin();
				break;
			case R.id.login_baosteel_img:
				startBaoSteelLogin();
				break;
			// The current label decides the direction. When it equals 收起 the row is hidden and the
			// label gets the expand string with a down arrow; any other text shows the row with
			// the close string and an up arrow.
			case R.id.tvUnionLoginDefaultExpand:
				if ("收起".equals(defaultExpandText.getText())) {
					defaultLoginRow.setVisibility(View.GONE);
					defaultExpandText.setText(R.string.unionlogin_expand);
					defaultExpandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.unionlogin_down);
				} else {
					defaultLoginRow.setVisibility(View.VISIBLE);
					defaultExpandText.setText(R.string.unionlogin_close);
					defaultExpandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.unionlogin_up);
				}
				break;
			case R.id.tvUnionLoginExpand:
				if ("收起".equals(extraExpandText.getText())) {
					extraLoginRow.setVisibility(View.GONE);
					extraExpandText.setText(R.string.unionlogin_expand);
					extraExpandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.unionlogin_down);
				} else {
					extraLoginRow.setVisibility(View.VISIBLE);
					extraExpandText.setText(R.string.unionlogin_close);
					extraExpandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.unionlogin_up);
				}
				break;
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	private void startQqLogin() {
		// Each start replaces loginHelper with a fresh AlipayAuth, so getLoginHelper returns the
		// one started last.
		loginHelper = new AlipayAuth(activity, 0, this);
		loginHelper.startLogin();
	}

	private void startWechatLogin() {
		loginHelper = new AlipayAuth(activity, 1, this);
		loginHelper.startLogin();
	}

	private void startSinaLogin() {
		loginHelper = new AlipayAuth(activity, 2, this);
		loginHelper.startLogin();
	}

	private void startTencentWeiboLogin() {
		loginHelper = new AlipayAuth(activity , 3 , this);
		loginHelper.startLogin();
	}

	private void startAlipayLogin() {
		loginHelper = new AlipayAuth(activity, 4, this);
		loginHelper.startLogin();
	}

	private void startUnicomLogin() {
		loginHelper = new AlipayAuth(activity, 5, this);
		loginHelper.startLogin();
	}
	private void startBaoSteelLogin(){
		// Starts a separate activity and leaves loginHelper untouched.
		BaoSteelLoginActivity.start(activity,false);
	}

}
