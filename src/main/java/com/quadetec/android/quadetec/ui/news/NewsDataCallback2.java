/*
 * Receives commodity news batches and passes on only the batch for the code currently shown. That
 * batch goes to the UI thread, where NewsDataUiTask hands it on for display.
 */
package com.quadetec.android.quadetec.ui.news;

import com.quadetec.android.quadetec.data.news.CommodityBatchListener;

import java.util.List;

class NewsDataCallback2 implements CommodityBatchListener {

	final NewsCommodity commodity;

	NewsDataCallback2(NewsCommodity commodity2) {
		this.commodity = commodity2;
	}

	@Override
	public void onCommodityBatch(List newsList,	String code) {

			if (code.equals(commodity.currentCode)) {
				// View updates must run on the UI thread, so the list is wrapped in a task rather
				// than shown from the calling thread.
				NewsCommodity.activity.runOnUiThread(new NewsDataUiTask(this, code, newsList));
			}
	}
}
