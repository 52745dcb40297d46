/*
 * Shows a countdown overlay with two-digit hour, minute and second fields over an image and counts
 * it down once per second. The view must be inflated with a MainActivity as its context, and it
 * registers itself there as the countdown callback, so the activity drives it through
 * startCountdown and stopCountdown. A start sets restTime and posts a delayed message to a
 * CountdownHandler. That handler subtracts a second, redraws through getShowTime and reposts
 * itself until the time runs out. Both callbacks act on the view passed to them, not on this.
 */
package com.android.benlai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;

import java.lang.ref.WeakReference;

/**
 * 首页倒计时图
 */
public class HomeCountdownImg extends RelativeLayout implements MainActivity.CountdownCallback {
    /**
     * Holds its owner only weakly, so pending tick messages do not keep a detached view alive;
     * once the view is collected, later ticks do nothing.
     */
    static class CountdownHandler extends Handler {

        //WeakReference to the outer class's instance.
        WeakReference<HomeCountdownImg> ownerRef ;

        CountdownHandler(HomeCountdownImg taskCountdownService) {
            ownerRef = new WeakReference<>(taskCountdownService);
        }

        @Override
        public void handleMessage(Message msgs) {
            HomeCountdownImg taskCountdownService = ownerRef.get();
            if (taskCountdownService != null) {
                switch (msgs.what) {
                    case 1:
                        //每隔一秒获取剩余时间
                        taskCountdownService.setRestTime(taskCountdownService.getRestTime() - 1000);
                        taskCountdownService.getShowTime();
                        // The display is redrawn before this check, so the last tick shows
                        // 00:00:00 before the overlay is hidden; e.g. 400 ms left becomes -600,
                        // and -600 / 1000 truncates to 0.
                        if(taskCountdownService.getRestTime() > 0){
                            Message msg = taskCountdownService.getMyHandler().obtainMessage(1);
                            taskCountdownService.getMyHandler().sendMessageDelayed(msg, 1000);
                        }else{
                            //隐藏定时器
                            taskCountdownService.getLlCountdown().setVisibility(View.GONE);

                            //清除消息队列的消息
                            taskCountdownService.getMyHandler().removeMessages(1);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private MainActivity activity;

    private ImageView imageView;

    private LinearLayout llCountdown;
    private TextView tvHour,tvMinute,tvSecond;

    //倒计时
    private Handler myHandler;


    private long hour;
    private long minute;
    private long second;
    private long restTime;
    /**
     * 99:59:59 in milliseconds, i.e. 359,999,000, the longest time the two-digit hour field can
     * show.
     */
    private final long maxRestMillis = 99 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000;
    private final long millisPerHour = 60 * 60 * 1000;
    private final long millisPerMinute = 60 * 1000;
    private final long millisPerSecond = 1000;
    /**
     * Set when a countdown starts and cleared by stopCountdown.
     */
    private boolean startCount;


    public HomeCountdownImg(Context context) {
        this(context, null);
    }

    public HomeCountdownImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCountdownImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cast requires a MainActivity context; any other context throws ClassCastException
        // here.
        activity = (MainActivity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_countdown_img, this);

        imageView = (ImageView) findViewById(R.id.ivCountdown);
        llCountdown = (LinearLayout)findViewById(R.id.llCountdown);

        tvHour = (TextView)findViewById(R.id.tvHour);
        tvMinute = (TextView)findViewById(R.id.tvMinute);
        tvSecond = (TextView)findViewById(R.id.tvSecond);

        ((MainActivity)context).setCountdownCallback(this);
    }

    @Override
    public void startCountdown(long countdownStartTime, long countdownEndTime, HomeCountdownImg homeCountdownImg) {
        long currentTime = System.currentTimeMillis();
        // The countdown shows only when the current time falls strictly between start and end;
        // before the start, or at or after the end, the overlay is hidden.
        if(currentTime > countdownStartTime && currentTime < countdownEndTime) {
            //获取剩余时间(毫秒)=活动结束时间minus当前时间
            homeCountdownImg.setRestTime(countdownEndTime - currentTime);

            //判断剩余时间是否超过99:59:59
            if(homeCountdownImg.getRestTime() <= maxRestMillis) {

                homeCountdownImg.getLlCountdown().setVisibility(View.VISIBLE);
                homeCountdownImg.getShowTime();
                //使用handler实现数字滚动
                homeCountdownImg.setMyHandler(new CountdownHandler(homeCountdownImg));
                // The first tick is posted one second out because the current value has just been
                // drawn.
                Message msg = homeCountdownImg.getMyHandler().obtainMessage(1);
                homeCountdownImg.getMyHandler().sendMessageDelayed(msg, 1000);
                homeCountdownImg.setStartCount(true);
            } else{
                //超过最大时间不显示倒计时
                homeCountdownImg.getLlCountdown().setVisibility(View.GONE);
            }
        } else{
            //不显示倒计时
            homeCountdownImg.getLlCountdown().setVisibility(View.GONE);
        }
    }

    @Override
    public void stopCountdown(HomeCountdownImg homeCountdownImg) {
        // Zeroing restTime and removing pending tick messages stops the loop; the handler is
        // dropped so that the next start creates a new one.
        homeCountdownImg.setRestTime(0);
        homeCountdownImg.setStartCount(false);

        homeCountdownImg.getLlCountdown().setVisibility(View.GONE);
        if(homeCountdownImg.getMyHandler() != null) {
            homeCountdownImg.getMyHandler().removeMessages(1);
            homeCountdownImg.setMyHandler(null);
        }
    }

    /**
     * Splits restTime into whole hours, minutes and seconds by successive remainders, dropping
     * leftover milliseconds; e.g. 3,725,500 ms gives 1 h with 125,500 left, then 2 min with 5,500
     * left, then 5 s, shown as 01:02:05.
     */
    private void getShowTime() {
        hour = getRestTime() / millisPerHour;
        minute = (getRestTime() - getHour() * millisPerHour)
                / millisPerMinute;
        second = (getRestTime() - getHour() * millisPerHour
                - getMinute() * millisPerMinute) / millisPerSecond;

        setHour(hour);
        setMinute(minute);
        setSecond(second);

        // Values below 10 get a leading zero; hours never exceed 99 because longer countdowns are
        // never started.
        getTvHour().setText(hour < 10 ? "0" + hour : hour + "");
        getTvMinute().setText(minute < 10 ? "0" + minute : minute + "");
        getTvSecond().setText(second < 10 ? "0" + second : second + "");
    }




    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public LinearLayout getLlCountdown() {
        return llCountdown;
    }

    public void setLlCountdown(LinearLayout llCountdown) {
        this.llCountdown = llCountdown;
    }

    public TextView getTvHour() {
        return tvHour;
    }

    public void setTvHour(TextView tvHour) {
        this.tvHour = tvHour;
    }

    public TextView getTvMinute() {
        return tvMinute;
    }

    public void setTvMinute(TextView tvMinute) {
        this.tvMinute = tvMinute;
    }

    public TextView getTvSecond() {
        return tvSecond;
    }

    public void setTvSecond(TextView tvSecond) {
        this.tvSecond = tvSecond;
    }

    public long getHour() {
        return hour;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public long getMinute() {
        return minute;
    }

    public void setMinute(long minute) {
        this.minute = minute;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public boolean isStartCount() {
        return startCount;
    }

    public void setStartCount(boolean startCount) {
        this.startCount = startCount;
    }

    public Handler getMyHandler() {
        return myHandler;
    }

    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }


}
