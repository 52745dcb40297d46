/*
 * Shows one empty placeholder row per entry in items; only the list's size matters, and the
 * strings are never displayed. items must be non-null, or getCount fails.
 */
package com.android.benlai.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.benlai.O2O.R;

import java.util.ArrayList;

public class PlaceholderAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> items;

    public PlaceholderAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a fresh empty row on every call.
        return LayoutInflater.from(context).inflate(R.layout.item_home_empty, null);
    }
}
