/*
 * Checks that the watch list, the position book and an alert gain written to external storage with
 * a password can be restored after the local copies are removed. It logs in against a QuoteServer
 * and seeds one watch-list item, one book summary and one gain. It then saves through the
 * SettingPreferences screen, deletes the item and the book rows, and loads from the same screen.
 * Results are read straight from the SQLite stores and polled with waitFor, because save and load
 * finish after the tap returns. The static helpers gain600 and gain are also used by
 * WatchListCloudSyncTest.
 */
package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The watch list and the book saved to the SD card with a password come back from it after they were removed. */
@RunWith(RobolectricTestRunner.class)
public class SdPortfolioTest {

	@Test
	public void savesTheWatchListToTheSdCardAndLoadsItBack() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			// Reports external storage as mounted, so the paths under
			// getExternalStorageDirectory() checked below are usable.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			Quadetec home = Robolectric.buildActivity(Quadetec.class).setup().get();
			// Waits for login and for sector 650 to appear in the sector map. The result is not
			// asserted; the next wait covers the sector's members arriving.
			waitFor(() -> Client.isLoggedIn() && Sector.sectorsById.containsKey(650));
			waitFor(() -> CommodityData.securitiesStore.get("2330:TW") != null); // the sector's members come after the list
			// rows() then reads portfolio.db directly to confirm the item reached the table, not
			// only the in-memory portfolio.
			PortfolioManager.getCurrentPortfolio().addItem("2330:TW");
			assertEquals(1, rows("2330:TW"));
			TradeSummaryStore book = new TradeSummaryStore(context, "stockmanage_sum", 0); // the book holds 2 lots of 2330 at 500
			book.insertSummaryBatch("2330:TW", 2, 500.0, 0, 0, 0);
			WatchListConditionStore conditions = gain600(context); // 2330's alert gain is 600

			SettingPreferences prefs = Robolectric.buildActivity(SettingPreferences.class, MainPages.reach(home, MenuFunction.SD_Save_Protfolio)).setup().get(); // the title frame's settings icon -> its SD card cell
			tap(prefs, "sendSdPortfolio", "pw1234");
			// File.length() is 0 for a missing file, so the wait keeps polling both while the file
			// is absent and while it is still empty.
			File saved = new File(Environment.getExternalStorageDirectory(), "QuadeTecData/QuadeTec-Portfolio-TW.dat");
			assertTrue(waitFor(() -> saved.length() > 0));
			File savedBook = new File(Environment.getExternalStorageDirectory(), "QuadeTecData/QuadeTec-Position-TW.dat");
			assertTrue(waitFor(() -> savedBook.length() > 0));

			// The watch-list item and the book rows are removed before the load, so the restore
			// asserts can only pass if the import wrote them back.
			PortfolioManager.getCurrentPortfolio().removeItem("2330:TW");
			assertEquals(0, rows("2330:TW"));
			book.deleteBySymbol("2330:TW");
			tap(prefs, "loadSdPortfolio", "pw1234");
			// the import rewrites the watch-list tables from the file
			assertTrue(waitFor(() -> rows("2330:TW") > 0));
			assertTrue(waitFor(() -> book.getSummaries().size() == 1));
			// The quantity 2 is the one seeded by insertSummaryBatch above.
			assertEquals(2, ((PositionSummary) book.getSummaries().get(0)).getQuantity());
			assertTrue(waitFor(() -> "600".equals(gain(conditions, "2330:TW")))); // and the alert levels
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Taps the preference row, types the password into its dialog and presses OK. */
	private static void tap(SettingPreferences screen, String key, String password) {
		Preference preference = screen.findPreference(key);
		MainPages.clickPreference(screen.getListView(), preference);
		// The password dialog is taken as the latest AlertDialog right after the click; its custom
		// view is a LinearLayout whose first child is the password field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(password);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out for the next tap
		MainPages.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)); // its OK button
	}

	/**
	 * Counts the rows for the symbol in itemsOfPortfolio of portfolio.db. The database is opened
	 * read-only on every call and closed in finally. For example, after addItem("2330:TW") the
	 * count is 1, and after removeItem it is 0.
	 */
	private static long rows(String symbol) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("portfolio.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "itemsOfPortfolio", "itemId = ?", new String[] { symbol });
		} finally {
			db.close();
		}
	}

	/** Gives 2330's alert condition row a gain of 600. */
	static WatchListConditionStore gain600(Context context) {
		// Inserts a WatchListNotifyCondition row for the symbol, then sets its _gainValue to the
		// string "600". The store is closed with close2, and the same object is returned so that
		// gain() can query it later.
		WatchListConditionStore conditions = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");
		conditions.put("WatchListNotifyCondition", "2330:TW");
		ContentValues gain = new ContentValues();
		gain.put("_gainValue", "600");
		conditions.updateByCommodity("WatchListNotifyCondition", gain, "2330:TW");
		conditions.close2();
		return conditions;
	}

	/**
	 * Returns the first matching row's _gainValue, or null when the symbol has no row. The cursor
	 * and the store are closed even when reading fails.
	 */
	static String gain(WatchListConditionStore conditions, String symbol) {
		Cursor cursor = conditions.queryByCommodity("WatchListNotifyCondition", symbol);
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("_gainValue")) : null;
		} finally {
			cursor.close();
			conditions.close2();
		}
	}

	/**
	 * Polls up to 300 times with 100 ms sleeps (about 30 s), running pending main-looper tasks
	 * before each check. It returns false on timeout instead of throwing, so callers wrap it in
	 * assertTrue wherever the wait must succeed.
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
