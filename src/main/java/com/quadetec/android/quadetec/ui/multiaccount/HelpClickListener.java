package com.quadetec.android.quadetec.ui.multiaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.Q98.menu.WebViewActivity;

/**
 * The help button of the account page: opens the guide page in the in-app web view.
 */
class HelpClickListener implements View.OnClickListener {
    final MultiAccountSetupActivity activity;

    HelpClickListener(MultiAccountSetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.helpUrl);
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(bundle));
    }
}
