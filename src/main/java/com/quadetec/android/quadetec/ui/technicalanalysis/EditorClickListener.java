/*
 * View click handler that opens the activity's rename dialog, so the tapped view leads to renaming
 * the current formula.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

class EditorClickListener implements android.view.View.OnClickListener {
	final MyIndicatorsEditerActivity activity;
	
    EditorClickListener(MyIndicatorsEditerActivity activity) {
    	this.activity = activity;
    }
    
    public void onClick(View v) {
      activity.showRenameDialog();
    }
  }
