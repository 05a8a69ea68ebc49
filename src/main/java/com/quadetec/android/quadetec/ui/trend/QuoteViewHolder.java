/*
 * Caches the seven text views of one quote row, stored on the row with setTag so QuoteListAdapter
 * can rebind it without lookups.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

public class QuoteViewHolder {
    final QuoteListAdapter adapter;
	FontFitTextView nameText;
	FontFitTextView lastText;
	FontFitTextView changeText;
	FontFitTextView changePercentText;
	FontFitTextView turnoverText;
	FontFitTextView highText;
	FontFitTextView lowText;
	
	public QuoteViewHolder(QuoteListAdapter adapter){
		this.adapter = adapter;
	}
}
