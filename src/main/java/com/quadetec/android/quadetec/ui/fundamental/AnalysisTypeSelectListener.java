/*
 * Applies the analysis type picked in the dialog to the broker that opened it, reaching that
 * broker through the owning click listener.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

class AnalysisTypeSelectListener implements DialogInterface.OnClickListener {
	
	final AnalysisTypeClickListener owner;
	
	AnalysisTypeSelectListener(AnalysisTypeClickListener analysisTypeClickListener){
		owner = analysisTypeClickListener;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Static, so the pick is preselected the next time any broker opens the dialog.
        FundamentalBroker.analysisIndex = which;
        owner.broker.analysisButton.setText(owner.broker.analysisLabels[which]);
        owner.broker.analysisBarNine.invalidate();
        dialog.dismiss();	    
    }
}
