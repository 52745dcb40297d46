/*
 * RecyclerView adapter that shows each HomeCell as a single image and reports clicks to an
 * optional ImageCellListener. onCreateViewHolder and onBindViewHolder delegate to public helpers,
 * and binding loads the cell's image and sets a click listener that passes the cell back.
 */
package com.android.benlai.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.model.HomeCell;
import com.android.benlai.glide.ImageLoader;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {
    private ArrayList<HomeCell> items;
    private ImageCellListener listener;
    private Context context;

    public ImageListAdapter(Context context, ArrayList<HomeCell> items, ImageCellListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout parameters are not applied from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_list_cell20, null);
        return new ImageViewHolder(view);

    }

    public void bindImageViewHolder(ImageViewHolder holder, int position) {
        // The position is captured at bind time and the click looks the cell up by it, so clicks
        // report the item that was at that position when bound.
        final int adapterPosition = holder.getAdapterPosition();
        ImageLoader.loadListImage(context, items.get(position).getImg(), holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes clicks do nothing.
                if (listener != null) {
                    listener.onItemClick(items.get(adapterPosition));
                }
            }
        });
    }


    public interface ImageCellListener {

        void onItemClick(HomeCell cell);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items != null ? items.size() : 0;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
