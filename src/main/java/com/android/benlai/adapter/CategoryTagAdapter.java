/*
 * Shows category tags in a RecyclerView, marks a tag as selected when its isSelected value is 1,
 * and passes taps to an OnTagClickListener. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder, which inflate view_item_category_tip and fill its single TextView.
 * The adapter only reports the tapped position and never changes isSelected itself.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CategoryTags;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CategoryTagAdapter extends RecyclerView.Adapter {

    /**
     * Must be set through setOnTagClickListener before any tag is tapped, because the click
     * handler calls it with no null check.
     */
    private OnTagClickListener listener;

    private Context context;
    private List<CategoryTags.ChildrenBean> tags;

    LayoutInflater inflater;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((TagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryTagAdapter(Context context, List<CategoryTags.ChildrenBean> tags) {
        this.context = context;
        this.tags = tags;

        inflater = LayoutInflater.from(context);
    }


    public TagHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_item_category_tip, parent, false);
        return new TagHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public void bindHolder(final TagHolder holder, final int position) {
        // A null entry is skipped, so a recycled holder keeps its earlier text and listener.
        CategoryTags.ChildrenBean bean = tags.get(position);
        if (bean != null) {
            holder.tagText.setText(bean.getName());
            // The selected state is set both ways, because a recycled TextView would otherwise
            // keep the state from the tag it showed before.
            if (bean.getIsSelected() == 1) {
                holder.tagText.setSelected(true);
            } else {
                holder.tagText.setSelected(false);
            }

            holder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is the one captured at bind time, and the whole item view is
                    // passed, not the TextView that was tapped.
                    listener.onTagClick(holder.itemView, position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    class TagHolder extends RecyclerView.ViewHolder {

        TextView tagText;

        public TagHolder(View itemView) {
            super(itemView);

            tagText = (TextView) itemView.findViewById(R.id.tv_category_tip);

        }
    }

    public interface OnTagClickListener {
        void onTagClick(View v, int position);
    }
}
