/*
 * Grid adapter that turns each commodity code in the activity's shared results list into a button
 * labelled with the commodity's name. A button shows as selected when its code is in the portfolio
 * group chosen by selectedGroup. Each bind attaches a new click listener holding the row position,
 * so the code is read from results again at click time.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.util.GridViewButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class CommodityAdapter2 extends BaseAdapter {
	final PortfolioAddActivity activity;
	LayoutInflater inflater;

	CommodityAdapter2(final PortfolioAddActivity activity, final Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count follows the live results list, so whoever changes that list must notify the
		// adapter afterwards.
		return activity.results.size();
	}

	@Override
	public Object getItem(final int position) {
		// Items are known by position only; the code itself is read from results inside getView.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CommodityViewHolder holder;

		// A recycled view keeps its holder in the tag, so inflation and findViewById happen only
		// the first time a cell is built.
		if (convertView == null) {
			holder = new CommodityViewHolder(this);
			convertView = inflater.inflate(LayoutIds.commodityselector_bt_item, null);
			holder.button = (GridViewButton) convertView.findViewById(ViewIds.iv_bt);
			convertView.setTag(holder);
		} else {
			holder = (CommodityViewHolder) convertView.getTag();
		}

		holder.button.setGravity(Gravity.CENTER);
		// Entries in results must be String codes, since both this line and the membership test
		// cast them.
		holder.button.setText(getDisplayName((String) activity.results.get(position)));

		if (activity.isInGroup((String) activity.results.get(position))) {
			holder.button.setSelected(true);
		} else {
			holder.button.setSelected(false);
		}
		// A fresh listener is set on every bind because a recycled button may now stand for a
		// different position.
		holder.button.setOnClickListener(new CommodityItemClickListener2(this, position));

		return convertView;
	}

	public String getDisplayName(final String code) {
		final CommodityData commodity = CommodityData.securitiesStore.get(code);
		// Codes missing from the securities store get an empty label instead of failing.
		return (commodity != null) ? commodity.getName() : "";
	}
}
