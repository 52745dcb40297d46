/*
 * Shows review thumbnails as square cells sized so that four fit across the screen width. The side
 * is computed once in the constructor. It is applied on every bind to a new or recycled view,
 * whose ViewHolder is kept in its tag.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductReviewImage;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.DensityUtils;

import java.util.List;

/**
 * 商品评论详情图片列表
 */
public class ProductReviewImageAdapter extends BaseAdapter {
    private Context context;
    private List<ProductReviewImage> reviewImages;
    private LayoutInflater inflater;
    private int imageSize;

    public ProductReviewImageAdapter(Context context, List<ProductReviewImage> reviewImages) {
        this.context = context;
        this.reviewImages = reviewImages;
        this.inflater = LayoutInflater.from(context);
        // four images per row with three 8dp gaps
        imageSize = (int) ((BasicActivity) this.context).SCREEN_WIDTH
                - DensityUtils.dip2px(context, 8) * 3;
        imageSize = imageSize / 4;
    }

    @Override
    public int getCount() {
        return reviewImages == null ? 0 : reviewImages.size();
    }

    @Override
    public Object getItem(int i) {
        return reviewImages == null ? null : reviewImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_prd_comment_item_image, viewGroup, false);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Applied on every bind so each cell, new or recycled, gets the computed square size; the
        // params type is LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,
                imageSize);
        holder.imageView.setLayoutParams(params);

        // Loads the thumbnail URL of each review image, not another size.
        ImageLoader.load(context, reviewImages.get(i).getThumb(), holder.imageView);
        return view;
    }

    private class ViewHolder {
        private ImageView imageView;
    }
}
