/*
 * Shows a list of choosable areas, each as a checked text row that is marked selected and given a
 * right-side tick drawable when its bean is checked. setSelectedPosition rewrites the checked
 * flags so that only the chosen bean stays checked. It does not refresh the list itself, so the
 * caller must notify the list afterwards to redraw the rows.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.ChooseAreaBean;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {
	private Context context;
	private List<ChooseAreaBean> areas;
	private int selectedIndex = -1;

	public AreaListAdapter(Context context, List<ChooseAreaBean> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AreaViewHolder holder;

		// Rows are recycled: a new row is inflated and its holder stored as the tag only when no
		// old row is passed in.
		if (convertView == null) {
			holder = new AreaViewHolder();
			convertView = View.inflate(context, R.layout.item_area, null);

			holder.nameView = (CheckedTextView) convertView.findViewById(R.id.checked_tv);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}

		bindArea(holder, position);

		return convertView;
	}

	private void bindArea(AreaViewHolder holder, int position) {
		ChooseAreaBean area = areas.get(position);
		if (area != null) {
			holder.nameView.setText(area.getName());
			if (area.isChecked()) {
				holder.nameView.setSelected(true);
				Drawable rightDrawable = context.getResources().getDrawable(
						R.drawable.prd_select);
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable,
						null);
			} else {
				holder.nameView.setSelected(false);
				// The drawable must be cleared on unchecked rows, or a recycled row would keep the
				// tick from its previous item.
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

	public void setSelectedPosition(int position) {
		// A negative position leaves every flag unchanged, while a position past the end unchecks
		// every area.
		if (position >= 0) {
			int count = areas.size();
			ChooseAreaBean area;
			for (int i = 0; i < count; i++) {
				if (i == position) {
					area = areas.get(i);
					area.setChecked(true);
				} else {
					area = areas.get(i);
					area.setChecked(false);
				}
			}
		}
	}

	class AreaViewHolder {
		CheckedTextView nameView;
	}
}
