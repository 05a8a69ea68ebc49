package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;

import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;

/**
 * Click listener that passes the click on to the main value view
 * unless trend compare is enabled.
 */
class ConsultancyMainValueClickListener implements View.OnClickListener
{
    final ConsultancyMainValueView view;

    ConsultancyMainValueClickListener(ConsultancyMainValueView view)
    {
        this.view = view;
    }

	@Override
	public void onClick(View v) {
		// The static flag is read per click, so enabling trend compare disables clicks at once.
		if (!ConsultancyTabFragment.trendCompareEnabled) {
			this.view.showIndicatorDialog();
		}
	}
}
