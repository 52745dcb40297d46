/*
 * Shows sort options in a RecyclerView, one row per ProductSortInfo with its name and a check mark
 * on the selected option. onCreateViewHolder inflates item_productsort through inflateViewHolder,
 * and onBindViewHolder passes the holder to bindSortItem, which sets the name, colour and check
 * icon and attaches the callback registered with setClickListener. The adapter only reads each
 * option's checked flag; selection changes are left to the callback.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.ProductSortInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 功能：商品排序适配器
 */
public class ProductSortAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProductSortInfo> sorts;
    private OnItemClickListener clickListener = null;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder is created by inflateViewHolder.
        bindSortItem((SortViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * 类的实例化
     *
     * @param context 上下文
     * @param sorts   排序属性集合
     */
    public ProductSortAdapter(Context context, List<ProductSortInfo> sorts) {
        this.context = context;
        this.sorts = sorts;
    }


    /**
     * 设置列表项点击监听器
     *
     * @param itemClickListener 列表项点击回调
     */
    public void setClickListener(OnItemClickListener itemClickListener) {
        // Only rows bound after this call get the listener, since bindSortItem attaches it during
        // binding.
        this.clickListener = itemClickListener;
    }


    public SortViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_productsort, parent, false);
        return new SortViewHolder(itemView);
    }


    /**
     * 绑定列表项数据
     *
     * @param holder   列表项
     * @param position 当前位置
     */
    public void bindSortItem(SortViewHolder holder, int position) {
        // With a null list no text is set, and the row keeps what its view held before.
        if (sorts != null) {
            ProductSortInfo sort = sorts.get(position);
            if (sort != null) {
                holder.sortNameView.setText(sort.getSortName());
                // Both branches set the colour and the icon visibility, so a recycled holder drops
                // the previous row's checked state.
                if (sort.isSortChecked()) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.sortNameView.setTextColor(context.getResources().getColor(R.color.bl_color_green));
                } else {
                    holder.sortNameView.setTextColor(context.getResources().getColor(R.color.bl_color_gray1));
                    holder.checkIcon.setVisibility(View.GONE);
                }
            }
        }
        if (clickListener != null) {
            final int index = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The callback receives the whole list along with the index captured at bind
                    // time, so it can read or change any option.
                    clickListener.onItemClick(v, index, sorts);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 列表项点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, List<ProductSortInfo> sorts);
    }

    /**
     * 排序列表项
     */
    public static class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView sortNameView;
        private ImageView checkIcon;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortNameView = (TextView) itemView.findViewById(R.id.tv_sortname);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_sortcheck);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return sorts == null ? 0 : sorts.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView.Adapter, whose default returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

}
