/*
 * Routes taps on EquationEditorFragment2's clear button to owner.confirmClear(); the listener
 * keeps no state besides that owner.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
    final EquationEditorFragment2 owner;

    ClearClickListener(
        EquationEditorFragment2 owner
    )
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.confirmClear();
    }
}
