/*
 * Renders a product detail screen as a two-page vertical pager: the first page is a scrolling
 * summary, and the second page lists detail images and is inflated only on its first visit.
 * loadData or reload calls requestDetail, whose success callback parses the response into
 * productInfo, hands it to the host ProductDetailActivity, and redraws page one through
 * showProductInfo and its helpers for coupons, tags and promotions. Page two is built by
 * loadDetailPage when the pager first leaves page one, whether by swiping, by lifting a finger at
 * the bottom of the summary, or through scrollToPage2. From then on the detailLoaded flag lets
 * later responses refresh page two as well. Tab clicks on page two switch between the product's
 * content links, and every page change is reported back to the activity.
 */
package com.android.benlai.fragment.prddetail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.VerticalPagerAdapter;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.activity.productpromotionprds.ProductPromotionPrdsHGActivity;
import com.android.benlai.activity.productpromotionprds.ProductPromotionPrdsMZActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductDetailCoupon;
import com.android.benlai.bean.ProductDetailCustomerPrice;
import com.android.benlai.bean.ProductDetailInfo;
import com.android.benlai.bean.ProductDetailLink;
import com.android.benlai.bean.ProductDetailPromotion;
import com.android.benlai.bean.ProductDetailTag;
import com.android.benlai.data.StoreManager;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.ViewUtil;
import com.android.benlai.view.ExpandableTipsView;
import com.android.benlai.view.LoopView;
import com.android.benlai.view.PrdDetailCountDown;
import com.android.benlai.view.VerticalViewPager;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosted by ProductDetailActivity. initView binds every view field except the page-two
 * views, which stay null until initPage2Views runs.
 */
@NBSInstrumented
public class ProductFragment extends BasicFragment {

    private VerticalViewPager viewPager;
    /**
     * Index of the last page that onPageSelected handled. It starts at 0, matching
     * setCurrentItem(0), so a repeated notification for the page already shown is ignored.
     */
    private int currentPage;
    private ScrollView scrollView;
    private LoopView loopView;
    private TextView nameText;
    private ImageView shareIcon;
    private TextView earnShareText;
    private TextView descText;
    private ImageView phoneOnlyIcon;
    private TextView priceText;
    private TextView origPriceText;
    private LinearLayout priceTagLayout;
    private PrdDetailCountDown countDown;
    private LinearLayout shelfTimeLayout;
    private TextView shelfTimeText;
    private TextView customerPriceText;
    private LinearLayout selectedSpecLayout;
    private TextView selectedSpecText;
    private LinearLayout tipsLayout;
    private TextView changeText;
    private LinearLayout touchToScrollLayout;
    private LinearLayout couponRootLayout;
    private LinearLayout couponLayout;
    private LinearLayout tagsRootLayout;
    private LinearLayout tagsLayout;
    private LinearLayout couponAndPromotionLayout;
    private LinearLayout promotionLayout;
    private TextView inventoryText;
    private TextView deliveryMsgText;
    private TextView shipMsgText;
    /**
     * Placeholder inside page two, inflated only once, by initPage2Views. A ViewStub that has
     * already been inflated is detached from its parent, and inflating it again throws.
     */
    private ViewStub page2Stub;
    /**
     * These page-two views remain null until the stub is inflated, so any code that touches them
     * must run only after detailLoaded is set or during loadDetailPage.
     */
    private LinearLayout page2TopLayout;
    private TextView detailText;
    private TextView specText;
    private View verticalLine;
    private TextView recipeText;
    private ListView detailListView;
    /**
     * Most recent successfully parsed response. It is null until the first request succeeds, and
     * the click handlers check it before opening dialogs.
     */
    public ProductDetailInfo productInfo;
    /**
     * Index into getOtherContentLinks of the tab whose images are shown. showDetailContent resets
     * it to 0.
     */
    private int selectedLinkIndex;
    /**
     * Set once page two has been inflated. It prevents a second inflate of the stub and tells
     * requestDetail whether page two must also be refreshed with new data.
     */
    private boolean detailLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prddetail_product;
    }

    @Override
    protected void initView() {
        viewPager = (VerticalViewPager) findView(R.id.verticalViewPager);
        // Both pages are inflated with the activity's inflater and no parent, then handed to the
        // pager as plain views.
        LayoutInflater inflater = getProductActivity().getLayoutInflater();
        View page1View = inflater.inflate(R.layout.view_prd_detail_page1, null);
        View page2View = inflater.inflate(R.layout.view_prd_detail_page2, null);

        scrollView = page1View.findViewById(R.id.svPrdDetail);

        // Header部分
        loopView = page1View.findViewById(R.id.loopVPrdDetail);
        nameText = page1View.findViewById(R.id.tvPrdDetailName);
        shareIcon = page1View.findViewById(R.id.ivPrdDetailShare);
        earnShareText = page1View.findViewById(R.id.tvPrdDetailEarnShare);
        descText = page1View.findViewById(R.id.tvPrdDetailDesc);
        phoneOnlyIcon = page1View.findViewById(R.id.ivPrdDetailPhoneOnly);
        priceText = page1View.findViewById(R.id.tvPrdDetailPrice);
        origPriceText = page1View.findViewById(R.id.tvPrdDetailOrigPrice);
        priceTagLayout = page1View.findViewById(R.id.llPrdDetailPriceTag);
        countDown = page1View.findViewById(R.id.prdDetailCountDown) ;
        shelfTimeLayout = page1View.findViewById(R.id.llPrdDetailShelfTime);
        shelfTimeText = page1View.findViewById(R.id.tvPrdDetailShelfTime);
        customerPriceText = page1View.findViewById(R.id.tvPrdDetailCustomerPrice);
        tagsRootLayout = page1View.findViewById(R.id.llPrdDetailTagsRoot);
        tagsLayout = page1View.findViewById(R.id.llPrdDetailTags);
        selectedSpecLayout = page1View.findViewById(R.id.llPrdDetailSelectedSpec);
        selectedSpecText = page1View.findViewById(R.id.tvPrdDetailSelectedSpec);
        inventoryText = page1View.findViewById(R.id.tvPrdDetailInventory);
        deliveryMsgText = page1View.findViewById(R.id.tvPrdDetailDelivertyMsg);
        shipMsgText = page1View.findViewById(R.id.tvPrdDetailShipMsg);
        couponAndPromotionLayout = page1View.findViewById(R.id.llCouponAndPromotion);
        couponRootLayout = page1View.findViewById(R.id.llPrdDetailCouponRoot);
        couponLayout = page1View.findViewById(R.id.llPrdDetailCoupon);
        promotionLayout = page1View.findViewById(R.id.llPrdDetailPromotion);
        tipsLayout = page1View.findViewById(R.id.llTips);
        changeText = page1View.findViewById(R.id.tv_prd_change);
        touchToScrollLayout = page1View.findViewById(R.id.llPrdDetailTouchToScroll);

        // Only the stub is looked up here, so the page-two content costs nothing until the user
        // first reaches that page.
        page2Stub = page2View.findViewById(R.id.vsPrdDetailPage2);

        List<View> viewList = new ArrayList<>();
        viewList.add(page1View);
        viewList.add(page2View);

        // The list order fixes the page indices: 0 is the summary and 1 is the detail page, which
        // onPageSelected and scrollToPage2 both rely on.
        viewPager.setAdapter(new VerticalPagerAdapter(viewList));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        shareIcon.setOnClickListener(this);
        earnShareText.setOnClickListener(this);
        tagsRootLayout.setOnClickListener(this);
        selectedSpecLayout.setOnClickListener(this);
        couponRootLayout.setOnClickListener(this);
        touchToScrollLayout.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // A notification for the page already shown does nothing. Example: swiping from 0
                // to 1 the first time inflates page two, stores 1, selects the change text and
                // tells the activity it is on the detail page; swiping back to 0 reverses the last
                // three.
                if (currentPage != position) {
                    // Any page other than 0 triggers the lazy load, and detailLoaded limits it to
                    // a single run.
                    if (position != 0 && !detailLoaded) {
                        loadDetailPage();
                    }

                    currentPage = position;
                    changeText.setSelected(currentPage == 1);
                    getProductActivity().setOnDetailPage(position != 0);
                    getProductActivity().onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Lets a drag past the end of the summary carry on into page two. When the finger lifts
        // and the bottom of the scroll view has reached its content's measured height, the pager
        // moves to page 1.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        // Example: content height 2000 px, view height 1200 px and scrollY 800 px
                        // give 2000 >= 2000, so the pager advances; at scrollY 700 it stays put.
                        if (scrollY + height >= scrollView.getChildAt(0).getMeasuredHeight()) {
                            // ViewPager滚动到下一页 （从上到下）
                            viewPager.setCurrentItemInternal(1, true, true, 1000);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls and
                // flings normally.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // Runs the base class's loading first, then requests the detail for the activity's
        // product, the current store and the activity's city, passing the activity class name as
        // the page name.
        super.loadData();

        requestDetail(getProductActivity().sysNo, StoreManager.getInstance().getStoreNo(), getProductActivity().cityNo,
                getProductActivity().getClass().getName(), true);
    }

    /**
     * Refetches with the same arguments as loadData, but returns without a request when the
     * fragment has no host activity.
     */
    public void reload() {
        if (getProductActivity() == null) {
            return;
        }

        requestDetail(getProductActivity().sysNo, StoreManager.getInstance().getStoreNo(), getProductActivity().cityNo,
                getProductActivity().getClass().getName(), true);
    }

    /**
     * Fetches the product detail asynchronously. All UI work happens in the callbacks, on success
     * or failure.
     */
    private void requestDetail(String sysNo, String storeNo, String cityNo, String pageName, boolean isOnlyRE) {
        // Captured so the two timing logs in onSuccess can measure from the start of the request
        // to parsing and to the end of rendering.
        long startTime = System.currentTimeMillis();

        ProductDetailApi request = new ProductDetailApi();
        request.getProductDetail(sysNo, storeNo, cityNo, pageName, isOnlyRE, new RequestCallback() {

            @Override
            public void onSuccess(Basebean basebean, String responseString) {
                LogUtil.warn("statTime", "detailRequest onSuccess:" + (System.currentTimeMillis() - startTime));

                ProductDetailInfo productDetailInfo = JsonUtil.parseObject(
                        responseString, ProductDetailInfo.class);
                // A response that fails to parse leaves the previous productInfo and all views
                // untouched.
                if (productDetailInfo != null) {
                    // The activity receives the new object first, then the field, then the views.
                    // showProductInfo ends by calling back into the activity, which by then
                    // already holds this object.
                    getProductActivity().setProductDetailInfo(productDetailInfo);
                    productInfo = productDetailInfo;
                    showProductInfo(productInfo);

                    // Page two is refreshed here only if it already exists. Before the first
                    // visit, loadDetailPage renders it from productInfo instead.
                    if (detailLoaded) {
                        showDetailContent();
                    }
                }

                LogUtil.warn("statTime", "detailRequest showPrdInfo:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFailure(String errCode, String message, Basebean basebean) {
                // A failure only shows the server message; existing content stays as it was.
                toast.show(message);
            }
        });
    }

    /**
     * Rebuilds every section of page one from the given data, showing or hiding each section by
     * whether its data is present; a null argument does nothing. Sections that add child views
     * clear them first, so calling this again on reload does not duplicate rows.
     */
    public void showProductInfo(ProductDetailInfo productDetailInfo) {
        if (productDetailInfo == null) {
            return;
        }

        // 1 轮播图片
        List<String> loopImg = productDetailInfo.getAppImg();
        loopView.setData(loopImg, true, null);

        // 2 基本信息
        nameText.setText(StringUtils.toDisplayText(productDetailInfo.getProductName()));

        if (StringUtils.isNotEmpty(productDetailInfo.getPromotionWord())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(productDetailInfo.getPromotionWord());
        } else {
            descText.setVisibility(View.GONE);
        }

        if (productDetailInfo.getCpsProduct() != null
                && StringUtils.isNotEmpty(productDetailInfo
                .getCpsProduct().getCpsReturnMoney())) {
            shareIcon.setVisibility(View.GONE);
            earnShareText.setVisibility(View.GONE);
            earnShareText.setText(productDetailInfo.getCpsProduct()
                    .getCpsReturnMoney());
        } else {
            earnShareText.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        }

        String type = productDetailInfo.getApplyRangeType();
        // Putting the literal first avoids a null check: a null range type simply hides the icon.
        if ("1".equals(type)) {
            phoneOnlyIcon.setVisibility(View.VISIBLE);
        } else {
            phoneOnlyIcon.setVisibility(View.GONE);
        }

        // 3 价格信息
        priceText.setText(StringUtils.formatPrice(getProductActivity(),
                productDetailInfo.getProductPrice().getPrice(), "¥", true));
        // The original price is shown, struck through, only when the product flags one and it
        // differs from the current price string. Example: price "12.8" with original "15.9" shows
        // "¥15.9" struck through; an original of "12.8" hides the view.
        if (productDetailInfo.getProductPrice().isHasOrigPrice()
                && !productDetailInfo.getProductPrice().getPrice()
                .equals(productDetailInfo.getProductPrice().getOrigPrice())) {
            origPriceText.setVisibility(View.VISIBLE);
            origPriceText.setText("¥" + productDetailInfo.getProductPrice().getOrigPrice());
            Paint paint = origPriceText.getPaint();
            // The strike flag is ORed into the existing paint flags so that any other flags
            // already set are kept.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            origPriceText.setVisibility(View.GONE);
        }

        ArrayList<String> warrantyTags = (ArrayList<String>) productDetailInfo.getWarrantyTags();
        if (warrantyTags != null && warrantyTags.size() > 0) {
            priceTagLayout.setVisibility(View.VISIBLE);
            // Cleared before refilling, so a reload replaces the tags instead of appending to
            // them.
            priceTagLayout.removeAllViews();
            for (int i = 0; i < warrantyTags.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(getProductActivity())
                        .inflate(R.layout.view_prddetail_price_tag, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every tag, the first one included, gets a 5 dp left margin.
                layoutParams.setMargins(DensityUtils.dp2px(getProductActivity(), 5), 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(warrantyTags.get(i));
                priceTagLayout.addView(textView);
            }
        } else {
            priceTagLayout.setVisibility(View.GONE);
        }

        //倒计时
        String start = productDetailInfo.getCdStartTime();
        String end = productDetailInfo.getCdEndTime();
        // The countdown runs only when both bounds are non-empty. The values are read as seconds
        // and converted to milliseconds; for example, start "60" and end "3660" become 60000 and
        // 3660000. A value that Long.parseLong cannot read throws NumberFormatException here.
        if (!StringUtils.isNotEmpty(start) || !StringUtils.isNotEmpty(end)) {
            countDown.setVisibility(View.GONE);
        } else {
            long startTime = Long.parseLong(start) * 1000;
            long endTime = Long.parseLong(end) * 1000;
            // Zero or negative values after conversion hide the countdown instead of starting it.
            if (startTime > 0 && endTime > 0) {
                countDown.startCountDown(startTime, endTime);
            } else {
                countDown.setVisibility(View.GONE);
            }
        }

        // 保质期
        if (StringUtils.isNotEmpty(productDetailInfo.getShelfTime())) {
            shelfTimeLayout.setVisibility(View.VISIBLE);
            // An isWillExpire value of exactly 1 switches to the second text and background colour
            // pair; any other value uses the default pair.
            if (productDetailInfo.getIsWillExpire() == 1) {
                shelfTimeText.setTextColor(getResources().getColor(R.color.prddetail_shelf_time1));
                shelfTimeText.setBackgroundColor(getResources().getColor(R.color.bg_prddetail_shelf_time1));
            } else {
                shelfTimeText.setTextColor(getResources().getColor(R.color.prddetail_shelf_time));
                shelfTimeText.setBackgroundColor(getResources().getColor(R.color.bg_prddetail_shelf_time));
            }
            shelfTimeText.setText(productDetailInfo.getShelfTime());
        } else {
            shelfTimeLayout.setVisibility(View.GONE);
        }

        // 价格优惠
        ArrayList<ProductDetailCustomerPrice> customerRankPrice = (ArrayList<ProductDetailCustomerPrice>) productDetailInfo.getCustomerRankPrice();
        if (customerRankPrice != null && customerRankPrice.size() > 0) {
            customerPriceText.setVisibility(View.VISIBLE);
            // Each rank appends its name, its price, the yuan sign and a space, so the text ends
            // with a space. Example: rank A at 9.9 and rank B at 8.8 give "A9.9元 B8.8元 ".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < customerRankPrice.size(); i++) {
                ProductDetailCustomerPrice customerPrice = customerRankPrice.get(i);
                sb.append(customerPrice.getRankName()).append(customerPrice.getPrice()).append("元").append(" ");
            }
            customerPriceText.setText(sb.toString());
        } else {
            customerPriceText.setVisibility(View.GONE);
        }

        // 已选规格
        ArrayList<String> productAttributes = (ArrayList<String>) productDetailInfo.getProductAttributes();
        if (productAttributes == null || productAttributes.size() <= 0) {
            selectedSpecLayout.setVisibility(View.GONE);
        } else {
            selectedSpecLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < productAttributes.size(); i++) {
                // Each attribute is quoted and followed by a comma and a space. Example: ["500g",
                // "Red"] builds "\"500g\", \"Red\", ", and the check below trims it to "\"500g\",
                // \"Red\"".
                sb.append("\"").append(productAttributes.get(i)).append("\", ");
            }

            String attrStr = sb.toString();
            // Every append ends with the separator, so with at least one attribute the text always
            // ends with it; the length test keeps the substring in range.
            if (attrStr.endsWith(", ") && attrStr.length() > 2) {
                selectedSpecText.setText(attrStr.substring(0, attrStr.length() - 2));
            } else {
                selectedSpecText.setText(attrStr);
            }
        }

        // 4 配送信息  商品库存和配送文字描述
        if (!TextUtils.isEmpty(productDetailInfo.getDeliveryMsg())
                || !TextUtils.isEmpty(productDetailInfo.getDeliveryFeeMsg())
                || !TextUtils.isEmpty(productDetailInfo.getDeliveryFeeDiscMsg())) {

            // The delivery text takes one of three shapes. It is the message alone when both fee
            // texts are empty, or the message, a full-width colon and the fee when only the
            // discount is empty. When a discount exists, the message, fee and discount are joined,
            // with the fee struck through and the discount coloured orange.
            SpannableString spannableString;
            if (TextUtils.isEmpty(productDetailInfo.getDeliveryFeeDiscMsg())) {
                String deliveryFeeMsg;
                if (TextUtils.isEmpty(productDetailInfo.getDeliveryFeeMsg())) {
                    deliveryFeeMsg = productDetailInfo.getDeliveryMsg();
                } else {
                    deliveryFeeMsg = productDetailInfo.getDeliveryMsg() + "：" + productDetailInfo.getDeliveryFeeMsg();
                }
                spannableString = new SpannableString(deliveryFeeMsg);
            } else {
                String deliveryFeeMsg = productDetailInfo.getDeliveryMsg() + "：" + productDetailInfo.getDeliveryFeeMsg()
                        + "，" + productDetailInfo.getDeliveryFeeDiscMsg();
                spannableString = new SpannableString(deliveryFeeMsg);

                // Span positions come from indexOf on the joined string. Example: "Delivery", "¥5"
                // and "free" give "Delivery：¥5，free", with "¥5" at 9 to 11 struck through and
                // "free" at 12 to 16 orange.
                int index_deliveryFeeMsg = deliveryFeeMsg.indexOf(productDetailInfo.getDeliveryFeeMsg());
                int index_deliveryFeeDiscMsg = deliveryFeeMsg.indexOf(productDetailInfo.getDeliveryFeeDiscMsg());
                spannableString.setSpan(new StrikethroughSpan(), index_deliveryFeeMsg, index_deliveryFeeMsg + productDetailInfo.getDeliveryFeeMsg().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bl_color_orange)), index_deliveryFeeDiscMsg, index_deliveryFeeDiscMsg + productDetailInfo.getDeliveryFeeDiscMsg().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The inventory label gets no text here; it is only shown or hidden together with the
            // delivery text.
            inventoryText.setVisibility(View.VISIBLE);
            deliveryMsgText.setVisibility(View.VISIBLE);
            deliveryMsgText.setText(spannableString);
        } else {
            inventoryText.setVisibility(View.GONE);
            deliveryMsgText.setVisibility(View.GONE);
        }

        // 5 优惠券信息
        ArrayList<ProductDetailCoupon> coupons = (ArrayList<ProductDetailCoupon>) productDetailInfo.getCoupons();
        if (coupons == null || coupons.size() <= 0) {
            couponRootLayout.setVisibility(View.GONE);
        } else {
            couponRootLayout.setVisibility(View.VISIBLE);
            showCoupons(coupons);
        }

        // 6 promotion
        ArrayList<ProductDetailPromotion> newPromotions = (ArrayList<ProductDetailPromotion>) productDetailInfo.getNewPromotions();
        // Promotions must be drawn after the coupon root's visibility is settled, because
        // showPromotions reads it to decide whether the first row shows its top line.
        if (newPromotions == null || newPromotions.size() <= 0) {
            promotionLayout.setVisibility(View.GONE);
        } else {
            promotionLayout.setVisibility(View.VISIBLE);
            showPromotions(newPromotions);
        }
        // The shared container is hidden only when both coupons and promotions are hidden, which
        // is why this check comes after both sections.
        if (couponRootLayout.getVisibility() == View.VISIBLE
                || promotionLayout.getVisibility() == View.VISIBLE) {
            couponAndPromotionLayout.setVisibility(View.VISIBLE);
        } else {
            couponAndPromotionLayout.setVisibility(View.GONE);
        }

        //7 标签
        ArrayList<ProductDetailTag> productTags = (ArrayList<ProductDetailTag>) productDetailInfo.getProductTags();
        if (productTags == null || productTags.size() <= 0) {
            tagsRootLayout.setVisibility(View.GONE);
        } else {
            tagsRootLayout.setVisibility(View.VISIBLE);
            showTags(productTags);
        }

        // 8 温馨提示
        if (StringUtils.isNotEmpty(productDetailInfo.getTips())) {
            // A new expandable tips view is built on each call, and removeAllViews drops the
            // previous one, so a reload shows a single fresh tips view.
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.removeAllViews();
            ExpandableTipsView tipsView = new ExpandableTipsView(getProductActivity(), productDetailInfo.getTips());
            tipsLayout.addView(tipsView);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        // Called last, after every section has been filled, whether or not each section had data.
        getProductActivity().onProductInfoLoaded();
    }

    /**
     * Fills one row with coupon chips. It stops at the first chip that would overflow the usable
     * width or at the fourth chip, whichever comes first, and never tries shorter coupons that
     * come later.
     */
    private void showCoupons(ArrayList<ProductDetailCoupon> coupons) {
        if (coupons == null || coupons.size() == 0) {
            return;
        }

        couponLayout.removeAllViews();
        // 屏幕宽度 - 控件左右边距 = 最大宽度
        int screenWidth = ScreenUtil.getScreenWidth(getProductActivity());
        // The usable width is the screen width minus 35 dp of side margins, and the running width
        // starts at two intervals. Example with 1 dp = 3 px on a 1080 px screen: max 975, interval
        // 24, start 48. Chips measuring 300 and 280 add 324 and 304, reaching 676. A third chip of
        // 320 needs 344, but only 299 remain, so the row stops at two.
        int maxWidth = screenWidth - DensityUtils.dp2px(getProductActivity(), 35);
        int interval = DensityUtils.dp2px(BasicApplication.getThis(), 8);
        int currentWidth = interval * 2;
        int count = 0;
        for (int i = 0, size = coupons.size(); i < size; i++) {
            View couponView = LayoutInflater.from(getProductActivity())
                    .inflate(R.layout.view_prddetail_coupon, null, false);
            TextView couponTextView = couponView.findViewById(R.id.childView);
            ProductDetailCoupon customerCoupon = coupons.get(i);
            // Null entries are skipped and do not count toward the limit of three.
            if (customerCoupon != null) {
                couponTextView.setText(customerCoupon.getCouponDesc());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dp2px(BasicApplication.getThis(), 18));
                params.leftMargin = interval;

                // The measured width plus one interval accounts for the chip's left margin.
                int width = ViewUtil.measureWidth(couponTextView) + interval;

                // 排满了就不再增加
                if (++count > 3 || maxWidth - currentWidth < width) {
                    break;
                }
                couponLayout.addView(couponView, params);
                currentWidth += width;
            }
        }
    }

    /**
     * Uses the same width packing as showCoupons, but with no count limit, a right margin instead
     * of a left one, and 25 dp high chips.
     */
    private void showTags(ArrayList<ProductDetailTag> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }

        tagsLayout.removeAllViews();
        int interval = DensityUtils.dp2px(BasicApplication.getThis(), 8);
        int screenWidth = ScreenUtil.getScreenWidth(getProductActivity());
        int maxWidth = screenWidth - DensityUtils.dp2px(getProductActivity(), 35);
        int currentWidth = interval * 2;
        for (int i = 0, size = tags.size(); i < size; i++) {
            View couponView = LayoutInflater.from(getProductActivity())
                    .inflate(R.layout.view_prddetail_tag, null, false);
            TextView couponTextView = couponView.findViewById(R.id.childView);
            // Names are trimmed before measuring, so surrounding whitespace does not use up row
            // width.
            couponTextView.setText(tags.get(i).getName().trim());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(getProductActivity(), 25));
            params.rightMargin = interval;

            int width = ViewUtil.measureWidth(couponTextView) + interval;

            // 排满了就不再增加
            if (maxWidth - currentWidth < width) {
                break;
            }

            tagsLayout.addView(couponView, params);
            currentWidth += width;
        }
    }

    /**
     * Builds one 45 dp row per promotion, starting from an empty layout on each call. Whether a
     * row is enabled, and whether it shows an arrow or a state label, depends on getIsLink, the
     * promotion type and isHasGift.
     */
    private void showPromotions(final ArrayList<ProductDetailPromotion> promotions) {
        promotionLayout.removeAllViews();

        for (int i = 0; i < promotions.size(); i++) {
            LinearLayout promotionView = (LinearLayout) LayoutInflater.from(getProductActivity())
                    .inflate(R.layout.view_prddetail_promotion, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(getProductActivity(), 45));
            promotionView.setLayoutParams(layoutParams);

            View line = promotionView.findViewById(R.id.line);
            TextView tvTag = promotionView.findViewById(R.id.tvTag);
            TextView tvText = promotionView.findViewById(R.id.tvText);
            TextView tvState = promotionView.findViewById(R.id.tvState);
            ImageView ivArrow = promotionView.findViewById(R.id.ivArrow);

            if (couponRootLayout.getVisibility() == View.GONE && i == 0) {
                // 没有优惠券时，第一条促销不显示顶部的线
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            final ProductDetailPromotion promotion = promotions.get(i);

            tvTag.setText(promotion.getPromotionTypeName());
            tvText.setText(promotion.getPromotionDesc());

            // type and promotion are final so that each row's click listener captures its own
            // values.
            final int type = promotion.getPromotionsType();
            // Non-link promotions are disabled and show neither arrow nor state label. Linked
            // promotions of type 0, 1 or 6 are enabled with an arrow only when they have a gift,
            // and otherwise disabled with the state label. Linked promotions of any other type are
            // always enabled with an arrow.
            if (promotion.getIsLink() == 0) {
                tvState.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                promotionView.setEnabled(false);
            } else {
                if (type == 0 || type == 1 || type == 6) {
                    if (promotion.isHasGift()) {
                        tvState.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        promotionView.setEnabled(true);
                    } else {
                        promotionView.setEnabled(false);
                        tvState.setVisibility(View.VISIBLE);
                        ivArrow.setVisibility(View.GONE);
                    }
                } else {
                    tvState.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.VISIBLE);
                    promotionView.setEnabled(true);
                }
            }
            promotionLayout.addView(promotionView);

            // Every row gets this listener, but Android does not perform clicks from touches on a
            // disabled view, so only the rows enabled above open a list when tapped.
            promotionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent();
                    // Types 0, 1 and 6 open the MZ promotion list, and any other type opens the HG
                    // list; both receive the promotion's type name as the title and its sysNo.
                    switch (type) {
                        case 0:
                        case 1:
                        case 6:
                            intent.setClass(getProductActivity(),
                                    ProductPromotionPrdsMZActivity.class);
                            intent.putExtra("title", promotion.getPromotionTypeName());
                            intent.putExtra("sysNo", promotion.getSysNo());
                            getProductActivity().startActivity(intent);
                            break;
                        default:
                            intent.setClass(getProductActivity(),
                                    ProductPromotionPrdsHGActivity.class);
                            intent.putExtra("title", promotion.getPromotionTypeName());
                            intent.putExtra("sysNo", promotion.getSysNo());
                            getProductActivity().startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Inflates page two, fills it from productInfo if data has arrived, then marks it loaded.
     * onPageSelected calls it only while detailLoaded is false.
     */
    private void loadDetailPage() {
        initPage2Views();
        showDetailContent();
        detailLoaded = true;
    }

    private void initPage2Views() {
        View inflated = page2Stub.inflate();

        page2TopLayout = inflated.findViewById(R.id.llPrdDetailPage2Top);
        detailText = inflated.findViewById(R.id.tvPrdDetailDetail);
        specText = inflated.findViewById(R.id.tvPrdDetailSpec);
        verticalLine = inflated.findViewById(R.id.verticalLine);
        recipeText = inflated.findViewById(R.id.tvPrdDetailRecipe);
        detailListView = (ListView) findView(R.id.lv_detail);

        // Tab clicks go to onClick, which maps each tab to a content-link index.
        detailText.setOnClickListener(this);
        specText.setOnClickListener(this);
        recipeText.setOnClickListener(this);
    }

    /**
     * Does nothing when no data has arrived or when the product has no content links. Otherwise it
     * selects the first link, highlights its tab and shows its images. Page two must already be
     * inflated, since this touches page-two views.
     */
    private void showDetailContent() {
        if (productInfo != null) {
            ArrayList<ProductDetailLink> links = (ArrayList<ProductDetailLink>) productInfo.getOtherContentLinks();
            if (links != null && links.size() > 0) {
                page2TopLayout.setVisibility(View.GONE);
                selectedLinkIndex = 0;
                highlightTab(selectedLinkIndex);
                setDetailImages(links.get(selectedLinkIndex).getDetail());
            }
        }
    }

    /**
     * Replaces the list's adapter with a new one that binds each image URL to a row; a null list
     * produces an empty list.
     */
    protected void setDetailImages(final List<String> images) {
        detailListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A row is inflated only when no recycled view is passed in. On every bind the
                // image view is looked up and loaded with the URL at that position.
                if (view == null) {
                    view = View.inflate(getActivity(), R.layout.item_detail_img, null);
                }
                ImageView iv = view.findViewById(R.id.iv_detail);
                ImageLoader.loadImage(getActivity(), images.get(i), iv);
                return view;
            }
        });
    }

    /**
     * Handles clicks from the page-one controls registered in initListener and from the three
     * page-two tabs registered in initPage2Views.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivPrdDetailShare:
            case R.id.tvPrdDetailEarnShare:
                getProductActivity().share();
                break;

            case R.id.llPrdDetailCouponRoot:
                // The coupon dialog opens only after data has loaded, but the statistics event is
                // sent on every tap.
                if (productInfo != null) {
                    CouponFragment fragment = new CouponFragment();
                    fragment.show(getProductActivity().getSupportFragmentManager(), "");
                }

                StatServiceManage.setEventMessageInfo(getActivity(), "event", "product",
                        "startCoupon", getClass().getName(), null);
                break;

            case R.id.llPrdDetailSelectedSpec:
                if (productInfo != null) {
                    SpecFragment fragment = new SpecFragment();
                    Bundle bundle = new Bundle();
                    // The spec dialog receives only the product's sysNo.
                    bundle.putString("sysNo", productInfo.getSysNo());
                    fragment.setArguments(bundle);
                    fragment.show(getProductActivity().getSupportFragmentManager(), "");
                }
                break;

            case R.id.llPrdDetailTagsRoot:
                if (productInfo != null) {
                    TagsFragment fragment = new TagsFragment();
                    Bundle bundle = new Bundle();
                    // The tag list is passed as Serializable. The cast holds for list types such
                    // as ArrayList that implement Serializable.
                    bundle.putSerializable("data", (Serializable) productInfo.getProductTags());
                    fragment.setArguments(bundle);
                    fragment.show(getProductActivity().getSupportFragmentManager(), "");
                }
                break;

            case R.id.llPrdDetailTouchToScroll:
                scrollToPage2();
                break;

            // The tabs map in order to content links 0, 1 and 2, and showDetailLink ignores an
            // index the product does not have.
            case R.id.tvPrdDetailDetail:
                showDetailLink(0);
                break;

            case R.id.tvPrdDetailSpec:
                showDetailLink(1);
                break;

            case R.id.tvPrdDetailRecipe:
                showDetailLink(2);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A page-2 tab shows the images of its content link, when the product has that link.
     */
    private void showDetailLink(int index) {
        // A null productInfo or too few links leaves the current tab and images unchanged.
        // Example: with only two links, tapping the third tab does nothing.
        List<ProductDetailLink> links = productInfo == null ? null : productInfo.getOtherContentLinks();
        if (links != null && index < links.size()) {
            selectedLinkIndex = index;
            highlightTab(index);
            setDetailImages(links.get(index).getDetail());
        }
    }

    /**
     * Resets all three tabs to gray, then turns the chosen one green. An index outside 0 to 2
     * leaves all of them gray.
     */
    private void highlightTab(int index) {
        detailText.setTextColor(getResources().getColor(R.color.bl_color_gray1));
        specText.setTextColor(getResources().getColor(R.color.bl_color_gray1));
        recipeText.setTextColor(getResources().getColor(R.color.bl_color_gray1));

        switch (index) {
            case 0:
                detailText.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;
            case 1:
                specText.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;
            case 2:
                recipeText.setTextColor(getResources().getColor(R.color.bl_color_green));
                break;
            default:
                break;
        }
    }

    public void scrollToPage2() {
        // Makes the same pager call as the bottom-of-scroll touch handler, so onPageSelected still
        // inflates page two if it has not been loaded yet.
        viewPager.setCurrentItemInternal(1, true, true, 1000);
    }

    private ProductDetailActivity getProductActivity() {
        // Casts the base class's activity field, so the host must be a ProductDetailActivity or
        // this throws ClassCastException. A null field yields null, which reload checks for.
        return (ProductDetailActivity) activity;
    }

    @Override
    public void onDestroy() {
        // Carousel auto-play is stopped before the base class tears down. loopView is null if
        // initView never ran, hence the check.
        if (loopView != null) {
            loopView.stopAutoPlay();
        }

        super.onDestroy();
    }
}
