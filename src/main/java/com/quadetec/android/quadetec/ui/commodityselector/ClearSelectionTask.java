/*
 * Timer task that stops the owner's search timer, detaches the commodity data clear and load
 * listeners, selects the sector named by the shared commodity code, and then closes the owner's
 * activity.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.TimerTask;

class ClearSelectionTask extends TimerTask
{
    final CommoditySelectorView owner;
    
    ClearSelectionTask(CommoditySelectorView commoditySelectorView)
    {
	owner = commoditySelectorView;
    }
    
    public void run()
    {
	owner.searchTimer.cancel();
	CommodityData.setClearListener((CompletionListener)null);
	CommodityData.setLoadListener((RefreshListener)null);
	// An empty code skips the selection. Otherwise the code must parse as an integer, or the parse
	// throws before closeActivity is reached.
	if (CommoditySelectorView.commodityCode.compareTo("") != 0)
	    Sector.selectById(new Integer(CommoditySelectorView.commodityCode).intValue());

	owner.closeActivity();
    }
}
