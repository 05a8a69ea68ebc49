/*
 * Redraws all three slot wheels whenever any wheel's value changes, except while a scroll has set
 * stopped. In that case WheelScrollListener refreshes them when the scroll ends.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.resources.ViewIds;

class WheelChangeListener implements OnWheelChangedListener
{
    final SlotMachineActivity host;
    
    WheelChangeListener(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!host.stopped) {
			host.findWheel(ViewIds.slot_1).refresh();
			host.findWheel(ViewIds.slot_2).refresh();
			host.findWheel(ViewIds.slot_3).refresh();
		}
	}
}
