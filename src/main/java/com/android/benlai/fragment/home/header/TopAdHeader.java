/*
 * Shows a countdown advert at the top of the page as a list header, logs that it was shown and
 * routes taps to the advertised page. addHeader inflates the layout and binds the model, and
 * setData rebinds it on refresh. Only a non-null model of lot type 18 with a non-empty advert list
 * is shown, using its first advert; every other case hides the image. Binding also hands the image
 * to the host activity, which must be a MainActivity, and may start its countdown.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.AdvertiseBean;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.HomeCountdownImg;
import com.android.benlai.view.pulltorefresh.BLPullListView;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/***
 * 首页顶部倒计时广告
 */
public class TopAdHeader extends BaseHomeBinder {

    private Context context;
    private HomeCountdownImg adImage;

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addHeader((HomeModel)data, target);
    }

    public TopAdHeader(Activity activity) {
        super(activity);
        context = activity;
    }

    protected void addHeader(HomeModel model, BLPullListView l) {
        View v = inflater.inflate(R.layout.header_home_top_ad, l, false);
        adImage = (HomeCountdownImg) v.findViewById(R.id.imageView);
        bindAd(model);
        l.addHeaderView(v);
    }

    private void bindAd(HomeModel model) {
        long startTime = System.currentTimeMillis();
        if (model != null) {
            // The three nested checks each end in the same hidden state; a model of any other lot
            // type is hidden even when it has adverts.
            if(model.getLotType()==18){
                List<AdvertiseBean> lists = model.getList();
                if (lists != null && lists.size() > 0) {
                    adImage.setVisibility(View.VISIBLE);
                    AdvertiseBean beans = lists.get(0);
                    String imgReal = beans.getImg();
                    ImageLoader.loadImage(context, imgReal, adImage.getImageView());
                    Bundle extra = new Bundle();
                    // The position part comes from the advert's own position field, not from its
                    // index in the list.
                    extra.putString("absolutePosition", "" + (StringUtils.buildPosition("1", "2", Integer.toString(lists.get(0).getPosition()))));
                    extra.putString("vtAdvertId", "" + lists.get(0).getValue());
                    extra.putString("vtTempId", "" + model.getModelID());
                    extra.putString("vtAdvertType", "" + lists.get(0).getType());
                    extra.putString("vtTempType", "" + model.getLotType());
                    StatServiceManage.setEMI4MainShow(context, "event", "main", "adsShowTop", context.getClass().getName(), extra);
                    ((MainActivity)context).setTopAdView(adImage);
                    // The 1000L literal makes the scaling long arithmetic; for example, a start of
                    // 1500 becomes 1,500,000.
                    long beginTime = 1000L * beans.getStartTime();
                    long endTime = 1000L * beans.getEndTime();
                    // A zero on either side means no countdown, and the isStartCount check stops a
                    // refresh through setData from starting a second countdown on the same image.
                    if (beginTime != 0 && endTime != 0 && !adImage.isStartCount()) {
                        ((MainActivity)context).startAdCountdown(beginTime, endTime, adImage);
                    }
                    // Each rebind installs a new listener that captures this model and advert, so
                    // taps use the latest data.
                    setAdClick(model, beans);
                } else {
                    adImage.setVisibility(View.GONE);
                }
            } else {
                adImage.setVisibility(View.GONE);
            }
        } else {
            adImage.setVisibility(View.GONE);
        }
        long endTime = System.currentTimeMillis();
        LogUtil.warn("statTime", "dealWithTheView: " + (endTime - startTime));

    }

    private void setAdClick(final HomeModel model, final AdvertiseBean advert) {
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                float x = StatServiceManage.scrollCoordinate[0];
                float y = StatServiceManage.scrollCoordinate[1] + StatServiceManage.scrollCoordinate[2];

                Bundle extra = new Bundle();
                // The click event repeats the fields of the show event, so the show and click
                // records for one advert carry the same identifiers.
                extra.putString("absolutePosition", "" + (StringUtils.buildPosition("1", "2", Integer.toString(advert.getPosition()))));
                extra.putString("vtAdvertId", "" + advert.getValue());
                extra.putString("vtTempId", "" + model.getModelID());
                extra.putString("vtAdvertType", "" + advert.getType());
                extra.putString("vtTempType", "" + model.getLotType());
                StatServiceManage.setEMI4MainClick(context, "event", "main", "adsClickTop", context.getClass().getName(), extra);
                int type = advert.getType();
                String value = advert.getValue();
                String title = advert.getTitle();
                String categoryUrl = advert.getC3Name();
                // Unlike the channel header, this routes without share fields and passes the
                // category name as the fourth argument.
                PageRouter.route(context, type, value, title, categoryUrl, null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(HomeModel model) {
        bindAd(model);
    }

}
