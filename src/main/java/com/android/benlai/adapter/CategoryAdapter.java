/*
 * Shows a list of category sections, each a title row above a grid of its child categories, and
 * turns taps into navigation. getView inflates a row view once, caches its three views in a
 * CategoryHolder stored as the view's tag, and then bindView fills them from the category at that
 * position. Tapping the title opens ProductListActivity for that second-level category. Tapping a
 * grid cell opens it for the tapped child and adds a third-level id. Both paths first report a
 * statistics event with the category names, and the first-level name comes from categoryName,
 * which stays "" until setCategoryName is called.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.ProductListActivity;
import com.android.benlai.bean.CategoryFragmentBean;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;

    /**
     * First-level name shared by every row. The click listeners read this field when a tap
     * happens, not when the row is bound, so a later setCategoryName call also changes what taps
     * on rows already on screen send.
     */
    private String categoryName = "";
    private List<CategoryFragmentBean.CategoryBean> categories;

    public CategoryAdapter(Context context, List<CategoryFragmentBean.CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // bindView reads rows straight from categories, so nothing in this class goes through
        // getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view is inflated and given a holder. A recycled convertView already carries
        // its holder in the tag, so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_category, null);
            CategoryHolder holder = new CategoryHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_category_title);
            holder.childGrid = (GridView) convertView.findViewById(R.id.gv_child_category);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_category_title);
            convertView.setTag(holder);
        }
        // Binding runs on every call, so a recycled view gets a new child adapter and new
        // listeners that replace the ones from the row it showed before.
        bindView((CategoryHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(CategoryHolder holder, final int position) {
        final CategoryFragmentBean.CategoryBean category = categories.get(position);
        // For a null entry nothing is bound, so the view keeps the text, grid and listeners from
        // its last bind.
        if (category != null) {
            // Both ids are captured as finals for the listeners. The first-level id is the
            // category's parent and the second-level id is the category itself.
            final String c1SysNo = category.getParentSysNo();
            final String c2SysNo = category.getSysNo();
            holder.titleView.setText(category.getName());
            // A new child adapter is built on every bind from this category's children, so the
            // grid always shows the current row's list.
            CategoryChildAdapter childAdapter = new CategoryChildAdapter(context, category.getChildren());
            holder.childGrid.setAdapter(childAdapter);
            holder.childGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    CategoryFragmentBean.CategoryBean.ChildrenBean child =
                            (CategoryFragmentBean.CategoryBean.ChildrenBean) parent.getItemAtPosition(position);
                    // The exit call before returning keeps each onItemClickEnter paired with an
                    // exit on this early path too.
                    if (child == null) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    String parentSysNo = child.getParentSysNo();
                    String sysNo = child.getSysNo();
                    // The event is reported before the activity starts, so it is recorded even
                    // when navigation takes the user off this screen.
                    reportC3Event(categoryName, category.getName(), child.getName());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("intentFlag", "C1");
                    bundle.putString("c1SysNo", c1SysNo);
                    // The second-level id here is the child's own parent id, not the c2SysNo
                    // captured for the row. The title path below uses the captured one.
                    bundle.putString("c2SysNo", parentSysNo);
                    bundle.putString("c3SysNo", sysNo);
                    bundle.putString("c1Name", categoryName);
                    bundle.putString("name", child.getName());
                    intent.putExtras(bundle);
                    intent.setClass(context, ProductListActivity.class);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

            // The title tap sends the same extras as a child tap, except there is no c3SysNo and
            // the name is the second-level name.
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    reportC2Event(categoryName, category.getName());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("intentFlag", "C1");
                    bundle.putString("c1SysNo", c1SysNo);
                    bundle.putString("c2SysNo", c2SysNo);
                    bundle.putString("c1Name", categoryName);
                    bundle.putString("name", category.getName());
                    intent.putExtras(bundle);
                    intent.setClass(context, ProductListActivity.class);
                    context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Per-view cache of the row's views, created once in getView and found again through getTag.
     */
    private class CategoryHolder {
        private TextView titleView;
        private RelativeLayout titleLayout;
        private GridView childGrid;
    }

    /**
     * 统计事件 分类 二级分类
     */
    private void reportC2Event(String c1Name, String c2Name) {
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("c1_name", c1Name);
        paramsBundle.putString("c2_name", c2Name);
        // Records the event in group "category" with label "c2", tagged with the class name of the
        // hosting context. reportC3Event uses the same call with label "c3".
        StatServiceManage.setEventMessageInfo(context, "event", "category", "c2", context.getClass().getName(), paramsBundle);
    }


    /**
     * 统计事件 分类 三级分类
     */
    private void reportC3Event(String c1Name, String c2Name, String c3Name) {
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("c1_name", c1Name);
        paramsBundle.putString("c2_name", c2Name);
        paramsBundle.putString("c3_name", c3Name);
        // Same call as reportC2Event with label "c3". The bundle also carries the child's name as
        // c3_name.
        StatServiceManage.setEventMessageInfo(context, "event", "category", "c3", context.getClass().getName(), paramsBundle);
    }
}
