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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The news centre lists the group's sectors and the sector's headlines from the server, in a Quadetec edition too; a headline opens its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsCentreTest {

	@Test
	public void listsSectorAndHeadlinesAndOpensAnArticle() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// a Quadetec edition's start: its news page's general news shows the sector's headlines (none did: the sector
			// counts were asked for in the K editions only, NewsCache2.requestNews), over a slow network too (the screen, the
			// first opened, stayed empty: the counts came after it had read them)
			Quadetec.setProduct("QUADETEC_APP");
			Activity appHome = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(594)));
			QuoteServer.latency = 1000;
			MainNewsActivity appNews = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(appHome, MenuFunction.News_GeneralNews)).setup().get();
			ListView appTitles = (ListView) appNews.findViewById(ViewIds.lv_newsconnect);
			assertTrue(waitFor(() -> appTitles.getAdapter().getCount() == 3));
			QuoteServer.latency = 0;

			Quadetec.setProduct("Q98_K_TW");
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));
			assertTrue(waitFor(() -> Sector.sectorsById.containsKey(594))); // the sector list holds the news sectors

			MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(home, MenuFunction.News_GeneralNews)).setup().get(); // three swipes to the news page: its real-time news cell, then the general news'
			assertEquals("General news", ((TextView) news.findViewById(ViewIds.bt_sector)).getText().toString());
			LinearLayout sectors = (LinearLayout) news.findViewById(ViewIds.area);
			assertEquals(1, sectors.getChildCount());
			assertEquals("General news", ((TextView) sectors.getChildAt(0)).getText().toString());

			ListView titles = (ListView) news.findViewById(ViewIds.lv_newsconnect);
			assertTrue(waitFor(() -> titles.getAdapter().getCount() == 3));
			MainPages.clickItem(titles, 0);
			Intent open = shadowOf(news).getNextStartedActivity();
			NewsContent article = Robolectric.buildActivity(NewsContent.class, open).setup().get();
			assertEquals("General news headline 3", ((TextView) article.findViewById(ViewIds.news_title)).getText().toString());
			WebView body = (WebView) article.findViewById(ViewIds.webview);
			assertTrue(waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
					&& shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Article 3 of General news.")));
			// "previous" on the first headline keeps its article
			MainPages.click(article.findViewById(ViewIds.newsContent_Btn01));
			assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Article 3 of General news."));

			// "next" on the last headline keeps its article
			MainPages.clickItem(titles, 2);
			NewsContent last = Robolectric.buildActivity(NewsContent.class, shadowOf(news).getNextStartedActivity()).setup().get();
			WebView lastBody = (WebView) last.findViewById(ViewIds.webview);
			assertTrue(waitFor(() -> shadowOf(lastBody).getLastLoadDataWithBaseURL() != null
					&& shadowOf(lastBody).getLastLoadDataWithBaseURL().data.contains("Article 1 of General news.")));
			MainPages.click(last.findViewById(ViewIds.newsContent_Btn02));
			assertTrue(shadowOf(lastBody).getLastLoadDataWithBaseURL().data.contains("Article 1 of General news."));

			// a second sector's headlines are stored beside the first's
			MainNewsActivity analysis = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(home, MenuFunction.News_FinancialAnalysis)).setup().get(); // the news page's financial information cell, then the financial analysis'
			ListView analysisTitles = (ListView) analysis.findViewById(ViewIds.lv_newsconnect);
			assertTrue(waitFor(() -> analysisTitles.getAdapter().getCount() == 3));
			MainPages.clickItem(analysisTitles, 0);
			NewsContent analysisArticle = Robolectric.buildActivity(NewsContent.class, shadowOf(analysis).getNextStartedActivity()).setup().get();
			assertEquals("Financial analysis headline 3", ((TextView) analysisArticle.findViewById(ViewIds.news_title)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			QuoteServer.latency = 0;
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
