package com.quadetec.android.quadetec.data.portfolio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Watch-list groups sync with the quote server: a listed symbol goes live, one the server no longer lists leaves its group and the database. */
@RunWith(RobolectricTestRunner.class)
public class WatchGroupSyncTest {

	@Test
	public void theServerKeepsListedSymbolsLiveAndDropsAGoneOne() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// 1101:TW is still in the app's symbol store (from an earlier symbol list) but the server no longer lists it
			CommodityData.beginCommodityInsert();
			CommodityData.insertCommodity(new CommodityData(0, "1101", ProductType.Stock, "TW", "Delisted Co", 0, 0));
			CommodityData.endCommodityInsert();

			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.portfolios.get(1).addItem("1101:TW");

			StockRecord quote = PortfolioManager.symbolCache.get("2330:TW").quoteHolder;
			assertTrue(waitFor(() -> quote.getLastPrice() > 0)); // subscribed: the stand-in's ticks arrive
			// the server's answer marks it gone: handed to the watch list's notice (or queued for it) and removed
			assertTrue(waitFor(() -> PortfolioManager.queuedSymbols.contains("1101:TW") || !CommodityData.securitiesStore.contains("1101:TW")));
			assertTrue(!PortfolioManager.portfolios.get(1).items.contains("1101:TW"));
			assertEquals(0, rows("1101:TW"));
			assertEquals(1, rows("2330:TW"));
			assertTrue(PortfolioManager.portfolios.get(0).items.contains("2330:TW"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static long rows(String symbol) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("portfolio.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "itemsOfPortfolio", "itemId = ?", new String[] { symbol });
		} finally {
			db.close();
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
