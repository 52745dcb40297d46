/*
 * Provides an empty static init() for the sort page to call; calling it changes no state.
 */
package com.android.benlai.fragment.sort;

/**
 * SortFragment.initView calls only the static init() below, and nothing in the code tells what it
 * sets up, so this is the smallest class with that member and init() does nothing.
 */
public class KeyWordSplitUtil {

    public static void init() {
    }
}
