/*
 * Expandable-list adapter that shows each portfolio as a group and its symbols as children. The
 * data is read from the static PortfolioManager.portfolios and symbolCache rather than from a
 * copy. Rows are built fresh on every call by createTextView. Group and child ids are their
 * positions, consistent with hasStableIds returning false.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.List;

public class PortfolioExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the list object PortfolioManager.portfolios refers to when the adapter is created, so
     * edits to that list show up after a refresh.
     */
    private List groups = PortfolioManager.portfolios;
    final ManagePortfolio portfolio;

    public PortfolioExpandableAdapter(ManagePortfolio portfolio) {
        this.portfolio = portfolio;
    }

    @Override
    public Object getChild(int groupIndex, int childIndex) {
        // Three leading spaces indent the child text, for example "   AAPL" for the item "AAPL".
        return "   " + getGroupAt(groupIndex).items.get(childIndex);
    }

    @Override
    public long getChildId(int groupIndex, int childIndex) {
        return childIndex;
    }

    @Override
    public int getChildrenCount(int groupIndex) {
        return PortfolioManager.portfolios.get(groupIndex).items.size();
    }

    /**
     * Builds a fresh row: full width, 56 px high, 36 px left padding and 24
     * sp text.
     */
    public TextView createTextView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 56);
        TextView textView = new TextView(portfolio);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(36, 0, 0, 0);

        textView.setTextSize(24);
        return textView;
    }

    @Override
    public View getChildView(int groupIndex, int childIndex, boolean isLastChild,
                             View convertview, ViewGroup parent) {
        // A new view is built on each call and convertView is ignored.
        TextView textView = createTextView();
        String symbol;
        // Overrides the 24 set in createTextView, so child rows use slightly smaller text than
        // group rows.
        textView.setTextSize(22);
        symbol = getGroupAt(groupIndex).items.get(childIndex);
        PortfolioEntry item = PortfolioManager.symbolCache
                .get(symbol);
        // A symbol missing from symbolCache leaves the row blank instead of failing.
        if (item != null) {
            // Entries whose code is "US" show the raw symbol; all others show their display name.
            if (item.getCode().compareTo("US") == 0)
                textView.setText(symbol);
            else
                textView.setText(item.getDisplayName());
        }
        return textView;
    }

    public PortfolioManager getGroupAt(int index) {
        // Each element of the portfolios list is itself a PortfolioManager, so the cast must hold
        // for every entry.
        return (PortfolioManager) groups.get(index);
    }

    @Override
    public Object getGroup(int groupIndex) {
        return getGroupAt(groupIndex);
    }

    @Override
    public long getGroupId(int groupIndex) {
        return groupIndex;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupIndex, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TextView textView = createTextView();
        textView.setText(getGroupAt(groupIndex).getPortfolioName());
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupIndex, int childIndex) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
