/*
 * Fills a four-row finance list from the static FundamentalFinanceFragment.quarterValues array,
 * and each row shows two quarters side by side: entry position on the left and entry position + 4
 * on the right. For each quarter the date goes in the value cell and the ratio in the rate cell,
 * formatted according to the static financeType. A missing date or ratio shows "----". Colors are
 * applied after the text, and placeholder cells are turned black last.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Rows read static FundamentalFinanceFragment fields, so every instance of this adapter shows the
 * same data.
 */
class FinanceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
    final FundamentalFinanceFragment owner;

    public FinanceAdapter(FundamentalFinanceFragment fundamentalFinanceFragment, Context context){
        owner = fundamentalFinanceFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at four rows; because the right column reads index position + getCount(),
        // quarterValues needs at least eight entries, e.g. row 3 reads entries 3 and 7.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item objects or ids; getView indexes quarterValues directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is only kept when a new row view is inflated; for a recycled view it is
        // replaced by the one stored in the view's tag.
        ViewHolder holder = new ViewHolder(this);

        if (convertView == null) {
            // Inflated without a parent, then the four cells are looked up once and cached in the
            // holder.
            convertView = inflater.inflate(LayoutIds.fa_listitem_finance, null);
            holder.prevValue = ((FontFitTextView)convertView.findViewById(ViewIds.fa_textview01));
            holder.prevRate = ((FontFitTextView)convertView.findViewById(ViewIds.fa_textview02));
            holder.currValue = ((FontFitTextView)convertView.findViewById(ViewIds.fa_textview03));
            holder.currRate = ((FontFitTextView)convertView.findViewById(ViewIds.fa_textview04));
            // The holder is tagged on the view so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The value cell holds the quarter's date in ROC_Y_Q2 style and is set even when the ratio
        // is missing.
        holder.prevValue.setText(Formatter.formatDateByStyle(FundamentalFinanceFragment.quarterValues[position].date, DateFormat.ROC_Y_Q2));

        // A quarter counts as present only if its date is nonzero and its ratio is neither the
        // FinanceEntry default Float.MIN_VALUE nor NaN; otherwise the rate cell shows "----".
        if (FundamentalFinanceFragment.quarterValues[position].date != 0 && FundamentalFinanceFragment.quarterValues[position].ratio != Float.MIN_VALUE && !Float.isNaN(FundamentalFinanceFragment.quarterValues[position].ratio)) {
            // The format is chosen by comparing financeType.name() with metric names; the two
            // income metrics go through Formatter.formatPriceRounded.
            if (FundamentalFinanceFragment.financeType.name().equals("OperatingIncome") || FundamentalFinanceFragment.financeType.name().equals("NetIncome")) {
                holder.prevRate.setText(Formatter.formatPriceRounded(FundamentalFinanceFragment.quarterValues[position].ratio));
            }else if (FundamentalFinanceFragment.financeType.name().equals("GrossMargin") || FundamentalFinanceFragment.financeType.name().equals("ReturnOnEquity") || FundamentalFinanceFragment.financeType.name().equals("ReturnOnAssets")) {
                // Percentage metrics keep fewer decimals as the magnitude grows, and negatives
                // between 10 and 1000 drop one more: 1234.6 gives "1235%", 123.46 gives "123.5%",
                // -123.46 gives "-123%", 12.34 gives "12.34%", -12.34 gives "-12.3%", 5.678 gives
                // "5.68%".
                if (Math.abs(FundamentalFinanceFragment.quarterValues[position].ratio) >= 1000.0f) {
                    holder.prevRate.setText(String.format("%.0f", FundamentalFinanceFragment.quarterValues[position].ratio) + "%");
                }else if (Math.abs(FundamentalFinanceFragment.quarterValues[position].ratio) >= 100.0f){
                    if (FundamentalFinanceFragment.quarterValues[position].ratio < 0.0f) {
                        holder.prevRate.setText(String.format("%.0f", FundamentalFinanceFragment.quarterValues[position].ratio) + "%");
                    }else{
                        holder.prevRate.setText(String.format("%.1f", FundamentalFinanceFragment.quarterValues[position].ratio) + "%");
                    }
                }else if(Math.abs(FundamentalFinanceFragment.quarterValues[position].ratio) >= 10.0f) {
                    if (FundamentalFinanceFragment.quarterValues[position].ratio < 0.0f) {
                        holder.prevRate.setText(String.format("%.1f", Float.valueOf(FundamentalFinanceFragment.quarterValues[position].ratio)) + "%");
                    }else{
                        holder.prevRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[position].ratio)) + "%");
                    }
                }else if (Math.abs(FundamentalFinanceFragment.quarterValues[position].ratio) >= 0.0f) {
                    holder.prevRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[position].ratio)) + "%");
                }else{
                    holder.prevRate.setText(String.format("%.0f", Float.valueOf(FundamentalFinanceFragment.quarterValues[position].ratio)) + "%");
                }
            } else if (FundamentalFinanceFragment.financeType.name().equals("NetValue") || FundamentalFinanceFragment.financeType.name().equals("RevPerShare")) {
                // Per-share metrics show two decimals and no percent sign, e.g. 3.14159 gives
                // "3.14".
                holder.prevRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[position].ratio)));
            }
        }else{
            holder.prevRate.setText("----");
        }

        // Colors are set after the text; the value cell gets a fixed RGB(140, 77, 33) and the rate
        // cell's color comes from ColorPalette.setRateColor using the raw ratio.
        holder.prevValue.setTextColor(Color.rgb(140, 77, 33));
        ColorPalette.setRateColor(FundamentalFinanceFragment.quarterValues[position].ratio, holder.prevRate);
        // The second column shows the entry getCount() positions further on
        holder.currValue.setText(Formatter.formatDateByStyle(FundamentalFinanceFragment.quarterValues[(position + getCount())].date, DateFormat.ROC_Y_Q2));
        
        // The right-hand quarter is checked and formatted by the same rules as the left, using
        // entry position + getCount().
        if ((FundamentalFinanceFragment.quarterValues[(position + getCount())].date != 0) && (FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio != Float.MIN_VALUE)&& !Float.isNaN(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) {
            if (FundamentalFinanceFragment.financeType.name().equals("OperatingIncome") || FundamentalFinanceFragment.financeType.name().equals("NetIncome")) {
                holder.currRate.setText(Formatter.formatPriceRounded(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio));
            }else if (FundamentalFinanceFragment.financeType.name().equals("GrossMargin") || FundamentalFinanceFragment.financeType.name().equals("ReturnOnEquity") || FundamentalFinanceFragment.financeType.name().equals("ReturnOnAssets")){
                if (Math.abs(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio) >= 1000.0f){
                    holder.currRate.setText(String.format("%.0f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                }else if (Math.abs(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio) >= 100.0f){
                    if (FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio < 0.0f) {
                        holder.currRate.setText(String.format("%.0f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                    }else{
                        holder.currRate.setText(String.format("%.1f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                    }
                }else if (Math.abs(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio) >= 10.0f){
                    if (FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio < 0.0f) {
                        holder.currRate.setText(String.format("%.1f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                    }else{
                        holder.currRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                    }
                }else if (Math.abs(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio) >= 0.0f){
                    holder.currRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                }else {
                    holder.currRate.setText(String.format("%.0f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)) + "%");
                }
            }else if ((FundamentalFinanceFragment.financeType.name().equals("NetValue")) || (FundamentalFinanceFragment.financeType.name().equals("RevPerShare"))){
                holder.currRate.setText(String.format("%.2f", Float.valueOf(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio)));
            }
        } else{
            holder.currRate.setText("----");
        }
        
        holder.currValue.setTextColor(Color.rgb(140, 77, 33));
        // The rate color uses the raw ratio even when the cell shows "----"; the black override
        // below replaces it in that case.
        ColorPalette.setRateColor(FundamentalFinanceFragment.quarterValues[(position + getCount())].ratio, holder.currRate);
        
        // These checks run last so any cell showing "----" ends up black, overriding the colors
        // set above.
        if (holder.prevValue.getText().equals("----")) {
            holder.prevValue.setTextColor(Color.BLACK);
        }
        
        if (holder.prevRate.getText().equals("----")) {
            holder.prevRate.setTextColor(Color.BLACK);
        }
        
        if (holder.currValue.getText().equals("----")) {
            holder.currValue.setTextColor(Color.BLACK);
        }
        
        if (holder.currRate.getText().equals("----")) {
            holder.currRate.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
