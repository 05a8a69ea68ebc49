package com.quadetec.android.quadetec.ui.fundamental;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.quadetec.android.resources.ViewIds;

import org.robolectric.shadows.ShadowLooper;

/** Test setup, no test: the brokers' and branches' grids of the branch picker (stockerActivity). */
final class BranchPicker {

	/** The grid's shown button whose text ends with the given name (the grid scrolled to it), for a user's tap. */
	static Button button(GridView grid, String name) {
		ShadowLooper.idleMainLooper(); // the grid laid out
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Button b = (Button) grid.getAdapter().getView(i, null, grid).findViewById(ViewIds.FA_textview01);
			if (b.getText().toString().trim().endsWith(name)) {
				if (i < grid.getFirstVisiblePosition() || i > grid.getLastVisiblePosition()) {
					grid.setSelection(i);
					ShadowLooper.idleMainLooper();
				}
				View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
				return cell == null ? null : (Button) cell.findViewById(ViewIds.FA_textview01);
			}
		}
		throw new AssertionError("no " + name);
	}

	private BranchPicker() {
	}
}
