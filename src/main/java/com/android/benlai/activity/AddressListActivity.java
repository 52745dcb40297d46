/*
 * Lists the user's delivery addresses with the default one moved to the top, and reloads them
 * after each add, edit or delete. The adapter calls back into selectAddress and deleteAddress.
 * Tapping an address either returns it to a caller that started this screen for a result, or opens
 * it in AddAddressActivity for editing. Add and edit both use request code 100, and a RESULT_OK
 * answer triggers a reload.
 */
package com.android.benlai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.AddressAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.AddressListApi;
import com.android.benlai.request.DeleteAddressApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：左滑删除，编辑和新增打开 AddAddressActivity（请求码 100）。
 * 以 startActivityForResult 打开时，点选的地址作为结果返回。
 */
public class AddressListActivity extends BasicActivity {

    /**
     * 编辑或新增地址的请求码，与 AddressAdapter 一致
     */
    private static final int REQUEST_EDIT_ADDRESS = 100;

    private ListView addressListView;
    private TextView emptyText;
    private TextView addButton;

    /**
     * The adapter is given this list when it is created, and loadAddresses refills it in place, so
     * the list object is never replaced.
     */
    private List<UserAddressInfo> addresses = new ArrayList<>();
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_address_list_title));

        addressListView = (ListView) findViewById(R.id.lv_address_list);
        emptyText = (TextView) findViewById(R.id.tv_address_list_empty);
        addButton = (TextView) findViewById(R.id.tv_address_list_add);
        adapter = new AddressAdapter(this, addresses, true);
        addressListView.setAdapter(adapter);

        loadAddresses();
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
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_address_list_add) {
            // A new address is opened with no "addressInfo" extra, which AddAddressActivity treats
            // as add mode.
            startActivityForResult(new Intent(this, AddAddressActivity.class), REQUEST_EDIT_ADDRESS);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadAddresses() {
        new AddressListApi(this).loadAddressList(true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                List<UserAddressInfo> list = JsonUtil.parseArray(data, UserAddressInfo.class);
                // The list is cleared before the null check, so an answer that does not parse
                // leaves an empty list and shows the empty text.
                addresses.clear();
                if (list != null) {
                    addresses.addAll(list);
                }
                // The default address is moved to the top before the redraw. Rows that were swiped
                // open are closed, since their positions may now hold other addresses.
                adapter.moveDefaultToTop(addresses);
                adapter.closeAllItems();
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 点选一个地址：被打开来选地址时把它作为结果返回（extra "addressId" 和 "addressInfo"），
     * 否则打开该地址的编辑页
     */
    public void selectAddress(String addressId, UserAddressInfo info) {
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, so a plain start always leads to editing.
        if (getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("addressId", addressId);
            // The cast picks the Serializable overload of putExtra, and the receiving screen reads
            // the value back with getSerializableExtra.
            intent.putExtra("addressInfo", (Serializable) info);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, AddAddressActivity.class);
            intent.putExtra("addressInfo", (Serializable) info);
            startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
        }
    }

    /**
     * 删除地址，成功后通知地址变化并重新加载列表
     */
    public void deleteAddress(String addressId) {
        new DeleteAddressApi(this).deleteAddress(addressId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // Other screens are notified first, and then this list reloads from the server
                // instead of removing the row locally.
                NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                loadAddresses();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; backing out of the edit screen leaves the list as it is.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }
}
