package com.quadetec.android.q98.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** In a Play-billing edition the payment page's product link starts the in-app purchase, which ends unpaid on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

	@Test
	public void aProductBoughtOnThePaymentPageEndsUnpaid() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("DIVERGENCE_TRADER_US"); // a US premium edition whose settings offer the payment (the trend edition's don't): its payment page sells through Play billing
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token")
					.putString("payment_url", "http://127.0.0.1:" + server.port + "/fs_service").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// the phone has the Play Store and a Google account
			PackageInfo vending = new PackageInfo();
			vending.packageName = "com.android.vending";
			shadowOf(context.getPackageManager()).installPackage(vending);
			shadowOf(AccountManager.get(context)).addAccount(new Account("tester@gmail.com", "com.google"));
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			// two pages on: the stock page's settings button -> online payment: the payment home; its button opens the in-app payment page, which sets billing up
			PaymentHome home = Robolectric.buildActivity(PaymentHome.class, MainPages.reach(main, MenuFunction.Online_Payment)).setup().get();
			MainPages.click(home.findViewById(ViewIds.button1));
			Intent toPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(toPage.getStringExtra("url").contains("request_iap=1"));
			WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
			assertTrue(page.billingReady);
			// billing set up, the page asks the payment service for the app's products
			assertTrue(waitFor(() -> page.productIds.size() == 2));
			assertEquals(Client.getClientCode() + ".month", page.productIds.get(0));

			// the page's product link starts the Play purchase; the stand-in sells nothing and the page shows why
			WebView view = (WebView) page.findViewById(ViewIds.webview);
			assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, toPage.getStringExtra("url") + "&product_id=MONTH_PLAN"));
			ShadowLooper.idleMainLooper();
			assertEquals("In-app purchase is not available. (code 3)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertFalse(Client.getAccountManager().getAuthInfo().getAuthority().isStrategyAlert()); // still the free account's rights
		} finally {
			Client.logout();
			server.close();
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
