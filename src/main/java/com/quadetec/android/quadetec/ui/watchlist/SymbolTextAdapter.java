/*
 * Shows the activity's item names as tappable text views, one for each entry of itemAdapter.
 * Longer non-ASCII names are cut to four characters, and a tap returns the full name through
 * SymbolClickListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 項目文字清單 **/
public class SymbolTextAdapter extends BaseAdapter
{
	final StockListActivityNEW activity;
	Context context;

	public SymbolTextAdapter(StockListActivityNEW activity, Context c)
	{
		this.activity = activity;
		this.context = c;
		
		

	}

	@Override
	public int getCount()
	{
		return activity.itemAdapter.getCount();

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
		TextView textView = (TextView) convertView;

		// Only new views get the color and text size; recycled views keep theirs.
		if (convertView == null)
		{

			textView = new TextView(context);
			textView.setTextColor(-25289);
			textView.setTextSize(18);
		}
			
			// 非英數字元時最多顯示四個字
			if (!((String) activity.itemAdapter.getItem(position)).matches("[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*"))
			{
				// 國字
				if (((String) activity.itemAdapter.getItem(position)).length() > 4)
				{
					// The pattern fails only when some character is outside ASCII, so a
					// six-character Chinese name shows its first four characters, while any ASCII
					// name appears in full.
					textView.setText(((String) activity.itemAdapter.getItem(position)).substring(0, 4));
				}
				else
				{
					textView.setText((CharSequence) activity.itemAdapter.getItem(position));
				}
			}
			else
			{
				// 英文、數字、符號

				textView.setText((CharSequence) activity.itemAdapter.getItem(position));
			}
			// A recycled view gets a new listener for its current position.
			textView.setOnClickListener(new SymbolClickListener(SymbolTextAdapter.this, position));
			v = textView;

		return v;
	}
}
