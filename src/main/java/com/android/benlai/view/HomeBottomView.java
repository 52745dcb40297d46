/*
 * Builds and drives a horizontal bottom tab bar in one of two forms: dynamic tabs built in code
 * from the bar models in DataStoreHelper, or a fixed native layout inflated from
 * view_tabbar_native. refresh picks the form from whether bar models exist and records it in
 * hasDynamicTabs. selectTab, setCartNumber and setOffLineCartNumber read that flag to decide which
 * views to touch, so until refresh runs they act on nothing. Dynamic tabs swap network images
 * between normal and highlighted on selection. Native tabs toggle the selected state of their icon
 * views and are enabled or disabled by StoreManager's delivery flag. Taps are passed to an
 * OnTabSelectListener as a tab index.
 */
package com.android.benlai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.BottomBarModel;
import com.android.benlai.data.DataStoreHelper;
import com.android.benlai.data.StoreManager;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 底部导航栏菜单，并高亮显示当前选项
 */

public class HomeBottomView extends LinearLayout {
    /**
     * Receives the index of a tapped tab: dynamic tabs report their position among the bar models,
     * native tabs report 0, 1, 3 or 4.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    /**
     * Null until setOnTabListener is called; while null, dynamic tabs ignore taps entirely,
     * including their own highlight change, and native tabs just skip the notification.
     */
    private OnTabSelectListener listener;

    private Context context;
    private LayoutInflater inflater;


    /**
     * Native tab containers, null until the native layout is first inflated.
     */
    private FrameLayout tabHome;
    private FrameLayout tabCategory;
    private FrameLayout tabCart;
    private FrameLayout tabProfile;

    /**
     * Native tab icons, also stored in tabViews under keys 0, 1, 3 and 4 so selectTab can toggle
     * their selected state.
     */
    private ImageView imgTabHome;
    private ImageView imgTabCategory;
    private ImageView imgTabCart;
    private ImageView imgTabCenter;

    /**
     * Cart count badge of the native layout; it stays null until that layout is inflated, and
     * setCartNumber checks for that.
     */
    private TextView tvCartNum;


    //当前处于选中状态的索引值
    private int selectedIndex = 0;

    //是否显示动态TAB菜单
    private boolean hasDynamicTabs = false;

    //存储静态TAB
    private SparseArray<View> tabViews = new SparseArray<>();


    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are laid out left to right in the order added, so in dynamic mode a child's
        // position equals its tab index, which setCartNumber and setOffLineCartNumber rely on.
        setOrientation(HORIZONTAL);

        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 设置TAB切换触发器监听
     *
     * @param listener 触发器对象
     */
    public void setOnTabListener(OnTabSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Rebuilds or updates the bar from the current data; the flag set here decides how selectTab
     * and both cart setters behave afterwards.
     */
    public void refresh() {
        //有动态TAB数据时显示动态TAB
        boolean b = DataStoreHelper.getInstance().getBarModels() != null && DataStoreHelper.getInstance().getBarModels().size() > 0;
        if (b) {
            //显示新样式的底部TAB菜单
            hasDynamicTabs = true;
            buildDynamicTabs();
        } else {
            //显示静态TAB
            hasDynamicTabs = false;
            buildNativeTabs();
        }
    }

    /**
     * 新样式的底部TAB菜单
     */
    private void buildDynamicTabs() {
        // Exactly five existing children are taken to mean the dynamic tabs are already built, so
        // only the highlight is reapplied; any other count, including the native layout's
        // children, clears the bar and rebuilds it from the bar models.
        if (getChildCount() == 5) {
            selectTab(selectedIndex);
        } else {
            removeAllViews();
            // One tab per bar model, added in list order; the list is re-read from DataStoreHelper
            // on each pass.
            for (int i = 0; i < DataStoreHelper.getInstance().getBarModels().size(); i++) {
                final int tabIndex = i;

                //生成新样式的底部TAB菜单View
                FrameLayout tab = new FrameLayout(context);
                // Width 0 with weight 1 splits the bar width equally, e.g. five tabs on a 1080 px
                // bar get 216 px each.
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                tabParams.weight = 1;
                tab.setClickable(true);
                tab.setLayoutParams(tabParams);

                ImageView imgTab = new ImageView(context);
                // FIT_XY with bottom gravity stretches the tab image to the tab's width and
                // anchors it to the bottom edge.
                imgTab.setScaleType(ImageView.ScaleType.FIT_XY);
                imgTab.setAdjustViewBounds(true);
                FrameLayout.LayoutParams imgTabParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                imgTabParams.gravity = Gravity.BOTTOM;
                imgTab.setLayoutParams(imgTabParams);

                //生成购物车数量Label View
                int rightMargin;
                int topMargin;
                // This places the badge of the tab at index 2 higher and further right than the
                // badges of the other tabs.
                if (i == 2) {
                    rightMargin = DensityUtils.dip2px(context, 10);
                    topMargin = DensityUtils.dip2px(context, 5);
                } else {
                    rightMargin = DensityUtils.dip2px(context, 15);
                    topMargin = DensityUtils.dip2px(context, 20);
                }
                TextView tvLabel = new TextView(context);
                tvLabel.setBackgroundResource(R.drawable.bg_orange_dot_circle);
                FrameLayout.LayoutParams tvLabelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvLabelParams.gravity = Gravity.TOP | Gravity.RIGHT;
                tvLabelParams.rightMargin = rightMargin;
                tvLabelParams.topMargin = topMargin;
                tvLabel.setLayoutParams(tvLabelParams);

                tvLabel.setTextColor(context.getResources().getColor(R.color.bl_color_white));
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);
                tvLabel.setGravity(Gravity.CENTER);
                // Badges start hidden; only setCartNumber (child 3) and setOffLineCartNumber
                // (child 2) show one.
                tvLabel.setVisibility(View.GONE);

                // The image must be child 0 and the badge child 1, since selectTab reads
                // getChildAt(0) and the cart setters read getChildAt(1).
                tab.addView(imgTab);
                // The Integer tag lets selectTab find this tab with findViewWithTag(index), which
                // compares tags with equals.
                tab.setTag(tabIndex);
                tab.addView(tvLabel);

                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Selection and notification both happen only when a listener is set, and
                        // the highlight changes before the listener runs.
                        if (listener != null) {
                            HomeBottomView.this.selectTab(tabIndex);
                            listener.onTabSelected(tabIndex);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                //添加Tab到Layout
                addView(tab);
            }

            //选中当前索引的Tab
            selectTab(selectedIndex);
        }
    }

    /**
     * 设置选中样式
     *
     * @param index 选中项索引
     */
    public void selectTab(int index) {
        if (hasDynamicTabs) {
            // Stored so that a later refresh which finds five children reapplies the same
            // highlight; selecting 2 or 3 records the index but leaves every image as it is, and
            // native mode never updates this value.
            selectedIndex = index;

            //索引为2和3的Tab不在此切换图片
            if (index != 3 && index != 2) {
                //去掉上一个选中的TAB
                int childCount = getChildCount();
                // Other tabs are reset to normal images only when the child count matches the
                // number of bar models; otherwise they keep whatever image they had, and only the
                // chosen tab is updated below.
                if (childCount > 0 && childCount == DataStoreHelper.getInstance().getBarModels().size()) {
                    for (int fi = 0; fi < childCount; fi++) {

                        if (fi != index) {
                            //到图片地址
                            BottomBarModel barModel = DataStoreHelper.getInstance().getBarModels().get(fi);

                            // findViewWithTag searches this view's descendants, and the
                            // FrameLayout check guards the cast before its image child is read.
                            if (findViewWithTag(fi) != null && findViewWithTag(fi) instanceof FrameLayout) {
                                ImageView imgTab = (ImageView) ((FrameLayout) findViewWithTag(fi)).getChildAt(0);
                                ImageLoader.loadImage(context, barModel.getImgNormal(), imgTab);
                            }
                        }
                    }
                }

                // Highlighting needs no matching child count, only a FrameLayout tagged with the
                // index.
                if (findViewWithTag(index) != null && findViewWithTag(index) instanceof FrameLayout) {
                    //到图片地址
                    ImageView imgTab = (ImageView) ((FrameLayout) findViewWithTag(index)).getChildAt(0);

                    BottomBarModel barModel = DataStoreHelper.getInstance().getBarModels().get(index);
                    ImageLoader.loadImage(context, barModel.getImgHighlighted(), imgTab);
                }

            }

        } else {
            //索引为3时不切换TAB样式
            if (index != 3) {
                // Keys are 0, 1, 3 and 4, so selecting 2 clears every icon's selected state, while
                // 3 is skipped above; e.g. index 1 marks the category icon selected and the other
                // three unselected.
                for (int i = 0; i < tabViews.size(); i++) {
                    int key = tabViews.keyAt(i);
                    if (key == index) {
                        tabViews.get(key).setSelected(true);
                    } else {
                        tabViews.get(key).setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 原生底部TAB菜单
     */
    private void buildNativeTabs() {


        // Read once per call; when false, the category and cart tabs and their icons are disabled,
        // so disabled tabs no longer fire their click listeners.
        final boolean isCanDeliver = StoreManager.getInstance().isCanDeliver();
        // 4 children that include the native tab_home view is taken to mean the native layout is
        // already inflated and its fields are set. Only the enabled state is refreshed.
        if (getChildCount() == 4 && findViewById(R.id.tab_home) != null) {
            //Tab已生成，只更新可用状态
            if (isCanDeliver) {
                tabCategory.setEnabled(true);
                tabCart.setEnabled(true);
                imgTabCategory.setEnabled(true);
                imgTabCart.setEnabled(true);
            } else {
                tabCategory.setEnabled(false);
                tabCart.setEnabled(false);
                imgTabCategory.setEnabled(false);
                imgTabCart.setEnabled(false);
            }
        } else {
            //重新生成Tab
            tabViews.clear();
            // Old children and tabViews entries are dropped first, so inflating does not stack a
            // second layout and tabViews holds only the new icons.
            removeAllViews();

            // Passing this as the root attaches the layout's views directly to the bar.
            inflater.inflate(R.layout.view_tabbar_native, this);
            tabHome = (FrameLayout) findViewById(R.id.tab_home);
            tabCategory = (FrameLayout) findViewById(R.id.tab_category);
            tabCart = (FrameLayout) findViewById(R.id.tab_cart);
            tabProfile = (FrameLayout) findViewById(R.id.tab_profile);

            imgTabHome = (ImageView) findViewById(R.id.img_tab_home);
            imgTabCategory = (ImageView) findViewById(R.id.img_tab_category);
            imgTabCart = (ImageView) findViewById(R.id.img_tab_cart);
            imgTabCenter = (ImageView) findViewById(R.id.img_tab_center);

            tvCartNum = (TextView) findViewById(R.id.tv_cart_num);

            // A freshly inflated bar starts with the home icon selected and the center icon
            // unselected, whatever selectedIndex holds.
            imgTabHome.setSelected(true);
            imgTabCenter.setSelected(false);

            if (isCanDeliver) {
                tabCategory.setEnabled(true);
                tabCart.setEnabled(true);
                imgTabCategory.setEnabled(true);
                imgTabCart.setEnabled(true);
            } else {
                tabCategory.setEnabled(false);
                tabCart.setEnabled(false);
                imgTabCategory.setEnabled(false);
                imgTabCart.setEnabled(false);
            }

            // Index 2 has no entry; the cart icon sits under key 3 and the center icon under 4,
            // matching the indexes the click listeners report.
            tabViews.put(0, imgTabHome);
            tabViews.put(1, imgTabCategory);
            tabViews.put(3, imgTabCart);
            tabViews.put(4, imgTabCenter);


            // Native tabs only report the tap; unlike dynamic tabs, they do not call selectTab
            // themselves.
            tabHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTabSelected(0);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            tabCategory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTabSelected(1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tabCart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTabSelected(3);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tabProfile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onTabSelected(4);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 设置购物车数量
     *
     * @param cartNum String
     */
    public void setCartNumber(String cartNum) {
        // Any failure, such as a non-numeric string throwing NumberFormatException or a missing
        // fourth child, is caught and logged and leaves the badge unchanged; e.g. "" or "0" hides
        // it and "12" shows 12.
        try {
            if (hasDynamicTabs) {
                // In dynamic mode the count goes on the badge of child 3, the fourth tab.
                TextView tvLabel = (TextView) ((FrameLayout) getChildAt(3)).getChildAt(1);
                if (TextUtils.isEmpty(cartNum) || Integer.parseInt(cartNum) <= 0) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(cartNum);
                }
            } else {
                // Before the native layout has been inflated, this call does nothing.
                if (tvCartNum != null) {
                    if (TextUtils.isEmpty(cartNum) || Integer.parseInt(cartNum) <= 0) {
                        tvCartNum.setVisibility(View.GONE);
                    } else {
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText(cartNum);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same parsing and hiding rules as setCartNumber, but for the badge of child 2 and only in
     * dynamic mode; with native tabs the call has no effect.
     */
    public void setOffLineCartNumber(String cartNum) {
        try {
            if (hasDynamicTabs) {
                TextView tvLabel = (TextView) ((FrameLayout) getChildAt(2)).getChildAt(1);
                if (TextUtils.isEmpty(cartNum) || Integer.parseInt(cartNum) <= 0) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText(cartNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
