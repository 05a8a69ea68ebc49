package com.quadetec.android.quadetec.ui.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ViewIds;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** From the main menu's action plan, a watch-list stock is followed (+), its stop-loss set to 12% and its take-profit to 25% in the dialogs, and the row, the condition store and the plan opened again keep them. */
@RunWith(RobolectricTestRunner.class)
public class ActionPlanTest {

	@Test
	public void stopLossIsKept() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("DIVERGENCE_TRADER_US"); // a US edition whose decision icons hold the action watch list
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port)
					.putString("auth_url", "http://127.0.0.1:" + server.port + "/auth2/token").commit(); // its login (V2)
			AppPreferences.getInstance(context).setNeedToRegister(false);
			Client.resetToDefaultServer();
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Client.startConnect(true);
			assertTrue(waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650)));
			assertTrue(waitFor(() -> CommodityData.securitiesStore.get("GOOG:US") != null));
			PortfolioManager.portfolios.get(0).addItem("GOOG:US");

			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// the home's watch-list button: the watch list loads each symbol's alert levels
			Robolectric.buildActivity(PortfolioActivity.class, MainPages.reach(home, MenuFunction.Watch_list)).setup();
			ActivityController<Q98_ActionPlan> screen = Robolectric.buildActivity(Q98_ActionPlan.class, MainPages.reach(home, MenuFunction.Action)).setup(); // next: the decision page's action cell
			Q98_ActionPlan plan = screen.get();
			MainPages.click(plan.findViewById(ViewIds.add_btn)); // + : pick the stocks the plan follows
			Q98_ActionPlanSettingActivity pick = Robolectric.buildActivity(Q98_ActionPlanSettingActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
			ListView picks = (ListView) pick.findViewById(ViewIds.lv_portfolioitem);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(picks.getChildAt(0).findViewById(ViewIds.select_action)); // follow GOOG
			pick.finish();

			screen.pause().resume(); // back on the plan
			ListView list = (ListView) plan.findViewById(ViewIds.mlistview);
			assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("-8.0%", ((TextView) row.findViewById(ViewIds.item2_6)).getText().toString()); // the default stop
			assertEquals("GOOG", ((TextView) row.findViewById(ViewIds.item_symbol)).getText().toString()); // outside Taiwan and China its symbol (it read US)
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the plan list shows its row (its refresh is posted after a delay)
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item2_6)); // 停損: the stop-loss dialog
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) dialog.findViewById(ViewIds.edit_text_1)).setText("12");
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // "OK" is the negative button
			ShadowLooper.idleMainLooper();
			assertEquals("-12.0%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.item2_6)).getText().toString());
			SQLiteDatabase db = context.openOrCreateDatabase("db_NotifyAndAlertCondition.db", Context.MODE_PRIVATE, null);
			Cursor kept = db.rawQuery("SELECT _at_loss_in FROM WatchListNotifyCondition_long WHERE _commodityID = ?", new String[] { "GOOG:US" });
			assertTrue(kept.moveToFirst());
			assertEquals(12f, Float.parseFloat(kept.getString(0)), 0.001f);
			kept.close();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item2_6)); // the stop-loss dialog again: a 0 put after the 1 of "10.5" makes 100.5
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			EditText band = (EditText) dialog.findViewById(ViewIds.edit_text_1);
			band.setText("10.5");
			band.getText().insert(1, "0");
			assertTrue(band.getText().toString(), Float.parseFloat(band.getText().toString()) <= 100); // the 100% cap holds for a decimal too
			MainPages.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // cancel

			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.clickScrolledTo(list.getChildAt(0).findViewById(ViewIds.item2_5)); // 獲利了結: the take-profit dialog
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) dialog.findViewById(ViewIds.edit_text_1)).setText("25");
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
			MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
			ShadowLooper.idleMainLooper();
			kept = db.rawQuery("SELECT _at_profit_in FROM WatchListNotifyCondition_long WHERE _commodityID = ?", new String[] { "GOOG:US" });
			assertTrue(kept.moveToFirst());
			assertEquals(25f, Float.parseFloat(kept.getString(0)), 0.001f);
			kept.close();
			screen.pause().resume(); // the plan opened again keeps it
			assertEquals("+25.0%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.item2_5)).getText().toString());
		} finally {
			Client.logout();
			server.close();
			Quadetec.setProduct("Q98_K_TW");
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
