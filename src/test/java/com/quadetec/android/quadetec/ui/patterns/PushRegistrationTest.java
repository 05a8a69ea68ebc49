package com.quadetec.android.quadetec.ui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.gcmClient.GcmRegistrar;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** Logged in, the pattern home screen registers the GCM token with the push server, which accepts its check code; the app keeps the token. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	@Test
	public void thePushServerAcceptsTheTokenAndTheAppKeepsIt() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("push_url", "http://127.0.0.1:" + server.port + "/pushtokenup/us/").commit();
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// the pattern edition's home screen (no menu entry starts it): once logged in it asks for a token and uploads it
			PatternHomeActivity home = Robolectric.buildActivity(PatternHomeActivity.class).setup().get();
			Client.startConnect(true);
			GcmRegistrar registrar = new GcmRegistrar(home);
			// the token is kept only after the push server answered 200 to the signed upload
			assertTrue(waitFor(() -> !registrar.getRegistrationId().isEmpty()));
			assertEquals(GoogleCloudMessaging.getInstance(home).register("YOUR_GCM_SENDER_ID"), registrar.getRegistrationId());
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
