/*
 * Lets the user pick a city site. loadSites builds one flat row list for SiteChooseAdapter, with
 * areaNo telling row kinds apart, then loadRecommendation fills the location row and keeps the
 * recommended name. Typing swaps the full list for server search results built into the same row
 * shape, and clearing the text swaps back. Every pick, whether from a city row, a hot city or the
 * location row, ends in changeSite, which sends the city number with recommendation and closes
 * with RESULT_OK once the city is saved.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.SiteAreaAdapter;
import com.android.benlai.adapter.SiteChooseAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.CityChoosedInfo;
import com.android.benlai.bean.CityInfo;
import com.android.benlai.bean.SiteAreaInfo;
import com.android.benlai.bean.SiteDetailInfo;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.request.SiteApi;
import com.android.benlai.request.SiteChangedApi;
import com.android.benlai.request.callback.CityCallback;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市（站点）选择：当前定位城市、热门城市、按字母分组的全部城市，可按城市名或拼音搜索。
 * 选中后经 SiteChangedApi 切换站点，UserSession.saveCity 保存并通知 siteChangedAction。
 */
public class SiteChooseActivity extends BasicActivity {

    private EditText searchInput;
    private ListView siteListView;
    private ListView searchListView;

    private SiteChooseAdapter siteAdapter;
    private SiteAreaAdapter searchAdapter;
    private List<SiteAreaInfo> sites = new ArrayList<>();
    private List<SiteAreaInfo> searchSites = new ArrayList<>();

    /**
     * 定位推荐的城市名，切换站点时带给服务端
     */
    private String recommendation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_choose);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_site_choose_title));

        searchInput = (EditText) findViewById(R.id.et_site_search);
        siteListView = (ListView) findViewById(R.id.lv_site);
        searchListView = (ListView) findViewById(R.id.lv_site_search);

        siteAdapter = new SiteChooseAdapter(this);
        searchAdapter = new SiteAreaAdapter(this);
        // The search list gets its adapter once. searchSites then refills the list and calls
        // notify rather than setting a new adapter.
        searchAdapter.setSites(searchSites);
        searchListView.setAdapter(searchAdapter);

        // The full list is requested as soon as the views exist; the location row is only filled
        // after that list arrives.
        loadSites();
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
        // One listener serves both lists, since both hold the same row kinds. Only rows with
        // areaNo 0 carry a city, so taps on the location row, hot row, titles and letter headers
        // do nothing here.
        AdapterView.OnItemClickListener cityRowListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                SiteAreaInfo row = (SiteAreaInfo) parent.getItemAtPosition(position);
                if (row.getAreaNo() == 0) {
                    changeSite(row.getCityInfo().getCityNo());
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        };
        siteListView.setOnItemClickListener(cityRowListener);
        searchListView.setOnItemClickListener(cityRowListener);
        siteAdapter.setHotCityItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Hot cities sit inside one row, so their taps come through the adapter's own
                // listener with a CityInfo item.
                changeSite(((CityInfo) parent.getItemAtPosition(position)).getCityNo());
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        siteAdapter.setLocationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Object state = v.getTag(R.id.location_info_contents_state);
                // The state tag decides the tap: 1 switches to the city number stored in the data
                // tag, -1 asks for the location again, and a missing or other state shows the
                // not-open message.
                if (state != null && (Integer) state == 1) {
                    changeSite((String) v.getTag(R.id.location_info_contents_data));
                } else if (state != null && (Integer) state == -1) {
                    loadRecommendation();
                } else {
                    bluiHandle.showMessage(getString(R.string.bl_site_not_open));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString().trim();
                // Because the text is trimmed, a text of only spaces also brings back the full
                // list.
                if (keyWord.length() == 0) {
                    searchListView.setVisibility(View.GONE);
                    siteListView.setVisibility(View.VISIBLE);
                } else {
                    // Every non-empty edit sends a new search; the results list is shown only when
                    // an answer arrives.
                    searchSites(keyWord);
                }
            }
        });
    }

    /**
     * 加载热门城市和全部城市，再查询当前定位城市
     */
    private void loadSites() {
        new SiteApi(this).loadSiteList(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                SiteDetailInfo detail = JsonUtil.parseObject(data, SiteDetailInfo.class);
                sites.clear();
                // 第一行是定位城市，随后是热门城市、"全部城市"标题和按字母分组的城市
                sites.add(row(1, null, null));
                // The hot row is left out when the list is missing or empty, so the row after the
                // location row may be the title row (4).
                if (detail != null && detail.getHotlist() != null && detail.getHotlist().size() > 0) {
                    SiteAreaInfo hot = row(2, null, null);
                    hot.setCity(detail.getHotlist());
                    sites.add(hot);
                }
                sites.add(row(4, null, null));
                if (detail != null) {
                    // If the answer cannot be parsed, only the location row and the title row
                    // remain.
                    addGroups(sites, detail.getList());
                }
                siteAdapter.setSites(sites);
                siteListView.setAdapter(siteAdapter);
                // Asked only after the adapter holds the rows, so the location row already exists
                // when updateLocation fills it.
                loadRecommendation();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 按缓存的经纬度查询定位城市，刷新定位行
     */
    private void loadRecommendation() {
        new SiteApi(this).loadRecommendationCity(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                CityInfo info = JsonUtil.parseObject(data, CityInfo.class);
                // A missing name keeps the previous recommendation (empty at first), while the row
                // is still updated with whatever came back, even null.
                if (info != null && info.getNewRecommendation() != null) {
                    recommendation = info.getNewRecommendation();
                }
                siteAdapter.updateLocation(info);
                siteAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // On failure the row is updated with null, the same as an answer that parses to
                // nothing.
                siteAdapter.updateLocation(null);
                siteAdapter.notifyDataSetChanged();
            }
        });
    }

    private void searchSites(String keyWord) {
        new SiteApi(this).searchSites(keyWord, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                SiteDetailInfo detail = JsonUtil.parseObject(data, SiteDetailInfo.class);
                // Search results use the same letter-header and city rows, so the shared row
                // listener works on them unchanged.
                searchSites.clear();
                if (detail != null) {
                    addGroups(searchSites, detail.getList());
                }
                searchAdapter.notifyDataSetChanged();
                siteListView.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 每个字母分组展开为一行字母标题和其下每个城市一行
     */
    private void addGroups(List<SiteAreaInfo> rows, List<SiteAreaInfo> groups) {
        // A null group list adds nothing; a group with no cities still adds its letter header.
        if (groups == null) {
            return;
        }
        for (SiteAreaInfo group : groups) {
            // Example: groups A with two cities and B with one give five rows with areaNo 5, 0, 0,
            // 5, 0.
            rows.add(row(5, group.getAreaName(), null));
            if (group.getCity() != null) {
                for (CityInfo city : group.getCity()) {
                    rows.add(row(0, null, city));
                }
            }
        }
    }

    /**
     * Only areaNo, areaName and cityInfo are set. The marker rows pass null for both name and
     * city, and letter headers pass only a name.
     */
    private SiteAreaInfo row(int areaNo, String areaName, CityInfo cityInfo) {
        SiteAreaInfo row = new SiteAreaInfo();
        row.setAreaNo(areaNo);
        row.setAreaName(areaName);
        row.setCityInfo(cityInfo);
        return row;
    }

    /**
     * 切换到所选城市的站点：保存城市（通知 siteChangedAction）后返回
     */
    private void changeSite(String cityNo) {
        // recommendation is sent with every switch, empty until a location answer supplies one.
        new SiteChangedApi(this).changeSite(cityNo, recommendation, true, new CityCallback() {
            @Override
            public void onCityChosen(CityChoosedInfo cityChoosedInfo) {
                // The recommendation from the answer is stored before the city is saved. setResult
                // comes before finish, so the caller receives RESULT_OK.
                DataStore.put("curRecommendation", (Object) cityChoosedInfo.getRecommendation());
                UserSession.getInstance().saveCity(cityChoosedInfo);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onMessage(String message) {
                bluiHandle.showMessage(message);
            }

            @Override
            public void onNoCity(String requestTag, String failureCode, Basebean basebean) {
                // A city with no site gets the same not-open message as the location row.
                bluiHandle.showMessage(getString(R.string.bl_site_not_open));
            }
        });
    }
}
