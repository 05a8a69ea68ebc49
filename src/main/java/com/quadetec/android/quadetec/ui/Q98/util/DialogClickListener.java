/*
 * Dismisses the dialog, then stores an action for its key in the owner activity's notifyDb: 1 when
 * which is 0, otherwise 2, including for negative button ids.
 */
package com.quadetec.android.quadetec.ui.Q98.util;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

	final PortfolioChoiceListener owner;
    private final String key;
    
    DialogClickListener(PortfolioChoiceListener owner, String key){
    	this.owner = owner;
    	this.key = key;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.notifyDb.setAction(key, (which == 0) ? 1 : 2);
    }
}
