/*
 * Builds and shows common dialogs from one Context. Each method creates a new builder with the
 * base dialog theme, sets the title, adds a choice list, an item list or a custom view, adds a
 * single button, and shows the dialog at once. Methods that return AlertDialog hand back the shown
 * dialog so the caller can dismiss it later, while the void ones give no handle.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;

public class DialogHelper {
	private Context context;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/** single choice */
	public void showSingleChoiceStrings(String[] items, int currentItem,
			String title, DialogInterface.OnClickListener listener) {
		// A null listener on the cancel button means pressing it only dismisses the dialog.
		new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
		.setTitleCompat(title)
		.setSingleChoiceItems(items, currentItem, listener)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}

	/** single choice */
	public void showSingleChoiceSequences(CharSequence[] items,
			int currentItem, String title,
			DialogInterface.OnClickListener listener) {
		new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setSingleChoiceItems(items, currentItem, listener)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}

	/** single choice */
	public void showSingleChoiceWithCancel(CharSequence[] items,
			int currentItem, String title, DialogInterface.OnClickListener listener
			,DialogInterface.OnClickListener cancelListener) {
		// cancelListener runs when the cancel button is pressed, and the dialog is dismissed as
		// well.
		new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setSingleChoiceItems(items, currentItem, listener)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, cancelListener).show();
	}
	
	/** item clicked */
	public void showItems(String[] items, String title,
			DialogInterface.OnClickListener listener) {
		// Tapping an item passes its index to the listener and closes the dialog.
		new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setItems(items, listener)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}
	
	/** view only with ok button*/
	public AlertDialog showViewWithOk(String title, View view,
			DialogInterface.OnClickListener posListener) {
		// The single button sits in the negative slot but carries the OK label, so posListener
		// runs when it is pressed.
		return new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setViewCompat(view)
				.setNegativeButton(ResourceIds2.alert_dialog_ok, posListener)
				.show();
	}
	
	
	public AlertDialog showSingleChoiceDialog(String[] items, int currentItem,
			String title, DialogInterface.OnClickListener l) {
		return new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setSingleChoiceItems(items, currentItem, l)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}

	public AlertDialog showView(String title, View view) {
		return new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
		.setTitleCompat(title).setViewCompat(view)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}

	/** single choice */
	public AlertDialog showAdapterChoice(ListAdapter items, int currentItem,
			String title, DialogInterface.OnClickListener l) {
		// The adapter supplies the rows, and currentItem marks which one starts checked.
		return new AlertDialogBuilder(context,StyleIds.BaseDialogTheme)
				.setTitleCompat(title)
				.setSingleChoiceItems(items, currentItem, l)
				.setNegativeButton(ResourceIds2.alert_dialog_cancel, null).show();
	}
}
