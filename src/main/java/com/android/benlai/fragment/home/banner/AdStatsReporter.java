/*
 * Sends home-page ad statistics through StatServiceManage and, for clicks, opens the ad's target
 * through PageRouter. Show and click events carry the same five Bundle keys: the position string,
 * the ad value, the module ID, the ad type and the module lotType. Each click method first records
 * the click and then routes. All of them use the Context given at construction, and its class name
 * is reported as the page.
 */
package com.android.benlai.fragment.home.banner;

import android.content.Context;
import android.os.Bundle;

import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.AdvertiseBean;
import com.android.benlai.fragment.home.model.HomeBanner;
import com.android.benlai.fragment.home.model.HomeCell;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.PageRouter;
import com.android.statistics.StatServiceManage;

class AdStatsReporter {
    /**
     * Used both for sending stats and for routing, and its runtime class name goes into every
     * event.
     */
    protected Context context;

    AdStatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Records a show event rather than a click. Numbers become strings by concatenation with an
     * empty string, so a model ID of 12 is sent as "12".
     */
    void trackShow(HomeModel model, AdvertiseBean banner, String action, String position) {
        Bundle bundle = new Bundle();
        bundle.putString("absolutePosition", position);
        bundle.putString("vtAdvertId", banner.getValue());
        bundle.putString("vtTempId", "" + model.getModelID());
        bundle.putString("vtAdvertType", banner.getType() + "");
        bundle.putString("vtTempType", model.getLotType() + "");
        StatServiceManage.setEMI4MainShow(context, "event", "main", action, context.getClass().getName(), bundle);
    }

    /**
     * Used for AdvertiseBean entries. Unlike the HomeBanner and HomeCell variants, it forwards the
     * ad's title and c3Name to the router. The click is recorded before navigation starts.
     */
    void trackClickAndOpen(HomeModel model, AdvertiseBean banner, String action, String position) {
        int type = banner.getType();
        String value = banner.getValue();
        String title = banner.getTitle();
        String c3Name = banner.getC3Name();

        sendClickStat(action, position, value + "", model.getModelID() + "", type + "", model.getLotType() + "");

        PageRouter.route(context, type, value, title, c3Name, null);
    }


    void openTab(String productId) {
        // Adds one unit of the product to the cart. The cast requires the context to be a
        // MainActivity, whose cartView is passed to CartUtils.
        CartUtils.addToCart(context, productId, 1, ((MainActivity) context).cartView);
    }

    void trackBannerClick(HomeModel model, HomeBanner homeBanner, String action, String position) {
        // A null banner records nothing and opens nothing.
        if (homeBanner != null) {
            int type = homeBanner.getType();
            String value = homeBanner.getValue();

            sendClickStat(action, position, value + "", model.getModelID() + "", type + "", model.getLotType() + "");

            // A HomeBanner supplies no title or c3Name, so empty strings are passed to the router.
            PageRouter.route(context, type, value, "", "", null);
        }
    }

    void trackItemClick(HomeModel model, HomeCell cell, String action, String position) {
        // Works like trackBannerClick, but for a cell of a horizontal list; a null cell is ignored
        // in the same way.
        if (cell != null) {
            int type = cell.getType();
            String value = cell.getValue();

            sendClickStat(action, position, value + "", model.getModelID() + "", type + "", model.getLotType() + "");

            PageRouter.route(context, type, value, "", "", null);
        }
    }

    /**
     * 发送点击统计
     */
    private void sendClickStat(String action, String position, String advertId, String tempId, String advertType, String tempType) {
        Bundle bundle = new Bundle();
        bundle.putString("absolutePosition", position);
        bundle.putString("vtAdvertId", advertId);
        bundle.putString("vtTempId", tempId);
        bundle.putString("vtAdvertType", advertType);
        bundle.putString("vtTempType", tempType);
        // Uses the same keys as trackShow, but is reported as a click event.
        StatServiceManage.setEMI4MainClick(context, "event", "main", action, context.getClass().getName(), bundle);
    }
}
