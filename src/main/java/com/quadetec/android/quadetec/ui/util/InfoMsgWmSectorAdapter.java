/*
 * Feeds a list with two-label rows from InfoMsg_Wm data. getCount is the size of secondaryList.
 * getView inflates a new row on every call without using convertView, setting the first label from
 * secondaryList and the second from tertiaryList at the same position.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class InfoMsgWmSectorAdapter extends BaseAdapter
{

	final InfoMsg_Wm infoMsgWm;
	private SectorRowHolder holder;

	private LayoutInflater inflater;

	InfoMsgWmSectorAdapter(InfoMsg_Wm msgWm)
	{
		this.infoMsgWm = msgWm;
		// One inflater, built from the owner's context, serves every row.
		this.inflater = LayoutInflater.from(infoMsgWm.getContext());
	}

	@Override
	public int getCount()
	{
		return infoMsgWm.secondaryList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infoMsgWm.secondaryList.size();
	}

	@Override
	public long getItemId(int position)
	{
		return infoMsgWm.secondaryList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		holder = new SectorRowHolder(InfoMsgWmSectorAdapter.this);
		view = inflater.inflate(LayoutIds.layout_root_sector, null);

		holder.label01 = (TextView) view.findViewById(ViewIds.info_label01);
		holder.label02 = (TextView) view.findViewById(ViewIds.info_label02);

		holder.label01.setText((CharSequence) infoMsgWm.secondaryList.get(position));
		// tertiaryList must be at least as long as secondaryList, and both must hold CharSequence
		// items, or binding a row throws.
		holder.label02.setText((CharSequence) infoMsgWm.tertiaryList.get(position));

		view.setTag(infoMsgWm.viewHolder);

		view.getHeight();

		return view;
	}
}
