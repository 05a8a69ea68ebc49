package com.quadetec.android.quadetec.ui.warrant;

import android.content.DialogInterface;

/**
 * Applies the broker chosen in the selection dialog.
 */
class SelectionDialogListener implements DialogInterface.OnClickListener {

	/** The options. */
	private final String[] options;

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int item) {
		// The choice is stored in the activity, saved to settings and passed to the analyzer
		// before the button and view are refreshed.
		activity.brokerIndex = item;
		WarrantSettings.setBroker(activity.brokerIndex);
		activity.analyzer.filterByIssuer(item);
		// item indexes the same array that was shown in the dialog.
		activity.brokerButton.setText(options[item]);
		activity.refreshSelectedBrokers();
		activity.analysisView.invalidate();
		dialog.dismiss();
	}

	/** The activity. */
	final WarrantAnalyzeActivity activity;

	/**
	 * Instantiates a new selection dialog listener.
	 *
	 * @param warrantAnalyzeActivity the warrant analyze activity
	 * @param strings the strings
	 */
	SelectionDialogListener(WarrantAnalyzeActivity warrantAnalyzeActivity,
			String[] strings) {

		this.activity = warrantAnalyzeActivity;
		this.options = strings;
	}
}
