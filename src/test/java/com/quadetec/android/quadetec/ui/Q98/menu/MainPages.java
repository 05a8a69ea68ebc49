package com.quadetec.android.quadetec.ui.Q98.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ViewContainer;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test setup, no test: the user's taps from the started main screen (Quadetec) of a Quadetec edition (QUADETEC_FS,
 * QUADETEC_APP) to an entry of its list pages (MenuView of MenuPage, after the home): the title frame's next button
 * pages to the entry's page, whose row shows the entry's cell, which is tapped. The next activity the main screen
 * started is the entry's.
 */
public final class MainPages {

	public static void open(Activity start, MenuPage page, MenuFunction item) {
		for (int i = 0; i <= page.ordinal(); i++)
			start.findViewById(ViewIds.imageButton2).performClick();
		ShadowLooper.idleMainLooper();
		ViewContainer pages = Quadetec.getViewContainer();
		assertEquals(page.ordinal() + 1, pages.getCurScreen());
		ListView rows = (ListView) pages.getChildAt(pages.getCurScreen()).findViewById(ViewIds.listView1);
		MenuFunction[][] groups = page.getItemGroups();
		for (int row = 0; row < groups.length; row++) {
			int slot = Arrays.asList(groups[row]).indexOf(item);
			if (slot < 0)
				continue;
			View cell = rows.getChildAt(row - rows.getFirstVisiblePosition())
					.findViewById(new int[] { ViewIds.icon1, ViewIds.icon2, ViewIds.icon3 }[slot]);
			assertEquals(item, cell.getTag());
			assertTrue(item + "'s cell is not shown", cell.isShown() && cell.getWidth() > 0 && cell.getHeight() > 0);
			assertNull(shadowOf(start).peekNextStartedActivity()); // so the next one started is the entry's
			cell.performClick();
			assertNotNull(item + " opened nothing", shadowOf(start).peekNextStartedActivity());
			return;
		}
		throw new AssertionError(item + " is not on " + page);
	}

	private MainPages() {
	}
}
