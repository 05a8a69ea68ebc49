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

			// Shows the first two characters of the group name; a name shorter than two characters
			// throws StringIndexOutOfBoundsException.
			prefix.setText(((String) activity.groupAdapter.getItem(position)).substring(0, 2));

			prefix.setOnClickListener(new PrefixClickListener(PrefixButtonAdapter.this, position));

			v = prefix;
		}
		else
		{

			// A recycled button keeps the text and listener of the position it was made for, not
			// the current position.
			v = convertView;
		}

		return v;

	}
}
