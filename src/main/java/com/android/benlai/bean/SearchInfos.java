/*
 * Maps one history row for ORMLite, with the keyword column as the primary key and searchTime as a
 * plain long column.
 */
package com.android.benlai.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One search history entry, stored by SearchInfosDao. The keyword is the id, so inserting a
 * keyword that is already stored keeps one row; searchTime orders the history.
 */
@DatabaseTable
public class SearchInfos implements Serializable {

    @DatabaseField(id = true)
    private String keyword;
    /**
     * This long defaults to 0 when never set, which puts the entry at one end of a history ordered
     * by time.
     */
    @DatabaseField
    private long searchTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
