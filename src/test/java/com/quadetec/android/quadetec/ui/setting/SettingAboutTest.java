package com.quadetec.android.quadetec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** About shows the installed version, build and build date; the update page from the update server offers a newer build and its download link queues the APK. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutTest {

	@Test
	public void aboutShowsTheBuildAndTheUpdateCheckQueuesTheOfferedApk() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Quadetec.startUpdateThread(context);
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).putString("update_url", "http://127.0.0.1:" + server.port).commit();
			AppPreferences.getInstance(context).setNeedToRegister(false); // a returning user: the start shows the main screen
			LocalDataFiles.saveAccount("demo");
			LocalDataFiles.savePassword("demo1234");
			// the installed package: version 2.5.117, its APK's classes.dex dated 2025-03-04
			PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
			installed.versionName = "2.5.117";
			File apk = new File(context.getCacheDir(), "installed.apk");
			Calendar built = Calendar.getInstance();
			built.set(2025, Calendar.MARCH, 4, 12, 0);
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
				ZipEntry dex = new ZipEntry("classes.dex");
				dex.setTime(built.getTimeInMillis());
				zip.putNextEntry(dex);
				zip.write(new byte[] { 'd', 'e', 'x', '\n' });
				zip.closeEntry();
			}
			installed.applicationInfo.sourceDir = apk.getPath();
			Activity home = Robolectric.buildActivity(Quadetec.class).setup().get();

			SettingAbout about = Robolectric.buildActivity(SettingAbout.class, MainPages.reach(home, MenuFunction.Version_Information)).setup().get(); // a swipe to the stock market page: its settings button, then the service menu's version cell
			assertEquals(context.getString(ResourceIds2.version) + ": V2.5 2.5.117", ((TextView) about.findViewById(ViewIds.about_VERSION)).getText().toString());
			assertEquals("Build 117", ((TextView) about.findViewById(ViewIds.about_BUILD)).getText().toString());
			assertEquals("2025/03/04", ((TextView) about.findViewById(ViewIds.about_date)).getText().toString());

			AirUpdatedActivity update = Robolectric.buildActivity(AirUpdatedActivity.class, MainPages.reach(home, MenuFunction.Air_Upgrade)).setup().get(); // the settings button again: the service menu's update cell
			WebView page = (WebView) update.findViewById(ViewIds.server_web);
			MainPages.checkScreen(page); // the page's controls, which the test taps none of
			String asked = shadowOf(page).getLastLoadedUrl();
			assertTrue(asked, asked.startsWith("http://127.0.0.1:" + server.port + "/app/update/") && asked.endsWith(".php?ver= V2.5 Build 117&build=117"));
			// the stand-in's page (read here as the web view would) offers build 120: its download link queues the APK
			String html;
			try (Scanner in = new Scanner(new URL(asked.replace(" ", "%20")).openStream(), "UTF-8")) {
				html = in.useDelimiter("\\A").next();
			}
			assertTrue(html, html.contains("build 120") && html.contains("you have build 117"));
			String offered = new URL(new URL(asked), html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1")).toString();
			assertEquals("http://127.0.0.1:" + server.port + "/app/update/Q98-2.5.120.apk?download=1", offered);
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, offered));
			ShadowLooper.idleMainLooper();
			DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			assertEquals(offered, shadowOf(shadowOf(downloads).getRequest(AirUpdatedActivity.downloadId)).getUri().toString());
		} finally {
			Client.logout();
			server.close();
		}
	}
}
