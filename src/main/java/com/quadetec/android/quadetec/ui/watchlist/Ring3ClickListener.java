package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system notification-sound picker for ring 3; PortfolioActivity.onActivityResult
 * (request code 102) stores the pick as "Ring3" and retitles the button.
 */
class Ring3ClickListener implements View.OnClickListener {
	final AlertSetting setting;

	Ring3ClickListener(AlertSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		if (!setting.ring3Uri.equals(""))
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(setting.ring3Uri));
		((Activity) setting.context).startActivityForResult(intent, 102);
	}
}
