/*
 * Hosts the tabbed quote screen around a TabFragment and drives it mostly through static fields
 * that both classes share. onCreate reads the launch extras to pick the main and sub tab and at
 * most one display mode, and stores them in TabFragment's static state. Each onResume reloads
 * preferences, switches to PortfolioManager's current symbol, and then restyles, shows or hides
 * the tab buttons according to the product type and the build flags. Choosing the online helper
 * menu item clears every view tag and then rebuilds the tags for the visible tab. Back presses
 * close nested finance or broker views before default handling runs.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeListFragment;
import com.quadetec.android.quadetec.ui.consultancy.ConsultLotteryActivity;
import com.quadetec.android.quadetec.ui.consultancy.ConsultTicketActivity;
import com.quadetec.android.quadetec.ui.consultancy.SlotMachineActivity;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.news.NewsCommodity;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainContentChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.SupportMode;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaSettingsView;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class FragmentTabActivity extends BaseResumePauseFragment
{
	/**
	 * Passed to setTransitionType before the superclass onResume and onPause run, respectively.
	 */
	private final int resumeCode = 1;
	private final int pauseCode = 2;

	/**
	 * Screen height in physical pixels, set in onCreate. onResume compares it with 960, 1280 and
	 * 1920 to size the warrant button text.
	 */
	public static int screenHeightPixels;
	/**
	 * Set to the most recently created instance in onCreate and never cleared in this class.
	 */
	public static Activity activeInstance;
	/**
	 * Extra key whose value has the same main:sub form as the Location extra. For example, "1:0"
	 * opens main tab 1, sub tab 0 in trend-line mode.
	 */
	public static String trendLineModeExtra = "trendLineMode";

	/**
	 * Smallest screen width in dp, taken from the configuration. The values 360 and 600 select the
	 * warrant button layouts in onResume.
	 */
	public static int screenSmallestWidthDp;

	/**
	 * When true, refreshCurrentTab still clears all tags and still re-tags the tab content, but it
	 * skips the setWarrantTags and setChartTags passes.
	 */
	public static Boolean taggingDisabled = false;
	/**
	 * True between this activity's onResume and onPause.
	 */
	public static Boolean resumed2 = false;
	/**
	 * Reset to false near the end of every onResume, after the buttons have been restyled.
	 */
	public static boolean reloadPending = false;
	public static boolean autoRefresh = true;

	TabFragment tabFragment;

	/**
	 * Inputs of the indicator settings dialog. They are bound when dialog 1 is built in
	 * onCreateDialog and stay null before that.
	 */
	EditText dailyEdit;
	EditText weeklyEdit;
	EditText monthlyEdit;
	EditText minutelyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

		// Height comes from the default display's metrics rather than the configuration, so it is
		// in pixels, not dp.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeightPixels = dm.heightPixels;

		screenSmallestWidthDp = this.getResources().getConfiguration().smallestScreenWidthDp;

		// The layout must be set before findFragmentById can find the TabFragment declared in it.
		setContentView(LayoutIds.activity_fragment_tab);
		activeInstance = this;

		Bundle extras = getIntent().getExtras();

		// Every later method dereferences tabFragment without a check, so the layout must contain
		// this fragment id.
		tabFragment = ((TabFragment) getFragmentManager().findFragmentById(ViewIds.fragment_tab));

		// With no extras at all, the screen opens on tab 0/0 with trend-line, landscape and the
		// first mode flag off.
		if (extras != null)
		{
			if (extras.containsKey("Location"))
			{
				String str = extras.getString("Location");
				// The value must look like "3:6", which gives main tab 3 and sub tab 6. A value
				// without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric part
				// throws NumberFormatException.
				String[] vals = str.split(":");
				TabFragment.setMainTab(Integer.parseInt(vals[0]));
				TabFragment.setSubTab(Integer.parseInt(vals[1]));
				TabFragment.trendLineMode = false;
				// When SpecialFunction is present, showTabs is not called for this launch.
				if (!extras.containsKey("SpecialFunction"))
					tabFragment.showTabs();

				// Only the presence of the key matters; its value is never read.
				if (extras.containsKey("action_isLandscape"))
				{
					TabFragment.landscapeMode = true;
				}
				else
				{
					TabFragment.landscapeMode = false;

				}

				// Only the first matching mode key is honoured, in this order. Each setter clears the
				// other three modes, so at most one stays set from this launch.
				if (extras.containsKey(ConsultLotteryActivity.preferencesName))
				{
					TabFragment.setFlagCb(true);

				}
				else if (extras.containsKey(SlotMachineActivity.prefsName))
				{
					TabFragment.setFlagCc(true);

				}
				else if (extras.containsKey(ConsultTicketActivity.prefsName))
				{
					TabFragment.setFlagCd(true);

				}
				else if (extras.containsKey(TabFragment.todayIndexCode))
				{
					TabFragment.setFlagCe(true);
				}
				else
				{
					TabFragment.setFlagCb(false);
					TabFragment.setFlagCc(false);
					TabFragment.setFlagCd(false);
					TabFragment.setFlagCe(false);
				}
			}
			else if (extras.containsKey(trendLineModeExtra))
			{
				String str = extras.getString(trendLineModeExtra);
				String[] vals = str.split(":");
				TabFragment.setMainTab(Integer.parseInt(vals[0]));
				TabFragment.setSubTab(Integer.parseInt(vals[1]));
				TabFragment.landscapeMode = false;
				TabFragment.trendLineMode = true;

				tabFragment.showTabs();
				TabFragment.setFlagCb(false);
				enableTrendLineMode();
			}
			else
			{
				TabFragment.setMainTab(0);
				TabFragment.setSubTab(0);
				TabFragment.landscapeMode = false;
				TabFragment.trendLineMode = false;
				TabFragment.setFlagCb(false);
				tabFragment.showTabs();
				tabFragment.switchTab();
			}
		}
		else
		{
			// Unlike the default branch with extras, this one calls only switchTab, not showTabs.
			TabFragment.setMainTab(0);
			TabFragment.setSubTab(0);
			TabFragment.landscapeMode = false;
			TabFragment.trendLineMode = false;
			TabFragment.setFlagCb(false);
			tabFragment.switchTab();
		}
	}

	/**
	 * Builds a dialog only for id 1; any other id returns null. The title comes from
	 * TaSettingsView.currentIndicator, so that must be non-null whenever dialog 1 is requested. OK
	 * is handled by a ConfirmTabSettingsListener that receives this activity, and Cancel only
	 * dismisses. Under the managed-dialog API the platform reuses the built dialog for the same
	 * id, so its title reflects the indicator at the time it was first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		case 1:
			View view = LayoutInflater.from(this).inflate(LayoutIds.ta_settings_edit, null);

			dailyEdit = (EditText) view.findViewById(ViewIds.daily_edit);
			weeklyEdit = (EditText) view.findViewById(ViewIds.weekly_edit);
			monthlyEdit = (EditText) view.findViewById(ViewIds.monthly_edit);
			minutelyEdit = (EditText) view.findViewById(ViewIds.minutely_edit);
			dialog = new AlertDialog.Builder(this).setTitle(TaSettingsView.currentIndicator.toString()).setView(view)
					.setPositiveButton(ResourceIds2.ok_btn, new ConfirmTabSettingsListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn, null)
					.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onPause()
	{
		// The pause code is recorded before the superclass pause runs. The skip flag and resumed2
		// are updated only after it returns.
		setTransitionType(pauseCode);
		super.onPause();

		setSkipNextTransition(true);
		FragmentTabActivity.resumed2 = false;
	}

	/**
	 * Rebuilds the screen every time it returns to the foreground. It reloads TabFragment
	 * preferences, switches to the current symbol, sets the reference index label, restyles the
	 * five main buttons for warrants or other products, and then decides visibility for the
	 * warrant search, distribution, AVL and news buttons. Later visibility rules override earlier
	 * ones, so reordering the blocks below changes what the user sees.
	 */
	@Override
	protected void onResume()
	{
		setTransitionType(resumeCode);

		super.onResume();

		FragmentTabActivity.resumed2 = true;
		// TabFragment keeps a static reference to the foreground activity, and it is re-pointed on
		// every resume.
		TabFragment.activity = FragmentTabActivity.this;
		tabFragment.loadPreferences();

		// Precondition: the current symbol must be in securitiesStore, because the result of get
		// is used directly here and again for currentStock.
		tabFragment.switchToStock(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName(), PortfolioManager.getCurrentSymbol());

		CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		if (currentStock.getType() != ProductType.Warrant)
		{
			// An empty current index means none is chosen yet. In that case the home symbol is
			// passed to selectAndRelease, and the resulting current index is stored with
			// setIndex(0, …). The label is set only if securitiesStore contains that index.
			if (!PortfolioManager.getCurrentIndex().equals(""))
			{
				CommodityData index = CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex());
				if (index != null)
					tabFragment.setRefButtonText(index.getName(), index.getFullCode());
			}
			else
			{
				PortfolioManager.selectAndRelease(PortfolioManager.getHomeSymbol(), false);
				PortfolioManager.setIndex(0, PortfolioManager.getCurrentIndex());
				if (CommodityData.securitiesStore.contains(PortfolioManager.getCurrentIndex()))
				{
					tabFragment.setRefButtonText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName(), PortfolioManager.getCurrentIndex());
				}
			}
		}

		// Warrants get their own button labels, with text size and bottom padding chosen by screen
		// size. The cases are tested in order. For example, 360dp with a height of 1280px fails
		// the 960 test and gets 33px text with 12px padding, while 1920px gets 50px and 20px. A
		// width of 600dp or more uses two-line labels sized by a dimension resource. Any other
		// width, or 360dp taller than 1920px, gets 21px.
		if (currentStock.getType() == ProductType.Warrant)
		{
			if (Quadetec.isQ98F())
			{
				// Hiding four buttons and giving the
				// remaining one weight 0.38 narrows the button row for this build.
				tabFragment.newsButton.setVisibility(View.GONE);
				tabFragment.basicButton.setVisibility(View.GONE);
				tabFragment.bargainingChipButton.setVisibility(View.GONE);
				tabFragment.technologyButton.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float)0.38);
				tabFragment.immediateButton.setLayoutParams(layoutParams);
			}

			if (FragmentTabActivity.screenSmallestWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 960)
			{
				tabFragment.newsButton.setText("情境試算");
				tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
				tabFragment.newsButton.setPadding(3, 0, 3, 10);

				tabFragment.basicButton.setText("基本資料");
				tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
				tabFragment.basicButton.setPadding(3, 0, 3, 10);

				tabFragment.bargainingChipButton.setText("價值分析");
				tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
				tabFragment.bargainingChipButton.setPadding(3, 0, 3, 10);

				tabFragment.technologyButton.setText("歷史對照");
				tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
				tabFragment.technologyButton.setPadding(3, 0, 3, 10);

				tabFragment.immediateButton.setText("即時對照");
				tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
				tabFragment.immediateButton.setPadding(3, 0, 3, 10);
			}
			else if (FragmentTabActivity.screenSmallestWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 1280)
			{
				tabFragment.newsButton.setText("情境試算");
				tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
				tabFragment.newsButton.setPadding(3, 0, 3, 12);

				tabFragment.basicButton.setText("基本資料");
				tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
				tabFragment.basicButton.setPadding(3, 0, 3, 12);

				tabFragment.bargainingChipButton.setText("價值分析");
				tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
				tabFragment.bargainingChipButton.setPadding(3, 0, 3, 12);

				tabFragment.technologyButton.setText("歷史對照");
				tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
				tabFragment.technologyButton.setPadding(3, 0, 3, 12);

				tabFragment.immediateButton.setText("即時對照");
				tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33);
				tabFragment.immediateButton.setPadding(3, 0, 3, 12);
			}
			else if (FragmentTabActivity.screenSmallestWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 1920)
			{
				tabFragment.newsButton.setText("情境試算");
				tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				tabFragment.newsButton.setPadding(3, 0, 3, 20);

				tabFragment.basicButton.setText("基本資料");
				tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				tabFragment.basicButton.setPadding(3, 0, 3, 20);

				tabFragment.bargainingChipButton.setText("價值分析");
				tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				tabFragment.bargainingChipButton.setPadding(3, 0, 3, 20);

				tabFragment.technologyButton.setText("歷史對照");
				tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				tabFragment.technologyButton.setPadding(3, 0, 3, 20);

				tabFragment.immediateButton.setText("即時對照");
				tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
				tabFragment.immediateButton.setPadding(3, 0, 3, 20);
			}
			else if (FragmentTabActivity.screenSmallestWidthDp >= 600)
			{
				tabFragment.newsButton.setText("情境\n試算");
				tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				tabFragment.newsButton.setPadding(3, 0, 3, 0);

				tabFragment.basicButton.setText("基本\n資料");
				tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				tabFragment.basicButton.setPadding(3, 0, 3, 0);

				tabFragment.bargainingChipButton.setText("價值\n分析");
				tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				tabFragment.bargainingChipButton.setPadding(3, 0, 3, 0);

				tabFragment.technologyButton.setText("歷史\n對照");
				tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				tabFragment.technologyButton.setPadding(3, 0, 3, 0);

				tabFragment.immediateButton.setText("即時\n對照");
				tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
				tabFragment.immediateButton.setPadding(3, 0, 3, 0);
			}
			else
			{
				tabFragment.newsButton.setText("情境試算");
				tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
				tabFragment.newsButton.setPadding(3, 0, 3, 10);

				tabFragment.basicButton.setText("基本資料");
				tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
				tabFragment.basicButton.setPadding(3, 0, 3, 10);

				tabFragment.bargainingChipButton.setText("價值分析");
				tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
				tabFragment.bargainingChipButton.setPadding(3, 0, 3, 10);

				tabFragment.technologyButton.setText("歷史對照");
				tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
				tabFragment.technologyButton.setPadding(3, 0, 3, 10);

				tabFragment.immediateButton.setText("即時對照");
				tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
				tabFragment.immediateButton.setPadding(3, 0, 3, 10);
			}
		}
		else
		{
			// Non-warrants undo the warrant styling. isQ98F builds restore visibility and weight
			// 1, and all builds get resource labels and sizes. The news button's visibility is set
			// at the end of this method.
			if (Quadetec.isQ98F())
			{
				tabFragment.basicButton.setVisibility(View.VISIBLE);
				tabFragment.bargainingChipButton.setVisibility(View.VISIBLE);
				tabFragment.technologyButton.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float)1);
				tabFragment.immediateButton.setLayoutParams(layoutParams);
			}

			tabFragment.newsButton.setText(getResources().getString(ResourceIds2.news));
			tabFragment.newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

			tabFragment.basicButton.setText(getResources().getString(ResourceIds2.basic));
			tabFragment.basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

			tabFragment.bargainingChipButton.setText(getResources().getString(ResourceIds2.bargaing_chip));
			tabFragment.bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

			tabFragment.technologyButton.setText(getResources().getString(ResourceIds2.technology));
			tabFragment.technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

			tabFragment.immediateButton.setText(getResources().getString(ResourceIds2.immediate));
			tabFragment.immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		}

		// Non-stock products that are futures, or whose code is not TW, hide both the warrant
		// search and distribution buttons. TW indexes and market indexes show only warrant search,
		// and other TW products show both. Stocks always show distribution, and show warrant
		// search only when the code is TW and the build is not isPremiumFs.
		if (currentStock != null)
		{
			if (currentStock.getType() != ProductType.Stock)
			{
				if (currentStock.getType() == ProductType.Future || !currentStock.getCode().equals("TW"))
				{
					tabFragment.searchWarrantsButton.setVisibility(View.GONE);
					tabFragment.distributeButton.setVisibility(View.GONE);
				}
				else
				{
					if (currentStock.getType() == ProductType.Index || currentStock.getType() == ProductType.MarketIndex)
					{
						tabFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
						tabFragment.distributeButton.setVisibility(View.GONE);
					}
					else
					{
						tabFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
						tabFragment.distributeButton.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				if (currentStock.getCode().equals("TW"))
				{
					if (Quadetec.isPremiumFs())
					{
						tabFragment.searchWarrantsButton.setVisibility(View.GONE);
						tabFragment.distributeButton.setVisibility(View.VISIBLE);
					}
					else
					{
						tabFragment.searchWarrantsButton.setVisibility(View.VISIBLE);
						tabFragment.distributeButton.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					tabFragment.searchWarrantsButton.setVisibility(View.GONE);
					tabFragment.distributeButton.setVisibility(View.VISIBLE);
				}
			}
		}
		// Overrides to the rules above, applied in this order: isPremiumFs hides warrant search
		// and shows distribution, isQ98F then hides distribution, and isPremiumMenu hides warrant
		// search.
		if (Quadetec.isPremiumFs())
		{
			tabFragment.searchWarrantsButton.setVisibility(View.GONE);
			tabFragment.distributeButton.setVisibility(View.VISIBLE);
		}
		// Forex hides the AVL button and forces its flag off. Other products restore the flag
		// saved under AVL_flag in the tabfragment preferences, which defaults to false.
		if (currentStock.getType() == ProductType.Forex)
		{
			tabFragment.avlButton.setVisibility(View.GONE);
			TabFragment.avlFlag = false;
		}
		else
		{
			tabFragment.avlButton.setVisibility(View.VISIBLE);
			SharedPreferences prefs = FragmentTabActivity.this.getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
			TabFragment.avlFlag = prefs.getBoolean("AVL_flag", false);
		}
		if (Quadetec.isQ98F())
		{
			tabFragment.distributeButton.setVisibility(View.GONE);
		}
		FragmentTabActivity.reloadPending = false;
		if (Quadetec.isPremiumMenu())
		{
			tabFragment.searchWarrantsButton.setVisibility(View.GONE);
		}
		// News visibility is decided last, so with isNewsHome it overrides the hiding done earlier
		// for isQ98F warrants.
		if (Quadetec.isNewsHome())
			tabFragment.newsButton.setVisibility(View.VISIBLE);
		else
			tabFragment.newsButton.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Sets PortfolioManager's filtered list to null when this activity is destroyed.
		PortfolioManager.setFilteredList((List) null);
	}

	/**
	 * When SymbolCache is not enabled, back first closes an open nested view and returns false
	 * without calling the superclass, so default back handling does not run. On main tab 2, sub
	 * tab 4, a visible finance chart switches back to the finance list. On any other tab, broker
	 * branch tab 2 (unless the default broker is used) collapses the broker content with mode 0,
	 * and branch tab 3 with mode 1. Any other key, or back with nothing to close, goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && !SymbolCache.isEnabled())
		{
			// Precondition: FundamentalBrokerPlusFragment.brokerView must be set whenever
			// branchTab is 2 or 3, because it is used without a check.
			FundamentalBroker brokerView = FundamentalBrokerPlusFragment.brokerView;
			if (TabFragment.mainTab == 2 && TabFragment.subTab == 4)
			{
				// Reads static layouts of FundamentalFinanceFragment, which must already exist
				// when this tab is shown.
				if (FundamentalFinanceFragment.financeChartLayout.getVisibility() == View.VISIBLE)
				{
					FundamentalFinanceFragment.financeChartLayout.setVisibility(View.GONE);
					FundamentalFinanceFragment.financeListLayout.setVisibility(View.VISIBLE);
					return flag;
				}
			}
			else
			{
				if ((FundamentalBroker.branchTab == 2) && (!FundamentalBroker.useDefaultBroker))
				{
					brokerView.showContent(View.GONE, 0);
					return flag;
				}
				else if (FundamentalBroker.branchTab == 3)
				{
					brokerView.showContent(View.GONE, 1);
					return flag;
				}
			}
		}
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The item is matched by comparing its title with the online_helper_on string, so renaming
		// that resource changes which item triggers the refresh.
		if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on)))
		{
			refreshCurrentTab();
		}
		super.onOptionsItemSelected(item);
		// Returns false after the superclass call, whatever the superclass returned.
		return false;
	}

	/**
	 * Tags the five main tab buttons and the stock name button. Warrants get w_-prefixed tags.
	 * Other products get plain tags, with a _free suffix for the basic and chip buttons on isQ98F
	 * builds. The chip tag checks futures first and sector 599 membership second. For example, a
	 * non-future in that sector on an isQ98F build gets emer_chip_button_free.
	 */
	private void setWarrantTags()
	{
		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		if (stock.getType() == ProductType.Warrant)
		{
			tabFragment.immediateButton.setTag("w_imm_button");
			tabFragment.technologyButton.setTag("w_ta_button");
			tabFragment.basicButton.setTag("w_basic_button");
			tabFragment.bargainingChipButton.setTag("w_chip_button");
			tabFragment.newsButton.setTag("w_news_button");

			tabFragment.stockButton.setTag("w_stock_name");
		}
		else
		{
			tabFragment.immediateButton.setTag("imm_button");
			tabFragment.technologyButton.setTag("ta_button");
			if (Quadetec.isQ98F())
			{
				tabFragment.basicButton.setTag("basic_button_free");
			}
			else
			{
				tabFragment.basicButton.setTag("basic_button");
			}

			if (stock.getType() == ProductType.Future)
			{
				if (Quadetec.isQ98F())
				{
					tabFragment.bargainingChipButton.setTag("future_chip_button_free");
				}
				else
				{
					tabFragment.bargainingChipButton.setTag("future_chip_button");
				}
			}
			else if (tabFragment.belongsToSector599(stock.getSectors()))
			{
				if (Quadetec.isQ98F())
				{
					tabFragment.bargainingChipButton.setTag("emer_chip_button_free");
				}
				else
				{
					tabFragment.bargainingChipButton.setTag("emer_chip_button");
				}
			}
			else if (Quadetec.isQ98F())
			{
				tabFragment.bargainingChipButton.setTag("chip_button_free");
			}
			else
			{
				tabFragment.bargainingChipButton.setTag("chip_button");
			}

			tabFragment.newsButton.setTag("news_button");

			tabFragment.stockButton.setTag("stock_name");
		}
	}

	/**
	 * Tags the buttons of the tab currently shown, keyed by TabFragment.mainTab and subTab. For
	 * non-warrants on main tab 0, the realtime buttons are tagged, and the extra row is tagged
	 * only when tredFlag is set. Main tab 1 tags the chart period and parameter buttons on sub
	 * tabs 0, 1 and 4, and the drawing tools only on 0 and 1. Tab 2 tags the fundamentals buttons,
	 * and tab 3 tags the chip buttons, with future variants. Main tabs 0 and 4 add nothing in the
	 * switch.
	 */
	private void setChartTags()
	{

		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		if (stock.getType() != ProductType.Warrant)
		{
			if (TabFragment.tredFlag && TabFragment.mainTab == 0)
			{
				tabFragment.tredButton.setTag("tred_button");
				tabFragment.detailButton.setTag("detail_button");
				tabFragment.priceButton.setTag("price_button");
				tabFragment.distributeButton.setTag("distribute_button");
				tabFragment.tredCompardButton.setTag("tred_compard_button");
				tabFragment.showHighLowButton.setTag("zoom_button");
				tabFragment.cdpButton.setTag("cdp_button");
				tabFragment.searchWarrantsButton.setTag("search_warrants_button");

				// A symbol already in any portfolio gets an empty add-portfolio tag, and a hidden
				// reference button gets an empty tag too.
				if (PortfolioManager.hasInAnyPortfolio(PortfolioManager.getCurrentSymbol()))
					tabFragment.addPortfolioButton.setTag("");
				else
					tabFragment.addPortfolioButton.setTag("add_portfolio_button");

				if (tabFragment.tredCompardRefButton.getVisibility() == View.GONE)
					tabFragment.tredCompardRefButton.setTag("");
				else
					tabFragment.tredCompardRefButton.setTag("tred_compard");
			}
			else if (!TabFragment.tredFlag && TabFragment.mainTab == 0)
			{
				tabFragment.tredButton.setTag("tred_button");
				tabFragment.detailButton.setTag("detail_button");
				tabFragment.priceButton.setTag("price_button");
				tabFragment.distributeButton.setTag("distribute_button");

			}
		}
		switch (TabFragment.mainTab)
		{
		case 0:
		{
			int n = TabFragment.subTab;
			break;
		}
		case 1:
		{
			switch (TabFragment.subTab)
			{
			case 0:
			case 1:
				tabFragment.dayChartButton.setTag("daychart");
				tabFragment.monthChartButton.setTag("monthchart");
				tabFragment.weekChartButton.setTag("weekchart");
				tabFragment.cutChartButton.setTag("cutchart");
				if (Quadetec.isQ98F())
				{
					tabFragment.parameterButton.setTag("parameter_free");
				}
				else
				{
					tabFragment.parameterButton.setTag("parameter");
				}

				// fieldButton is a static field of TabFragment, unlike the other buttons, which
				// are read from the instance.
				TabFragment.fieldButton.setTag("field");
				tabFragment.multiChartButton.setTag("mutledchart");
				tabFragment.paintButton.setTag("paint");
				tabFragment.easerButton.setTag("easer");
				tabFragment.deduseButton.setTag("deduse");
				tabFragment.reduceButton.setTag("reduse");
				break;
			case 4:
				tabFragment.dayChartButton.setTag("daychart");
				tabFragment.monthChartButton.setTag("monthchart");
				tabFragment.weekChartButton.setTag("weekchart");
				tabFragment.cutChartButton.setTag("cutchart");
				if (Quadetec.isQ98F())
				{
					tabFragment.parameterButton.setTag("parameter_free");
				}
				else
				{
					tabFragment.parameterButton.setTag("parameter");
				}

				TabFragment.fieldButton.setTag("field");
				break;
			}
		}
		break;
		case 2:
			tabFragment.companyButton.setTag("company");
			if (Quadetec.isQ98F())
			{
				tabFragment.incomeButton.setTag("revenue_free");
				tabFragment.exButton.setTag("dividend_free");
			}
			else
			{
				tabFragment.incomeButton.setTag("revenue");
				tabFragment.exButton.setTag("dividend");
			}
			tabFragment.epsButton.setTag("eps");
			tabFragment.reportButton.setTag("finance");
			break;
		case 3:
			{
				if (stock.getType() == ProductType.Future)
				{
					tabFragment.inventoryButton.setTag("future_inventory");
					tabFragment.financingButton.setTag("future_loan");
					tabFragment.mainThreeButton.setTag("future_three_corp");
					tabFragment.mainButton.setTag("main");
					tabFragment.stockerButton.setTag("main_plus");
				}
				else
				{
					tabFragment.inventoryButton.setTag("inventory");
					tabFragment.financingButton.setTag("loan");
					tabFragment.mainThreeButton.setTag("three_corp");
					tabFragment.mainButton.setTag("main");
					tabFragment.stockerButton.setTag("main_plus");
				}

				if (tabFragment.tableRow3.getVisibility() == View.GONE)
					tabFragment.tableRow3.setTag("");
				else
					tabFragment.tableRow3.setTag("warranthsitoryarea");

				// Tags set just above are blanked for hidden buttons, so only visible ones keep a
				// tag.
				if (tabFragment.inventoryButton.getVisibility() == View.GONE)
					tabFragment.inventoryButton.setTag("");
				if (tabFragment.financingButton.getVisibility() == View.GONE)
					tabFragment.financingButton.setTag("");
				if (tabFragment.mainThreeButton.getVisibility() == View.GONE)
					tabFragment.mainThreeButton.setTag("");
				if (tabFragment.mainButton.getVisibility() == View.GONE)
					tabFragment.mainButton.setTag("");
				if (tabFragment.stockerButton.getVisibility() == View.GONE)
					tabFragment.stockerButton.setTag("");
			}
			break;
		case 4:
		{
			int n = TabFragment.subTab;
			break;
		}
		}

	}

	/**
	 * Sets every button tag that setWarrantTags and setChartTags can assign back to the empty
	 * string, then asks each content fragment to clear its own tags. The two warrant chart
	 * fragments are cleared only when they exist. refreshCurrentTab calls this first, so tags from
	 * a previously shown tab don't remain.
	 */
	public void clearAllTags()
	{

		tabFragment.tredCompardButton.setTag("");
		tabFragment.tredCompardRefButton.setTag("");
		tabFragment.showHighLowButton.setTag("");
		tabFragment.cdpButton.setTag("");
		tabFragment.searchWarrantsButton.setTag("");
		tabFragment.addPortfolioButton.setTag("");
		tabFragment.tredButton.setTag("");
		tabFragment.detailButton.setTag("");
		tabFragment.priceButton.setTag("");
		tabFragment.distributeButton.setTag("");
		tabFragment.dayChartButton.setTag("");
		tabFragment.monthChartButton.setTag("");
		tabFragment.weekChartButton.setTag("");
		tabFragment.cutChartButton.setTag("");
		tabFragment.parameterButton.setTag("");
		TabFragment.fieldButton.setTag("");
		tabFragment.multiChartButton.setTag("");
		tabFragment.paintButton.setTag("");
		tabFragment.easerButton.setTag("");
		tabFragment.deduseButton.setTag("");
		tabFragment.reduceButton.setTag("");
		tabFragment.tableRow3.setTag("");
		tabFragment.companyButton.setTag("");
		tabFragment.incomeButton.setTag("");
		tabFragment.exButton.setTag("");
		tabFragment.epsButton.setTag("");
		tabFragment.reportButton.setTag("");
		tabFragment.inventoryButton.setTag("");
		tabFragment.financingButton.setTag("");
		tabFragment.mainThreeButton.setTag("");
		tabFragment.mainButton.setTag("");
		tabFragment.stockerButton.setTag("");
		tabFragment.immediateButton.setTag("");
		tabFragment.technologyButton.setTag("");
		tabFragment.basicButton.setTag("");
		tabFragment.bargainingChipButton.setTag("");
		tabFragment.newsButton.setTag("");
		tabFragment.stockButton.setTag("");
		RealtimeChartFragment.clearInfoArea();
		RealtimeListFragment.clearInfoTag();
		RealtimeCountFragment.clearTags();
		TechnicalChartFragment.clearViewTags();

		NewsCommodity.clearListTag();

		if (tabFragment.warrantTaFragment != null)
			((WarrntChartFragment) tabFragment.warrantTaFragment).clearTags();
		if (tabFragment.warrantFlushFragment != null)
			((WarrntChartFragment) tabFragment.warrantFlushFragment).clearTags();

		FundamentalFinanceFragment.clearItemTags();

	}

	// Rebuilds the view tags of the current tab when the online helper is switched on
	private void refreshCurrentTab()
	{
		clearAllTags();
		if (!FragmentTabActivity.taggingDisabled)
		{
			setWarrantTags();
			setChartTags();
		}
		// After the button pass, content inside the tab is re-tagged. This step runs even when
		// taggingDisabled is set, and it is skipped entirely for warrants.
		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

		switch (TabFragment.mainTab)
		{
		case 0:
		{
			if (stock.getType() != ProductType.Warrant)
			{
				// Main tab 0 chooses by thirdTab, not subTab: 0 marks the info area, 1 the list,
				// and 2 and 3 the count views.
				switch (TabFragment.thirdTab)
				{
				case 0:
					if (stock.getType() != ProductType.Warrant)
					{
						RealtimeChartFragment.markInfoArea();
					}

					break;
				case 1:
					if (stock.getType() != ProductType.Warrant)
					{
						RealtimeListFragment.setInfoTag();
					}
					break;
				case 2:
					if (stock.getType() != ProductType.Warrant)
					{
						RealtimeCountFragment.resetTags();
					}
					break;
				case 3:
					if (stock.getType() != ProductType.Warrant)
					{
						RealtimeCountFragment.setCountTags();
					}
					break;
				}
			}
		}
		break;
		case 1:
		{
			if (stock.getType() != ProductType.Warrant)
			{
				switch (TabFragment.subTab)
				{
				// Sub tabs 0 and 2 refresh the technical chart tags. Sub tab 1 re-tags the first
				// warrant chart only when it exists.
				case 0:
				case 2:
					TechnicalChartFragment.updateViewTags();
					break;
				case 1:
					if (tabFragment.warrantTaFragment != null)
						((WarrntChartFragment) tabFragment.warrantTaFragment)
								.applyTags();
					break;
				case 4:
					if (TabFragment.groupState == 0)
					{
					}
					break;
				}
			}
		}
		break;
		case 2:
		{
			if (stock.getType() != ProductType.Warrant)
			{
				switch (TabFragment.subTab)
				{
				// On main tab 2, only sub tab 4 has item tags to rebuild.
				case 4:
					FundamentalFinanceFragment.updateItemTags();
					break;
				}
			}
		}
		break;
		case 3:
		{
			if (stock.getType() != ProductType.Warrant)
			{
				switch (TabFragment.subTab)
				{
				case 0:
					if (stock.getType() == ProductType.Future)
					{
					}
					break;
				case 1:
					if (stock.getType() == ProductType.Future)
					{
					}
					break;
				case 2:
					if (stock.getType() == ProductType.Future)
					{
					}
					break;
				// On main tab 3, sub tab 6 re-tags the second warrant chart when it exists.
				case 6:
					if (tabFragment.warrantFlushFragment != null)
						((WarrntChartFragment) tabFragment.warrantFlushFragment)
								.applyTags();
					break;
				}
			}
		}
		break;
		case 4:
		{
			if (stock.getType() != ProductType.Warrant)
			{
				switch (TabFragment.subTab)
				{
				// On main tab 4, only sub tab 0 re-tags the news titles.
				case 0:
					NewsCommodity.setTitleTag();
					break;
				}
			}
		}
		break;
		}
	}

	/**
	 * Puts the trend-line chart into drawing mode for a trend-line launch. Drawing is turned on,
	 * erase mode and the extra flag are turned off, the main chart's trend line is hidden, and the
	 * technical chart's support mode is set from index 1. onCreate calls this after showTabs.
	 */
	private void enableTrendLineMode()
	{
		trendlinechart.drawEnabled = true;
		trendlinechart.eraseMode = false;
		trendlinechart.trendMode = true;
		trendlinechart.extraFlag = false;
		MainContentChart.trendLineVisible = false;
		TechnicalChartFragment.supportMode = SupportMode.fromIndex(1);
	}
}
