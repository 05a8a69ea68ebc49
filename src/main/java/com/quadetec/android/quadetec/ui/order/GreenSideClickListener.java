/*
 * Marks the order side as green (sideChoice 1) on click. It paints the Button11 status button
 * green and has OrderSubmitActivity.updateSideColor restyle the form for that side.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.quadetec.android.resources.ViewIds;

class GreenSideClickListener implements View.OnClickListener
{
    final OrderSubmitActivity activity;
    
    GreenSideClickListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // RedSideClickListener writes 0 to the same field.
        activity. sideChoice = 1; // green
        
        Button status = (Button) activity.findViewById(ViewIds.Button11);
        
        status.setBackgroundColor(Color.GREEN);
        OrderSubmitActivity.updateSideColor(activity , activity. sideChoice);
    }
}
