/*
 * Handles the confirm button of the backup/restore dialog. It checks three fields in order (file
 * name, backup password, certificate password) and stops at the first empty one. When all three
 * are filled, it hides the soft keyboard and calls the shared SafetyStore to save or restore. Each
 * result becomes a toast message id. The result then decides whether the dialog closes or the
 * field at fault is focused and shaken.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.ResourceIds2;

class BackupRestoreClickListener2 implements View.OnClickListener
{

	final OrderCAMgtActivity activity;

	BackupRestoreClickListener2(OrderCAMgtActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		String s = validateNotEmpty(activity.filenameEdit, ResourceIds2.enter_backup_filename);
		if(s != null)
		{
			// The message for an empty backup password depends on the action: action 3 asks the
			// user to define a new password, any other action asks for the existing one.
			String s1 = validateNotEmpty(activity.backupPasswordEdit, OrderCAMgtActivity.menuAction != 3 ? ResourceIds2.enter_backup_password : ResourceIds2.define_backup_password);
			if(s1 != null)
			{
				String s2 = validateNotEmpty(activity.certificatePasswordEdit, ResourceIds2.nopw_retry);
				if(s2 != null)
				{
					((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
					// Action 3 makes a backup; any other action restores one
					if(OrderCAMgtActivity.menuAction == 3)
						runBackup(s, s1, s2);
					else
						runRestore(s, s1, s2);
				}
			}
		}
	}

	/**
	 * Returns the field text if it is non-empty. For an empty field it shows toast i, focuses and
	 * shakes the field, and returns null, which makes onClick stop before checking later fields.
	 */
	private String validateNotEmpty(EditText editText, int i)
	{
		String s = editText.getText().toString();
		if(s.length() > 0)
			return s;
		ToastHelper.showToastById(activity, i);
		shakeView(editText);
		return null;
	}

	/**
	 * s is the file name, s1 the backup password, s2 the certificate password. The toast appears
	 * for every result, but only success closes the dialog. A failed save or unmounted media
	 * leaves the dialog open with no field shaken.
	 */
	private void runBackup(String s, String s1, String s2)
	{
		SaveResult saveResult = SafetyStore.getInstance().saveToSdCard(s, s1, s2);
		ToastHelper.showToastById(activity, backupResultMessage(saveResult));
		switch(saveResult)
		{
		case SUCCEEDED:
			activity.backupDialog.dismiss();
			break;

		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(activity.certificatePasswordEdit);
			break;
		}
	}

	/**
	 * Same argument order as runBackup; a load failure or unmounted media only shows the toast and
	 * keeps the dialog open.
	 */
	private void runRestore(String s, String s1, String s2)
	{
		RestoreResult restoreResult = SafetyStore.getInstance().restoreFromSdCard(s, s1, s2);
		ToastHelper.showToastById(activity, restoreResultMessage(restoreResult));
		switch(restoreResult)
		{
			case SUCCEEDED:
				activity.backupDialog.dismiss();
				// Rebuilds the preferences for the current screen so the restored data shows. The
				// restored certificate password is then kept as pending and stored as the trade
				// password.
				activity.setPreferenceScreen(activity.buildPreferenceScreen(OrderCAMgtActivity.currentScreen));
				OrderCAMgtActivity.pendingPassword = s2;
				UserInfoStore.setTradePassword(OrderCAMgtActivity.pendingPassword);
				break;

			case FILE_NOT_FOUND:
				shakeView(activity.filenameEdit);
				break;

			case BACKUP_PASSWORD_ERROR:
				shakeView(activity.backupPasswordEdit);
				break;

			case CERTIFICATE_PASSWORD_ERROR:
				shakeView(activity.certificatePasswordEdit);
				break;
		}
	}

	/**
	 * Maps a save result to a toast string id; a result with no case here leaves the id at 0.
	 */
	private int backupResultMessage(SaveResult saveResult)
	{
		int i = 0;
		switch(saveResult)
		{
		case SUCCEEDED:
			i = ResourceIds2.backup_succeeded;
			break;

		case SAVE_FAILED:
			i = ResourceIds2.save_failed;
			break;


		case CERTIFICATE_PASSWORD_ERROR:
			i = ResourceIds2.certificate_password_error;
			break;

		case MEDIA_UNMOUNTED:
			i = ResourceIds2.media_unmounted;
			break;
		}
		return i;
	}

	/**
	 * Same mapping for restore results; any result without a case yields 0.
	 */
	private int restoreResultMessage(RestoreResult restoreResult)
	{
		int i = 0;
		switch(restoreResult)
		{
		case SUCCEEDED:
			i = ResourceIds2.restore_succeeded;
			break;

		case LOAD_FAILED:
			i = ResourceIds2.load_failed;
			break;

		case BACKUP_PASSWORD_ERROR:
			i = ResourceIds2.backup_password_error;
			break;

		case CERTIFICATE_PASSWORD_ERROR:
			i = ResourceIds2.certificate_password_error;
			break;

		case MEDIA_UNMOUNTED:
			i = ResourceIds2.media_unmounted;
			break;

		case FILE_NOT_FOUND:
			i = ResourceIds2.file_not_found;
			break;
		}
		return i;
	}

	/**
	 * Focus comes first so the shaken field is also the one that takes the user's next input.
	 */
	private void shakeView(View view)
	{
		view.requestFocus();
		view.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes.shake));
	}
}
