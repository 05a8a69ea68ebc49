/*
 * List adapter for candlestick picture choices, one row per label. Each row has a radio button, a
 * picture built by CandlestickScreener and a SortItemClickListener. The radio state is read from,
 * and written back to, the constructor's boolean array. The array is stored by reference, so the
 * caller sees the changes.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SortAdapter extends BaseAdapter
{
	final TechnicalChartFragment owner;

	private LayoutInflater inflater;
	private String[] labels;
	private boolean[] checkedStates;

	
	public SortAdapter(final TechnicalChartFragment param, Context context, final String[] picLabels,
			final boolean[] picChecks) 
	{
		super();
		this.owner = param;
		this.labels = picLabels;
		this.inflater = LayoutInflater.from(context);
		// getView indexes this array by position, so it needs at least as many entries as labels.
		this.checkedStates = picChecks;
	}
	
	@Override
	public int getCount() 
	{
		return this.labels.length;
	}

	/**
	 * Items are not exposed: getItem always returns null and getItemId always returns 0.
	 */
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
	public View getView(final int position, final View convertView,
			final ViewGroup parents) 
	{
		// Each call inflates a new row and ignores convertView, so listeners and the picture added
		// below never pile up on a reused row.
		SortItemHolder holder = new SortItemHolder(this);
		View v = this.inflater.inflate(LayoutIds.picture_lisview_item, null);
		holder.container = (RelativeLayout)v.findViewById(ViewIds.main_layout);
		holder.label = (TextView)v.findViewById(ViewIds.textViewSort);
		holder.picLayout = (LinearLayout) v.findViewById(ViewIds.linear_action_pic);
		holder.radioButton = (RadioButton) v.findViewById(ViewIds.radioButtonSort);
		v.setTag(holder);
		
		holder.label.setText(labels[position]);
		holder.label.setTextColor(Color.BLACK);
		// The radio state is taken from checkedStates when the row is built; later changes to the
		// radio are written back to that array.
		if(this.checkedStates[position] == true)
		{
			holder.radioButton.setChecked(true);
		}
		else
		{
			holder.radioButton.setChecked(false);
		}
		// The listener is attached after the initial setChecked, so building the row does not
		// itself write to checkedStates.
		holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				SortAdapter.this.checkedStates[position] = isChecked;
			}
		});
		holder.picLayout.addView(CandlestickScreener.createView(this.owner.hostActivity, 2, 0, position, 20));
		holder.container.setOnClickListener(new SortItemClickListener(this, position, holder));

		return v;
	}
}
