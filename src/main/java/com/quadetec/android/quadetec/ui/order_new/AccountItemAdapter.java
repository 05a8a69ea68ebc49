/*
 * Feeds the rightAccounts list of the account management activity into a list view, one row per
 * record showing account name, broker name, user name and account number. The count and every row
 * are read from the activity's list at call time, so the adapter keeps no copy of its own.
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
 * Adapter for the account list stored in {@code rightAccounts}.
 */
class AccountItemAdapter extends BaseAdapter
{
    final Q98AccountManagementModActivity activity;
    private LayoutInflater inflater;
    /**
     * Reassigned on each getView call; it only refers to the holder of the row currently being
     * bound.
     */
    private AccountItemHolder holder;

    AccountItemAdapter(Q98AccountManagementModActivity activity,
                       Context context)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return activity.rightAccounts.size();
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
        // A null convertView means there is no recycled row. The code inflates one, looks up the
        // four text views once and keeps them in the tag, so later reuse skips findViewById.
        if (convertView == null)
        {
            holder = new AccountItemHolder(this);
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
            holder = (AccountItemHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so a reused view shows the record at its
        // current position. Position must be below rightAccounts.size().
        holder.firstText.setText(
                activity.rightAccounts.get(position).accountName);
        holder.secondText.setText(
                activity.rightAccounts.get(position).brokerName);
        holder.thirdText.setText(
                activity.rightAccounts.get(position).userName);
        holder.fourthText.setText(
                activity.rightAccounts.get(position).accountNumber);
        convertView.setTag(holder);
        convertView.getHeight();
        return convertView;
    }
}
