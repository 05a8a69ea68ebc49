package com.quadetec.android.quadetec.ui.mydivergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Candlestick.Candlestick_Result_Activity;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** My divergence, opened by the divergence tips edition's third decision icon: set up a divergence, save it, search it on the server, see the hits. */
@RunWith(RobolectricTestRunner.class)
public class MyDivergenceTest {

	@Test
	public void savedDivergenceIsSearchedOnTheServer() throws Exception {
		System.setProperty(Quadetec.PRODUCT_SETTING, "DIVERGENCE_TIPS_TW"); // the Taiwan divergence tips edition
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			// no account is entered: the tips editions log in with the one built into the code
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			shadowOf(home).getNextStartedActivity(); // the divergence home it opens first; back on the main screen
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));

			// the decision icons' third one: my divergence, the user's own screens
			Intent toList = MainPages.reach(home, MenuFunction.MyDivergence);
			assertEquals("My screens", ((TextView) home.findViewById(ViewIds.ImageView3)).getText().toString());
			assertEquals(MyDivergenceActivity.class.getName(), toList.getComponent().getClassName());
			MyDivergenceActivity list = Robolectric.buildActivity(MyDivergenceActivity.class, toList).setup().get();
			GridView slots = (GridView) list.findViewById(ViewIds.gridView1);
			assertEquals(12, slots.getAdapter().getCount()); // the long slots "My 1".."My 12"
			MainPages.clickItem(slots, 0);

			// a new slot opens the editor; back asks to save its settings (day bars, 120 bars, volume divergence)
			DivergenceEditActivity editor = Robolectric.buildActivity(DivergenceEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			MainPages.click(editor.findViewById(ViewIds.day)); // the day bars, as they are
			editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowLooper.idleMainLooper(); // the dialog shown and laid out
			MainPages.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // "OK": save
			ShadowLooper.idleMainLooper();

			Intent toSlot = shadowOf(editor).getNextStartedActivity();
			assertEquals(1, toSlot.getIntExtra("id", -1));
			MyDivergenceActivity2 slot = Robolectric.buildActivity(MyDivergenceActivity2.class, toSlot).setup().get();
			ShadowLooper.idleMainLooper();
			MainPages.click(slot.findViewById(ViewIds.button4)); // search now
			// the server finds 2330 and 0050 making a steeper lower low on rising volume (on the daily bars its chart is sent)
			assertTrue(waitFor(() -> resultDialog() != null));
			String notice = shadowOf(resultDialog()).getMessage().toString();
			assertTrue(notice, notice.contains("2")); // the notice shows the count
			ShadowLooper.idleMainLooper(); // the dialog shown and laid out
			MainPages.click(resultDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			ShadowLooper.idleMainLooper();
			Intent toResult = shadowOf(slot).getNextStartedActivity();
			assertEquals(Candlestick_Result_Activity.class.getName(), toResult.getComponent().getClassName());
			Candlestick_Result_Activity result = Robolectric.buildActivity(Candlestick_Result_Activity.class, toResult).setup().get();
			GridView hits = (GridView) result.findViewById(ViewIds.gv_result);
			assertEquals(2, hits.getAdapter().getCount());
			assertEquals("TSMC", ((TextView) hits.getAdapter().getView(0, null, hits).findViewById(ViewIds.iv_bt)).getText().toString());
			assertEquals("Taiwan 50 ETF", ((TextView) hits.getAdapter().getView(1, null, hits).findViewById(ViewIds.iv_bt)).getText().toString());
			String count = ((TextView) result.findViewById(ViewIds.tv_result)).getText().toString();
			assertTrue(count, count.contains("2"));
		} finally {
			Client.logout();
			server.close();
			System.clearProperty(Quadetec.PRODUCT_SETTING);
		}
	}

	private static AlertDialog resultDialog() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) // the progress dialog may be shown after it
			if (d instanceof AlertDialog && d.isShowing() && !(d instanceof android.app.ProgressDialog))
				return (AlertDialog) d;
		return null;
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
