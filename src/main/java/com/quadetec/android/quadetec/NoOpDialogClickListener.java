package com.quadetec.android.quadetec;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * The reference is kept but never used; the click has no effect.
	 */
	final ImportantMessageTask parent;
	
	NoOpDialogClickListener(ImportantMessageTask parent) {
	     this.parent = parent;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
