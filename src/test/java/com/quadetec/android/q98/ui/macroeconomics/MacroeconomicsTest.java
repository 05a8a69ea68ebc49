package com.quadetec.android.q98.ui.macroeconomics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.resources.ViewIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the Taiwan entry lists the index groups and their latest values; an index opens its table of months. */
@RunWith(RobolectricTestRunner.class)
public class MacroeconomicsTest {

	@Test
	public void browsesTaiwanGroupsAndOpensAnIndex() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		Client.setServerAddress("127.0.0.1", 1);
		for (String file : new String[] { "macroeconomics_meta.xml", "macroeconomics_snapshot_101.xml",
				"macroeconomics_historical_data_TW_LEAD.xml", "macroeconomics_historical_data_TW_SIGNAL.xml" })
			Files.copy(Paths.get("src/main/assets", file), context.getFileStreamPath(file).toPath(), StandardCopyOption.REPLACE_EXISTING);

		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Q98MenuConfig.launchItem(home, MenuFunction.Macroeconomic_tw);
		ActivityMacroeconomics macro = Robolectric
				.buildActivity(ActivityMacroeconomics.class, shadowOf(home).getNextStartedActivity()).setup().get();

		LinearLayout groups = (LinearLayout) macro.findViewById(ViewIds.scroll_linerlayout);
		assertEquals(2, groups.getChildCount());
		assertEquals("景氣指標", ((Button) groups.getChildAt(0)).getText().toString());
		ListView indexes = (ListView) macro.findViewById(ViewIds.listView_index);
		assertEquals(2, indexes.getAdapter().getCount());

		indexes.performItemClick(indexes.getAdapter().getView(0, null, indexes), 0, 0);
		assertEquals("領先指標", ((Button) macro.findViewById(ViewIds.kind_of_index)).getText().toString());
		assertEquals("2026-10", ((TextView) macro.findViewById(ViewIds.date_data1)).getText().toString());
		assertEquals("2026-09", ((TextView) macro.findViewById(ViewIds.date_data2)).getText().toString());
	}
}
