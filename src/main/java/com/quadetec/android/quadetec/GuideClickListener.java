/*
 * Opens a new ActionPlanDialog on the fragment's activity for each click; BaseFragment2 exposes
 * one instance as clickListener.
 */
package com.quadetec.android.quadetec;

import android.view.View;

import com.quadetec.android.q98.share.ActionPlanDialog;

class GuideClickListener implements android.view.View.OnClickListener {
    final BaseFragment2 fragment;

    GuideClickListener(BaseFragment2 fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        (new ActionPlanDialog(fragment.getActivity())).show();
    }
}
