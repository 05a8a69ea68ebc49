/*
 * Feeds a fixed five-row list in BranchFragment, each row showing a group title and the broker
 * branches saved for that group. For each row, getView reads the group from AppPreferences and
 * orders its stored codes by their numeric prefixes. It turns each code that BrokerBranchCache
 * knows into a broker name, with the branch name appended when needed, then joins them and wraps
 * the text to three quarters of the screen width.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.R;

class SettingsListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    final BranchFragment owner;

    public SettingsListAdapter(BranchFragment owner, Context ctx)
    {
        this.owner = owner;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // Always five rows, matching the divisor used for the row height below.
        return 5;
    }

    @Override
    public Object getItem(int i) {
        // There are no backing items; getView builds each row straight from preferences.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int index, View reusedView, ViewGroup parent) {
        ItemViewHolder2 holder;
        if (reusedView == null) {
            reusedView = this.inflater.inflate(R.layout.branch_setting_listitem, (ViewGroup)null);
            holder = new ItemViewHolder2(this);
            holder.titleView = (FontFitTextView)reusedView.findViewById(R.id.fa_textview01);
            holder.valueView = (TextView)reusedView.findViewById(R.id.fa_textview02);

            // Writes the divider's window x and y into owner.dateRange; only y, at index 1, is
            // used.
            this.owner.dividerTextView.getLocationInWindow(this.owner.dateRange);
            // Five rows share the height below the divider, minus the divider dimension and one
            // pixel. The subtraction and division by 5 are integer math. Example: screen 1920, y
            // 420, divider 1.5 gives 1500/5=300, 298.5, ceil 299, then 298.
            int itemHeight = (int)Math.ceil(
                    (this.owner.getResources().getDisplayMetrics().heightPixels - this.owner.dateRange[1]) / 5
                    - this.owner.getResources().getDimension(R.dimen.q98_listview_diverheight)) - 1;
            holder.titleView.setMinHeight(itemHeight);
            holder.valueView.setMinHeight(itemHeight);
            reusedView.setTag(holder);
        } else {
            holder = (ItemViewHolder2)reusedView.getTag();
        }

        // Rows map to names and groups from index 1 up, so entry 0 is never shown here.
        holder.titleView.setText(this.owner.getIndicatorNames()[index + 1]);
        // Rereads preferences on every getView and overwrites the owner's shared
        // selectedIndicators and indicatorItems fields.
        this.owner.selectedIndicators = AppPreferences.getInstance(this.owner.activity).getBranchGroup(index + 1);
        this.owner.indicatorItems = this.owner.selectedIndicators.toArray();
        String displayStr = "";

        // Output slot i takes the item prefixed "i:", with the last match winning. Example: items
        // "1:A","0:B" give B, then A.
        for (int i = 0; i < this.owner.indicatorItems.length; i++) {
            String sVal = "";
            for (int j = 0; j < this.owner.indicatorItems.length; j++) {
                String wildcardPrefix = String.valueOf(i);
                if (this.owner.indicatorItems[j].toString().startsWith(wildcardPrefix + ":")) {
                    sVal = this.owner.indicatorItems[j].toString().replace(wildcardPrefix + ":", "");
                }
            }
            // With no prefixed match, item i is used exactly as stored.
            if (sVal.equals("")) {
                sVal = this.owner.indicatorItems[i].toString();
            }
            // Codes that BrokerBranchCache does not know are skipped without adding a separator.
            if (BrokerBranchCache.getByCode(sVal) != null) {
                // The separator goes before every shown item except the first.
                if (!displayStr.isEmpty()) {
                    displayStr = displayStr + "\u3001";
                }
                int brokerCode = BrokerBranchCache.getByCode(sVal).getRank();
                // The branch name is appended only when the code differs from the rank's text and
                // the branch name differs from the broker name; otherwise the broker name alone is
                // shown.
                if (!sVal.equals(String.valueOf(brokerCode))
                        && !BrokerBranchCache.getByCode(sVal).getName()
                            .equals(BrokerCache.getBroker(brokerCode).getBrokerName())) {
                    displayStr = displayStr + BrokerCache.getBroker(brokerCode).getBrokerName()
                            + BrokerBranchCache.getByCode(sVal).getName();
                } else {
                    displayStr = displayStr + BrokerCache.getBroker(brokerCode).getBrokerName();
                }
            }
        }

        // Integer division comes first: width 1080 gives 270*3 = 810 pixels.
        int availableWidth = this.owner.getResources().getDisplayMetrics().widthPixels / 4 * 3;
        displayStr = Formatter.wrapText(
                displayStr, availableWidth,
                this.owner.getResources().getDimension(R.dimen.q98_text_size));
        holder.valueView.setText(displayStr);
        return reusedView;
    }
}
