package com.quadetec.android.quadetec.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.news.CommercialLoader;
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

/** The news centre shows the commercials the server lists, each image fetched from its link, in its commercial row. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommercialTest {

	@Test
	public void newsCentreShowsTheServersCommercials() throws Exception {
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

			MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class, MainPages.reach(home, MenuFunction.News_GeneralNews)).setup().get(); // three swipes to the news page: its real-time news cell, then the general news'
			// query/commercial.cgi lists one image per stock; each is downloaded and shown in turn in the commercial row
			assertTrue(waitFor(() -> news.commercialBitmaps != null));
			assertEquals(3, CommercialLoader.count);
			assertEquals(3, news.commercialBitmaps.length);
			for (int i = 0; i < 3; i++)
				assertEquals((i + 1) * 10, news.commercialBitmaps[i].getWidth());
			assertEquals(View.VISIBLE, news.findViewById(ViewIds.tableRow2).getVisibility());
			ImageView shown = (ImageView) news.findViewById(ViewIds.imageView1);
			assertTrue(waitFor(() -> shown.getDrawable() != null));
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
