/*
 * Shows the multi-account login screen with the action bar hidden and hands the login work to a
 * MultiAccountHelper built for this activity. When the launched login activity returns, its result
 * goes to the active Facebook SDK session. If the helper then reports the session as not ready, it
 * calls prepareLogin and a loading dialog is shown.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.facebook.Session;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;

public class MultiAccountLoginActivity extends ActionMenuActivity {
	private Activity activity;
	private MultiAccountHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_multi_account_login);
		activity = this;
		helper = new MultiAccountHelper(activity);
		if (getActionBar() != null)
			getActionBar().hide();
	}

	/**
	 * It is public and takes a single View, which is the signature a layout's onClick attribute
	 * requires.
	 */
	public void login(View view) {
		helper.startLogin();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false keeps the options menu from being shown, even though the superclass has
		// built it.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Starts as true so the back key is consumed and the default back handling, which would
		// finish this activity, does not run.
		boolean result = true;
		switch (event.getKeyCode()) {

		// Back opens the existing Quadetec activity. CLEAR_TOP removes the activities above it
		// and SINGLE_TOP reuses that instance instead of making a new one.
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = new Intent(this, Quadetec.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;

		}

		return result;

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This assumes an active session exists; if getActiveSession returned null, this line
        // would throw.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        if (!helper.isSessionReady()) {
            helper.prepareLogin();
            LoadingDialog.showWithMessage(activity, "", getResources().getString(ResourceIds2.loading2));
        }
    }
}
