/*
 * Receives screen results from eq_paser, drops ETFs and some sectors, sorts the rest by change
 * rate and keeps up to five names in the activity's topResults. It then saves them, sends message
 * 1 to the activity's handler and starts the activity's load thread.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.os.Message;
import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ResultCallback implements EquationResultListener {

	final ConsultLotteryActivity consultActivity;
	ResultCallback(ConsultLotteryActivity activity) {
		consultActivity = activity;
	}

	@Override
	public void onResult(int nStatus, int nSymbol, int nInterval, int nCanvasID,
			List cnResultlist, String szCondition) {
		Log.e("jdoe", "result" + cnResultlist.size());
		// Both lists are reset on each result, so an earlier result never mixes with this one.
		consultActivity.sortedResults = new ArrayList();
		consultActivity.topResults.clear();
		Iterator iterator = cnResultlist.iterator();
		eq_paser.resultitem item;
		CommodityData productProfile;
		boolean flag;
		// Skip ETFs and products in sectors 451, 42 and 228
		while (iterator.hasNext()) {
			item = (eq_paser.resultitem) iterator.next();
			// Each result name must have an entry in CommodityData.securitiesStore for its type
			// and sectors to be checked.
			productProfile = CommodityData.securitiesStore.get(item.getName());
			flag = productProfile.getType() == ProductType.ETF;
			if (!flag
					&& !productProfile.getSectors().contains(451)
					&& !productProfile.getSectors().contains(42)
					&& !productProfile.getSectors().contains(228))
				consultActivity.sortedResults.add(item);
		}

		// After sorting, index 0 holds the highest change rate.
		Collections.sort(consultActivity.sortedResults, new ResultScoreComparator(this));
		// More than five matches keep the top five; five or fewer keep them all, so topResults
		// never holds more than five names.
		if (consultActivity.sortedResults.size() > 5) {
			consultActivity.topResults.add(((eq_paser.resultitem) consultActivity.sortedResults
					.get(0)).getName());
			consultActivity.topResults.add(((eq_paser.resultitem) consultActivity.sortedResults
					.get(1)).getName());
			consultActivity.topResults.add(((eq_paser.resultitem) consultActivity.sortedResults
					.get(2)).getName());
			consultActivity.topResults.add(((eq_paser.resultitem) consultActivity.sortedResults
					.get(3)).getName());
			consultActivity.topResults.add(((eq_paser.resultitem) consultActivity.sortedResults
					.get(4)).getName());
		} else {
			iterator = consultActivity.sortedResults.iterator();
			eq_paser.resultitem resultItem;
			while (iterator.hasNext()) {
				resultItem = (eq_paser.resultitem) iterator.next();
				consultActivity.topResults.add(resultItem.getName());
			}
		}
		// Saving comes before the message so that the file and the preferences are updated as soon
		// as the display starts.
		consultActivity.saveResults(consultActivity.activity);
		Message msg = new Message();
		msg.what = 1;
		consultActivity.messageHandler.sendMessage(msg);
		consultActivity.startLoadThread();
	}
}
