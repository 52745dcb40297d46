/*
 * Installs a single static instance as the process-wide default uncaught-exception handler and
 * keeps the previous default. On a crash it first records the exception through
 * StatServiceManage.onException, then writes a timestamped stack trace through LogUtil and passes
 * the throwable on to the previous handler. init must run before a crash, so that the context and
 * the previous handler are set.
 */
package com.android.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCrashHandler extends BasicApplication implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler defaultExceptionHandler; // 系统默认的UncaughtException处理类
    private static MyCrashHandler crashHandler = new MyCrashHandler();
    private Context context;// 程序的Context对象

    /** 保证只有一个CrashHandler实例 */
    private MyCrashHandler() {}

    /** 获取CrashHandler实例 ,单例模式 */
    public static MyCrashHandler getInstanceMyCrashHandler() {
        return crashHandler;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // Saved before the replacement so that handleException can still hand the crash to the
        // previous handler.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Stats come first, so the crash event is queued and handed to the upload service before
        // the previous handler is called.
        StatServiceManage.onException(context, thread, ex);
        if (!handleException(thread, ex) && defaultExceptionHandler != null) {
            System.exit(0);
            Intent it = new Intent(this,MainActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }       
    }

    /**
     *  记录错误信息后交给系统默认的异常处理器.
     * @param ex
     * @return 始终返回true.
     */
    @SuppressLint("SimpleDateFormat")
	private boolean handleException(Thread thread, Throwable ex) {
		// The clock is read twice, once for the raw millis and once for the formatted date.
		long timeMillis = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
		String date = dateFormat.format(new Date(
				System.currentTimeMillis()));
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String result = sw.toString();

		// Each entry joins the epoch millis, the formatted local date-time and the full stack
		// trace, with no separator between the millis and the date.
		LogUtil.print(timeMillis + date + result + "\n");
        //交给系统默认的异常处理器去结束程序
        defaultExceptionHandler.uncaughtException(thread, ex);
        
        return true;
    }

}
