/*
 * Opens an OBV chart for one list row when its OBV icon is clicked. Logged-out users get a network
 * toast, and users without the end-of-day check-all authority get the permission-denied message.
 * Otherwise, if the row's result contains index 5, the values under DivergenceData.keyFive in its
 * daily and weekly maps become the static begin and end dates, and openChart starts the chart for
 * the stock's full code.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.divergence.DivergenceData;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorType2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ObvClickListener implements View.OnClickListener{
	final DivergenceAdapter adapter;
	/**
	 * Fixed when the row is bound; the entry is read from the shared static list only at click
	 * time, so a reload in between changes which result is used.
	 */
	private final int position;
	ObvClickListener(DivergenceAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if( !Client.isLoggedIn() ){
			ToastHelper.showToastById(adapter.context, ResourceIds2.network_unavailable);
			return;
		}
		if(Client.getAccountManager().getAuthInfo().getAuthority().isEodCheckAll()){


			{
				{
					Log.e("DivergenceDebug","position"+position);
					int[] indexes=((StockResult) DivergenceAdapter.divergences.get(position)).getIndexes();
					for(int index:indexes){
						// The dates are stored first because the chart reads them from static
						// fields; openChart runs once for each matching index.
						if(index==5){
							Log.e("DivergenceDebug","tvObvcheck");
							String  begin_date=((StockResult) DivergenceAdapter.divergences.get(position)).getDailyValues().get(DivergenceData.keyFive);
							String end_date=((StockResult) DivergenceAdapter.divergences.get(position)).getWeeklyValues().get(DivergenceData.keyFive);
							Log.e("DivergenceDebug","begin_date"+begin_date+"end_date"+end_date);
							DivergenceFragment.setBeginDate(begin_date);
							DivergenceFragment. setEndDate(end_date);
							String code=((StockResult) DivergenceAdapter.divergences.get(position)).getStock().getFullCode();
							adapter.openChart(code,adapter.context,IndicatorType2.OBV.name());


							
						}

					}

				}

			}
		}else{

			Quadetec.showPermissionDenied(adapter.context);

		}

	}
	
}
