package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

/** 以群組名稱前兩字作為按鈕 **/
public class PrefixButtonAdapter extends BaseAdapter
{
	final StockListActivityNEW activity;
	Context context;

	public PrefixButtonAdapter(StockListActivityNEW activity, Context c)
	{
		this.activity = activity;
		this.context = c;

	}

	@Override
	public int getCount()
	{
		return activity.groupAdapter.getCount();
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		View v = null;

		if (convertView == null)
		{

			Button prefix = new Button(context);

			// Shows the first two characters of the group name, or the whole name if it is shorter.
			String name = (String) activity.groupAdapter.getItem(position);
			prefix.setText(name.substring(0, Math.min(2, name.length())));

			prefix.setOnClickListener(new PrefixClickListener(PrefixButtonAdapter.this, position));

			v = prefix;
		}
		else
		{

			// A recycled button is given the text and listener of the current position.
			Button prefix = (Button) convertView;
			String name = (String) activity.groupAdapter.getItem(position);
			prefix.setText(name.substring(0, Math.min(2, name.length())));
			prefix.setOnClickListener(new PrefixClickListener(PrefixButtonAdapter.this, position));
			v = prefix;
		}

		return v;

	}
}
