/*
 * Handles taps on option rows: depending on whether the panel's tap callback marked a call or a
 * put, it requests a quote for the row's bid or ask contract and shows a dialog. Its text
 * callbacks record typed price text in OptionInfoPanel and turn off auto-fill.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.chain.QuotePair;

public class OptionItemHandler implements TextWatcher,
		View.OnClickListener ,AdapterView.OnItemClickListener{
	OptionInfoPanel		controller;

	public OptionItemHandler(Context context) {
		activity = (Activity)context;
	}

	Activity activity = null;
	/**
	 * Set by afterTextChanged and read by OptionCalcPanel.updatePrice, which then clears it and
	 * restores the typed text instead of auto-filling the price.
	 */
	public static boolean textEdited = false;

	public void onClick(View v) {
	}

	public void afterTextChanged(Editable s) {
		OptionInfoPanel.emptyText = s.toString();
		textEdited=true; 
		OptionCalcPanel.autoFillPrice =false;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		OptionInfoPanel.emptyText = s.toString();
		OptionCalcPanel.autoFillPrice =false;
}

	/**
	 * The row position is always stored first. When both flags are set, the call takes precedence
	 * over the put. If the row has the contract, the info is cleared after the request is sent; if
	 * not, the controller fills placeholders. If neither flag is set, only the row index changes.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		OptionInfoPanel.rowIndex = position;
		if(OptionInfoPanel.callSelected){
		if (OptionInfoPanel.infoRows.get(position).getBid() != null) {
			com.quadetec.android.quadetec.data.chain.QuoteManager.sendQuoteRequest((OptionInfoPanel.infoRows
					.get(position)).getBid());
			controller.clearInfo();
		} else {
			controller.fillPlaceholders();
		}
		activity.showDialog(55688);
		}
		else if (OptionInfoPanel.putSelected){
			if (OptionInfoPanel.infoRows.get(position).getAsk() != null) {
				com.quadetec.android.quadetec.data.chain.QuoteManager.sendQuoteRequest(OptionInfoPanel.infoRows.get(position).getAsk());
				controller.clearInfo();
			} else {
				controller.fillPlaceholders();
			}
			activity.showDialog(55688);
		}
	}
}
