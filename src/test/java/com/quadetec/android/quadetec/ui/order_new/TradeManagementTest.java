package com.quadetec.android.quadetec.ui.order_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import broker.BrokerStub;

/** Job 3: a stock order entered on the order screen reaches the broker stand-in and is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class TradeManagementTest {

	@Test
	public void stockOrderFromTheScreenReachesTheBroker() throws Exception {
		BrokerStub broker = BrokerStub.start(0);
		try {
			Quadetec.startUpdateThread(RuntimeEnvironment.getApplication());
			// a logged-in account of broker 1, as the multi-account login leaves it
			SQLiteDatabase db = new AccountDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
			db.execSQL("INSERT INTO user VALUES (NULL,?,?,?,?,?,?,?,?)", new Object[] { 1, "A123456789", "1234", 2, 1, "", 1, "1234" });
			db.execSQL("INSERT INTO bankAccount VALUES (NULL,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { 1, "A123456789", "9801234", "", "S", "9801234", "9800", "示範台北分公司", "001", null, 0 });
			db.close();
			SetupItem setup = new SetupItem();
			setup.brokerId = 1;
			SetupConfig.setupList.add(setup);
			SetupConfig.setupById.put(1, setup);
			PortfolioManager.setCurrentSymbol("2330:TW");
			SecureConnection.getInstance().setEndpoint("127.0.0.1", broker.port);

			TradeManagementActivity screen = Robolectric.buildActivity(TradeManagementActivity.class).setup().get();
			((EditText) screen.findViewById(ViewIds.e_stock_price)).setText("512.5");
			((EditText) screen.findViewById(ViewIds.e_stock_amount)).setText("2");
			screen.findViewById(ViewIds.btn_order).performClick();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			for (int i = 0; i < 100 && broker.orders.isEmpty(); i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			assertEquals(1, broker.orders.size());
			assertEquals("2330", broker.orders.get(0).code);
			assertEquals(2, broker.orders.get(0).quantity);
			assertTrue(broker.orders.get(0).price == 51250);
		} finally {
			SecureConnection.getInstance().disconnect();
			broker.close();
		}
	}
}
