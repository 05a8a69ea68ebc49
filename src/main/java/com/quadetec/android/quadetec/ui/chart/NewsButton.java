/*
 * Image button that opens the RelatedNewsCommodity screen when it is pressed down. In group mode
 * it first hands over every index currently in ChartInfoMineLayout.hiddenIndexes as sectors;
 * otherwise it hands over its single company. setKey must run before a press outside group mode,
 * because company starts null and is unboxed.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;
import com.quadetec.android.resources.DrawableRes;

public class NewsButton extends ImageButton {
	private Integer company;
    private Integer sector;
    public int[] sector_array;
    public boolean groupMode = false;
    
    public NewsButton(Context context) {
        super(context);
    }
    
    /**
     * Applies the two-argument setup first and then records the group mode.
     */
    public void setKey(int company, int sector, boolean byGroup) {
    	setKey(company, sector);
    	this.groupMode = byGroup;
    }
    
    public void setKey(int company, int sector) {
		this.company = company;
    	// Each call also sets the news icon as background and makes the button clickable.
    	setBackgroundDrawable(Quadetec.getAppContext().getResources().getDrawable(DrawableRes.news_icon));
        this.sector = sector;
        setClickable(true);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The superclass still handles the event first, and every event is reported as consumed.
    	super.onTouchEvent(event);
    	
    	if(event.getAction() == MotionEvent.ACTION_DOWN){
    		
    		
    		if (groupMode) {
    			// The array is rebuilt on each press, sized to the list at that moment, with each
    			// element cast to Integer.
    			sector_array = new int[ChartInfoMineLayout.hiddenIndexes.size()];
    			for (int i = 0; i < ChartInfoMineLayout.hiddenIndexes.size(); i ++) {
    				ChartInfoMineLayout.hiddenIndexes.get(i);
    				sector_array[i] = (Integer) ChartInfoMineLayout.hiddenIndexes.get(i);
    			}
    			RelatedNewsCommodity.setSectors(sector_array);
    		} else {
    			RelatedNewsCommodity.setSingleSector(company.intValue());
    		}
    		RealtimeChartFragment.hostActivity.startActivity(new Intent(RealtimeChartFragment.hostActivity, RelatedNewsCommodity.class));
    		Log.d("test", "intouch");
    		
    		
    	}
    	
    	return true;
    }
}
