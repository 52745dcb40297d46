/*
 * Requests page 1 of the user's collections, with up to PAGE_SIZE rows. showCollections then
 * rebuilds the count, tips, list and empty view from each answer. CollectionAdapter reports row
 * actions back through the CollectionListener methods here. Editing the notify switches and
 * deleting a row both call the server and, on success, reload the whole list instead of patching
 * rows, so after a successful change the screen shows the server's state. Failures only show a
 * toast.
 */
package com.android.benlai.activity.usercollection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.adapter.CollectionAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CollectionInfo;
import com.android.benlai.bean.CollectionTotal;
import com.android.benlai.callback.CollectionListener;
import com.android.benlai.request.CollectionRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected products in swipe rows (CollectionAdapter). A row opens the product,
 * its cart icon adds it to the cart, its delete button removes it after a confirmation, and its
 * notify panel sends the price-drop and arrival switches with the phone the notice goes to.
 */
public class CollectionActivity extends BasicActivity implements CollectionListener {

    /**
     * Only page 1 is ever requested, so at most 100 collections are listed.
     */
    private static final int PAGE_SIZE = 100;

    private TextView countText;
    private TextView tipsText;
    private ListView collectionList;
    private TextView emptyText;

    /**
     * Each showCollections replaces this list rather than clearing it, and the adapter receives
     * the new list through setCollections.
     */
    private List<CollectionInfo> collections = new ArrayList<>();
    private CollectionAdapter collectionAdapter;
    private CollectionRequest request;
    /**
     * The phone the server suggests for rows that have none.
     */
    private String defaultCellphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        loadCollections();
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_collection_title));
        countText = (TextView) findViewById(R.id.tv_collection_count);
        tipsText = (TextView) findViewById(R.id.tv_collection_tips);
        collectionList = (ListView) findViewById(R.id.lv_collections);
        emptyText = (TextView) findViewById(R.id.tv_collection_empty);
        collectionAdapter = new CollectionAdapter(this, collections);
        collectionAdapter.setActionListener(this);
        collectionList.setAdapter(collectionAdapter);
        request = new CollectionRequest(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadCollections() {
        request.loadCollections(1, PAGE_SIZE, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An empty body is treated like a failure: it gives a null total, which
                // showCollections turns into an empty screen.
                CollectionTotal total = TextUtils.isEmpty(json) ? null : JsonUtil.parseObject(json, CollectionTotal.class);
                showCollections(total);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
                // A failed load also clears the screen, so old rows are not left behind after an
                // error.
                showCollections(null);
            }
        });
    }

    private void showCollections(CollectionTotal total) {
        List<CollectionInfo> list = new ArrayList<>();
        // Either a null total or a null wish list gives zero rows.
        if (total != null && total.getWishList() != null) {
            list.addAll(total.getWishList());
        }
        defaultCellphone = total == null ? null : total.getDefaultCellphone();
        // Rows with a blank phone get defaultCellphone written into the parsed object, so the
        // notify panel starts with a phone. If the server sent no default, those rows keep null.
        for (CollectionInfo info : list) {
            if (TextUtils.isEmpty(info.getCellphone())) {
                info.setCellphone(defaultCellphone);
            }
        }
        collections = list;
        collectionAdapter.setCollections(collections);
        // The count is the number of rows shown, for example 0 after a failed load.
        countText.setText(getString(R.string.bl_collection_count, list.size()));
        String tips = total == null ? null : total.getNotifyListTips();
        tipsText.setText(tips);
        // Tips are hidden when null or empty, which is always the case after a failed load.
        tipsText.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        // The empty text and the list are always shown opposite each other.
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        collectionList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCollectionClick(CollectionInfo collection) {
        ProductDetailActivity.start(this, collection.getProductSysNo(), "");
    }

    @Override
    public void onCollectionCheckChanged(CollectionInfo collection, View v, boolean isChecked) {
        // Adds one unit whatever the value of isChecked, and passes the inherited cart icon's
        // badge view to CartUtils.
        CartUtils.addToCart(this, collection.getProductSysNo(), 1, cartIcon.badgeView);
    }

    @Override
    public void onCollectionEdit(final CollectionInfo collection, String desc) {
        hideSoftInput();
        // Sends the row's current lowerprice and arrivalProduct values together with desc. The row
        // object itself is not changed here.
        request.setNotify(collection.getProductSysNo(), collection.getLowerprice(), collection.getArrivalProduct(),
                desc, true, new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean data, String json) {
                        // A success message is shown only when the server sent a non-empty one.
                        // The list is reloaded either way.
                        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                            bluiHandle.showToast(data.getMessage());
                        }
                        loadCollections();
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean data) {
                        // A failed save shows a toast and does not reload, so the list stays as it
                        // was before the save.
                        bluiHandle.showToast(msg);
                    }
                });
    }

    @Override
    public void onCollectionDelete(final CollectionInfo collection) {
        bluiHandle.showConfirmDialog(getString(R.string.bl_collection_delete_confirm), R.string.bl_true, R.string.bl_false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The dialog is dismissed before the delete request starts. The other
                        // button only dismisses the dialog.
                        bluiHandle.dismissDialog();
                        deleteCollection(collection);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        bluiHandle.dismissDialog();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    private void deleteCollection(CollectionInfo collection) {
        request.deleteCollection(collection.getProductSysNo(), true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // Reloads instead of removing the row locally, so the count and the empty view
                // come from the server's new list.
                loadCollections();
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                bluiHandle.showToast(msg);
            }
        });
    }
}
