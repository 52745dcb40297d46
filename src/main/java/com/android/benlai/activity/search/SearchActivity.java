/*
 * Builds the screen around one in-memory list, history, which the ArrayAdapter shows directly.
 * showHistory refills that list from SearchInfosDao on every onResume, after each search and after
 * clearing. A keyword can come from the search button, the keyboard's search action or a tap on a
 * history row. All three go through search, which stores the keyword, refreshes the list, logs a
 * search event and starts ProductListActivity. The DAO is created in initData and closed in
 * onDestroy.
 */
package com.android.benlai.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.SearchInfos;
import com.android.benlai.data.SearchInfosDao;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索: opened from the home and category search boxes (extra "fromPage"). A keyword, typed or
 * taken from the history, is kept in the history (SearchInfosDao, newest first) and opens the
 * product list of the search.
 */
public class SearchActivity extends BasicActivity {

    private EditText keywordEdit;
    private ListView historyList;
    private View historyHeader;
    private TextView clearHistoryText;

    private SearchInfosDao searchInfosDao;
    /**
     * The ArrayAdapter holds this same list object, so the list must be cleared and refilled in
     * place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<String> history = new ArrayList<>();
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_search_title));
        keywordEdit = (EditText) findViewById(R.id.et_search);
        historyList = (ListView) findViewById(R.id.lv_search_history);
        historyHeader = findViewById(R.id.rl_search_history);
        clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);

        searchInfosDao = new SearchInfosDao();
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history);
        historyList.setAdapter(historyAdapter);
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
        // Both this button and clearHistoryText use this activity's onClick, which tells them
        // apart by view id.
        findViewById(R.id.btn_search).setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the keyboard handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(keywordEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // history is the adapter's backing list, so the tapped position indexes it
                // directly. The keyword is put in the box before the search starts, so it is still
                // there on return.
                String keyword = history.get(position);
                keywordEdit.setText(keyword);
                search(keyword);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history each time the screen comes back, for example after returning from
        // the product list.
        showHistory();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_search:
                search(keywordEdit.getText().toString());
                break;
            case R.id.tv_clear_history:
                // Clears the stored history. showHistory then finds no entries and hides the
                // header.
                searchInfosDao.clear();
                showHistory();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Keeps the keyword in the history and opens its product list, as PageRouter's search does.
     */
    private void search(String text) {
        // Because of the trim, "  milk " is stored and searched as "milk", and a box holding only
        // spaces counts as empty.
        String keyword = text.trim();
        if (keyword.length() == 0) {
            bluiHandle.showToastById(R.string.bl_search_empty_key);
            return;
        }
        SearchInfos info = new SearchInfos();
        info.setKeyword(keyword);
        info.setSearchTime(System.currentTimeMillis());
        // Stored before leaving, with the current time in milliseconds as the key that showHistory
        // sorts on.
        searchInfosDao.insert(info);
        showHistory();

        Bundle bundle = new Bundle();
        bundle.putString("intentFlag", "searchAty");
        bundle.putString("name", keyword);
        bundle.putString("url", " ");
        bundle.putString("query", keyword);
        // Passes on the extra this screen was opened with. If that extra is absent, the bundle
        // holds null.
        bundle.putString("fromPage", getIntent().getStringExtra("fromPage"));
        // The same bundle goes to the statistics event and to the product list, so both see
        // identical values.
        StatServiceManage.setEventMessageInfo(this, "event", "search", "search", getClass().getName(), bundle);
        hideSoftInput();
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The history, newest first; the header shows only when there is some.
     */
    private void showHistory() {
        // A null answer from the DAO is treated as an empty history.
        List<SearchInfos> stored = searchInfosDao.querySorted(Collections.singletonList("searchTime"));
        history.clear();
        if (stored != null) {
            for (SearchInfos info : stored) {
                history.add(info.getKeyword());
            }
        }
        // The adapter must be told after the in-place refill, or the list keeps showing its old
        // rows.
        historyAdapter.notifyDataSetChanged();
        historyHeader.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The DAO is closed here, so no DAO call may come after onDestroy.
        searchInfosDao.close();
        super.onDestroy();
    }
}
