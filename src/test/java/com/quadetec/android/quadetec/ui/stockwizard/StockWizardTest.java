package com.quadetec.android.quadetec.ui.stockwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.xmlschema.WizardDataLoader;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Stock wizard: pick a condition of the server's first group, search the listed market, see the result grid. */
@RunWith(RobolectricTestRunner.class)
public class StockWizardTest {

	@Test
	public void chosenConditionIsSearchedOnTheServerAndFillsTheGrid() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// an edition that doesn't ask the server for the condition catalogue (Q98_K_TW) opens the wizard on the bundled one
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			Activity start = Robolectric.buildActivity(Quadetec.class).setup().get();
			StockWizardActivity bundled = Robolectric.buildActivity(StockWizardActivity.class, MainPages.reach(start, MenuFunction.Stock_Wizard)).setup().get(); // a swipe to the stock market page: its wizard cell
			assertEquals(2, ((ListView) bundled.findViewById(ViewIds.wizard_itemsListView)).getAdapter().getCount());
			Quadetec.setProduct("QUADETEC_APP"); // the edition that loads the wizard's condition catalogue after login
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			// the condition catalogue arrives from the server after login
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650) && !WizardDataLoader.getGroups().isEmpty()));

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get(); // this edition's main screen
			StockWizardActivity wizard = Robolectric.buildActivity(StockWizardActivity.class, MainPages.reach(home, MenuFunction.Stock_Wizard)).setup().get(); // two taps on next to the analysis page: its wizard cell
			ListView items = (ListView) wizard.findViewById(ViewIds.wizard_itemsListView);
			assertEquals(2, items.getAdapter().getCount()); // group "技術面": above / below the average
			ShadowLooper.idleMainLooper(); // its rows laid out
			View row = items.getChildAt(0); // the row shown
			assertEquals("收盤價高於均線", ((TextView) row.findViewById(ViewIds.wizard_itemTextView)).getText().toString());
			MainPages.click(row.findViewById(ViewIds.item_choosen)); // close above its 5-day average

			MainPages.click(wizard.findViewById(ViewIds.condition_Button)); // the conditions' step
			ShadowLooper.idleMainLooper();
			MainPages.click(wizard.findViewById(ViewIds.wizard_SearchBtn)); // on the listed market (集中市場)
			ListView grid = (ListView) wizard.findViewById(ViewIds.wizard_resultListView);
			assertTrue(waitFor(() -> StockWizardView.displayItems != null && grid.getAdapter().getCount() > 0));
			assertEquals(2, grid.getAdapter().getCount()); // 2330 and 0050 close above their 5-day averages, 2317 below
			View hit = grid.getAdapter().getView(0, null, grid);
			assertEquals("TSMC", ((TextView) hit.findViewById(ViewIds.wizard_ResultTextView01)).getText().toString());
			assertEquals("585.00", ((TextView) hit.findViewById(ViewIds.wizard_ResultTextView02)).getText().toString());
			assertEquals("均價", ((TextView) wizard.findViewById(ViewIds.wizard_ResultTextView05)).getText().toString());
			assertEquals("564.08", ((TextView) hit.findViewById(ViewIds.wizard_ResultTextView05)).getText().toString()); // its 5-day average
			ShadowLooper.idleMainLooper(); // the rows laid out: each as high as a finger's tap (40dp)
			assertEquals(40, grid.getChildAt(0).getHeight());
			assertEquals("Taiwan 50 ETF", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(ViewIds.wizard_ResultTextView01)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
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
