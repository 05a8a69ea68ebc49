/*
 * Click handler that opens the rename dialog of the owning tactics screen.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class TacticsRenameListener implements View.OnClickListener{

	final BackTestingTacticsActivity owner;
	TacticsRenameListener(BackTestingTacticsActivity o){
		owner =o;
	}
	public void onClick(View v) {
			owner.showRenameDialog();
	}

}
