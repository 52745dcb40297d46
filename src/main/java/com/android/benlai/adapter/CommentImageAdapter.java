/*
 * Turns a list of image URL strings into square image cells whose side scales with the screen
 * width. Each cell shows either a loaded picture, a built-in more icon or a placeholder. The side
 * is computed once in the constructor from the display width. getView then applies it to every
 * cell, reusing the ViewHolder kept in the view's tag.
 */
package com.android.benlai.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;

import java.util.List;

/**
 * 商品评论图片adapter
 */
public class CommentImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;
    private LayoutInflater inflater;

    /**
     * Pixel side of each square cell, fixed once at construction.
     */
    private int imageSize;

    public CommentImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);

        DisplayMetrics mDm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(mDm);
        // Integer math scales 85 px at a 720 px width; on a 1080 px screen, 1080 * 85 / 720 = 127
        // (127.5 truncated).
        imageSize = mDm.widthPixels * 85 / 720;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images == null ? null : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_prd_comment_item_image, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);

        holder.imageView.setLayoutParams(params);
        // Reset to FIT_XY before each bind so a recycled cell that last showed the more icon with
        // CENTER_INSIDE does not keep that scale type.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = images.get(position);

        if (StringUtils.isNotEmpty(url)) {
            // An entry equal to the literal "more" shows a built-in icon instead of being loaded
            // as a URL.
            if ("more".equals(url)) {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setImageResource(R.drawable.ic_suborder_prd_more);
            } else {
                ImageLoader.load(context, url, holder.imageView);
            }
        } else {
            // A null or empty entry shows the placeholder drawable.
            holder.imageView.setImageResource(R.drawable.place_holder);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
    }
}
