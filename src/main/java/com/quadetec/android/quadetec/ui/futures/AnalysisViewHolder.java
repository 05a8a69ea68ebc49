/*
 * Holds the seven text cells and the header scroller of one analysis row, so FutureAnalysisAdapter
 * can refill a recycled row without looking its views up again; it also keeps the adapter that
 * created it.
 */
package com.quadetec.android.quadetec.ui.futures;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;

class AnalysisViewHolder {
	FontFitTextView nameView;// name
	FontFitTextView valueView;// last
	FontFitTextView theoryPriceView;// theory price
	FontFitTextView diffView;// difference
	FontFitTextView deviationView;// theory difference
	FontFitTextView horDiffView;// horizontal difference
	FontFitTextView theoryHorDiffView;// theory horizontal difference
	ListViewHeadScroll headScroll;
	final FutureAnalysisAdapter adapter;

	AnalysisViewHolder(FutureAnalysisAdapter adapter) {
		this.adapter = adapter;
	}
}
