/*
 * Dialog button handler that cancels its dialog; cancel, unlike dismiss, also fires any cancel
 * listener set on that dialog.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final MyIndicatorsEditerActivity activity;
	
    CancelDialogListener(MyIndicatorsEditerActivity activity) {
    	this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
    }
  }
