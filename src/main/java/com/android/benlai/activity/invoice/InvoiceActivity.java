/*
 * Lets the user pick an invoice type and title, and saves the choice through InvoicePresenter.
 * onCreate asks the presenter for the types, and onInvoiceTypeLoaded fills the description and the
 * list and preselects every type marked checked. Both the adapter's selection callback and that
 * preselection go through select, which keeps the selected field and the title box in step. Saving
 * sends the selected item's member value, request type and trimmed title. The presenter answers
 * through the InvoiceView callbacks.
 */
package com.android.benlai.activity.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.InvoiceAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.InvoiceInfo;
import com.android.benlai.bean.InvoiceItem;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 发票设置: the invoice types of InvoicePresenter in an InvoiceAdapter list, a title for the types
 * that print one, and saving the setting. Opened from the checkout for a result: RESULT_OK once
 * the setting is saved.
 */
public class InvoiceActivity extends BasicActivity implements InvoiceView {

    private RecyclerView typeList;
    private EditText titleEdit;
    private TextView descriptionText;
    private Button saveButton;

    private InvoicePresenter presenter;
    /**
     * The invoice type last chosen; it stays null until a row is tapped or the reply marks one
     * checked, and saving is refused while it is null.
     */
    private InvoiceItem selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        presenter = new InvoicePresenter(this);
        // The arguments "0", "", "" and true are passed as given; the reply arrives in
        // onInvoiceTypeLoaded or onInvoiceTypeFailed.
        presenter.loadInvoiceTypes("0", "", "", true);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_invoice_title));
        typeList = (RecyclerView) findViewById(R.id.rv_invoice_types);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        titleEdit = (EditText) findViewById(R.id.et_invoice_title);
        descriptionText = (TextView) findViewById(R.id.tv_invoice_description);
        saveButton = (Button) findViewById(R.id.btn_invoice_save);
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
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_invoice_save) {
            // Without a chosen type nothing is sent, only a toast.
            if (selected == null) {
                bluiHandle.showToastById(R.string.bl_invoice_choose);
            } else {
                // The title is trimmed, so a title of only spaces goes out empty; for request type
                // 0, select has cleared the box, so that type always sends an empty title.
                presenter.submitInvoiceSetting(selected.getMemberValue(), selected.getRequestInvoiceType(),
                        titleEdit.getText().toString().trim(), "", true);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The title can be typed only for a type that prints one.
     */
    private void select(InvoiceItem invoice) {
        selected = invoice;
        // Request type 0 is the one case without a title; any other value, for example 1 or 2,
        // shows the box.
        boolean hasTitle = invoice.getRequestInvoiceType() != 0;
        titleEdit.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // The box is prefilled with the item's stored title, and cleared for type 0, so a hidden
        // box never carries an old title into the save.
        titleEdit.setText(hasTitle ? invoice.getInvoiceTitle() : "");
    }

    @Override
    public void onInvoiceTypeLoaded(String data) {
        InvoiceInfo info = JsonUtil.parseObject(data, InvoiceInfo.class);
        descriptionText.setText(info.getInvoiceDescription());
        typeList.setAdapter(new InvoiceAdapter(this, info.getInvoiceList(), new InvoiceAdapter.OnInvoiceSelectedListener() {
            @Override
            public void onSelected(InvoiceItem invoice) {
                select(invoice);
            }
        }));
        // The box starts hidden after each load; only a checked type with a title can show it
        // again.
        titleEdit.setVisibility(View.GONE);
        if (info.getInvoiceList() != null) {
            // Every checked item passes through select in list order, so if several are checked,
            // the last one ends up selected.
            for (InvoiceItem invoice : info.getInvoiceList()) {
                if (invoice.isChecked()) {
                    select(invoice);
                }
            }
        }
    }

    @Override
    public void onInvoiceTypeFailed(String message) {
        bluiHandle.showToast(message);
    }

    @Override
    public void onInvoiceSettingSaved(String data) {
        bluiHandle.showToastById(R.string.bl_invoice_saved);
        // Only a saved setting returns RESULT_OK; the back arrow finishes with the default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onInvoiceSettingFailed(String message) {
        bluiHandle.showToast(message);
    }
}
