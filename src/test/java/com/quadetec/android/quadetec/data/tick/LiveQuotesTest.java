/*
 * Checks live quotes end to end against a QuoteServer on a free port. After login it polls until
 * 2330:TW and 2317:TW are in the symbol store. It then registers a StockRecord item listener that
 * records a symbol only when its last price, reference close and order book are all present. Both
 * symbols are added to the current portfolio, and the test polls again until both have been
 * recorded. The main looper is idled on every pass so posted work can run.
 */
package com.quadetec.android.quadetec.data.tick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Two symbols added to the watch list after login get live prices and order books through the StockRecord listener. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuotesTest {

	@Test
	public void watchedSymbolsReceiveTicksAndOrderBooks() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, so the server address is stored before the activity
			// is built and logs in.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Robolectric.buildActivity(Quadetec.class).setup();
			// the symbols arrive with the members of the sector list's first sector, after the list itself
			for (int i = 0; i < 300 && !(Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")
					&& CommodityData.securitiesStore.contains("2317:TW")); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}

			Map<String, StockRecord> updated = new ConcurrentHashMap<>();
			// The map is concurrent since the listener may be called off the test thread. A tick
			// without an order book does not count, so the wait ends only on complete records.
			StockRecord.setItemListener(entry -> {
				if (entry.quoteHolder.lastPrice > 0 && entry.quoteHolder.refClose > 0 && entry.quoteHolder.dataObjectA instanceof OrderBook)
					updated.put(entry.getExchange() + ":" + entry.getCode(), entry.quoteHolder);
			});
			PortfolioManager.getCurrentPortfolio().addItem("2330:TW");
			PortfolioManager.getCurrentPortfolio().addItem("2317:TW");
			// Bounded to 300 passes of 100 ms (about 30 s); the assertion after the loop reports a
			// timeout.
			for (int i = 0; i < 300 && !(updated.containsKey("2330:TW") && updated.containsKey("2317:TW")); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}

			assertTrue(updated.containsKey("2330:TW") && updated.containsKey("2317:TW"));
			StockRecord tsmc = updated.get("2330:TW");
			// The reference close must be exactly 585. The last price only has to stay within 20
			// of it.
			assertEquals(585.0f, tsmc.refClose, 0.001f);
			assertTrue(Math.abs(tsmc.lastPrice - 585.0f) < 20);
			OrderBook book = (OrderBook) tsmc.dataObjectA;
			assertTrue(book.getBidPrice() > 0 && book.getAskPrice() > book.getBidPrice());
			assertEquals(2, book.getBids().size());
		} finally {
			Client.logout();
			server.close();
		}
	}
}
