/*
 * Listener placed in EditPanelsView's JavaScript bridge, keeping a reference to that view.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

class PanelTouchHandler implements Listener
{
	final EditPanelsView panel;

	PanelTouchHandler(EditPanelsView panel)
	{
		this.panel = panel;
	}

}
