/*
 * Handles the cancel button of the loading dialog: it closes the dialog and clears the StockData
 * listener, which the choice and date paths register again before each new request.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.stocklist.StockData;

class CancelClickListener implements DialogInterface.OnClickListener{

		final MainBargainingChipActivity ctx;
		
		CancelClickListener(MainBargainingChipActivity ctx) {
			this.ctx = ctx;
		}

		@Override
		public void onClick(DialogInterface dialoginterface, int j) {
			dialoginterface.dismiss();
			StockData.setListener(null);
		}
	}
