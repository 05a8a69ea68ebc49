/*
 * Marks the activity as stopped for the length of a wheel scroll, which blocks the buttons,
 * touches and per-change redraws. When the scroll finishes, it clears the flag, shows the symbol
 * text and refreshes all three wheels.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import com.quadetec.android.resources.ViewIds;

class WheelScrollListener implements OnWheelScrollListener
{
    final SlotMachineActivity host;
    
    WheelScrollListener(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public void onScrollingStarted(WheelView wheel) {
		host.stopped = true;
	}

	@Override
    public void onScrollingFinished(WheelView wheel) {
		host.stopped = false;
		host.showSymbolText();
		host.findWheel(ViewIds.slot_1).refresh();
		host.findWheel(ViewIds.slot_2).refresh();
		host.findWheel(ViewIds.slot_3).refresh();
	}
}
