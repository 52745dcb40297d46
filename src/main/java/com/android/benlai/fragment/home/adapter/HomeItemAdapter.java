/*
 * Drives the home-page module list: each HomeModel is mapped to a view type by
 * HomeItemHolder.getViewType, and a holder from HomeItemHolder.createCell builds and binds its
 * row. Each time getView returns a bound row, it also logs a show-statistics event carrying the
 * row's 1-based position, module ID and lot type. replaceItems swaps the whole data set in one
 * step.
 */
package com.android.benlai.fragment.home.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.banner.HomeItemHolder;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CommenListView;
import com.android.statistics.StatServiceManage;

import java.util.List;

public class HomeItemAdapter extends ArrayAdapter<HomeModel> {
    private Activity activity;
    private CommenListView listView;

    public HomeItemAdapter(Activity activity, CommenListView listView) {
        // getView below builds every row itself, so this class never inflates this layout id.
        super(activity, R.layout.item_home_2);
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Clears first so old and new modules never mix; a null or empty list leaves the adapter empty
     * and still notifies.
     */
    public void replaceItems(List<HomeModel> objList) {
        this.clear();
        if (objList != null && objList.size() > 0)
            this.addAll(objList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value getItemViewType returns to lie in 0..6, so a new holder type
        // beyond that means raising this count.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same mapping as getView so a recycled view always comes from a row of the same
        // type.
        return HomeItemHolder.getViewType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeModel model = getItem(position);
        int type = HomeItemHolder.getViewType(model);

        HomeItemHolder holder = null;
        // Placeholder rows carry no tag, so they fail this check and are never reused as holder
        // rows.
        if (convertView != null && convertView.getTag() instanceof HomeItemHolder) {
            holder = (HomeItemHolder) convertView.getTag();
        } else {
            holder = HomeItemHolder.createCell(activity, listView, type);
            // no holder for this type: show an empty placeholder row
            if (holder == null || holder.getView() == null) {
                // This row gets no tag, no statistics event and no binding.
                return LayoutInflater.from(activity).inflate(R.layout.item_home_empty, null);
            }
            convertView = holder.getView();
            convertView.setTag(holder);
        }

        Bundle bundle = new Bundle();
        // Position is shifted to 1-based, so the top row (position 0) reports "1".
        bundle.putString("absolutePosition", StringUtils.buildPosition("3", Integer.toString(position + 1), ""));
        bundle.putString("vtAdvertId", "");
        bundle.putString("vtTempId",  "" + model.getModelID());
        bundle.putString("vtAdvertType", "");
        bundle.putString("vtTempType", "" + model.getLotType());
        // Fires on every getView call, so a row scrolled back into view is logged again.
        StatServiceManage.setEMI4MainShow(activity, "event", "main", "adsShowBottom", activity.getClass().getName(), bundle);

        holder.bindItems(model, Integer.toString(position + 1));

        return convertView;
    }

}
