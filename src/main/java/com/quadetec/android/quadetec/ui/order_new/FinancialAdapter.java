/*
 * Backs the order list of the financial screen and chooses its rows by the static tabs
 * FinancialManagementActivity.mainTab and subTab. With mainTab 0, subTab 0 reads DepositRecord
 * rows from activity.orderRows and subTab 1 reads StockLedgerEntry rows from
 * activity.pendingOrders; every other tab pair yields no rows. Each getView call creates or
 * recycles a row, caches its holder in the shared holder field, runs applyLayout to size, color
 * and show or hide columns for the current tab, runs bindRow to fill the text, and then aligns the
 * row's horizontal offset with activity.orderListHead. Because the tabs are read on every call,
 * the adapter must be notified after a tab change before its rows follow it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.DepositRecord;
import com.quadetec.android.quadetec.data.order.StockLedgerEntry;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class FinancialAdapter extends BaseAdapter
{
    /**
     * Holder of the row being bound. getView assigns it before it calls applyLayout and bindRow,
     * which both read it without their own lookup.
     */
    FinancialViewHolder holder;
    private LayoutInflater inflater;
    final FinancialManagementActivity activity;
    
    public FinancialAdapter(FinancialManagementActivity financialManagementActivity, Context context)
    {
    	activity = financialManagementActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The count must follow the same tab pair as bindRow, or bindRow would index a list that has
     * fewer entries than the rows asked for. A null list counts as 0, and with mainTab 0 any
     * subTab other than 0 or 1 breaks out to the final return 0.
     */
    public int getCount()
    {
        switch (FinancialManagementActivity.mainTab)
        {
            default:
                break;

            case 0:
                switch (FinancialManagementActivity.subTab)
                {
                    case 0:
                        return activity.orderRows == null ? 0 : activity.orderRows.size();

                    case 1:
                        return activity.pendingOrders == null ? 0 : activity.pendingOrders.size();
                }
                break;

            // With mainTab 1 every subTab returns 0, so no rows are shown or bound on that tab.
            case 1:
                switch (FinancialManagementActivity.subTab)
                {
                    case 0:
                    case 1:
                    default:
                        return 0;
                }
                
            
            
        }
        return 0;
    }

    /**
     * Rows are read straight from the activity's lists by position, so no item object or stable id
     * is exposed.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    /**
     * A fresh row gets its sixteen text columns and item frame looked up once and stored as the
     * view's tag; a recycled row reuses them. applyLayout runs before bindRow so visibility is
     * settled before the text is filled.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            holder = new FinancialViewHolder(FinancialAdapter.this);
            view = inflater.inflate(LayoutIds.financial_management_item, null);
            holder.tv2 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV2);
            holder.tv3 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV3);
            holder.tv4 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV4);
            holder.tv5 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV5);
            holder.tv6 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV6);
            holder.tv7 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV7);
            holder.tv8 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV8);
            holder.tv9 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV9);
            holder.tv10 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV10);
            holder.tv11 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV11);
            holder.tv12 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV12);
            holder.tv13 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV13);
            holder.tv14 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV14);
            holder.tv15 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV15);
            holder.tv16 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV16);
            holder.tv17 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV17);
            holder.itemLayout = (FrameLayout)view.findViewById(ViewIds.linearlauout_item);
            view.setTag(holder);
        } else
        {
            holder = (FinancialViewHolder)view.getTag();
        }
        applyLayout();
        bindRow(i);
        // keep the row's horizontal scroll position in step with the header
        View scrollContent = ((ViewGroup)((ViewGroup)view).getChildAt(1)).getChildAt(0);
        int j = activity.orderListHead.getScrollX();
        // Recycled rows keep their old scroll offset, so the offset is checked on every bind. The
        // row's child 1 must be a ViewGroup whose first child is the scrolled content.
        if (scrollContent.getScrollX() != j)
        {
            scrollContent.scrollTo(activity.orderListHead.getScrollX(), 0);
        }
        return view;
    }

    /**
     * Fills the columns for the tab pair read at call time. Only mainTab 0 with subTab 0 or 1
     * writes text; any other pair leaves a recycled row's earlier text as it was.
     */
    private void bindRow(int i)
    {
        switch (FinancialManagementActivity.mainTab)
        {
            default:
                return;

            case 0:
                switch (FinancialManagementActivity.subTab)
                {
                    case 0:
                        // Elements of orderRows are cast to DepositRecord, so any other element
                        // type throws ClassCastException here.
                        DepositRecord sl = (DepositRecord)activity.orderRows.get(i);
                        // tradeDate packs the year offset from 2000 above bit 9, the month in bits
                        // 5-8 and the day in bits 0-4; for example (24<<9)|(3<<5)|15 = 12399
                        // prints "2024-03-15".
                        holder.tv2.setText(String.format("%04d-%02d-%02d", new Object[] {
                            Integer.valueOf((sl.tradeDate >> 9) + 2000), Integer.valueOf(sl.tradeDate >> 5 & 0xf), Integer.valueOf(sl.tradeDate & 0x1f)
                        }));
                        holder.tv3.setText(sl.name);
                        // The category code is turned into text by the activity's getCategoryName,
                        // not by this adapter.
                        holder.tv4.setText(activity.getCategoryName(sl.categoryCode));
                        holder.tv5.setText(sl.market);
                        // Numeric fields become text through StringBuilder.append, so they show
                        // with no grouping or fixed decimals.
                        holder.tv6.setText((new StringBuilder()).append(sl.buyQty).toString());
                        holder.tv7.setText((new StringBuilder()).append(sl.sellQty).toString());
                        holder.tv8.setText((new StringBuilder()).append(sl.holdQty).toString());
                        holder.tv9.setText((new StringBuilder()).append(sl.availQty).toString());
                        holder.tv10.setText((new StringBuilder()).append(sl.frozenQty).toString());
                        holder.tv11.setText((new StringBuilder()).append(sl.feeA + sl.feeB).toString());
                        holder.tv12.setText((new StringBuilder()).append(sl.profit).toString());
                        holder.tv13.setText((new StringBuilder()).append(sl.profitRate).toString());
                        holder.tv14.setText((new StringBuilder()).append(sl.costPrice).toString());
                        holder.tv15.setText((new StringBuilder()).append(sl.value).toString());
                        holder.tv16.setText((new StringBuilder()).append(sl.marketValue).toString());
                        holder.tv17.setText((new StringBuilder()).append(sl.marketPrice).toString());
                        break;

                    case 1:
                        // load() runs on the entry before any accessor is read, and it runs again
                        // each time this row is bound.
                        StockLedgerEntry sl1 = (StockLedgerEntry)activity.pendingOrders.get(i);
                        sl1.load();
                        // dateValue() is read three times and decoded with the same bit layout as
                        // tradeDate above.
                        holder.tv2.setText(String.format("%04d-%02d-%02d", new Object[] {
                            Integer.valueOf((sl1.dateValue() >> 9) + 2000), Integer.valueOf(sl1.dateValue() >> 5 & 0xf), Integer.valueOf(sl1.dateValue() & 0x1f)
                        }));
                        holder.tv3.setText((new StringBuilder()).append(sl1.quantity()).toString());
                        // typeCode 0 selects the first fixed label and any other code the second.
                        holder.tv4.setText(sl1.typeCode() == 0 ? "\u878D\u8CC7" : "\u878D\u5238");
                        holder.tv5.setText((new StringBuilder()).append(sl1.stockName()).toString());
                        holder.tv6.setText((new StringBuilder()).append(sl1.loanQty()).toString());
                        holder.tv7.setText((new StringBuilder()).append(sl1.balanceQty()).toString());
                        // Columns 8 and 9 have no ledger value and show the "----" placeholder.
                        holder.tv8.setText("----");
                        holder.tv9.setText("----");
                        holder.tv10.setText((new StringBuilder()).append(sl1.rate()).toString());
                        holder.tv11.setText((new StringBuilder()).append(sl1.interest()).toString());
                        holder.tv12.setText((new StringBuilder()).append(sl1.fee()).toString());
                        // amount() is divided by 100 before percent formatting; for example 1250
                        // is passed as 12.5.
                        holder.tv13.setText(Formatter.formatPercent(sl1.amount() / 100D, true, false));
                        break;
                }
                break;

            case 1:
                break;
        }
        switch (FinancialManagementActivity.subTab)
        {
            default:
                break;
        }
    }

    /**
     * Every style and visibility is set again on each bind, so a recycled row never keeps settings
     * from another tab.
     */
    private void applyLayout()
    {
        holder.itemLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        // Each column gets its own LayoutParams, a quarter of screenWidth wide and listItemHeight
        // tall; for example a screenWidth of 1080 gives 270 px columns.
        holder.tv2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv5.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv6.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv7.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv8.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv9.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv10.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv11.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv12.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv13.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv14.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv15.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv16.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        holder.tv17.setLayoutParams(new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, activity.listItemHeight));
        // Only the first column takes its color from a resource; every other column is black.
        holder.tv2.setTextColor(activity.activity.getResources().getColor(ColorIds.q98_stockname_color));
        holder.tv3.setTextColor(Color.BLACK);
        holder.tv4.setTextColor(Color.BLACK);
        holder.tv5.setTextColor(Color.BLACK);
        holder.tv6.setTextColor(Color.BLACK);
        holder.tv7.setTextColor(Color.BLACK);
        holder.tv8.setTextColor(Color.BLACK);
        holder.tv9.setTextColor(Color.BLACK);
        holder.tv10.setTextColor(Color.BLACK);
        holder.tv11.setTextColor(Color.BLACK);
        holder.tv12.setTextColor(Color.BLACK);
        holder.tv13.setTextColor(Color.BLACK);
        holder.tv14.setTextColor(Color.BLACK);
        holder.tv15.setTextColor(Color.BLACK);
        holder.tv16.setTextColor(Color.BLACK);
        holder.tv17.setTextColor(Color.BLACK);
        // Both the shown and the hidden states are set for columns 14 to 17, so a row recycled
        // across sub tabs switches correctly.
        switch (FinancialManagementActivity.mainTab)
        {
            case 0:
                switch (FinancialManagementActivity.subTab)
                {
                    case 0:
                        // Columns 14 to 17 appear only for the order
                        // list, because the ledger fills just columns 2 to 13.
                        holder.tv14.setVisibility(View.VISIBLE);
                        holder.tv15.setVisibility(View.VISIBLE);
                        holder.tv16.setVisibility(View.VISIBLE);
                        holder.tv17.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        holder.tv14.setVisibility(View.GONE);
                        holder.tv15.setVisibility(View.GONE);
                        holder.tv16.setVisibility(View.GONE);
                        holder.tv17.setVisibility(View.GONE);
                        break;
                }
                break;

            case 1:
                break;

            // A mainTab other than 0 or 1 returns before the subTab check.
            default:
                return;
        }
        switch (FinancialManagementActivity.subTab)
        {
            default:
                break;

            case 1:
            	if (FinancialManagementActivity.subTab == 2)
                {
                    holder.tv8.setVisibility(View.GONE);
                    holder.tv9.setVisibility(View.GONE);
                    holder.tv10.setVisibility(View.GONE);
                    holder.tv11.setVisibility(View.GONE);
                    holder.tv12.setVisibility(View.GONE);
                    holder.tv13.setVisibility(View.GONE);
                    holder.tv14.setVisibility(View.GONE);
                    holder.tv15.setVisibility(View.GONE);
                    holder.tv16.setVisibility(View.GONE);
                    holder.tv17.setVisibility(View.GONE);
                }
                break;
        }
    }
}
