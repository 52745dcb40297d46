/*
 * Lists product reviews on the product detail page, showing avatar, customer name, date, star
 * count, text, a grid of review images and the first reply. getView inflates or reuses the row,
 * then fills it from the review at that position and gives the image grid a new
 * ProductReviewImageAdapter. extractImageUrls turns the review's images into a URL list in the
 * same order, so a tapped grid cell opens PhotoViewActivity at the matching image. The content and
 * reply views are hidden when empty, and the star count is derived from the score string.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.PhotoViewActivity;
import com.android.benlai.bean.ProductReview;
import com.android.benlai.bean.ProductReviewImage;
import com.android.benlai.bean.ProductReviewReplays;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CustomGridView;
import com.android.benlai.view.ShapedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 商品详情页商品评价
 */
public class ProductReviewAdapter extends BaseAdapter {
    private Context context;
    private List<ProductReview> reviews;
    /**
     * Reassigned on every getView call and meaningful only within that call.
     */
    private ProductReviewViewHolder holder;

    public ProductReviewAdapter(Context context, List<ProductReview> reviews) {
        this.context = context;
        this.reviews = reviews;

    }

    @Override
    public int getCount() {
        return reviews == null ? 0 : reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews == null ? null : reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new ProductReviewViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prd_comment, parent, false);
            holder.portraitImage = (ShapedImageView) convertView.findViewById(R.id.ivPrdDetailCommentPortrait);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvPrdDetailCommentName);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvPrdDetailCommentDate);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rbPrdDetailComment);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvPrdDetailCommentContent);
            holder.imageGrid = (CustomGridView) convertView.findViewById(R.id.gvPrdDetailComment);
            holder.replyText = (TextView) convertView.findViewById(R.id.tvPrdDetailCommentReply);
            convertView.setTag(holder);
        }
        // Read back from the tag on both paths, so new and recycled rows go through the same
        // lookup.
        holder = (ProductReviewViewHolder) convertView.getTag();
        final ProductReview review = reviews.get(position);
        // A null entry skips all binding and returns the row as it is.
        if (review != null) {
            ImageLoader.load(context, review.getHeadImage(),
                    holder.portraitImage);
            // Defaults to 5 and is capped at 5: "3" gives 3 and "8" gives 5, while a score the
            // numeric check rejects keeps 5.
            int score = 5;
            if (StringUtils.isNumeric(review.getScore())) {
                score = Integer.parseInt(review.getScore());
            }
            if (score > 5) {
                score = 5;
            }
            // The score sets how many stars are drawn through setNumStars, not the rating value.
            holder.ratingBar.setNumStars(score);
            holder.nameText.setText(review.getCustomerName());

            // Empty content is hidden with GONE so it takes no space; otherwise it is set VISIBLE
            // again because a recycled row may have hidden it.
            if (TextUtils.isEmpty(review.getContent())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(review.getContent());
            }
            holder.dateText.setText(review.getCreateTime());
            List<ProductReviewImage> images = review.getImages();
            // A new image adapter on every bind keeps a recycled row from showing another review's
            // images; the image list is passed to it as is, even when null.
            holder.imageGrid.setAdapter(new ProductReviewImageAdapter(context, images));
            // Built from the same list as the grid adapter, so the index of a tapped cell matches
            // the URL at that index.
            final ArrayList<String> imageUrls = extractImageUrls(images);
            holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    // Opens the viewer in URL mode at the tapped image, with all of this review's
                    // image URLs.
                    PhotoViewActivity.start(context, position, PhotoViewActivity.MODE_URL, imageUrls);
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
            List<ProductReviewReplays> reviewList = review.getReplayList();
            // Only the first reply is shown; with a null or empty reply list the reply view is
            // hidden.
            if (reviewList != null && reviewList.size() > 0) {
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText(reviewList.get(0).getReplyContent());
            } else {
                holder.replyText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Returns an empty list for null input, so the click handler always gets a non-null list.
     */
    private ArrayList<String> extractImageUrls(List<ProductReviewImage> images){
        ArrayList<String> imageUrls = new ArrayList<>();
        if(images != null){
            int size = images.size();
            for(int i = 0; i < size; i++){
                imageUrls.add(images.get(i).getImg());
            }
        }
        return imageUrls;
    }

    private static class ProductReviewViewHolder {
        private ShapedImageView portraitImage;
        private TextView nameText;
        private TextView dateText;
        private RatingBar ratingBar;
        private TextView contentText;
        private CustomGridView imageGrid;
        private TextView replyText;
    }
}
