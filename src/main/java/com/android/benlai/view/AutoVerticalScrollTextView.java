/*
 * Turns the announcement beans into title strings and hands that list to the parent's
 * setRawSentences, which does the showing and scrolling.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.benlai.bean.MarqueeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's announcement line: a VerticalScrollTextView fed with the announcements'
 * titles, which shows them line by line in turn.
 */
public class AutoVerticalScrollTextView extends VerticalScrollTextView {

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Titles keep the beans' order and a null title is added as it is; an empty list is passed on
     * empty.
     */
    public void setTextList(List<MarqueeBean> marquees) {
        List<String> titles = new ArrayList<>();
        for (MarqueeBean marquee : marquees) {
            titles.add(marquee.getTitle());
        }
        setRawSentences(titles);
    }
}
