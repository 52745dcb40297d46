/*
 * Lists home tabs as title text, green when a tab is selected and gray otherwise. context, item
 * storage and getItem come from BaseListAdapter.
 */
package com.android.benlai.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.model.HomeTab;

import java.util.List;

public class TabAdapter extends BaseListAdapter<HomeTab> {

    public TabAdapter(Context context, List<HomeTab> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view gets its holder stored as a tag; a recycled view reuses that tag instead of
        // looking up the title again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_tab_open, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomeTab item = getItem(position);

        holder.titleView.setText(item.getTitle());

        // The color is set in both branches because a recycled view keeps the previous row's
        // color.
        if (item.isSelect()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.bl_color_green));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.bl_color_gray));
        }

        return convertView;
    }

    /**
     * Caches the tv_title lookup, so it runs once per inflated view.
     */
    static class ViewHolder {

        TextView titleView;

        ViewHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
