/*
 * Toggles the static bull/bear divergence mode when the mode button is clicked and restyles that
 * button to match. Every click, whatever view it comes from, ends with a new adapter that reloads
 * from DivergenceData and is attached to the fragment's list.
 */
package com.quadetec.android.quadetec.ui.divergence;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class BullToggleListener implements View.OnClickListener{
	final DivergenceFragment fragment;
	
	
	BullToggleListener(DivergenceFragment fragment) {
		this.fragment = fragment;
	}
	@Override
		public void onClick(View v) {
			if (v.getId() == ViewIds.bt_bull) {
				// bullMode is static, so the new value outlives this fragment and
				// onActivityCreated reapplies the same styling from it.
				DivergenceFragment.bullMode = !DivergenceFragment.bullMode;
				if (DivergenceFragment.bullMode) {
					fragment.bullButton.setBackground(fragment.getResources().getDrawable(DrawableRes.button_g));
					fragment.bullButton.setText(fragment.getResources().getString(ResourceIds2.divergence_bull_divergence));
				} else {
					fragment.bullButton.setBackground(fragment.getResources().getDrawable(DrawableRes.button_h));	
					fragment.bullButton.setText(fragment.getResources().getString(ResourceIds2.divergence_bear_divergence));	
				}
			}
			// This sits outside the id check, and reload refills the shared static list before
			// setAdapter, so the list redraws from fresh data.
			fragment.adapter = new DivergenceAdapter(fragment.attachedActivity);
			fragment.adapter.reload();
			fragment.listView.setAdapter(fragment.adapter);
			}

}
