/*
 * Shows a row of comment photos given as content Uris, each with a delete icon. RecyclerView's
 * create and bind callbacks only forward to the public createPhotoViewHolder and bindPhoto.
 * Binding decodes the bitmap from the Uri and wires the delete icon. Deletion goes to
 * SingleCommentFragment.removePhoto with the bound position, and the adapter itself never changes
 * the photos list.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.comment.SingleCommentFragment;
import com.android.benlai.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class CommentPhotoAdapter extends RecyclerView.Adapter<CommentPhotoAdapter.CommentPhotoViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so bindPhoto never indexes into it.
     */
    private ArrayList<Uri> photos;
    private SingleCommentFragment fragment;

    public CommentPhotoAdapter(Context context, SingleCommentFragment fragment,
                               ArrayList<Uri> photos) {
        this.context = context;
        this.photos = photos;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(CommentPhotoViewHolder viewHolder, int position) {
        bindPhoto(viewHolder, position);
    }

    @Override
    public CommentPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoViewHolder(viewGroup, i);
    }

    /**
     * The view type argument is ignored because every row uses the same photo layout.
     */
    public CommentPhotoViewHolder createPhotoViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_comment_photo, null);
        return new CommentPhotoViewHolder(view);
    }

    public void bindPhoto(CommentPhotoViewHolder viewHolder, final int position) {
        // The bitmap is decoded from the Uri each time a row is bound; this adapter keeps no cache
        // of decoded images.
        viewHolder.photoImage.setImageBitmap(ImageUtils.loadBitmapFromUri(photos.get(position)));
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // position is the index captured when this holder was last bound, so it names the
                // row as it stood at that bind.
                fragment.removePhoto(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * ivPic holds the photo and ivDelete the remove icon inside item_product_comment_photo.
     */
    static class CommentPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;
        ImageView deleteButton;

        public CommentPhotoViewHolder(View view) {
            super(view);
            photoImage = (ImageView) view.findViewById(R.id.ivPic);
            deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
        }
    }
}
