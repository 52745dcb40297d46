/*
 * Application singleton that hosts React Native, keeps the font scale at 1, and runs all app-wide
 * setup in onCreate. onCreate stores the instance in a static context for getThis and the screen
 * measurement. It then loads the config files and starts JPush, DataStore, Baidu statistics, the
 * camera manager, Stetho and HTTP. After that it records the screen size, sets up the bundle
 * updater and image loader, and finally installs a crash handler as the default uncaught exception
 * handler. The React host loads its JS bundle path from BundleUpdater and keeps developer support
 * off.
 */
package com.android.benlai.basic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.multidex.MultiDexApplication;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.android.benlai.config.DebugConfig;
import com.android.benlai.data.AppConfig;
import com.android.benlai.data.PridadorDatabaseHelper;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.DeepLinkConfig;
import com.android.benlai.data.ModuleConfig;
import com.android.benlai.data.UserSession;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.react.PridadorReactPackage;
import com.android.benlai.react.update.BundleUpdater;
import com.android.benlai.util.ScreenUtil;
import com.android.statistics.MyCrashHandler;
import com.baidu.mobstat.StatService;
import com.pridador.android.camera.ManagerInitializer;
import com.pridador.android.http.HttpManager;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.stetho.Stetho;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;
import java.util.List;

public class BasicApplication extends MultiDexApplication implements ReactApplication {

    /**
     * Released through OpenHelperManager and set back to null in destroyDataHelper when it is
     * non-null.
     */
    private PridadorDatabaseHelper dbHelper = null;

    //屏幕宽度
    private int screenWidth = 0;

    //屏幕高度
    private int screenHeight = 0;

    //context对象
    private static Context context = null;

    /**
     * The React host loads the bundle file BundleUpdater reports as local and never enables
     * developer support.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

        @Override
        protected boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected String getJSBundleFile() {
            return BundleUpdater.getLocalBundle();
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Both packages are registered with every React instance this host creates.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new PridadorReactPackage()
            );
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // fontScale is reapplied after every configuration change, so the system font size setting
        // does not resize text.
        keepFontScaleNormal();
    }

    /**
     * 获取application的唯一实例
     */
    public static BasicApplication getThis() {
        // Returns the instance stored in onCreate, or null if onCreate has not run yet.
        return (BasicApplication) (context instanceof BasicApplication ? context : context);
    }

    /**
     * 用于确保fontScale不会变更
     */
    private void keepFontScaleNormal() {
        Configuration configuration = getResources().getConfiguration();
        // Writes fontScale 1 back into this application's own resources.
        configuration.fontScale = 1;
        BasicApplication.this.getResources().updateConfiguration(configuration, null);
    }

    @Override
    public void onCreate() {
        try {
            // Forces AsyncTask's class initialization here, on the main thread, before any other
            // code can trigger it.
            Class.forName("android.os.AsyncTask");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
        keepFontScaleNormal();

        // Set before the rest of setup, because getThis and setScreenWH read this static field
        // during it.
        context = this;
        //读取配置文件
        AppConfig.getInstance().copyConfigFile(this);
        AppConfig.getInstance().initFromStore();
        DeepLinkConfig.getInstance().initDeepLinkConfig(BasicApplication.this);
        ModuleConfig.getInstance().copyModuleConfig(this);
        //初始化JPush
        JPushInterface.setDebugMode(DebugConfig.JPUSH_DEBUG);
        JPushInterface.init(this);
        DataStore.init();
        UserSession.getInstance().checkVersion();
        //开启百度统计调试
        StatService.setDebugOn(DebugConfig.STAT_DEBUG);
        StatService.setAppChannel(this, ScreenUtil.getAppChannel(), true);
        //摄像头初始化
        ManagerInitializer.i.init(getApplicationContext());
        Stetho.initializeWithDefaults(this);
        //初始化http
        HttpManager.init(this, DebugConfig.HTTP_DEBUG);
        //获得屏幕宽高
        setScreenWH();

        BundleUpdater.getInstance().init(context);
        ImageLoader.init(context);

        // The crash handler is installed last and replaces the default handler for every thread.
        MyCrashHandler crashHandler = MyCrashHandler.getInstanceMyCrashHandler();
        crashHandler.init(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on devices the
        // database helper is not released here.
        destroyDataHelper();
        super.onTerminate();
    }

    /**
     * 关闭数据库链接
     */
    private synchronized void destroyDataHelper() {
        // Synchronized and null-checked, so the helper is released at most once.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    /**
     * 设置屏幕的宽高
     */
    public void setScreenWH() {
        try {
            // Reads the static context, so it must run after onCreate has set it; on any failure
            // both sizes fall back to 0.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } catch (Exception e) {
            e.printStackTrace();
            screenWidth = 0;
            screenHeight = 0;
        }
    }

    /**
     * Stays 0 until setScreenWH succeeds.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
