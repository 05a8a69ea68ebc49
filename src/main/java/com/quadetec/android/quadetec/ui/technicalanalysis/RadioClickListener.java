/*
 * Maps clicks on the three radio buttons to selectMode 0, 1 and 2 on the panel; clicks from any
 * other view are ignored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.resources.R;

class RadioClickListener implements View.OnClickListener
{
	final BranchFragment panel;

	RadioClickListener(BranchFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.radio01)
		{
			panel.selectMode(0);
		}
		else if (v.getId() == R.id.radio02)
		{
			panel.selectMode(1);
		}
		else if (v.getId() == R.id.radio03)
		{
			panel.selectMode(2);
		}
	}
}
