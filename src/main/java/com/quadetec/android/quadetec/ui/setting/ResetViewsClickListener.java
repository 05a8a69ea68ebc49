/*
 * Closes the password-change form: it hides the OK and cancel buttons, shows the service-info
 * button, hides the three labels and inputs, and empties the inputs.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.view.View;

class ResetViewsClickListener implements View.OnClickListener {

	final SettingConnection connection;
	
	ResetViewsClickListener(SettingConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onClick(View v) {
		this.connection.okButton.setVisibility(View.GONE);
		this.connection.cancelButton.setVisibility(View.GONE);
		this.connection.serviceInfoButton.setVisibility(View.VISIBLE);
		// INVISIBLE, unlike GONE, keeps these views taking up space, so the layout around them
		// does not shift.
		this.connection.oldPwdLabel.setVisibility(View.INVISIBLE);
		this.connection.newPwdLabel.setVisibility(View.INVISIBLE);
		this.connection.recheckPwdLabel.setVisibility(View.INVISIBLE);
		this.connection.oldPwdInput.setVisibility(View.INVISIBLE);
		this.connection.newPwdInput.setVisibility(View.INVISIBLE);
		this.connection.recheckPwdInput.setVisibility(View.INVISIBLE);

		// Emptying the inputs means the form opens blank the next time it is shown.
		this.connection.recheckPwdInput.setText("");
		this.connection.newPwdInput.setText("");
		this.connection.oldPwdInput.setText("");
	}
}
