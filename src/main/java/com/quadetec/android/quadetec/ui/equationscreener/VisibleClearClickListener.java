/*
 * Sends taps on EquationEditVisibleFragment's clear button to owner.confirmClear(); that button
 * starts hidden and is shown when edit mode 1 is set.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class VisibleClearClickListener implements View.OnClickListener
{
    final EquationEditVisibleFragment owner;

    VisibleClearClickListener(
        EquationEditVisibleFragment owner
    )
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        owner.confirmClear();
    }
}
