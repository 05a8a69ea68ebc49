/*
 * Returns true for every long click, which marks it consumed so the view does no further
 * long-press handling.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

class PanelLongClickConsumer implements View.OnLongClickListener
{
    final EditPanelsView panels;

    PanelLongClickConsumer(EditPanelsView panels)
    {
        this.panels = panels;
    }

    @Override
    public boolean onLongClick(View v)
    {
        return true;
    }
}
