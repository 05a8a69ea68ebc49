package com.quadetec.android.quadetec.ui.trend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.alert.TrendItem;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** DIY trend list: the trend edition's home DIY button opens it; a trend made in its editor shows in its grid. */
@RunWith(RobolectricTestRunner.class)
public class DiyTrendListTest {

	@Test
	public void aDiyTrendMadeInTheEditorShowsInTheList() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("TREND_TRADER_US");
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(Client::isLoggedIn));

			// home -> DIY button -> the DIY trend list: six empty trends on the long side
			TrendActivity trends = openDiyList(main);
			GridView grid = (GridView) trends.findViewById(ViewIds.gridView1);
			assertEquals(6, grid.getAdapter().getCount());
			assertEquals("My Trend 1", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(ViewIds.grid_label)).getText().toString());

			// first trend -> its list -> the empty trend's picture opens the editor: rename it, store its channel, finish
			MainPages.clickItem(grid, 0);
			TrendListActivity list = Robolectric.buildActivity(TrendListActivity.class, shadowOf(trends).getNextStartedActivity()).setup().get();
			MainPages.click(list.findViewById(ViewIds.imageView1));
			DiyTrendActivity editor = Robolectric.buildActivity(DiyTrendActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
			MainPages.click(editor.findViewById(ViewIds.bt_rename));
			AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(rename).getView()).setText("Channel");
			ShadowLooper.idleMainLooper(); // the dialog shown and laid out
			MainPages.click(rename.getButton(DialogInterface.BUTTON_NEGATIVE)); // the dialog's ok
			ShadowLooper.idleMainLooper();
			assertEquals("Channel", ((TextView) editor.findViewById(ViewIds.tv_name)).getText().toString());
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the channel takes its stored points once laid out
			DIYTrendView channel = (DIYTrendView) editor.findViewById(ViewIds.diytrendview);
			drag(channel, channel.getWidth() / 6f, channel.getHeight() * 0.5f); // the upper line's left end down to the middle
			drag(channel, channel.getWidth() * 5 / 6f, channel.getHeight() * 0.7f); // the lower line's right end up
			float[] drawn = channel.getPosition();
			assertEquals(0.5f, drawn[0], 0.01f);
			MainPages.click(editor.findViewById(ViewIds.button1));
			MainPages.click(editor.findViewById(ViewIds.button2));
			assertTrue(editor.isFinishing());

			// the DIY list opened again from the home shows the stored trend under its name, drawn as a channel
			TrendActivity again = openDiyList(main);
			GridView cells = (GridView) again.findViewById(ViewIds.gridView1);
			View cell = cells.getAdapter().getView(0, null, cells);
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			assertEquals("Channel", ((TextView) cell.findViewById(ViewIds.grid_label)).getText().toString());
			assertEquals(View.VISIBLE, cell.findViewById(ViewIds.DIYTrendView).getVisibility());
			assertEquals(View.GONE, cell.findViewById(ViewIds.grid_image).getVisibility());
			assertArrayEquals(drawn, ((TrendItem) again.filteredItems.get(0)).getSettings().getPosition(), 0.001f);
			MainPages.click(again.findViewById(ViewIds.bt_zero)); // Short: its own six trends, still unnamed (the grid was empty)
			assertEquals(6, cells.getAdapter().getCount());
			assertEquals("My Trend 1", ((TextView) cells.getAdapter().getView(0, null, cells).findViewById(ViewIds.grid_label)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
		}
	}

	private static void drag(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
	}

	private static TrendActivity openDiyList(Quadetec main) {
		MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.imageView3));
		TrendActivity trends = Robolectric.buildActivity(TrendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(main.getString(ResourceIds2.DIY_trend), ((TextView) trends.findViewById(ViewIds.tv_title)).getText().toString());
		return trends;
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
