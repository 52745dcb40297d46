/*
 * Shows a remaining time in seconds as hours, minutes and seconds and counts it down once per
 * second. startCountDown cancels any earlier run, renders the start value and posts a message to a
 * CountDownHandler. The handler decrements remainingSeconds, re-renders and reposts itself until
 * the value drops below zero, then calls the shared listener. Durations over 99:59:59 hide the
 * view instead of counting.
 */
package com.android.benlai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * OrderPayCountDown
 */

public class OrderPayCountDown extends LinearLayout {
    private Context context;
    private TextView hourView, hourNameView;
    private TextView minuteView;
    private TextView secondView;

    private long remainingSeconds;

    /**
     * Static, so one listener is shared by every instance: setListener on any of them replaces it
     * for all, and notifyFinished reads it without an instance.
     */
    private static CountDownListener listener = null;
    private Handler countDownHandler;
    /**
     * 359999 s is 99 h 59 min 59 s, the largest value whose hour field fits two digits.
     */
    private final long maxDuration = 359999L;
    private final long secondsPerDay = 24 * 60 * 60;
    private final long secondsPerHour = 60 * 60;
    private final long secondsPerMinute = 60;
    private final long secondUnit = 1L;

    public OrderPayCountDown(Context context) {
        this(context, null);
    }

    public OrderPayCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayCountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }


    /**
     * 初始化布局相关
     */
    private void initViews() {
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.view_orderpay_countdown, this);
        hourView = (TextView) findViewById(R.id.tv_payHour);
        hourNameView = (TextView) findViewById(R.id.tv_payHourName);
        minuteView = (TextView) v.findViewById(R.id.tv_payMinute);
        secondView =(TextView)v.findViewById(R.id.tv_paySecond);
    }

    public CountDownListener getListener() {
        return listener;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }


    /**
     * 开始倒计时
     *
     * @param duration 时长，秒
     */
    public void startCountDown(long duration) {
        // Removes the previous handler's pending tick, so two chains never decrement the same
        // counter.
        cancelCountDown();
        remainingSeconds = duration;
        if (remainingSeconds <= maxDuration) {
            setVisibility(View.VISIBLE);
            getShowTime();
            // A new handler is made for each start, and cancelCountDown clears only the latest
            // one.
            countDownHandler = new CountDownHandler(this);
            Message msg = countDownHandler.obtainMessage(1);
            countDownHandler.sendMessageDelayed(msg, 1000);
        } else {
            setVisibility(View.GONE);
        }

    }

    /**
     * 显示时间
     */
    private void getShowTime() {
        // Hours are not wrapped at one day; with the 359999 s cap they stay within two digits
        // (90000 s shows 25:00:00).
        int hour = (int) (remainingSeconds / secondsPerHour);
        // Example: 3725 s gives hour 1, minute 2 and second 5, shown as 01, 02 and 05.
        int minute = (int) ((remainingSeconds % secondsPerHour) / secondsPerMinute);
        int second = (int) ((remainingSeconds % secondsPerMinute) / secondUnit);
        LogUtil.warn("SubOrderPayActivity", "getShowTime hour" + hour + "minute:" + minute + "second:" + second);
        String hourStr = "" + (hour < 10 ? "0" + hour : hour);
        String minuteStr = "" + (minute < 10 ? "0" + minute : minute);
        String secondStr = "" + ((second < 10) ? "0" + second : second);
        // Below one hour the hour field and its label are both hidden, so only minutes and seconds
        // show.
        if (hour <= 0) {
            hourView.setVisibility(GONE);
            hourNameView.setVisibility(GONE);
        } else {
            hourView.setVisibility(VISIBLE);
            hourNameView.setVisibility(VISIBLE);

            hourView.setText(hourStr);
        }

        minuteView.setText(minuteStr);
        secondView.setText(secondStr);
    }


    private static void notifyFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }


    private static class CountDownHandler extends Handler {
        /**
         * Only a weak reference to the view, so a queued message does not keep it reachable; once
         * the view is collected, the message is ignored and the chain stops.
         */
        WeakReference<OrderPayCountDown> ownerRef;

        CountDownHandler(OrderPayCountDown owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderPayCountDown owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case 1:
                        // The value is decremented before it is tested. A duration of 0 renders
                        // 00:00 at start and finishes on the first tick. A duration of 3 shows 03,
                        // 02, 01 and 00, then finishes on the fourth tick.
                        owner.remainingSeconds--;
                        if (owner.remainingSeconds >= 0) {
                            owner.getShowTime();
                            Message message = owner.countDownHandler.obtainMessage(1);
                            owner.countDownHandler.sendMessageDelayed(message, 1000);
                        } else {
                            owner.countDownHandler.removeMessages(1);
                            owner.countDownHandler.removeCallbacksAndMessages(null);
                            // The display stays at 00 and the view stays visible; only the
                            // listener is told.
                            notifyFinished();
                        }
                        break;
                }
            }
        }
    }


    /**
     * 倒计时回调
     */
    public interface CountDownListener {
        void onFinished();
    }
}
