package com.quadetec.android.quadetec;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/**
 * The app's start, as the README's start command runs it: the quote-server stand-in on this
 * machine, the connection setting pointed at it, then the launcher Quadetec under Robolectric.
 * Prints the text the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit()
					.putString("apn", "0").putString("server_url", "127.0.0.1:" + server.port).commit();
			Activity first = Robolectric.buildActivity(Quadetec.class).setup().get();
			ShadowLooper.idleMainLooper();
			StringBuilder screen = new StringBuilder();
			collect(first.getWindow().getDecorView(), screen);
			System.out.println("First screen (" + first.getClass().getSimpleName() + "):" + screen);
		} finally {
			server.close();
		}
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
