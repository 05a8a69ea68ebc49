/*
 * Marks the order side as red (sideChoice 0) on click. It paints the Button11 status button red
 * and calls OrderSubmitActivity.updateSideColor so the form follows that side.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ViewIds;

class RedSideClickListener implements View.OnClickListener
{
    final OrderSubmitActivity activity;
    
    RedSideClickListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // GreenSideClickListener stores 1 in this same field.
        activity. sideChoice = 0; // red
        
        Button status = (Button) activity.findViewById(ViewIds.Button11);
        
        status.setBackgroundColor(Color.RED);
        OrderSubmitActivity.updateSideColor(activity , activity. sideChoice);
    }
}
