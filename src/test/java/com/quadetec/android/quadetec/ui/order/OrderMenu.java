package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quadetec.android.q98.ui.register.ActivityLogin;
import com.quadetec.android.q98.ui.register.ActivityRegister;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98AccountManagementModActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98AccountManagenentActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98OrderMenueActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/**
 * Test setup, no test: the user's taps from the started main screen (Quadetec) to an item of the order menu: the stock
 * market page's Order cell (a broker edition's) opens the order menu (stockmenuActivity on the Order page), whose grid
 * lists the broker's order items; the item's cell is tapped (MainPages.reach). Returns the intent the item's tap started.
 */
public final class OrderMenu {

	public static Intent open(Quadetec start, MenuFunction item) {
		return MainPages.reach(start, item);
	}

	/** Taps the item's cell on the order menu shown (stockmenuActivity, as a broker login opens it); returns the intent its tap started. */
	public static Intent open(stockmenuActivity menu, MenuFunction item) {
		AdapterView<?> grid = (AdapterView<?>) menu.findViewById(ViewIds.q98_grid_view);
		int cell = 0;
		while (grid.getAdapter().getItem(cell) != item)
			cell++;
		MainPages.clickItem(grid, cell);
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * The quote login from the start of an edition that signs up or logs in first (the quote server set in the
	 * preferences): the sign-up screen's 'log in', then the login screen with demo / demo1234. Returns the main screen
	 * the login goes back to, once logged in.
	 */
	public static Quadetec logInFromStart() throws InterruptedException {
		Quadetec start = Robolectric.buildActivity(Quadetec.class).setup().get();
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, shadowOf(start).getNextStartedActivity()).setup().get();
		ArrayList<View> logIn = new ArrayList<>();
		register.getWindow().getDecorView().findViewsWithText(logIn, register.getString(ResourceIds2.register_login), View.FIND_VIEWS_WITH_TEXT);
		MainPages.click(logIn.get(0));
		ActivityLogin quoteLogin = Robolectric.buildActivity(ActivityLogin.class, shadowOf(register).getNextStartedActivity()).setup().get();
		((EditText) quoteLogin.findViewById(ViewIds.account)).setText("demo");
		((EditText) quoteLogin.findViewById(ViewIds.password)).setText("demo1234");
		quoteLogin.startLogin(null);
		// the login's success (LoginSuccessCallback: registration done, then the main screen started) comes after the session
		for (int i = 0; i < 300 && (shadowOf(quoteLogin).peekNextStartedActivity() == null || !Client.isLoggedIn()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(Client.isLoggedIn());
		Intent toMain = shadowOf(quoteLogin).getNextStartedActivity();
		assertEquals(Quadetec.class.getName(), toMain.getComponent().getClassName());
		return Robolectric.buildActivity(Quadetec.class, toMain).setup().get();
	}

	/**
	 * The multi-login edition's (Q98_A) account login from the start: the quote login (logInFromStart; the quote server's
	 * gateway list names the broker stand-in), the stock market page's Order cell, which opens the account login; no account
	 * kept, the login opens the account management, whose intent is left on the login (Q98MulitpleLoginActivity.currentActivity5)
	 * for the caller. Returns the main screen; the caller sets QuoteServer.gatewayPort back to 0 and logs out.
	 */
	public static Quadetec accountLogin(int quotePort, int brokerPort) throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
				.putString("server_url", "127.0.0.1:" + quotePort).commit();
		Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
		Client.setServerAddressFromString("127.0.0.1:" + quotePort); // as these preferences name it (an earlier test in this JVM left its own app context, which the client reads)
		Quadetec.setProduct("Q98_A");
		Q98MulitpleLoginActivity.loggedInAccounts.clear(); // a new user's: none logged in (an earlier test in this JVM left its logins in this static list, which made the login log in by itself)
		QuoteServer.gatewayPort = brokerPort;
		Quadetec main = logInFromStart();
		assertTrue(waitFor(() -> ServerAddress.currentPort() == brokerPort)); // the login's gateway list landed (an earlier test in this JVM left its closed broker's, which the account login's first look takes)
		shadowOf(main).getNextStartedActivity(); // the edition's broker home (the brokerage grid) it opens over itself
		Intent toLogin = MainPages.reach(main, MenuFunction.Order);
		assertEquals(Q98MulitpleLoginActivity.class.getName(), toLogin.getComponent().getClassName());
		Q98MulitpleLoginActivity login = Robolectric.buildActivity(Q98MulitpleLoginActivity.class, toLogin).setup().get();
		assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
		assertEquals(Q98AccountManagenentActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
		return main;
	}

	/**
	 * The multi-login edition's (Q98_A) way to the new order screens' menu, as a new user takes it from the start: the quote
	 * login (logInFromStart; the quote server's gateway list names the broker stand-in), the stock market page's Order cell,
	 * which opens the account login; no account kept, that opens the account management: back at the login, its 'add'
	 * (the Cancel button) with the stand-in's A123456789 / 1234 (and each other login id given, its password 1234) keeps the
	 * login's accounts (their editor opens); 'log in' (Submit) logs them in and the notice's OK closes the login; the Order
	 * cell again logs the day's accounts in by itself and opens the order menu. Returns the order menu; the caller sets
	 * QuoteServer.gatewayPort back to 0 and logs out.
	 */
	public static Q98OrderMenueActivity logInToOrderMenu(int quotePort, int brokerPort, String... others) throws InterruptedException {
		Quadetec main = accountLogin(quotePort, brokerPort);
		Q98MulitpleLoginActivity login = (Q98MulitpleLoginActivity) Q98MulitpleLoginActivity.currentActivity5;
		assertEquals(Q98AccountManagenentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		AlertDialog add = null;
		for (String id : java.util.stream.Stream.concat(java.util.stream.Stream.of("A123456789"), java.util.Arrays.stream(others)).toArray(String[]::new)) {
			MainPages.click(login.findViewById(ViewIds.Cancel));
			AlertDialog before = add;
			assertTrue(waitFor(() -> addDialog() != null && addDialog() != before));
			add = addDialog();
			((EditText) add.findViewById(ViewIds.id)).setText(id);
			((EditText) add.findViewById(ViewIds.password)).setText("1234");
			MainPages.click(add.getButton(DialogInterface.BUTTON_POSITIVE));
			assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
			assertEquals(Q98AccountManagementModActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		}
		AlertDialog lastAdd = add;
		MainPages.click(login.findViewById(ViewIds.Submit));
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != lastAdd && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).isShown())); // the login's notice, past its progress
		MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowLooper.idleMainLooper();
		assertTrue(login.isFinishing());
		Q98MulitpleLoginActivity again = Robolectric.buildActivity(Q98MulitpleLoginActivity.class, MainPages.reach(main, MenuFunction.Order)).setup().get();
		assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
		Intent toMenu = shadowOf(again).getNextStartedActivity();
		assertEquals(Q98OrderMenueActivity.class.getName(), toMenu.getComponent().getClassName());
		Q98OrderMenueActivity menu = Robolectric.buildActivity(Q98OrderMenueActivity.class, toMenu).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // its grid laid out
		return menu;
	}

	/** The showing dialog with the login id and password fields. */
	private static AlertDialog addDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && d.findViewById(ViewIds.id) != null && d.findViewById(ViewIds.password) != null)
				return (AlertDialog) d;
		return null;
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	private OrderMenu() {
	}
}
