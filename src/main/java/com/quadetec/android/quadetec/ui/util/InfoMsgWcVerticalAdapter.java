/*
 * Feeds a list with two-label rows built from InfoMsgWC data. getCount reports the size of
 * cachedItems. getView inflates a fresh row on each call without using convertView, then fills the
 * first label from cachedItems and the second from spareItems at the same position.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter with one row per entry in cachedItems. The spareItems list must be at least as long, or
 * binding a row throws.
 */
class InfoMsgWcVerticalAdapter extends BaseAdapter
{

	final InfoMsgWC infoMsgWc;
	private VerticalRowHolder holder;
	private LayoutInflater inflater;

	InfoMsgWcVerticalAdapter(InfoMsgWC msgWc)
	{
		this.infoMsgWc = msgWc;
		// One inflater is built from the owner's context and reused for every row.
		this.inflater = LayoutInflater.from(infoMsgWc.getContext());
	}

	@Override
	public int getCount()
	{
		return infoMsgWc.cachedItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infoMsgWc.cachedItems.size();
	}

	@Override
	public long getItemId(int position)
	{
		return infoMsgWc.cachedItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		holder = new VerticalRowHolder(InfoMsgWcVerticalAdapter.this);
		view = inflater.inflate(LayoutIds.layout_root_sector_vertical, null);

		holder.label01 = (TextView) view.findViewById(ViewIds.info_label01);
		holder.label02 = (TextView) view.findViewById(ViewIds.info_label02);

		// Both lists are read at the same index and cast to CharSequence, so their elements must
		// be CharSequence or the cast throws.
		holder.label01.setText((CharSequence) infoMsgWc.cachedItems.get(position));
		holder.label02.setText((CharSequence) infoMsgWc.spareItems.get(position));

		view.setTag(infoMsgWc.viewHolder);

		view.getHeight();
		return view;
	}
}
