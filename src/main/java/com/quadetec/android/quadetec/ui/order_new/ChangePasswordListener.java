/*
 * Submits the password change dialog. It checks the trimmed inputs in a fixed order, and only when
 * every check passes does it show progress, record the new password on the activity and send the
 * old and new passwords to BankCaManager with changePasswordCallback.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BankCaManager;

class ChangePasswordListener implements DialogInterface.OnClickListener
{
	final CertificateActivity2 owner;
	ChangePasswordListener(CertificateActivity2 owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if (validatePasswordChange())
		{
			this.owner.queryActionType("PWD_Change");
			// Saved on the activity before the request is sent, so it is already set whenever the
			// reply arrives.
			this.owner.newPassword = this.owner.newPasswordField.getText().toString().trim();
			BankCaManager.sendLookupRequest(this.owner.caKey, this.owner.oldPasswordField.getText().toString().trim(), this.owner.newPasswordField.getText().toString().trim(), this.owner.cpId, this.owner.brokerId, this.owner.changePasswordCallback);
		}
	}

	private boolean validatePasswordChange()
	{
		// The first failing check reports its message through Quadetec.refreshMenu and skips the
		// rest; for example, reusing the correct stored password as the new one passes four checks
		// and fails the last.
		boolean isValid = false;

		if (this.owner.oldPasswordField.getText().toString().trim().equals(""))
		{
			Quadetec.refreshMenu("舊憑證密碼不得為空");
		}
		else if (!this.owner.oldPasswordField.getText().toString().trim().equals(this.owner.caPasswordText))
		{
			Quadetec.refreshMenu("舊憑證密碼錯誤");
		}
		else if (this.owner.newPasswordField.getText().toString().trim().equals(""))
		{
			Quadetec.refreshMenu("新憑證密碼不得為空");
		}
		else if (!this.owner.confirmPasswordField.getText().toString().trim().equals(this.owner.newPasswordField.getText().toString().trim()))
		{
			Quadetec.refreshMenu("密碼確認與新憑證密碼相異");
		}
		else if (this.owner.oldPasswordField.getText().toString().trim().equals(this.owner.newPasswordField.getText().toString().trim()))
		{
			Quadetec.refreshMenu("新憑證密碼與舊憑證密碼相同");
		}
		else
			isValid = true;
		return isValid;
	}
}
