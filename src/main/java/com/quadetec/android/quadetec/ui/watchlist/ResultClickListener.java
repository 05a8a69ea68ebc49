/*
 * Finishes the picker when a result is tapped: it puts a target label and the grid settings into
 * the extras and returns them to the caller with RESULT_OK.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.view.View;

class ResultClickListener implements View.OnClickListener
{
	private final int position;
	final SubCategoryAdapter outer;

	ResultClickListener(SubCategoryAdapter outer, int position)
	{
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The level-3 label is always the spinner's item at index 1, whichever position was
		// tapped; the position is stored in gridMargin instead.
		outer.activity.level3Label = (String) outer.activity.level2Spinner.getItem(1);

		outer.activity.gridMargin = position;
		outer.activity.launchExtras.putString("target", outer.activity.level2Label + "-" + outer.activity.level3Label);
		// 儲存grid參數
		outer.activity.launchExtras.putInt("sp0", outer.activity.gridColumnCount);
		outer.activity.launchExtras.putInt("sp1", outer.activity.gridRowCount);
		outer.activity.launchExtras.putInt("sp2", outer.activity.gridPadding);
		outer.activity.launchExtras.putInt("sp3", outer.activity.gridSpacing);
		outer.activity.launchExtras.putInt("sp4", outer.activity.gridMargin);
		// Runs after every put, so the intent carries the target and all five grid values.
		outer.activity.launchIntent.putExtras(outer.activity.launchExtras);
		/** Set result and finish this Activity */
		outer.activity.setResult(Activity.RESULT_OK, outer.activity.launchIntent);
		outer.activity.finish();
	}

}
