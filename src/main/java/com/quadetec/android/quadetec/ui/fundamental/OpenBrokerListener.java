/*
 * On click, starts stockerActivity in mode 7 with request code 0, using the static
 * BrokerInOut.activity both as context and as launcher.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.view.View;

class OpenBrokerListener implements View.OnClickListener {
	final BrokerInOut owner;
	
	OpenBrokerListener(BrokerInOut owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		BrokerInOut.activity.startActivityForResult(new Intent(BrokerInOut.activity, stockerActivity.class).putExtra("mode", 7),0);		
	}	
}
