/*
 * Reacts to a spinner selection on the order-submit screen by swapping the activity's selected
 * option contract. It resolves the contract for the chosen position. Only when that contract is
 * non-null and a different object does it update the option panel, take the day name from
 * OptionFormatter's shared index, reset that index, and redraw the view and quotes.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

class AccountSelectedListener implements AdapterView.OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    AccountSelectedListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        OptionContract newOption = activity.getOptionByIndex(true , position);
        
        // The comparison is by reference: re-selecting the same contract object, or a position
        // with no contract, leaves all state untouched.
        if (activity. selectedOption != newOption && newOption != null)
        {
            activity. selectedOption = newOption;
            
            QuoteManager.unsubscribe(activity. selectedOption , activity. subscribeMode);
            activity.optionPanel.setOption(activity. selectedOption);
            
            // The bounds check keeps a reset index such as Integer.MAX_VALUE from reading past the
            // array; in that case selectedDayName keeps its previous value.
            if (OptionFormatter.dayNames != null && OptionFormatter.dayIndex < OptionFormatter.dayNames.length)
            {
                activity. selectedDayName = OptionFormatter.dayNames[OptionFormatter.dayIndex].toString();
            }
            // Setting the index to Integer.MAX_VALUE makes the bounds check fail on later
            // selections until something stores a fresh index.
            OptionFormatter.dayIndex = Integer.MAX_VALUE;
            
            activity.refreshView(true);
            activity.refreshQuotes();
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
