/*
 * Shows or hides the menu frame's progress indicator, depending on the flag given at construction.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.ui.Q98.menu.MenuFrameFragment;

class MenuUpdateTask implements Runnable
{
	private final boolean show;

	MenuUpdateTask(boolean show)
	{
		this.show = show;
	}

	@Override
	public void run()
	{
		if (show)
		{
			MenuFrameFragment.showProgress();
		}
		else
		{
			MenuFrameFragment.hideProgress();
		}
	}
}
