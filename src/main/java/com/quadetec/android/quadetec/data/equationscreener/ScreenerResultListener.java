/*
 * Receives a screener reply's type, result items, day value and equation text.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import java.util.List;

public interface ScreenerResultListener {
	
	void onResult(int type,List rs ,int date_k,String eqStr);
}
