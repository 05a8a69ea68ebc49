package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuPage;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** The KPI screen, opened by a new user, searches the central market on a checked condition, lists the stand-in's hits and a tap on the condition's column sorts them by it. */
@RunWith(RobolectricTestRunner.class)
public class KpiScreenTest {

	@Test
	public void searchesAndSortsByTheCondition() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // the edition whose main screen lists the KPI entry (page 2)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			MainPages.open(home, MenuPage.quadetec_analysis, MenuFunction.KPI); // next, next: the analysis page's KPI cell
			KpiActivity screen = Robolectric.buildActivity(KpiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			MainPages.click(screen.findViewById(ViewIds.profit_bt)); // opens the profit section's own conditions
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.manage_bt)); // and the management section's
			// on the default screen: the last section's last field, below the screen's bottom, is scrolled to and takes focus
			assertTrue(screen.findViewById(ViewIds.manage_high8).requestFocus());
			// a new user (nothing saved): the low bound is typed and left for the high one, whose shipped text is kept
			EditText low = (EditText) screen.findViewById(ViewIds.profit_low1);
			EditText high = (EditText) screen.findViewById(ViewIds.profit_high1);
			assertTrue(low.requestFocus());
			low.setText("10.5"); // a decimal, which the field takes, is refused on leaving it: the bound keeps its text
			assertTrue(high.requestFocus());
			assertEquals("0", low.getText().toString());
			assertTrue(low.requestFocus());
			low.setText("10");
			assertTrue(high.requestFocus()); // the low bound's check runs on leaving it
			MainPages.clickScrolledTo(screen.findViewById(ViewIds.profit_cb1)); // an open section's condition is searched (FilterPanelsClickListener)
			MainPages.click(screen.findViewById(ViewIds.search_button));

			ListView list = (ListView) screen.findViewById(ViewIds.KPIresult_ListView_new);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 3)); // the central market's three stocks, in data order
			assertEquals("TSMC", cell(list, 0, ViewIds.kpi_result_tv1));
			assertEquals("Hon Hai", cell(list, 1, ViewIds.kpi_result_tv1));

			MainPages.click(KpiActivity.kpiContainer.findViewById(ViewIds.kpi_result_tv3)); // the condition's column
			ShadowLooper.idleMainLooper();
			assertEquals("Hon Hai", cell(list, 2, ViewIds.kpi_result_tv1));
			assertEquals("Taiwan 50 ETF", cell(list, 1, ViewIds.kpi_result_tv1));
			assertEquals("100", cell(list, 0, ViewIds.kpi_result_tv3)); // TSMC: the highest price, score 100

			MainPages.click(KpiActivity.conditionButton); // back: a decimal bound, saved as typed when the tab is left, is shown again
			EditText again = (EditText) screen.findViewById(ViewIds.profit_low1);
			assertTrue(again.requestFocus());
			again.setText("10.5");
			MainPages.click(KpiActivity.resultButton);
			MainPages.click(KpiActivity.conditionButton);
			assertEquals("10.5", ((EditText) screen.findViewById(ViewIds.profit_low1)).getText().toString());
			MainPages.click(screen.findViewById(ViewIds.search_button)); // and the search asks for a number
			assertEquals("請輸入數值!!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
