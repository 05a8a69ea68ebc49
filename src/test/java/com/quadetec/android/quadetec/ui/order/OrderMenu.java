package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.quadetec.android.q98.ui.register.ActivityLogin;
import com.quadetec.android.q98.ui.register.ActivityRegister;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test setup, no test: the user's taps from the started main screen (Quadetec) to an item of the order menu: the home page's order
 * button opens the order menu (stockmenuActivity on the Order page), whose grid lists the broker's order items; the
 * item's cell is tapped. Returns the order menu, which started the item's page.
 */
public final class OrderMenu {

	public static stockmenuActivity open(Quadetec start, MenuFunction item) {
		start.findViewById(ViewIds.ib_order).performClick();
		Intent toMenu = shadowOf(start).getNextStartedActivity();
		assertEquals(stockmenuActivity.class.getName(), toMenu.getComponent().getClassName());
		stockmenuActivity menu = Robolectric.buildActivity(stockmenuActivity.class, toMenu).setup().get();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) menu.findViewById(ViewIds.q98_grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getItem(i) == item) {
				grid.performItemClick(null, i, i);
				return menu;
			}
		throw new AssertionError(item + " is not on the order menu");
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
		logIn.get(0).performClick();
		ActivityLogin quoteLogin = Robolectric.buildActivity(ActivityLogin.class, shadowOf(register).getNextStartedActivity()).setup().get();
		((EditText) quoteLogin.findViewById(ViewIds.account)).setText("demo");
		((EditText) quoteLogin.findViewById(ViewIds.password)).setText("demo1234");
		quoteLogin.startLogin(null);
		// the login's success (LoginSuccessCallback: registration done, then the main screen started) comes after the session
		for (int i = 0; i < 300 && shadowOf(quoteLogin).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(Client.isLoggedIn());
		return Robolectric.buildActivity(Quadetec.class, shadowOf(quoteLogin).getNextStartedActivity()).setup().get();
	}

	private OrderMenu() {
	}
}
