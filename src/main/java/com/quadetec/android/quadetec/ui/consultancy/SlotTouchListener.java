/*
 * On any touch while the wheels are idle, this loads the current mode's history into longSymbols,
 * advances the symbol and rebuilds all three wheels.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.view.MotionEvent;
import android.view.View;

import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

class SlotTouchListener implements View.OnTouchListener
{
    final SlotMachineActivity host;
    
    SlotTouchListener(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public boolean onTouch(View view, MotionEvent motionevent) {
		if (!host.stopped) {
			// A new list is built from the history, so a later clear of longSymbols in
			// SearchResultCallback leaves the history intact.
			if (host.longMode)
				host.longSymbols = new ArrayList(
						host.longHistory);
			else
				host.longSymbols = new ArrayList(
						host.shortHistory);
			host.advanceSymbol();
			host.setupWheel(ViewIds.slot_1);
			host.setupWheel(ViewIds.slot_2);
			host.setupWheel(ViewIds.slot_3);
		}
		// Returning true consumes every touch, including those ignored while a wheel scrolls.
		return true;
	}
}
