package com.quadetec.android.q98.ui.otc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the menu opens the emerging-stock calendar; its lists come from the calendar file, and a row tap opens the stock. */
@RunWith(RobolectricTestRunner.class)
public class EmergingOtcCalendarTest {

	@Test
	public void listsTheCalendarAndOpensTheTappedStock() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		// Any query goes to this machine (nothing listens there).
		Client.setServerAddress("127.0.0.1", 1);
		// The calendar as last downloaded (the bundled sample data).
		Files.copy(Paths.get("src/main/assets/emg_calander.xml"), context.getFileStreamPath("emg_calander.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);

		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Q98MenuConfig.launchItem(home, MenuFunction.Emerging_OtcCalendar);
		Intent started = shadowOf(home).getNextStartedActivity();
		ActivityEmergingOtcCalendar calendar = Robolectric.buildActivity(ActivityEmergingOtcCalendar.class, started).setup().get();

		ListView list = (ListView) calendar.findViewById(ViewIds.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		// Spaces are stripped from every field; name, capital, sector, register date, brokers, price.
		assertEquals("6902乙晶片", text(row, ViewIds.textView2));
		assertEquals("2026/11/16", text(row, ViewIds.textView5));
		assertEquals("丙證券", text(row, ViewIds.textView6));
		assertEquals("41.0", text(row, ViewIds.textView7));

		list.performItemClick(row, 1, 1);
		assertEquals(FragmentTabActivity.class.getName(), shadowOf(calendar).getNextStartedActivity().getComponent().getClassName());
		assertEquals("6902:TW", PortfolioManager.getCurrentSymbol());

		calendar.findViewById(ViewIds.app_reject_btn).performClick();
		list = (ListView) calendar.findViewById(ViewIds.listView1);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("上市", text(row, ViewIds.textView5));
		assertEquals("獲利未達標準", text(row, ViewIds.textView6));
		assertEquals("2026/10/30", text(row, ViewIds.textView8));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
