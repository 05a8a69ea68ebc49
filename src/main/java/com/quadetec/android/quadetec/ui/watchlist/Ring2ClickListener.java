package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system notification-sound picker for ring 2; PortfolioActivity.onActivityResult
 * (request code 101) stores the pick as "Ring2" and retitles the button.
 */
class Ring2ClickListener implements View.OnClickListener {
	final AlertSetting setting;

	Ring2ClickListener(AlertSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		if (!setting.ring2Uri.equals(""))
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(setting.ring2Uri));
		((Activity) setting.context).startActivityForResult(intent, 101);
	}
}
