/*
 * Click handler that hides the cross-line view it was built with.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

class CrossLineClickListener implements View.OnClickListener {
	final newsCrossLineView crossLineView;

	CrossLineClickListener(newsCrossLineView crossLine) {
		crossLineView = crossLine;
	}

	@Override
	public void onClick(View v) {
		crossLineView.hide();
	}
}
