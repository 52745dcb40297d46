/*
 * Builds and shows one Activity's modal dialogs and short toasts. Nearly every dialog goes through
 * a single Dialog held in a field, which most show methods create lazily and then refill with a
 * newly inflated layout. Each show method returns early if the Activity is finishing, inflates its
 * layout, wires the caller's click listeners, sizes the content from the screen width or a
 * dimension, and calls show(). dismissDialog cancels that dialog and drops the reference, so the
 * next call builds a new one. Push dialogs take two calls: initPushDialog shows the content, then
 * showPushDialog adds a dismiss listener that records in DataStore that the push window ran.
 */
package com.android.benlai.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.ShareInfo;
import com.android.benlai.data.DataStore;
import com.android.benlai.share.ShareHelper2;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.ViewUtil;
import com.android.benlai.view.paypassword.PayPasswordView;
import com.android.benlai.view.toast.ToastFactory;

/**
 * 弹窗对话框
 */
public class BasicDialogs {
    /**
     * The one Dialog every show method fills. Whichever method creates it fixes its style, and
     * later methods keep that style until dismissDialog sets the field back to null. Cancelable
     * flags and dismiss listeners set on it also carry over to later calls on the same instance.
     */
    private Dialog dialog;
    /**
     * Must be an Activity. Each dialog method casts it to Activity to check isFinishing and, in
     * most of them, to read the window manager, so any other Context fails there with
     * ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is taken once from the same context and reused by every dialog method.
     */
    public BasicDialogs(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Toasts use the application object, not the Activity, and skip the isFinishing check the
     * dialogs make. The resource id is passed through unchecked.
     */
    public void showToastById(int stringId) {
        ToastFactory.make(BasicApplication.getThis(), stringId, Toast.LENGTH_SHORT).show();

    }

    /**
     * Null or empty text shows nothing, as judged by StringUtils.isNotEmpty.
     */
    public void showToast(String stringId) {
        if (StringUtils.isNotEmpty(stringId)) {
            ToastFactory.make(BasicApplication.getThis(), stringId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This and the following one-line methods only forward to other methods. Note that
     * showConfirmDialog with two listeners shows the push hint dialog, not a confirm dialog.
     */
    public void showMessage(String text) { showToast(text); }

    public void show(String text) { showToast(text); }

    public void show(int stringId) { showToastById(stringId); }

    public void showToast(int stringId) { showToastById(stringId); }

    /**
     * Both dismiss aliases cancel whatever dialog is current, whether or not it came from a push.
     */
    public void dismiss() { dismissDialog(); }

    public void dismissPushDialog() { dismissDialog(); }

    public void showConfirmDialog(String text, int positiveId, int negativeId, OnClickListener positiveClick, OnClickListener negativeClick) { showTrueFalseDialog(text, positiveId, negativeId, positiveClick, negativeClick); }

    public void showConfirmDialog(OnClickListener hintButtonClick, OnClickListener hintImageClick) { showPushHintDialog(hintButtonClick, hintImageClick); }

    /**
     * A negativeId of 0 selects a single-button row wired to positiveClick; any other value shows
     * two buttons. Both ids go through getString, so positiveId must be a valid string id in
     * either mode. Cancelable flags are not set here, so they stay as an earlier call on the same
     * Dialog left them.
     */
    @SuppressLint("NewApi")
    public void showTrueFalseDialog(String context_text, int positiveId, int negativeId, OnClickListener positiveClick, OnClickListener negativeClick) {
        // Skips showing a window on an Activity that is being closed.
        if (((Activity) context).isFinishing())
            return;
        // An existing dialog is reused: setContentView below replaces its content, and if it is
        // already on screen, show() keeps it visible with the new view.
        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        // Inflating with a null parent drops the root's layout params, so the LayoutParams given
        // to setContentView decide the size.
        View contentView = inflater.inflate(R.layout.dialog_basic, null);    //加载布局
        LinearLayout llTrueFalse = (LinearLayout) contentView.findViewById(R.id.ll_dialog_truefalse);
        LinearLayout llTrue=(LinearLayout) contentView.findViewById(R.id.ll_dialogonly);
        TextView tvText = (TextView) contentView.findViewById(R.id.dialog_tvText);
        Button btnPositive = (Button) contentView.findViewById(R.id.dialog_true);
        Button btnNegative = (Button) contentView.findViewById(R.id.dialog_cancle);
        Button btnOnly = (Button) contentView.findViewById(R.id.btn_dialog_onlytrue);
        tvText.setText(context_text);
        // For example, passing 0 as negativeId hides the two-button row and shows only btnOnly,
        // labelled with the string of positiveId.
        if(negativeId==0){
            llTrueFalse.setVisibility(View.GONE);
            llTrue.setVisibility(View.VISIBLE);
            btnOnly.setText(context.getResources().getString(positiveId));
        }else{
            llTrueFalse.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
            btnPositive.setText(context.getResources().getString(positiveId));
            btnNegative.setText(context.getResources().getString(negativeId));
        }

        // All three buttons get listeners whichever row is visible, and btnOnly shares
        // positiveClick, so one positive handler serves both layouts. None of these listeners
        // dismisses the dialog, so callers must call dismissDialog themselves.
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        btnOnly.setOnClickListener(positiveClick);
        // Width is three quarters of the display width in pixels, with integer division: a 1080 px
        // wide screen gives 1080 * 3 / 4 = 810 px. Height wraps the content.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.show();
    }


    /**
     * Same layout and button rules as showTrueFalseDialog. The one cancelable flag controls both
     * the back key and touches outside the dialog.
     */
    public void showCancelableDialog(String context_text, int positiveId, int negativeId, OnClickListener positiveClick, OnClickListener negativeClick, boolean cancelable) {
        if (((Activity) context).isFinishing())
            return;

        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_basic, null);    //加载布局
        LinearLayout llTrueFalse = (LinearLayout) contentView.findViewById(R.id.ll_dialog_truefalse);
        LinearLayout llTrue=(LinearLayout) contentView.findViewById(R.id.ll_dialogonly);
        TextView tvText = (TextView) contentView.findViewById(R.id.dialog_tvText);
        Button btnPositive = (Button) contentView.findViewById(R.id.dialog_true);
        Button btnNegative = (Button) contentView.findViewById(R.id.dialog_cancle);
        Button btnOnly = (Button) contentView.findViewById(R.id.btn_dialog_onlytrue);

        tvText.setText(context_text);
        if(negativeId==0){
            llTrueFalse.setVisibility(View.GONE);
            llTrue.setVisibility(View.VISIBLE);
            btnOnly.setText(context.getResources().getString(positiveId));
        }else{
            llTrueFalse.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
            btnPositive.setText(context.getResources().getString(positiveId));
            btnNegative.setText(context.getResources().getString(negativeId));
        }
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        btnOnly.setOnClickListener(positiveClick);
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        // These flags remain on the shared Dialog. A later method that does not set them, such as
        // showTrueFalseDialog, inherits them while the same instance is reused.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }


    /**
     * Only a showing dialog is cancelled and released. A dialog already hidden some other way, for
     * example by the back key, keeps its reference and is reused by the next show call. cancel()
     * also dismisses, so it fires any dismiss listener, such as the one showPushDialog installs.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Uses the PushDialog style only when this call creates the dialog. Type 0 shows a single
     * button, chosen by whether positiveText is empty; any other type shows both. Texts are plain
     * strings, not resource ids. Completion is not recorded here; showPushDialog must be called
     * afterwards.
     */
    public void initPushDialog(final int type, String context_text, String positiveText, String negativeText,
                               OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;

        if (dialog == null)
            dialog = new Dialog(context, R.style.PushDialog);
        View contentView = inflater.inflate(R.layout.dialog_push, null);    //加载布局
        TextView tvText = (TextView) contentView.findViewById(R.id.tv_pushmsgcontent);
        TextView btnPositive = (TextView) contentView.findViewById(R.id.push_dialog_true);
        TextView btnNegative = (TextView) contentView.findViewById(R.id.push_dialog_cancle);
        tvText.setText(context_text);

        // For example, type 0 with an empty positiveText shows only the negative button, with
        // widened margins. Type 0 with a non-empty positiveText shows only the positive button and
        // ignores negativeText.
        if (type == 0) {//只显示一个按钮
            if (StringUtils.isEmpty(positiveText)) {
                btnPositive.setVisibility(View.GONE);
                btnNegative.setVisibility(View.VISIBLE);
                setButtonMargins(btnNegative);
                btnNegative.setText(negativeText);
            } else {
                btnNegative.setVisibility(View.GONE);
                btnPositive.setVisibility(View.VISIBLE);
                setButtonMargins(btnPositive);
                btnPositive.setText(positiveText);
            }
        } else {//两个按钮都显示
            // In the two-button case no margins are changed, so the layout's own margins apply.
            btnPositive.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);

            btnPositive.setText(positiveText);
            btnNegative.setText(negativeText);
        }
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        // Push content is wider than the basic dialogs, at nine tenths of the screen: 1080 px
        // gives 1080 * 9 / 10 = 972 px.
        dialog.setContentView(
                contentView,
                new LayoutParams(width * 9 / 10, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.show();
    }

    /**
     * Assumes the button's parent is a LinearLayout; any other parent's params fail the cast.
     * Insets the lone button equally from both sides by the dp60 dimension.
     */
    private void setButtonMargins(TextView view) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        view.setLayoutParams(lp);
    }

    /**
     * Shows nothing itself. It attaches a dismiss listener to the current dialog so that closing
     * it calls markJpushFinished with the same type. With no dialog, the call is only logged, so
     * it must come after initPushDialog. The listener replaces any earlier dismiss listener on
     * that Dialog.
     */
    public void showPushDialog(final int type) {
        LogUtil.warn("JPush", "dismissPushDialogListener...type:" + type + " dialog:" + dialog);
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.warn("JPush", "onDismiss...type:" + type + " dialog:" + BasicDialogs.this.dialog);
                    markJpushFinished(type);
                }
            });
        }
    }

    /**
     * Unlike the other methods, always creates a new Dialog in Theme_MyDialog and stores it in the
     * shared field, whatever was there before. It sizes the window through its attributes rather
     * than through setContentView params.
     */
    public void showShareDialog(final ShareHelper2 share, ShareInfo shareInfo) {
        if (((Activity) context).isFinishing())
            return;

        // Read once here and captured by the share click listener, so later changes to shareInfo
        // do not affect it.
        final int bonusNum = shareInfo.getBonusNum();
        final String url = shareInfo.getShareUrl();

        dialog = new Dialog(context, R.style.Theme_MyDialog);

        View contentView = View.inflate(context, R.layout.dialog_bonus, null);

        contentView.findViewById(R.id.bt_bonus_share);
        TextView tvShare = (TextView) contentView.findViewById(R.id.bt_bonus_share);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.bt_bonus_cancel);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_bonus_msg);
        // The bonus count is turned into a string before formatting; for example, 5 becomes "5" in
        // both the message and the share text.
        tvContent.setText(String.format(context.getString(R.string.bl_bonus_msg), "" + bonusNum));

        final String shareContent = String.format(context.getString(R.string.bl_bonus_share_content), "" + bonusNum);
        tvShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 分享按钮
                share.shareWithImage("","快来领取优选商城福利啦~~",8,url,shareContent);
                // Closes the dialog right after handing the content to the share helper.
                dismissDialog();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Back key and outside touch both close this dialog.
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        // The width is set on the window at nine tenths of the display, so 1080 px gives 972 px,
        // and the height wraps the content.
        Window dialogWindow = dialog.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值

        // 自定义宽度
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        p.width = d.widthPixels * 9 / 10;

        // 自定义高度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // With CENTER gravity, y is an offset from the centre, so a negative value lifts the
        // dialog 40 dp above the middle.
        p.y = -DensityUtils.dip2px(context, 40.0F);
        dialogWindow.setAttributes(p);
        dialog.show();

    }


    /**
     * Shows a title and an optional message. The message is a CharSequence, so styled text keeps
     * its spans. Button listeners do not dismiss, and cancelable flags are not set.
     */
    public void showOrderUpdateDialog(String context_tv_title, CharSequence context_tv_msg, OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;

        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_order_update_cancel, null);    //加载布局
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_order_dialog_title);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_order_dialog_msg);
        Button btnPositive = (Button) contentView.findViewById(R.id.bt_order_dialog_ok);
        Button btnNegative = (Button) contentView.findViewById(R.id.bt_order_dialog_cancel);

        tv_title.setText(context_tv_title);
        tv_msg.setText(context_tv_msg);
        // TextUtils.isEmpty treats null and an empty message alike, and either one hides the
        // message view.
        if (TextUtils.isEmpty(context_tv_msg)) {
            tv_msg.setVisibility(View.GONE);
        } else {
            tv_msg.setVisibility(View.VISIBLE);
        }


        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);

        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.show();
    }


    /**
     * Title and body sizes are applied in sp only when above 0; otherwise the layout defaults
     * stay. The dialog cannot be closed by the back key or an outside touch, so the button
     * listeners must close it.
     */
    @SuppressLint("NewApi")
    public void showTitledDialogWithSizes(final String tvTitle, String context_text, int positiveId, int negativeId, int titleSize,
                                          int textSize, OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;
        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_basic2, null);    //加载布局
        LinearLayout llTrueFalse = (LinearLayout) contentView.findViewById(R.id.ll_dialog_truefalse);
        LinearLayout llTrue=(LinearLayout) contentView.findViewById(R.id.ll_dialogonly);
        TextView tvText = (TextView) contentView.findViewById(R.id.dialog_tvText);
        final TextView tvTitleV = (TextView) contentView.findViewById(R.id.dialog_tvTitle);
        Button btnPositive = (Button) contentView.findViewById(R.id.dialog_true);
        Button btnNegative = (Button) contentView.findViewById(R.id.dialog_cancle);
        Button btnOnly = (Button) contentView.findViewById(R.id.btn_dialog_onlytrue);

        tvTitleV.setText(tvTitle);
        tvText.setText(context_text);

        if (titleSize > 0)
            tvTitleV.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (textSize > 0)
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        //设置标题居左或居中
        tvTitleV.post(new Runnable() {
            @Override public void run() {
                // Runs after the view is laid out, when getLineCount reflects the wrapped text.
                // For example, a title that wraps to two lines is left-aligned, while a one-line
                // title is centred.
                if (tvTitleV.getLineCount() > 1) {
                    tvTitleV.setGravity(Gravity.LEFT);
                } else {
                    tvTitleV.setGravity(Gravity.CENTER);
                }
            }
        });


        if (negativeId == 0) {
            llTrueFalse.setVisibility(View.GONE);
            llTrue.setVisibility(View.VISIBLE);
            btnOnly.setText(context.getResources().getString(positiveId));
        } else {
            llTrueFalse.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
            btnPositive.setText(context.getResources().getString(positiveId));
            btnNegative.setText(context.getResources().getString(negativeId));
        }
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        btnOnly.setOnClickListener(positiveClick);
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }



    /**
     * Same layout as showTitledDialogWithSizes, but uses the layout's text sizes and title
     * alignment, and is likewise not cancelable.
     */
    @SuppressLint("NewApi")
    public void showTitledDialog(final String tvTitle, String context_text, int positiveId, int negativeId,
                                 OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;
        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_basic2, null);    //加载布局
        LinearLayout llTrueFalse = (LinearLayout) contentView.findViewById(R.id.ll_dialog_truefalse);
        LinearLayout llTrue=(LinearLayout) contentView.findViewById(R.id.ll_dialogonly);
        TextView tvText = (TextView) contentView.findViewById(R.id.dialog_tvText);
        TextView tvTitleV = (TextView) contentView.findViewById(R.id.dialog_tvTitle);
        Button btnPositive = (Button) contentView.findViewById(R.id.dialog_true);
        Button btnNegative = (Button) contentView.findViewById(R.id.dialog_cancle);
        Button btnOnly = (Button) contentView.findViewById(R.id.btn_dialog_onlytrue);

        tvTitleV.setText(tvTitle);
        tvText.setText(context_text);

        if (negativeId == 0) {
            llTrueFalse.setVisibility(View.GONE);
            llTrue.setVisibility(View.VISIBLE);
            btnOnly.setText(context.getResources().getString(positiveId));
        } else {
            llTrueFalse.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
            btnPositive.setText(context.getResources().getString(positiveId));
            btnNegative.setText(context.getResources().getString(negativeId));
        }
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        btnOnly.setOnClickListener(positiveClick);
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same as showTitledDialog, except that isCancelable sets both the back-key and outside-touch
     * behaviour.
     */
    @SuppressLint("NewApi")
    public void showTitledDialogCancelable(final String tvTitle, String context_text, int positiveId, int negativeId, boolean isCancelable,
                                           OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;
        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_basic2, null);    //加载布局
        LinearLayout llTrueFalse = (LinearLayout) contentView.findViewById(R.id.ll_dialog_truefalse);
        LinearLayout llTrue=(LinearLayout) contentView.findViewById(R.id.ll_dialogonly);
        TextView tvText = (TextView) contentView.findViewById(R.id.dialog_tvText);
        TextView tvTitleV = (TextView) contentView.findViewById(R.id.dialog_tvTitle);
        Button btnPositive = (Button) contentView.findViewById(R.id.dialog_true);
        Button btnNegative = (Button) contentView.findViewById(R.id.dialog_cancle);
        Button btnOnly = (Button) contentView.findViewById(R.id.btn_dialog_onlytrue);

        tvTitleV.setText(tvTitle);
        tvText.setText(context_text);

        if (negativeId == 0) {
            llTrueFalse.setVisibility(View.GONE);
            llTrue.setVisibility(View.VISIBLE);
            btnOnly.setText(context.getResources().getString(positiveId));
        } else {
            llTrueFalse.setVisibility(View.VISIBLE);
            llTrue.setVisibility(View.GONE);
            btnPositive.setText(context.getResources().getString(positiveId));
            btnNegative.setText(context.getResources().getString(negativeId));
        }
        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);
        btnOnly.setOnClickListener(positiveClick);
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }




    /**
     * Type 1 marks the home page push as done; every other type marks the general page flag. Each
     * flag keeps the time it was set. A storage failure is only logged.
     */
    public void markJpushFinished(int type) {
        try {
            if (type == 1) {
                DataStore.putBoolean("jpushFinishedHome", true);// 设置主页jpush窗口已执行
                DataStore.put("jpushFinishedHomeTime", System.currentTimeMillis());
            } else {
                DataStore.putBoolean("jpushFinishedAnything", true);// 设置页面jpush窗口已执行
                DataStore.put("jpushFinishedAnythingTime", System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogUtil.warn("Exception", e);
        }
    }



    /**
     * A non-empty errorMsg is shown in red. Otherwise the error view keeps the visibility its
     * layout gives it. The error view itself is handed to the PayPasswordView along with the
     * listener. The back key can close this dialog, but an outside touch cannot.
     */
    public void showPayPasswordDialog(String errorMsg,
                                      PayPasswordView.PasswordChangedListener paylistener, OnClickListener forgetListener) {
        if (((Activity) context).isFinishing())
            return;
        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);

        final View contentView = inflater.inflate(R.layout.dialog_pay_password, null);

        final TextView errorMsgView = (TextView) contentView.findViewById(R.id.tv_pay_pwd_msg);// 错误提示
        TextView forgetPassView = (TextView) contentView.findViewById(R.id.pay_forgetpwd); // 忘记密码
        ImageView iv_cancle = (ImageView) contentView.findViewById(R.id.iv_cancel_pay);
        PayPasswordView payView = (PayPasswordView) contentView.findViewById(R.id.pay_passwordview);

        if (StringUtils.isNotEmpty(errorMsg)) {
            errorMsgView.setVisibility(View.VISIBLE);
            errorMsgView.setText(errorMsg);
            errorMsgView.setTextColor(context.getResources().getColor(R.color.bl_color_red));
        }

        forgetPassView.setOnClickListener(forgetListener);
        payView.setPasswordListener(errorMsgView, paylistener);//监听密码回调
        // Focus goes to the password view so that it receives input as soon as the dialog appears.
        payView.requestFocus();
        payView.requestFocusFromTouch();

        iv_cancle.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Hides the keyboard before dismissing, because the password view had focus.
                ViewUtil.hideKeyboard(context, contentView);
                dismissDialog();
            }
        });
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * @param title 标题
     * @param codelistener 验证码输入监听
     * @param getCodeListener 获取验证码
     * @param paySetListener 设置密码监听
     * @param next 下一步按钮
     * @param dismisslistener 对话框消失回调
     */
    public void showSetPayPasswordDialog(String title, PayPasswordView.PasswordChangedListener codelistener, OnClickListener getCodeListener, PayPasswordView.PasswordChangedListener paySetListener,
                                         OnClickListener next, OnDismissListener dismisslistener) {
        if (((Activity) context).isFinishing())
            return;
        if (dialog == null)
            dialog = new Dialog(this.context, R.style.BasicDialog);

        final View contentView = inflater.inflate(R.layout.dialog_set_pay_pwd, null);

        final RelativeLayout codeView = (RelativeLayout) contentView.findViewById(R.id.rl_pay_pwd_code); // 显示验证码部分
        ImageView ivCancle = (ImageView) contentView.findViewById(R.id.iv_cancel_set_pay_code); // 显示验证码部分-取消图标
        TextView codeMsg = (TextView) contentView.findViewById(R.id.tv_set_pay_pwd_msg); // 显示消息部分
        PayPasswordView payCodeView = (PayPasswordView) contentView.findViewById(R.id.pv_set_code); // 验证码输入控件
        final TextView errorMsgView = (TextView) contentView.findViewById(R.id.tv_pay_pwd_code_error); // 错误提示信息
        final TextView getMessageCode = (TextView) contentView.findViewById(R.id.tv_get_code); // 获取验证码

        
        // The title is parsed as HTML, so markup in it is rendered and plain text shows as it is.
        codeMsg.setText(Html.fromHtml(title));

        RelativeLayout settingView = (RelativeLayout) contentView.findViewById(R.id.rl_pay_pwd_set); // 设置密码部分
        ImageView ivClose_setpwd = (ImageView) contentView.findViewById(R.id.iv_cancel_set_pay);// 关闭图标
        PayPasswordView payView = (PayPasswordView) contentView.findViewById(R.id.pv_pwd_set);
        TextView tv_sure_setpwd = (TextView) contentView.findViewById(R.id.tv_pay_pwd_sure);// 设置支付密码界面--确定按钮
        getMessageCode.setOnClickListener(getCodeListener);

        // Both PayPasswordViews get the whole content view, which holds both the code panel and
        // the password-setting panel, not just an error text view.
        payCodeView.setPasswordListener(contentView, codelistener);
        payCodeView.requestFocus();
        payCodeView.requestFocusFromTouch();

        tv_sure_setpwd.setOnClickListener(next);
        payView.setPasswordListener(contentView, paySetListener);

        // Both close icons hide the keyboard and then dismiss, which fires dismisslistener.
        ivCancle.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ViewUtil.hideKeyboard(context, contentView);
                dismissDialog();
            }
        });

        ivClose_setpwd.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                ViewUtil.hideKeyboard(context, contentView);
                dismissDialog();
            }
        });
        // The listener stays on this Dialog instance. If the back key closes the dialog without
        // dismissDialog, the instance is reused by the next show method, and its dismissal fires
        // this listener again.
        dialog.setOnDismissListener(dismisslistener);

        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Fixed-text layout with two caller listeners. Cancelable flags are inherited from any earlier
     * use of the same Dialog.
     */
    public void showSafeTipsDialog(OnClickListener positiveClick, OnClickListener negativeClick) {
        if (((Activity) context).isFinishing())
            return;

        if (dialog == null)
            dialog = new Dialog(context, R.style.BasicDialog);
        View contentView = inflater.inflate(R.layout.dialog_gift_safe_tips, null);    // 加载布局

        TextView btnPositive = (TextView) contentView.findViewById(R.id.gift_dialog_set);
        TextView btnNegative = (TextView) contentView.findViewById(R.id.gift_dialog_cancle);

        btnPositive.setOnClickListener(positiveClick);
        btnNegative.setOnClickListener(negativeClick);

        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;  //宽度
        dialog.setContentView(contentView, new LayoutParams(width * 3 / 4, LayoutParams.WRAP_CONTENT));   //高度自适应
        dialog.show();
    }

    /**
     * Uses the PushDialog style only when this call creates the dialog. The width comes from a
     * fixed dimension rather than a share of the screen. The dialog cannot be cancelled, so only
     * the two listeners can close it.
     */
    public void showPushHintDialog(OnClickListener hintButtonClick, OnClickListener hintImageClick) {
        if (((Activity) context).isFinishing())
            return;

        if (dialog == null)
            dialog = new Dialog(context, R.style.PushDialog);
        View contentView = inflater.inflate(R.layout.dialog_push_hint, null);    //加载布局
        TextView btnHint = (TextView) contentView.findViewById(R.id.dialog_push_hint_btn);
        ImageView imgHint = (ImageView) contentView.findViewById(R.id.dialog_push_hint_img);
        btnHint.setOnClickListener(hintButtonClick);
        imgHint.setOnClickListener(hintImageClick);
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        int width = (int) context.getResources().getDimension(R.dimen.dp240);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));   //高度自适应

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        // The window is checked for null before its attributes are changed; with CENTER gravity as
        // in the share dialog, a y of -20 dp would shift it upward.
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
            p.y = -DensityUtils.dip2px(context, 20.0F);
            dialogWindow.setAttributes(p);
        }
        dialog.show();
    }
}
