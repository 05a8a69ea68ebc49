/*
 * Routes taps on EquationEditorFragment2's store button to owner.saveIfConfirmed(); the listener
 * keeps no state besides that owner.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class StoreClickListener implements View.OnClickListener
{
    final EquationEditorFragment2 owner;

    StoreClickListener(EquationEditorFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.saveIfConfirmed();
    }
}
