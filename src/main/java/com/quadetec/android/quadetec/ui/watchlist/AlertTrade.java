/*
 * Builds the day-trade alert view. It inflates a layout, labels two text views from string
 * resources, and shows on a button the time range saved under "Time_Range" in the "AlertTrade"
 * preferences. The button's click listener receives this object, so createView has to run before
 * any click uses its fields.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class AlertTrade extends ActionMenuActivity
{
		 Context context=null;
         TextView dayTradeText,timeText;
         Button timeRangeSpinner;
         
         /**
          * Index into the time_range string array; 6 when nothing is stored.
          */
         int timeRangeIndex;
         
         /**
          * Keeps c, inflates the layout without a parent and returns it for the caller to attach.
          */
         public View createView(Context c)
   	     {
   		    context = c;
   	    	View customView  = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.alter_daytrade, null);
   	    	dayTradeText = (TextView)customView.findViewById(ViewIds.alerttrade_textview1); 
   	    	timeText = (TextView)customView.findViewById(ViewIds.alerttrade_textview2); 
   		    timeRangeSpinner = (Button)customView.findViewById(ViewIds.alerttrade_spinner);
   		    
   		    dayTradeText.setText(ResourceIds2.Alert_daytrade);
   		    timeText.setText(ResourceIds2.Alert_time);
   		    SharedPreferences myPrefs = context.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
	    	// With the default 6, a first run shows futureTime[6], so time_range needs at least
	    	// seven entries.
	    	timeRangeIndex = myPrefs.getInt("Time_Range", 6);
   		    String[]futureTime = context.getResources().getStringArray(ResourceIds.time_range);
   		    timeRangeSpinner.setText(futureTime[timeRangeIndex]);
   		    
   		    View.OnClickListener clickListener = new TimeRangeClickListener(this); 
   		    timeRangeSpinner.setOnClickListener(clickListener);
   		    return customView; 
   		 }   		 
}
