/*
 * Each getView call creates or recycles a row, caches its holder in the shared holder field, sizes
 * and colors six columns, fills them from the DepositRecord at that position, and then matches the
 * row's scroll offset to depositListHead. A field value of -1 is shown as "----" rather than
 * decoded. The adapter holds no data of its own: count and rows are read from activity.depositRows
 * on every call.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.data.order.DepositRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;

/**
 * Backs the deposit and withdrawal list from activity.depositRows, with rows kept in horizontal
 * step with depositScrollView.
 */
class DepositAdapter extends BaseAdapter
{
    /**
     * Holder of the row being bound. getView sets it before it calls applyLayout and bindRow,
     * which both read it, so those two methods only work when called from getView.
     */
    DepositViewHolder holder;
    private LayoutInflater inflater;
    final FinancialManagementActivity activity;
    public DepositAdapter(FinancialManagementActivity financialManagementActivity, Context context)
    {
    	activity = financialManagementActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null depositRows gives 0 rows instead of throwing.
     */
    public int getCount()
    {
        return activity.depositRows == null ? 0 : activity.depositRows.size();
    }

    /**
     * Rows are read straight from activity.depositRows by position, so no item object or stable id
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
     * The holder is created only when a row is inflated and is otherwise recovered from the view's
     * tag, which saves the six findViewById lookups on recycled rows. Layout runs before binding,
     * and both run on every call.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            holder = new DepositViewHolder(DepositAdapter.this);
            view = inflater.inflate(LayoutIds.financial_management_deposit_item, null);
            holder.tv2 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV2_deposit);
            holder.tv3 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV3_deposit);
            holder.tv4 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV4_deposit);
            holder.tv5 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV5_deposit);
            holder.tv6 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV6_deposit);
            holder.tv7 = (FontFitTextView)view.findViewById(ViewIds.financial_Item_TV7_deposit);
            holder.itemLayout = (FrameLayout)view.findViewById(ViewIds.linearlauout_item_deposit);
            view.setTag(holder);
        } else
        {
            holder = (DepositViewHolder)view.getTag();
        }
        applyLayout();
        bindRow(i);
        // keep the row's horizontal scroll position in step with the header
        View scrollContent = ((ViewGroup)((ViewGroup)view).getChildAt(1)).getChildAt(0);
        int j = activity.depositListHead.getScrollX();
        // A recycled row keeps the offset it had when it was last shown, so the offset is compared
        // again on every bind. The row's child 1 must be a ViewGroup whose first child is the
        // scrolled content.
        if (scrollContent.getScrollX() != j)
        {
            scrollContent.scrollTo(activity.depositListHead.getScrollX(), 0);
        }
        return view;
    }

    private void bindRow(int i)
    {
        // An empty or null list leaves the recycled row's previous text in place.
        if (activity.depositRows == null || activity.depositRows.size() <= 0)
        {
            return;
        } else
        {
            DepositRecord sl = (DepositRecord)activity.depositRows.get(i);
            // startDate packs the year offset from 2000 above bit 9, the month in bits 5-8 and the
            // day in bits 0-4; for example 12399 = (24<<9)|(3<<5)|15 prints "2024-03-15".
            int j = sl.startDate;
            String s = j != -1 ? String.format("%04d-%02d-%02d", new Object[] {
                Integer.valueOf((j >> 9) + 2000), Integer.valueOf(j >> 5 & 0xf), Integer.valueOf(j & 0x1f)
            }) : "----";
            holder.tv2.setText(s);
            // Direction -1 shows "----", 0 shows the first fixed label and any other value shows
            // the second.
            j = sl.direction;
            String s1;
            if (j == -1)
            {
                s1 = "----";
            } else
            if (j == 0)
            {
                s1 = "\u5165\u91D1";
            } else
            {
                s1 = "\u51FA\u91D1";
            }
            holder.tv3.setText(s1);
            String s2;
            // Whether bankName is empty decides what both the bank column and the account column
            // show.
            if (!sl.bankName.isEmpty())
            {
                s2 = sl.bankName.trim();
            } else
            {
                s2 = "----";
            }
            holder.tv4.setText(s2);
            if (!sl.bankName.isEmpty())
            {
                s2 = sl.accountNo.trim();
            } else
            {
                s2 = "----";
            }
            holder.tv5.setText(s2);
            // Currency -1 shows "----", 0 shows the first fixed label and any other code shows the
            // second.
            j = sl.currencyCode;
            int k;
            if (j == -1)
            {
                s2 = "----";
            } else
            {
                String s3;
                if (j == 0)
                {
                    s3 = "\u53F0\u5E63";
                } else
                {
                    s3 = "\u7F8E\u91D1";
                }
                s2 = s3;
            }
            holder.tv6.setText(s2);
            // k only replaces the -1 placeholder with 0; in that case the column shows "----" and
            // k is not used.
            j = sl.amountInt;
            if (j == -1)
            {
                k = 0;
            } else
            {
                k = j;
            }
            if (j == -1)
            {
                s = "----";
            } else
            {
                // The negative subpattern matches the positive one, so negative amounts print with
                // no minus sign, and 1234567 prints as "1,234,567".
                s = (new DecimalFormat("#,###;#,###")).format(Integer.valueOf(k));
            }
            holder.tv7.setText(s);
            return;
        }
    }

    private void applyLayout()
    {
        // The row height comes from a dimension resource and is truncated to whole pixels by the
        // int cast.
        int i = (int)activity.activity.getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        holder.itemLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        // One LayoutParams object is given to all six columns, each a quarter of screenWidth wide,
        // for example 270 px when screenWidth is 1080.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(activity.screenWidth / 4, i);
        holder.tv2.setLayoutParams(layoutparams);
        holder.tv3.setLayoutParams(layoutparams);
        holder.tv4.setLayoutParams(layoutparams);
        holder.tv5.setLayoutParams(layoutparams);
        holder.tv6.setLayoutParams(layoutparams);
        holder.tv7.setLayoutParams(layoutparams);
        holder.tv2.setTextColor(activity.activity.getResources().getColor(ColorIds.q98_stockname_color));
        holder.tv3.setTextColor(Color.BLACK);
        holder.tv4.setTextColor(Color.BLACK);
        holder.tv5.setTextColor(Color.BLACK);
        holder.tv6.setTextColor(Color.BLACK);
        holder.tv7.setTextColor(Color.BLACK);
    }
}
