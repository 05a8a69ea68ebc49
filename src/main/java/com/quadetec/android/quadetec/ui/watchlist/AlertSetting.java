/*
 * Builds the watchlist alert-settings view. It inflates a layout, fills its labels from string
 * resources, and shows the saved sort time and three saved notification ringtones read from the
 * "AlertTrade" preferences. createView must run before anything reads the view fields, because
 * they are assigned only there. Each button's click listener receives this object, so it can reach
 * the fields set here.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class AlertSetting extends ActionMenuActivity
{
         Context context;
         TextView sortTimeText,alertRingText,buyText,sellText,unusualText;
         Button sortTimeSpinner;
         /**
          * Static, so all instances share them; they point at the buttons from the most recent
          * createView call.
          */
         public static Button ring1Spinner,ring2Spinner,ring3Spinner;
         /**
          * Position of the saved sort time in the time1_range string array; 0 when the "Sort_Time"
          * key is absent.
          */
         int sortTimeIndex;
         /**
          * Stored ringtone URI strings; an empty string means nothing was saved for that slot.
          */
         String ring1Uri,ring2Uri,ring3Uri;
         /**
          * Keeps c in the context field, inflates the layout without a parent and returns it, so
          * the caller has to attach it.
          */
         public View createView(Context c)
   	   {
   		    context = c;
   	    	View customView  = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.alter_setting, null);
   	    	
   	    	
   	    	sortTimeText = (TextView)customView.findViewById(ViewIds.sort_textView);
   	    	alertRingText = (TextView)customView.findViewById(ViewIds.alert_set_textView);
   	    	buyText = (TextView)customView.findViewById(ViewIds.but_textView);
   	    	sellText = (TextView)customView.findViewById(ViewIds.sell_TextView);
   	    	unusualText = (TextView)customView.findViewById(ViewIds.unusual_TextView);
   	    	sortTimeSpinner = (Button)customView.findViewById(ViewIds.sort_Spinner);
   	    	ring1Spinner = (Button)customView.findViewById(ViewIds.ring1_spinner);
   	    	ring2Spinner = (Button)customView.findViewById(ViewIds.ring2_Spinner);
   	    	ring3Spinner = (Button)customView.findViewById(ViewIds.ring3_Spinner);

   	    	sortTimeText.setText(ResourceIds2.Alert_sort_time);
   	    	alertRingText.setText(ResourceIds2.Alert_ring);
   	    	buyText.setText(ResourceIds2.Alert_buy);
   	    	sellText.setText(ResourceIds2.Alert_sell);
   	    	unusualText.setText(ResourceIds2.Alert_unusual);
   	    	// Same preference file that AlertTrade reads "Time_Range" from; each missing key falls
   	    	// back to the default passed in its getter.
   	    	SharedPreferences myPrefs = context.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE);
   	    	sortTimeIndex = myPrefs.getInt("Sort_Time", 0);
   	    	
   	    	// The saved index picks the label straight from the array, e.g. a stored 2 shows
   	    	// futureTime[2].
   	    	String[]futureTime = context.getResources().getStringArray(ResourceIds.time1_range);
   	    	sortTimeSpinner.setText(futureTime[sortTimeIndex]);
   	    	
   	    	// The manager lists ringtones of the type set below; each saved URI is mapped to its
   	    	// position in that list and from there back to a Ringtone.
   	    	RingtoneManager manager = new RingtoneManager(context);
			ring1Uri = myPrefs.getString("Ring1", "");
			ring2Uri = myPrefs.getString("Ring2", "");
			ring3Uri = myPrefs.getString("Ring3", "");
			Uri u1= Uri.parse(ring1Uri);
			Uri u2= Uri.parse(ring2Uri);
			Uri u3= Uri.parse(ring3Uri);
			// The type is set before any getRingtonePosition call, so lookups search notification
			// sounds.
			manager.setType(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ring1 = manager.getRingtone(manager.getRingtonePosition(u1));
			// A title is shown only when a URI was stored and a Ringtone was found; otherwise the
			// button shows a fixed fallback label.
			if(!ring1Uri.equals("")&&null!=ring1)
				ring1Spinner.setText(ring1.getTitle(context));
			else
				ring1Spinner.setText("\u975c\u97f3");
			
			Ringtone ring2 = manager.getRingtone(manager.getRingtonePosition(u2));
			if(!ring2Uri.equals("")&&null!=ring2)
				ring2Spinner.setText(ring2.getTitle(context));
			else
				ring2Spinner.setText("\u975c\u97f3");

			Ringtone ring3 = manager.getRingtone(manager.getRingtonePosition(u3));
			if(!ring3Uri.equals("")&&null!=ring3)
				ring3Spinner.setText(ring3.getTitle(context));
			else
				ring3Spinner.setText("\u975c\u97f3");
				
   	    	
   	    	// Each listener is handed this object, so it can read and change the fields filled
   	    	// above.
   	    	View.OnClickListener clickListener = new WatchListSortTimeClick(this); 
   			sortTimeSpinner.setOnClickListener(clickListener);
   			ring1Spinner.setOnClickListener(new Ring1ClickListener(this));
   			ring2Spinner.setOnClickListener(new Ring2ClickListener(this));
   			ring3Spinner.setOnClickListener(new Ring3ClickListener(this));
   	       	 
       	    return customView; 
   	   }   		 
}
