/*
 * Loads one home category tab and reports it to a HomeCategoryListener. Each loadCategory call
 * reuses the single CategoryItemRequest built in the constructor. On success it parses the raw
 * response string into a HomeTab and forwards it to the listener.
 */
package com.android.benlai.fragment.home.tabfragment;

import com.android.benlai.bean.Basebean;
import com.android.benlai.fragment.home.model.HomeTab;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;

/**
 * Home Category Presenter
 */
public class CategoryPresenter {
    private CategoryItemRequest request;
    private HomeCategoryListener listener;

    public CategoryPresenter(HomeCategoryListener listener) {
        this.listener = listener;
        this.request = new CategoryItemRequest();
    }

    public void loadCategory(String id, String pageId, boolean isShowLoading) {
        request.loadCategoryItems(id, pageId, isShowLoading, new RequestCallback() {
            @Override
            public void onSuccess(Basebean result, String response) {
                // Parsing reads the response text rather than result. A null parse is dropped and
                // onFailure does nothing, so the listener hears only of tabs that parsed.
                HomeTab categoryBean = JsonUtil.parseObject(response, HomeTab.class);
                if (categoryBean != null) {
                    listener.onCategoryLoaded(categoryBean);
                }
            }

            @Override
            public void onFailure(String code, String message, Basebean result) {

            }
        });
    }
}
