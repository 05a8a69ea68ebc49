/*
 * Drives the launcher against a local QuoteServer on a free port through three phases: first login
 * with the saved demo account, recovery after the server cuts the socket through its admin URL,
 * and refusal after a logout with a wrong saved password. Each phase is checked by polling through
 * waitFor, which runs the main looper between sleeps so work finished on background threads can
 * post back. The finally block logs out and closes the server so later tests start disconnected.
 */
package com.quadetec.android.quadetec.data.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** The launcher logs in to the quote-server stand-in, survives a dropped socket and shows the error text for a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class ClientLoginTest {

	@Test
	public void launcherLogsInReconnectsAfterADropAndRefusesAWrongPassword() throws Exception {
		// Port 0 lets the server choose a free port, read back as server.port for both the client
		// setting and the admin URL.
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// The connection setting "own server" (apn 0) points the client at the stand-in.
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");

			// The main screen connects when it shows while logged out.
			ActivityController<Quadetec> launcher = Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));

			// Snapshot of the session count, so the next wait needs a new session rather than the
			// old one still reported as logged in.
			int sessions = QuoteServer.sessionsOpened;
			// Opening the admin URL makes the server close the client's socket; the response body
			// is unused, so the stream is closed at once.
			new URL("http://127.0.0.1:" + server.port + "/admin/drop").openStream().close();
			assertTrue(waitFor(() -> QuoteServer.sessionsOpened > sessions && Client.isLoggedIn()));

			Client.logout();
			LocalDataFiles.savePassword("not-the-password");
			// Pausing and resuming shows the main screen again while logged out, which starts a
			// login with the wrong password just saved.
			launcher.pause().resume();
			String refused = context.getString(ResourceIds2.loginFail) + context.getString(ResourceIds2.LoginErrMsg_PasswordError);
			assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && refused.equals(
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString())));
			assertFalse(Client.isLoggedIn());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/**
	 * Up to 300 rounds of about 100 ms each, so roughly 30 seconds; returns false on timeout so
	 * the caller's assertTrue fails instead of hanging.
	 */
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
