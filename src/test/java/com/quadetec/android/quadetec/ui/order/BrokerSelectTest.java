package com.quadetec.android.quadetec.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.Q98MenuConfig;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;
import quoteserver.QuoteServer;

/** The multi-broker edition's start opens the broker grid; a broker's setup screen logs in, at the gateway the quote server's gateway list names, and opens the order menu. */
@RunWith(RobolectricTestRunner.class)
public class BrokerSelectTest {

	@Test
	public void gridPicksMegaAndItsSetupLogsIn() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		BrokerStub broker = BrokerStub.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("Q98_A"); // the multi-broker edition
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			QuoteServer.gatewayPort = broker.port; // the quote server's gateway list names the broker stand-in

			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			// the quote login brings the gateway list, which the Mega gateway's address is taken from at the pick
			assertTrue(waitFor(() -> ServerAddress.currentServer().equals("127.0.0.1:" + broker.port)));
			Intent home = shadowOf(main).getNextStartedActivity();
			assertEquals(Q98BrokerageSelectLIstActivity.class.getName(), home.getComponent().getClassName());
			Q98BrokerageSelectLIstActivity select = Robolectric.buildActivity(Q98BrokerageSelectLIstActivity.class, home).setup().get();
			GridView grid = (GridView) select.findViewById(ViewIds.gridview);
			assertEquals(2, grid.getAdapter().getCount());
			MainPages.clickItem(grid, 1); // Mega
			assertEquals(5, Quadetec.adState);
			Q98OrderSetupActivity setup = Robolectric.buildActivity(Q98OrderSetupActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
			setup.idEdit.setText("a123456789");
			setup.pwdEdit.setText("1234");
			MainPages.click(setup.findViewById(ViewIds.button_login));
			assertTrue(waitFor(() -> shadowOf(setup).peekNextStartedActivity() != null));
			assertEquals(stockmenuActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
			assertTrue(Q98MenuConfig.showHidden);
			assertTrue(setup.isFinishing());
			// logged in to the Mega gateway as the stand-in's user, with its first stock account picked
			assertEquals(BrokerType.MEGA, BrokerConfig.getBrokerType());
			assertEquals("9801234", ((Commodity) LoginManager.getInstance().getPrimaryEntries().get(0)).getCode());
			// the login's account lists are kept in the app's files for the next start
			assertTrue(new File(context.getFilesDir(), BrokerType.MEGA + "_A123456789.login").length() > 0);
		} finally {
			QuoteServer.gatewayPort = 0;
			Client.logout();
			broker.close();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
