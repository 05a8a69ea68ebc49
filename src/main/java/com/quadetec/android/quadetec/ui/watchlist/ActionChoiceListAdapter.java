/*
 * Builds the rows of an expandable list for picking an action, reading child names from the plan's
 * selectedPlans and group names from its childItems. Each child row gets a freshly inflated
 * layout, a pattern icon drawn by CandlestickScreener for its group and child position, and a
 * check mark when the plan's flat selectedStrategy index maps to that group and child. Group rows
 * reuse the view passed in and show an expander icon, except group 4, which uses a different
 * drawable.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.resources.R;

import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter for choosing an action. Each child row shows its
 * pattern icon and is checked when it is the selected strategy.
 */
class ActionChoiceListAdapter extends SimpleExpandableListAdapter
{
    /**
     * Shared plan whose selectedPlans, childItems, activity and selectedStrategy supply every
     * row's content and check state.
     */
    final Q98_ActionPlan plan;
    LayoutInflater inflater;

    public ActionChoiceListAdapter(Q98_ActionPlan q98_actionplan, Context context, List list, int i, String as[], int ai[], List list1, int j, String as1[], int ai1[])
    {
        
        super(context, list, i, as, ai, list1, j, as1, ai1);
        plan = q98_actionplan;
        inflater = LayoutInflater.from(context);
    }

    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        // A new view is inflated on every call and the recycled view argument is discarded, so
        // each child row starts with an empty icon container before one icon is added below.
        view = inflater.inflate(R.layout.expandable_list_item_action_choice, null);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.linear_action_pic);
        CheckedTextView checkedtextview = (CheckedTextView)view.findViewById(0x1020014);
        checkedtextview.setTextColor(Color.parseColor("#000000"));
        checkedtextview.setText((CharSequence)((Map) ((List) plan.selectedPlans.get(i)).get(j)).get("NAME"));
        int groupRow;
        int groupColumn;
        View iconView;
        int selectedGroup;
        int selectedChild;
        // Groups 0 and 1 map to icon row 0 and all higher groups to row 1; together with the
        // column rule below, groups form a 2x2 grid, so group 3 gives row 1, column 1.
        if(i <= 1)
            groupRow = 0;
        else
            groupRow = 1;
        if(i == 0 || i == 2)
            groupColumn = 0;
        else
            groupColumn = 1;
        // The child index picks the icon within the grid cell chosen for the group.
        iconView = CandlestickScreener.createView(plan.activity, groupRow, groupColumn, j, 20);
        linearlayout.addView(iconView);
        // The selected strategy index spans 12 children per group
        if(plan.selectedStrategy == -1)
        {
            // A value of -1 matches no group or child, so every box in the list is left unchecked.
            selectedGroup = -1;
            selectedChild = -1;
        } else
        if(plan.selectedStrategy < 12)
        {
            selectedGroup = 0;
            // For example, selectedStrategy 27 is below 36 and gives group 2 and child 27 - 24 =
            // 3; any value of 36 or more lands in group 3.
            selectedChild = plan.selectedStrategy;
        } else
        if(plan.selectedStrategy < 24)
        {
            selectedGroup = 1;
            selectedChild = plan.selectedStrategy - 12;
        } else
        if(plan.selectedStrategy < 36)
        {
            selectedGroup = 2;
            selectedChild = plan.selectedStrategy - 24;
        } else
        {
            selectedGroup = 3;
            selectedChild = plan.selectedStrategy - 36;
        }
        // Only the one child matching both decoded indices is checked.
        if(selectedGroup == i && selectedChild == j)
            checkedtextview.setChecked(true);
        else
            checkedtextview.setChecked(false);
        return view;
    }

    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        // Unlike child rows, group rows recycle the view passed in and only build one through the
        // base adapter when none is given.
        if(view == null)
            view = newGroupView(flag, viewgroup);
        TextView textview;
        // Group 4 shows the q98_portfolioitem_delete drawable whether expanded or not; other
        // groups switch between the maximized and minimized expander icons on the expanded flag.
        if(i == 4)
        {
            textview = (TextView)view.findViewById(R.id.text1);
            textview.setTextColor(Color.parseColor("#000000"));
            textview.setText((CharSequence)((Map) plan.childItems.get(i)).get("NAME"));
            ((ImageView)view.findViewById(R.id.expand_icon)).setImageResource(flag ? R.drawable.q98_portfolioitem_delete : R.drawable.q98_portfolioitem_delete);
        } else
        {
            textview = (TextView)view.findViewById(R.id.text1);
            textview.setTextColor(Color.parseColor("#000000"));
            textview.setText((CharSequence)((Map) plan.childItems.get(i)).get("NAME"));
            ((ImageView)view.findViewById(R.id.expand_icon)).setImageResource(flag ? R.drawable.expander_ic_maximized : R.drawable.expander_ic_minimized);
        }
        return view;
    }
}
