/*
 * Reads the password typed into the save-portfolio dialog when its ok_btn button is clicked. Empty
 * text shows the enter_passward_plz toast and passes the stored dialog to clearShowingFlag. Any
 * other text starts PortfolioUploadTask2 and PortfolioSyncTask3 with that password, then passes
 * the dialog to setShowingFlag.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio.PortfolioSyncTask3;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SavePortfolioPasswordListener implements DialogInterface.OnClickListener{
	final SavePortfolioClickListener parent;
	private final EditText passwordField;

	SavePortfolioPasswordListener(SavePortfolioClickListener parent, EditText passwordField){
		this.parent = parent;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password=passwordField.getText().toString();
		// Only the empty string counts as missing; whitespace-only input goes on as the password.
		if( password.isEmpty() ){//沒輸入
			ToastHelper.showToast(Quadetec.getAppContext(), Quadetec.getAppContext().getResources().getString(ResourceIds2.enter_passward_plz));
			parent.settings.clearShowingFlag(parent.settings.currentDialog);
		}else{
			new PortfolioUploadTask2(password).execute();
			new PortfolioSyncTask3(password).execute();
			parent.settings.setShowingFlag(parent.settings.currentDialog);
		}
	}

}
