/*
 * Routes the three management buttons of the account detail view. Settings and modify both pack
 * the shown account into a Bundle and start another activity for a result; delete shows
 * confirmation dialog 200. The extras are the same for both launches, and only the target class
 * differs. A view with any other id does nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.order.Q98LogininSettingActivity;
import com.quadetec.android.resources.ViewIds;

/**
 * Click handler for the account management buttons (settings /
 * modify / delete).
 */
class AccountManageClickListener implements View.OnClickListener
{
    final Q98AccountManagementModActivity activity;

    AccountManageClickListener(Q98AccountManagementModActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Bundle bundle;
        Intent intent;

        if (v.getId() == ViewIds.setting)
        {
            bundle = new Bundle();
            bundle.putString("cp_id", activity.idView.getText().toString());
            // The password extra is filled from the account-name view's text, not from a password
            // field; receivers read it under this key.
            bundle.putString("password",
                             activity.accountNameView.getText().toString());
            bundle.putString("broker", activity.brokerView.getText().toString());
            bundle.putInt("broker_num", activity.brokerIndex);

            intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity.activity, Q98LogininSettingActivity.class);
            // Request code 0 is used for both launches, so the result callback cannot tell
            // settings from modify by code.
            activity.startActivityForResult(intent, 0);
            return;
        }

        if (v.getId() == ViewIds.moditify)
        {
            bundle = new Bundle();
            bundle.putString("cp_id", activity.idView.getText().toString());
            bundle.putString("password",
                             activity.accountNameView.getText().toString());
            bundle.putString("broker", activity.brokerView.getText().toString());
            bundle.putInt("broker_num", activity.brokerIndex);

            intent = new Intent();
            intent.putExtras(bundle);

            // brokerCode 1 picks CertificateActivity2; every other value falls back to
            // CertificateActivity.
            if (activity.brokerCode == 1)
            {
                intent.setClass(activity.activity,
                                CertificateActivity2.class);
            }
            else
            {
                intent.setClass(activity.activity,
                                CertificateActivity.class);
            }
            activity.startActivityForResult(intent, 0);
            return;
        }

        if (v.getId() == ViewIds.delete)
        {
            activity.removeDialog(200);
            activity.showDialog(200);
        }
    }
}
