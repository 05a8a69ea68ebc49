/*
 * Classifies a symbol's recent trend from its bars. update copies the bars and asks the trend-line
 * calculator for the support angle, resistance angle and price change ratio, then stores them in
 * fields. checkPattern tests those stored values against one of six angle or volatility bands.
 * update must run before checkPattern for a symbol, because the pattern tests read only the last
 * stored values.
 */
package com.quadetec.android.quadetec.data.alert;

import android.content.Context;
import android.util.Log;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.TrendLineCalculator;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;

import java.util.ArrayList;
import java.util.List;

public class TrendChecker {
	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative one. It marks a metric as
	 * never computed, and each pattern test requires its inputs to differ from it exactly.
	 */
	private final float unset = Float.MIN_VALUE;
	float spotSlope =  Float.MIN_VALUE;
	float resistSlope =  Float.MIN_VALUE;
	float volatility =  Float.MIN_VALUE;
	Context context;
	
	public TrendChecker(Context appContext) {
		context = appContext;
	}

	private List prices;
	/**
	 * The prices list is created once and then refilled in place on later calls, and the three
	 * metrics are recomputed for the given id each time.
	 */
	public void update(List p,String id) {
		if (prices==null) prices = new ArrayList(p);
		else {
			prices.clear();
			prices.addAll(p);
		}
		removeOverLimit(p);
		// Caps the bar count at 120: 60 stored bars give 60, and 200 give 120.
		TrendLineCalculator.setBarCount(prices.size()<120? prices.size():120);
		spotSlope = TrendLineCalculator.getUpTrendAngle(id);
		resistSlope = TrendLineCalculator.getDownTrendAngle(id);
		
		volatility = TrendLineCalculator.getPriceChangeRatio(id);
		
		Log.d("TrendAlert", "id :" + id);
		Log.d("TrendAlert", "D0SPT_SLP :" + spotSlope);
		Log.d("TrendAlert", "D0RST_SLP :" + resistSlope);
		Log.d("TrendAlert", "D0VOLA_SPT :" + volatility);
	}
	
	// drops bars dated after the current trade date
	private void removeOverLimit(List action) {
		int target = AlertStore.getTradeDate();
        for (int i = 0; i < action.size(); i++) {
        	// Only the low 16 bits of each bar date are compared with the trade date. After a
        	// removal the index steps back, so the element that shifts into slot i is not skipped.
        	if ((((Candle)action.get(i)).getDate() & 0xFFFF)>target) 
        		{action.remove(i);
        		i--;}
        }
	}
	
	/**
	 * Maps pattern codes 0 to 5 to the tests below; any other code returns false.
	 */
	public boolean checkPattern(int type) {
		boolean ans = false;
		switch(type) {
			case 0: ans = isStrongUp(); 
					break;
			case 1: ans = isStrongDown(); 
					break;
			case 2: ans = isModerateUp(); 
					break;
			case 3: ans = isModerateDown(); 
					break;
			case 4: ans = isFlatHighVolatility(); 
					break;
			case 5: ans = isFlatLowVolatility(); 
					break;
		}
		return ans;
	}
	
	private boolean isStrongUp() {
		boolean ans = false;
		if (spotSlope!=unset && resistSlope!=unset &&spotSlope>30 && resistSlope>30) {
			// The two angles must also lie within 5 of each other: 34 and 37 differ by 3 and pass,
			// while 32 and 40 differ by 8 and fail.
			float compareSlope =spotSlope > resistSlope? spotSlope-resistSlope: resistSlope-spotSlope;
			if (compareSlope<5) {
				ans = true;
			}
		}
		return ans;
	}
	
	private boolean isStrongDown() {
		boolean ans = false;
		if (spotSlope!=unset && resistSlope!=unset  && spotSlope<-30 && resistSlope<-30) {
			float compareSlope =spotSlope > resistSlope? spotSlope-resistSlope: resistSlope-spotSlope;
			if (compareSlope<5) {
				ans = true;
			}
		}
		return ans;
	}
	
	private boolean isModerateUp() {
		boolean ans = false;
		// Bounds are exclusive, so an angle of exactly 30 is neither moderate nor strong, and
		// exactly 10 is not moderate.
		if (spotSlope!=unset && resistSlope!=unset  && spotSlope>10 && spotSlope<30 && resistSlope>10 && resistSlope<30) {
			float compareSlope =spotSlope > resistSlope? spotSlope-resistSlope: resistSlope-spotSlope;
			if (compareSlope<5) {
				ans = true;
			}
		}
		return ans;
	}
	
	private boolean isModerateDown() {
		boolean ans = false;
		if (spotSlope!=unset && resistSlope!=unset && spotSlope<-10 && spotSlope>-30 && resistSlope<-10 && resistSlope>-30) {
			float compareSlope =spotSlope > resistSlope? spotSlope-resistSlope: resistSlope-spotSlope;
			if (compareSlope<5) {
				ans = true;
			}
		}
		return ans;
	}
	
	private boolean isFlatHighVolatility() {
		boolean ans = false;
		// Flat means both angles lie strictly between -5 and 5. The two flat tests then split on
		// volatility at 0.2, and a ratio of exactly 0.2 satisfies neither.
		if (spotSlope!=unset && resistSlope!=unset && volatility!=unset && resistSlope<5 && resistSlope>-5 && spotSlope<5 && spotSlope>-5) {
			if (volatility>0.2) {
				ans = true;
			}
		}
		return ans;
	}
	
	private boolean isFlatLowVolatility() {
		boolean ans = false;
		if (spotSlope!=unset && resistSlope!=unset && volatility!=unset && resistSlope<5 && resistSlope>-5 && spotSlope<5 && spotSlope>-5) {
			if (volatility<0.2) {
				ans = true;
			}
		}
		return ans;
	}
	
}
