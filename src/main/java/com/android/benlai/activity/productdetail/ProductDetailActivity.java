/*
 * Hosts the product pages and a review list over a bottom bar, and the navigation bar's right
 * button swaps between them. initData reads the extras, builds the review list and the bar, and
 * places a ProductFragment in the content frame. The product being viewed lives in the public
 * sysNo, cityNo and productDetail. The other methods read these to choose between adding to the
 * cart and the arrival notify, to load reviews and to share. Two NotificationCenter observers
 * switch the page to another product or refresh the cart badge; they are registered in initData
 * and removed in onDestroy.
 */
package com.android.benlai.activity.productdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.adapter.ProductReviewAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductCommentTagBean;
import com.android.benlai.bean.ProductDetailInfo;
import com.android.benlai.bean.ProductReview;
import com.android.benlai.callback.ActionListener;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.prddetail.ProductDetailApi;
import com.android.benlai.fragment.prddetail.ProductFragment;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.ProductCommentHeaderView;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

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

    /**
     * Sends the cart count and arrival notify requests; it is created in initData, so
     * loadCartCount cannot run before then.
     */
    private ProductDetailPresenter presenter;
    private View bottomBar;
    private ImageView cartImage;
    private TextView cartCountText;
    private TextView addCartText;
    private ProductFragment productFragment;
    private ListView reviewListView;
    private ProductCommentHeaderView reviewHeader;
    /**
     * Handed to reviewAdapter and only cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged shows every change.
     */
    private List<ProductReview> reviews = new ArrayList<>();
    private ProductReviewAdapter reviewAdapter;
    /**
     * Whether the reviews of the product now shown have been loaded.
     */
    private boolean reviewsLoaded;

    /**
     * A spec or a rule product was chosen (SpecFragment, RuleFragment): the page shows that
     * product.
     */
    private Observer attrRefreshObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // A null notification is ignored; any other value becomes the new sysNo through its
            // String form, so an Integer 1234 gives "1234".
            if (data != null) {
                sysNo = String.valueOf(data);
                // Cleared so that the next time the reviews are shown they are fetched for the new
                // product rather than the old one.
                reviewsLoaded = false;
                productFragment.reload();
            }
        }
    };

    /**
     * Something was added to the cart from a dialog of this page: the badge is reloaded.
     */
    private Observer cartRefreshObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Any notification of this action reloads the badge; its data is not read.
            loadCartCount();
        }
    };

    public static void start(Context context, String sysNo, String source) {
        // Both start and launch come through here with an empty cityNo.
        startWithSource(context, sysNo, "", source);
    }

    public static void launch(Context context, String sysNo, String source) {
        start(context, sysNo, source);
    }

    /**
     * The one place the three extras are written; initData reads "sysNo" and "cityNo" back.
     */
    public static void startWithSource(Context context, String sysNo, String cityNo, String source) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("sysNo", sysNo);
        intent.putExtra("cityNo", cityNo);
        intent.putExtra("source", source);
        // Started from a push receiver's context, it needs a task of its own.
        if (!(context instanceof Activity)) {
            // Without this flag the platform rejects startActivity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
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
        // The title starts as the product page's, since that is the first page shown.
        setOnDetailPage(false);
        bottomBar = findViewById(R.id.llPrdDetailBottomBar);
        cartImage = (ImageView) findViewById(R.id.ivPrdDetailCart);
        cartCountText = (TextView) findViewById(R.id.tvPrdDetailCartCount);
        addCartText = (TextView) findViewById(R.id.tvPrdDetailAddCart);
        reviewListView = (ListView) findViewById(R.id.lvPrdDetailReviews);
        reviewHeader = new ProductCommentHeaderView(this);
        // The header starts hidden, and it is hidden again if the label request fails.
        reviewHeader.hideRootLayout();
        // Added before setAdapter, which older ListView versions require for header views.
        reviewListView.addHeaderView(reviewHeader);
        reviewAdapter = new ProductReviewAdapter(this, reviews);
        reviewListView.setAdapter(reviewAdapter);
        // The right button starts as the switch to the reviews.
        navigationBar.setRightTextRes(R.string.bl_reviews);
        navigationBar.showRightText();

        productFragment = new ProductFragment();
        // The commit runs asynchronously, so the fragment's views exist only after initData has
        // returned.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flPrdDetailContent, productFragment)
                .commit();
        // Paired with the removal in onDestroy, so a closed page stops following these actions.
        NotificationCenter.getInstance().addObserver(AppConstants.prdDetailAttrRefreshAction, attrRefreshObserver);
        NotificationCenter.getInstance().addObserver(AppConstants.prdDetailCartRefreshAction, cartRefreshObserver);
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
        navigationBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The list's current visibility picks the direction: if the reviews are showing,
                // the tap switches back to the product.
                showReviews(reviewListView.getVisibility() != View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Ticked, only the reviews with pictures are listed.
        reviewHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each tick or untick reloads the first page of that review type, replacing the
                // rows shown.
                loadReviews(isChecked ? 2 : 0);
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
                // Only a loaded product without inventory opens the notify dialog; before the
                // detail arrives productDetail is null and the tap adds to the cart.
                if (productDetail != null && !productDetail.isHasInventory()) {
                    askNotifyPhone();
                    break;
                }
                // Adds one item of the product now shown; the callback reloads the badge once the
                // add is done.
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
        // true gives the picture detail page's title, false the product page's.
        navigationBar.setTitle(getString(onDetailPage
                ? R.string.bl_prd_detail_page2_title : R.string.bl_prd_detail_title));
    }

    /**
     * Switches between the product pages and its reviews; the reviews and their labels load the
     * first time they are shown for a product.
     */
    private void showReviews(boolean show) {
        reviewListView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The content frame and the review list swap visibility, so exactly one of them shows at a
        // time.
        findViewById(R.id.flPrdDetailContent).setVisibility(show ? View.GONE : View.VISIBLE);
        // The right button names the view it leads to: reviews while the product shows, product
        // while the reviews show.
        navigationBar.setRightTextRes(show ? R.string.bl_product : R.string.bl_reviews);
        if (show) {
            navigationBar.setTitle(getString(R.string.bl_reviews_title));
        } else {
            // Going back always sets the product page's title.
            setOnDetailPage(false);
        }
        if (show && !reviewsLoaded) {
            // Set before the requests go out, so tapping back and forth while they run does not
            // send them again.
            reviewsLoaded = true;
            new ProductDetailApi().getCommentLabels(sysNo, getClass().getName(), new RequestCallback() {
                @Override
                public void onSuccess(Basebean basebean, String data) {
                    // The label data is parsed as a JSON array of ProductCommentTagBean.
                    reviewHeader.setTags(JsonUtil.parseArray(data, ProductCommentTagBean.class));
                }

                @Override
                public void onFailure(String code, String msg, Basebean basebean) {
                    reviewHeader.hideRootLayout();
                }
            });
            // The first showing always asks for type 0, all reviews.
            loadReviews(0);
        }
    }

    /**
     * Loads the first page of the product's reviews of a type (0 all, 2 those with pictures).
     */
    private void loadReviews(int reviewType) {
        new ProductDetailApi().getProductComments(sysNo, reviewType, 1, 1, 20, getClass().getName(), true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String data) {
                        // Each success replaces the whole list, so switching the filter never
                        // mixes types; a null parse result leaves the list empty.
                        List<ProductReview> list = JsonUtil.parseArray(data, ProductReview.class);
                        reviews.clear();
                        if (list != null) {
                            reviews.addAll(list);
                        }
                        reviewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String code, String msg, Basebean basebean) {
                        // On failure the rows already shown stay as they were.
                        bluiHandle.showToast(msg);
                    }
                });
    }

    /**
     * Records which page of the product (0 product, 1 picture detail) the user turned to.
     */
    public void onPageSelected(int position) {
        // The event name carries the position, so page 1 logs "detailPage1".
        StatServiceManage.setEventMessageInfo(this, "event", "product", "detailPage" + position,
                getClass().getName(), null);
    }

    /**
     * Stored for onClick, onProductInfoLoaded and share, which all treat null as not loaded yet.
     */
    public void setProductDetailInfo(ProductDetailInfo productDetailInfo) {
        this.productDetail = productDetailInfo;
    }

    /**
     * Called once the product page is bound: the bottom bar shows and the cart badge is loaded.
     */
    public void onProductInfoLoaded() {
        // Nothing in this class hides the bar again once it is shown.
        bottomBar.setVisibility(View.VISIBLE);
        // Out of stock, the button offers the arrival notify instead of adding to the cart.
        addCartText.setText(productDetail != null && !productDetail.isHasInventory()
                ? R.string.bl_arrival_notify : R.string.bl_add_cart);
        // The badge is reloaded each time a product is bound.
        loadCartCount();
    }

    /**
     * Asks the phone the arrival notify is sent to, then registers it for the product shown.
     */
    private void askNotifyPhone() {
        final EditText phoneEdit = new EditText(this);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint(R.string.bl_arrival_notify_hint);
        // Cancel only closes the dialog; just OK sends a request.
        new AlertDialog.Builder(this)
                .setTitle(R.string.bl_arrival_notify)
                .setView(phoneEdit)
                .setNegativeButton(R.string.bl_cancel, null)
                .setPositiveButton(R.string.bl_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The phone is sent trimmed of surrounding spaces, together with the sysNo
                        // current when OK is tapped, not when the dialog opened.
                        presenter.addSingleNotify(sysNo, phoneEdit.getText().toString().trim(),
                                ProductDetailActivity.this.getClass().getName(), true);
                    }
                })
                .show();
    }

    /**
     * Opens the share panel for the loaded product's link; nothing happens before it has loaded.
     */
    public void share() {
        if (productDetail != null) {
            // shareTool is prepared first, because shareWithContent is called on it right after.
            initShareTool();
            shareTool.shareWithContent(productDetail.getShareImageUrl(), productDetail.getProductName(),
                    productDetail.getPromotionWord(), 0, "", productDetail.getProductLink());
        }
    }

    private void loadCartCount() {
        // The count is requested for the store StoreManager holds at this moment, and the answer
        // arrives in showCartCount.
        presenter.loadCartCount(StoreManager.getInstance().getStoreNo(), AppConstants.typeOne,
                getClass().getName(), false);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, matching the two registrations in initData.
        NotificationCenter.getInstance().removeObserver(AppConstants.prdDetailAttrRefreshAction, attrRefreshObserver);
        NotificationCenter.getInstance().removeObserver(AppConstants.prdDetailCartRefreshAction, cartRefreshObserver);
        super.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        bluiHandle.showToast(msg);
    }

    @Override
    public void showCartCount(boolean isVisible, String cartCount) {
        // When isVisible is false the badge is hidden, whatever cartCount holds.
        if (isVisible) {
            cartCountText.setText(cartCount);
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }
}
