/*
 * Builds the rows of a single-choice list, one row per label, for picking an action-plan option.
 * getView inflates each row, stores its views in an ActionPlanViewHolder set as the row's tag,
 * checks the radio button only at selectedIndex, and adds a small candlestick chart from
 * CandlestickScreener to every row except the last. The plan field supplies the activity that the
 * chart views are created in.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class ActionPlanAdapter extends BaseAdapter
{
	final Q98_ActionPlan plan;
	private boolean isLong = true;
	private LayoutInflater inflater;
	
	private String[] labels;
	/**
	 * Index of the row shown checked; a value outside 0 to labels.length-1 leaves every row
	 * unchecked.
	 */
	private int selectedIndex;
	
	public ActionPlanAdapter(Q98_ActionPlan plan_, Context context, String[] labels_, int selectedIndex_, boolean isLong_)
	{
		plan = plan_;
		labels = labels_;
		inflater = LayoutInflater.from(context);
		selectedIndex = selectedIndex_;
		isLong = isLong_;
	}
	
	@Override
	public int getCount()
	{
		// One row per label, so an empty labels array gives an empty list.
		return labels.length;
	}

	@Override
	public Object getItem(int position)
	{
		// No item objects are exposed; a row is identified only by its label index.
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
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from an earlier row.
		ActionPlanViewHolder vh = new ActionPlanViewHolder(this);
		View view = inflater.inflate(LayoutIds.picture_lisview_item, null);
		vh.mainLayout = (RelativeLayout) view.findViewById(ViewIds.main_layout);
		vh.labelView = (TextView) view.findViewById(ViewIds.textViewSort);
		vh.iconLayout = (LinearLayout) view.findViewById(ViewIds.linear_action_pic);
		vh.radioButton = (RadioButton) view.findViewById(ViewIds.radioButtonSort);
		
		view.setTag(vh);
		vh.labelView.setText(labels[position]);// 從array存入
		vh.labelView.setTextColor(Color.BLACK);
		if(position == selectedIndex)
		{	vh.radioButton.setChecked(true);}
		else
		{	vh.radioButton.setChecked(false);}
		
		// The last label gets no chart: with four labels, positions 0 to 2 get a chart built with
		// their position as the fourth argument, and position 3 shows text only.
		if(position != labels.length-1)
			vh.iconLayout.addView(CandlestickScreener.createView(plan.activity, 2, 0, position, 20));// 建立K線圖
		return view;
	}
}
