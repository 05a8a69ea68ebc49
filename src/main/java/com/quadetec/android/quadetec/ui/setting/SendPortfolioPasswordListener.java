/*
 * Reads the password from the dialog built by SendPortfolioDialogClickListener when its ok_btn is
 * clicked. Empty text shows the enter_passward_plz toast and hands the stored dialog to
 * clearShowingFlag. Any other text starts PortfolioDownloadTask and PortfolioSyncTask2, each given
 * the settings and the password, then hands the dialog to setShowingFlag.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio.PortfolioSyncTask2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SendPortfolioPasswordListener implements DialogInterface.OnClickListener {
	final SendPortfolioDialogClickListener parent;
	private final EditText passwordField;

	SendPortfolioPasswordListener(SendPortfolioDialogClickListener parent, EditText passwordField){
		this.parent = parent;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password=passwordField.getText().toString();

			if( password.isEmpty() ){//沒輸入
				ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.enter_passward_plz));
				parent.settings.clearShowingFlag(parent.settings.currentDialog);
			}else{
				// Both tasks are started back to back; nothing here waits for the first before
				// launching the second.
				new PortfolioDownloadTask(parent.settings, password).execute();
				new PortfolioSyncTask2(parent.settings,password).execute();
				parent.settings.setShowingFlag(parent.settings.currentDialog);
			}
	}

}
