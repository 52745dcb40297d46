/*
 * Typed wrapper over a DBplayer for SearchInfos rows on the application context. It adds
 * descending multi-column sorting, and its clear deletes every row without returning the count.
 */
package com.android.benlai.data;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.SearchInfos;

import java.util.List;
import java.util.Map;

public class SearchInfosDao {
    private DBplayer searchDb;

    public SearchInfosDao() {
        searchDb = new DBplayer<SearchInfos>(BasicApplication.getThis(), SearchInfos.class);
    }
    public List<SearchInfos> querySorted(List<String> orderBys) {
        return this.searchDb.querySorted(orderBys);
    }

    public void insert(SearchInfos searchInfos) {
        this.searchDb.insert(searchInfos);
    }

    /**
     * 查询操作，按键值做eq匹配，传null时查询全部
     */
    public List<SearchInfos> query(Map<String, Object> query) {
        return this.searchDb.query(query);
    }

    public void clear() {
        this.searchDb.deleteAll();
    }

    /**
     * Closes only the helper; the DBplayer and its DAO reference stay in place.
     */
    public void close() {
        if (searchDb != null && searchDb.helper != null) {
            searchDb.helper.close();
        }
    }
}
