/*
 * Builds and drives one candlestick screening panel, either for a fixed pattern (type mode) or for
 * a user-built screener (DIY mode). initView inflates the layout and wires its listeners once.
 * onShow and onHide must bracket each time the panel is visible: onShow registers the static
 * eq_paser and ScreenerCriteria listeners and loads results, and onHide clears those listeners and
 * saves the period and session. A search runs from startSearch into doSearch, which builds a
 * condition string and sends it with the region's sector ids to eq_paser. It then shows a dialog
 * that a SearchWaiter thread watches. onSearchFinished stores the results through the mode's
 * screener and posts its UI work to the main thread.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CandlestickView {
	/**
	 * Loads the saved result ids shown in the grid. onShow opens it with init and onHide releases
	 * it with close.
	 */
	TrackManager resultLoader;

	ButtonAdapter gridAdapter;

	/**
	 * Used when typeMode is true; diyScreener serves every other case.
	 */
	KlineManager typeScreener;

	CandlestickScreener diyScreener;

	Activity activity;

	Context context;

	View rootView;

	ImageView iconView;

	/**
	 * Selects the screener entry this panel shows. It is part of the preference key and is passed
	 * to every screener call.
	 */
	int functionIndex;

	/**
	 * Request stamp set by startSearch. It is -1 before the first search and after a failed one.
	 */
	int timestamp;

	/**
	 * 0 selects the first session button and any other value selects the second; onHide saves it.
	 */
	int session;

	/**
	 * Index of the selected period button, 0 to 2. In DIY mode it also indexes the range values.
	 */
	int period;

	boolean typeMode;

	String stockCodes;

	/**
	 * Mode part of the preference key; see getSearchKey.
	 */
	String keySuffix;

	/**
	 * Latest wait thread; each showProgress call replaces it with a new one.
	 */
	Thread waitThread;

	TableRow editArea;

	TableRow iconArea;

	TableRow toolbarRow;

	MainButton adSettingButton;

	MainButton sessionButtonRegular;

	MainButton sessionButtonExtended;

	MainButton filterButtonAll;

	MainButton filterButtonUp;

	MainButton filterButtonDown;

	SecondFloorButton advancedButton;

	SecondFloorButton guideButton;

	SecondFloorButton moreButton;

	GridView gridView;

	/**
	 * A single SearchWaiter shared by every wait thread this view starts.
	 */
	private Runnable waitRunnable;

	/**
	 * The list is passed back to resultLoader on each refresh, and the returned list replaces it.
	 */
	List results;

	LoadingDialog loadingDialog;

	/**
	 * Created only in DIY mode and null in type mode, so every use must check typeMode first.
	 */
	CandlestickIconPanel detailView;

	public CandlestickView(Activity activity, int functionIndex,
			boolean typeMode, KlineManager typeScreener,
			CandlestickScreener diyScreener) {
		// Defaults set before initView reads the saved period and session: no timestamp yet (-1),
		// no sector ids and an empty result list.
		this.waitRunnable = new SearchWaiter(this);
		this.stockCodes = "";
		this.typeMode = false;
		this.period = 0;
		this.timestamp = -1;
		this.session = 0;
		this.results = new ArrayList();
		this.functionIndex = functionIndex;
		this.typeMode = typeMode;
		// For example, type mode with functionIndex 3 gives preference keys ending in _type_3.
		this.keySuffix = this.typeMode ? "_type_" : "_DIY_";
		this.diyScreener = diyScreener;
		this.typeScreener = typeScreener;
		initView(activity);
	}

	public void initView(Context context) {
		this.context = context;
		this.rootView = LayoutInflater.from(context).inflate(
				LayoutIds.candlesticktoolsview, null);
		// The cast requires context to be an Activity, and the constructor always passes one.
		this.activity = ((Activity) context);
		this.editArea = ((TableRow) this.rootView
				.findViewById(ViewIds.edite_area));
		this.toolbarRow = ((TableRow) this.rootView
				.findViewById(ViewIds.tableRow5));
		this.sessionButtonRegular = ((MainButton) this.rootView
				.findViewById(ViewIds.MainButton02));
		this.sessionButtonExtended = ((MainButton) this.rootView
				.findViewById(ViewIds.MainButton03));
		this.filterButtonAll = ((MainButton) this.rootView
				.findViewById(ViewIds.button1));
		this.filterButtonUp = ((MainButton) this.rootView
				.findViewById(ViewIds.button2));
		this.filterButtonDown = ((MainButton) this.rootView
				.findViewById(ViewIds.button3));
		this.advancedButton = ((SecondFloorButton) this.rootView
				.findViewById(ViewIds.button4));
		this.guideButton = ((SecondFloorButton) this.rootView
				.findViewById(ViewIds.button5));
		this.moreButton = ((SecondFloorButton) this.rootView
				.findViewById(ViewIds.button6));
		this.iconArea = ((TableRow) this.rootView
				.findViewById(ViewIds.icon2area));
		this.iconView = ((ImageView) this.rootView.findViewById(ViewIds.icon1));
		this.gridView = ((GridView) this.rootView
				.findViewById(ViewIds.gridView1));
		this.adSettingButton = ((MainButton) this.rootView
				.findViewById(ViewIds.bt_adsetting));
		this.adSettingButton.setVisibility(View.VISIBLE);
		this.adSettingButton
				.setOnClickListener(new AdvancedConditionClickListener(this));
		this.gridAdapter = new ButtonAdapter(this, this.context);
		this.gridView.setAdapter(this.gridAdapter);
		this.resultLoader = new TrackManager(this.context);
		this.loadingDialog = new LoadingDialog(this.context);
		this.loadingDialog.setIcon(0);
		this.loadingDialog.setProgressStyle(0);
		if (this.typeMode)
			this.loadingDialog.setTitle(this.context.getResources().getString(
					ResourceIds2.q98_menu3_7));
		else {
			this.loadingDialog.setTitle(this.context.getResources().getString(
					ResourceIds2.Kline_myprofile));
		}
		this.loadingDialog.setMessage(this.context.getResources().getString(
				ResourceIds2.eq_searchingforwaiting));
		this.loadingDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.context.getResources().getString(
				ResourceIds2.eq_alertcancel), new CancelClickListener2(this));
		this.loadingDialog
				.setOnCancelListener(new DialogCancelListener3(this));
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.loadingDialog.setIndeterminate(false);
		this.loadingDialog.setCancelable(true);
		this.filterButtonAll.setOnClickListener(new PeriodClickListener(this));
		this.filterButtonUp.setOnClickListener(new PeriodClickListener(this));
		this.filterButtonDown.setOnClickListener(new PeriodClickListener(this));
		this.advancedButton.setOnClickListener(new ActionClickListener(this));
		this.moreButton.setOnClickListener(new SearchClickListener(this));
		this.guideButton.setOnClickListener(new TrackClickListener(this));
		// The saved period and session are restored before any button is marked.
		this.period = AppPreferences.getInstance(this.context)
				.getCandlestickPeriod();
		this.session = AppPreferences.getInstance(this.context)
				.getCandlestickSession();
		setPeriodSelected(this.period);
		// For premium menus at premium level whose authority fails isKchart, the saved session is
		// overridden with 1, which selects the second session button.
		if ((Quadetec.isPremiumMenu()) && (Quadetec.isPremiumLevel())
				&& (!Client.getAccountManager().getAuthInfo().getAuthority().isKchart()))
			this.session = 1;
		this.sessionButtonRegular
				.setOnClickListener(new ModeClickListener2(this));
		this.sessionButtonExtended
				.setOnClickListener(new ModeClickListener2(this));
		// This must follow the override above so the buttons show the session actually used.
		setSessionSelected(this.session);
		// Type mode shows one static icon for the entry; DIY mode adds a CandlestickIconPanel into
		// iconArea instead.
		if (this.typeMode) {
			this.iconArea.setVisibility(View.GONE);
			this.iconView.setVisibility(View.VISIBLE);
			this.iconView.setImageDrawable(this.context.getResources()
					.getDrawable(
							KlineManager.getMenuLabelId(this.functionIndex)));
		} else {
			this.detailView = new CandlestickIconPanel(this.context);
			this.iconArea.setVisibility(View.VISIBLE);
			this.iconView.setVisibility(View.GONE);
			this.iconArea.addView(this.detailView.getRootView());
		}
	}

	public View getView() {
		return this.rootView;
	}

	public void onShow() {
		// init must run before refreshResults, which reads through resultLoader.
		this.resultLoader.init(this.context);
		if (Quadetec.isPremiumMenu())
			this.filterButtonAll.post(new ToolsViewRunnable(this));
		refreshResults();
		if (!this.typeMode) {
			this.detailView.getRootView().setVisibility(View.INVISIBLE);
			// The DIY panel is hidden and a ChartRefreshRunnable is posted 100 ms later. new
			// Handler() binds to the calling thread's looper, so onShow must be called on the UI
			// thread.
			new Handler().postDelayed(new ChartRefreshRunnable(this), 100L);
		}
		// StatusListener is registered only outside premium menus, but onHide clears
		// ScreenerCriteria's listener in every case.
		if (!Quadetec.isPremiumMenu())
			ScreenerCriteria.setListener(new StatusListener(this));
		eq_paser.setListener(new ResultListener(this));
	}

	public void onHide() {
		// Detaches the listeners onShow attached, from the same static slots.
		ScreenerCriteria.setListener(null);
		eq_paser.setListener(null);
		this.resultLoader.close();
		// initView reads these saved values back the next time the panel is built.
		AppPreferences.getInstance(this.context).setCandlestickPeriod(
				this.period);
		AppPreferences.getInstance(this.context).setCandlestickSession(
				this.session);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request 9999 with RESULT_OK (-1). data must then be non-null and carry the
		// condition under the current search key.
		if ((requestCode == 9999) && (resultCode == -1)) {
			String condition = data.getStringExtra(getSearchKey());
			AppPreferences.getInstance(this.context).setStringByKey(
					getSearchKey(), condition);
			this.adSettingButton.setSelected(ScreenerCriteria
					.containsTrendCriterion(condition));
			// The new condition takes effect at once, because startSearch reruns the search with
			// the advanced conditions appended.
			startSearch();
		}
	}

	public void refreshResults() {
		// Mode code 0 means type and 1 means DIY, as in doSearch and openResultActivity.
		this.results = this.resultLoader.loadTrackIds(this.functionIndex, this.typeMode ? 0 : 1,
				this.period, this.results);
		this.gridAdapter.notifyDataSetChanged();
	}

	public void setSessionSelected(int sessionIndex) {
		// Only 0 selects the first button; 1, 2 or -1 all select the second.
		if (sessionIndex == 0) {
			this.sessionButtonRegular.setSelected(true);
			this.sessionButtonExtended.setSelected(false);
		} else {
			this.sessionButtonRegular.setSelected(false);
			this.sessionButtonExtended.setSelected(true);
		}
	}

	public void setPeriodSelected(int periodIndex) {
		// Exactly one button is selected for 0 to 2, and none for any other value.
		this.filterButtonAll.setSelected(periodIndex == 0);
		this.filterButtonUp.setSelected(periodIndex == 1);
		this.filterButtonDown.setSelected(periodIndex == 2);
		// Also marks the advanced-setting button by whether the saved conditions under the current
		// key contain a trend criterion.
		this.adSettingButton.setSelected(ScreenerCriteria
				.containsTrendCriterion(AppPreferences.getInstance(this.context)
						.getStringByKey(getSearchKey())));
	}

	public String getSearchKey() {
		// The plain prefix is used only when both the premium menu and isQuadetecAny are false,
		// the same case in which doSearch uses buildCriteriaExpression. For example, non-premium,
		// type mode, index 3 gives candlestick_search_adv_type_3.
		String prefix = (!Quadetec.isPremiumMenu()) && (!Quadetec.isQuadetecAny()) ? "candlestick_search_adv"
				: "candlestick_search_advV2";
		return prefix + this.keySuffix + this.functionIndex;
	}

	/**
	 * Asks for confirmation before the paid search. Only the positive button starts it, through
	 * PayConfirmListener.
	 */
	final void showPayDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
		builder.setTitleCompat(this.context.getResources().getString(
				ResourceIds2.q98_menu3_7));
		builder.setMessageCompat(this.context.getResources().getString(
				ResourceIds2.Kline_tip_queryToPayCoin));
		builder.setPositiveButton(
				this.context.getResources().getString(
						ResourceIds2.eq_alertok), new PayConfirmListener(this));
		builder.setNegativeButton(
				this.context.getResources().getString(
						ResourceIds2.eq_alertcancel),
				new PayCancelListener(this));
		builder.create().show();
	}

	/**
	 * Seconds since midnight, kept to the 16 bits the request carries; e.g. 10:05:30 gives
	 * 36000+300+30 = 36330.
	 */
	final void startSearch() {
		Time now = new Time();
		now.setToNow();
		int timeStamp = now.hour * 3600 + now.minute * 60;
		// Past 65535 the value wraps around: 20:00:00 is 72000 seconds and is stored as 6464.
		this.timestamp = (now.second + timeStamp) % 65536;
		// Always searches with the saved advanced conditions appended.
		doSearch(this.functionIndex, this.typeMode, this.period, true);
	}

	void doSearch(int functionIndex, boolean typeMode, int period,
			boolean advanced) {
		// When logged out, only a toast is shown: no search is sent and no dialog appears.
		if (!Client.isLoggedIn())
			ToastHelper
					.showToast(
							this.context,
							this.context.getResources().getString(
									ResourceIds2.login_failure_error));
		else {
			String condition = "";

			if (typeMode) {
				// Type mode sends only the screener's named condition for this entry and period.
				condition = this.typeScreener.getSectorName(functionIndex,
						period);
			} else {
				// period indexes ranges, so it must lie within that array's length.
				float[] ranges = this.diyScreener.getRangeValues(functionIndex);

				// Five setting groups, 0 to 4, each fetched for this entry.
				int[][] conditions = new int[5][];

				conditions[0] = this.diyScreener.getSettings(functionIndex, 0);

				conditions[1] = this.diyScreener.getSettings(functionIndex, 1);

				conditions[2] = this.diyScreener.getSettings(functionIndex, 2);

				conditions[3] = this.diyScreener.getSettings(functionIndex, 3);

				conditions[4] = this.diyScreener.getSettings(functionIndex, 4);

				// searchLimit is passed on as a value and also selects which setting value is
				// sent.
				int searchLimit = this.diyScreener.getSearchLimit(functionIndex);

				condition = ScreenerCriteria
						.buildCandlestickCondition(
								this.diyScreener.getItems(functionIndex),
								period, ranges[period], conditions,
								searchLimit,
								this.diyScreener.getSettingValue(functionIndex,
										searchLimit),
								this.diyScreener.getThreshold(functionIndex,
										period));
			}

			// Append the saved advanced conditions for this search key
			if (advanced) {
				String advancedSetting = AppPreferences.getInstance(
						this.context).getStringByKey(getSearchKey());

				// Premium menu or isQuadetecAny selects buildAllCriteria, the same flags that
				// select the V2 key in getSearchKey.
				String adSearchExpr = (Quadetec.isPremiumMenu()) || (Quadetec.isQuadetecAny()) ? ScreenerCriteria
						.buildAllCriteria(advancedSetting, period) : ScreenerCriteria
						.buildCriteriaExpression(advancedSetting, period);

				// For example, base condition A and saved expression B give "A and B"; an empty
				// expression leaves A unchanged.
				if (adSearchExpr.length() > 0)
					condition = condition + " and "
							+ adSearchExpr;
			}
			this.stockCodes = getStockCodes();

			// With no matching sectors the string is empty, and nothing is sent.
			if (this.stockCodes.length() > 0) {
				// For example, "21&2" splits into ids 21 and 2; each part must parse as an int.
				String[] result = this.stockCodes.split("&");

				Integer[] sectorIds = new Integer[result.length];

				for (int i = 0; i < result.length; i++)
					sectorIds[i] = Integer.valueOf(Integer.parseInt(result[i]));

				// Sends the timestamp last set by startSearch, with mode code 0 for type and 1 for
				// DIY.
				eq_paser.startSearchRange(sectorIds, condition, functionIndex,
						this.timestamp, typeMode ? 0 : 1, this.session);

				// After the search has set the running flag, which the wait thread polls; a thread
				// that found it unset cancelled the dialog, and with it the search.
				showProgress();
			}
		}
	}

	private void showProgress() {
		this.loadingDialog.show();

		// Each search gets a new thread, and all of them run the shared waitRunnable.
		this.waitThread = new Thread(this.waitRunnable);

		this.waitThread.start();
	}

	private String getStockCodes() {
		// Joins with & the ids of top-level sectors (parent id 0) in the region's category code,
		// skipping the News, Option and Index types. For example, ids 5 and 9 give "5&9", in the
		// map's iteration order.
		String sectorIds = "";
		Collection sectors;
		if (Quadetec.isUsRegion()) {
			sectors = Sector.sectorsById.values();

			for (Iterator iterator = sectors.iterator(); iterator.hasNext();) {
				Sector sector = (Sector) iterator.next();

				if ((!"US".equals(sector.getCategory().getCode()))
						|| (sector.getSecurityType() == ProductType.News)
						|| (sector.getSecurityType() == ProductType.Option)
						|| (sector.getSecurityType() == ProductType.Index)
						|| (sector.getParentId() != 0))
					continue;
				// The first id is added without a leading &.
				if (sectorIds.length() == 0) {
					sectorIds = sectorIds + sector.getSectorId();
					continue;
				}
				sectorIds = sectorIds + "&"
						+ sector.getSectorId();
			}
		} else if (Quadetec.isChinaRegion()) {
			sectors = Sector.sectorsById.values();

			for (Iterator iterator = sectors.iterator(); iterator.hasNext();) {
				Sector sector = (Sector) iterator.next();

				if ((!"CN".equals(sector.getCategory().getCode()))
						|| (sector.getSecurityType() == ProductType.News)
						|| (sector.getSecurityType() == ProductType.Option)
						|| (sector.getSecurityType() == ProductType.Index)
						|| (sector.getParentId() != 0))
					continue;
				if (sectorIds.length() == 0) {
					sectorIds = sectorIds + sector.getSectorId();
					continue;
				}
				sectorIds = sectorIds + "&"
						+ sector.getSectorId();
			}
		} else {
			// Any other region uses these two fixed ids.
			sectorIds = "21&2";
		}
		return sectorIds;
	}

	final void onSearchFinished(int functionIndex, int period, int session,
			List collection, boolean timeType) {
		// A session of 65534 takes the error path, which only posts QueryErrorRunnable.
		if (session != 65534) {
			Time time = new Time();
			time.setToNow();
			// Today's date, as year-month-day, is recorded with the search.
			String datetime = time.format("%Y-%m-%d");
			// The parameters period and session shadow the fields. Storage is keyed by the fields,
			// while the parameters are passed only as values.
			if (timeType) {
				this.typeScreener.saveDataItems(functionIndex, this.period,
						this.session, collection);
				this.typeScreener.writeRecord(functionIndex, this.period,
						this.session, datetime,
						session != 65534 ? session : 0, period);
			} else {
				this.diyScreener.saveResults(functionIndex, this.period,
						this.session, collection);
				this.diyScreener.saveSearch(functionIndex, this.period,
						this.session, datetime, session != 65534 ? session : 0,
						period);
			}
			// Dialog work is posted through runOnUiThread, so this method need not run on the UI
			// thread.
			this.activity.runOnUiThread(new ResultDialogRunnable(this, session,
					timeType, functionIndex, collection));
		} else {
			this.activity.runOnUiThread(new QueryErrorRunnable(this));
		}
	}

	void openResultActivity(int functionIndex, boolean typeMode,
			int period, ArrayList collection) {
		Bundle bundle = new Bundle();
		// The title is the fixed entry's label string in type mode and the DIY screener's name
		// otherwise.
		bundle.putString(
				"title",
				typeMode ? this.context.getString(KlineManager
						.getLabelStringId(functionIndex)) : this.diyScreener
						.getName(functionIndex));

		// The date comes from the mode's stored record for the current period and session fields.
		bundle.putString(
				"date",
				Formatter.formatDate(typeMode ? this.typeScreener.findCount(
						functionIndex, this.period, this.session)
						: this.diyScreener.getSearchValue(functionIndex,
								this.period, this.session)));

		// The parameter period goes under "totle", while the field period goes under "period".
		bundle.putInt("totle", period);

		bundle.putInt("id", functionIndex);

		// Every element must be Parcelable for the Bundle to reach the new activity.
		bundle.putParcelableArrayList("result", collection);

		bundle.putInt("function", typeMode ? 0 : 1);

		bundle.putInt("period", this.period);

		bundle.putInt("session", this.session);

		Intent intent = new Intent();

		intent.putExtras(bundle);

		// Started through context, which initView requires to be an Activity, so no new-task flag
		// is needed.
		intent.setClass(this.context, Candlestick_Result_Activity.class);

		this.context.startActivity(intent);
	}

	final void setGuideText() {
		// Attaches guide texts to the first period button and to the guide button.
		DataUtils.addViewEntry(
				this.filterButtonAll,
				this.context.getResources().getString(
						ResourceIds2.guide_page5_text1));

		DataUtils.addViewEntry(
				this.guideButton,
				this.context.getResources().getString(
						ResourceIds2.guide_page5_text2));
	}
}
