/*
 * Builds one checkbox row per alert condition for AlertConditionActivity. Each row is labelled
 * from the tech_alert_names string array, and its check change goes to a NotifyToggleListener that
 * holds the row position.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Lists a fixed 14 technical alert conditions, with check states read from
 * WiselyNotifySetting.groupEnabled.
 */
public class ConditionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	CheckBoxHolder holder;
	AlertItem currentCondition;
	final AlertConditionActivity activity;

	public ConditionListAdapter(AlertConditionActivity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// Because the count is fixed, tech_alert_names and WiselyNotifySetting.groupEnabled must
		// each have at least 14 entries, or getView fails for the higher positions.
		return 14;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is ignored, so each bind creates a
		// fresh view and listener.
		View v = inflater.inflate(LayoutIds.alert_conditionlist_item, null);
		// The holder field is overwritten on each call, so it only refers to the last row built.
		holder = new CheckBoxHolder(this);
		holder.checkBox = (CheckBox) v
				.findViewById(ViewIds.AlertCondition_item_CheckBox);
		String[] conditionNames = v.getResources().getStringArray(
				ResourceIds.tech_alert_names);
		holder.checkBox.setText(conditionNames[position]);
		currentCondition = WiselyNotifySetting.alertItems.get(activity.conditionKey);
		// The check state is set before the listener is attached, so this initial setChecked does
		// not notify a NotifyToggleListener.
		holder.checkBox.setChecked(WiselyNotifySetting.groupEnabled[position]);
		holder.checkBox
				.setOnCheckedChangeListener(new NotifyToggleListener(this, position));
		currentCondition = null;
		return v;
	}
}
