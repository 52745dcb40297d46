package com.android.benlai.activity.productdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductDetailInfo;
import com.android.benlai.callback.ActionListener;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.prddetail.ProductFragment;
import com.android.benlai.util.CartUtils;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Product detail: hosts ProductFragment (product page and picture detail page) over a bottom bar
 * with the cart badge and the add-to-cart button. Extras: "sysNo" (the product), "cityNo" and
 * "source" (where the product was tapped).
 */
public class ProductDetailActivity extends BasicActivity implements ProductDetailView {

    /**
     * The product shown; ProductFragment loads it.
     */
    public String sysNo;

    /**
     * City number sent with the detail request.
     */
    public String cityNo;

    /**
     * The loaded product, set by ProductFragment once the detail has arrived; null before.
     */
    public ProductDetailInfo productDetail;

    private ProductDetailPresenter presenter;
    private View bottomBar;
    private ImageView cartImage;
    private TextView cartCountText;
    private TextView addCartText;

    public static void start(Context context, String sysNo, String source) {
        startWithSource(context, sysNo, "", source);
    }

    public static void launch(Context context, String sysNo, String source) {
        start(context, sysNo, source);
    }

    public static void startWithSource(Context context, String sysNo, String cityNo, String source) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("cityNo", cityNo);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void initData() {
        sysNo = getIntent().getStringExtra("sysNo");
        cityNo = getIntent().getStringExtra("cityNo");
        presenter = new ProductDetailPresenter(this);

        navigationBar.show();
        setOnDetailPage(false);
        bottomBar = findViewById(R.id.llPrdDetailBottomBar);
        cartImage = (ImageView) findViewById(R.id.ivPrdDetailCart);
        cartCountText = (TextView) findViewById(R.id.tvPrdDetailCartCount);
        addCartText = (TextView) findViewById(R.id.tvPrdDetailAddCart);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flPrdDetailContent, new ProductFragment())
                .commit();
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
        cartImage.setOnClickListener(this);
        addCartText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivPrdDetailCart:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.tvPrdDetailAddCart:
                CartUtils.addToCart(this, sysNo, 1, cartImage, new ActionListener() {
                    @Override
                    public void onAction() {
                        loadCartCount();
                    }
                });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The title names the page shown: the product page or the picture detail page.
     */
    public void setOnDetailPage(boolean onDetailPage) {
        navigationBar.setTitle(getString(onDetailPage
                ? R.string.screens3_prd_detail_page2_title : R.string.screens3_prd_detail_title));
    }

    /**
     * Records which page of the product (0 product, 1 picture detail) the user turned to.
     */
    public void onPageSelected(int position) {
        StatServiceManage.setEventMessageInfo(this, "event", "product", "detailPage" + position,
                getClass().getName(), null);
    }

    public void setProductDetailInfo(ProductDetailInfo productDetailInfo) {
        this.productDetail = productDetailInfo;
    }

    /**
     * Called once the product page is bound: the bottom bar shows and the cart badge is loaded.
     */
    public void onProductInfoLoaded() {
        bottomBar.setVisibility(View.VISIBLE);
        loadCartCount();
    }

    /**
     * Opens the share panel for the loaded product's link; nothing happens before it has loaded.
     */
    public void share() {
        if (productDetail != null) {
            initShareTool();
            shareTool.shareWithContent(productDetail.getShareImageUrl(), productDetail.getProductName(),
                    productDetail.getPromotionWord(), 0, "", productDetail.getProductLink());
        }
    }

    private void loadCartCount() {
        presenter.loadCartCount(StoreManager.getInstance().getStoreNo(), AppConstants.typeOne,
                getClass().getName(), false);
    }

    @Override
    public void showMessage(String msg) {
        bluiHandle.showToast(msg);
    }

    @Override
    public void showCartCount(boolean isVisible, String cartCount) {
        if (isVisible) {
            cartCountText.setText(cartCount);
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }
}
