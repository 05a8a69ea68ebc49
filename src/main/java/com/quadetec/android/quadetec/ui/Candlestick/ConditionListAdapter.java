/*
 * Binds one list row per screener criterion to the activity's condition list, pairing the
 * criterion and the condition at the same index. Each row shows the criterion label and an enable
 * checkbox, and numeric criteria also get a range seek bar whose bounds and labels come from the
 * criterion's three-value range. Row views are reused through a holder kept in the view tag, so
 * each inflated row creates its seek bar once. Checkbox and seek bar changes go to
 * CheckChangeListener and RangeLabelBinder, which receive this adapter and read the row position
 * from view tags.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;

class ConditionListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    ScreenerCriteria[] items;
    final AdvancedConditionActivity activity;
    /**
     * "0.#" keeps at most one fractional digit and drops a zero one, so 12.5 prints as "12.5" and
     * 12.0 as "12".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public Object getItem(int position) {
        return getCondition(position);
    }

    public ConditionListAdapter(AdvancedConditionActivity activity, Context c) {
        super();
        this.activity = activity;
        context = c;
        inflater = LayoutInflater.from(context);
        // The row count follows the criteria enum, not the condition list, so a position indexes
        // both in parallel.
        items = ScreenerCriteria.values();
    }

    public int getCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * Returns null instead of throwing when the list is absent or the index is past its end.
     */
    public AdvancedCondition getCondition(int i) {
        if (activity.conditions != null && i < activity.conditions.size()) {
            return activity.conditions.get(i);
        }
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ListRowHolder holder;

        if (convertView == null) {
            holder = new ListRowHolder(this);
            convertView = inflater.inflate(LayoutIds.advanceconditionitem, null);

            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.checkBox1);
            holder.row = (TableRow) convertView.findViewById(ViewIds.tableRow2);
            holder.firstTextView = (TextView) convertView.findViewById(ViewIds.textView1);
            holder.secondTextView = (TextView) convertView.findViewById(ViewIds.value);
            holder.thirdTextView = (TextView) convertView.findViewById(ViewIds.min);
            holder.fourthTextView = (TextView) convertView.findViewById(ViewIds.max);
            holder.fifthTextView = (TextView) convertView.findViewById(ViewIds.mid);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.LinearLayout1);

            // Create a new range seek bar for the new row
            holder.item = new QuoteItem(context);
            holder.item.setNotifyWhileDragging(true);

            holder.layout.addView(holder.item);

            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }

        ScreenerCriteria rowItem = items[position];
        holder.firstTextView.setText(rowItem.getLabel(context));
        holder.firstTextView.setSelected(true);
        // Read directly by position, so the condition list must hold at least as many entries as
        // there are criteria.
        AdvancedCondition condition = activity.conditions.get(position);

        // The old listener is removed first so setting the checked state of a recycled row does
        // not fire a change for its previous position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(condition.isEnabled());
        holder.checkBox.setTag(Integer.valueOf(position));
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));

        if (!rowItem.isNumeric()) {
            // Other settings do not have range seek bar
            holder.row.setVisibility(View.GONE);
        } else {
            // The range holds lower bound, middle and upper bound in that order, shown in the
            // down-arrow, middle and up-arrow labels.
            int[] range = rowItem.getRange();
            holder.row.setVisibility(View.VISIBLE);
            holder.item.setRangeValues(range[0], range[1], range[2]);
            holder.thirdTextView.setText("\u2193" + formatValue(range[0], rowItem.getDecimals()));
            holder.fourthTextView.setText(formatValue(range[2], rowItem.getDecimals()) + "\u2191");
            holder.fifthTextView.setText(formatValue(range[1], rowItem.getDecimals()));

            // A stored minimum of Integer.MAX_VALUE is read as no lower limit and becomes
            // Integer.MIN_VALUE; the maximum keeps Integer.MAX_VALUE as no upper limit.
            int lowest = (condition.getMin() == Integer.MAX_VALUE) ? Integer.MIN_VALUE : condition.getMin();
            int highest = (condition.getMax() == Integer.MAX_VALUE) ? Integer.MAX_VALUE : condition.getMax();

            holder.item.setSelectedMinValue(lowest);
            holder.item.setSelectedMaxValue(highest);

            holder.secondTextView.setText(formatRange(lowest, highest, rowItem));
            // Tag and listener are set on every bind so a recycled seek bar reports changes for
            // the row it now shows.
            holder.item.setTag(position);
            holder.item.setOnRangeSeekBarChangeListener(new RangeLabelBinder(this, holder));
        }
        return convertView;
    }

    /**
     * Both bounds inside the range give "low～high", a low below it gives the less-than text with
     * the high value, a high above it gives the greater-than text with the low value, and both
     * outside give an empty string. With range {0, 50, 100}, decimals 0, low Integer.MIN_VALUE and
     * high 30, the result is the less-than string, a space and "30".
     */
    final String formatRange(int lowValue, int highValue, ScreenerCriteria criteria) {
        int[] range = criteria.getRange();
        String result = "";

        if (lowValue >= range[0] && highValue <= range[2]) {
            result = formatValue(lowValue, criteria.getDecimals()) + "\uff5e" + formatValue(highValue, criteria.getDecimals());
        } else if (lowValue < range[0] && highValue <= range[2]) {
            result = activity.getResources().getString(ResourceIds2.Kline_Lessthan) + " " + formatValue(highValue, criteria.getDecimals());
        } else if (lowValue >= range[0] && highValue > range[2]) {
            result = activity.getResources().getString(ResourceIds2.Kline_Greaterthan) + " " + formatValue(lowValue, criteria.getDecimals());
        }
        return result;
    }

    /**
     * unit picks the scaling: 0 prints the integer, 1 appends "%", 2 divides by ten (125 gives
     * "12.5"), 3 multiplies by a thousand (2 gives "2000"), any other unit gives an empty string.
     */
    private String formatValue(int value, int unit) {
        String formatted;
        switch (unit) {
            case 0:
                formatted = String.valueOf(value);
                break;
            case 2:
                formatted = decimalFormat.format(Float.valueOf(value).floatValue() / 10F);
                break;
            case 3:
                formatted = decimalFormat.format(Float.valueOf(value).floatValue() * 1000F);
                break;
            case 1:
                formatted = String.valueOf(value) + "%";
                break;
            default:
                formatted = "";
                break;
        }
        return formatted;
    }
}
