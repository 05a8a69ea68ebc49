package com.quadetec.android.quadetec.ui.divergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import quoteserver.QuoteServer;

/** The divergence edition's launcher opens the technical divergence list: bullish and bearish lists from the server's file; an indicator chart stays behind the access check. */
@RunWith(RobolectricTestRunner.class)
public class DivergenceListTest {

	@Test
	public void bullAndBearListsComeFromTheServerAndChartsNeedTheRight() throws Exception {
		System.setProperty(Quadetec.PRODUCT_SETTING, "DIVERGENCE_TIPS_TW"); // the Taiwan divergence tips edition
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// no account is entered: the tips editions log in with the one built into the code

			// the launcher of this edition opens the divergence home, laid out (its pager's list page attached)
			// before the resume asks the server, as on a device where the first layout pass comes long before the answer
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			Intent toHome = shadowOf(main).getNextStartedActivity();
			assertEquals(DivergenceStockFragmentActivity.class.getName(), toHome.getComponent().getClassName());
			org.robolectric.android.controller.ActivityController<DivergenceStockFragmentActivity> controller =
					Robolectric.buildActivity(DivergenceStockFragmentActivity.class, toHome).create().start().postCreate(null).visible();
			ShadowLooper.idleMainLooper();
			DivergenceStockFragmentActivity screen = controller.resume().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			ListView list = (ListView) screen.findViewById(ViewIds.divergence_ListView);
			// bullish: 2330's price fell over the last 20 days while its volume average rose
			assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
			ShadowLooper.idleMainLooper();
			View row = list.getChildAt(0); // the row the screen shows
			assertEquals("TSMC", ((TextView) row.findViewById(ViewIds.diver_symbol)).getText().toString());
			assertTrue(((TextView) row.findViewById(ViewIds.deiver_price)).getText().toString().startsWith("585.00("));
			assertEquals(View.VISIBLE, row.findViewById(ViewIds.diver_vol).getVisibility());
			assertEquals(View.INVISIBLE, row.findViewById(ViewIds.diver_kd).getVisibility());

			// the built-in (free) account lacks the end-of-day right: the chart is refused
			MainPages.click(row.findViewById(ViewIds.diver_vol));
			assertEquals(context.getString(ResourceIds2.consult_no_authority),
					((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.message)).getText().toString());

			MainPages.click(screen.findViewById(ViewIds.bt_bull)); // bearish: 0050 rose while volume, KD, RSI and OBV fell
			row = list.getAdapter().getView(0, null, list);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals("Taiwan 50 ETF", ((TextView) row.findViewById(ViewIds.diver_symbol)).getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(ViewIds.diver_obv).getVisibility());
			assertEquals(View.INVISIBLE, row.findViewById(ViewIds.diver_macd).getVisibility());
		} finally {
			Client.logout();
			server.close();
			System.clearProperty(Quadetec.PRODUCT_SETTING);
		}
	}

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
