/*
 * Resets downloadState to 0 so the password OK listener will start a download, then shows dialog
 * 1.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

class SettingClickListener implements View.OnClickListener { final CertificateActivity owner;
 	 SettingClickListener(CertificateActivity o) {
		 this.owner = o;
	 }
		@Override
		public void onClick(View v) {
			CertificateActivity.downloadState = 0;
			owner.showDialog(1);
		}
	}
