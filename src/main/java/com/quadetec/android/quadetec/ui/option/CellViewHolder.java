/*
 * Keeps one row's text views so OptionCalcAdapter looks them up once and reuses them through the
 * row's tag. Which fields are filled depends on the layout chosen when the row is inflated.
 */
package com.quadetec.android.quadetec.ui.option;

import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * Holds the views of one option calculator row.
 */

class CellViewHolder{
	final OptionCalcAdapter adapter;
	TextView strikeView;
	FontFitTextView callBuyView;
	FontFitTextView callSellView;
	TextView callLastView;
	TextView callChangeView;
	FontFitTextView putBuyView;
	FontFitTextView putSellView;
	TextView putLastView;
	TextView putChangeView;
	TextView callExtraView;
	TextView callExtraView2;
	TextView putExtraView;
	TextView putExtraView2;
	CellViewHolder(OptionCalcAdapter optionCalcAdapter) {
		adapter = optionCalcAdapter;
	}
}
