/*
 * Sends taps on EquationEditVisibleFragment's store button to owner.saveIfConfirmed(); that button
 * starts hidden and is shown in edit mode 1.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class VisibleStoreClickListener implements View.OnClickListener
{
    final EquationEditVisibleFragment owner;

    VisibleStoreClickListener(EquationEditVisibleFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.saveIfConfirmed();
    }
}
