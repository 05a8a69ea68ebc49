package com.quadetec.android.quadetec.ui.order;

import android.widget.CheckBox;
import android.widget.EditText;

import com.quadetec.android.resources.ViewIds;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test setup, no test: points the app's broker gateway at the broker stand-in on the hidden OrderSecret screen, the
 * setting the app reads for both broker sockets (GatewayAddressTest walks the taps that open the screen; opening it by
 * those taps here would first send the default edition's order hub to the web broker's fixed address).
 */
public final class GatewaySetting {

	public static void pointAt(int port) {
		ActivityController<OrderSecret> secret = Robolectric.buildActivity(OrderSecret.class).setup();
		((EditText) secret.get().findViewById(ViewIds.EditGatewayIP)).setText("127.0.0.1:" + port);
		((CheckBox) secret.get().findViewById(ViewIds.CheckBoxUserIP)).setChecked(true);
		secret.pause().stop();
	}

	private GatewaySetting() {
	}
}
