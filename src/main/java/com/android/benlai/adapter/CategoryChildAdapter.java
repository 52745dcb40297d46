/*
 * Displays child categories, each as an image with a name, and reuses every inflated view through
 * a holder kept in its tag.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CategoryFragmentBean;
import com.android.benlai.glide.ImageLoader;

import java.util.List;

public class CategoryChildAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryFragmentBean.CategoryBean.ChildrenBean> children;

    public CategoryChildAdapter(Context context, List<CategoryFragmentBean.CategoryBean.ChildrenBean> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked to index into it.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0l;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryChildViewHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows take their holder from
        // the tag.
        if (view == null) {
            holder = new CategoryChildViewHolder();
            view = View.inflate(context, R.layout.view_item_category_child, null);
            holder.nameText = view.findViewById(R.id.tv_category_child_name);
            holder.image = view.findViewById(R.id.iv_category_child);
            view.setTag(holder);
        } else holder = (CategoryChildViewHolder) view.getTag();

        // Image and name are set on every bind, so a recycled view always shows the child at its
        // current position.
        ImageLoader.loadImage(context, children.get(position).getImgUrl(), holder.image);
        holder.nameText.setText(children.get(position).getName());

        return view;
    }

    /********************
     * 内部类
     *******************/

    private class CategoryChildViewHolder {
        private TextView nameText;
        private ImageView image;
    }

}
