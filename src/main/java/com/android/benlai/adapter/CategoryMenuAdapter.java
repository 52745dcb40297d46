/*
 * Shows category menu names and highlights each entry whose bean reports itself selected.
 * Selection is stored in the beans, so the highlight moves when the owner changes those flags and
 * the list is redrawn. Rows are recycled through a holder kept in each view's tag.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CategoryFragmentBean;

import java.util.List;

public class CategoryMenuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CategoryFragmentBean.MenuBean> menus;

    public CategoryMenuAdapter(Context context, List<CategoryFragmentBean.MenuBean> menus) {
        this.context = context;
        this.menus = menus;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row gets a holder; recycled rows reuse the one stored in their tag
        // and skip the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fragment_sort, null, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_category_menu);
            viewHolder.indicatorView = convertView.findViewById(R.id.ic_left);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        // Both branches set the indicator and selected state, because a recycled row still carries
        // the state of the row it last showed.
        if (menus.get(position).isSelected()) {//选中状态
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setSelected(true);
        } else {//非选中状态
            viewHolder.indicatorView.setVisibility(View.GONE);
            viewHolder.nameView.setSelected(false);
        }
        viewHolder.nameView.setText(menus.get(position).getName());
        return convertView;
    }

    /**
     * Caches the name text and the left indicator for one row.
     */
    private class ViewHolder {
        public TextView nameView;
        public View indicatorView;
    }
}
