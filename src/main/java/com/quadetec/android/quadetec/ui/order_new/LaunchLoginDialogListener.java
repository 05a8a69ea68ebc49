/*
 * Dialog button handler that opens CertificateBackupActivity. It passes the activity's cp id,
 * password, broker index and the broker field's text as extras, then finishes the current activity
 * so Back does not return to it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class LaunchLoginDialogListener implements DialogInterface.OnClickListener {
    final CertificateActivity2 owner;

    LaunchLoginDialogListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keys cp_id, password, broker_num and broker are what CertificateBackupActivity
        // receives. LaunchLoginViewListener builds the same bundle, so keep the two in step.
        Bundle bundle = new Bundle();
        bundle.putString("cp_id", this.owner.cpId);
        bundle.putString("password", this.owner.password);
        bundle.putInt("broker_num", this.owner.brokerIndex);
        bundle.putString("broker", this.owner.brokerField.getText().toString());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.owner.context, CertificateBackupActivity.class);
        this.owner.startActivityForResult(intent, 0);
        this.owner.finish();
    }
}
