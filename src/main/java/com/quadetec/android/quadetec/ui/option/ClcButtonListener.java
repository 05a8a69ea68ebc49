package com.quadetec.android.quadetec.ui.option;

import android.view.View;

class ClcButtonListener implements android.view.View.OnClickListener {

	final OptionQuoteView owner;

	ClcButtonListener(OptionQuoteView oq_view) {
		super();
		owner = oq_view;
	}

	public void onClick(View view) {

		// remember the first visible row of the quote list
		owner.savedFirstVisiblePosition =owner.headScrollLeft.getListView().getFirstVisiblePosition();
			
		owner.quoteData.selectCallPut();
	}

}
