package com.quadetec.android.quadetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** A registered user's start opens the main screen: title frame with the app title, the paged main menu with its labels, logon on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void registeredStartShowsTitleFrameAndMenuPage() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertFalse(main.isFinishing());
			assertNull(shadowOf(main).getNextStartedActivity());

			// Title frame (MenuFrameFragment) above the pages, titled with the app's name.
			TextView title = (TextView) main.findViewById(ViewIds.q98_function_title);
			assertEquals(Quadetec.getAppName(main), title.getText().toString());
			// The first page of the view container is the Q98K main menu with its labels.
			assertSame(Quadetec.getMenuView().getview(), Quadetec.getViewContainer().getChildAt(0));
			assertEquals(main.getString(ResourceIds2.q98_menu3_7), ((TextView) main.findViewById(ViewIds.textView2)).getText().toString());
			assertEquals(main.getString(ResourceIds2.Kline_myprofile), ((TextView) main.findViewById(ViewIds.textView3)).getText().toString());

			// The main screen connects; the logon task greets on it and the menu stays at its first page.
			String logon = main.getString(ResourceIds2.logon);
			for (int i = 0; i < 300 && !logon.equals(latestToast()); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertTrue(Client.isLoggedIn());
			assertEquals(logon, latestToast());
			assertEquals(0, Quadetec.getViewContainer().getCurScreen());

			// the trend edition's next page, its trend home, is titled too
			Quadetec.setProduct("TREND_TRADER_US");
			Quadetec trend = Robolectric.buildActivity(Quadetec.class).setup().get();
			MainPages.click(trend.findViewById(ViewIds.imageButton2));
			assertEquals(trend.getString(ResourceIds2.Q98K_Trend), ((TextView) trend.findViewById(ViewIds.q98_function_title)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static String latestToast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString();
	}
}
