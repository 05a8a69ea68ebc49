/*
 * Runnable that redraws the owning editor's fragment by calling refreshView when it runs.
 */
package com.quadetec.android.quadetec.ui.backtesting;

class EditorRefreshRunnable implements Runnable {
	final BackTestingEditerActivity owner;
	EditorRefreshRunnable(BackTestingEditerActivity o){
		owner= o;
	}
	@Override
	public void run() {
		owner.editorFragment.refreshView();
		
	}

}
