/*
 * Handles the two-part screener search behind the slot machine. Each result batch is filtered and
 * sorted by change rate. Part 1 then fills longHistory and starts the short-query search. Part 2
 * fills shortHistory and starts the progress thread, the load thread and the loading dialog. After
 * either part, the static counter is set from the history of the current mode.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser.resultitem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SearchResultCallback implements EquationResultListener
{
    final SlotMachineActivity host;
    
    SearchResultCallback(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public void onResult(int requestId, int parts, int currentPart,
			int totalParts, List results, String message) {
		Log.e("tester", "query_time" + parts + "result" + results.size());
		// A fresh unusedList is made on each call, so the previous part's survivors are discarded.
		host.unusedList = new ArrayList<resultitem>();
		for (resultitem result : (List<resultitem>) results) {
			// Each result name is looked up in securitiesStore, and that entry's type and sector
			// list decide whether the result is kept.
			CommodityData itemdata = CommodityData.securitiesStore.get(result
					.getName());
			boolean isETF = itemdata.getType() == ProductType.ETF;

			// skip ETFs and sectors 451, 42 and 228
			if (!isETF && !itemdata.getSectors().contains(451)
					&& !itemdata.getSectors().contains(42)
					&& !itemdata.getSectors().contains(228)) {
				host.unusedList.add(result);
			}
		}

        // longSymbols is emptied here and refilled from a history copy in SlotTouchListener.
        host.longSymbols.clear();
        // The sort is descending, so the first four kept are the four largest change rates.
        Collections.sort(host.unusedList, new ResultScoreComparator2(this));
        if (parts == 1) {
            // For six survivors sorted A to F, longHistory becomes A, B, C, D; for three survivors
            // it holds all three.
            host.longHistory = new ArrayList();
            // With more than four results only the first four are kept, one for each of the four
            // symbol rows; with four or fewer all are kept.
            if (host.unusedList.size() > 4) {
                host.longHistory.add(((resultitem) host.unusedList.get(0))
                        .getName());
                host.longHistory.add(((resultitem) host.unusedList.get(1))
                        .getName());
                host.longHistory.add(((resultitem) host.unusedList.get(2))
                        .getName());
                host.longHistory.add(((resultitem) host.unusedList.get(3))
                        .getName());
            } else {
                for (resultitem i : (List<resultitem>) host.unusedList) {
                    host.longHistory.add(i.getName());
                }

            }

            // The short-query search starts only after the long results have been stored.
            eq_paser.startSearchWithOptions(host.queryParams,
                    SlotMachineActivity.shortQuery, 123, 2, 0, 0, true);
        } else if (parts == 2) {
            // The same first-four rule as for longHistory applies to shortHistory.
            host.shortHistory = new ArrayList();
            if (host.unusedList.size() > 4) {
                host.shortHistory.add(((resultitem) host.unusedList.get(0))
                        .getName());
                host.shortHistory.add(((resultitem) host.unusedList.get(1))
                        .getName());
                host.shortHistory.add(((resultitem) host.unusedList.get(2))
                        .getName());
                host.shortHistory.add(((resultitem) host.unusedList.get(3))
                        .getName());
            } else {
                for (resultitem i : (List<resultitem>) host.unusedList) {
                    host.shortHistory.add(i.getName());
                }

            }

            (new Thread(new ProgressRunnable(this))).start();

            host.startLoadThread();
            // The result comes on the network thread; the dialog is built on the UI thread.
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.showLoadingDialog();
                }
            });
        }
        // counter is the last valid index of the active history: four names give 3, and an empty
        // history gives -1.
        if (host.longMode)
            SlotMachineActivity.counter = host.longHistory.size() - 1;
        else
            SlotMachineActivity.counter = host.shortHistory.size() - 1;
    }
}
