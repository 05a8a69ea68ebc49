/*
 * Feeds EodSearchActivity's filteredResults into its ListView, one row per map. It reads the live
 * list on every call rather than holding a copy. Rows inflate spotlight_item once and are then
 * recycled through an EodListViewHolder kept in the view's tag. Each bind looks up the title and
 * icon by the row's "id" and shows its "tol" count.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

class EodListAdapter extends BaseAdapter
{

	final EodSearchActivity host;

	LayoutInflater inflater;

	public EodListAdapter(EodSearchActivity activity, Context context1)
	{
		super();
		host = activity;
		inflater = LayoutInflater.from(context1);
	}

	@Override
	public int getCount()
	{
		// The row count follows filteredResults directly, so rebuildFilteredList must notify the
		// adapter after changing it.
		return host.filteredResults.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		EodListViewHolder holder;
		// A new row is inflated and its three child views are cached in a holder; a recycled row
		// reuses the holder from its tag and skips findViewById.
		if (convertView == null)
		{
			holder = new EodListViewHolder(EodListAdapter.this);
			convertView = inflater.inflate(LayoutIds.spotlight_item, null);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.textView1);
			holder.subtitleView = (TextView) convertView.findViewById(ViewIds.tv_name);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.imageButton1);
			
			convertView.setTag(holder);
		}
		else
			holder = (EodListViewHolder) convertView.getTag();
		// Each entry is a HashMap whose "id" and "tol" values are Integers; a missing key throws
		// here on unboxing.
		final int id = ((Integer) ((HashMap) host.filteredResults.get(position)).get("id")).intValue();
		int t = ((Integer) ((HashMap) host.filteredResults.get(position)).get("tol")).intValue();
		String s1 = TrendDao.getTrendTitle(host.context, id, 0);
		holder.subtitleView.setText(s1);
		// Negative counts display as "0": a t of -3 shows "0" and a t of 12 shows "12".
		holder.titleView.setText(t < 0 ? "0" : String.valueOf(t));
        holder.iconView.setImageDrawable(TrendDao.getTrendIcon(host.context, id, 0));
		return convertView;
	}

}
