/*
 * Builds and refreshes an options-strategy screen. The constructor inflates the layout, binds its
 * views into an OptionViewHolder, and fixes the WebView font size and chart line templates.
 * loadStrategy is the entry point for each redraw: it resets OptionFormatter's tab state and calls
 * updateStrategy. updateStrategy picks one or two strikes, either from OptionInfoPanel's shared
 * row list through findNearestStrikes or from the last dialog choice, and then calls
 * dispatchStrategy, which sets the contract multiplier and runs one of ten strategy methods. Each
 * strategy method finds its leg rows with findOption, derives break-even, profit and loss figures,
 * fills the leg labels and loads HTML into the chart and detail WebViews. State is shared through
 * static fields of OptionInfoPanel, OptionQuoteView and OptionFormatter, so these must be filled
 * before a load.
 */
package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;

import java.util.List;

public class StrategyPanel {
	LayoutInflater inflater;
	View rootView;
	Activity activity = null;
	/**
	 * Company and month positions copied from OptionQuoteView on each load; both are -1 until the
	 * first loadStrategy call.
	 */
	int companyIndex = -1;
	int monthIndex = -1;
	/**
	 * Leg flags where 1 marks the first leg as a sell and 0 as a buy; firstLegPut uses 1 for a put
	 * and 0 for a call. Each strategy method sets the first-leg pair. Only the two-leg strategies
	 * 4 to 9 set the second-leg pair, so after a single-leg draw that pair keeps its earlier
	 * values.
	 */
	int firstLegSell = 0;
	int secondLegSell = 0;
	int firstLegPut = 0;
	int secondLegPut = 0;
	/**
	 * Holder for every view looked up in the constructor; strategy methods write labels and
	 * WebView content through it directly.
	 */
	OptionViewHolder widgets;
	OptionInfoPanel optionHost;
	/**
	 * Row positions in OptionInfoPanel.infoRows set by findNearestStrikes: the row below the
	 * nearest strike, the nearest row, and the first row after it. updateStrategy copies them into
	 * OptionFormatter.monthIndex and dayIndex so the strike lists start on the current choice.
	 */
	private int lowerStrikeIndex = 0;
	private int nearestStrikeIndex = 0;
	private int upperStrikeIndex = 0;
	/**
	 * First-leg strike. It comes from the row nearest the underlying price, or it is parsed from
	 * the month label list when a dialog choice is active.
	 */
	float selectedStrike;
	/**
	 * Second-leg strike. It is the lower neighbour for strategies 4, 5, 8 and 9 and the upper
	 * neighbour for 6 and 7. Single-leg strategies leave it unchanged, although its button is
	 * hidden.
	 */
	float secondStrike;
	private View.OnClickListener monthClickListener;
	private View.OnClickListener companyClickListener;
	/**
	 * Factor that turns a per-unit premium into a money amount; dispatchStrategy sets it before
	 * each strategy method runs. For example, a premium of 2.5 with multiplier 50 gives 125.
	 */
	int contractMultiplier;
	/**
	 * Base URL and history URL passed to every loadDataWithBaseURL call; the HTML itself is
	 * generated locally by the strategy methods.
	 */
	private final String baseUrl = "http://www.quotes.example/index.php";
	/**
	 * Headings for the detail WebView, read from string resources through the application context
	 * when the panel is constructed, so Quadetec.getAppContext() must already return a context by
	 * then. headerOne, headerTwo and headerThree head the three detail lines. headerFour and
	 * headerFive replace headerOne or headerThree in some spread strategies, depending on the sign
	 * of the net premium.
	 */
	private final String headerOne = OptionFormatter
			.wrapBrownFont(Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.strategy_head1));
	private final String headerTwo = OptionFormatter
			.wrapBrownFont(Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.strategy_head2));
	private final String headerThree = OptionFormatter
			.wrapBrownFont(Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.strategy_head3));
	private final String headerFour = OptionFormatter
			.wrapBrownFont(Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.strategy_head4));
	private final String headerFive = OptionFormatter
			.wrapBrownFont(Quadetec.getAppContext().getString(
					com.quadetec.android.resources.ResourceIds2.strategy_head5));
	/**
	 * Padding placed on both sides of the first and third chart lines in the wide layout so that
	 * two values can share one row.
	 */
	private final String spacerHtml = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	private final String mimeType = "text/html";
	private final String encoding = "UTF-8";
	/**
	 * Placeholder for a missing value. Strategy methods compare premium strings to it to detect a
	 * leg row that findOption did not find. It is also shown instead of a premium whose formatted
	 * text is exactly "0".
	 */
	private final String emptyText = "---";
	DialogOpenClickListener clickHandler;
	/**
	 * Chart line templates, each with one %s slot. They are static, so every panel instance uses
	 * the templates built by whichever panel was constructed last.
	 */
	private static String firstLineFormat;
	private static String secondLineFormat;
	private static String thirdLineFormat;
	private static String fourthLineFormat;

	/**
	 * The context must be an Activity because it is cast directly; any other Context type fails
	 * the cast. The optionHost argument becomes the owner of the buy/sell click handler.
	 */
	public StrategyPanel(Context context, OptionInfoPanel optionHost) {
		companyClickListener = new ProductSwitchClickListener(this);
		monthClickListener = new MonthDialogClickListener(this);
		activity = (Activity) context;
		widgets = new OptionViewHolder(this);
        // A single DialogOpenClickListener is created here and attached to both strike buttons
        // further down. Its owner is set before it is attached.
        clickHandler = new DialogOpenClickListener(activity);
        clickHandler.owner = optionHost;
		inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the root's layout parameters are decided by whatever
		// container later receives getView().
		rootView = inflater.inflate(
				com.quadetec.android.resources.LayoutIds.option_strategy_layout,
				null);

		widgets.lblTitle = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionQuote_TextView20);
		widgets.lblCode = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView01);
		widgets.lblPrice = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView02);
		widgets.lblChange = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView03);
		widgets.lblVolume = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView04);
		widgets.lblHigh = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView05);
		widgets.btnBuy = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_Btn01);
		widgets.lblLow = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView06);
		widgets.lblOpen = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView07);
		widgets.lblClose = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView08);
		widgets.btnSell = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_Btn02);
		widgets.lblRange = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView09);
		widgets.lblStatus = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_TextView10);
		widgets.lblNote = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_line);
		widgets.chartWeb = (WebView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_webview0);
		widgets.strategyChart = (StrategyView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_View11);
		widgets.detailWeb = (WebView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionStrategy_webview1);
		widgets.btnBuy.setOnClickListener(clickHandler);
		widgets.btnSell.setOnClickListener(clickHandler);

		widgets.lblMonth = (TextView) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.optionQuote_TextView21);
		widgets.btnPrev = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.clc_Button);
		widgets.btnNext = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.quote_Button);
		widgets.btnConfirm = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.strategy_Button);
		// The company and month selector buttons are stored in btnCancel and btnRefresh. setTags
		// labels them "company" and "month", and loadStrategy attaches their listeners only once
		// the company list exists.
		widgets.btnCancel = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.company_spinner);
		widgets.btnRefresh = (Button) rootView
				.findViewById(com.quadetec.android.resources.ViewIds.month_spinner);
		// Both WebViews get the same default font size, chosen from the screen's smallest width in
		// dp. Below 360 dp it stays 18. From 360 to 599 dp it is 19 when the display height is at
		// most 1280 pixels and 20 otherwise. At 600 dp and above it is 30. A 411 dp wide phone
		// that is 2340 pixels tall therefore gets 20.
		WebSettings chartFontSettings = widgets.chartWeb.getSettings();
		WebSettings detailFontSettings = widgets.detailWeb.getSettings();
		Configuration configuration = context.getResources().getConfiguration();
		int smallestWidthDp = configuration.smallestScreenWidthDp;
		int fontSize = 18;
		if (smallestWidthDp >= 360 && smallestWidthDp < 600) {
			int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			if (screenHeight <= 1280)
				fontSize = 19;
			else
				fontSize = 20;
		} else if (smallestWidthDp >= 600) {
			fontSize = 30;
		}
		chartFontSettings.setDefaultFontSize(fontSize);
		detailFontSettings.setDefaultFontSize(fontSize);
		// The strategy button starts out selected; the next and previous buttons and the month
		// label each get their own action listener.
		widgets.btnConfirm.setSelected(true);
		widgets.btnNext.setOnClickListener(new FirstActionClickListener(this));
		widgets.btnPrev.setOnClickListener(new SecondActionClickListener(this));
		widgets.btnConfirm.setOnClickListener(new ThirdActionClickListener(
				this));
		widgets.lblMonth.setOnClickListener(new FourthActionClickListener(this));
		// In the wide layout, the first and third templates end without a break and carry spacer
		// padding, while the second ends with two breaks. Values one and two therefore share a
		// row, and values three and four share the next. In the narrow layout every template
		// except the fourth ends with one break, so each value gets its own line.
		if (Quadetec.wideLayout) {
			firstLineFormat = OptionFormatter
					.wrapRedFont(spacerHtml
							+ Quadetec.getAppContext().getString(
									com.quadetec.android.resources.ResourceIds2.htmlA) + "%s" + spacerHtml);
			secondLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlB)
					+ "%s<br><br>");
			thirdLineFormat = OptionFormatter
					.wrapRedFont(spacerHtml
							+ Quadetec.getAppContext().getString(
									com.quadetec.android.resources.ResourceIds2.htmlC) + "%s" + spacerHtml);
			fourthLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlD) + "%s");
		} else {
			firstLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlA) + "%s<br>");
			secondLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlB) + "%s<br>");
			thirdLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlC) + "%s<br>");
			fourthLineFormat = OptionFormatter.wrapRedFont(Quadetec
					.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.htmlD) + "%s");
		}
		// Tags are applied last because they need every widget looked up above.
		setTags();
	}

	/**
	 * Attaches fixed string tags to seven widgets so they can be identified through getTag();
	 * btnSell gets no tag.
	 */
	private void setTags() {
		widgets.lblMonth.setTag("strategy");
		widgets.btnCancel.setTag("company");
		widgets.btnRefresh.setTag("month");
		widgets.btnPrev.setTag("clcButton");
		widgets.btnConfirm.setTag("strategyButton");
		widgets.btnNext.setTag("quoteButton");
		widgets.btnBuy.setTag("strike01_btn");
	}
	/**
	 * Returns the layout root inflated in the constructor; every call returns the same instance.
	 */
	public View getView() {

		return rootView;
	}

	/**
	 * Redraws strategy number strat. Values 0 to 9 run a strategy method; any other value still
	 * picks strikes and sets the buttons but draws no figures. When
	 * OptionInfoPanel.selectedContract is null, only the four column headings change.
	 */
	public void updateStrategy(int strat) {

		// TextView.setText with an int loads a string resource, so these four headings follow the
		// device language.
		widgets.lblCode
				.setText(com.quadetec.android.resources.ResourceIds2.option_month);
		widgets.lblPrice
				.setText(com.quadetec.android.resources.ResourceIds2.strike);
		widgets.lblChange
		.setText(com.quadetec.android.resources.ResourceIds2.right);
		widgets.lblVolume
				.setText(com.quadetec.android.resources.ResourceIds2.price);
				
		if (OptionInfoPanel.selectedContract != null) {
			// Called even when a dialog choice will override the strikes, because it also
			// refreshes OptionInfoPanel.infoRows and the three row index fields.
			float strikes[] = findNearestStrikes();
			// Reuse the strikes last picked from the strike lists
			if(OptionFormatter.dialogActive){
				// With a dialog choice active, the strikes are parsed back from the labels built
				// by getStrikeLabels, using OptionFormatter.monthIndex and dayIndex as positions;
				// a label "105" becomes 105.0. The second strike is read only for two-leg
				// strategies.
				selectedStrike = Float.valueOf(String.format("%s", OptionFormatter.monthNames[OptionFormatter.monthIndex]));
				if(strat>3){
					secondStrike = Float.valueOf(String.format("%s", OptionFormatter.dayNames[OptionFormatter.dayIndex]));
				}
			}
			else {
				// Default choice: the first leg sits at the strike nearest the underlying price,
				// and its row index is saved for the strike list.
				selectedStrike = strikes[1];
				OptionFormatter.monthIndex = nearestStrikeIndex;
				// Strategies 4, 5, 8 and 9 pair the nearest strike with the one below it; 6 and 7
				// pair it with the one above. With neighbours 100, 105 and 110, a strategy 6 draw
				// uses 105 and 110, and a strategy 8 draw uses 105 and 100.
				if ((strat > 3 && strat < 6) || (strat > 7)) {
					secondStrike = strikes[0];
					OptionFormatter.dayIndex = lowerStrikeIndex;
				}  else if (strat == 6 || strat ==7){
					secondStrike = strikes[2];
					OptionFormatter.dayIndex = upperStrikeIndex;
				}
			}
			// Button captions use "%.0f", which rounds half up, so a strike of 102.5 appears as
			// 103.
			widgets.btnBuy.setText(String.format("%.0f", selectedStrike));
			widgets.btnSell.setText(String.format("%.0f", secondStrike));
			// Single-leg strategies (0-3) hide the second leg's row
			if (strat < 4) {
				hideExtraRows();
			} else
				showExtraRows();
			// The strategy method runs after the second-leg row has been shown or hidden.
			// invalidate() then asks the StrategyView to redraw once the figures have changed.
			dispatchStrategy(strat);
			widgets.strategyChart.invalidate();
		}
	}
	
	/**
	 * Entry point for showing the panel. selectedTab only chooses the title from the
	 * option_strategy string array, so it must be a valid index there; the strategy actually drawn
	 * comes from OptionInfoPanel.strategyIndex. OptionQuoteView's company and month indexes must
	 * be valid positions in its lists.
	 */
	public void loadStrategy(int selectedTab) {
		// Resets the shared tab state before drawing. putRangeStrategy changes it only in some
		// cases, so without this reset it would keep the previous draw's value.
		OptionFormatter.setSelectedTab(0);
		updateStrategy(OptionInfoPanel.strategyIndex);
		// The strike label lists are rebuilt only after updateStrategy has run, so a dialog-driven
		// redraw in that call reads the labels from the previous load. Both lists hold the same
		// labels, one per row of OptionInfoPanel.infoRows.
		OptionFormatter.monthNames = getStrikeLabels();
		OptionFormatter.dayNames = getStrikeLabels();
		String languageArray[] = activity.getResources().getStringArray(
				com.quadetec.android.resources.ResourceIds.option_strategy);
		widgets.lblMonth.setText(languageArray[selectedTab]);
		widgets.lblTitle
				.setText(com.quadetec.android.resources.ResourceIds2.Option);
		widgets.detailWeb.setBackgroundColor(Color.WHITE);
		widgets.chartWeb.setBackgroundColor(Color.WHITE);
		widgets.lblNote.setBackgroundColor(Color.GRAY);
		// Copies of the shared company and month positions, taken before the selector buttons are
		// filled.
		companyIndex = OptionQuoteView.getCompanyIndex();
		monthIndex = OptionQuoteView.getMonthIndex();
			// Without a company list, the selector buttons get no listener or text; everything
			// above this point still runs.
			if (OptionQuoteView.companyList != null) {
				widgets.btnCancel.setOnClickListener(companyClickListener);
				widgets.btnCancel.setText(OptionQuoteView.companyList
						.get(OptionQuoteView.getCompanyIndex()));
				widgets.btnRefresh.setOnClickListener(monthClickListener);
				// Month names for the current company. The month index from OptionQuoteView must
				// lie within this list, or get() throws.
				List<String> month = OptionQuoteView.monthsOf(
						OptionQuoteView.companyList.get(OptionQuoteView
								.getCompanyIndex()), OptionQuoteView.optionList);
				widgets.btnRefresh.setText(month.get(OptionQuoteView
						.getMonthIndex()));
				if (OptionQuoteView.getMonthIndex() != monthIndex
						|| OptionQuoteView.getCompanyIndex() != companyIndex)
					optionHost.selectStrategy();
				// The same month name appears in both leg rows; lblClose sits in the second-leg
				// row that single-leg strategies hide.
				widgets.lblHigh.setText(month.get(OptionQuoteView
						.getMonthIndex()));
				widgets.lblClose.setText(month.get(OptionQuoteView
						.getMonthIndex()));
			    optionHost.selectContract(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()), month.get(OptionQuoteView.getMonthIndex()));

			}		
	}

	/**
	 * Chooses the contract multiplier, then the strategy method. The tests run in order and the
	 * first match wins. Market id 20 gives 5000 whatever the company name. Otherwise a company
	 * name containing "GTO" or "TEO" gives 1000, "TFO" gives 250, "XIO" gives 25, and any other
	 * name gives 50. A name containing both "TEO" and "TFO" therefore gets 1000.
	 */
	private void dispatchStrategy(int strat) {
		if (OptionInfoPanel.selectedContract != null) {
			// Company names are read from OptionQuoteView.companyList only when the market id is
			// not 20, so that list must be set whenever another market is shown.
			if(OptionInfoPanel.selectedContract.getGroup().getCategory().getMarketId() == 20)
				contractMultiplier = 5000;
			else if (OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()).contains("GTO")
					|| OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()).contains("TEO")
					)
				contractMultiplier = 1000;
			else if(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()).contains("TFO"))
				contractMultiplier = 250;
			else if(OptionQuoteView.companyList.get(OptionQuoteView.getCompanyIndex()).contains("XIO"))
				contractMultiplier = 25;
			else contractMultiplier = 50;
			// Codes 0 to 3 are single legs: bought call, bought put, sold call and sold put. Codes
			// 4 and 5 buy or sell a call together with a put. Codes 6 to 9 combine a bought leg
			// with a sold leg of the same type. Any other code leaves both WebViews unchanged,
			// although the multiplier has already been set.
			switch (strat) {
			case 0:
				buyCallStrategy();
				break;
			case 1:
				buyPutStrategy();
				break;
			case 2:
				sellCallStrategy();
				break;
			case 3:
				sellPutStrategy();
				break;
			case 4:
				buyStraddleStrategy();
				break;
			case 5:
				sellStraddleStrategy();
				break;
			case 6:
				callSpreadStrategy();
				break;
			case 7:
				putSpreadStrategy();
				break;
			case 8:
				putRangeStrategy();
				break;
			case 9:
				callRangeStrategy();
				break;
			default:
			}
		}

	}

	/**
	 * Delegates to loadStrategy, so strat selects only the title text; the strategy drawn still
	 * comes from OptionInfoPanel.strategyIndex.
	 */
	public void selectStrategy(int strat) {
		loadStrategy(strat);
	}

	/**
	 * A single bought call at selectedStrike, priced at the ask. The break-even is the strike plus
	 * the ask, and the cost is the ask times the multiplier: strike 100, ask 2.5 and multiplier 50
	 * give a break-even of 102.5 and a cost of 125. The chart shows the strike and then the
	 * break-even. The detail shows the break-even, the same value again as the profit point, and
	 * then the cost.
	 */
	private void buyCallStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.over_getmore)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s " + Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		// premiumCall becomes emptyText when no row matches the strike. The test below checks this
		// first, so getAskPrice is never called on a missing row.
		String premiumCall = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		String premiumPut = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String tempStrike = OptionFormatter.wrapGrayFont(emptyText);
		String breakEven;
		String profitAtSettlement;
		String buyCallPnL;
		// Figures need an ask of at least 0.1. A smaller ask, including 0, leaves all three
		// figures as the gray placeholder, although the premium label is still filled.
		if (!premiumCall.equals(emptyText) && strike01.getAskPrice() >= 0.1) {
			breakEven = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + (OptionFormatter
									.passThroughDouble(strike01.getAskPrice())))));
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + (OptionFormatter
									.passThroughDouble(strike01.getAskPrice())))));
			buyCallPnL = 
					OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ((OptionFormatter.passThroughDouble(strike01.getAskPrice())) * contractMultiplier)));
		} else {
			breakEven = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyCall);
		// First-leg flags: buy (0) and call (0).
		firstLegSell = 0;
		firstLegPut = 0;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		String languageFormatted1 = String.format(firstLineFormat, strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, profitAtSettlement);
		String mainChartString = languageFormatted1 + languageFormatted2;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), breakEven);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2),
				profitAtSettlement);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), buyCallPnL);
		// Each detail line is preceded by its heading. The navy wrapper is applied to the template
		// before the value is substituted, so the blue or gray value markup ends up inside it.
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);

	}

	/**
	 * A single bought put priced at the ask. The break-even is the strike minus the ask, so strike
	 * 100 and ask 3 give 97, and the cost is the ask times the multiplier, 150 with multiplier 50.
	 * The chart shows the break-even first and the strike second, the reverse of the call, so the
	 * lower price comes first.
	 */
	private void buyPutStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.under_getmore)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		// For a put, the row object comes from findOption's PUT branch.
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.PUT);
		String premiumPut = null;
		if (strike01 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumPut = emptyText;
		String premiumCall = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = OptionFormatter.wrapGrayFont(emptyText);
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String breakEven;
		String profitAtSettlement;
		String buyCallPnL;
		// Uses the same 0.1 minimum on the ask as the call version. The emptyText test comes
		// first, so a missing row is never dereferenced.
		if (!premiumPut.equals(emptyText) && strike01.getAskPrice() >= 0.1) {
			breakEven = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) - (OptionFormatter
									.passThroughDouble(strike01.getAskPrice())))));
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) - (OptionFormatter
									.passThroughDouble(strike01.getAskPrice())))));
			buyCallPnL = 
					OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ((OptionFormatter.passThroughDouble((strike01.getAskPrice()))) * contractMultiplier)));
		} else {
			breakEven = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
		}
		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyPut);
		firstLegSell = 0;
		// First-leg flags: buy (0) and put (1).
		firstLegPut = 1;
		widgets.lblOpen.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		String languageFormatted1 = String.format(firstLineFormat,
				profitAtSettlement);
		String languageFormatted2 = String.format(secondLineFormat, strikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), breakEven);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), profitAtSettlement);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), buyCallPnL);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);

	}

	/**
	 * A single sold call priced at the bid, which is the amount received. The detail order differs
	 * from the bought versions: the premium received comes first, then the profit point, then the
	 * break-even, both of which equal the strike plus the bid. Strike 100 with bid 2 and
	 * multiplier 50 gives 100 received and a break-even of 102.
	 */
	private void sellCallStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.over_lostmore);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		String premiumCall = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getBidPrice());
		else
			premiumCall = emptyText;
		String premiumPut = OptionFormatter.wrapGrayFont(emptyText);
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;

		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String tempStrike = OptionFormatter.wrapGrayFont(emptyText);
		String breakEven;
		String profitAtSettlement;
		String buyCallPnL;
		// Unlike the other single-leg methods, this one accepts any positive bid, so a bid of 0.05
		// still produces figures.
		if (!premiumCall.equals(emptyText) && strike01.getBidPrice() > 0.0F) {
			buyCallPnL =OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ((OptionFormatter.passThroughDouble(strike01.getBidPrice())) * contractMultiplier)));
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike)
									+ (OptionFormatter
											.passThroughDouble(strike01.getBidPrice())))));
			breakEven = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike)
									+ (OptionFormatter
											.passThroughDouble(strike01.getBidPrice())))));
		} else {
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			breakEven = OptionFormatter.wrapGrayFont(emptyText);
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.sellCall);
		// First-leg flags: sell (1) and call (0).
		firstLegSell = 1;
		firstLegPut = 0;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		String languageFormatted1 = String.format(firstLineFormat, strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, profitAtSettlement);
		String mainChartString = languageFormatted1 + languageFormatted2;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), buyCallPnL);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), profitAtSettlement);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), breakEven);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);
	}

	/**
	 * A single sold put priced at the bid. The break-even is the strike minus the bid: strike 100,
	 * bid 2 and multiplier 50 give 98, with 100 received. The chart shows the break-even and then
	 * the strike; the detail shows the premium received, the profit point and the break-even.
	 */
	private void sellPutStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.under_lostmore);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.PUT);
		String premiumPut = null;
		if (strike01 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike01.getBidPrice());
		else
			premiumPut = emptyText;
		String premiumCall = OptionFormatter.wrapGrayFont(emptyText);
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = OptionFormatter.wrapGrayFont(emptyText);
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String breakEven;
		String profitAtSettlement;
		String buyCallPnL;
		// Requires a bid of at least 0.1, the same threshold the bought legs apply to the ask.
		if (!premiumPut.equals(emptyText) && strike01.getBidPrice() >= 0.1) {
			buyCallPnL = OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ((OptionFormatter.passThroughDouble(strike01.getBidPrice())) * contractMultiplier)));
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike)
									- (OptionFormatter
											.passThroughDouble(strike01.getBidPrice())))));
			breakEven = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike)
									- (OptionFormatter
											.passThroughDouble(strike01.getBidPrice())))));
		} else {
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			breakEven = OptionFormatter.wrapGrayFont(emptyText);
		}
		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.sellPut);
		// First-leg flags: sell (1) and put (1).
		firstLegSell = 1;
		firstLegPut = 1;
		widgets.lblOpen.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		String languageFormatted1 = String.format(firstLineFormat,
				profitAtSettlement);
		String languageFormatted2 = String.format(secondLineFormat, strikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), buyCallPnL);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), profitAtSettlement);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), breakEven);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);

	}

	/**
	 * Buys a call at selectedStrike and a put at secondStrike, the lower neighbour, both at the
	 * ask. The sum of the two asks sets both break-evens: the upper one is the call strike plus
	 * the sum, and the lower one is the put strike minus it. With strikes 105 and 100, asks 2 and
	 * 1.5, and multiplier 50, the break-evens are 108.5 and 96.5 and the maximum loss is 175.
	 */
	private void buyStraddleStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.aboveOr)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.under_getmore)
				+ "<br><br>";
		String languageFormat2 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.riseTo)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dot)
				+ ", "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.downTo)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.PUT);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getAskPrice());
		else
			premiumPut = emptyText;

		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		String tempStrike = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike3 = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike4 = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String breakEven = OptionFormatter.wrapGrayFont(emptyText);
		String breakEven1;
		String breakEven2;
		String profitAtSettlement;
		String buyCallPnL;
		// Both rows must exist and both asks must be at least 0.1; the emptyText tests guard the
		// getAskPrice calls. If either leg fails, all five figures fall back to the gray
		// placeholder.
		if (!premiumCall.equals(emptyText) && !premiumPut.equals(emptyText)
				&& strike01.getAskPrice() >= 0.1 && strike02.getAskPrice() >= 0.1) {
			breakEven1 = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + OptionFormatter
									.passThroughDouble(strike01.getAskPrice()) + OptionFormatter
									.passThroughDouble(strike02.getAskPrice()))));
			breakEven2 = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((secondStrike) - OptionFormatter
									.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
									.passThroughDouble(strike02.getAskPrice()))));
			// profitAtSettlement and buyCallPnL repeat the two break-evens, for the detail's
			// middle line and for the chart's outer lines.
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + OptionFormatter
									.passThroughDouble(strike01.getAskPrice()) + OptionFormatter
									.passThroughDouble(strike02.getAskPrice()))));
			buyCallPnL = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((secondStrike) - OptionFormatter
									.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
									.passThroughDouble(strike02.getAskPrice()))));
			// maxLoss is the total premium paid, converted to money by the multiplier.
			maxLoss = 
					OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ( ((OptionFormatter.passThroughDouble(strike01.getAskPrice())) + (OptionFormatter.passThroughDouble(strike02.getAskPrice()))) * contractMultiplier)));
		} else {
			breakEven1 = OptionFormatter.wrapGrayFont(emptyText);
			breakEven2 = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
			maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		}
		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyCall);
		firstLegSell = 0;
		firstLegPut = 0;
		widgets.lblOpen.setText(premiumCall.equals("0") ? emptyText
				: premiumCall);
		// Second-leg label and flags: buy (0) and put (1), with the put premium shown beside them.
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.buyPut);
		secondLegSell = 0;
		secondLegPut = 1;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		// Chart values run from low to high: lower break-even, put strike, call strike, upper
		// break-even.
		String languageFormatted1 = String.format(firstLineFormat,
				buyCallPnL);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String
				.format(thirdLineFormat, strikePrice);
		String languageFormatted4 = String.format(fourthLineFormat,
				breakEven1);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3 + languageFormatted4;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), breakEven1,
				breakEven2);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), profitAtSettlement,
				buyCallPnL);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), maxLoss);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);

	}

	/**
	 * Sells a call at selectedStrike and a put at the lower secondStrike, both at the bid. The
	 * combined bid sets the maximum profit and both break-evens: strikes 105 and 100, bids 2 and
	 * 1.5, and multiplier 50 give a maximum profit of 175 and break-evens of 108.5 and 96.5. The
	 * detail shows the profit first and then the break-even pair twice.
	 */
	private void sellStraddleStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoney)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.riseTo)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dot)
				+ ", "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.downTo)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.settlement)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.aboveOr)
				+ " %s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.under_lostmore);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.PUT);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getBidPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getBidPrice());
		else
			premiumPut = emptyText;

		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		String tempStrike = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike3 = OptionFormatter.wrapGrayFont(emptyText);
		String tempStrike4 = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String breakEven = OptionFormatter.wrapGrayFont(emptyText);
		String breakEven1;
		String breakEven2;
		String profitAtSettlement;
		String buyCallPnL;
		// First branch: both rows were found and both bids are at least 0.1.
		if (!premiumCall.equals(emptyText) && !premiumPut.equals(emptyText)
				&& strike01.getBidPrice() >= 0.1 && strike02.getBidPrice() >= 0.1) {
			// maxProfit is the combined bid times the multiplier.
			maxProfit = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( ((OptionFormatter
									.passThroughDouble(strike01.getBidPrice()) + OptionFormatter
									.passThroughDouble(strike02.getBidPrice())) * contractMultiplier))));
			profitAtSettlement = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + OptionFormatter
									.passThroughDouble(strike01.getBidPrice()) + OptionFormatter
									.passThroughDouble(strike02.getBidPrice()))));
			buyCallPnL = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((secondStrike) - OptionFormatter
									.passThroughDouble(strike01.getBidPrice()) - OptionFormatter
									.passThroughDouble(strike02.getBidPrice()))));
			breakEven1 = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((selectedStrike) + OptionFormatter
									.passThroughDouble(strike01.getBidPrice()) + OptionFormatter
									.passThroughDouble(strike02.getBidPrice()))));
			breakEven2 = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ((secondStrike) - OptionFormatter
									.passThroughDouble(strike01.getBidPrice()) - OptionFormatter
									.passThroughDouble(strike02.getBidPrice()))));
		} else if (strike01 != null && strike02 != null
				&& (!premiumCall.equals(emptyText) || !premiumPut.equals(emptyText))) {
			// Reached when both rows exist and a premium is present but the test above failed, for
			// example because a bid is below 0.1. It computes the same five figures, so here low
			// bids still produce numbers, unlike in buyStraddleStrategy.
			maxProfit = 
					OptionFormatter.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal((float) ( ((OptionFormatter.passThroughDouble(strike01.getBidPrice())) + (OptionFormatter.passThroughDouble(strike02.getBidPrice()))) * contractMultiplier)));
			profitAtSettlement = 
					OptionFormatter
							.wrapBlueFont(OptionFormatter
									.formatWholeOrOneDecimal((float)( (selectedStrike) + OptionFormatter
											.passThroughDouble(strike01.getBidPrice()) + OptionFormatter
											.passThroughDouble(strike02.getBidPrice()))));
			buyCallPnL = 
					OptionFormatter
							.wrapBlueFont(OptionFormatter
									.formatWholeOrOneDecimal((float)( (secondStrike) - OptionFormatter
											.passThroughDouble(strike01.getBidPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice()))));
			breakEven1 = 
					OptionFormatter
							.wrapBlueFont(OptionFormatter
									.formatWholeOrOneDecimal((float)( (selectedStrike) + OptionFormatter
											.passThroughDouble(strike01.getBidPrice()) + OptionFormatter
											.passThroughDouble(strike02.getBidPrice()))));
			breakEven2 = 
					OptionFormatter
							.wrapBlueFont(OptionFormatter
									.formatWholeOrOneDecimal((float)( (secondStrike) - OptionFormatter
											.passThroughDouble(strike01.getBidPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice()))));
		} else {
			// Placeholders for every figure when a leg row is missing.
			maxProfit = OptionFormatter.wrapGrayFont(emptyText);
			profitAtSettlement = OptionFormatter.wrapGrayFont(emptyText);
			buyCallPnL = OptionFormatter.wrapGrayFont(emptyText);
			breakEven1 = OptionFormatter.wrapGrayFont(emptyText);
			breakEven2 = OptionFormatter.wrapGrayFont(emptyText);
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.sellCall);
		firstLegSell = 1;
		firstLegPut = 0;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.sellPut);
		// Second-leg flags: sell (1) and put (1).
		secondLegSell = 1;
		secondLegPut = 1;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		// Chart values run as in the bought straddle: lower break-even, put strike, call strike,
		// upper break-even.
		String languageFormatted1 = String.format(firstLineFormat,
				breakEven2);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String
				.format(thirdLineFormat, strikePrice);
		String languageFormatted4 = String.format(fourthLineFormat,
				profitAtSettlement);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3 + languageFormatted4;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), maxProfit);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), profitAtSettlement,
				buyCallPnL);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), breakEven1,
				breakEven2);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);
	}

	/**
	 * Buys a call at selectedStrike (ask) and sells a call at the higher secondStrike (bid). The
	 * net premium is the absolute difference of the two prices. Strikes 100 and 110 with ask 4 and
	 * bid 1.5 give 2.5, so the break-even is 102.5, the maximum gain is (110 − 100 − 2.5) × 50 =
	 * 375 and the net amount is 2.5 × 50 = 125. The method also records in OptionFormatter's tab
	 * state where the break-even falls relative to the strikes.
	 */
	private void callSpreadStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.strikeNrightDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoneyDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.CALL);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getBidPrice());
		else
			premiumPut = emptyText;
		String rightUp = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote3 = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String secondStrikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		float gtrValue;
		// Figures are computed only when both leg rows were found.
		if (strike01 != null && strike02 != null
				&& (!premiumCall.equals(emptyText) || !premiumPut.equals(emptyText))) {
			// The break-even is stored as plain formatted text, without colour markup, because
			// Float.valueOf parses it back below.
			if (!premiumCall.equals(emptyText)) {
				tempStrike2 = OptionFormatter
						.formatWholeOrOneDecimal((float) ((selectedStrike) + Math
								.abs((OptionFormatter
										.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
										.passThroughDouble(strike02.getBidPrice())))));
			}
			rightUp = OptionFormatter
					.wrapBlueFont(
							(OptionFormatter
							.formatWholeOrOneDecimal(
							(float) (((secondStrike) - (selectedStrike) - 
							Math.abs((OptionFormatter
							.passThroughDouble(strike01.getAskPrice()) -
							OptionFormatter.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier
										))));
			rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
			rightUpQuote3 = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) (Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))  * contractMultiplier)));

			// gtrValue is the signed net premium in money, positive when the sold call's bid
			// exceeds the bought call's ask. In the example it is (1.5 − 4) × 50 = −125, which
			// selects headerThree for the detail's last line; a positive value selects headerFive.
			gtrValue = strike02.getBidPrice() - strike01.getAskPrice();
			gtrValue =  gtrValue * contractMultiplier;
			// If the break-even still holds the "---" placeholder, "0" is parsed instead so that
			// Float.valueOf does not fail, and the secondary tab is set to -1.
			String gtr=tempStrike2;
			if (gtr.contains("---"))
					gtr = "0";
			
			if (tempStrike2.contains("---"))
				OptionFormatter.setSecondaryTab(-1);
			else OptionFormatter.setSecondaryTab(0);
			
			// The selected tab records where the break-even falls: 1 below the bought strike, -1
			// at or above the sold strike, and 0 in between. A break-even of 102.5 between 100 and
			// 110 gives 0.
			if (Float.valueOf(gtr) < selectedStrike) {
				OptionFormatter.setSelectedTab(1);
			}
			else if (Float.valueOf(gtr) >= secondStrike) {
				OptionFormatter.setSelectedTab(-1);
			} 
			else
				OptionFormatter.setSelectedTab(0);
			
		} else {
			if (strike01 != null && strike02 != null
					&& (!premiumCall.equals(emptyText) || !premiumPut.equals(emptyText))) {
				rightUp = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) (((secondStrike) - (selectedStrike)
										- Math.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
				rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
				rightUpQuote3 = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) (Math
										.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice()))) * contractMultiplier)));
			} else {
				// With a row missing, all three figures are placeholders, gtrValue is 0 so
				// headerThree is used, and the tab state is left unchanged.
				rightUp = OptionFormatter.wrapGrayFont(emptyText);
				rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
				rightUpQuote3 = OptionFormatter.wrapGrayFont(emptyText);
			}
			gtrValue = 0.0F;
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyCall);
		firstLegSell = 0;
		firstLegPut = 0;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.sellCall);
		secondLegSell = 1;
		secondLegPut = 0;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		String languageFormatted1 = String.format(firstLineFormat, strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String.format(thirdLineFormat, secondStrikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), rightUp);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), rightUpQuote2);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), rightUpQuote3);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid;
		if (gtrValue > 0.0F)
			detailChartString += headerFive + languageFormattedFinal;
		else
			detailChartString += headerThree + languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);

	}

	/**
	 * Buys a put at selectedStrike (ask) and sells a put at the higher secondStrike (bid). The
	 * break-even is the higher strike minus the absolute price difference. Strikes 100 and 110,
	 * ask 1, bid 4 and multiplier 50 give a difference of 3, a break-even of 107, a first amount
	 * of 3 × 50 = 150 and a last amount of (110 − 100 − 3) × 50 = 350.
	 */
	private void putSpreadStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoneyDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.strikeNrightDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.PUT);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.PUT);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getBidPrice());
		else
			premiumPut = emptyText;
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String rightUp = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String secondStrikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		float gtrValue;
		if (strike01 != null
				&& strike02 != null
				&& (!premiumCall.equals(emptyText) || !premiumPut
						.equals(emptyText))) {

			// The break-even is built only when the sold put has a premium, and it is kept without
			// markup for the Float.valueOf parse below.
			if (!premiumPut.equals(emptyText)) {
				tempStrike2 = OptionFormatter
						.formatWholeOrOneDecimal((float) ((secondStrike) - Math
								.abs((OptionFormatter
										.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
										.passThroughDouble(strike02.getBidPrice())))));
			}
			maxLoss = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( (Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
			rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
			rightUp = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( ((secondStrike)
									- (selectedStrike) - Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
				// Signed net premium in money; in the example it is (4 − 1) × 50 = 150. A negative
				// value switches the detail's first heading from headerOne to headerFour.
				gtrValue = strike02.getBidPrice() - strike01.getAskPrice();
				gtrValue = gtrValue * contractMultiplier;
				String gtr=tempStrike2;
				if (gtr.contains("---"))
				gtr = "0";
			if (tempStrike2.contains("---"))
				OptionFormatter.setSecondaryTab(-1);
			else OptionFormatter.setSecondaryTab(0);
			// Tab rule: -1 when the break-even is above the higher strike or when the placeholder
			// was turned into 0, 1 when it is below the lower strike, and 0 otherwise. A
			// break-even of 107 between 100 and 110 gives 0.
			if (Float.valueOf(gtr) > secondStrike || Float.valueOf(gtr) == 0) {
				OptionFormatter.setSelectedTab(-1);
			} 
			else if (Float.valueOf(gtr) < selectedStrike  || Float.valueOf(gtr) == 0){
				OptionFormatter.setSelectedTab(1);
			}
			else
				OptionFormatter.setSelectedTab(0);
			
		} else {
			if (strike01 != null
					&& strike02 != null
					&& (!premiumCall.equals(emptyText) || !premiumPut
							.equals(emptyText))) {
				maxLoss = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) ( (Math
										.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
				rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
				rightUp = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) ( ((secondStrike)
										- (selectedStrike) - Math
										.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
			} else {
				maxLoss = OptionFormatter.wrapGrayFont(emptyText);
				rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
				rightUp = OptionFormatter.wrapGrayFont(emptyText);
			}
			// With a row missing, gtrValue is 0, so headerOne is kept and the tab state is not
			// touched.
			gtrValue = 0.0F;
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyPut);
		firstLegSell = 0;
		firstLegPut = 1;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.sellPut);
		secondLegSell = 1;
		secondLegPut = 1;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		String languageFormatted1 = String.format(firstLineFormat,
				strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String.format(thirdLineFormat, secondStrikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		// The heading depends on gtrValue's sign, so it can differ from headerOne only when both
		// rows were found.
		String languageFormattedLead = (gtrValue < 0.0F) ? headerFour
				+ String.format(
						OptionFormatter.wrapNavyFont(languageFormat1),
						maxLoss)
				: headerOne
						+ String.format(
								OptionFormatter.wrapNavyFont(languageFormat1),
								maxLoss);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), rightUpQuote2);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), rightUp);
		String detailChartString = languageFormattedLead + headerTwo
				+ languageFormattedMid + headerThree + languageFormattedFinal;

		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);
	}

	/**
	 * Buys a put at selectedStrike (ask) and sells a put at the lower secondStrike (bid). The
	 * break-even is the higher strike minus the absolute price difference. Strikes 110 and 100,
	 * ask 5, bid 2 and multiplier 50 give a difference of 3, a break-even of 107, a maximum profit
	 * of (110 − 100 − 3) × 50 = 350 and a maximum loss of 3 × 50 = 150. The chart shows the lower
	 * strike, the break-even and the higher strike.
	 */
	private void putRangeStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.strikeNrightDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoneyDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.PUT);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.PUT);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getBidPrice());
		else
			premiumPut = emptyText;
		String maxProfit = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		String strikePrice = null;
		// Here strikePrice holds the lower second strike, so the chart starts with it.
		strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String selectedStrikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		// Figures are skipped when both premiums are missing or when neither the ask nor the bid
		// is positive; in that case the three values keep their placeholders.
		if ((premiumCall.equals(emptyText) && premiumPut.equals(emptyText))
				|| (!(strike01.getAskPrice() > 0) && !(strike02.getBidPrice() > 0))) {
			if (strike01 == null
					|| strike02 == null
					|| (premiumCall.equals(emptyText) && premiumPut
							.equals(emptyText))) {
				maxProfit = OptionFormatter.wrapGrayFont(emptyText);
				rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
				maxLoss = OptionFormatter.wrapGrayFont(emptyText);
			}
		} else {
			// The break-even is kept without markup so it can be parsed below.
			tempStrike2 = OptionFormatter
					.formatWholeOrOneDecimal((float) ((selectedStrike) - Math
							.abs((OptionFormatter
									.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
									.passThroughDouble(strike02.getBidPrice())))));
			maxProfit = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) (((selectedStrike) - (secondStrike)
									- Math.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
			rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
			maxLoss = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( (Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice()))) ) * contractMultiplier)));
			
			// Only two tab outcomes are set: -1 when the break-even is at or below the lower
			// strike, and 1 when it is above the higher one. Otherwise, as with 107 between 100
			// and 110, the tab keeps the value loadStrategy reset it to. This method never sets
			// the secondary tab.
			if ((Float.valueOf(tempStrike2) <= secondStrike)) {
				OptionFormatter.setSelectedTab(-1);
			}
			else if (Float.valueOf(tempStrike2) > selectedStrike) {
				OptionFormatter.setSelectedTab(1);
			}
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyPut);
		firstLegSell = 0;
		firstLegPut = 1;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.sellPut);
		secondLegSell = 1;
		secondLegPut = 1;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		// Chart lines run lower strike, break-even, higher strike, matching the order of the two
		// spread methods.
		String languageFormatted1 = String.format(firstLineFormat, strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String.format(thirdLineFormat, selectedStrikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		String languageFormattedLead = String.format(
				OptionFormatter.wrapNavyFont(languageFormat1), maxProfit);
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), rightUpQuote2);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), maxLoss);
		String detailChartString = headerOne + languageFormattedLead
				+ headerTwo + languageFormattedMid + headerThree
				+ languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);
	}

	/**
	 * Buys a call at selectedStrike (ask) and sells a call at the lower secondStrike (bid). The
	 * break-even is the lower strike plus the absolute price difference. Strikes 110 and 100, ask
	 * 2, bid 7 and multiplier 50 give a difference of 5, a break-even of 105, a first amount of 5
	 * × 50 = 250 and a last amount of (110 − 100 − 5) × 50 = 250.
	 */
	private void callRangeStrategy() {
		String languageFormat1 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.rightMoneyDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar)
				+ "<br><br>";
		String languageFormat2 = "%s "
				+ Quadetec.getAppContext().getString(
						com.quadetec.android.resources.ResourceIds2.dot)
				+ "<br><br>";
		String languageFormat3 = Quadetec.getAppContext().getString(
				com.quadetec.android.resources.ResourceIds2.strikeNrightDiff)
				+ " %s "
				+ Quadetec.getAppContext().getString(com.quadetec.android.resources.ResourceIds2.dollar);
		QuoteRow strike01 = findOption(selectedStrike,
				OptionType.CALL);
		QuoteRow strike02 = findOption(secondStrike,
				OptionType.CALL);
		String premiumCall = null;
		String premiumPut = null;
		if (strike01 != null)
			premiumCall = OptionFormatter.formatTwoDecimals(strike01.getAskPrice());
		else
			premiumCall = emptyText;
		if (strike02 != null)
			premiumPut = OptionFormatter.formatTwoDecimals(strike02.getBidPrice());
		else
			premiumPut = emptyText;

		String rightUp = OptionFormatter.wrapGrayFont(emptyText);
		String rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
		String maxLoss = OptionFormatter.wrapGrayFont(emptyText);
		// strikePrice holds the lower second strike, and selectedStrikePrice holds the higher one,
		// shown last in the chart.
		String strikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(secondStrike));
		String tempStrike2 = OptionFormatter.wrapGrayFont(emptyText);
		String selectedStrikePrice = OptionFormatter
				.wrapBlueFont(OptionFormatter.formatWholeOrOneDecimal(selectedStrike));
		float gtrValue;
		if (strike01 != null && strike02 != null
				&& (!premiumCall.equals(emptyText) || !premiumPut.equals(emptyText))) {
			// The break-even needs the sold call's premium and stays without markup so it can be
			// parsed.
			if (!premiumPut.equals(emptyText))
				tempStrike2 = OptionFormatter
						.formatWholeOrOneDecimal((float) ((secondStrike) + Math
								.abs((OptionFormatter
										.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
										.passThroughDouble(strike02.getBidPrice())))));
			rightUp = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( (Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
			rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
			maxLoss = OptionFormatter
					.wrapBlueFont(OptionFormatter
							.formatWholeOrOneDecimal((float) ( ((selectedStrike)
									- (secondStrike) - Math
									.abs((OptionFormatter
											.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
											.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
		

			// Signed net premium in money; in the example it is (7 − 2) × 50 = 250. A negative
			// value uses headerFour for the first detail heading.
			gtrValue = strike02.getBidPrice() - strike01.getAskPrice();
			gtrValue = gtrValue * contractMultiplier;
			
			String gtr=tempStrike2;
			if (gtr.contains("---"))
					gtr = "0";

			if (tempStrike2.contains("---"))
				OptionFormatter.setSecondaryTab(-1);
			else OptionFormatter.setSecondaryTab(0);
			// The first test compares against secondStrike, which here is the lower strike. In the
			// example, 105 lies above 100, so the tab becomes -1.
			if (Float.valueOf(gtr) > secondStrike || Float.valueOf(gtr) == 0) {
				OptionFormatter.setSelectedTab(-1);
			} 
			else if (Float.valueOf(gtr) < selectedStrike || Float.valueOf(gtr) == 0) {
				OptionFormatter.setSelectedTab(1);
			}
			else
				OptionFormatter.setSelectedTab(0);
		} else {
			if (strike01 != null && strike02 != null
					&& (!premiumCall.equals(emptyText) || !premiumPut.equals(emptyText))) {
				rightUp = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) ( (Math
										.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
				rightUpQuote2 = OptionFormatter.wrapBlueFont(tempStrike2);
				maxLoss = OptionFormatter
						.wrapBlueFont(OptionFormatter
								.formatWholeOrOneDecimal((float) ( ((selectedStrike)
										- (secondStrike) - Math
										.abs((OptionFormatter
												.passThroughDouble(strike01.getAskPrice()) - OptionFormatter
												.passThroughDouble(strike02.getBidPrice())))) * contractMultiplier)));
			} else {
				rightUp = OptionFormatter.wrapGrayFont(emptyText);
				rightUpQuote2 = OptionFormatter.wrapGrayFont(emptyText);
				maxLoss = OptionFormatter.wrapGrayFont(emptyText);
			}
			gtrValue = 0.0F;
		}

		widgets.lblLow
				.setText(com.quadetec.android.resources.ResourceIds2.buyCall);
		firstLegSell = 0;
		firstLegPut = 0;
		widgets.lblOpen
				.setText(premiumCall.equals("0") ? emptyText : premiumCall);
		widgets.lblRange.setText(com.quadetec.android.resources.ResourceIds2.sellCall);
		secondLegSell = 1;
		secondLegPut = 0;
		widgets.lblStatus.setText(premiumPut.equals("0") ? emptyText
				: premiumPut);
		String languageFormatted1 = String.format(firstLineFormat, strikePrice);
		String languageFormatted2 = String.format(secondLineFormat, rightUpQuote2);
		String languageFormatted3 = String.format(thirdLineFormat, selectedStrikePrice);
		String mainChartString = languageFormatted1 + languageFormatted2
				+ languageFormatted3;
		widgets.chartWeb.loadDataWithBaseURL(baseUrl, mainChartString,
				mimeType, encoding, baseUrl);
		// headerFour replaces headerOne when gtrValue is negative. With no rows found, gtrValue is
		// 0 and headerOne is used.
		String languageFormattedLead = ((gtrValue < 0.0F) ? headerFour
				+ String.format(
						OptionFormatter.wrapNavyFont(languageFormat1),
						rightUp) : headerOne
				+ String.format(
						OptionFormatter.wrapNavyFont(languageFormat1),
						rightUp));
		String languageFormattedMid = String.format(
				OptionFormatter.wrapNavyFont(languageFormat2), rightUpQuote2);
		String languageFormattedFinal = String.format(
				OptionFormatter.wrapNavyFont(languageFormat3), maxLoss);
		String detailChartString = languageFormattedLead + headerTwo
				+ languageFormattedMid + headerThree + languageFormattedFinal;
		widgets.detailWeb.loadDataWithBaseURL(baseUrl, detailChartString,
				mimeType, encoding, baseUrl);
	}

	/**
	 * Builds one label per row of OptionInfoPanel.infoRows: the row's getDelta() value formatted
	 * with no decimals. Label i and row i therefore refer to the same strike, which updateStrategy
	 * relies on when it parses a dialog choice back into a strike. An empty row list gives an
	 * empty array.
	 */
	final CharSequence[] getStrikeLabels() {
		final CharSequence range[];
		range = new CharSequence[OptionInfoPanel.infoRows.size()];
		for (int count = 0; count < OptionInfoPanel.infoRows.size(); count++)
			range[count] = String.format("%.0f",
					OptionInfoPanel.infoRows.get(count).getDelta());
		return range;
	}

	
	/**
	 * Returns the {lower, nearest, upper} strike values and sets the matching row index fields. It
	 * scans OptionInfoPanel.infoRows in list order, tracking the smallest distance to the
	 * underlying price, and stops at the first row farther away than that minimum. The nearest row
	 * is the one before it and the lower row is two back, which assumes the rows are ordered by
	 * strike. With rows 100, 105, 110 and 115 and an underlying of 107, the distance falls from 7
	 * to 2 and then rises to 3 at 110, giving {100, 105, 110}.
	 */
	private float[] findNearestStrikes() {
		float strikes[] = { (float) 0.0, (float) 0.0, (float) 0.0 };
		// Refreshes the shared row list before scanning it; the strategy methods read the same
		// list afterwards.
		OptionInfoPanel.refreshRows();
		float small = 0;
		boolean status = false;
		int i = 0;
		// The minimum starts at the first row's distance, so row 0 always passes the test below.
		// With no rows, the array stays all zero and the index fields keep their previous values.
		if (OptionInfoPanel.infoRows.size() > 0) small = Math
				.abs(OptionInfoPanel.infoRows.get(0).getDelta() - OptionInfoPanel.underlyingPrice);

		for (i = 0; i < OptionInfoPanel.infoRows.size(); i++) {
			strikes[0] = OptionInfoPanel.infoRows.get(i).getDelta();
			lowerStrikeIndex = i;
			// With an underlying price of 0, every row passes, so the nearest strike becomes the
			// last row and no upper strike is found.
			if (OptionInfoPanel.underlyingPrice == 0) status = true;
			// Ties count as closer (<=), so when two rows are equally distant, the later one
			// becomes the nearest.
			if ((Math
					.abs(OptionInfoPanel.infoRows.get(i).getDelta()
							- OptionInfoPanel.underlyingPrice) <= small) || status) {
				if (small > Math.abs(OptionInfoPanel.infoRows.get(i).getDelta()
						- OptionInfoPanel.underlyingPrice))
					small = Math.abs(OptionInfoPanel.infoRows.get(i)
							.getDelta()
							- OptionInfoPanel.underlyingPrice);
				nearestStrikeIndex = i;
				strikes[1] = OptionInfoPanel.infoRows.get(i).getDelta();
			} else {
				// The scan turns here: row i-1 was the nearest, so row i-2 is the strike below it
				// and row i the one above.
				strikes[0] = OptionInfoPanel.infoRows.get(i - 2).getDelta();
				lowerStrikeIndex = i - 2;
				strikes[2] = OptionInfoPanel.infoRows.get(i).getDelta();
				upperStrikeIndex = i;
				break;
			}

		}
		// If the scan never turns, strikes[0] and lowerStrikeIndex end on the last row, strikes[2]
		// stays 0 and upperStrikeIndex keeps its previous value.
		return strikes;
	}

	/**
	 * Finds the row whose getDelta() equals strike exactly and returns that row's getBid() object
	 * for CALL or its getAsk() object for PUT; it returns null when no row matches. Because
	 * equality is exact, a strike parsed from a "%.0f" label matches only a row whose value is a
	 * whole number.
	 */
	private QuoteRow findOption(float strike, OptionType type) {
		if (type.equals(OptionType.CALL)) {
			for (int i = 0; i < OptionInfoPanel.infoRows.size(); i++) {
				// The first match wins, so a repeated strike value resolves to the earliest row.
				if (OptionInfoPanel.infoRows.get(i).getDelta() == strike)
					return OptionInfoPanel.infoRows.get(i).getBid();
			}
		} else if (type.equals(OptionType.PUT)) {
			for (int i = 0; i < OptionInfoPanel.infoRows.size(); i++) {
				if (OptionInfoPanel.infoRows.get(i).getDelta() == strike) {
					return OptionInfoPanel.infoRows.get(i).getAsk();
				}
			}
		}
		return null;
	}

	/**
	 * Hides the four second-leg views for single-leg strategies; INVISIBLE keeps their space in
	 * the layout.
	 */
	private void hideExtraRows() {
		widgets.lblClose.setVisibility(View.INVISIBLE);
		widgets.btnSell.setVisibility(View.INVISIBLE);
		widgets.lblRange.setVisibility(View.INVISIBLE);
		widgets.lblStatus.setVisibility(View.INVISIBLE);
	}

	/**
	 * Makes the four second-leg views visible again for strategies 4 and above.
	 */
	private void showExtraRows() {
		widgets.lblClose.setVisibility(View.VISIBLE);
		widgets.btnSell.setVisibility(View.VISIBLE);
		widgets.lblRange.setVisibility(View.VISIBLE);
		widgets.lblStatus.setVisibility(View.VISIBLE);

	}

}
