package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.resources.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test setup, no test: the user's taps from the started main screen (Quadetec) to an item of the order menu: the home page's order
 * button opens the order menu (stockmenuActivity on the Order page), whose grid lists the broker's order items; the
 * item's cell is tapped. Returns the order menu, which started the item's page.
 */
public final class OrderMenu {

	public static stockmenuActivity open(Quadetec start, MenuFunction item) {
		start.findViewById(ViewIds.ib_order).performClick();
		Intent toMenu = shadowOf(start).getNextStartedActivity();
		assertEquals(stockmenuActivity.class.getName(), toMenu.getComponent().getClassName());
		stockmenuActivity menu = Robolectric.buildActivity(stockmenuActivity.class, toMenu).setup().get();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) menu.findViewById(ViewIds.q98_grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getItem(i) == item) {
				grid.performItemClick(null, i, i);
				return menu;
			}
		throw new AssertionError(item + " is not on the order menu");
	}

	private OrderMenu() {
	}
}
