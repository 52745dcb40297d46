/*
 * Shows a popup with four list pages (province, city, district, street) in a pager that cannot be
 * swiped, and reports a chosen street to a TextInputCallback. The constructor turns the incoming
 * address string into selection indices, then initViews builds the lists from those indices and
 * opens the deepest page that is already known. Picking an item in a list stores its index, resets
 * every deeper index to -1, refills the next list and moves the pager forward one page. Provinces,
 * cities and districts come from the AreaInfo tree passed in, while streets are fetched over the
 * network for the chosen district.
 */
package com.android.benlai.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.AddAddressActivity;
import com.android.benlai.adapter.AddressPagerAdapter;
import com.android.benlai.adapter.AreaListAdapter;
import com.android.benlai.bean.AreaInfo;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.ChooseAreaBean;
import com.android.benlai.bean.StreetBean;
import com.android.benlai.callback.TextInputCallback;
import com.android.benlai.data.UserSession;
import com.android.benlai.request.AreaByLevelRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.AreaUtils;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择pop
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View contentView;
    private Context context;
    private ImageView cancelButton;
    private TextView currentAreaText;
    private LinearLayout addressLayout;
    private ScrollableViewPager viewPager;
    private CheckedTextView provinceView, cityView, areaView, streetView;
    /**
     * Backing lists for the adapters. cities, areas and streets are cleared and refilled in place
     * rather than replaced, so the adapters built on them in initViews only need
     * notifyDataSetChanged.
     */
    private List<ChooseAreaBean> provinces = new ArrayList<>();
    private List<ChooseAreaBean> cities = new ArrayList<>();
    private List<ChooseAreaBean> areas = new ArrayList<>();
    private List<ChooseAreaBean> streets = new ArrayList<>();
    private AreaListAdapter provinceAdapter, cityAdapter, areaAdapter, streetAdapter;
    /**
     * Page i of the pager shows pageViews[i]: 0 province, 1 city, 2 district, 3 street. This order
     * has to match the tab children of addressLayout (see setTabChecked) and the page numbers used
     * in onClick.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private ArrayList<String> pageTitles = new ArrayList<String>();
    private AddressPagerAdapter pagerAdapter;

    /**
     * Tree that every province, city and district index refers to. Nothing in this class changes
     * it.
     */
    private List<AreaInfo> areaInfos;

    /**
     * 选择的省市区下标
     */
    private int provinceIndex = -1, cityIndex = -1, areaIndex = -1, streetIndex = -1;
    /**
     * Street name taken from the fourth word of the initial address string. Each time streets
     * load, a street with exactly this name becomes the selected one.
     */
    private String selectedStreet = "";
    private TextInputCallback listener;

    /**
     * Not read anywhere in this class; the page count comes from the four views added to
     * pageViews.
     */
    private final int pageCount = 4;//tab页数量
    private ListView streetList;

    /**
     * The context is cast to Activity (setBackgroundAlpha) and to AddAddressActivity (failed
     * street request), so it must be an AddAddressActivity. parseSelection has to run before
     * initViews because initViews reads the indices it sets.
     */
    public AddressPopupWindow(Context context, TextInputCallback listener, List<AreaInfo> areaInfos, String currentAreaString) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        contentView = inflater.inflate(R.layout.popup_address, null);
        this.context = context;
        //赋值
        this.areaInfos = areaInfos;
        this.listener = listener;
        // 设置弹出窗体的布局
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is a fixed dimension resource and width fills the parent.
        this.setHeight(context.getResources()
                .getDimensionPixelSize(R.dimen.dp400));
        this.setFocusable(true);

        // 设置弹出窗体的动画和背景
        this.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
        this.setBackgroundDrawable(dw);

        //设置窗口使其它控件可操作
        this.setTouchable(true);

        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        setFocusable(true);
        // Dims the host window while the popup is open. onDismiss sets the alpha back to 1, which
        // is why this object registers itself as the dismiss listener on the next line.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(this);
        //解析已经选择的地址字符串
        parseSelection(currentAreaString);
        //初始化UI界面
        initViews();
    }

    /**
     * 解析已经选择的地址字符串
     */
    private void parseSelection(String areaString) {
        // With no area data every index stays -1, and initViews opens on the empty province page.
        if (areaInfos == null || areaInfos.size() <= 0) return;
        // An empty string selects the province and city whose system number matches the session
        // city. Nothing is matched when the string is null, because split would then throw inside
        // the try block and leave every index at -1.
        if ("".equals(areaString)) {//默认选择定位所在的市和省
            String citySyso = UserSession.getInstance().getCitySyso();
            int provinceLength = AreaUtils.getProvinceNames(areaInfos).length;
            for (int i = 0; i < provinceLength; i++) {
                int cityLength = areaInfos.get(i).getCitys().size();
                for (int j = 0; j < cityLength; j++) {
                    // The city number is joined with "" to make a string before the comparison.
                    // The loop has no break, so when two cities match, the last one wins. If none
                    // match, both indices stay -1.
                    if (citySyso.equals(areaInfos.get(i).getCitys().get(j).getCitySyso() + "")) {
                        provinceIndex = i;
                        cityIndex = j;
                    }
                }
            }
        } else {
            try {
                // The string is read as words separated by single spaces, e.g. "P C Z S". P is
                // matched against province names, C against that province's cities and Z against
                // its districts, and S is stored as selectedStreet.
                String[] areas = areaString.split(" ");
                if (areas == null || areas.length < 1) return;
                //设置省索引下标
                String[] provinces = AreaUtils.getProvinceNames(areaInfos);
                for (int i = 0, len = provinces.length; i < len; i++) {
                    // There is no break here either, so a repeated name gives the last index that
                    // matches.
                    if (areas[0].equals(provinces[i])) provinceIndex = i;
                }
                // Each level is matched only when the string has enough words and the level above
                // it was found. A province name that is not found therefore leaves the city and
                // district at -1.
                if (areas.length < 2) return;
                if (provinceIndex < 0) return;
                //设置市索引下标
                String[] cities = AreaUtils.getCityNames(areaInfos.get(provinceIndex));
                for (int i = 0, len = cities.length; i < len; i++) {
                    if (areas[1].equals(cities[i])) cityIndex = i;
                }
                if (areas.length < 3) return;
                if (cityIndex < 0) return;
                //设置区索引下标
                String[] zones = AreaUtils.getZoneNames(areaInfos.get(provinceIndex).getCitys().get(cityIndex));
                for (int i = 0, len = zones.length; i < len; i++) {
                    if (areas[2].equals(zones[i])) areaIndex = i;
                }
                if (areas.length < 4) return;
                // The street cannot be matched to an index yet, because streets only arrive from
                // the request in loadStreets.
                selectedStreet = areas[3];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the four lists, connects them to the pager, then picks the first page from the parsed
     * indices.
     */
    private void initViews() {
        cancelButton = (ImageView) contentView.findViewById(R.id.iv_cancel);
        currentAreaText = (TextView) contentView.findViewById(R.id.tv_current_area);
        addressLayout = (LinearLayout) contentView.findViewById(R.id.ll_address_choose);
        viewPager = (ScrollableViewPager) contentView.findViewById(R.id.vp_address);
        // Swiping is turned off, so the page only changes through list item clicks and tab clicks.
        viewPager.setScrollable(false);

        cancelButton.setOnClickListener(this);
        provinceView = (CheckedTextView) contentView.findViewById(R.id.tv_province);
        cityView = (CheckedTextView) contentView.findViewById(R.id.tv_city);
        areaView = (CheckedTextView) contentView.findViewById(R.id.tv_area);
        streetView = (CheckedTextView) contentView.findViewById(R.id.tv_street);

        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        streetView.setOnClickListener(this);

        //省份列表
        ListView listView0 = new ListView(context);
        // setSelectedPosition and setSelection both receive provinceIndex even when it is -1.
        provinceAdapter = new AreaListAdapter(context, getProvinces());
        provinceAdapter.setSelectedPosition(provinceIndex);
        listView0.setAdapter(provinceAdapter);
        listView0.setSelection(provinceIndex);
        listView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Clicking the item that is already selected does nothing. The trace exit call
                // comes before the return so every enter call stays paired with an exit.
                if (provinceIndex == position) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                provinceAdapter.setSelectedPosition(position);
                provinceAdapter.notifyDataSetChanged();
                provinceIndex = position;
                //初始化cityIndex、areaIndex、streetIndex
                cityIndex = areaIndex = streetIndex = -1;
                //刷新城市列表
                cities.clear();
                // Loads the new province's cities into the shared list. The district and street
                // lists are not cleared here, so they keep old data until a city or district is
                // picked.
                cities.addAll(getCities(provinceIndex));
                cityAdapter.notifyDataSetChanged();
                updateAddressText();
                //滚动到下一页
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        //城市列表
        ListView listView1 = new ListView(context);
        // Cities are only filled when parseSelection found a province.
        if (provinceIndex != -1) {
            cities.addAll(getCities(provinceIndex));
        }
        cityAdapter = new AreaListAdapter(context, cities);
        cityAdapter.setSelectedPosition(cityIndex);
        listView1.setAdapter(cityAdapter);
        listView1.setSelection(cityIndex);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (position == cityIndex) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                cityAdapter.setSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();
                cityIndex = position;
                //初始化areaIndex、streetIndex
                areaIndex = streetIndex = -1;
                //刷新区列表
                areas.clear();
                areas.addAll(getAreas(provinceIndex, cityIndex));
                areaAdapter.notifyDataSetChanged();
                updateAddressText();
                //滚动到下一页
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        //区列表
        ListView listView2 = new ListView(context);
        // Districts need both a province and a city index.
        if (provinceIndex != -1 && cityIndex != -1) {
            areas.addAll(getAreas(provinceIndex, cityIndex));
        }
        areaAdapter = new AreaListAdapter(context, areas);
        areaAdapter.setSelectedPosition(areaIndex);
        listView2.setAdapter(areaAdapter);
        listView2.setSelection(areaIndex);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (position == areaIndex) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetChanged();
                areaIndex = position;
                //初始化streetIndex
                streetIndex = -1;
                // The old streets are cleared right away and the selection is removed before the
                // request, so the old streets are not shown while the new ones load.
                streets.clear();
                streetAdapter.setSelectedPosition(-1);
                streetAdapter.notifyDataSetChanged();
                //加载街道
                loadStreets();
                updateAddressText();
                //滚动到下一页
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        //街道列表
        streetList = new ListView(context);
        streetAdapter = new AreaListAdapter(context, streets);
        streetList.setAdapter(streetAdapter);
        streetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The district and street codes and the city name are read by index. areaIndex and
                // cityIndex are set when the street page has content. streetIndex is set before
                // updateAddressText so that the text sent to the listener ends with the street
                // name. The popup stays open after this call.
                if (listener != null) {
                    //获取选择的区和街道ID
                    int zoneId = areas.get(areaIndex).getCode();
                    int streetId = streets.get(position).getCode();
                    //更新街道游标
                    streetIndex = position;
                    //更新显示的区
                    updateAddressText();
                    //回调通知刷新显示的区和详细地址
                    listener.onTextInput(zoneId, streetId, cities.get(cityIndex).getName(), currentAreaText.getText());
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        pageViews.add(listView0);
        pageViews.add(listView1);
        pageViews.add(listView2);
        pageViews.add(streetList);
        // pageTitles is passed to the adapter but nothing in this class adds to it.
        pagerAdapter = new AddressPagerAdapter(pageViews, pageTitles);
        viewPager.setAdapter(pagerAdapter);
        // Only onPageSelected does any work. It keeps the tab row in step with the page, including
        // when a page is set by code.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                setTabChecked(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Start page trace: with a province, city and district found, the streets are requested
        // and page 3 opens. With the empty-string path only a province and city can be set, so
        // page 2 (districts) opens.
        updateAddressText();
        //默认显示的页
        if (areaIndex != -1) {
            //需要加载街道信息
            loadStreets();
            viewPager.setCurrentItem(3);
        } else if (cityIndex != -1) {
            viewPager.setCurrentItem(2);
        } else if (provinceIndex != -1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * 更新当前选择的区
     */
    private void updateAddressText() {
        // Builds "province city district street" with a space after each of the first three parts.
        // Reading cityIndex together with provinceIndex is valid because a reset index never sits
        // above a set one: picking a higher level clears all the lower ones.
        StringBuilder areaText = new StringBuilder();
        if (provinceIndex != -1) {
            areaText.append(areaInfos.get(provinceIndex).getProvinceName() + " ");
        }
        if (cityIndex != -1) {
            areaText.append(areaInfos.get(provinceIndex).getCitys().get(cityIndex).getCityName() + " ");
        }
        if (areaIndex != -1) {
            areaText.append(areaInfos.get(provinceIndex).getCitys().get(cityIndex).getZones().get(areaIndex).getZoneName() + " ");
        }
        if (streetIndex != -1) {
            areaText.append(streets.get(streetIndex).getName());
        }
        currentAreaText.setText(areaText.toString());
    }

    /**
     * 加载街道
     */
    private void loadStreets() {
        // Uses the system number of the selected district, so provinceIndex, cityIndex and
        // areaIndex must all be set before this runs.
        int zoneId = areaInfos.get(provinceIndex).getCitys().get(cityIndex).getZones().get(areaIndex).getSysno();
        // Requests level 4 children of the district. The reply arrives in a callback, after the
        // caller has already moved to the street page.
        new AreaByLevelRequest(context).requestAreas(4, zoneId, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean bluiRequestFilter, String json) {
                List<StreetBean> streetBeans = JsonUtil.parseList(json, StreetBean.class);
                // Each StreetBean becomes a ChooseAreaBean, with its description as the name and
                // its address number as the code. The index of the last street whose name equals
                // selectedStreet becomes streetIndex.
                if (null != streetBeans && streetBeans.size() != 0) {
                    streets.clear();
                    for (int i = 0, len = streetBeans.size(); i < len; i++) {
                        ChooseAreaBean area = new ChooseAreaBean();
                        StreetBean info = streetBeans.get(i);
                        area.setName(info.getAddressDesc());
                        area.setCode(info.getAddressNO());
                        //已经选择的街道
                        if (selectedStreet.equals(info.getAddressDesc())) {
                            streetIndex = i;
                        }
                        streets.add(area);
                    }

                    streetAdapter.notifyDataSetChanged();
                    // The pre-selection is only applied when a name matched. The adapter is
                    // notified before setSelectedPosition and gets no second notify afterwards.
                    if (streetIndex != -1) {
                        streetAdapter.setSelectedPosition(streetIndex);
                        streetList.setSelection(streetIndex);
                    }
                } else {
                    // An empty or unparsable reply clears the list, so the street page shows
                    // nothing.
                    streets.clear();
                    streetAdapter.notifyDataSetChanged();
                }
            }

            // The reason text is shown through the activity's handler. The street list keeps
            // whatever it held before.
            @Override
            public void onFailure(String resoultcode, String reason, Basebean bluiRequestFilter) {
                ((AddAddressActivity) context).bluiHandle.showMessage(reason);
            }
        });
    }

    /**
     * Builds a new province list on every call. It does not return the provinces field.
     */
    public List<ChooseAreaBean> getProvinces() {
        return AreaUtils.getProvinceList(areaInfos);
    }

    /**
     * index must be a valid province position in areaInfos.
     */
    public List<ChooseAreaBean> getCities(int index) {
        return AreaUtils.getCityList(areaInfos.get(index));
    }

    public List<ChooseAreaBean> getAreas(int index1, int index2) {
        return AreaUtils.getZoneList(areaInfos.get(index1).getCitys().get(index2));
    }

    /**
     * Changes the alpha of the whole host window, not just the popup. Values run from 0 (clear) to
     * 1 (opaque).
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        // Runs however the popup is closed, whether by the cancel icon, a touch outside or the
        // back key, so the window dimming is always undone.
        setBackgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A tab opens its page only when every level above it has a selection. The province tab
        // always opens page 0.
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_province:
                viewPager.setCurrentItem(0);
                updateAddressText();
                break;
            case R.id.tv_city:
                if (provinceIndex != -1) {
                    viewPager.setCurrentItem(1);
                    updateAddressText();
                }
                break;
            case R.id.tv_area:
                if (provinceIndex != -1 && cityIndex != -1) {
                    viewPager.setCurrentItem(2);
                    updateAddressText();
                }
                break;
            case R.id.tv_street:
                if (provinceIndex != -1 && cityIndex != -1 && areaIndex != -1) {
                    viewPager.setCurrentItem(3);
                    updateAddressText();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置选中的tab
     *
     * @param position 页下标
     */
    private void setTabChecked(int position) {
        // Assumes each child of addressLayout is a CheckedTextView and that child i belongs to
        // page i. Exactly one child ends up checked.
        int mpSize = this.addressLayout.getChildCount();
        for (int i = 0; i < mpSize; i++) {
            if (i == position) {
                ((CheckedTextView) this.addressLayout.getChildAt(i))
                        .setChecked(true);
            } else {
                ((CheckedTextView) this.addressLayout.getChildAt(i))
                        .setChecked(false);
            }
        }
    }

}
