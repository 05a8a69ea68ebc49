package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: each entry of the order menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderMenuTest {

	@Test
	public void eachEntryOpensItsScreen() {
		Q98OrderMenueActivity menu = Robolectric.buildActivity(Q98OrderMenueActivity.class).setup().get();
		GridView grid = (GridView) menu.findViewById(ViewIds.gridview);
		String[] screens = { "TradeManagementActivity", "InventoryManagementActivity", "FinancialManagementActivity",
				"Q98AccountManagenentActivity", "SubscriptionActivity", "Q98PerformanceManagementActivity" };
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(Q98OrderMenueActivity.class.getPackage().getName() + "." + screens[i],
					started.getComponent().getClassName());
		}
	}
}
