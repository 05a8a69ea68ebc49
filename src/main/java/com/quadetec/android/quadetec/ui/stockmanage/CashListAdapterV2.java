/*
 * Lists the cash entries of StockManage_add_or_reduceCashV2, one row per item in that activity's
 * items list. getView builds each row once and caches its views in a CashViewHolderV2 stored as
 * the view's tag. It sizes the columns from a dimension resource and fills in the date, name,
 * unsigned cash amount and running total. A CashRemoveClickListenerV2 is bound for the row's
 * position. In portrait the row's inner view is scrolled to the activity's header scroll offset to
 * keep the columns aligned.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

public class CashListAdapterV2 extends BaseAdapter {
    private CashViewHolderV2 holder;
    final StockManage_add_or_reduceCashV2 activity;
    double totalAmount;
    double totalCost;
    double totalCash;

    CashListAdapterV2(StockManage_add_or_reduceCashV2 stockManage_add_or_reduceCashV2, Context context) {
        this.activity = stockManage_add_or_reduceCashV2;
        this.totalAmount = 0.0d;
        this.totalCost = 0.0d;
        this.totalCash = 0.0d;
    }

    @Override
    public int getCount() {
        // The count follows the activity's items list, which must be reloaded before
        // notifyDataSetChanged.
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
        if (convertView == null) {
            // The views are only looked up and sized on first inflation; recycled rows keep the
            // widths they were given then.
            this.holder = new CashViewHolderV2(this);
            convertView = this.activity.getLayoutInflater().inflate(LayoutIds.stockmanage_add_assests_inearlistview_itemviewv2, null);
            this.holder.dateView = (FontFitTextView) convertView.findViewById(ViewIds.textView1);
            this.holder.nameView = (FontFitTextView) convertView.findViewById(ViewIds.textView2);
            this.holder.cashView = (FontFitTextView) convertView.findViewById(ViewIds.textView3);
            this.holder.totalView = (FontFitTextView) convertView.findViewById(ViewIds.textView4);
            this.holder.removeButton = (ImageButton) convertView.findViewById(ViewIds.stockmanage_Remove);
            // Portrait and landscape get fixed column widths, e.g. 6, 4.5, 6, 6 and 3
            // times the unit in portrait; any other orientation keeps the layout's widths.
            int diffWidth = (int) this.activity.getResources().getDimension(DimenResourceIds.q98_text_size);
            if (this.activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.holder.dateView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The 4.5 factor is applied in double and then truncated, e.g. 21 px gives 94 px,
                // not 94.5.
                this.holder.nameView.setLayoutParams(new LinearLayout.LayoutParams((int) (((double) diffWidth) * 4.5d), LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.cashView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.totalView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 3, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else if (this.activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.holder.dateView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.cashView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 7, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.totalView.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 7, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(diffWidth * 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            this.holder = (CashViewHolderV2) convertView.getTag();
        }
        // Keys differ from CashListAdapter: the date comes from "Date", and "Cash" must be a Long
        // here rather than an Integer.
        this.holder.dateView.setText(((HashMap) this.activity.items.get(position)).get("Date").toString());
        String name = ((HashMap) this.activity.items.get(position)).get("Name").toString();
        this.holder.nameView.setText(name);
        String quantity = String.valueOf(Formats.formatGrouped((Long) ((HashMap) this.activity.items.get(position)).get("Cash")));
        // No sign is added. For any name other than the add-cash type, every "-" is stripped, e.g.
        // "-1,500" shows as "1,500", so only the magnitude is shown.
        if (name.equals(this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type))) {
            this.holder.cashView.setText(quantity);
        } else {
            if (quantity.contains("-")) {
                quantity = quantity.replace("-", "");
            }
            this.holder.cashView.setText(quantity);
        }
        this.holder.totalView.setText(String.valueOf(Formats.formatGrouped((Long) ((HashMap) this.activity.items.get(position)).get("Total_cash"))));
        this.holder.dateView.setTextColor(Color.BLUE);
        this.holder.nameView.setTextColor(Color.BLUE);
        this.holder.cashView.setTextColor(Color.BLUE);
        this.holder.totalView.setTextColor(Color.BLUE);
        this.holder.removeButton.setClickable(true);
        // A new listener is created on each bind so a recycled row removes the entry it currently
        // shows.
        this.holder.removeButton.setOnClickListener(new CashRemoveClickListenerV2(this, position));
        // Recycled rows recover their holder from this tag in the else branch above.
        convertView.setTag(this.holder);
        if (this.activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The row's second child is treated as a container whose first child is scrolled to
            // match headScroll. This is done on every bind because recycled rows may carry a stale
            // offset.
            View child = ((ViewGroup) ((ViewGroup) convertView).getChildAt(1)).getChildAt(0);
            int scrollX = this.activity.headScroll.getScrollX();
            if (child.getScrollX() != scrollX) {
                child.scrollTo(scrollX, 0);
            }
        }
        return convertView;
    }
}
