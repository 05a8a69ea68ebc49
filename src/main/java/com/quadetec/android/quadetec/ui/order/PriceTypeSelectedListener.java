/*
 * Applies a price-type spinner choice to the order-submit screen. Position 0 selects fixed-price
 * mode and shows the price field; any other position selects current-price mode and hides it.
 * Along the way it rebuilds the time-in-force choices based on Order.resumeCount. When resumeCount
 * is 1, the time-in-force spinner gets an adapter chosen by the legacyTif flag. Otherwise the
 * ButtonFOK text and the shared OrderSubmitActivity.timeInForce are set directly. The button label
 * is finally rewritten from getFokLabel.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

class PriceTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    PriceTypeSelectedListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        EditText editText = (EditText) activity.findViewById(ViewIds.EditTextPrice);
        
        // Only position 0 means fixed price; every other position, not just 1, falls through to
        // current price.
        if (position == 0)
        {
            activity. priceMode = PriceMode.FIXING;
            
            // A resumeCount of 1 uses the spinner-based time-in-force layout; any other value uses
            // the ButtonFOK text instead.
            if (Order.resumeCount == 1)
            {
                if (!OrderSubmitActivity. legacyTif)
                {
                    // The prebuilt default adapter is reused here; the legacy branch builds a
                    // fresh one from the RODIOC string array.
                    activity.timeInForceSpinner.setAdapter(activity.defaultTifAdapter);
                    
                }
                else
                {
                    ArrayAdapter adapter = new ArrayAdapter(
                            activity , android.R.layout.simple_spinner_item ,
                            Quadetec.getAppContext().getResources().getStringArray(ResourceIds.RODIOC));
                    
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.timeInForceSpinner.setAdapter(adapter);
                }
                
                // Auto-select first option.
                if (OrderSubmitActivity. timeInForce == TimeInForce.IOC)
                {
                    // Only a stored IOC choice forces the selection to position 0 of the new list.
                    activity.timeInForceSpinner.setSelection(0);
                }
            }
            else
            {
                Button fokButton = (Button) activity.findViewById(ViewIds.ButtonFOK);
                // With a fixed price, allowRod chooses between ROD and IOC. For example, allowRod
                // false stores IOC and labels the button IOC.
                if (activity. allowRod)
                {
                    OrderSubmitActivity. timeInForce = TimeInForce.ROD;
                    fokButton.setText("ROD");
                }
                else
                {
                    OrderSubmitActivity. timeInForce = TimeInForce.IOC;
                    fokButton.setText("IOC");
                }
            }
            // The price field is shown only in fixed-price mode.
            editText.setVisibility(View.VISIBLE);
        }
        else
        {
            activity. priceMode = PriceMode. CURRENT;
            
            // In current-price mode the spinner layout gets the FOK list, or the IOC list when
            // legacyTif is set.
            if (Order.resumeCount == 1)
            {
                if (!OrderSubmitActivity. legacyTif)
                {
                    ArrayAdapter adapter = new ArrayAdapter(
                            activity , android.R.layout.simple_spinner_item ,
                            Quadetec.getAppContext().getResources().getStringArray(ResourceIds.FOK));
                    
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.timeInForceSpinner.setAdapter(adapter);
                }
                else
                {
                    ArrayAdapter adapter = new ArrayAdapter(
                            activity , android.R.layout.simple_spinner_item ,
                            Quadetec.getAppContext().getResources().getStringArray(ResourceIds.IOC));
                    
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    
                    activity.timeInForceSpinner.setAdapter(adapter);
                    // In the legacy list, the first entry is selected right after the adapter is
                    // set.
                    activity.timeInForceSpinner.setSelection(0);
                }
            }
            
            // A stored ROD is not kept as is in current-price mode. The spinner layout moves the
            // selection to position 1, or to position 0 in the legacy list, and the button layout
            // replaces the stored value with IOC.
            if (OrderSubmitActivity. timeInForce == TimeInForce.ROD)
            {
                if (Order.resumeCount == 1)
                {
                    if (!OrderSubmitActivity. legacyTif)
                    {
                        activity.timeInForceSpinner.setSelection(1);
                    }
                    else
                    {
                        activity.timeInForceSpinner.setSelection(0);
                    }
                }
                else
                {
                    Button fokButton = (Button) activity.findViewById(ViewIds.ButtonFOK);
                    OrderSubmitActivity. timeInForce = TimeInForce.IOC;
                    fokButton.setText("IOC");
                }
            }
            // INVISIBLE rather than GONE keeps the field's space in the layout.
            editText.setVisibility(View.INVISIBLE);
        }
        
        // This step runs for both price modes and replaces any ROD or IOC text set above with
        // getFokLabel's result. The null check covers layouts without this button.
        Button fokButton = (Button) activity.findViewById(ViewIds.ButtonFOK);
        if (fokButton != null)
        {
            fokButton.setText(activity.getFokLabel().toString());
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
