package com.quadetec.android.quadetec.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The RSS news page lists the feeds the server names, one button per feed sector, the titles fetched from the feed; an item opens its link. */
@RunWith(RobolectricTestRunner.class)
public class RssFeedTest {

	@Test
	public void rssPageListsTheFeedTitles() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(594)));

			MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(home, MenuFunction.News_RssNews)).setup().get(); // three swipes to the news page: its RSS news cell
			// the feed list (query/rss_news.cgi) names the two news sectors: a button each
			LinearLayout sectors = (LinearLayout) news.findViewById(ViewIds.area);
			assertTrue(waitFor(() -> sectors.getChildCount() == 2));
			assertEquals("General news", ((TextView) sectors.getChildAt(0)).getText().toString());
			assertEquals("Financial analysis", ((TextView) sectors.getChildAt(1)).getText().toString());

			// the first feed's items (/rss/594): one per stock
			ListView titles = (ListView) news.findViewById(ViewIds.lv_newsconnect);
			assertTrue(waitFor(() -> titles.getAdapter().getCount() == 3));
			Map item = (Map) MainNewsActivity.newsItems.get(0);
			assertEquals("true", item.get("isRss"));
			assertEquals("General news: TSMC (2330) reference 585.00", item.get("title"));

			// an item opens its article page at the item's link
			MainPages.clickItem(titles, 0);
			NewsContent article = Robolectric.buildActivity(NewsContent.class, shadowOf(news).getNextStartedActivity()).setup().get();
			assertTrue(((String) item.get("link")).endsWith("/rss/594/2330"));
			assertEquals(item.get("link"), shadowOf((WebView) article.findViewById(ViewIds.webview)).getLastLoadedUrl());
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
