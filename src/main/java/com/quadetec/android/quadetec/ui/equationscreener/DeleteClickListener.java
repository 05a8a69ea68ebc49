/*
 * Routes taps on EquationEditorFragment2's delete button to owner.deleteAtFocus(); the listener
 * keeps no state besides that owner.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final EquationEditorFragment2 owner;

    DeleteClickListener(
        EquationEditorFragment2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.deleteAtFocus();
    }
}
