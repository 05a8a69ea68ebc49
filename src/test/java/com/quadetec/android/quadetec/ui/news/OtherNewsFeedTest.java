/*
 * Checks the RSS path of the news centre against a local quote server. It installs a SAX factory
 * through the JAXP system property, logs in and waits for sector 595. It then reaches the news
 * page's RSS cell and long-presses its second sector button, expecting an intent whose source is
 * that sector's feed. Next it builds the feed list from that intent, waits for its three titles
 * and taps the first. The page it opens must load the feed path plus the stock code.
 * AndroidSaxParserFactory forwards to the JVM's built-in factory with namespaces turned on, so
 * parsing here reports local names as on a device; the finally block clears the property.
 */
package com.quadetec.android.quadetec.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.util.function.BooleanSupplier;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import quoteserver.QuoteServer;

/** A long press on an RSS sector opens its feed (OtherNewsTitles) with the feed's titles; a title opens its page (OtherNewsContent). */
@RunWith(RobolectricTestRunner.class)
public class OtherNewsFeedTest {

	@Test
	public void rssSectorFeedListsItsTitlesAndOpensOne() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		// A SAXParserFactory.newInstance call checks this system property first, so every factory
		// created during the test is AndroidSaxParserFactory.
		System.setProperty(SAX, AndroidSaxParserFactory.class.getName());
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Sector 595 is the one whose feed path is checked at 552, so the sector list must
			// hold it before the news page is built.
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(595)));

			MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(home, MenuFunction.News_RssNews)).setup().get(); // three swipes to the news page: its RSS news cell
			LinearLayout sectors = (LinearLayout) news.findViewById(ViewIds.area);
			// The sector buttons are added asynchronously; index 1 is the financial analysis
			// sector.
			assertTrue(waitFor(() -> sectors.getChildCount() == 2));
			assertEquals("Financial analysis", ((TextView) sectors.getChildAt(1)).getText().toString());
			// longClick's result tells whether a listener consumed the press; false would mean no
			// feed was opened.
			assertTrue(MainPages.longClick(sectors.getChildAt(1)));

			Intent open = shadowOf(news).getNextStartedActivity();
			assertTrue(open.getStringExtra("source").endsWith("/rss/595")); // the sector's feed named by the feed list
			OtherNewsTitles feed = Robolectric.buildActivity(OtherNewsTitles.class, open).setup().get();
			assertEquals("Financial analysis", ((TextView) feed.findViewById(ViewIds.tv_newsfrom)).getText().toString());
			ListView titles = (ListView) feed.findViewById(ViewIds.lv_news);
			// The adapter stays null until the feed has been fetched and parsed, so it is checked
			// for null before counting.
			assertTrue(waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 3)); // one item per stock
			// A null convertView makes the adapter inflate a fresh row to read the title from.
			TextView first = (TextView) titles.getAdapter().getView(0, null, titles).findViewById(ViewIds.newsTitles_TextView01);
			assertEquals("Financial analysis: TSMC (2330) reference 585.00", first.getText().toString());

			MainPages.clickItem(titles, 0);
			OtherNewsContent page = Robolectric.buildActivity(OtherNewsContent.class, shadowOf(feed).getNextStartedActivity()).setup().get();
			String url = shadowOf((WebView) page.findViewById(ViewIds.google_view)).getLastLoadedUrl();
			assertTrue(url, url.endsWith("/rss/595/2330"));
		} finally {
			Client.logout();
			server.close();
			System.clearProperty(SAX);
		}
	}

	/**
	 * JAXP uses the factory's class name as its property key.
	 */
	static final String SAX = "javax.xml.parsers.SAXParserFactory";

	/** Android's default SAX parser reports local names (its ExpatReader processes namespaces); the JVM's default does not. */
	public static class AndroidSaxParserFactory extends SAXParserFactory {
		/**
		 * newDefaultInstance returns the built-in implementation and ignores the system property,
		 * so the delegate never resolves back to this class and recursion is avoided.
		 */
		final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

		public AndroidSaxParserFactory() {
			// Makes the reader report local element names, as the class comment describes.
			jvm.setNamespaceAware(true);
		}

		@Override
		public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
			return jvm.newSAXParser();
		}

		/**
		 * Forwards features so they apply to the parsers newSAXParser returns.
		 */
		@Override
		public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			jvm.setFeature(name, value);
		}

		@Override
		public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
			return jvm.getFeature(name);
		}
	}

	/**
	 * Same polling as in the other tests: up to 300 rounds of idling the looper and a 100 ms
	 * sleep, false on timeout.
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
