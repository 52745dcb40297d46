/*
 * Shows local photo files in a grid, each cell a fixed-height image with a check mark when the
 * photo is checked. The cell height comes from the constructor's itemSize and is reapplied on
 * every bind. Views are recycled through a ViewHolder kept in the tag.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.PhotoBean;
import com.android.benlai.glide.ImageLoader;

import java.util.ArrayList;

//本地相册照片
public class PhotoGridAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<PhotoBean> photos;
    /**
     * Cell height in pixels; the cell width always fills the grid column.
     */
    private int itemSize;

    public PhotoGridAdapter(Context context, ArrayList<PhotoBean> photos, int itemSize) {
        this.context = context;
        this.photos = photos;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params set below supply the cell's size.
            convertView = View.inflate(context, R.layout.item_fragment_photo, null);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_ischeck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoBean photo = photos.get(position);

        convertView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, itemSize));
        String url = "file://" + photo.getUrl();
        ImageLoader.load(context, url, holder.photoImage);

        // Visibility is set in both branches so a recycled cell does not keep another photo's
        // check mark.
        if (null != photo && photo.isCheck())
            holder.checkIcon.setVisibility(View.VISIBLE);
        else
            holder.checkIcon.setVisibility(View.GONE);

        return convertView;
    }


    public class ViewHolder {
        public ImageView photoImage;
        public ImageView checkIcon;
    }

}
