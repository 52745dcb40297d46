/*
 * Keeps the locally stored React Native bundle and checks the server for updates. init must run
 * first, because it stores the context, creates the BundleStorage and sets bundleDir to the app's
 * files directory. The static entry points do nothing, and getLocalBundle returns null, until
 * getInstance has created the instance.
 */
package com.android.benlai.react.update;

import android.content.Context;

import com.android.benlai.bean.Basebean;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;

public class BundleUpdater {
    private static BundleUpdater instance = null;

    /**
     * Protected and static, so other classes in this package can read it; null until init runs.
     */
    protected static String bundleDir = null;
    private BundleStorage storage = null;
    private Context context = null;

    public synchronized static BundleUpdater getInstance() {
        if (instance == null) {
            instance = new BundleUpdater();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        storage = new BundleStorage(this.context);

        bundleDir = context.getFilesDir().getAbsolutePath();
    }

    /**
     * 调用入口
     *
     * @return 本地的bundle，没有时为null
     */
    public static String getLocalBundle() {
        if (instance == null) return null;
        return instance.readLocalBundle();
    }

    private String readLocalBundle() {
        String content = storage.readBundle("index.android.bundle");
        // An empty read counts as no bundle, so storage is cleared and null is returned instead of
        // the empty text.
        if ("".equals(content)) {// 本地不存在bundle文件
            storage.clear();// 本地清除
            content = null;
        }
        return content;
    }

    /**
     * 调用入口
     */
    public static void checkUpdate() {
        if (instance == null) return;
        instance.fetchUpdate();
    }

    private void fetchUpdate() {
        LogUtil.warn("statTime", "checkUpdate starttime" + System.currentTimeMillis());
        new HotfixRequest(context).requestHotfix(new RequestCallback() {
            @Override
            public void onSuccess(Basebean bsbean, String result) {
                LogUtil.warn("statTime", "checkUpdate endtime" + System.currentTimeMillis());
                if (bsbean != null) {
                    UpdateInfo info = JsonUtil.parseObject(bsbean.getData(), UpdateInfo.class);
                    // An update is applied only if it was parsed and carries content; otherwise
                    // storage stays as it is.
                    if (info != null && info.getContent() != null){
                        storage.applyUpdate(info);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean bsbean) {
                LogUtil.warn("statTime", "checkUpdate endtime" + System.currentTimeMillis());
            }
        });
    }
}
