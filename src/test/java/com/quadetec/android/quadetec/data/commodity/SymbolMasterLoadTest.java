/*
 * Logs the launcher into a local QuoteServer and checks the downloaded symbol master in memory and
 * on disk. The wait covers login, sector 650 and the 2330:TW symbol together, since the members of
 * a sector are requested only after the sector list arrives. The test then checks sector names and
 * market ids in Sector.sectorsById, and reopens sector.db and commodity.db read-only to count the
 * stored rows and compare the list version.
 */
package com.quadetec.android.quadetec.data.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Logging in from the launcher loads the stand-in's markets, sectors and their symbols into the local databases. */
@RunWith(RobolectricTestRunner.class)
public class SymbolMasterLoadTest {

	@Test
	public void loginLoadsSectorsAndSymbols() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();

			// the sector list, then the members of its first sector (asked for after the list)
			for (int i = 0; i < 300 && !(Client.isLoggedIn() && Sector.sectorsById.containsKey(650)
					&& CommodityData.securitiesStore.contains("2330:TW")); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertEquals("Semiconductor", Sector.sectorsById.get(2).getDisplayName());
			assertEquals(1, Sector.sectorsById.get(1).getCategory().getMarketId());

			// The file is opened read-only straight from its database path and closed before
			// commodity.db is opened.
			SQLiteDatabase sectors = SQLiteDatabase.openDatabase(context.getDatabasePath("sector.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
			// Each of the five ids in the IN list must match a row, so a count of 5 means none of
			// them is missing.
			assertEquals(5, DatabaseUtils.queryNumEntries(sectors, "sector_new", "_id IN (1, 2, 3, 4, 650)"));
			// the list version the app now holds is the server's, newer than the 33 it starts with
			assertTrue(DatabaseUtils.longForQuery(sectors, "SELECT date FROM dates WHERE _id = ?", new String[] { "sector_new" }) > 33);
			sectors.close();
			SQLiteDatabase symbols = SQLiteDatabase.openDatabase(context.getDatabasePath("commodity.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
			// The id column holds the symbol key in the same code:market form used for
			// CommodityData.securitiesStore.
			assertEquals(1, DatabaseUtils.queryNumEntries(symbols, "commodity", "id = ?", new String[] { "2330:TW" }));
			symbols.close();
		} finally {
			// Logging out before closing the server keeps a live session from carrying over into
			// the next test.
			Client.logout();
			server.close();
		}
	}
}
