/*
 * Turns a share mode plus path and parameter into a share link and sends it URL-encoded through
 * ShareHelper.sendRequest. The JSON reply is parsed into ShareInfo entries, and a bottom dialog is
 * shown; mode 9 uses the earn variant. The chosen entry then sets the link, the channel set and
 * the callback flag. The four channel buttons route back to onClick, which hands off to
 * QqLoginHelper or ChannelShareTask. All steps share the instance fields, so each public entry
 * point stores state that later callbacks read. In the success callback the dialog must be built
 * before updateShareVisibility touches its views.
 */
package com.android.benlai.share;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.LoginActivity;
import com.android.benlai.activity.WebViewActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ShareInfo;
import com.android.benlai.config.UrlConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.react.ReactNativeMainActivity;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.toast.ToastFactory;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ShareHelper2 implements View.OnClickListener {
    /**
     * The context is used for inflating views, resources, toasts and starting activities; activity
     * is the same object cast, passed to the share tasks.
     */
    private Context context;
    private BasicFragment fragment;
    private Activity activity = null;
    /**
     * Compared against "commen" and "special" in shareToQq and shareToChannel to decide how
     * shareContent and shareImage get defaults.
     */
    private String source = "commen";

    /**
     * Title, content and flag are only overwritten with non-empty values, so they carry over
     * between calls on one instance.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareLink = "";
    private String shareImage = "";
    //分享的数据获取方式：0直接获取，1商品列表，3热销，4是新品，5活动商品，6秒杀，7商品详情，8自定义，9分享赚钱，10礼品
    private int shareMode = 0;
    //为"5"时使用列表中的第二条分享信息
    private String shareFlag = "";
    //接口返回的分享链接
    private String newUrl = "";
    //showtype为分享显示渠道，1直接分享给微信好友，2直接分享到朋友圈，3只显示微信好友和朋友圈，其他显示全部
    private String showType = "4";
    //回调方式，1回调，其他不回调
    public int callback = 0;

    /**
     * Set only by shareWithUrls and read by showEarnShareDialog, which calls
     * dialogContent.contains, so the earn dialog needs them set first.
     */
    private String dialogTitle;
    private String dialogContent;
    private String shareUrl;
    private TextView wechatShareView;
    private TextView wechatFriendsShareView;
    private TextView qqShareView;
    private TextView sinaShareView;
    /**
     * Replaced on every dialog build; the button fields above are rebound to the views of the
     * latest dialog.
     */
    private Dialog shareDialog;
    private LinearLayout loginLayout;

    /**
     * Holds the last successfully loaded list; onClick opens login instead of sharing while it is
     * empty.
     */
    private List<ShareInfo> shareList;

    //大图
    private String imgUrl;

    /**
     * The cast throws ClassCastException when the context is not a BasicActivity, so construction
     * fails early.
     */
    public ShareHelper2(Context context, String source) {
        this.context = context;
        this.source = source;
        activity = (BasicActivity) this.context;
        shareList = new ArrayList<>();
    }

    /**
     * context为ReactNativeMainActivity时使用
     *
     */
    public ShareHelper2(Context context, String source, String type) {
        // Same as the first constructor except that the context must be a ReactNativeMainActivity
        // for the cast to succeed.
        this.context = context;
        this.source = source;
        activity = (ReactNativeMainActivity) this.context;
        shareList = new ArrayList<>();
    }

    /**
     * The fragment is consulted only by canShare in mode 4, where its visibility decides whether
     * the dialog may appear.
     */
    public ShareHelper2(Context context, BasicFragment fragment, String source) {
        this.context = context;
        this.fragment = fragment;
        this.source = source;
        activity = (BasicActivity) this.context;
        shareList = new ArrayList<>();
    }

    /**
     * Delegates with an empty image, so shareQq later falls back to the default share image for
     * source "commen".
     */
    public void shareByType(String shareTitle, int shareMode, String path, String param){
        shareWithImage("", shareTitle, shareMode, path, param);
    }

    public void shareWithImage(String shareImage, String shareTitle, int shareMode, String path, String param) {
        configureShare(shareImage, shareTitle, "", shareMode, path, param, "");
    }

    //显示公共分享界面
    public void shareWithContent(String shareImage, String shareTitle, String shareContent, int shareMode, String path, String param) {
        configureShare(shareImage, shareTitle, shareContent, shareMode, path, param, "");
    }

    /**
     * Use this entry point for mode 9 so the earn dialog has its title, text and the URL opened
     * when its text is tapped.
     */
    public void shareWithUrls(String dialogTitle, String dialogContent, String shareUrl, String shareImage, String shareTitle, int shareMode, String path, String param) {
        this.dialogTitle = dialogTitle;
        this.dialogContent = dialogContent;
        this.shareUrl = shareUrl;
        configureShare(shareImage, shareTitle, "", shareMode, path, param, "");
    }


    /**
     * Image and mode are always replaced, while title, content and flag keep their previous values
     * when passed empty. For example, a second call with an empty title reuses the first title.
     */
    public void configureShare(String shareImage, String shareTitle, String shareContent, int shareMode, String path, String param, String shareFlag) {
        if (StringUtils.isNotEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        }
        if (StringUtils.isNotEmpty(shareContent)) {
            this.shareContent = shareContent;
        }
        if (StringUtils.isNotEmpty(shareFlag)) {
            this.shareFlag = shareFlag;
        }

        this.shareImage = shareImage;
        this.shareMode = shareMode;
        loadShareUrl(shareMode, path, param);
    }

//  0直接获取，1商品列表，3热销，4是新品，5活动商品，6秒杀，7商品详情，8分享自定义，9分享赚钱，10礼品
    private void loadShareUrl(int shareMode, String path, String param) {
        // Example: mode 7, path "p", param "123" gives mobileHomeUrl + "p/product/123". Mode 8
        // uses path as the link and param as the content, replacing whatever configureShare
        // stored. Unlisted modes, such as 2, leave shareLink from the previous call, which is ""
        // on a fresh instance.
        switch (shareMode) {
            case 0:
                shareLink = param;
                break;
            case 1:
                shareLink = UrlConstants.mobileHomeUrl + path + "/productOffsale";
                break;
            case 3:
                shareLink = UrlConstants.mobileHomeUrl + path + "/productHotProducts";
                break;
            case 4:
                shareLink = UrlConstants.mobileHomeUrl + path + "/productNewProducts";
                break;
            case 5:
                shareLink = UrlConstants.mobileHomeUrl + path + "/productSubject/" + param;
                break;
            case 6:
                shareLink = UrlConstants.mobileHomeUrl + path + "/productSecKill/" + param;
                break;
            case 7:
                shareLink = UrlConstants.mobileHomeUrl + path + "/product/" + param;
                break;
            case 8:
                shareLink = path;
                this.shareContent = param;
                break;
            case 9:
                shareLink = UrlConstants.mobileHomeUrl + path + "/product/" + param + "?type=5&callback=1";
                break;
            case 10:
                shareLink = UrlConstants.mobileHomeUrl + "giftBuy/loadPresentSoInfo/" + param +"?showtype=3";
                break;
        }
        // A non-empty link records a "startShare" event; an empty one, as in mode 0 with an empty
        // param, falls into the channel-selection branch instead.
        reportShareEvent(shareLink,"");

        // Only the request carries the link encoded; the link shared stays as it is.
        String encodedLink = shareLink;
        // If encoding throws, encodedLink still holds the raw link, so the request is sent
        // unencoded rather than skipped.
        try {
            encodedLink = URLEncoder.encode(shareLink, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.warn("setCommShareUrl", encodedLink);
        // Order inside the success path matters: showShareView creates the dialog and button
        // views, applyShareList sets showType and the final link, and only then can
        // updateShareVisibility read both.
        ShareHelper.sendRequest(context,encodedLink, new ShareCallback() {
            @Override
            public void onShareInfoLoaded(Basebean baseModel, String json) {
                if (StringUtils.isNotEmpty(json)) {
                    List<ShareInfo> shareInfoList = JsonUtil.parseArray(json, ShareInfo.class);
                    if (canShare(shareInfoList)) {
                        showShareView();
                        applyShareList(shareInfoList);
                        updateShareVisibility();
                    }
                }
            }

            @Override
            public void onShareError(String errorCode, String errorMsg, Basebean baseModel) {
                // Error code "1" in mode 9 still shows the earn dialog. shareList stays as last
                // loaded, empty on a fresh instance, so a button tap then opens login through
                // onClick. showType keeps its value, "4" by default, so all four buttons show.
                if ("1".equals(errorCode) && shareMode == 9) {
                    showEarnShareDialog();
                    updateShareVisibility();
                }else{
                    ToastFactory.make(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a one-entry bundle each time; the link branch reads the field shareLink, not the
     * parameter, though the callers pass the same value.
     */
    private void reportShareEvent(String shareLink,String channel){
        Bundle bundle;
        if(TextUtils.isEmpty(shareLink)){
            bundle = new Bundle();
            bundle.putString("channel",channel);
            StatServiceManage.setEventMessageInfo(context,"event", "share","selectShareChannel",context.getClass().getName(),bundle);
        } else {
            bundle = new Bundle();
            bundle.putString("url",this.shareLink);
            StatServiceManage.setEventMessageInfo(context,"event", "share","startShare",context.getClass().getName(),bundle);
        }
    }

    /**
     * 可否展示分享并使用其中数据
     * @param shareInfoList
     * @return
     */
    private boolean canShare(List<ShareInfo> shareInfoList){
        // Outside mode 4 the host activity must not be finishing; in mode 4 that check is skipped
        // and a non-null fragment must be visible instead. For example, mode 4 with a hidden
        // fragment returns false and no dialog appears. The list must be non-empty in every mode.
        return (shareMode == 4 || activity == null || !activity.isFinishing())
                && (shareMode != 4 || fragment == null || fragment.isVisible())
                && shareInfoList != null && shareInfoList.size() > 0;
    }

    /**
     * Picks which entry drives the share: with shareFlag "5" the second entry, in mode 9 the
     * second when there are at least two, otherwise the first. Example: mode 9 with a one-entry
     * list uses entry 0.
     */
    private void applyShareList(List<ShareInfo> shareInfoList) {
        shareList.clear();
        shareList.addAll(shareInfoList);
        int shareListSize = shareList.size();
        if ("5".equals(shareFlag)) {
            applyShareInfo(shareList.get(1));
        } else if (shareMode == 9 &&  shareListSize > 1) {
            applyShareInfo(shareList.get(1));
        } else {
            if(shareListSize > 0) {
                applyShareInfo(shareList.get(0));
            }
        }
    }

    /**
     * Mode 9 gets the earn layout with login prompt; every other mode gets the plain four-button
     * sheet.
     */
    private void showShareView() {
        if (shareMode == 9) {
            showEarnShareDialog();
        } else {
            showShareDialog();
        }
    }

    /**
     * Copies the reply's link, channel set, callback flag and big image into fields and persists
     * needCallback, shareType and shareValue through DataStore. A null info leaves the previous
     * newUrl in place, so it can still override the link.
     */
    private void applyShareInfo(ShareInfo info) {
        if(info != null) {
            newUrl = info.getNewurl();
            showType = info.getShowtype();
            callback = info.getCallback();
            imgUrl = info.getImgUrl();
            if(callback == 1) {
                DataStore.putBoolean("needCallback", true);
            } else {
                DataStore.putBoolean("needCallback", false);
            }
            int shareType = info.getType();
            String shareValue = info.getValue();
            DataStore.putInt("shareType", shareType);
            DataStore.putString("shareValue", shareValue);
        }
        // An empty newUrl keeps the locally built link, so the reply only replaces it when it
        // supplies one.
        if (StringUtils.isNotEmpty(newUrl)) {
            shareLink = newUrl;
        }
    }

    /**
     * Inflates the sheet, binds all four buttons to this listener and shows a full-width dialog at
     * the bottom of the screen.
     */
    private void showShareDialog() {
        View v = LayoutInflater.from(context).inflate(
                R.layout.view_share, null);
        wechatShareView = (TextView) v.findViewById(R.id.wechat_share_layout);
        wechatFriendsShareView = (TextView) v.findViewById(R.id.wechat_friends_share_layout);
        qqShareView = (TextView) v.findViewById(R.id.tencentqq_share_layout);
        sinaShareView = (TextView) v.findViewById(R.id.sina_share_layout);

        wechatShareView.setOnClickListener(this);
        wechatFriendsShareView.setOnClickListener(this);
        qqShareView.setOnClickListener(this);
        sinaShareView.setOnClickListener(this);

        shareDialog = new Dialog(context, R.style.shareDialog);
        shareDialog.setContentView(v);
        // Returning true consumes every key event while the dialog has focus; only back dismisses
        // it.
        shareDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    shareDialog.dismiss();
                }
                return true;
            }
        });

        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.Theme_Dialog_MyAnimation);
        // 设置宽度
        lp.width = ScreenUtil.getScreenWidth(context);
        // The dim amount only takes effect together with FLAG_DIM_BEHIND, added on the next line.
        lp.dimAmount = 0.5f;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Attributes are applied and then reported to the dialog before show, so gravity, width
        // and dim are in place on first display.
        dialogWindow.setAttributes(lp);
        shareDialog.onWindowAttributesChanged(lp);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Builds the same bottom dialog as showShareDialog but with a title, a text that opens
     * shareUrl, and a login row when no user is logged in.
     */
    private void showEarnShareDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_earn_share, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        final TextView tvLogin = (TextView) view.findViewById(R.id.tvLogin);
        loginLayout = (LinearLayout) view.findViewById(R.id.llLogin);

        tvTitle.setText(dialogTitle);
        // split takes a regex, and the phrase has no special characters outside a class, so it
        // matches literally. "A<phrase>B" gives ["A","B"], shown as A, coloured phrase, B.
        // "A<phrase>" gives ["A"] because trailing empties are dropped. A text equal to the phrase
        // gives an empty array and is shown plain. With several occurrences only the first two
        // pieces are kept.
        if (dialogContent.contains("我的商城-分享得真金")) {
            String[] content = dialogContent.split("我的商城-分享得真金");
            if (content.length > 1) {
                tvContent.setText(content[0]);
                tvContent.append(StringUtils.getColoredText("我的商城-分享得真金", R.color.bl_color_orange));
                tvContent.append(content[1]);
            } else if (content.length > 0) {
                tvContent.setText(content[0]);
                tvContent.append(StringUtils.getColoredText("我的商城-分享得真金", R.color.bl_color_orange));
            } else {
                tvContent.setText(dialogContent);
            }
        } else {
            tvContent.setText(dialogContent);
        }
        // Logged-in users open shareUrl in WebViewActivity with an empty title; others just close
        // the dialog.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", shareUrl);
                    context.startActivity(intent);
                } else {
                    shareDialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The login row is hidden here for logged-in users and later by refreshShareList.
        if (UserSession.getInstance().isLogin()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    LoginActivity.start(context,"ProductDetailAty");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // The earn layout reuses the same button ids, so onShareItemClick handles both dialogs
        // alike.
        wechatShareView = (TextView) view.findViewById(R.id.wechat_share_layout);
        wechatFriendsShareView = (TextView) view.findViewById(R.id.wechat_friends_share_layout);
        qqShareView = (TextView) view.findViewById(R.id.tencentqq_share_layout);
        sinaShareView = (TextView) view.findViewById(R.id.sina_share_layout);

        wechatShareView.setOnClickListener(this);
        wechatFriendsShareView.setOnClickListener(this);
        qqShareView.setOnClickListener(this);
        sinaShareView.setOnClickListener(this);

        shareDialog = new Dialog(context, R.style.shareDialog);
        shareDialog.setContentView(view);
        shareDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    shareDialog.dismiss();
                }
                return true;
            }
        });

        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.Theme_Dialog_MyAnimation);
        // 设置宽度
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.dimAmount = 0.5f;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
        shareDialog.onWindowAttributesChanged(lp);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Re-requests with the current shareLink, which may already be the newUrl from the reply. Only
     * the list and chosen entry are replaced; the dialog, button visibility and animation stay as
     * they are, and errors are ignored.
     */
    public void refreshShareList() {
        if (loginLayout != null) {
            loginLayout.setVisibility(View.GONE);
        }
        ShareHelper.sendRequest(context,shareLink, new ShareCallback() {
            @Override
            public void onShareInfoLoaded(Basebean baseModel, String json) {
                if (StringUtils.isNotEmpty(json)) {
                    List<ShareInfo> shareInfoList = JsonUtil.parseArray(json, ShareInfo.class);
                    if (canShare(shareInfoList)) {
                        applyShareList(shareInfoList);
                    }
                }
            }

            @Override
            public void onShareError(String errorCode, String errorMsg, Basebean baseModel) {
            }
        });
    }

    /**
     * Requires shareDialog and the button fields from a prior dialog build. showType "3" shows two
     * buttons, "1" and "2" close the dialog and share at once on channel 3 or 4, and any other
     * value shows all four.
     */
    public void updateShareVisibility() {
        // 当接口返回showtype时修改分享样式
        if ("3".equals(showType)) {
            wechatShareView.setVisibility(View.VISIBLE);
            wechatFriendsShareView.setVisibility(View.VISIBLE);
            qqShareView.setVisibility(View.GONE);
            sinaShareView.setVisibility(View.GONE);
        } else if ("2".equals(showType)) {
            shareDialog.dismiss();
            shareToChannel(4);
        }else if("1".equals(showType)) {
            shareDialog.dismiss();
            shareToChannel(3);
        }else {
            wechatShareView.setVisibility(View.VISIBLE);
            wechatFriendsShareView.setVisibility(View.VISIBLE);
            qqShareView.setVisibility(View.VISIBLE);
            sinaShareView.setVisibility(View.VISIBLE);
        }
        // Runs even when the dialog was just dismissed for a direct share; the animations then act
        // on views no longer shown.
        animateShareButtons(sinaShareView, wechatShareView, qqShareView, wechatFriendsShareView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(shareList != null && shareList.size() > 0) {
            onShareItemClick(id);
        }else{
            LoginActivity.start(context,"ProductDetailAty");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Three buttons broadcast result 2 when the reply asked for a callback; the friends button
     * records "wechat_friends" in DataStore instead. Every branch leaves channel empty, so the
     * channel-selection event carries "".
     */
    private void onShareItemClick(int id) {
        String channel = "";
        switch (id) {
            case R.id.wechat_share_layout:
                shareToChannel(3);
                channel = "";
                if (callback == 1) {
                    ShareHelper.broadcastShareResult(context, 2);
                }
                break;
            case R.id.wechat_friends_share_layout:
                shareToWechatFriends();
                channel = "";
                DataStore.putBoolean("wechat_friends", true);
                break;
            case R.id.tencentqq_share_layout:
                shareToQq();
                channel = "";
                if (callback == 1) {
                    ShareHelper.broadcastShareResult(context, 2);
                }
                break;
            case R.id.sina_share_layout:
                shareToSina();
                channel = "";
                if (callback == 1) {
                    ShareHelper.broadcastShareResult(context, 2);
                }
                break;
        }
        reportShareEvent("",channel);
        // Dismisses after the share call, so the sheet closes even when the chosen channel does
        // nothing.
        shareDialog.dismiss();
    }

    private void shareToSina() {
    }

    private void shareToQq() {
        // For "commen", empty content gets a default string, and an image that is empty or not an
        // http or https URL becomes the default share image. "special" always replaces the
        // content; other sources pass the fields unchanged.
        if ("commen".equals(source)) {
            if (StringUtils.isEmpty(shareContent)) {
                shareContent = context.getResources().getString(
                        R.string.share_sdk_commen_txt_new_);
            }
            if (StringUtils.isEmpty(shareImage)
                    || (!shareImage.startsWith("http://") && !shareImage
                    .startsWith("https://"))) {
                shareImage = FileUtils.getDefaultShareImage(context);
            }
        } else if ("special".equals(source)) {
            shareContent = activity.getResources().getString(
                    R.string.special_share_content_);
        }
        QqLoginHelper qqLoginHelper = new QqLoginHelper(activity,
                shareTitle, shareLink, shareImage,
                shareContent);
        qqLoginHelper.shareToQq();
    }

    /**
     * 按渠道分享
     */
    private void shareToChannel(int channel) {
        // Fills defaults like shareToQq but from a different string resource, and leaves
        // shareImage as it is.
        if ("commen".equals(source)) {
            if (StringUtils.isEmpty(shareContent)) {
                shareContent = context.getResources().getString(
                        R.string.share_sdk_commen_txt_new);
            }
        } else if ("special".equals(source)) {
            shareContent = activity.getResources().getString(
                    R.string.special_share_content_);
        }

        ChannelShareTask channelShareTask = new ChannelShareTask(activity, shareTitle,
                shareImage, shareLink, shareContent);
        channelShareTask.share(channel);
    }

    //  有大图时分享图片，否则分享链接
    private void shareToWechatFriends() {
        // A big image from the reply is shared as an image on channel 4; without one the link is
        // shared on channel 4.
        if (context != null) {
            if(StringUtils.isNotEmpty(imgUrl)) {
                shareWithImageUrl(imgUrl);
            } else {
                shareToChannel(4);
            }
        }
    }

    /**
     * Always replaces shareContent with the "special" text whatever the source, then shares imgUrl
     * as an image on channel 4.
     */
    public void shareWithImageUrl(String imgUrl){
        shareContent = context.getResources().getString(
                R.string.special_share_content_);
        ChannelShareTask channelShareTask = new ChannelShareTask(activity, shareTitle,
                shareImage, shareLink, shareContent);
        channelShareTask.shareImage(4,imgUrl);
    }

    /**
     * The Handler posts to the calling thread's looper, so this must run on the UI thread. Buttons
     * slide in two at a time, the first pair after 100 ms and the second after 170 ms; callers
     * pass sina and wechat first.
     */
    public void animateShareButtons(final View view1, final View view2, final View view3, final View view4) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn(view1);
                animateSlideIn(view2);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlideIn(view3);
                animateSlideIn(view4);
            }
        }, 170);
    }

    /**
     * Each view moves from 300 px below its place to its layout position over 1000 ms, with
     * OvershootEvaluator shaping the motion.
     */
    public void animateSlideIn(View view) {
        ValueAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", 300, 0);
        animator.setDuration(1000);
        OvershootEvaluator evaluator = new OvershootEvaluator();
        evaluator.setProgress(500);
        animator.setEvaluator(evaluator);
        animator.start();
    }

    /**
     * Implemented inline for ShareHelper.sendRequest: the loaded callback receives the raw JSON
     * list, and the error callback receives the server code and message.
     */
    public interface ShareCallback{
        void onShareInfoLoaded(Basebean base, String json);
        void onShareError(String errorCode, String msg, Basebean base);
    }
}
