/*
 * Binds klineActivity's items list to rows, each holding an image and a title. Each row's
 * KlineItem supplies the bitmap and title. Rows are recycled through a KlineViewHolder kept as the
 * view's tag.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class KlineListAdapter extends BaseAdapter
{
    final klineActivity activity;
    Context context;
    LayoutInflater inflater;
    /**
     * Shared field overwritten on every getView call. It only refers to the row being bound at
     * that moment.
     */
    KlineViewHolder holder;

    KlineListAdapter(klineActivity klineactivity, Context context1)
    {
        super();
        activity = klineactivity;
        context = context1;
        inflater = LayoutInflater.from(context1);
    }

    /**
     * Reads the activity's list directly, so changes to it need notifyDataSetChanged.
     */
    public int getCount()
    {
        return activity.items.size();
    }

    /**
     * Returns null for every position, so callers must index activity.items themselves.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            holder = new KlineViewHolder(activity);

            view = inflater.inflate(LayoutIds.klineitem, null);
            holder.imageView = ((ImageView) view.findViewById(ViewIds.imageButton1));
            holder.titleView = ((TextView) view.findViewById(ViewIds.textView1));
            view.setTag(holder);
        } else
        {
            holder = (KlineViewHolder) view.getTag();
        }
        // If setting the bitmap runs out of memory, the memory-error page is loaded and binding
        // goes on. The title below is still set.
        try {
            holder.imageView.setImageBitmap(((KlineItem) activity.items.get(i)).getBitmap());
        } catch (OutOfMemoryError e) {
            Quadetec.loadPage(ResourceIds2.memory_error);
            e.printStackTrace();
        }
        holder.titleView.setText(((KlineItem) activity.items.get(i)).getTitle());

        return view;
    }

}
