/*
 * A Refreshable whose onRefresh ignores every call; both editor fragments install it through
 * setOnEditLiser.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

/** do nothing */
public class EmptyEditPanelListener implements Refreshable
{
    final EquationEditorFragment owner;

    public EmptyEditPanelListener(EquationEditorFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh()
    {
    // nothing to do.
    }
}
