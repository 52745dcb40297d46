/*
 * Holds one page of user feedback: MaxPage and CurrentPage describe the paging, and AdviceList
 * holds that page's entries.
 */
package com.android.benlai.bean;

import java.util.List;

public class UserSuggestionData {
    /**
     * Both page numbers stay 0 until set, and AdviceList stays null until set.
     */
    private int MaxPage;
    private int CurrentPage;

    public int getMaxPage() {
        return MaxPage;
    }

    public void setMaxPage(int maxPage) {
        MaxPage = maxPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public List<UserSuggestionList> getAdviceList() {
        return AdviceList;
    }

    public void setAdviceList(List<UserSuggestionList> adviceList) {
        AdviceList = adviceList;
    }

    private List<UserSuggestionList> AdviceList;
}
