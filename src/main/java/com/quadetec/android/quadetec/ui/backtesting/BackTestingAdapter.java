/*
 * Fills a list view with one row per entry in the shared static TacticsRepository.tactics list.
 * Each row shows the tactic's name, its target product on the secondary button, and buy and sell
 * text made of a resource prefix plus the tactic's category or subtitle. Rows are recycled through
 * a TacticsHeaderHolder stored as the view tag. Click listeners for the row and its three buttons
 * carry the row position back through this adapter.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.backtest.Tactic;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.SettingButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class BackTestingAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Holder of the row bound most recently; getView overwrites it on every call, so it is only
	 * valid inside that call.
	 */
	TacticsHeaderHolder holder;
	final BackTesting testing;

	BackTestingAdapter(BackTesting arenaList, Context ctx) {
		super();
		this.testing = arenaList;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return TacticsRepository.tactics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Tactic, so the item and its id are the same index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			this.holder = new TacticsHeaderHolder(this.testing);
			convertView = this.inflater.inflate(LayoutIds.backtestingitem, null);

			this.holder.primaryButton = (SettingButton) convertView.findViewById(ViewIds.button1);
			this.holder.secondaryButton = (SettingButton) convertView.findViewById(ViewIds.button3);
			this.holder.settingButton = ((SettingButton) convertView.findViewById(ViewIds.button2));

			this.holder.nameView = (TextView) convertView.findViewById(ViewIds.textView1);
			this.holder.commodityView = (TextView) convertView.findViewById(ViewIds.textView2);
			this.holder.periodView = (TextView) convertView.findViewById(ViewIds.textView3);
			// Tagging the view with its holder lets a recycled row skip the findViewById lookups.
			convertView.setTag(this.holder);
		} else {
			this.holder = ((TacticsHeaderHolder) convertView.getTag());
		}
		this.holder.nameView.setText(((Tactic) TacticsRepository.tactics.get(position)).getName());

		// The tactic body holds the target symbol key; an empty body, or a key missing from
		// securitiesStore, falls back to the TacticsTarget placeholder text.
		if (((Tactic) TacticsRepository.tactics.get(position)).getBody().length() > 0) {
			CommodityData data = CommodityData.securitiesStore.get(((Tactic) TacticsRepository.tactics.get(position)).getBody());
			if (data != null) {
				String name = data.getName();
				String commodity = data.getFullCode();
				// indices show their name on two lines, other products show name and code
				if ((data.getType() != ProductType.Index) && (data.getType() != ProductType.MarketIndex)) {
					// Keeps the full code up to its last ':', e.g. "1234:XY" gives "1234"; the
					// code must contain ':' for substring to succeed.
					name = new StringBuilder(String.valueOf(name)).append("\n").append(commodity.substring(0, commodity.lastIndexOf(":"))).toString();
				} else {
					// Splits the index name into characters 0–1 and 2–3, so the name needs at
					// least four characters.
					name = new StringBuilder(String.valueOf(data.getName().substring(0, 2))).append("\n").append(data.getName().substring(2, 4)).toString();
				}
				this.holder.secondaryButton.setText(name);
			} else {
				this.holder.secondaryButton.setText(this.testing.getResources().getString(ResourceIds2.TacticsTarget));
			}
		} else {
			this.holder.secondaryButton.setText(this.testing.getResources().getString(ResourceIds2.TacticsTarget));
		}

		this.holder.commodityView.setText(new StringBuilder(String.valueOf(this.testing.getResources().getString(ResourceIds2.buyTactics))).append(((Tactic) TacticsRepository.tactics.get(position)).getCategory()).toString());
		this.holder.periodView.setText(new StringBuilder(String.valueOf(this.testing.getResources().getString(ResourceIds2.sellTactics))).append(((Tactic) TacticsRepository.tactics.get(position)).getSubtitle()).toString());

		// New listeners are attached on every bind because a recycled row may now show a different
		// position.
		this.holder.primaryButton.setOnClickListener(new StrategyClickListener(this, position));
		this.holder.settingButton.setOnClickListener(new SettingClickListener(this, position));
		this.holder.secondaryButton.setOnClickListener(new CommodityClickListener(this, position));

		convertView.setOnClickListener(new TacticsClickListener(this, position));
		return convertView;
	}
}
