package com.quadetec.android.quadetec.data.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.setting.Q98_PreferencesSetting;
import com.quadetec.android.quadetec.ui.setting.SettingGridActivity;
import com.quadetec.android.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import quoteserver.QuoteServer;

/** With preload data turned on in the preferences, at the next login the server's preload schedule starts DataPreload, whose daily alarm downloads the day's revenue file into the symbols' databases. */
@RunWith(RobolectricTestRunner.class)
public class DataPreloadTest {

	@Test
	public void theScheduleStartsThePreloadAndItsAlarmFillsTheRevenueTables() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			Quadetec.setProduct("QUADETEC_APP"); // an edition whose preferences offer preload data (off until turned on)
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).putString("data_url", "http://127.0.0.1:" + server.port + "/").commit();
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			ActivityController<Quadetec> home = Robolectric.buildActivity(Quadetec.class).setup();
			assertTrue(waitFor(Client::isLoggedIn));

			// settings hub -> preferences: receive preload data is turned on, which drops the session
			MainPages.click(Quadetec.getMenuView().getview().findViewById(ViewIds.ib_setting)); // the home's settings button
			SettingGridActivity hub = Robolectric.buildActivity(SettingGridActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
			MainPages.clickItem((GridView) hub.findViewById(ViewIds.gridview), 2);
			Q98_PreferencesSetting prefs = Robolectric.buildActivity(Q98_PreferencesSetting.class, shadowOf(hub).getNextStartedActivity()).setup().get();
			MainPages.clickPreference(prefs.getListView(), prefs.findPreference("receive_preload"));
			assertTrue(Q98_PreferencesSetting.isReceivingPreload(context));
			// back on the main screen the app logs in again; the schedule the server sends then starts the preload service
			home.pause().resume();
			Intent[] started = new Intent[1];
			assertTrue(waitFor(() -> {
				for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
					if (DataPreload.class.getName().equals(next.getComponent().getClassName()))
						started[0] = next;
				return started[0] != null;
			}));
			Robolectric.buildService(DataPreload.class, started[0]).create().startCommand(0, 1);
			ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
			assertNotNull(alarm);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

			// the alarm goes off: the system hands its broadcast to the receiver it names (DataPreloadTask), which
			// fetches the day's file list and its revenue file from the data server
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance()).onReceive(context, fired);
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			assertTrue(waitFor(() -> today.equals(LocalDataFiles.getModifyTime())));
			assertEquals(24, rows("2330:TW_.db"));
			assertEquals(24, rows("2317:TW_.db"));
		} finally {
			Client.logout();
			server.close();
		}
	}

	private static long rows(String db) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(d, "revenue");
		} finally {
			d.close();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
