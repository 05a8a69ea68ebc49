/*
 * Feeds the cash-record list from the activity's rows, where each row is a map with "Date",
 * "Name", "Cash" and "Total_cash" entries. Rows reuse recycled views through a
 * CashRecordViewHolder kept as the view's tag, and each remove button gets a
 * CashRecordRemoveClickListener bound to its position. In portrait the cells are widened, and each
 * row's scroll offset is matched to the activity's headScroll header so the columns line up.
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

public class CashRecordAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row being bound; it is reassigned on every getView call.
     */
    private CashRecordViewHolder viewHolder;
    final StockManage_zh_tw_add_or_reduceCash activity;

    CashRecordAdapter(final StockManage_zh_tw_add_or_reduceCash activity, Context context) {
        this.activity = activity;
    }
    double cashTotal = 0.0;
    double cashSubtotal = 0.0;
    double cashBalance = 0.0;

    @Override
    public int getCount() {
        // There is one list entry per map in activity.rows. The list reads it live, so after
        // changing rows the activity must call notifyDataSetChanged.
        return this.activity.rows.size();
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
        final View view;
        // A new row view is inflated only when no recycled one is given; a recycled view carries
        // its holder in its tag, which is set below on every bind.
        if(convertView == null) {
            viewHolder = new CashRecordViewHolder(this);
            view = this.activity.getLayoutInflater().inflate(LayoutIds.stockmanage_add_assests_inearlistview_itemviewv2, null);
            viewHolder.dateView = (FontFitTextView) view.findViewById(ViewIds.textView1);
            viewHolder.nameView = (FontFitTextView) view.findViewById(ViewIds.textView2);
            viewHolder.cashView = (FontFitTextView) view.findViewById(ViewIds.textView3);
            viewHolder.totalView = (FontFitTextView) view.findViewById(ViewIds.textView4);
            viewHolder.removeButton = (ImageButton) view.findViewById(ViewIds.stockmanage_Remove);
            

            // In portrait each of the five cells gets a third of
            // the screen width, so the row is wider than the screen and scrolls.
            if (activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){	     
	            // For example, a screen 1080 pixels wide gives each cell 360 pixels, so the five
	            // cells total 1800 pixels.
	            int mywidth =this.activity.getWindowManager().getDefaultDisplay().getWidth();
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mywidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);
	            params.gravity =Gravity.CENTER;
	            viewHolder.dateView.setLayoutParams(params);  
                viewHolder.nameView.setLayoutParams(params);  
                viewHolder.cashView.setLayoutParams(params); 
                viewHolder.totalView.setLayoutParams(params); 
                viewHolder.removeButton.setLayoutParams(params);            	
            }
        } else {
            view = convertView;
            viewHolder = (CashRecordViewHolder) view.getTag();
        }
        // Values are read with toString and Long casts, so the "Cash" and "Total_cash" entries
        // must be Longs and no entry may be null.
        viewHolder.dateView.setText(activity.rows.get(position).get("Date").toString());
        String cashName =activity.rows.get(position).get("Name").toString();
        viewHolder.nameView.setText(cashName);
        String cash = String.valueOf(Formats.formatGrouped((Long)activity.rows.get(position).get("Cash")));
        // Rows named with the add-cash label get a leading plus; for 5000 added, the cell shows
        // "+" followed by the grouped 5000.
        if (cashName.equals(this.activity.getResources().getString(ResourceIds2.stockmanage_portfolio_management_addCash_type))){
            viewHolder.cashView.setText("+"+cash);
        } else {
            viewHolder.cashView.setText(cash);
        }
        String total = String.valueOf(Formats.formatGrouped(((Long) activity.rows.get(position).get("Total_cash"))));
        viewHolder.totalView.setText(total);
        viewHolder.dateView.setTextColor(Color.BLUE);
        viewHolder.nameView.setTextColor(Color.BLUE);
        viewHolder.cashView.setTextColor(Color.BLUE);
        viewHolder.totalView.setTextColor(Color.BLUE);
        viewHolder.removeButton.setClickable(true);

        // A new listener is bound on every bind so that a recycled button removes the row now
        // shown, not the one it was first built for.
        viewHolder.removeButton.setOnClickListener(new CashRecordRemoveClickListener(this, position));
        view.setTag(viewHolder);
        
        // keep the row's scroll position in step with the header
        if (activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){         
            // Relies on the row layout: the root's second child is a group whose first child is
            // the view that scrolls horizontally.
            ViewGroup mylayout1 = (ViewGroup)view;
            ViewGroup mylayout2 = (ViewGroup)mylayout1.getChildAt(1);
            View scrollView = mylayout2.getChildAt(0);
            
            int headmove = activity.headScroll.getScrollX();
        	
            if(scrollView.getScrollX()!= headmove){
            	scrollView.scrollTo(headmove,0);
            }
        }
        
        return view;

    }
}
