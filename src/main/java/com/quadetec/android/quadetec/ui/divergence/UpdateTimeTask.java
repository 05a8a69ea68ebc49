/*
 * Builds the update-time label from the address DivergenceData saved, and DataChangeListener runs
 * it on the UI thread. The label is written only while the fragment is added and the address
 * contains "http".
 */
package com.quadetec.android.quadetec.ui.divergence;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;
import com.quadetec.android.resources.ResourceIds2;

class UpdateTimeTask implements Runnable{
	final DataChangeListener listener;
	UpdateTimeTask(DataChangeListener listener2){
		this.listener = listener2;
	}
	@Override
	public void run() {
			String url=DivergenceData.getSavedAddress();
			if( listener.fragment.isAdded() && url.contains("http")){
				// The update time is taken from the file name part of the saved address
				String date;
				// Traced with a fifth path segment shaped a_b_Y-M-D-HHMM: the third underscore
				// part becomes Y/M/D/HHMM, time takes HHMM, and date becomes M/D/Y in the US
				// region or Y/M/D elsewhere.
				if(url.split("/").length>4){
					date=url.split("/")[4];
				}else{
					date=url;
				}
				// Fallbacks: with fewer than five path segments the whole address is used, with
				// fewer than three underscore parts the whole segment is used, and with fewer than
				// four slash parts the date stays unreordered and the time empty.
				String date2=date.split("_").length>2?date.split("_")[2]:date;
				
				date=date2.replace("-", "/");
				String time="";
				if(date.split("/").length>3){
				time=date.split("/")[3];
				if(Quadetec.isUsRegion()){
					date=date.split("/")[1]+"/"+date.split("/")[2]+"/"+date.split("/")[0];
				}else{
					date=date.split("/")[0]+"/"+date.split("/")[1]+"/"+date.split("/")[2];
				}
				}
				String head=listener.fragment.getResources().getString(ResourceIds2.divergence_update_time2);
				if(!time.equals("")){
					// Only the first two and last two characters are kept, so HHMM becomes HH:MM.
					String hour=time.substring(0, 2);
					String minus=time.substring(time.length()-2);	
					time=hour+":"+minus;					
				}
				// The US layout adds a space between the heading and the date.
				if(Quadetec.isUsRegion()){
					listener.fragment.timeText.setText(head+" "+date+" "+time);				
				}else{					
					listener.fragment.timeText.setText(head+date+" "+time);	
				}
				
			}
		
		
	}


}
