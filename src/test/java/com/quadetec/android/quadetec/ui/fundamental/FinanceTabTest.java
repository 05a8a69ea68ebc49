package com.quadetec.android.quadetec.ui.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.R;
import com.quadetec.android.quadetec.ui.Q98.menu.MainPages;
import com.quadetec.android.resources.ViewIds;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import quoteserver.QuoteServer;

/** The financial-statement pages of the basic-data tab show the stock's statements from the quote server. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTabTest {

	@Test
	public void financeTabOpensTheCombinedIncomeStatement() throws Exception {
		QuoteServer server = QuoteServer.start(0);
		try {
			Context context = RuntimeEnvironment.getApplication();
			context.getSharedPreferences("Preference_apn", Context.MODE_PRIVATE).edit().putString("apn", "0")
					.putString("server_url", "127.0.0.1:" + server.port).commit();
			Quadetec.startUpdateThread(context);
			AppPreferences.getInstance(context).setNeedToRegister(false);
			LocalDataFiles.saveAccount("trial");
			LocalDataFiles.savePassword("trial5678");
			Quadetec main = Robolectric.buildActivity(Quadetec.class).setup().get();
			assertTrue(waitFor(() -> Client.isLoggedIn() && CommodityData.securitiesStore.contains("0050:TW")));

			// the search bar's pick (0050, in no watch group) opens its stock tabs; "Basic", then its financial statements ("report")
			AutoCompleteTextView input = (AutoCompleteTextView) main.findViewById(ViewIds.autoCompleteSearch);
			input.requestFocus();
			input.setText("0050");
			MainPages.click(main.findViewById(ViewIds.btn_search));
			assertTrue(waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() == 1));
			input.showDropDown();
			ListView picks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			MainPages.clickItem(picks, 0);
			ActivityController<FragmentTabActivity> tabs = Robolectric.buildActivity(FragmentTabActivity.class, shadowOf(main).getNextStartedActivity()).setup();
			Activity screen = tabs.get();
			MainPages.click(screen.findViewById(ViewIds.basic));
			ShadowLooper.idleMainLooper();
			MainPages.click(screen.findViewById(ViewIds.report));
			ShadowLooper.idleMainLooper();

			ViewPager pages = (ViewPager) screen.findViewById(ViewIds.financePage);
			assertTrue(pages.getAdapter().getCount() > 0);
			// a TW stock starts on the combined (consolidated) quarterly income statement
			TextView title = (TextView) pages.getChildAt(0).findViewById(ViewIds.titleText);
			assertEquals(screen.getString(R.string.income_type1_combine), title.getText().toString());
			// the server's statements fill the pages (for a trial account too: the page has no account check): the consolidated
			// balance sheet (first page) and the accumulated income statement (second) show the latest quarter beside the same
			// quarter a year before, which it beats; the page's resume, which clears the data of a symbol in no watch group,
			// asks for them again
			assertTrue(waitFor(() -> grows(pages.getChildAt(0)) && grows((View) FundamentalFinanceFragment.pageList.get(1))));
			String quarter = ((TextView) pages.getChildAt(0).findViewById(ViewIds.fa_Button01)).getText().toString();
			assertTrue(quarter, quarter.matches("\\d+-Q[1-4]"));
			// the accumulated income statement's statement-type and accumulate pickers and its compare toggle are each at least a
			// button's size (40dp), so their words and image can be seen
			View accumulated = (View) FundamentalFinanceFragment.pageList.get(1);
			float button = 40 * screen.getResources().getDisplayMetrics().density;
			for (int id : new int[] { ViewIds.financeType, ViewIds.financeAcc, ViewIds.income_compare }) {
				View control = accumulated.findViewById(id);
				assertTrue(control.getWidth() + "x" + control.getHeight(), control.getWidth() >= button && control.getHeight() >= button);
			}
			// and the pickers take the theme's SpinnerButton style: its drop-down mark beside the word
			assertNotNull(((TextView) accumulated.findViewById(ViewIds.financeType)).getCompoundDrawables()[2]);

			// a swipe to the accumulated income statement; its operating income row's chart button (TW rows 4 and 12) charts
			// the item by quarter: the stand-in's last eight quarters, each its operating income (49% of the quarter's revenue,
			// which grows by the same amount each quarter), newest first
			pages.setCurrentItem(1, false);
			ShadowLooper.idleMainLooper();
			ListView income = (ListView) ((View) FundamentalFinanceFragment.pageList.get(1)).findViewById(ViewIds.FA_ListView);
			income.setSelection(4);
			ShadowLooper.idleMainLooper();
			MainPages.click(income.getChildAt(4 - income.getFirstVisiblePosition()).findViewById(ViewIds.finance_chart));
			assertEquals(View.VISIBLE, FundamentalFinanceFragment.financeChartLayout.getVisibility());
			assertTrue(FundamentalFinanceFragment.financeTypeText.getText().toString().startsWith(
					((TextView) income.getChildAt(4 - income.getFirstVisiblePosition()).findViewById(ViewIds.fa_textview01)).getText().toString()));
			FinanceEntry[] chart = FundamentalFinanceFragment.quarterValues;
			assertTrue(waitFor(() -> chart[7].date != 0));
			float step = (chart[0].ratio - chart[7].ratio) / 7; // the quarter's growth, the values rounded to whole units
			for (int i = 0; i < 8; i++) {
				assertTrue(chart[i].ratio > 0 && (i == 7 || chart[i].date > chart[i + 1].date));
				assertEquals(chart[7].ratio + (7 - i) * step, chart[i].ratio, 1);
			}
			// the chart stays when the screen comes back (its resume refreshes the chart, for a TW stock) and when the
			// statements the resume asks for again arrive
			float newest = chart[0].ratio;
			tabs.pause().resume();
			ShadowLooper.idleMainLooper();
			Thread.sleep(1000);
			ShadowLooper.idleMainLooper();
			assertEquals(View.VISIBLE, FundamentalFinanceFragment.financeChartLayout.getVisibility());
			assertEquals(newest, chart[0].ratio, 0);
			// the table beside it lists them, and its button returns to the statements
			ListView values = (ListView) screen.findViewById(ViewIds.Finance_ListView);
			assertTrue(values.getAdapter().getCount() > 0);
			MainPages.click(screen.findViewById(ViewIds.financeBtn));
			assertEquals(View.GONE, FundamentalFinanceFragment.financeChartLayout.getVisibility());
		} finally {
			Client.logout();
			server.close();
		}
	}

	/** Whether the page's first statement row shows a positive value above last year's. */
	private static boolean grows(View page) {
		ListView list = (ListView) page.findViewById(ViewIds.FA_ListView);
		if (list.getAdapter() == null || list.getAdapter().getCount() == 0)
			return false;
		View row = list.getAdapter().getView(0, null, list);
		String now = ((TextView) row.findViewById(ViewIds.fa_textview1)).getText().toString().replace(",", "");
		String before = ((TextView) row.findViewById(ViewIds.fa_textview2)).getText().toString().replace(",", "");
		return now.matches("\\d+") && before.matches("\\d+") && Long.parseLong(now) > Long.parseLong(before) && Long.parseLong(before) > 0;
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
