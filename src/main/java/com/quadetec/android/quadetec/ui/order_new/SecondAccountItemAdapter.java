/*
 * Binds the futureAccounts list of the account management activity to list rows, using the same
 * four-column layout as the other account adapters. The size and each row's text come straight
 * from that list whenever the list view asks, so changes show after the view rebinds.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter for the account list stored in {@code futureAccounts}.
 */
class SecondAccountItemAdapter extends BaseAdapter
{
    final Q98AccountManagementModActivity activity;
    private LayoutInflater inflater;
    /**
     * Shared across calls and overwritten each time getView runs, so it points at the holder of
     * the row being bound.
     */
    private SecondAccountItemHolder holder;

    SecondAccountItemAdapter(Q98AccountManagementModActivity activity,
                             Context context)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return activity.futureAccounts.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a fresh row inflates the layout and resolves its four text views; a recycled row
        // gets them back from its tag.
        if (convertView == null)
        {
            holder = new SecondAccountItemHolder(this);
            convertView =
                    inflater.inflate(LayoutIds.layout_watchlist_item_account,
                                     null);
            holder.firstText =
                    (FontFitTextView) convertView.findViewById(ViewIds.text1);
            holder.secondText =
                    (FontFitTextView) convertView.findViewById(ViewIds.text2);
            holder.thirdText =
                    (FontFitTextView) convertView.findViewById(ViewIds.text3);
            holder.fourthText =
                    (FontFitTextView) convertView.findViewById(ViewIds.text4);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SecondAccountItemHolder) convertView.getTag();
        }

        // Runs for every row, new or reused, so recycled views never keep another record's text.
        // Position has to be within futureAccounts.
        holder.firstText.setText(
                activity.futureAccounts.get(position).accountName);
        holder.secondText.setText(
                activity.futureAccounts.get(position).brokerName);
        holder.thirdText.setText(
                activity.futureAccounts.get(position).userName);
        holder.fourthText.setText(
                activity.futureAccounts.get(position).accountNumber);
        convertView.setTag(holder);
        convertView.getHeight();
        return convertView;
    }
}
