/*
 * Shows a product countdown in hours, minutes and seconds while the current time lies strictly
 * between a start and an end timestamp in milliseconds. startCountDown computes the remaining
 * milliseconds, renders them and starts a once-per-second TickHandler chain. Each tick subtracts
 * 1000 and re-renders, and the chain stops by hiding the view once the remainder reaches zero or
 * below. Outside the window, or with more than 99:59:59 left, the view is hidden and no chain
 * starts.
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

import java.lang.ref.WeakReference;

public class PrdDetailCountDown extends LinearLayout {
    private Context context;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private long remainingMillis;
    private long hours;
    private long minutes;
    private long seconds;

    private Handler tickHandler;
    /**
     * 359999 s in milliseconds, the longest time whose hour field fits two digits.
     */
    private final long maxMillis = 359999 * 1000L;
    private final long millisPerHour = 60 * 60 * 1000L;
    private final long millisPerMinute = 60 * 1000L;
    private final long millisPerSecond = 1000L;

    public PrdDetailCountDown(Context context) {
        this(context, null);
    }

    public PrdDetailCountDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrdDetailCountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    /**
     * 初始化布局相关
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_prddetail_countdown, this);
        hourView = (TextView) findViewById(R.id.tvHour);
        minuteView = (TextView) findViewById(R.id.tvMinute);
        secondView = (TextView) findViewById(R.id.tvSecond);
    }

    /**
     * 开始倒计时
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void startCountDown(long startTime, long endTime) {
        // A new start (a reload of the product) ends the chain of the previous one.
        if (tickHandler != null) {
            tickHandler.removeMessages(1);
        }
        long currentTime = System.currentTimeMillis();
        // Both bounds are exclusive and are compared against the device clock, so a product that
        // has not started or has already ended is hidden.
        if (currentTime > startTime && currentTime < endTime) {
            remainingMillis = endTime - currentTime;
            if (remainingMillis <= maxMillis) {
                setVisibility(View.VISIBLE);
                getShowTime();
                tickHandler = new TickHandler(this);
                Message msg = tickHandler.obtainMessage(1);
                tickHandler.sendMessageDelayed(msg, 1000);
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }

    }

    /**
     * 显示时间
     */
    private void getShowTime() {
        // Remaining time is truncated: 3,725,999 ms gives 1 h, 2 min and 5 s. Hours are not
        // wrapped at 24.
        hours = remainingMillis / millisPerHour;
        minutes = (remainingMillis - hours * millisPerHour) / millisPerMinute;
        seconds = (remainingMillis - hours * millisPerHour - minutes * millisPerMinute) / millisPerSecond;

        if (hours < 10) {
            hourView.setText("0" + hours);
        } else {
            hourView.setText("" + hours);
        }

        if (minutes < 10) {
            minuteView.setText("0" + minutes);
        } else {
            minuteView.setText("" + minutes);
        }

        if (seconds < 10) {
            secondView.setText("0" + seconds);
        } else {
            secondView.setText("" + seconds);
        }
    }

    static class TickHandler extends Handler {
        /**
         * Only a weak reference to the view, so a queued tick does not keep it reachable; once the
         * view is collected, the tick is ignored and the chain stops.
         */
        WeakReference<PrdDetailCountDown> ownerRef;

        TickHandler(PrdDetailCountDown owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PrdDetailCountDown owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case 1:
                        // The value is rendered before the stop test. Example: 2,500 ms shows 02,
                        // then 01, then 00 with 500 left. On the next tick, -500 renders 00 again
                        // and the view is hidden.
                        owner.remainingMillis -= 1000;
                        owner.getShowTime();
                        if (owner.remainingMillis > 0) {
                            Message message = owner.tickHandler.obtainMessage(1);
                            owner.tickHandler.sendMessageDelayed(message, 1000);
                        } else {
                            owner.setVisibility(View.GONE);
                            owner.tickHandler.removeMessages(1);
                        }
                        break;
                }
            }
        }
    }
}
