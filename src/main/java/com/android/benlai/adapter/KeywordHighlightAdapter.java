/*
 * Lists address strings in a RecyclerView and colours the first occurrence of the current keyword
 * orange in each row. setKeyword only stores the keyword, and rows pick it up when they are next
 * bound, so the caller has to refresh the adapter for a new keyword to show. A tap reports the
 * row's position and its displayed text, highlight included, to the listener set through
 * setItemClickListener.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 描述: ${RecyclerView显示带有关键字高亮的地址列表}
 */
public class KeywordHighlightAdapter extends RecyclerView.Adapter<KeywordHighlightAdapter.AddressViewHolder> {
    private String keyword = "";
    private Context context;
    private ArrayList<String> addresses;
    LayoutInflater inflater;
    /**
     * Must be set through setItemClickListener before any row is tapped, because onClick calls it
     * without a null check.
     */
    private OnAddressClickListener listener;

    public KeywordHighlightAdapter(Context context, ArrayList<String> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_location_address, parent, false);
        AddressViewHolder holder = new AddressViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    public void bindAddress(final AddressViewHolder holder, int position) {
        String string = addresses.get(position);
        // Null or empty strings skip binding entirely, so the holder keeps the text and click
        // listener of its previous row.
        if (!TextUtils.isEmpty(string)) {
            // Only the first match is coloured: for example, keyword "park" in "North park road"
            // gives index 6 and a span from 6 to 10.
            int matchIndex = string.indexOf(keyword);
            if (matchIndex != -1) {
                SpannableString spannableString = new SpannableString(string);
                // SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted right after the
                // match but not to text inserted before it.
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.bl_color_orange)),
                        matchIndex, matchIndex + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.addressView.setText(spannableString);
            } else {
                holder.addressView.setText(string);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is read from the holder at tap time, so it follows later moves
                    // of the row.
                    int position = holder.getLayoutPosition();
                    // The listener gets the TextView's current text, which is the coloured
                    // SpannableString when there was a match.
                    listener.onItemClick(v, position, holder.addressView.getText());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * The keyword must not be null, since bindAddress calls indexOf with it and uses its length.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener {
        void onItemClick(View view, int position, CharSequence address);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView iconView;
        TextView addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            iconView = (ImageView) itemView.findViewById(R.id.iv_location);
            addressView = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }
}
