/*
 * List adapter that shows one row per entry of InfoMsg.pendingViews. Each row puts that entry and
 * the pendingRows entry at the same index into two labels of an inflated row layout. The inflater
 * is taken once from InfoMsg's context, in the constructor.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class InfoMsgSectorAdapter extends BaseAdapter
{
    final InfoMsg infoMsg;
    private InfoMsgSectorViewHolder holder;
    private LayoutInflater inflater;



    InfoMsgSectorAdapter(InfoMsg infomsg)
    {
        super();
        infoMsg = infomsg;
        inflater = LayoutInflater.from(infomsg.getContext());
    }

    /**
     * The count comes from pendingViews alone, so pendingRows needs at least as many entries, or
     * getView fails on the index.
     */
    public int getCount()
    {
        return infoMsg.pendingViews.size();
    }

    public Object getItem(int i)
    {
        return infoMsg.pendingViews.get(i);
    }

    public long getItemId(int i)
    {
        return (long)infoMsg.pendingViews.size();
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        holder = new InfoMsgSectorViewHolder(this);
        view = inflater.inflate(LayoutIds.layout_root_sector, null);
        holder.label1 = (TextView)view.findViewById(ViewIds.info_label01);
        holder.label2 = (TextView)view.findViewById(ViewIds.info_label02);
        // Both lists must hold CharSequence values, otherwise these casts throw.
        holder.label1.setText((CharSequence)infoMsg.pendingViews.get(i));
        holder.label2.setText((CharSequence)infoMsg.pendingRows.get(i));
        view.setTag(infoMsg.viewHolder);
        i = view.getHeight();
        return view;
    }
}
