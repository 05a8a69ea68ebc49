/*
 * Routes clicks on the slot-machine screen. The long and short buttons pick a mode and restart the
 * spin, and the four result rows open a detail screen for their symbol. Every action reads or
 * writes fields of the SlotMachineActivity passed in, so that activity must already have filled
 * longSymbols and the symbol text views.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

class ButtonClickListener implements View.OnClickListener
{
    /**
     * Activity whose mode flags, symbol list and views this listener reads and changes.
     */
    final SlotMachineActivity host;
    
    ButtonClickListener(SlotMachineActivity slotmachineactivity) {
		super();
		host = slotmachineactivity;
	}

	@Override
    public void onClick(View view) {
		Bundle params = new Bundle();
		if (view.getId() == ViewIds.longbtn) {
			// stopped is true while a wheel is scrolling, so mode changes are ignored mid-spin.
			if (!host.stopped) {
				// longMode decides which history SlotTouchListener copies into longSymbols on the
				// next touch.
				host.longMode = true;
				host.scheduleDelayedStart(0);
			}
		} else if (view.getId() == ViewIds.shortbtn) {
			if (!host.stopped) {
				host.longMode = false;
				host.scheduleDelayedStart(0);
			}
		} else if (view.getId() == ViewIds.click_rl1) {
			// A row opens only while its text is visible, and a hidden row ignores the click. Row
			// n uses index n-1 of longSymbols, so click_rl3 opens longSymbols.get(2).
			if (host.symbolText1.getVisibility() == View.VISIBLE) {
				String symbol = (String) host.longSymbols.get(0);
				params.putString("Id", symbol);
				// The symbol is recorded in PortfolioManager as well as passed in the "Id" extra,
				// before the activity starts.
				PortfolioManager.setCurrentSymbol(symbol);
				params.putString("Location", "1:0");
				params.putString(SlotMachineActivity.prefsName, SlotMachineActivity.prefsName);
				host.activity.startActivity(new Intent(host.activity,
						FragmentTabActivity.class).putExtras(params));
			}
		} else if (view.getId() == ViewIds.click_rl2) {
			// The same extras are built for all four rows; only the index into longSymbols and the
			// text view checked differ.
			if (host.symbolText2.getVisibility() == View.VISIBLE) {
				String symbol = (String) host.longSymbols.get(1);
				params.putString("Id", symbol);
				PortfolioManager.setCurrentSymbol(symbol);
				params.putString("Location", "1:0");
				params.putString(SlotMachineActivity.prefsName, SlotMachineActivity.prefsName);
				host.activity.startActivity(new Intent(host.activity,
						FragmentTabActivity.class).putExtras(params));
			}
		} else if (view.getId() == ViewIds.click_rl3) {
			if (host.symbolText3.getVisibility() == View.VISIBLE) {
				String symbol = (String) host.longSymbols.get(2);
				params.putString("Id", symbol);
				PortfolioManager.setCurrentSymbol(symbol);
				params.putString("Location", "1:0");
				params.putString(SlotMachineActivity.prefsName, SlotMachineActivity.prefsName);
				host.activity.startActivity(new Intent(host.activity,
						FragmentTabActivity.class).putExtras(params));
			}
		} else if (view.getId() == ViewIds.click_rl4) {
			if (host.symbolText4.getVisibility() == View.VISIBLE) {
				String symbol = (String) host.longSymbols.get(3);
				params.putString("Id", symbol);
				PortfolioManager.setCurrentSymbol(symbol);
				params.putString("Location", "1:0");
				params.putString(SlotMachineActivity.prefsName, SlotMachineActivity.prefsName);
				host.activity.startActivity(new Intent(host.activity,
						FragmentTabActivity.class).putExtras(params));
			}
		}
	}
}
