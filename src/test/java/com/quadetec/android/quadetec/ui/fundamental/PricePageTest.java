package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 4 (issue 7): a stock's price page lists the branches that bought and sold it at one price, from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class PricePageTest {

	@Test
	public void pricePageListsTheBranchesAtThePrice() throws Exception {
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
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));
			// the branch table the rows' names come from arrives with the login
			assertTrue(waitFor(() -> BrokerBranchCache.getByCode("9800") != null));
			PortfolioManager.portfolios.get(0).addItem("2330:TW");
			PortfolioManager.setCurrentSymbol("2330:TW");
			PortfolioEntry tsmc = (PortfolioEntry) PortfolioManager.symbolCache.get("2330:TW");
			assertTrue(waitFor(() -> tsmc.quoteHolder.getLastPrice() > 0)); // the page asks at the last price

			// "Price" (3:9): the branches that bought (left) and sold (right) TSMC at its last price today
			Intent intent = new Intent(context, FragmentTabActivity.class).putExtra("Location", "3:9");
			Activity page = Robolectric.buildActivity(FragmentTabActivity.class, intent).setup().get();
			TextView price = (TextView) page.findViewById(ViewIds.priceText);
			ListView rows = (ListView) page.findViewById(ViewIds.FA_ListView);
			assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
			assertTrue(price.getText().toString().matches("[1-9][\\d.]*"));
			View row = rows.getAdapter().getView(0, null, rows);
			String buyer = ((TextView) row.findViewById(ViewIds.fa_textview01)).getText().toString();
			String bought = ((TextView) row.findViewById(ViewIds.fa_textview02)).getText().toString();
			assertTrue(buyer, buyer.matches("(元大|凱基|合庫).*"));
			assertTrue(bought, bought.matches("\\+[1-9]\\d*"));
		} finally {
			Client.logout();
			server.close();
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
