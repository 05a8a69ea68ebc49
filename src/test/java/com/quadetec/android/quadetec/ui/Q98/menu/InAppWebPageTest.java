/*
 * Checks the main menu's ad view against a local quote server: the server takes a free port, the
 * app's preferences point both the quote and ad hosts at it, and the demo account logs in. Once
 * login completes, the ad view's loaded address and its link handling are checked: a plain link
 * stays in the view, while a marked link starts an activity that the test builds and inspects.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The main menu's ad page is loaded for the account from the ad setting's host; a link marked for the app opens the in-app web page, others stay in the ad view. */
@RunWith(RobolectricTestRunner.class)
public class InAppWebPageTest {

	@Test
	public void markedAdLinkOpensInAppWebPage() throws Exception {
		// Port 0 lets the server pick any free port, read back through server.port for the
		// preferences below.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			// commit writes synchronously, so the hosts are stored before the update thread and
			// main screen read them.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("ad_url", "http://127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Runs main-looper tasks and sleeps 100 ms up to 300 times (about 30 s), stopping once
			// logged in; nothing asserts here, so a failed login shows up in the asserts below.
			for (int i = 0; i < 300 && !Client.isLoggedIn(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }

			WebView ad = (WebView) Quadetec.getMenuView().getview().findViewById(ViewIds.webView1);
			assertTrue(shadowOf(ad).getLastLoadedUrl().startsWith("http://127.0.0.1:" + server.port + "/twleads/advertise?"));
			assertTrue(shadowOf(ad).getLastLoadedUrl().contains("account=demo"));

			// a plain link stays in the ad view
			String plain = "http://www.adserver.example/twleads/offer.html";
			// Returning true with the plain link as last loaded means the ad view loaded it
			// itself, and no activity was started.
			assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, plain));
			assertEquals(plain, shadowOf(ad).getLastLoadedUrl());
			assertNull(shadowOf(main).getNextStartedActivity());

			// a link marked for the app opens WebViewActivity on it
			String marked = "http://www.adserver.example/twleads/detail.html" + MenuView2.appUrlMarker;
			shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, marked);
			Intent open = shadowOf(main).getNextStartedActivity();
			// The intent the marked link started is built as that screen, so its web view's
			// address can be compared.
			WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
			assertEquals(marked, shadowOf((WebView) page.findViewById(ViewIds.webview)).getLastLoadedUrl());
		} finally {
			// Runs even when an assertion fails, so the static login state and the open port do
			// not carry into later tests.
			Client.logout();
			server.close();
		}
	}
}
