/*
 * Supplies one image-only row per HomeChannel to an AdapterView, loading each channel's image URL
 * through ImageLoader with a channel placeholder. setChannels swaps the backing list and asks the
 * view to redraw.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.HomeChannel;
import com.android.benlai.glide.ImageLoader;

import java.util.ArrayList;

/**
 * 描述: ${首页频道列表}
 */
public class ChannelAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeChannel> channels;

    private LayoutInflater inflater;

    public ChannelAdapter(Context context, ArrayList<HomeChannel> channels) {
        this.context = context;
        this.channels = channels;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据源并更新View
     *
     * @param channels
     */
    public void setChannels(ArrayList<HomeChannel> channels) {
        // A null list is ignored, so the channels already shown stay on screen instead of being
        // cleared.
        if (channels != null) {
            this.channels = channels;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be between 0 and size minus 1; anything else throws from
        // ArrayList.get.
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a new row, so a recycled view passed in
        // is discarded.
        convertView = inflater.inflate(R.layout.item_home_channel, parent, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_homechannel);
        String img_url = channels.get(position).getImg();
        ImageLoader.load(context, img_url, imageView, R.drawable.place_holder_channel);
        return convertView;
    }
}
