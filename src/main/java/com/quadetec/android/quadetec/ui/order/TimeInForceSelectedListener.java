/*
 * Maps the selected time-in-force spinner text onto the shared OrderSubmitActivity.timeInForce by
 * matching it against the enum names without regard to case.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.TimeInForce;

class TimeInForceSelectedListener implements AdapterView.OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    TimeInForceSelectedListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        // Matching on the item text, not the position, gives the same result for every list
        // PriceTypeSelectedListener installs, whatever their order.
        String value = parent.getSelectedItem().toString();
        if (value.equalsIgnoreCase(TimeInForce.ROD.name()))
        {
            OrderSubmitActivity. timeInForce = TimeInForce.ROD;
        }
        else if (value.equalsIgnoreCase(TimeInForce.FOK.name()))
        {
            OrderSubmitActivity. timeInForce = TimeInForce.FOK;
        }
        else
        {
            // Any text other than ROD or FOK, IOC included, becomes IOC; for example, "rod"
            // matches ROD.
            OrderSubmitActivity. timeInForce = TimeInForce.IOC;
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
