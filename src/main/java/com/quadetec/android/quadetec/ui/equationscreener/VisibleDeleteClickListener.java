/*
 * Sends taps on EquationEditVisibleFragment's delete button to owner.deleteAtFocus(); that button
 * starts hidden and is shown when edit mode 1 is set.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class VisibleDeleteClickListener implements View.OnClickListener
{
    final EquationEditVisibleFragment owner;

    VisibleDeleteClickListener(
        EquationEditVisibleFragment owner
    )
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.deleteAtFocus();
    }
}
