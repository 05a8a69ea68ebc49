/*
 * Supplies one settings row per name, showing the name and the four lengths of the matching
 * TaIndicator. names and term_ids are parallel lists filled by TaSettingsView.loadTerms. Each
 * row's term id becomes an indicator through findIndicatorByTerm.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class TaSettingsAdapter extends BaseAdapter{

	/**
	 * This is the same list object TaSettingsView holds, and its size is the row count.
	 */
	private List names = null;
	private LayoutInflater inflater;
	private List term_ids;

	public TaSettingsAdapter(Context context, List list ,List list1) {
		this.names = list;
		this.term_ids = list1;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 畫面產生
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;

		View view = convertView;
		if (view == null)
		{
			view = inflater.inflate(LayoutIds.ta_settings_item,
					null);
			holder = new ItemViewHolder(this);
			holder.nameView = (TextView) view.findViewById(ViewIds.indicator_name);
			holder.dailyView = (TextView) view.findViewById(ViewIds.daily_params);
			holder.weeklyView = (TextView) view.findViewById(ViewIds.weekly_params);
			holder.monthlyView = (TextView) view.findViewById(ViewIds.monthly_params);
			holder.minuteView = (TextView) view.findViewById(ViewIds.minutely_params);
			view.setTag(holder);
		}
		else{
			holder = (ItemViewHolder)view.getTag();
		}

		// 配合各產品的技術指標提供不同的位移
		if (Quadetec.isQ98F())
		{
			// On Q98F, rows after the third shift by three to skip the MA4 to MA6 slots, so row 3
			// reads index 6. The last three rows then exceed names.size() and get no new text.
			if (position > TaIndicator.MA3.ordinal())
				position += 3; // 跳過 MA4 至 MA6
		}
		if (names.size() > position)
		{
			// 設定技術指標的名稱
			holder.nameView.setText((CharSequence)names.get(position));

			// 放入參數
			TaIndicator indicator = TaSettingsView.findIndicatorByTerm((String)term_ids.get(position));

			// When no display name matches the term this is null, and the four length views keep
			// their earlier text.
			if(indicator !=null)
			{
				holder.dailyView.setText(String.valueOf(indicator.dailyValue));
				holder.weeklyView.setText(String.valueOf(indicator.weeklyValue));
				holder.monthlyView.setText(String.valueOf(indicator.monthlyValue));
				holder.minuteView.setText(String.valueOf(indicator.minuteValue));
			}
		}

		return view;
	}
}
