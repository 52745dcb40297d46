/*
 * Shows the icon entries of a user home page in a RecyclerView: each has a title, an image, and a
 * count badge shown when the count is positive. onCreateViewHolder and onBindViewHolder hand off
 * to createHolder and bindHolder, which inflate item_user_center_order and fill an IconHolder. A
 * tap on a row goes to an optional OnIconClickListener along with the position and the icon's
 * data.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.UserHomeInfo;
import com.android.benlai.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class UserHomeIconAdapter extends RecyclerView.Adapter {

    private UserHomeIconAdapter.OnIconClickListener listener;

    private Context context;
    private ArrayList<UserHomeInfo.IconListBean> icons;

    LayoutInflater inflater;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IconHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserHomeIconAdapter(Context context, ArrayList<UserHomeInfo.IconListBean> icons) {
        this.context = context;
        this.icons = icons;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return icons == null ? 0 : icons.size();
    }

    public IconHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_center_order, parent, false);
        return new IconHolder(view);
    }

    public void bindHolder(IconHolder holder, final int position) {

            // Entries must not be null, because the title, image and count are read with no check.
            UserHomeInfo.IconListBean icon = icons.get(position);
            // A final copy is made so the anonymous click listener can capture this entry.
            final UserHomeInfo.IconListBean finalIcon = icon;
            holder.titleView.setText(icon.getTitle());
            ImageUtils.loadImage(context, icon.getImageUrl(), holder.iconView);

            // A positive count shows the badge with that number; for example, 3 shows "3". Zero or
            // a negative count makes it INVISIBLE, which keeps its space in the layout, unlike
            // GONE.
            if (icon.getRedCount() > 0) {
                // Adding "" turns the int count into text, so setText takes it as a string and not
                // as a resource id.
                holder.countView.setText(icon.getRedCount() + "");
                // The orange background is set again on each bind, together with the text and
                // visibility, so a recycled holder always shows the badge the same way.
                holder.countView.setBackgroundResource(R.drawable.bg_orange_dot_circle);
                holder.countView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setVisibility(View.INVISIBLE);
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Taps are ignored until setOnIconClickListener has been called.
                    if (listener != null) {
                        listener.onIconClick(v, position, finalIcon);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    class IconHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView countView;
        ImageView iconView;
        TextView titleView;

        public IconHolder(View itemView) {
            super(itemView);

            // Views are looked up once, when the holder is created, and each bind reuses them.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            iconView = (ImageView) itemView.findViewById(R.id.iv_center_order);
            titleView = (TextView) itemView.findViewById(R.id.tv_center_order);

        }
    }

    /**
     * Receives the tapped view, its adapter position, and the icon entry bound to it.
     */
    public interface OnIconClickListener {
        void onIconClick(View v, int position, UserHomeInfo.IconListBean icon);
    }
}
