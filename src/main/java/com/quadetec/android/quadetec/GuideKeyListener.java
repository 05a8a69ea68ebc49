/*
 * Key listener for the BaseFragment2 shell; it always returns false, so every key event goes on to
 * normal handling.
 */
package com.quadetec.android.quadetec;

import android.view.KeyEvent;
import android.view.View;

class GuideKeyListener implements View.OnKeyListener {
    final BaseFragment2 fragment;

    GuideKeyListener(BaseFragment2 fragment1) {
        fragment = fragment1;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
