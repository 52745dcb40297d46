/*
 * Creates a new delivery address or edits one passed in, then saves it to the server for the
 * current store. In edit mode the form is filled from that address. The area is picked in an
 * AddressPopupWindow fed with the area list loaded at start, and the picked zone and street
 * numbers come back through onTextInput. save checks the fields in order, writes them into the
 * address object and calls add or update. On success it posts addressChangedAction and returns
 * RESULT_OK.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.AreaInfo;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.callback.TextInputCallback;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.AddressEditApi;
import com.android.benlai.request.AreaInfoRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.AddressPopupWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增或编辑收货地址；编辑时由 extra "addressInfo" 带入原地址。
 * 省市区街道由 AddressPopupWindow 选择，选中街道后经 onTextInput 回到这里。
 */
public class AddAddressActivity extends BasicActivity implements TextInputCallback {

    /**
     * 正在编辑的地址，新增时为 null
     */
    private UserAddressInfo addressInfo;

    private EditText contactInput;
    private EditText mobileInput;
    private TextView areaText;
    private EditText detailInput;
    private CheckBox defaultCheck;
    private TextView saveButton;

    /**
     * loadAreas fills this list in place. It stays empty until that request succeeds, so a popup
     * opened before the answer arrives is built from an empty list.
     */
    private List<AreaInfo> areaInfos = new ArrayList<>();
    private AddressPopupWindow areaPopup;

    /**
     * 选中的区和街道编号
     */
    private String zoneNo = "";
    /**
     * Both start empty for a new address, and save refuses to go on while either is empty.
     */
    private String streetNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initData() {
        // This is null when no "addressInfo" extra was given, and that null is what selects add
        // mode for the title, the prefill and save.
        addressInfo = (UserAddressInfo) getIntent().getSerializableExtra("addressInfo");
        navigationBar.show();
        navigationBar.setTitle(getString(addressInfo == null
                ? R.string.bl_add_address_title : R.string.bl_edit_address_title));

        contactInput = (EditText) findViewById(R.id.et_add_address_contact);
        mobileInput = (EditText) findViewById(R.id.et_add_address_mobile);
        areaText = (TextView) findViewById(R.id.tv_add_address_area);
        detailInput = (EditText) findViewById(R.id.et_add_address_detail);
        defaultCheck = (CheckBox) findViewById(R.id.cb_add_address_default);
        saveButton = (TextView) findViewById(R.id.tv_add_address_save);

        if (addressInfo != null) {
            contactInput.setText(addressInfo.getContact());
            mobileInput.setText(addressInfo.getMobile());
            areaText.setText(currentAreaString());
            detailInput.setText(addressInfo.getDetailAddress());
            defaultCheck.setChecked(addressInfo.getIsDefault() == 1);
            // Copying the stored numbers lets an unchanged area pass save's area check without
            // reopening the picker.
            zoneNo = addressInfo.getZoneNO();
            streetNo = addressInfo.getStreetNO();
        }

        // The area list is loaded in both modes, since the picker always needs it.
        loadAreas();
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
        areaText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_add_address_area:
                // The keyboard is closed before the popup appears at the bottom of the window.
                hideSoftInput();
                // A new popup is built on every tap and seeded with currentAreaString. In edit
                // mode that is still the area the screen was opened with, even after another pick;
                // in add mode it is empty.
                areaPopup = new AddressPopupWindow(this, this, areaInfos, currentAreaString());
                areaPopup.showAtLocation(areaText, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_add_address_save:
                save();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 已选地区，格式为 "省 市 区 街道"；新增时为空串
     */
    private String currentAreaString() {
        if (addressInfo == null) {
            return "";
        }
        // Example: province A, city B, zone C and street D give "A B C D".
        return addressInfo.getProvince() + " " + addressInfo.getCity() + " "
                + addressInfo.getZone() + " " + addressInfo.getStreet();
    }

    /**
     * 加载可配送的省市区数据
     */
    private void loadAreas() {
        new AreaInfoRequest(this).loadAreaInfo(1, false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                List<AreaInfo> list = JsonUtil.parseArray(data, AreaInfo.class);
                // If the data does not parse, the previous list is kept rather than cleared.
                if (list != null) {
                    areaInfos.clear();
                    areaInfos.addAll(list);
                }
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A failed load only shows the message, and the picker then opens with whatever
                // the list already holds.
                bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 街道选定：记下区和街道编号，显示所选地区并关闭选择窗
     */
    @Override
    public void onTextInput(int zoneId, int streetId, String cityName, CharSequence area) {
        // Example: zoneId 12 and streetId 345 become "12" and "345", the strings that save sends.
        zoneNo = String.valueOf(zoneId);
        streetNo = String.valueOf(streetId);
        areaText.setText(area);
        // areaPopup is null only if no popup was ever opened.
        if (areaPopup != null) {
            areaPopup.dismiss();
        }
    }

    private void save() {
        String contact = contactInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String detail = detailInput.getText().toString().trim();
        // The checks run in the order contact, mobile, area, detail. The first failure shows its
        // message and stops, so only one error appears per tap.
        if (StringUtils.isEmpty(contact)) {
            bluiHandle.showMessage(getString(R.string.bl_add_address_contact_empty));
            return;
        }
        // StringUtils.isPhoneNumber decides what counts as a valid number, and it checks the
        // trimmed text.
        if (!StringUtils.isPhoneNumber(mobile)) {
            bluiHandle.showMessage(getString(R.string.bl_add_address_mobile_error));
            return;
        }
        if (StringUtils.isEmpty(zoneNo) || StringUtils.isEmpty(streetNo)) {
            bluiHandle.showMessage(getString(R.string.bl_add_address_area_empty));
            return;
        }
        if (StringUtils.isEmpty(detail)) {
            bluiHandle.showMessage(getString(R.string.bl_add_address_detail_empty));
            return;
        }

        final boolean isNew = addressInfo == null;
        // In edit mode the object from the intent is changed in place, so its other fields go to
        // updateAddress exactly as they came.
        UserAddressInfo info = isNew ? new UserAddressInfo() : addressInfo;
        info.setContact(contact);
        info.setMobile(mobile);
        info.setZoneNO(zoneNo);
        info.setStreetNO(streetNo);
        info.setDetailAddress(detail);
        info.setIsDefault(defaultCheck.isChecked() ? 1 : 0);

        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                bluiHandle.showMessage(getString(R.string.bl_add_address_saved));
                // Listeners of addressChangedAction hear of the change before the screen closes,
                // and RESULT_OK lets the caller reload its list.
                NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction, true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showMessage(msg);
            }
        };
        String storeNo = StoreManager.getInstance().getStoreNo();
        if (isNew) {
            new AddressEditApi(this).addAddress(storeNo, info, true, callback);
        } else {
            new AddressEditApi(this).updateAddress(storeNo, info, true, callback);
        }
    }
}
