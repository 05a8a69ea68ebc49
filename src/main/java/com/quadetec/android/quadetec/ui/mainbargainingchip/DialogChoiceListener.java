/*
 * Handles a pick in the choice dialog. Picking the choice already shown only closes the dialog.
 * Any other pick requests stocks for that index over the current day count or date range, records
 * it as pendingChoice, registers the data listener again and shows the loading dialog.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.stocklist.StockData;

class DialogChoiceListener implements DialogInterface.OnClickListener{

	final MainBargainingChipActivity ctx;

	DialogChoiceListener(MainBargainingChipActivity ctx) {
		this.ctx = ctx;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		if(j == MainBargainingChipActivity.selectedIndex && ctx.choiceLabels[j].equals(ctx.focusView.getText().toString())){
			dialoginterface.dismiss();
		}else {
			if(ctx.mode == ctx.dayMode){
				StockData.requestStocks(ctx.days, 0, 0, ctx.requestCount, j);
			}else if(ctx.mode == ctx.rangeMode){
				StockData.requestStocks(0, ctx.startDate, ctx.endDate, ctx.requestCount, j);
			}
			
			// UpdateUiRunnable drops any result whose index differs from this value, so only the
			// newest pick updates the labels.
			MainBargainingChipActivity.pendingChoice = j;
			StockData.setListener(ctx.dataListener);									
			dialoginterface.dismiss();
			
			// loading dialog
			ctx.showDialog(100);
		}
	}
}
