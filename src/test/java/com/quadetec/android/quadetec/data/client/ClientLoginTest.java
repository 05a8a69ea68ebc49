package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Job 1: log in to the quote-server stand-in, survive a dropped socket, refuse a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class ClientLoginTest {

	@Test
	public void logsInReconnectsAfterADropAndRefusesAWrongPassword() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// The connection setting "own server" (apn 0) points the client at the stand-in.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			Client.startConnect(true);
			assertTrue(waitFor(Client::isLoggedIn));

			int sessions = QuoteServer.sessionsOpened;
			new URL("http://127.0.0.1:" + server.port + "/admin/drop").openStream().close();
			assertTrue(waitFor(() -> QuoteServer.sessionsOpened > sessions && Client.isLoggedIn()));

			final int[] result = { 0 };
			Client.setLoginCallback((message, code, type) -> result[0] = code, 0);
			Client.logout();
			LocalDataFiles.savePassword("not-the-password");
			Client.startConnect(true);
			assertTrue(waitFor(() -> result[0] == -1));
			assertFalse(Client.isLoggedIn());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
