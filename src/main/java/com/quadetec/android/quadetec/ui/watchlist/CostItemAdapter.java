/*
 * Supplies the three rows of the cost choice dialog: two selectable options whose labels come from
 * a string array chosen by the plan's btnMoreDown state, and a third row that shows a suggestion
 * without a radio button. Each row is inflated fresh, filled through a CostItemHolder, and has its
 * radio checked when its position equals the cost type stored for the plan's pendingName.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.R;

/**
 * The cell adapter for cost choice dialog.
 */
public class CostItemAdapter extends BaseAdapter
{
    final Q98_ActionPlan plan;

    public CostItemAdapter(Q98_ActionPlan q98_actionplan)
    {
        super();
        plan = q98_actionplan;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    public int getCount()
    {
        // Fixed at three: positions 0 and 1 are the options, position 2 is the suggestion text.
        return 3;
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int i)
    {
        // getView reads its labels from resources directly, so no item object is returned here.
        return null;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int i)
    {
        return 0L;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        String items[];
        CostItemHolder costitemholder;
        
        // Long and short labels come from separate arrays; each must hold at least two entries
        // because items[0] and items[1] are read.
        if(plan.isBtnMoreDown())
            items = plan.getResources().getStringArray(R.array.action_plan_cost_item);
        else
            items = plan.getResources().getStringArray(R.array.action_plan_cost_item1);
        // A new holder and view are created on every call; the recycled view is ignored.
        costitemholder = new CostItemHolder(this);
        LayoutInflater layoutinflater = LayoutInflater.from(plan.activity);
        view = layoutinflater.inflate(R.layout.q98_action_paln_cost_lisview_item, null);
        costitemholder.layout = (RelativeLayout)view.findViewById(R.id.main_layout);
        costitemholder.label = (TextView)view.findViewById(R.id.textViewSort);
        costitemholder.radio = (RadioButton)view.findViewById(R.id.radioButtonSort);
        if(i < 2)
        {
            costitemholder.radio.setVisibility(View.VISIBLE);
            costitemholder.label.setText(items[i]);
            costitemholder.label.setTextColor(Color.BLACK);
            costitemholder.label.setTextSize(20F);
        } else
        {
            // In the US region the suggestion row gets a fixed height from
            // actionPlan_list_item_height and wraps its width.
            if(Quadetec.isUsRegion())
            {
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, (int)plan.getResources().getDimension(R.dimen.actionPlan_list_item_height));
                costitemholder.layout.setLayoutParams(layoutparams);
            }
            // A clickable layout consumes taps on this row, so the list's item click listener does
            // not fire for the suggestion.
            costitemholder.layout.setClickable(true);
            costitemholder.radio.setVisibility(View.GONE);
            String suggestion;
            if(plan.isBtnMoreDown())
                suggestion = plan.getResources().getString(R.string.Q98K_Cost_suggestion);
            else
                suggestion = plan.getResources().getString(R.string.Q98K_Cost_suggestion1);
            costitemholder.label.setText(suggestion);
            costitemholder.label.setTextColor(Color.BLACK);
            if(plan.isLandscape)
                costitemholder.label.setTextSize(18F);
            else
                costitemholder.label.setTextSize(15F);
        }
        // On row 2 the radio is hidden, so a stored cost type of 2 shows no mark.
        if(i == plan.getCostType(plan.pendingName))
            costitemholder.radio.setChecked(true);
        else
            costitemholder.radio.setChecked(false);
        // Tags the row with its holder so code given the row view can reach its radio button.
        view.setTag(costitemholder);
        return view;
    }
}
