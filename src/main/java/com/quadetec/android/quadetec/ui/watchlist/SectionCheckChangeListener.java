/*
 * Keeps KpiMetrics.ki, the shared collection of chosen section numbers, in step with one check
 * box. Checking adds the number once. Unchecking removes it, except that 22, 23 and 24 are removed
 * only while their toggle is 1.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.CompoundButton;

public class SectionCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final KpiMetrics owner;
	int section;

	public SectionCheckChangeListener(KpiMetrics kpiConditionView, int section) {
		this.owner = kpiConditionView;
		this.section = section;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The contains check prevents duplicates; for example, checking section 5 twice leaves a
		// single 5.
		if (isChecked && !KpiMetrics.ki.contains(section)) {
			KpiMetrics.ki.add(Integer.valueOf(section));
		} else if (!isChecked) {
			if ((section == 22 && KpiMetrics.toggle22 == 1)
					|| (section == 23 && KpiMetrics.toggle23 == 1)
					|| (section == 24 && KpiMetrics.toggle24 == 1)) {

				// Boxing selects remove(Object), so the number itself is removed rather than an
				// element at that position.
				KpiMetrics.ki.remove(Integer.valueOf(section));
			} else if (section != 22 && section != 23 && section != 24) {
				KpiMetrics.ki.remove(Integer.valueOf(section));

			}
		}

	}

}
