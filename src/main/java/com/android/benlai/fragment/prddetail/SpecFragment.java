/*
 * Dialog for choosing a product's attribute values, such as size or flavour, and adding the
 * resulting product to the cart. `loadArguments` reads `sysNo` and requests attributes;
 * `applyAttributes` parses the response and rebuilds the value buttons, image, button state, price
 * and selected-spec text. `selectedAttrIds` is shared state: `showAttributes` resets it and
 * refills it from the values marked selected, and a value click swaps one id in it and requests
 * again, so each request carries the current selection. Value buttons are wrapped into rows by
 * measured width using computed view ids and `RelativeLayout` rules.
 */
package com.android.benlai.fragment.prddetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.basic.BasicDialogFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductDetailAttributes;
import com.android.benlai.bean.ProductDetailAttributesItem;
import com.android.benlai.bean.ProductDetailAttributesItemSon;
import com.android.benlai.bean.ProductDetailSimpleInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SpecFragment extends BasicDialogFragment {

    private String sysNo;
    /**
     * Null until the first response, so the first request sends no selection. After
     * `showAttributes` it is a comma-separated id list with a trailing comma, which a value click
     * strips.
     */
    private String selectedAttrIds;
    private ImageView productImage;
    private TextView priceText;
    private ImageView closeButton;
    private TextView selectedSpecText;
    private LinearLayout attributesContainer;
    private Button addToCartButton;

    private ProductDetailSimpleInfo product;

    /**
     * Static, so the 10 dp spacing is converted to pixels once, using the application context,
     * when the class loads.
     */
    private static final int itemSpacing = DensityUtils.dpToPx(BasicApplication.getThis(), 10.0F);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prddetail_dialog_spec;
    }

    @Override
    public void initViews() {

        productImage = (ImageView) findView(R.id.ivPic);
        priceText = (TextView) findView(R.id.tvPrice);
        closeButton = (ImageView) findView(R.id.ivClose);
        selectedSpecText = (TextView) findView(R.id.tvSelectedSpec);
        attributesContainer = (LinearLayout) findView(R.id.llContent);
        addToCartButton = (Button) findView(R.id.btnAdd2Cart);
    }

    @Override
    public void initListeners() {

        closeButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            sysNo = bundle.getString("sysNo");

            requestAttributes();
        }
    }

    private void requestAttributes(){
        ProductDetailApi api = new ProductDetailApi();
        api.getProductAttributes(sysNo, selectedAttrIds, getClass().getName(), true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String rScontent) {
                applyAttributes(rScontent);
            }

            @Override
            public void onFailure(String rFcode, String rFerror, Basebean baseBean) {

            }
        });
    }

    private void applyAttributes(String dataContent){
        ProductDetailAttributes productDetailAttributes = JsonUtil.parseObject(dataContent, ProductDetailAttributes.class);
        if(productDetailAttributes != null){

            product = productDetailAttributes.getProduct();

            if(product != null){

                // A load driven by a value click tells the detail page the chosen product number;
                // the first load, with no selection yet, is the product already shown.
                if(StringUtils.isNotEmpty(selectedAttrIds)){
                    // 刷新详情页的标签
                    NotificationCenter.getInstance().postNotification(AppConstants.prdDetailAttrRefreshAction, product.getSysNo()+ "");
                }

                // 展示属性值
                showAttributes(productDetailAttributes);
                // 商品图片
                ImageLoader.displayImage(getActivity(), product.getImageUrl(), productImage);
                // 更新购买按钮状态
                updateButtonState();
                // 商品价钱
                priceText.setText(product.getPrice().getPrice() + "");
                // 商品规格
                ArrayList<String> texts = (ArrayList<String>) productDetailAttributes.getAttributeValueText();
                // Joins the texts with three spaces after each one. A null or empty list leaves
                // the previous "selected" text unchanged.
                if (texts != null && texts.size() > 0) {
                    StringBuilder spec = new StringBuilder();
                    for (int i = 0; i < texts.size(); i++) {
                        spec.append(texts.get(i)).append("   ");
                    }
                    selectedSpecText.setText("已选:  " + spec.toString());
                }
            }
        }
    }

    //展示属性值
    private void showAttributes(ProductDetailAttributes detailAttributes){
        ArrayList<ProductDetailAttributesItem> attributeList = (ArrayList<ProductDetailAttributesItem>) detailAttributes.getProductAttribute();
        // A null or empty attribute list leaves both the old buttons and the old `selectedAttrIds`
        // in place.
        if(attributeList != null && attributeList.size() >= 1) {
            // Cleared here because `addAttributeValues` appends the selected ids of every
            // attribute in turn.
            selectedAttrIds = "";
            attributesContainer.removeAllViews();

            int attrSize = attributeList.size();

            for (int i = 0; i < attrSize; i++) {
                // Attributes with no values get no row at all.
                if(attributeList.get(i) != null && attributeList.get(i).getAttributeValues() != null && attributeList.get(i).getAttributeValues().size() > 0) {
                    //绑定要显示的View
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.view_associate_wrap, null);
                    TextView attributeName = (TextView) layout.findViewById(R.id.detail_associateItem_name);
                    RelativeLayout attributeChild = (RelativeLayout) layout.findViewById(R.id.detail_associateItem_content);
                    attributeName.setText(attributeList.get(i).getAttributeName());
                    addAttributeValues(attributeChild, attributeList.get(i).getAttributeValues());
                    attributesContainer.addView(layout);
                }
            }
        }
    }
    // 设置属性值
    private void addAttributeValues(final RelativeLayout parent, final List<ProductDetailAttributesItemSon> valueList){

        int childSize = valueList.size();

        // The running x position starts two spacings in. Widths are measured against the full
        // screen width rather than against the parent.
        int lastX = itemSpacing * 2;

        int parentWidth = ScreenUtil.getScreenWidth(getActivity());
        int lastRowEnd = 0;
        int lastRow = 0;

        for (int j = 0; j < childSize; j++) {

            final ProductDetailAttributesItemSon value = valueList.get(j);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_associate_child, null);
            Button childValue = (Button) view.findViewById(R.id.btnChild);
            childValue.setText(value.getAttributeValueText().trim());

            if (value.isSelected()) {
                // Collected across all attributes. For example, selected values 11 and 25 give
                // "11,25,".
                selectedAttrIds += value.getAttributeValueSysNo() + ",";
                childValue.setSelected(true);
                childValue.setTextColor(Color.parseColor("#abd13e"));
            } else if (value.isCouldSelected()) {
                // 可选
                childValue.setEnabled(true);
                childValue.setTextColor(Color.parseColor("#888888"));
            } else {
                // 不可选
                childValue.setEnabled(false);
                childValue.setTextColor(Color.parseColor("#dddddd"));
            }

            parent.addView(childValue);
            // The id combines the value index with the current row, for example 2203 for value 3
            // on row 0. If the value then wraps, the id is reassigned for the new row.
            childValue.setId(2200 + j + 100 * lastRow);

            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(BasicApplication.getThis(), 25.0F));

            // The measured width plus one spacing, matching the right margin set below.
            int childWidth = ViewUtil.measureWidth(childValue) + itemSpacing;
            int remainWidth = parentWidth - lastX;

            // Only a value that fits on the current row, and is not the first value, is placed to
            // the right of the previous value, whose id uses the same row number.
            if (j > 0 && remainWidth >= childWidth) {
                params.addRule(RelativeLayout.RIGHT_OF, 2200 + j - 1 + 100 * lastRow);
            }

            // On wrap, the new row starts at two spacings plus this value's width, and
            // `lastRowEnd` records the last index of the previous row. For example, with values
            // 0–2 on row 0, value 3 becomes id 2303 and sits below 2202.
            if (remainWidth >= childWidth) {
                lastX += childWidth;
            } else {
                // 换行
                lastRow++;
                childValue.setId(2200 + j + 100 * lastRow);
                lastX = itemSpacing * 2 + childWidth;
                lastRowEnd = j - 1;
            }

            // Row 0 has no top margin; later rows get one spacing plus the button height times the
            // row number.
            int topMargin = lastRow == 0 ? 0 : itemSpacing + childValue.getHeight() * lastRow;

            if (lastRow != 0) {
                // Places every value of a wrapped row below the last value of the row above, using
                // that value's row-specific id.
                params.addRule(RelativeLayout.BELOW, 2200 + lastRowEnd + 100 * (lastRow - 1));
            }

            params.setMargins(0, topMargin, itemSpacing, 0);

            childValue.setLayoutParams(params);

            childValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);

                    // Acts only for a selectable value that is not already selected. It finds the
                    // currently selected value in the same attribute; if none is selected, the
                    // click does nothing.
                    if (sysNo != null && value.isCouldSelected() && !value.isSelected()) {
                        for (int i = 0; i < valueList.size(); i++) {
                            if (valueList.get(i).isSelected()) {
                                if (valueList.get(i).getAttributeValueSysNo() != value.getAttributeValueSysNo()) {
                                    // Replaces the old id with the new one as text, matching whole
                                    // comma-separated entries only.
                                    String bounded = "," + selectedAttrIds + (selectedAttrIds.endsWith(",") ? "" : ",");
                                    // Example: "11,25," with 25 replaced by 30 becomes ",11,25,"
                                    // then ",11,30,", then "11,30," after `substring(1)`, and
                                    // finally "11,30".
                                    bounded = bounded.replace("," + valueList.get(i).getAttributeValueSysNo() + ",", "," + value.getAttributeValueSysNo() + ",");
                                    selectedAttrIds = bounded.substring(1);
                                    if(selectedAttrIds.endsWith(",") && selectedAttrIds.length() > 1){
                                        selectedAttrIds = selectedAttrIds.substring(0, selectedAttrIds.length() - 1);
                                    }
                                    // The response rebuilds every button and resets
                                    // `selectedAttrIds` from the server's selection flags.
                                    requestAttributes();
                                    break;
                                }
                            }
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    // 能否购买
    private boolean isCanDelivery() {
        // Requires stock, deliverability and status 1 all at once; this is the gate `addToCart`
        // checks.
        return (product != null && product.isHasInventory() && product.isCanDelivery() && product.getStatus() == 1);
    }

    // 显示按钮状态
    public void updateButtonState() {
        if (product != null) {
            boolean isCanDelivery = product.isCanDelivery();
            int status = product.getStatus();
            boolean isHasInventory = product.isHasInventory();
            // 商品状态 -1，不可用 0，下架 1，可用

            addToCartButton.setEnabled(false);
            if (status == 0) {
                addToCartButton.setText(R.string.detail_sold_out);
            } else if (-1 == status) {
                addToCartButton.setText(R.string.detail_unused);
            } else if (isHasInventory) {
                if (!isCanDelivery) {
                    addToCartButton.setText((R.string.detail_unable_to_delivery));
                } else {
                    addToCartButton.setEnabled(true);
                    addToCartButton.setText((R.string.detail_add_to_cart));
                }
            } else {
                addToCartButton.setText((R.string.detail_shortage));
            }
        }
    }

    //加入购物车
    private void addToCart() {
        //缺货状态不允许加入购物车。
        if (product != null && isCanDelivery()) {
            // Adds one unit of the product from the latest response, which may differ from the
            // argument `sysNo` after a value change.
            CartUtils.addToCart(getActivity(), product.getSysNo(), 1, null);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnAdd2Cart:
                // The notification and the dismissal follow even when `addToCart` added nothing.
                addToCart();
                NotificationCenter.getInstance().postNotification(AppConstants.prdDetailCartRefreshAction, (Object) null);
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
