/*
 * Runs the home screen: a pull-to-refresh list whose header sections (banner, ad, channel entries,
 * marquee, two dividers, card list) are filled through HomeView callbacks from a
 * HomePresenterImpl, with a tab ViewPager added as the list footer. initViews builds the presenter
 * and sections and shows cached banners; loadData then shows cached content and checks delivery
 * for the stored location, and a deliverable result stores the store code and calls
 * requestHomeData. The scroll listener caches row metrics and pins a copy of the tab bar
 * (topFilterLayout) once the sticky row nears the top. topItems is one list shared by the grid
 * adapter, TabHeader and the pager adapter, and two NotificationCenter observers are added in
 * initViews and removed in onDestroy.
 */
package com.android.benlai.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ChooseGpsAddressActivity;
import com.android.benlai.activity.search.SearchActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.GpsDeliverBean;
import com.android.benlai.bean.HomeChannel;
import com.android.benlai.bean.HomeFloatData;
import com.android.benlai.bean.MarqueeBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.fragment.home.adapter.PlaceholderAdapter;
import com.android.benlai.fragment.home.adapter.TabAdapter;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.fragment.home.model.HomeTab;
import com.android.benlai.fragment.home.header.TopAdHeader;
import com.android.benlai.fragment.home.header.BannerHeader;
import com.android.benlai.fragment.home.header.Divider2Header;
import com.android.benlai.fragment.home.header.ChannelHeader;
import com.android.benlai.fragment.home.header.ListHeader;
import com.android.benlai.fragment.home.header.Divider1Header;
import com.android.benlai.fragment.home.header.MarqueeHeader;
import com.android.benlai.fragment.home.header.TabHeader;
import com.android.benlai.fragment.home.tabfragment.HomeTabFragment;
import com.android.benlai.fragment.home.tabfragment.HomeTabPagerAdapter;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.util.NotificationUtil;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CommenGridView;
import com.android.benlai.view.HomeFloatImg;
import com.android.benlai.view.pulltorefresh.BLPullListView;
import com.android.benlai.view.pulltorefresh.BLPullListViewController;
import com.android.benlai.view.pulltorefresh.PullListCallbacks;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页
 * <p>
 * 1.展示所有的活动/楼层/公告等Banner和商品集合
 * </p>
 * <p>
 * 2.数据加载逻辑在HomePresenterImpl中,处理完成后将数据交给本类处理
 * </p>
 */
@NBSInstrumented
public class HomeFragment extends BasicFragment implements TabHeader.TabCallback, HomeView {

    // 首页滚动到什么位置需要显示筛选栏
    private int filterShowThreshold = 50;
    // 筛选栏所在的列表项位置
    private int stickyItemPosition = 6;

    /**
     * Sent as the pageid of every home request and handed to each tab page.
     */
    private String className = getClass().getName();
    // 筛选栏所在列表项距顶部的距离(dp)
    private int filterTopOffset = 100;
    private int maxOffset = 150;
    // 列表是否空闲
    private boolean listIdle = true;
    // 筛选栏是否可见
    private boolean filterVisible = false;
    // 筛选栏是否刷新
    private boolean filterDirty = false;

    // 当前页卡
    private int selectedPosition = -1;
    /**
     * Filled once by showTabs; the TabAdapter, TabHeader and HomeTabPagerAdapter all hold this
     * same list, so they must be notified after it changes.
     */
    private List<HomeTab> topItems = new ArrayList<>();
    // 页卡列表
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    // 页卡容器
    private ViewPager viewPager;


    // 滑动距离
    private int scrolledDistance;
    /**
     * Keyed by adapter position; holds the last seen height and top (px) of a row while it was the
     * first visible one, and computeScrollOffset sums these.
     */
    private SparseArray itemMetricsCache = new SparseArray<>(0);

    class ItemMetrics {
        int height = 0;
        int top = 0;
    }

    /**
     * Created first in initViews; every load goes through it, and its results come back through
     * the HomeView methods below.
     */
    private HomePresenter presenter;

    private ImageView arrowImage;                           // 箭头
    private View searchView;                                // view 搜索控件
    private TextView contentText;                           // tv 内容
    private TextView gpsAddressText;                       // tv gps 地址
    private RelativeLayout notDeliveryLayout;               // rl 不配送
    private RelativeLayout topFilterLayout;                 // rl 页卡
    private TabLayout topTabLayout;                         // tl 顶部筛选栏
    private TabAdapter topGridAdapter;                      // 顶部筛选栏 下拉栏
    private ImageView topOpenImage;
    private ImageView topCloseImage;                        // 顶部筛选栏
    private LinearLayout topGridContainer;                  // 顶部筛选栏 下拉栏容器
    private CommenGridView topGridView;                     // 顶部筛选栏 下拉栏
    private HomeFloatImg floatImage;                        // img 浮动广告位 HomeFloatImg
    private ImageView scrollToTopImage;                     // img 快速回到顶部
    private BLPullListViewController pullController;        // 下拉刷新
    private BLPullListView listView;
    private BannerHeader firstSectionPresenter;
    private TopAdHeader secondSectionPresenter;
    private ChannelHeader channelPresenter;
    private MarqueeHeader marqueePresenter;
    private Divider1Header floorPresenter;
    private ListHeader contentPresenter;
    private Divider2Header bottomPresenter;
    private TabHeader topGridPresenter;
    private View headerView;
    /**
     * Top of the first list child in dp, read by onScroll.
     */
    private int scrollOffset;
    private int firstVisibleItem = 0;
    private View firstItemView; // 列表第一个view

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Banner autoplay follows fragment visibility, the same as in onResume and onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            firstSectionPresenter.setActive(false);
        } else {
            firstSectionPresenter.setActive(true);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void initViews() {
        // Must exist before the cached banner read at the end of initViews, which goes through the
        // presenter.
        presenter = new HomePresenterImpl(this);

        HomeSetup.init();

        arrowImage = (ImageView) findView(R.id.ivArrow);
        searchView = findView(R.id.view_home_search);

        contentText = (TextView) findView(R.id.tvContent);
        gpsAddressText = (TextView) findView(R.id.tv_gps_address);

        notDeliveryLayout = (RelativeLayout) findView(R.id.rl_not_delivery);

        topFilterLayout = (RelativeLayout) findView(R.id.rl_top_filter);
        topTabLayout = (TabLayout) findView(R.id.tl_top_filter);
        topOpenImage = (ImageView) findView(R.id.img_top_open);
        topCloseImage = (ImageView) findView(R.id.img_top_close);
        topGridContainer = (LinearLayout) findView(R.id.ll_top_grid);
        topGridView = (CommenGridView) findView(R.id.gv_top);
        // The adapter wraps topItems while it is still empty; showTabs fills it later.
        topGridAdapter = new TabAdapter(context, topItems);
        topGridView.setAdapter(topGridAdapter);

        floatImage = (HomeFloatImg) findView(R.id.ivFloat);
        scrollToTopImage = (ImageView) findView(R.id.ivFastScrollToTop);

        pullController = (BLPullListViewController) findView(R.id.pull_controller);
        listView = pullController.getListView();
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // 首页Banner-图片和切换指示点 hearview
        firstSectionPresenter = new BannerHeader(context);
        firstSectionPresenter.attach(null, listView);
        // 广告1
        secondSectionPresenter = new TopAdHeader(context);
        secondSectionPresenter.attach(null, listView);
        // 频道入口
        channelPresenter = new ChannelHeader(context);
        channelPresenter.attach(null, listView);
        // 公告
        marqueePresenter = new MarqueeHeader(context);
        marqueePresenter.attach(null, listView);
        // 楼层广告
        floorPresenter = new Divider1Header(context);
        floorPresenter.attach(null, listView);
        // 商品列表
        contentPresenter = new ListHeader(context);
        contentPresenter.attach(null, listView);
        // 底部
        bottomPresenter = new Divider2Header(context);
        bottomPresenter.attach(null, listView);

        // 粘性布局
        topGridPresenter = new TabHeader(context, this);
        // TabHeader shares topItems and stays empty until showTabs passes it the tabs and the
        // pager.
        topGridPresenter.bind(topItems, listView);

        // 页卡容器: the pages of the top tabs, below the sticky tab bar
        View pagerView = LayoutInflater.from(context).inflate(R.layout.view_home_tab_pager, listView, false);
        viewPager = (ViewPager) pagerView.findViewById(R.id.vp_home_tab);
        // Pages are child fragments, so they live and die with this fragment.
        viewPager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), pageFragments, topItems));
        // Every page change, by swipe or setCurrentItem, goes through selectPage.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        listView.addFooterView(pagerView);

        // 空适配器
        ArrayList<String> gridStrings = new ArrayList<>();
        PlaceholderAdapter adapter = new PlaceholderAdapter(context, gridStrings);
        // The list has no rows of its own; this empty adapter is set after the headers and footer
        // are added so that those are shown.
        listView.setAdapter(adapter);

        // 加载缓存首页
        showBanners(JsonUtil.parseList(presenter.getCityName(), HomeModel.class));

        // 消息接受者
        NotificationCenter.getInstance().addObserver(AppConstants.addressChangedAction, gpsObserver);
        // Tab pages report their measured height through this action; see channelObserver.
        NotificationCenter.getInstance().addObserver(AppConstants.heightChangedAction, channelObserver);
    }

    @Override
    protected void bindListeners() {
        // A refresh drops the cached content for the current store, so a later loadCachedContent
        // cannot show the old list, then reloads all four sections; refreshComplete is called in
        // showProducts or showProductError.
        pullController.setOnRefreshListener(new PullListCallbacks.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 清除缓存
                DataStore.clearCache(AppConstants.homeContentKey + StoreManager.getInstance().getStoreCode());
                requestHomeData(false);
            }
        });
        notDeliveryLayout.setOnClickListener(this);
        gpsAddressText.setOnClickListener(this);
        // 跳转到搜索页
        searchView.setOnClickListener(this);
        // 滚动到列表顶部
        scrollToTopImage.setOnClickListener(this);
        // 去掉原生头部分隔符
        listView.setHeaderDividersEnabled(false);
        topOpenImage.setOnClickListener(this);
        topCloseImage.setOnClickListener(this);
        // Statistics are sent and the page switched only for a tab that is not already selected;
        // the grid closes in every case.
        topGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (!topItems.get(position).isSelect()) {
                    float tempx = StatServiceManage.scrollCoordinate[0];
                    float tempy = StatServiceManage.scrollCoordinate[1];
                    tempy = tempy + StatServiceManage.scrollCoordinate[2];
                    Bundle bundle = new Bundle();
                    // The third position part is 1-based: grid position 0 gives "1".
                    String absolutePosition = StringUtils.buildPosition("4", "1", Integer.toString(position + 1)) + "";
                    bundle.putString("absolutePosition", absolutePosition);

                    // 统计点击事件
                    bundle.putString("vtAdvertId", "");
                    bundle.putString("vtTempId", "");
                    bundle.putString("vtAdvertType", "");
                    bundle.putString("vtTempType", "");
                    // The page switch fires onPageSelected, and selectPage then recomputes every
                    // tab's select flag.
                    StatServiceManage.setEMI4MainClick(context, "event", "main", "adsClickBottom", getClass().getName(), bundle);
                    viewPager.setCurrentItem(position);
                    topItems.get(position).setSelect(true);
                }
                hideTopGrid();
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // scroll监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll states are ignored while the list has no items.
                if (view.getCount() == 0)
                    return;
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 列表空闲
                        listIdle = true;
                        if (floatImage.getVisibility() == View.VISIBLE) {
                            floatImage.slideIn();
                        }
                        // The distance is published in scrollCoordinate[2], which the grid click
                        // adds to the y coordinate it reads.
                        scrolledDistance = computeScrollOffset();
                        StatServiceManage.scrollCoordinate[2] = scrolledDistance;
                        // 第一个可见项超过5时出现快速回到顶部按钮
                        if (listView.getFirstVisiblePosition() > 5) {
                            scrollToTopImage.setVisibility(View.VISIBLE);
                        } else {
                            scrollToTopImage.setVisibility(View.GONE);
                        }

                        // 列表滚动到顶部
                        if (autoScrollingTop && listView.getFirstVisiblePosition() > 0) {
                            listView.smoothScrollToPositionFromTop(0, 0, 100);
                            autoScrollingTop = true;
                        } else {
                            autoScrollingTop = false;
                        }
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 滚动中
                        listIdle = false;
                        if (floatImage.getVisibility() == View.VISIBLE) {
                            floatImage.slideOut();
                        }
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 惯性滚动中
                        listIdle = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                HomeFragment.this.firstVisibleItem = firstVisibleItem;
                View view1 = view.getChildAt(0);
                if (view1 != null) {
                    try {
                        ItemMetrics itemMetrics = (ItemMetrics) itemMetricsCache.get(firstVisibleItem);
                        if (itemMetrics == null) {
                            itemMetrics = new ItemMetrics();
                        }
                        itemMetrics.height = view1.getHeight();
                        itemMetrics.top = view1.getTop();
                        // For a key that is not past the largest stored key, append falls back to
                        // put, so the entry for the same position is replaced.
                        itemMetricsCache.append(firstVisibleItem, itemMetrics);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // While idle with a negative offset, the sticky bar is left as it is.
                if (listIdle && scrollOffset < 0) {
                    return;
                }
                // Captured on the first call and reused on later scrolls.
                if (firstItemView == null) {
                    firstItemView = listView.getChildAt(firstVisibleItem);
                }
                if (firstItemView != null) {
                    scrollOffset = DensityUtils.pxToDp(context, firstItemView.getTop());
                }
                // An offset of 0 falls back to the list's own top.
                if (scrollOffset == 0) {
                    scrollOffset = DensityUtils.pxToDp(context, listView.getTop());
                }
                // 根据筛选栏所在列表项的位置决定是否显示固定筛选栏
                if (headerView == null) {
                    // Child index is stickyItemPosition minus the first visible position, e.g.
                    // first visible 2 gives child 4, the row at position 6; it is captured once
                    // and its top read in dp after that.
                    headerView = listView.getChildAt(stickyItemPosition - firstVisibleItem);
                }
                if (headerView != null) {
                    filterTopOffset = DensityUtils.pxToDp(context, headerView.getTop());
                }
                // The pinned bar is only managed once tabs exist and no back-to-top scroll is
                // running.
                if (topItems.size() > 0 && !autoScrollingTop) {
                    // With the threshold of 50 dp, the sticky row at 80 dp hides the pinned bar
                    // and at 30 dp shows it.
                    if (filterTopOffset > filterShowThreshold) {
                        // 粘性滚动处于隐藏状态
                        filterVisible = false;
                        topFilterLayout.setVisibility(View.GONE);
                        if (topGridExpanded) {
                            // With the pinned bar hidden, an open grid stays expanded in the
                            // TabHeader row instead.
                            topGridPresenter.expand();
                        }
                    } else {
                        // 筛选栏所在列表项接近顶部时显示固定的筛选栏
                        filterVisible = true;
                        topFilterLayout.setVisibility(View.VISIBLE);
                        if (topGridExpanded) {
                            // 下拉栏已展开时保持展开
                            showTopGrid();
                        }
                    }
                    // Once the sticky row itself has scrolled past, the pinned bar is shown
                    // regardless of the measured top.
                    if (firstVisibleItem > stickyItemPosition) {
                        // 已滚过筛选栏所在列表项
                        filterVisible = true;
                        topFilterLayout.setVisibility(View.VISIBLE);
                        if (topGridExpanded) {
                            // 下拉栏已展开时保持展开
                            showTopGrid();
                        }
                    }
                    if (filterDirty && filterVisible) {
                        filterDirty = false;
                    }
                } else {
                    filterVisible = false;
                    topFilterLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cached content is keyed by the stored store code, so it is shown before the location check
     * can change that code.
     */
    @Override
    protected void loadData() {
        // 检查推送
        checkPushVersion();
        // 加载缓存数据
        loadCachedContent();
        // 检查当前的经纬度对应的地址是否可以配送
        requestLocation();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // super.onClick runs before the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_not_delivery:
            case R.id.tv_gps_address:
                Intent intentChooseGpsAddress = new Intent(context,
                        ChooseGpsAddressActivity.class);
                context.startActivity(intentChooseGpsAddress);
                break;
            case R.id.img_top_open:
                showTopGrid();
                break;
            case R.id.img_top_close:
                hideTopGrid();
                break;
            case R.id.ivFastScrollToTop:
                listView.smoothScrollToPositionFromTop(0, 0, 100);
                // Keeps the scroll listener from toggling the pinned bar until the list reaches
                // the top.
                autoScrollingTop = true;
                break;
            case R.id.view_home_search:
                if (null != context) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromPage", "home");
                    StatServiceManage.setEventMessageInfo(context, "event", "search", "startSearch", getClass().getName(), bundle);
                    Intent intentSearch = new Intent(context, SearchActivity.class);
                    intentSearch.putExtras(bundle);
                    context.startActivity(intentSearch);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    public void onResume() {
        super.onResume();
        firstSectionPresenter.setActive(true);
        if (DataStore.getBoolean("isMainATyAwake", false)) {
            DataStore.putBoolean("isMainATyAwake", false);
        }
    }

    /**
     * 加载缓存
     */
    public void loadCachedContent() {
        // Cached content JSON for the current store, read through the presenter.
        String cache = presenter.getCityCode();
        // Assumes getCityCode returns a non-null value. An empty string skips the update, so
        // the current content stays.
        if (cache.length() > 0) {
            updateContentView(cache);
        }
    }

    private void requestLocation() {
        String longitude = DataStore.getString("longitude");
        String latitude = DataStore.getString("latitude");
        String address = DataStore.getString("gps_address");
        // The last stored address shows at once, before the delivery check for the stored
        // coordinates returns.
        showAddress(address);
        presenter.loadGpsDeliver(true, longitude, latitude, false);
    }

    private void cancelLocationRequest() {
        presenter.cancelLocationRequest();
    }

    /**
     * The four sections load separately with the current store code and className as pageid,
     * without progress, and each result comes back through its own show or error callback; banners
     * use lotType "1" and the card list lotType "2".
     */
    public void requestHomeData(boolean isLocate) {
        // 首页Banner
        presenter.loadBanner("1", StoreManager.getInstance().getStoreCode(), className, false);
        // 首页Channel -频道入口
        presenter.loadChannels(StoreManager.getInstance().getStoreCode(), className, false);
        // 滚动公告
        presenter.loadMarquee(StoreManager.getInstance().getStoreCode(), className, false);
        // 首页数据
        presenter.loadProductList("2", StoreManager.getInstance().getStoreCode(), className, false);
    }

    /**
     * A null cache gives null data, which clears the card list while leaving any built tabs; the
     * elapsed milliseconds are logged.
     */
    private void updateContentView(String cache) {
        long t = System.currentTimeMillis();
        List<HomeModel> data = null;
        if (cache != null) {
            data = JsonUtil.parseList(cache, HomeModel.class);
        }
        contentPresenter.setData(data);
        showTabs(data);
        LogUtil.warn("statTime", "updateContentView: " + (System.currentTimeMillis() - t));
    }

    /**
     * 页卡: the tabs of the content's tab model (lotType 21, the tabs in modelCategoryAdDetail) get
     * their pages the first time they arrive, and the first tab is selected.
     */
    private void showTabs(List<HomeModel> models) {
        // Runs only until pages exist, so later content never rebuilds the tabs; only the first
        // lotType 21 model with non-empty detail is used, and an empty tab list ends the search.
        if (models == null || pageFragments.size() > 0) {
            return;
        }
        for (HomeModel model : models) {
            if (model.getLotType() == 21 && !TextUtils.isEmpty(model.getModelCategoryAdDetail())) {
                List<HomeTab> tabs = JsonUtil.parseList(model.getModelCategoryAdDetail(), HomeTab.class);
                if (tabs == null || tabs.size() == 0) {
                    return;
                }
                topItems.addAll(tabs);
                for (int i = 0; i < tabs.size(); i++) {
                    // Three tabs give three pages indexed 0, 1 and 2.
                    pageFragments.add(HomeTabFragment.newInstance(tabs.get(i), i, className));
                }
                // The adapter is notified before setupWithViewPager so the TabLayout builds its
                // tabs from the new page count.
                viewPager.getAdapter().notifyDataSetChanged();
                topTabLayout.setupWithViewPager(viewPager);
                topGridPresenter.setTabs(topItems, viewPager);
                selectPage(0);
                return;
            }
        }
    }

    /**
     * Marks the tab of the page shown and sizes the pager to the height that page reported.
     */
    private void selectPage(int position) {
        // Read by channelObserver to decide whether a reported height applies now.
        selectedPosition = position;
        for (int i = 0; i < topItems.size(); i++) {
            topItems.get(i).setSelect(i == position);
        }
        topGridAdapter.notifyDataSetChanged();
        // Every stored report for this page is applied in order, so the latest one wins.
        for (HomeTab tab : pendingItems) {
            if (tab.getCurrentItemPosition() == position) {
                setViewPagerHeight(tab.getItemHeight());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        firstSectionPresenter.setActive(false);
    }

    private void setViewPagerHeight(int pagerHeight) {
        if (viewPager != null) {
            // Replaces the pager's layout params with full width and the given height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
            viewPager.setLayoutParams(params);
        }
    }

    /*************************** Presenter回调begin *****************************/
    @Override
    public void showGpsDeliver(boolean fromLocation, List<GpsDeliverBean> deliverBeanList) {
        // 判断是否可以配送
        if (deliverBeanList != null && deliverBeanList.size() >= 1) {
            // Only the first bean is used; its store code is stored before requestHomeData so the
            // loads use it.
            GpsDeliverBean deliverBean = deliverBeanList.get(0);
            StoreManager.getInstance().setDeliverBean(deliverBean);
            StoreManager.getInstance().setStoreCode(deliverBean.getStoreCode());

            boolean canDeliver = deliverBean.isCanDeliver();
            boolean headStore = deliverBean.isHeadStore();
            if (canDeliver) {
                notDeliveryLayout.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
            } else {
                notDeliveryLayout.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
            // A location check for an area with no delivery cancels the request and loads nothing;
            // every other result loads the home data.
            if (fromLocation && !canDeliver) {
                cancelLocationRequest();
            } else {
                requestHomeData(false);
            }
        } else {
            // 显示未配送
            showGpsError("");
        }
    }

    @Override
    public void showGpsError(String msg) {
        dialogHelper.showMessage(msg);
        // Falls back to store code "0000"; no home data is requested here.
        StoreManager.getInstance().setStoreCode("0000");
        searchView.setVisibility(View.GONE);
        notDeliveryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddress(String address) {
        gpsAddressText.setText(address);
    }

    @Override
    public void showAddressError(String msg) {
        searchView.setVisibility(View.GONE);
        notDeliveryLayout.setVisibility(View.VISIBLE);
        // 加载首页数据
        requestHomeData(false);
    }

    @Override
    public void showBanners(List<HomeModel> models) {
        // Models are taken by index: 0 is the banner, 1 the ad, 2 the float image, so two models
        // clear the float image.
        if (models != null && models.size() >= 1) {
            // 首页Banner处理
            // 第一个Banner
            HomeModel firstModel = models.get(0);
            // 首页Banner-图片和切换指示点
            firstSectionPresenter.setData(firstModel);
            if (models.size() > 1) {
                // 第二个Banner
                HomeModel secondModel = models.get(1);
                // 广告位1
                secondSectionPresenter.setData(secondModel);
            } else {
                secondSectionPresenter.setData(null);
            }
            // 浮标广告: the model after the banner and the ad
            floatImage.setData(models.size() > 2 ? JsonUtil.parseObject(JsonUtil.toJson(models.get(2)), HomeFloatData.class) : null);
        } else {
            showBannerError();
        }
    }

    @Override
    public void showBannerError() {
        // 设置Banner为空
        firstSectionPresenter.setData(null);
        secondSectionPresenter.setData(null);
        floatImage.setData(null);
    }

    @Override
    public void showChannels(ArrayList<HomeChannel> homeChannels) {
        channelPresenter.setData(homeChannels);
    }

    @Override
    public void showChannelError() {
        channelPresenter.setData(null);
    }

    @Override
    public void showMarquee(List<MarqueeBean> marquees) {
        marqueePresenter.setData(marquees);
    }

    @Override
    public void hideMarquee() {
        marqueePresenter.setData(null);
    }

    // 加载首页数据
    @Override
    public void showProducts(String content) {
        // 刷新完成
        pullController.refreshComplete();
        // 处理首页card列表数据
        updateContentView(content);
        // Stored after display under the key for the current store, where loadCachedContent and
        // HomeRequest.getCityCode read it.
        DataStore.saveCache(content, AppConstants.homeContentKey + StoreManager.getInstance().getStoreCode());
    }

    @Override
    public void showProductError() {
        // 刷新完成
        pullController.refreshComplete();
        // Clears the card list; the tabs, once built, remain.
        updateContentView(null);
    }

    /*************************** Presenter回调end *****************************/

    Observer gpsObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // The bean is used without a null check, so one must be stored before the
            // address-changed broadcast.
            GpsDeliverBean nowDeliverBean = StoreManager.getInstance().getDeliverBean();
            String address = nowDeliverBean.getTitle();
            boolean headStore = nowDeliverBean.isHeadStore();
            boolean canDeliver = nowDeliverBean.isCanDeliver();
            // Search is shown and the not-delivery bar hidden only for a deliverable address.
            searchView.setVisibility(canDeliver ? View.VISIBLE : View.GONE);
            notDeliveryLayout.setVisibility(canDeliver ? View.GONE : View.VISIBLE);
            // 判断一下是否是可配送的地址
            if (canDeliver) {
                // An empty title keeps the address already shown.
                if (!TextUtils.isEmpty(address)) {
                    // 显示地址
                    gpsAddressText.setText(address);
                }
                // 请求首页网络
                requestHomeData(true);
            } else {
                cancelLocationRequest();
            }
        }
    };
    Observer channelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Only HomeTab payloads count: each carries a page position and its measured height.
            if (arg != null && arg instanceof HomeTab) {
                HomeTab channel = (HomeTab) arg;
                // Reports that arrive before the tabs exist are dropped.
                if (topItems.size() > 0) {
                    // pendingItems keeps every page's height; selectPage reads it on a page change.
                    pendingItems.add(channel);
                    if (selectedPosition == channel.getCurrentItemPosition()) {
                        // 设置viewPager的高度
                        setViewPagerHeight(channel.getItemHeight());
                    }
                }
            }
        }
    };

    /**
     * Height reports from the tab pages, kept for selectPage; entries are never removed.
     */
    private ArrayList<HomeTab> pendingItems = new ArrayList<HomeTab>();

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews so NotificationCenter no longer holds this
        // fragment.
        NotificationCenter.getInstance().removeObserver(AppConstants.addressChangedAction, gpsObserver);
        NotificationCenter.getInstance().removeObserver(AppConstants.heightChangedAction, channelObserver);
        super.onDestroy();
    }

    // 打开页卡
    private void showTopGrid() {
        // The flag set here is read by the scroll listener to keep the grid open as the pinned bar
        // shows or hides.
        topGridAdapter.notifyDataSetChanged();
        topGridExpanded = true;
        topGridContainer.setVisibility(View.VISIBLE);
        topGridPresenter.expand();
    }

    // 隐藏页卡
    private void hideTopGrid() {
        topGridExpanded = false;
        topGridContainer.setVisibility(View.GONE);
        topGridPresenter.collapse();
    }

    // 顶部筛选下拉栏是否展开
    private boolean topGridExpanded;

    @Override
    public void onOpen() {
        showTopGrid();
    }

    @Override
    public void onClose() {
        hideTopGrid();
    }

    // 自动滚动到顶部
    private boolean autoScrollingTop;

    /**
     * Called by TabHeader; the page switch goes through onPageSelected, so selectPage resets the
     * flags of the other tabs.
     */
    @Override
    public void onGridItemClick(int position) {
        hideTopGrid();
        if (!topItems.get(position).isSelect()) {
            topItems.get(position).setSelect(true);
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Sums the cached heights of rows above the first visible one and subtracts that row's top:
     * heights 400 and 200 with top -50 give 600 - (-50) = 650 px; rows never cached count as 0.
     */
    private int computeScrollOffset() {
        int distance = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            try {
                ItemMetrics itemMetrics = (ItemMetrics) itemMetricsCache.get(i);
                if (itemMetrics != null) {
                    distance += itemMetrics.height;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ItemMetrics itemMetrics = (ItemMetrics) itemMetricsCache.get(firstVisibleItem);
        if (itemMetrics == null) {
            itemMetrics = new ItemMetrics();
        }
        return distance - itemMetrics.top;
    }

    /**
     * 根据记录的版本和推送提示状态决定是否显示推送提示
     */
    private void checkPushVersion() {
        // When the stored version differs, the current one is stored and PUSH_IS_SHOW reset to 0,
        // and if an earlier version had been stored the method runs again and takes the equal
        // branch; with an empty stored version nothing more happens. When equal, 1 does nothing,
        // -1 first sets PUSH_IS_SHOW from the notification state (2 gives 0, 1 gives 1), and any
        // value other than 1 leads to showPushDialog.
        String pushVersion = DataStore.getString("PUSH_VERSION");
        String version = ScreenUtil.getVersionName();
        if (!pushVersion.equals(version)) {
            DataStore.putString("PUSH_VERSION", ScreenUtil.getVersionName());
            DataStore.putInt("PUSH_IS_SHOW", 0);
            if (!pushVersion.equals("")) {
                checkPushVersion();
            }
        } else {
            int pushIsShow = DataStore.getInt("PUSH_IS_SHOW");
            if (pushIsShow != 1) {
                if (pushIsShow == 0) {
                    showPushDialog();
                } else if (pushIsShow == -1) {
                    DataStore.putString("PUSH_VERSION", ScreenUtil.getVersionName());
                    int i = ScreenUtil.getNotificationState(getActivity());
                    if (i == 2) {
                        DataStore.putInt("PUSH_IS_SHOW", 0);
                    } else if (i == 1) {
                        DataStore.putInt("PUSH_IS_SHOW", 1);
                    }
                }
                showPushDialog();
            }
        }
    }

    private void showPushDialog() {
        // The prompt appears only when the notification state is 2; both buttons set PUSH_IS_SHOW
        // to 1, so checkPushVersion stops prompting, and only the confirm button opens the
        // notification settings.
        if (ScreenUtil.getNotificationState(getActivity()) == 2) {
            dialogHelper.showConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialogHelper.dismiss();
                    DataStore.putInt("PUSH_IS_SHOW", 1);
                    NotificationUtil.openSettings(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialogHelper.dismiss();
                    DataStore.putInt("PUSH_IS_SHOW", 1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
