package com.quadetec.android.quadetec.ui.keyguard;

import android.content.Intent;
import android.view.View;

/**
 * The lock-screen buttons: phone opens the dialer, camera the camera, and back unlocks into the
 * app; each leaves the lock screen.
 */
class KeyguardButtonListener implements View.OnClickListener {
    final KeyguardView keyguardView;

    KeyguardButtonListener(KeyguardView view) {
        keyguardView = view;
    }

    @Override
    public void onClick(View v) {
        KeyguardActivity.stopKeyguard(keyguardView.activity);
        if (v == keyguardView.phoneButton)
            keyguardView.activity.startActivity(new Intent(Intent.ACTION_DIAL));
        else if (v == keyguardView.cameraButton)
            keyguardView.activity.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
        keyguardView.activity.finish();
    }
}
