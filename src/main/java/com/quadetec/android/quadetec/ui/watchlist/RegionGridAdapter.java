/*
 * Supplies the region buttons for a grid. The number of cells depends on the current commodity
 * type. Each cell is a newly inflated button labelled by its position, and a tap on it goes to
 * RegionClickListener with that position.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import com.quadetec.android.quadetec.ui.anyquote.CommodityHolder;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class RegionGridAdapter extends BaseAdapter
{
	final StockListActivity activity;
	Context context;
	LayoutInflater inflater;

	public RegionGridAdapter(StockListActivity activity, Context c)
	{
		this.activity = activity;
		context = c;
		// 產生LayoutInflater
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		int returnInt = 0;
		// Stock shows two regions (positions 0 and 1). Future and Others show only the first. Any
		// other value leaves 0, so the grid is empty.
		switch (CommodityHolder.commodityInfo)
		{
		case Stock:
			returnInt = 2;
			break;
		case Future:
			returnInt = 1;
			break;
		case Others:
			returnInt = 1;
			break;
		}
		return returnInt;
	}

	public Object getItem(int item)
	{
		return null;
	}

	public long getItemId(int id)
	{
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{

		View v = null;
		ButtonHolder holder = new ButtonHolder(RegionGridAdapter.this);

		// Each call inflates a new layout and ignores convertView, so no cell is reused and a new
		// ButtonHolder is made every time.
		v = inflater.inflate(LayoutIds.itemgrid, null);
		holder.button = (Button) v.findViewById(ViewIds.iv_image);
		holder.button.setTextColor(Color.BLACK);
		holder.button.setTextSize(20);
		holder.button.setPadding(2, 2, 2, 2);

		switch (position)
		{
		case 0:
			holder.button.setText(ResourceIds2.taiwan);
			break;
		case 1:
			holder.button.setText(ResourceIds2.china);
			break;
		}

		holder.button.setOnClickListener(new RegionClickListener(RegionGridAdapter.this, position));
		return v;

	}
}
