/*
 * Each click calls hideInfo on the cross-info view whatever its state, so repeated clicks leave it
 * hidden.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

/**
 * Click listener that hides the cross-info view.
 */
class ToggleClickListener implements View.OnClickListener
{
    final ConsultancyCrossInfoView view;

    ToggleClickListener(ConsultancyCrossInfoView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.hideInfo();
    }
}
