/*
 * Shows a list of pictures full screen in a ViewPager, one per page, starting at the index passed
 * in. start packs the position, mode and list into the intent. initData reads them back, sets the
 * adapter and the index label, and the page listener keeps the "n/total" label in step as pages
 * change. The adapter builds an ImageView for each page when the pager asks for it and loads the
 * picture only in MODE_URL. Tapping any picture finishes the screen.
 */
package com.android.benlai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * Full screen pictures, one page each, opened at the tapped one (review pictures on the product
 * detail page). A tap on a picture closes the screen.
 */
public class PhotoViewActivity extends BasicActivity {

    /**
     * The list holds picture URLs.
     */
    public static final int MODE_URL = 1;

    private ViewPager photoPager;
    private TextView indexText;
    private ArrayList<String> photos;
    private int mode;

    /**
     * @param position index of the picture shown first
     * @param mode     what the list holds, MODE_URL
     * @param photos   the pictures
     */
    public static void start(Context context, int position, int mode, ArrayList<String> photos) {
        // The extra keys here must match the ones initData reads: "position", "mode" and "photos".
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
    }

    @Override
    protected void initData() {
        photoPager = (ViewPager) findViewById(R.id.vpPhotoView);
        indexText = (TextView) findViewById(R.id.tvPhotoViewIndex);
        photos = getIntent().getStringArrayListExtra("photos");
        // A missing mode falls back to MODE_URL, so pictures still load when a caller leaves it
        // out.
        mode = getIntent().getIntExtra("mode", MODE_URL);
        int position = getIntent().getIntExtra("position", 0);

        // The adapter must be set before setCurrentItem, or there are no pages to move to.
        photoPager.setAdapter(new PhotoPagerAdapter());
        photoPager.setCurrentItem(position);
        // The label is set directly here, so it is right before any page change is reported.
        showIndex(position);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Position is zero-based, so the first of five pictures shows 1/5.
        indexText.setText((position + 1) + "/" + photos.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // For any other mode the ImageView is added blank.
            if (mode == MODE_URL) {
                ImageLoader.load(PhotoViewActivity.this, photos.get(position), imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView made in instantiateItem, so it is removed from the pager
            // directly.
            container.removeView((View) object);
        }
    }
}
