/*
 * Runs the app end to end against a local quote server: it points the saved server address at that
 * server, logs in with a stored demo account, and walks from the stock market page through an
 * index group and a watch-list row to the stock's news tab and one article. Each screen is built
 * from the Intent that the screen before it started, so the steps must run in this order. Answers
 * from the server arrive asynchronously, so every check that depends on them polls through
 * waitFor. Login and server are torn down in finally.
 */
package com.quadetec.android.quadetec.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.viewpager.QuotationWatchListActivity;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The news page of a watched stock's tabs lists that stock's headlines from the server; a headline shows its related symbols. */
@RunWith(RobolectricTestRunner.class)
public class SymbolNewsTest {

	@Test
	public void newsPageListsTheStocksHeadlines() throws Exception {
		// The port the server actually listens on is read back from server.port and written into
		// the preference below.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// commit() writes synchronously, so the address is stored before the home activity is
			// built at the next steps.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Waits for both the login and the arrival of TSMC's security record, since adding it
			// to the watch list below uses that code.
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("2330:TW")));

			PortfolioManager.addSymbol("2330:TW", true); // TSMC is on the watch list
			StockQuotationActivity quotes = Robolectric.buildActivity(StockQuotationActivity.class, MainPages.reach(home, MenuFunction.Stocks_market)).setup().get(); // a swipe to the stock page: its market quotes cell
			assertTrue(waitFor(() -> !Sector.getSelectedCodes().isEmpty())); // the index group's members arrive
			MainPages.click(quotes.findViewById(ViewIds.onMarket)); // "listed" again shows them
			// Runs the work the click posted, so the list below holds the index group's rows
			// before item 0 is clicked.
			ShadowLooper.idleMainLooper();
			ListView index = (ListView) quotes.findViewById(ViewIds.mlistview);
			MainPages.clickItem(index, 0);
			QuotationWatchListActivity sector = Robolectric.buildActivity(QuotationWatchListActivity.class,
					shadowOf(quotes).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) sector.findViewById(ViewIds.mlistview);
			// Three rows must arrive before index 2 exists to be clicked.
			assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3));

			// the TSMC row opens the stock tabs (FragmentTabActivity) on TSMC
			MainPages.clickItem(rows, 2);
			FragmentTabActivity tabs = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(sector).getNextStartedActivity()).setup().get();
			View newsTab = tabs.findViewById(ViewIds.news);
			tabs.findViewById(ViewIds.hsView).scrollTo(newsTab.getLeft(), 0); // the tab bar swiped to its news tab
			MainPages.click(newsTab);
			ShadowLooper.idleMainLooper();
			ListView news = (ListView) tabs.findViewById(ViewIds.newsCommodity_ListView01);
			// The null checks keep the poll from throwing while the tab's list or its adapter is
			// not yet created.
			assertTrue(waitFor(() -> news != null && news.getAdapter() != null && news.getAdapter().getCount() == 2));
			// Row 0 is built straight from the adapter, so the check does not depend on the
			// ListView having laid out its children.
			TextView title = (TextView) news.getAdapter().getView(0, null, news).findViewById(ViewIds.newsTitles_TextView01);
			assertTrue(title.getText().toString().startsWith("TSMC (2330) headline "));

			// the headline opens its article with the related symbols the server names (query/news.cgi): TSMC first
			MainPages.clickItem(news, 0);
			NewsContent article = Robolectric.buildActivity(NewsContent.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
			LinearLayout related = (LinearLayout) article.findViewById(ViewIds.linearlayout2);
			assertTrue(waitFor(() -> related.getChildCount() == 3));
			assertEquals("TSMC", ((TextView) related.getChildAt(0)).getText().toString());
			assertEquals("Hon Hai", ((TextView) related.getChildAt(1)).getText().toString());
			// and its body, which the server sends for the headline's serial
			String headline = title.getText().toString().replaceAll("^TSMC \\(2330\\) headline (\\d+):.*$", "$1");
			WebView body = (WebView) article.findViewById(ViewIds.webview);
			// The body is read from the last loadDataWithBaseURL call on the WebView; it stays
			// null until the server's reply is loaded.
			assertTrue(waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
					&& shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Article " + headline + " of TSMC (2330).")));
		} finally {
			// Runs even when an assertion fails. It ends the session before the server it talks to
			// is closed.
			Client.logout();
			server.close();
		}
	}

	/**
	 * Polls at most 300 times with 100 ms sleeps, about 30 seconds in all. Each try first drains
	 * the main looper so posted UI updates land, and only then tests the condition. Returns false
	 * on timeout, so the caller's assertTrue fails.
	 */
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
