/*
 * Opens CertificateBackupActivity with the same cp_id, password and broker_num plus the displayed
 * broker name, then finishes this screen.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ModifyClickListener implements View.OnClickListener { final CertificateActivity owner;
 	 ModifyClickListener(CertificateActivity o) {
		 this.owner = o;
	 }
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("cp_id", owner.cpId);
			bundle.putString("password", owner.password);
			bundle.putInt("broker_num", owner.brokerIndex);
			bundle.putString("broker", owner.brokerEdit.getText().toString());
			Intent it = new Intent();
			it.putExtras(bundle);
			it.setClass(owner.activity, CertificateBackupActivity.class);
			owner.startActivityForResult(it, 0);
			// Finishing right after the launch removes this activity from the back stack, so the
			// user does not return to it with back.
			owner.finish();
		}
	}
