/*
 * Connects the main screen to its data sources. bindBottomBar subscribes an observer to bottom
 * navigation config changes, and each String config starts a config fetch and a bottom navigation
 * request. On success that request stores the returned config and its version under keys derived
 * from the config, or applies the stored copy again when the response is empty, then refreshes
 * both cart counts. Update checks and cart counts go through a MainRepository the presenter
 * creates itself. release clears the view and unsubscribes the observer.
 */
package com.android.benlai.activity.main;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UpdateVersion;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.request.StoreConfigRequest;
import com.android.benlai.request.BottomNavigationRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.callback.UpdateCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;

import java.util.Observable;
import java.util.Observer;

public class MainPresenterImpl implements MainPresenter {

    private MainView view;
    private MainModel model;

    private String pageId;

    // 底部导航相关
    private BottomNavigationRequest versionChecker;
    /**
     * Both request objects are created on first use and then reused for later config changes.
     */
    private StoreConfigRequest configStore;

    public MainPresenterImpl(MainView view, String pageId) {
        this.view = view;
        this.pageId = pageId;
        this.model = new MainRepository();
    }

    /**
     * 绑定底部导航
     */
    @Override
    public void bindBottomBar(ViewGroup container) {
        // 订阅底部导航配置变化通知
        NotificationCenter.getInstance().addObserver("bottomconfig_changed", bottomConfigObserver);
    }

    /**
     * 底部导航配置变化观察者
     */
    Observer bottomConfigObserver = new Observer() {
        @Override
        public void update(Observable o, Object config) {
            // Only String payloads are acted on; anything else, including null, is dropped.
            if (config != null && config instanceof String) {
                String bottomJSONData = (String) config;
                // saveConfig and checkVersion both start from the same JSON, and neither waits for
                // the other.
                saveConfig(bottomJSONData);
                checkVersion(bottomJSONData);
            }
        }
    };

    /**
     * 检查版本更新
     */
    private void checkVersion(final String bottomJSONData) {
        if (versionChecker == null) {
            versionChecker = new BottomNavigationRequest();
        }

        versionChecker.loadBottomNavigation(bottomJSONData, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                System.out.println("_____----------------开始");
                DataStoreHelper dataStoreHelper = DataStoreHelper.getInstance();

                // An empty response means nothing new, so the config last stored under this JSON's
                // config key is applied again instead.
                if (TextUtils.isEmpty(data)) {
                    if (view != null) {
                        view.showLoading();
                    }
                    dataStoreHelper.saveConfig(DataStore.getString(DataStoreHelper.configKey(bottomJSONData)));
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Cart counts are refreshed in both branches, so they follow whichever config
                    // was applied.
                    refreshCartCount();
                    System.out.println("_____----------------结束");
                } else {
                    dataStoreHelper.saveConfig(data);
                    if (view != null) {
                        view.hideLoading();
                    }
                    refreshCartCount();

                    String versionNumber = dataStoreHelper.getVersion();
                    LogUtil.warn("MainPresenter", "versionNumber" + versionNumber + "data" + data);

                    // The response, and the version read back after saveConfig, are stored under
                    // keys derived from the incoming JSON; the empty-response branch reads from
                    // the same key later.
                    DataStore.putString(DataStoreHelper.configKey(bottomJSONData), data);
                    DataStore.putString(DataStoreHelper.versionKey(bottomJSONData), dataStoreHelper.getVersion());
                    System.out.println("_____----------------结束");
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A failure only hides loading; the previous config stays in effect and cart
                // counts are not refreshed.
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 保存底部导航配置
     */
    public void saveConfig(final String bottomJSONData) {
        if (configStore == null) {
            configStore = new StoreConfigRequest();
        }
        // Runs on every config change notification, using this presenter's page id.
        configStore.fetchConfig(bottomJSONData, pageId);
    }

    @Override
    public void checkUpdate(String versionName, boolean showProgress, final UpdateCallback callback) {
        // Update results are taken from onFailure, where the response code picks the outcome: "1"
        // forces an update, "2" offers an optional one, and any other code reports no update.
        // Nothing is done on success.
        model.checkAppUpdate(versionName, showProgress, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // With no bean, data that cannot be parsed, or an empty download URL, the callback
                // is never called, so callers must not wait on it.
                if (basebean != null) {
                    UpdateVersion updateVersion = JsonUtil.parseObject(basebean.getData(), UpdateVersion.class);

                    if (updateVersion != null) {
                        String updateNote = updateVersion.getUpdateNote();

                        if (updateVersion == null || TextUtils.isEmpty(updateVersion.getAppDownloadUrl())) {
                            return;
                        }

                        String appDownloadUrl = updateVersion.getAppDownloadUrl();

                        if ("1".equals(code)) {
                            callback.onForceUpdate(appDownloadUrl, updateNote);
                        } else if ("2".equals(code)) {
                            callback.onOptionalUpdate(appDownloadUrl, updateNote);
                        } else {
                            callback.onNoUpdate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refreshCartCount() {
        // Both cart requests go through the same MainRepository, and each call clears and refills
        // its parameters before sending.
        model.loadCartCount(pageId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // The view is checked for null, so a success after release() does nothing.
                if (view != null) {
                    view.onCartCountLoaded(data);
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                if (view != null) {
                    // A failed request still reaches the view, with an empty value standing for
                    // the failure.
                    view.onCartCountLoaded("");
                }
            }
        });

        model.loadCartCountLianhua(pageId, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                if (view != null) {
                    view.onCartCountLianhuaLoaded(data);
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                if (view != null) {
                    view.onCartCountLianhuaLoaded("");
                }
            }
        });
    }

    @Override
    public void release() {
        // The view null checks in the callbacks depend on this assignment.
        view = null;
        // Sets check_update_key to true on every release; the observer removed below must be the
        // same instance that bindBottomBar added.
        DataStore.putBoolean("check_update_key", true);

        // 取消底部导航配置变化通知订阅
        NotificationCenter.getInstance().removeObserver("bottomconfig_changed", bottomConfigObserver);
    }
}
