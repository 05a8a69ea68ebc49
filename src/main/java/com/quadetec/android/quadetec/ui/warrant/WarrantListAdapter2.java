/*
 * Lists the quotes that the last chart touch selected, taking the count from owner.selected and
 * each row from owner.clickable, both written by ChartTouchListener. Rows are inflated from
 * warrant_info_item once and then reused through a WarrantItemHolder kept in the view tag. Each
 * row shows the underlying's name and a colored call or put mark.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * The Class WarrantListAdapter2.
 */
public class WarrantListAdapter2 extends BaseAdapter {

	/**
	 * Instantiates a new warrant list adapter2.
	 *
	 * @param warrantChart the warrant chart
	 * @param context the context
	 */
	public WarrantListAdapter2(ChartBase warrantChart, Context context) {
		super();
		this.owner = warrantChart;
		this.inflater = LayoutInflater.from(context);
	}

	/** The owner. */
	final ChartBase owner;

	private LayoutInflater inflater;

	/**
	 * Overwritten on every getView, so it only refers to the most recently bound row.
	 */
	WarrantItemHolder holder;

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// selected never exceeds the filled slots of clickable, so every position below it has a
		// quote.
		return owner.selected;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Rows are bound straight from owner.clickable by position, so getItem and getItemId carry
		// no data.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new WarrantItemHolder(this);
			// Inflated with a null parent, so layout params declared on the row's root are not
			// applied.
			convertView = inflater.inflate(LayoutIds.warrant_info_item, null);
			holder.nameView = (FontFitTextView) convertView.findViewById(ViewIds.warrantinfo_name);
			holder.typeView = (TextView) convertView
					.findViewById(ViewIds.warrantinfo_calltype);
			convertView.setTag(holder);
		} else {
			holder = (WarrantItemHolder) convertView.getTag();
		}

		WarrantQuote quote = owner.clickable[position];
		holder.nameView.setText(quote.getUnderlying().getName().toString());
		// Option types other than CALL and PUT show no type text.
		if (quote.getOptionType().compareTo(OptionType.CALL) == 0) {
			holder.typeView.setTextColor(ColorPalette.callColor);
			holder.typeView.setText("購");
		} else if (quote.getOptionType().compareTo(OptionType.PUT) == 0) {
			holder.typeView.setTextColor(ColorPalette.putColor);
			holder.typeView.setText("售");
		} else {
			holder.typeView.setText("");
		}

		return convertView;
	}
}
