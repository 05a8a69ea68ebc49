/*
 * Handles the screener reply to EodSearchActivity.search. It writes each TPN result's cost into
 * AlertStore's TREN spotlight slots, then reloads the activity's lists and closes its progress
 * dialog.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreenerRequest;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerItem;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerResultListener;

import java.util.List;

class EodSearchCallback implements ScreenerResultListener
{

	final EodSearchActivity host;

	EodSearchCallback(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void onResult(int semasserOrds, List screenerResults, int errorCode, String message)
	{
		// Unregistering first means a reply is handled once; the next search registers the
		// callback again.
		EquationScreenerRequest.setListener(null);
		// Any code other than 200 skips the store update and reload. The dialog is cancelled
		// either way, which also ends SearchWatchdog's wait.
		if (errorCode == 200)
		{
			if (screenerResults.size() > 0)
			{
				for (int i = 0; i < screenerResults.size(); i++)
				{
					ScreenerItem resultItem = (ScreenerItem) screenerResults.get(i);
					String cm = resultItem.getCommodity();
					if (cm.startsWith("TPN"))
					{
						// The slot is the number after "TPN" minus 25, so TPN25 goes to slot 0 and
						// TPN30 to slot 5.
						int offset = Integer.valueOf(cm.substring("TPN".length()).trim());
						AlertStore.updateSpotlightCount(FunctionType.TREN, offset - 25, 0, resultItem.getCost(), semasserOrds);
					}
				}
			}
			host.allResults.clear();
			host.allResults.addAll(AlertStore.listSpotlight(FunctionType.TREN));
			host.rebuildFilteredList();
		}
		host.progressDialog.cancel();
	}

}
