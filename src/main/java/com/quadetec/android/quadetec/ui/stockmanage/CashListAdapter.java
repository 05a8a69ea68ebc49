/*
 * Shows each cash entry of the owning StockManage_add_or_reduceCash activity as one row in a list,
 * reading the rows straight from that activity's items list. getView inflates a row, or reuses a
 * recycled one through its CashViewHolder tag, and fills in the date, name, signed cash amount and
 * running total. It then attaches a fresh CashRemoveClickListener for that position. In portrait
 * it also scrolls the row's inner view to match the activity's header scroll, so columns line up
 * with the header.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

public class CashListAdapter extends BaseAdapter {
    private CashViewHolder holder;
    final StockManage_add_or_reduceCash activity;
    double totalAmount;
    double totalCost;
    double totalCash;

    CashListAdapter(StockManage_add_or_reduceCash stockManage_add_or_reduceCash, Context context) {
        this.activity = stockManage_add_or_reduceCash;
        this.totalAmount = 0.0d;
        this.totalCost = 0.0d;
        this.totalCash = 0.0d;
    }

    @Override
    public int getCount() {
        // The row count is the size of the activity's items list, so the list must be reloaded
        // before notifyDataSetChanged for a removal to show.
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the views are inflated and looked
        // up once and cached in a new holder. Otherwise the holder comes back from the tag set at
        // the end of an earlier call.
        if (convertView == null) {
            this.holder = new CashViewHolder(this);
            convertView = this.activity.getLayoutInflater().inflate(LayoutIds.stockmanage_add_assests_inearlistview_itemview, null);
            this.holder.dateView = (FontFitTextView) convertView.findViewById(ViewIds.textView1);
            this.holder.nameView = (FontFitTextView) convertView.findViewById(ViewIds.textView2);
            this.holder.cashView = (FontFitTextView) convertView.findViewById(ViewIds.textView3);
            this.holder.totalView = (FontFitTextView) convertView.findViewById(ViewIds.textView4);
            this.holder.removeButton = (ImageButton) convertView.findViewById(ViewIds.stockmanage_Remove);
            // In portrait each column gets a third of the screen width, centred.
            if (this.activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Example: on a display 1080 px wide, each of the five views gets 360 px.
                int width = this.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                this.holder.dateView.setLayoutParams(layoutParams);
                this.holder.nameView.setLayoutParams(layoutParams);
                this.holder.cashView.setLayoutParams(layoutParams);
                this.holder.totalView.setLayoutParams(layoutParams);
                this.holder.removeButton.setLayoutParams(layoutParams);
            }
        } else {
            this.holder = (CashViewHolder) convertView.getTag();
        }
        // Each item is a HashMap read by key: "EnterDate" and "Name" go through toString, "Cash"
        // must be an Integer and "Total_cash" a Long, or the casts throw.
        this.holder.dateView.setText(((HashMap) this.activity.items.get(position)).get("EnterDate").toString());
        String name = ((HashMap) this.activity.items.get(position)).get("Name").toString();
        this.holder.nameView.setText(name);
        String quantity = String.valueOf(Formats.formatGrouped((Integer) ((HashMap) this.activity.items.get(position)).get("Cash")));
        // The amount gets a "+" only when the name equals the add-cash type string; any other name
        // gets "-", e.g. 1500 shows as "-1,500" if formatGrouped groups thousands.
        if (name.equals(this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type))) {
            this.holder.cashView.setText("+" + quantity);
        } else {
            this.holder.cashView.setText("-" + quantity);
        }
        this.holder.totalView.setText(String.valueOf(Formats.formatGrouped((Long) ((HashMap) this.activity.items.get(position)).get("Total_cash"))));
        this.holder.dateView.setTextColor(Color.BLUE);
        this.holder.nameView.setTextColor(Color.BLUE);
        this.holder.cashView.setTextColor(Color.BLUE);
        this.holder.totalView.setTextColor(Color.BLUE);
        this.holder.removeButton.setClickable(true);
        // A new listener is bound on every call, because a recycled row may now show a different
        // position.
        this.holder.removeButton.setOnClickListener(new CashRemoveClickListener(this, position));
        // Storing the holder as the tag is what lets the reuse branch above find the cached views.
        convertView.setTag(this.holder);
        if (this.activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The second child of the row is taken as a scrolling container, and its first child
            // is moved to the header's scroll offset. Recycled rows may still carry an old offset,
            // so this runs on every bind.
            View child = ((ViewGroup) ((ViewGroup) convertView).getChildAt(1)).getChildAt(0);
            int scrollX = this.activity.headScroll.getScrollX();
            if (child.getScrollX() != scrollX) {
                child.scrollTo(scrollX, 0);
            }
        }
        return convertView;
    }
}
