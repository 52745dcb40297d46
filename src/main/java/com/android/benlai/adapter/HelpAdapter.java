/*
 * Lists help questions in an AdapterView, one line of text per HelpQA. getView reuses convertView
 * when it gets one and keeps the TextView in a holder stored as the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.HelpQA;

import java.util.List;

/**
 * 描述: ${协助页面的Adapter}
 */
public class HelpAdapter extends BaseAdapter {
    private Context context;
    private List<HelpQA> helpItems;
    private LayoutInflater inflater;
    /**
     * Shared by all getView calls and overwritten on each call, it only ever holds the holder of
     * the row currently being bound.
     */
    private HelpViewHolder holder;

    public HelpAdapter(Context context, List<HelpQA> helpItems) {
        this.context = context;
        this.helpItems = helpItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return helpItems != null ? helpItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return helpItems != null ? helpItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_help, parent, false);
            holder = new HelpViewHolder();
            holder.questionView = (TextView) convertView.findViewById(R.id.center_help_qTittle);
            convertView.setTag(holder);
        } else {
            holder = (HelpViewHolder) convertView.getTag();
        }
        // Prefixing "" turns a null question into the text "null" rather than throwing.
        holder.questionView.setText("" + helpItems.get(position).getQuestionContent());
        return convertView;
    }

    private static class HelpViewHolder {
        TextView questionView;
    }
}
