package com.quadetec.android.quadetec.ui.futures;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the futures screen the menu opens shows the quote page of the first contract group. */
@RunWith(RobolectricTestRunner.class)
public class FuturesHostTest {

	@Test
	public void menuScreenOpensOnTheFirstFuturesGroup() {
		Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
		Sector.sectorsById = new HashMap<Integer, Sector>();
		Sector root = new Sector(900);
		root.setSecurityType(ProductType.Future);
		Sector group = new Sector(901);
		group.setParentId(900);
		group.setName("TX");
		Sector.sectorsById.put(900, root);
		Sector.sectorsById.put(901, group);

		FutureGroupActivity screen = Robolectric.buildActivity(FutureGroupActivity.class).setup().get();

		TextView subject = (TextView) screen.findViewById(ViewIds.btntitle);
		assertEquals("期貨-" + group.getDisplayName(), subject.getText().toString());
	}
}
