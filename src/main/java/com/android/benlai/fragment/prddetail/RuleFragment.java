/*
 * Dialog that fetches a product's promotion rules and shows one pager page per rule, each page
 * listing that rule's products. `loadArguments` reads `sysNo` and calls `requestRules`; on success
 * the JSON array becomes `rules` and `showRules` builds the pages and the pager adapter. Swiping
 * changes `currentPage` and refreshes page backgrounds and the header (name, total, saving). The
 * add-to-cart button reads `currentPage`, and tapping a product inside a page posts its id and
 * closes the dialog.
 */
package com.android.benlai.fragment.prddetail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ProductRuleAdapter;
import com.android.benlai.basic.BasicDialogFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ProductDetailRule;
import com.android.benlai.config.AppConstants;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class RuleFragment extends BasicDialogFragment {

    private LinearLayout container;
    private TextView nameText;
    private ImageView closeButton;
    private TextView priceText;
    private TextView discountText;
    private Button addToCartButton;

    /**
     * Holds one inflated view per built rule. Index i here matches `rules.get(i)`, because
     * `showRules` stops at the first invalid rule instead of skipping it.
     */
    private ArrayList<View> pages;
    private ViewPager viewPager;

    private ArrayList<ProductDetailRule> rules;
    /**
     * Starts at 0 to match the page that `showRules` highlights and the header it fills at first.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prddetail_dialog_rule;
    }

    @Override
    public void initViews() {

        container = (LinearLayout) findView(R.id.llContainer);
        nameText = (TextView) findView(R.id.tvName);
        closeButton = (ImageView) findView(R.id.ivClose);
        priceText = (TextView) findView(R.id.tvPrice);
        discountText = (TextView) findView(R.id.tvPromotionPrice);
        addToCartButton = (Button) findView(R.id.btnAdd2Cart);
        viewPager = (ViewPager) findView(R.id.viewPager);

        pages = new ArrayList<>();
    }

    @Override
    public void initListeners() {

        closeButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                container.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Only acts on a real change of page. The new page gets the selected background
                // and every other built page gets the normal one.
                if(currentPage != position) {
                    ((RecyclerView) pages.get(position).findViewById(R.id.recyclerView)).setBackground(getResources().getDrawable(R.drawable.bg_prddetail_rule_item_selected));
                    for (int i = 0; i < pages.size(); i++) {
                        if( i != position) {
                            ((RecyclerView) pages.get(i).findViewById(R.id.recyclerView)).setBackground(getResources().getDrawable(R.drawable.bg_prddetail_rule_item_normal));
                        }
                    }
                    // Guards the header update by the size of `rules`, which is never smaller than
                    // the number of built pages.
                    if (rules != null && rules.size() > position) {
                        nameText.setText(rules.get(position).getPromotionsName());
                        priceText.setText("合计: ");
                        priceText.append(StringUtils.colorText("¥" + rules.get(position).getTotalAmt(), R.color.bl_color_orange));
                        discountText.setText("立省" + rules.get(position).getDiscountAmt() + "元");
                    }
                    // Recorded so the add-to-cart button works on the rule currently on screen.
                    currentPage = position;
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        // With no arguments no request is made and the dialog stays empty.
        if(bundle != null) {
            String sysNo = bundle.getString("sysNo");
            requestRules(sysNo);
        }
    }

    private void requestRules(String prdId){
        ProductDetailApi api = new ProductDetailApi();
        api.getPreferential(prdId, getClass().getName(), true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean response, String rScontent) {
                // An empty or unparsable response builds no pages, and an empty `onFailure`
                // likewise leaves the dialog without content.
                rules = (ArrayList<ProductDetailRule>) JsonUtil.parseArray(rScontent, ProductDetailRule.class);
                if(rules != null && rules.size() > 0) {
                    showRules(rules);
                }
            }

            @Override
            public void onFailure(String rFcode, String rFerror, Basebean baseBean) {

            }
        });
    }

    /**
     * Overwritten on every loop pass, so after `showRules` it refers only to the adapter of the
     * last built page.
     */
    ProductRuleAdapter productAdapter;
    /**
     * Builds pages in rule order. A null rule, or one with no products, ends the loop with break,
     * so neither it nor any later rule gets a page; the earlier pages are still shown.
     */
    private void showRules(ArrayList<ProductDetailRule> rules){
        for (int i = 0; i < rules.size(); i++) {
            final ProductDetailRule rule = rules.get(i);

            if(rule == null || rule.getProducts() == null || rule.getProducts().size() < 1){
                break;
            }

            //绑定要显示的View
            View layout = getActivity().getLayoutInflater().inflate(R.layout.view_prddetail_rule, null);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // `rules.get(i)` is the same object as `rule`, already checked to have at least one
            // product.
            productAdapter = new ProductRuleAdapter(getActivity(), (ArrayList) rules.get(i).getProducts());
            recyclerView.setAdapter(productAdapter);

            // Each page's adapter posts the clicked product id as an attribute-refresh
            // notification, then closes this dialog.
            productAdapter.setListener(new ProductRuleAdapter.OnRuleItemClickListener() {
                @Override
                public void onRuleItemClick(String prdId) {
                    NotificationCenter.getInstance().postNotification(AppConstants.prdDetailAttrRefreshAction, prdId);
                    RuleFragment.this.dismiss();
                }
            });

            // Pages are appended in rule order, matching the indexes `onPageSelected` later uses.
            pages.add(layout);
        }
        // The header and pager are set up only when at least one page was built; otherwise they
        // keep their layout defaults.
        if(pages != null && pages.size() >= 1) {
            ((RecyclerView) pages.get(0).findViewById(R.id.recyclerView)).setBackground(getResources().getDrawable(R.drawable.bg_prddetail_rule_item_selected));
            nameText.setText(rules.get(0).getPromotionsName());
            priceText.setText("合计: ");
            priceText.append(StringUtils.colorText("¥" + rules.get(0).getTotalAmt(), R.color.bl_color_orange));
            discountText.setText("立省" + rules.get(0).getDiscountAmt() + "元");
            // Keeps up to three pages on each side of the current one attached; the page margin of
            // 8 is in pixels.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(8);
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView((View) pages.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(pages.get(position), 0);
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0==arg1;
                }
            });
            // `onPageSelected` ignores position 0 while `currentPage` is 0, so the first page's
            // header and background come from the lines above.
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnAdd2Cart:
                // Uses the rule on screen. For example, with three rules and `currentPage` at 2,
                // it adds `rules.get(2).getSysNo()` in quantity `getCount()`.
                if(rules != null && rules.size() > currentPage){
                    String pId = rules.get(currentPage).getSysNo() + "," + rules.get(currentPage).getCount();
                    CartUtils.addToCart(getActivity(), rules.get(currentPage).getSysNo(), rules.get(currentPage).getCount(), null);
                    // The cart-refresh notification and the dismissal happen only when the guard
                    // passes; otherwise the dialog stays open.
                    NotificationCenter.getInstance().postNotification(AppConstants.prdDetailCartRefreshAction, (Object) null);

                    dismiss();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
