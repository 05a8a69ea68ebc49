/*
 * Drives login and ordering over SecureConnection against a BrokerStub bound to a free port, which
 * the gateway setting is pointed at before each test. Logins go through LoginManager2 with a
 * single AccountRecord. Callbacks arrive asynchronously, so each result is collected into an array
 * and polled with waitFor. A correct password yields status 1, and a wrong one yields 0 with the
 * broker's text. An order then reaches the stub with its price in hundredths and marks the account
 * SUCCESS.
 */
package com.quadetec.android.quadetec.data.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.order.GatewaySetting;
import com.quadetec.android.quadetec.ui.order_new.AccountRecord;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import broker.BrokerStub;

/**
 * Over the secure socket against the broker stand-in: the multi-account login (a
 * wrong password is refused with the broker's message) and a stock order that reaches the
 * gateway and comes back confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerOrderTest {
	/**
	 * Started afresh for each test on port 0, so the system picks the port, which is read back as
	 * broker.port.
	 */
	private BrokerStub broker;

	@Before
	public void startBroker() throws Exception {
		broker = BrokerStub.start(0);
		Context context = RuntimeEnvironment.getApplication();
		Quadetec.startUpdateThread(context);
		Q98MulitpleLoginActivity.appContext = context;
		GatewaySetting.pointAt(broker.port); // the gateway setting (OrderSecret)
	}

	@After
	public void stopBroker() throws Exception {
		// The shared SecureConnection is dropped before the stub closes, so no session is left
		// pointing at a dead stub for the next test.
		SecureConnection.getInstance().disconnect();
		broker.close();
	}

	@Test
	public void multiLoginAcceptsTheRightPasswordAndRefusesAWrongOne() throws Exception {
		assertEquals(1, login("1234")[0]);
		Object[] refused = login("9999");
		assertEquals(0, refused[0]);
		assertTrue(((String) refused[1]).contains("密碼錯誤"));
	}

	@Test
	public void stockOrderReachesTheBrokerAndIsConfirmed() throws Exception {
		assertEquals(1, login("1234")[0]); // the gateway takes an order of a login it logged in
		final Object[] result = new Object[2];
		OrderRequests2.sendOrderRequest("2330", 0, 0, 0, 512.5f, 2, 1, "A123456789", "9800", "9801234", "", "",
				"", new byte[0], "20261213", new byte[0], new ResultListener2() {
					public void onResult(int functionId, boolean success, String message) {
						result[0] = success;
						result[1] = message;
					}
				});
		assertTrue(waitFor(() -> result[0] != null));
		assertEquals(Boolean.TRUE, result[0]);
		assertEquals(1, broker.orders.size());
		assertEquals("2330", broker.orders.get(0).code);
		// The price is sent as 512.5f and the broker records it as 51250, in hundredths.
		assertEquals(51250, broker.orders.get(0).price);
		assertEquals(ResultStatus.SUCCESS, OrderRequests2.accounts.get(0).getState());
	}

	/**
	 * Returns {status, message} from the callback reports of type 1 and ignores other types. The
	 * status is stored last because waitFor polls result[0], so the message is already set once
	 * that slot is non-null.
	 */
	private Object[] login(String password) throws Exception {
		AccountRecord account = new AccountRecord();
		account.brokerId = 1;
		account.cpId = "A123456789";
		account.password = password;
		ArrayList<AccountRecord> accounts = new ArrayList<AccountRecord>();
		accounts.add(account);
		final Object[] result = new Object[2];
		LoginManager2.getInstance().login(accounts, new LoginCallback() {
			public void onLoginResult(int status, String message, int type) {
				if (type == 1) {
					result[1] = message;
					result[0] = status;
				}
			}
		});
		assertTrue(waitFor(() -> result[0] != null));
		return result;
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Waits up to 300 × 100 ms (about 30 s), then checks once more, so the return value
		// reflects the condition even after the loop runs out.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
