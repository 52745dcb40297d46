/*
 * Template base for list headers: bind delegates to the subclass's initView, which inflates a view
 * for data of type T and adds it to the given ListView; bind always returns true.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

/***
 * 抽离header
 * 首页的item分为java和layout两部分，其中header item分类较多，主要分为header和items，其中items为listview的方式显示。
 * 本类采用模版模式，将Layout和Java相结合，用于绑定header item，提供统一的填充api。
 * 注意，继承本类的子类，必须实现initView函数，用于“填充”header。
 * 泛型T:用于绑定的数据
 */
public abstract class BaseHeader<T> {

    protected Activity activity;
    protected LayoutInflater inflater;


    public BaseHeader(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public boolean bind(T data, ListView target) {
        initView(data, target);
        return true;
    }
    /** 初始化view */
    protected abstract void initView(T data, ListView target);
}
