/*
 * Decides which entries each menu page lists, and maps every entry to a title, an icon and the
 * screen it opens. The constructor picks one preset array from the page it is given, from Quadetec
 * edition checks and, for Order, from the broker type, and exposes it as currentItems. getTitle
 * and getIconResId are static per-entry lookups. launchItem starts the entry's screen, often after
 * assigning static fields on other classes (pageType, defaultPage, currentGroup, mode), so those
 * assignments always come before the start call. Most starts go through startWithFlags, which adds
 * edition-dependent intent flags and counts the launch.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.ExpireState;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.quadetec.data.message.ProtocolParam;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickActivity;
import com.quadetec.android.quadetec.ui.Candlestick.Eod_Action_Activity;
import com.quadetec.android.quadetec.ui.Candlestick.Eod_Target_Activity;
import com.quadetec.android.quadetec.ui.Candlestick.PartternTrackActivity;
import com.quadetec.android.quadetec.ui.anyquote.SearchOrigin;
import com.quadetec.android.quadetec.ui.backtesting.BackTesting;
import com.quadetec.android.quadetec.ui.canlendar.RegularCanlendarActivity;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.consultancy.ConsultLotteryActivity;
import com.quadetec.android.quadetec.ui.consultancy.ConsultTicketActivity;
import com.quadetec.android.quadetec.ui.consultancy.SlotMachineActivity;
import com.quadetec.android.quadetec.ui.consultancy.VIP_MessageActivity;
import com.quadetec.android.quadetec.ui.emerging.EmergingRankingActivity;
import com.quadetec.android.quadetec.ui.emerging.EmergingRealRankingActivity;
import com.quadetec.android.quadetec.ui.emerging.EmergingRecommendActivity;
import com.quadetec.android.quadetec.ui.equationscreener.CandlestickScreenerActivity;
import com.quadetec.android.quadetec.ui.equationscreener.equationscreener;
import com.quadetec.android.quadetec.ui.equationscreener.klineActivity;
import com.quadetec.android.quadetec.ui.foreigninfo.ForeignInfoActivity;
import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.fundamental.BrokerBranchInOut;
import com.quadetec.android.quadetec.ui.fundamental.BrokerBranchInOut2;
import com.quadetec.android.quadetec.ui.fundamental.BrokerInOut;
import com.quadetec.android.quadetec.ui.futures.FutureGroupActivity;
import com.quadetec.android.quadetec.ui.mainbargainingchip.MainBargainingChipActivity;
import com.quadetec.android.quadetec.ui.marketmover.Q98_MarketMoverActivity;
import com.quadetec.android.quadetec.ui.mydivergence.MyDivergenceActivity;
import com.quadetec.android.quadetec.ui.news.MainNewsActivity;
import com.quadetec.android.quadetec.ui.news.TrendPeriodType;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.order.Q98DuplicatedQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98FutureQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98OptionQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98Order;
import com.quadetec.android.quadetec.ui.order.Q98ProFutureQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98ProOptionQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98ProStockQueryActivity;
import com.quadetec.android.quadetec.ui.order.Q98StockQueryActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.Q98OrderMenueActivity;
import com.quadetec.android.quadetec.ui.setting.AirUpdatedActivity;
import com.quadetec.android.quadetec.ui.setting.Q98_PreferencesSetting;
import com.quadetec.android.quadetec.ui.setting.SettingAbout;
import com.quadetec.android.quadetec.ui.setting.SettingConnection;
import com.quadetec.android.quadetec.ui.setting.SettingGridActivity;
import com.quadetec.android.quadetec.ui.setting.SettingPreferences;
import com.quadetec.android.quadetec.ui.stockmanage.StockManageMainActivity;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_performance_management;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_performance_managementV2;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_portfolio_management;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_portfolio_managementV2;
import com.quadetec.android.quadetec.ui.stockmanage.StockManage_zh_tw_Gate;
import com.quadetec.android.quadetec.ui.stockwizard.StockWizardActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.SubChartFormatGroup;
import com.quadetec.android.quadetec.ui.trend.CandlestickQuickActivity;
import com.quadetec.android.quadetec.ui.trend.EodSearchActivity;
import com.quadetec.android.quadetec.ui.trend.TrendActivity;
import com.quadetec.android.quadetec.ui.trend.TrendMode;
import com.quadetec.android.quadetec.ui.twstock.TechnologyRankActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantAnalyzeActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantCalcActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantRankingActivity;
import com.quadetec.android.quadetec.ui.warrant.WarrantTActivity;
import com.quadetec.android.quadetec.ui.watchlist.CN_Stock;
import com.quadetec.android.quadetec.ui.watchlist.ChipsRankingActivity;
import com.quadetec.android.quadetec.ui.watchlist.ExponentInfActivity;
import com.quadetec.android.quadetec.ui.watchlist.FundamentalRankingActivity;
import com.quadetec.android.quadetec.ui.watchlist.HK_Stock;
import com.quadetec.android.quadetec.ui.watchlist.KpiActivity;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.Q98_ActionPlan;
import com.quadetec.android.quadetec.ui.watchlist.SpecialStataActivity;
import com.quadetec.android.quadetec.ui.watchlist.StockListActivity;
import com.quadetec.android.quadetec.ui.watchlist.WarrantPortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.q98.ui.macroeconomics.ActivityMacroeconomics;
import com.quadetec.android.q98.ui.otc.ActivityEmergingOtcCalendar;
import com.quadetec.android.q98.ui.recommendationOfSecurity.ActivityRecommendationOfSecurity;
import com.quadetec.android.q98.ui.webview.PaymentHome;
import com.quadetec.android.q98.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the list of menu entries shown on one menu page and maps each entry to its title, icon
 * and launch action. Which list is used depends on the page and on the edition checks in
 * Quadetec.
 */
public class Q98MenuConfig {
	/**
	 * Screener and compact editions without order support show this list. The null entry sits
	 * where primaryMenuItemsFull has Order, so currentItems can hold null and anything walking it
	 * must allow for a null item.
	 */
	private MenuFunction[] primaryMenuItems;
	/**
	 * Screener or compact editions use this list when isOrderEdition is true. It keeps
	 * primaryMenuItems' order, puts Order in the null slot and appends StockManagement, giving 15
	 * entries against 14.
	 */
	private MenuFunction[] primaryMenuItemsFull;
	/**
	 * Ranking page list. Each of the four entries has its own case in launchItem that opens a
	 * dedicated ranking activity.
	 */
	private MenuFunction[] marketMoverItems;
	/**
	 * Financial_Options page list. launchItem has no case for Financial_Options itself, so this
	 * page is reached by code outside this class.
	 */
	private MenuFunction[] futuresItems;
	/**
	 * Warrant page list, shown after launchItem's Warrant case reopens the menu page with pageType
	 * Warrant.
	 */
	private MenuFunction[] warrantItems;
	private MenuFunction[] emergingItems;
	/**
	 * Default list for the News and App_News pages. Financial information, real news and life are
	 * themselves sub-pages with their own lists below.
	 */
	private MenuFunction[] newsItems;
	/**
	 * Same as newsItems without News_RssNews. Screener and compact editions get it on both news
	 * pages.
	 */
	private MenuFunction[] newsItemsLite;
	/**
	 * App_News list for futures editions. It flattens the financial, general and life sub-page
	 * entries into one ten-entry list, so those three sub-pages are skipped.
	 */
	private MenuFunction[] newsDetailItems;
	/**
	 * The three sub-page lists opened by launchItem's News_Financial_Information, Real_News and
	 * News_Life cases through the menu page.
	 */
	private MenuFunction[] newsFinancialItems;
	private MenuFunction[] newsGeneralItems;
	private MenuFunction[] newsLifeItems;
	/**
	 * Order page list for the first broker type tested in the constructor. It is the only order
	 * list with Order_Duplicated.
	 */
	private MenuFunction[] orderItemsYuanta;
	/**
	 * Shared by the second broker type tested and by every other broker type value.
	 */
	private MenuFunction[] orderItemsDefault;
	/**
	 * Order page list for the third broker type tested. It lacks Order_Certificate_Management.
	 */
	private MenuFunction[] orderItemsJihsun;
	/**
	 * Same entries and null slot as primaryMenuItems. It is chosen outside screener and compact
	 * editions when neither order nor futures support applies.
	 */
	private MenuFunction[] baseMenuItems;
	/**
	 * Same entries as primaryMenuItemsFull. It is chosen outside screener and compact editions
	 * when isOrderEdition is true.
	 */
	private MenuFunction[] stockMenuItems;
	/**
	 * Shorter stock page for futures editions. It brings Futures, Option and Warrant onto the
	 * stock page itself.
	 */
	private MenuFunction[] stockMenuItemsTw;
	/**
	 * APP_Free page list. It mixes stock, derivatives, messaging and settings entries into one
	 * page.
	 */
	private MenuFunction[] globalMenuItems;
	/**
	 * globalMenuItems plus Consultancy_1, chosen when Quadetec.hasConsultancy() is true.
	 */
	private MenuFunction[] globalMenuItemsPlus;
	/**
	 * Warrant_Home page list. Like primaryMenuItems it holds a null entry, here between Order and
	 * Service.
	 */
	private MenuFunction[] warrantSearchItems;
	private MenuFunction[] consultancyItems;
	/**
	 * Macroeconomic_LightLead page. Its five entries take their titles from fixed literals in
	 * getTitle, not from resources.
	 */
	private MenuFunction[] macroLeadItems;
	/**
	 * The two Macroeconomic page lists hold the same three countries. They differ only in whether
	 * Taiwan or China comes first.
	 */
	private MenuFunction[] macroItemsTwFirst;
	private MenuFunction[] macroItemsCnFirst;
	/**
	 * PATTERN_TRADING page list. It shares its last four entries with trendItems, so those entries
	 * open the same screens from both pages.
	 */
	private MenuFunction[] patternItems;
	/**
	 * TrendPower_Home page list. The Trend_ EOD entries check the same authority flags as the
	 * Pattern_ ones but open different activities.
	 */
	private MenuFunction[] trendItems;
	/**
	 * Parttern_news page list.
	 */
	private MenuFunction[] serviceItems;
	/**
	 * Six preset Service-page lists, filled at declaration rather than in the constructor.
	 * defaultSettingsItems and settingsItemsPaid hold the same seven entries. The others append
	 * StockOrAppVersion, drop Store_Locations, drop Air_Upgrade, or keep only three entries.
	 */
	private MenuFunction[] defaultSettingsItems = { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Lock_setting, MenuFunction.Air_Upgrade, MenuFunction.Version_Information, MenuFunction.Change_Passworld, MenuFunction.Store_Locations};
	private MenuFunction[] settingsItemsPaid = { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Lock_setting, MenuFunction.Air_Upgrade, MenuFunction.Version_Information, MenuFunction.Change_Passworld, MenuFunction.Store_Locations};
	private MenuFunction[] settingsItemsWithStock = { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Lock_setting, MenuFunction.Air_Upgrade, MenuFunction.Version_Information, MenuFunction.Change_Passworld, MenuFunction.Store_Locations, MenuFunction.StockOrAppVersion };
	private MenuFunction[] settingsItemsTrial = { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Lock_setting, MenuFunction.Air_Upgrade, MenuFunction.Version_Information, MenuFunction.Change_Passworld};
	private MenuFunction[] settingsItemsMinimal = { MenuFunction.Lock_setting, MenuFunction.Air_Upgrade, MenuFunction.Version_Information};
	private MenuFunction[] settingsItemsNoStock = { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Lock_setting, MenuFunction.Version_Information, MenuFunction.Change_Passworld, MenuFunction.Store_Locations};
	/**
	 * Service list for candlestick, service-page and SD-backup editions when Air_Upgrade is not
	 * hidden. It is the only Service list with SD_Save_Protfolio.
	 */
	private MenuFunction[] onlinePaymentItems;
	/**
	 * Quadetec_Service_Page list.
	 */
	private MenuFunction[] appSettingItems;
	/**
	 * Consultancy_page list. In launchItem, five of these six entries are gated on the client's
	 * expire state, and Consultancy_today_index is not.
	 */
	private MenuFunction[] consultancyListItems;

	/**
	 * Written by launchItem: set to Stock before the broker tracking screens and to Null before
	 * the CN and HK stock lists. Nothing in this class reads it back.
	 */
	public static ProductType dataSource;
	/**
	 * Chooses the V2 portfolio and performance screens for the Portfolio and journal entries. It
	 * is true by default and is static, so a change affects every later launch.
	 */
	public static boolean useV2Pages = true;
	public static int selectedIndex = -1;
	public static boolean showHidden = false;

	public ArrayList itemBuffer;
	/**
	 * Starts as an empty ArrayList and is replaced by setItems when the page has a case.
	 */
	public List currentItems;

	
	/**
	 * Builds every preset array anew for each instance, so two instances never share arrays, and
	 * then keeps one of them for page f. A page with no case falls to default and leaves
	 * currentItems empty. A null f throws NullPointerException at the switch.
	 */
	public Q98MenuConfig(MenuFunction f) {
		primaryMenuItems = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Stocks_market, MenuFunction.Commodity_Query, MenuFunction.Ranking, MenuFunction.Stock_Wizard, MenuFunction.Equation_Screener, MenuFunction.MyIndicators, MenuFunction.Parttern, MenuFunction.KPI, MenuFunction.BackTesting, MenuFunction.Main_bargainingChip, MenuFunction.Brokers_track, null, MenuFunction.Special_status };
		primaryMenuItemsFull = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Stocks_market, MenuFunction.Commodity_Query, MenuFunction.Ranking, MenuFunction.Stock_Wizard, MenuFunction.Equation_Screener, MenuFunction.MyIndicators, MenuFunction.Parttern, MenuFunction.KPI, MenuFunction.BackTesting, MenuFunction.Main_bargainingChip, MenuFunction.Brokers_track, MenuFunction.Order, MenuFunction.Special_status, MenuFunction.StockManagement};
		
		marketMoverItems = new MenuFunction[] { MenuFunction.MarketMover, MenuFunction.TechnologyRank, MenuFunction.FundamentalRanking, MenuFunction.ChipsRanking};
		futuresItems = new MenuFunction[] { MenuFunction.Futures, MenuFunction.Option, MenuFunction.Warrant, MenuFunction.Emerging, MenuFunction.Index_Info, MenuFunction.Foreign_Info };
		warrantItems = new MenuFunction[] { MenuFunction.Warrant_Search, MenuFunction.Warrant_T, MenuFunction.Warrant_Ranking, MenuFunction.Warrant_Calc, MenuFunction.Warrant_Analyze};
		emergingItems = new MenuFunction[] { MenuFunction.Emerging_Ranking, MenuFunction.Emerging_RealRanking, MenuFunction.Emerging_Recommend, MenuFunction.Emerging_OtcCalendar};

		newsItems = new MenuFunction[] { MenuFunction.Macroeconomic, MenuFunction.News_Financial_Information, MenuFunction.VIP_Message, MenuFunction.Real_News, MenuFunction.News_Life, MenuFunction.Money_Calendar, MenuFunction.News_RssNews };
		newsItemsLite = new MenuFunction[] { MenuFunction.Macroeconomic, MenuFunction.News_Financial_Information, MenuFunction.VIP_Message, MenuFunction.Real_News, MenuFunction.News_Life, MenuFunction.Money_Calendar};
		newsDetailItems = new MenuFunction[] { MenuFunction.News_FinancialAnalysis, MenuFunction.News_StockNews, MenuFunction.News_TrendNews, MenuFunction.News_GeneralNews, MenuFunction.News_Meteorological, MenuFunction.News_LotteryInvoice, MenuFunction.Money_Calendar, MenuFunction.News_RssNews, MenuFunction.VIP_Message, MenuFunction.News_Announcement};
		newsFinancialItems = new MenuFunction[] { MenuFunction.News_FinancialAnalysis, MenuFunction.News_StockNews, MenuFunction.News_TrendNews };
		newsGeneralItems = new MenuFunction[] { MenuFunction.News_GeneralNews, MenuFunction.News_Announcement };
		newsLifeItems = new MenuFunction[] { MenuFunction.News_Meteorological, MenuFunction.News_LotteryInvoice };

		orderItemsYuanta = new MenuFunction[] { MenuFunction.Order_stock, MenuFunction.Order_Futures, MenuFunction.Order_Option, MenuFunction.Order_Duplicated, MenuFunction.Order_Certificate_Management };
		orderItemsDefault = new MenuFunction[] { MenuFunction.Order_stock, MenuFunction.Order_Futures, MenuFunction.Order_Option, MenuFunction.Order_Certificate_Management };
		orderItemsJihsun = new MenuFunction[] { MenuFunction.Order_stock, MenuFunction.Order_Futures, MenuFunction.Order_Option };

		baseMenuItems = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Stocks_market, MenuFunction.Commodity_Query, MenuFunction.Ranking, MenuFunction.Stock_Wizard, MenuFunction.Equation_Screener, MenuFunction.MyIndicators, MenuFunction.Parttern, MenuFunction.KPI, MenuFunction.BackTesting, MenuFunction.Main_bargainingChip, MenuFunction.Brokers_track, null, MenuFunction.Special_status };
		stockMenuItems = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Stocks_market, MenuFunction.Commodity_Query, MenuFunction.Ranking, MenuFunction.Stock_Wizard, MenuFunction.Equation_Screener, MenuFunction.MyIndicators, MenuFunction.Parttern, MenuFunction.KPI, MenuFunction.BackTesting, MenuFunction.Main_bargainingChip, MenuFunction.Brokers_track, MenuFunction.Order, MenuFunction.Special_status, MenuFunction.StockManagement };
		stockMenuItemsTw = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Stocks_market, MenuFunction.Commodity_Query, MenuFunction.Futures, MenuFunction.Option, MenuFunction.Warrant, MenuFunction.Stock_Wizard, MenuFunction.Order, MenuFunction.Special_status };
		globalMenuItems = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Commodity_Query, MenuFunction.Stock_Wizard, MenuFunction.Futures, MenuFunction.Option, MenuFunction.Warrant_Search, MenuFunction.Special_status, MenuFunction.VIP_Message, MenuFunction.Store_Locations, MenuFunction.Version_Information };
		globalMenuItemsPlus = new MenuFunction[] { MenuFunction.Watch_list, MenuFunction.Commodity_Query, MenuFunction.Stock_Wizard, MenuFunction.Futures, MenuFunction.Option, MenuFunction.Warrant_Search, MenuFunction.Special_status, MenuFunction.VIP_Message, MenuFunction.Store_Locations, MenuFunction.Version_Information, MenuFunction.Consultancy_1 };
		warrantSearchItems = new MenuFunction[] { MenuFunction.Warrant_Search, MenuFunction.Warrant_T, MenuFunction.WarrantPortfolioAnalytics, MenuFunction.Warrant_Calc, MenuFunction.Warrant_Analyze, MenuFunction.Warrant_Ranking, MenuFunction.Commodity_Query, MenuFunction.Stocks_market, MenuFunction.Order, null, MenuFunction.Service };
		consultancyItems = new MenuFunction[] { MenuFunction.Consultancy_1 };
		macroLeadItems = new MenuFunction[] { MenuFunction.Macroeconomic_1, MenuFunction.Macroeconomic_2, MenuFunction.Macroeconomic_3, MenuFunction.Macroeconomic_4, MenuFunction.Macroeconomic_5 };
		macroItemsTwFirst = new MenuFunction[] { MenuFunction.Macroeconomic_tw, MenuFunction.Macroeconomic_ch, MenuFunction.Macroeconomic_us };
		macroItemsCnFirst = new MenuFunction[] { MenuFunction.Macroeconomic_ch, MenuFunction.Macroeconomic_tw, MenuFunction.Macroeconomic_us };
		patternItems = new MenuFunction[] { MenuFunction.Pattern_EOD_New_Target, MenuFunction.Pattern_EOD_Action_Check, MenuFunction.Typed_candlstick, MenuFunction.Custon_candlstick,MenuFunction.PartternTrading_Watchlist,MenuFunction.Action, MenuFunction.Portfolio, MenuFunction.journal};
		
		trendItems = new MenuFunction[] { MenuFunction.Trend_Typed, MenuFunction.Trend_DIY, MenuFunction.Trend_EOD_New_Target, MenuFunction.Trend_EOD_Action_Check,MenuFunction.PartternTrading_Watchlist,MenuFunction.Action, MenuFunction.Portfolio, MenuFunction.journal };
		serviceItems = new MenuFunction[] { MenuFunction.Macroeconomic, MenuFunction.Service};
		onlinePaymentItems = new MenuFunction[] { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.SD_Save_Protfolio};
		appSettingItems = new MenuFunction[] { MenuFunction.Online_Payment, MenuFunction.Connect_setting, MenuFunction.Store_Locations, MenuFunction.SD_Save_Protfolio, MenuFunction.Air_Upgrade };
		consultancyListItems =  new MenuFunction[] { MenuFunction.Consultancy_Lottery, MenuFunction.Consultancy_slot, MenuFunction.Consultancy_ticket, MenuFunction.Consultancy_Watch_list, MenuFunction.Consultancy_suggestion, MenuFunction.Consultancy_today_index};

		// Both lists exist before the switch, so a page without a case still ends with a non-null,
		// empty currentItems.
		itemBuffer = new ArrayList();
		currentItems = new ArrayList();

		// Example: f = Service on a futures edition that is not a minimal-settings edition skips
		// the screener branch, enters the futures branch and sets settingsItemsTrial, six entries
		// without Store_Locations.
		switch (f) {
			case App_News:
				// The screener or compact check comes first. An edition that is both screener and
				// futures therefore gets newsItemsLite, not newsDetailItems.
				if (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) {
					setItems(newsItemsLite);
				} else {
					if (Quadetec.isFuturesEdition()) {
						setItems(newsDetailItems);
					} else {
						setItems(newsItems);
					}
				}
				break;
				
			case TrendPower_Home:
				setItems(trendItems);
				break;
				
			case PATTERN_TRADING:
				setItems(patternItems);
				break;
				
			case Parttern_news:
				setItems(serviceItems);
				break;
				
			case Consultancy:
				setItems(consultancyItems);
				break;

			case Consultancy_page:
				setItems(consultancyListItems);
				break;

			case Quadetec_Service_Page:
				setItems(appSettingItems);
				break;
	
			case TAIWAN_STOCKMARKET:
				// Screener or compact editions decide only between the two primary lists by order
				// support. Elsewhere order support is tested before futures, so an edition with
				// both gets stockMenuItems, not stockMenuItemsTw.
				if (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) {
					if (Quadetec.isOrderEdition()) {
						setItems(primaryMenuItemsFull);
					} else {
						setItems(primaryMenuItems);
					}
				} else {
					if (Quadetec.isOrderEdition()) {
						setItems(stockMenuItems);
					} else if (Quadetec.isFuturesEdition()) {
						setItems(stockMenuItemsTw);
					} else {
						setItems(baseMenuItems);
					}
				}
				break;

			case Ranking:
				setItems(marketMoverItems);
				break;

			case Order:
				// brokerType is compared by identity with three constants. Any other value,
				// including null, falls through to orderItemsDefault, the same list as the second
				// constant.
				if (BrokerConfig.brokerType == BrokerType.YUANTA) {
					setItems(orderItemsYuanta);
				} else if (BrokerConfig.brokerType == BrokerType.MEGA) {
					setItems(orderItemsDefault);
				} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
					setItems(orderItemsJihsun);
				} else {
					setItems(orderItemsDefault);
				}
				break;
			
			case Financial_Options:
				setItems(futuresItems);
				break;

			case Warrant:
				setItems(warrantItems);
				break;

			case Warrant_Home:
				setItems(warrantSearchItems);
				break;

			case Emerging:
				setItems(emergingItems);
				break;

			case News:
				if (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) {
					setItems(newsItemsLite);
				} else {
					setItems(newsItems);
				}
				break;
				
			case News_Financial_Information:
				setItems(newsFinancialItems);
				break;

			case Real_News:
				setItems(newsGeneralItems);
				break;
				
			case News_Life:
				setItems(newsLifeItems);
				break;

			case Service:
				// Tests run in this order: screener or compact, then futures, then
				// hidesAirUpgrade, then the three editions that get onlinePaymentItems. The first
				// test that holds decides the branch, and the next test picks the list within it.
				if (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) {
					if (Quadetec.hidesStockVersionSetting()) {
						setItems(settingsItemsPaid);
					} else {
						setItems(settingsItemsWithStock);
					}
				} else {
					if (Quadetec.isFuturesEdition()) {
						if (Quadetec.isMinimalSettingsEdition()) {
							setItems(settingsItemsMinimal);
						} else {
							setItems(settingsItemsTrial);
						}
					} else {
						// hidesAirUpgrade outranks the candlestick, service-page and SD-backup
						// checks below. Such an edition gets settingsItemsNoStock even if it is
						// also a candlestick edition.
						if (Quadetec.hidesAirUpgrade()) {
							setItems(settingsItemsNoStock);
						} else {
							if(Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()|| Quadetec.isSdBackupEdition()){
								setItems(onlinePaymentItems);
							}else{
								setItems(defaultSettingsItems); // Default
							}
						}
					}
				}
				break;

			case Macroeconomic:
				// Both lists hold the same three entries. Only the first entry changes, and the
				// page shows that country first.
				if (Quadetec.isChinaEdition()) {
					setItems(macroItemsCnFirst);
				} else {
					setItems(macroItemsTwFirst);
				}
				break;

			case Macroeconomic_LightLead:
				setItems(macroLeadItems);
				break;

			case APP_Free:
				// The consultancy entry is appended only when hasConsultancy() holds. Otherwise
				// the ten-entry list without Consultancy_1 is used.
				if (Quadetec.hasConsultancy()) {
					setItems(globalMenuItemsPlus);
				} else {
					setItems(globalMenuItems);
				}
				break;

			// Pages not listed keep the empty currentItems allocated above, so the menu shows
			// nothing rather than failing.
			default:
				break;
		}
	}

	/**
	 * Arrays.asList wraps the array without copying. The list is fixed-size, so add or remove
	 * throws UnsupportedOperationException, and set writes straight into this instance's preset
	 * array.
	 */
	private void setItems(MenuFunction[] items) {
		currentItems = Arrays.asList(items);
	}

	/**
	 * Resolves an entry's display text from string resources through context. Macroeconomic_1 to
	 * Macroeconomic_5 use fixed literals, and entries with no case return an empty string without
	 * touching context. A null function throws NullPointerException at the switch.
	 */
	public static String getTitle(final Context context, final MenuFunction function) {
		String categoryTitle = "";
		
		switch (function) {
			case Macroeconomic_1:
				// These five titles are literals rather than resource ids, so they stay the same
				// whatever the device locale.
				categoryTitle = "\u9818\u5148\u6307\u6a19";
				break;
			case Macroeconomic_2:
				categoryTitle = "\u540c\u6642\u6307\u6a19";
				break;
			case Macroeconomic_3:
				categoryTitle = "\u843d\u5f8c\u6307\u6a19";
				break;
			case Macroeconomic_4:
				categoryTitle = "\u666f\u6c23\u5c0d\u7b56\u4fe1\u865f";
				break;
			case Macroeconomic_5:
				categoryTitle = "\u5176\u4ed6\u6307\u6a19";
				break;

			case Parttern_track:
				categoryTitle = context.getString(ResourceIds2.Parttern_track);
				break;
				
			case Action:
				categoryTitle = context.getString(ResourceIds2.icon_action);
				break;
				
			case Portfolio:
				categoryTitle = context.getString(ResourceIds2.position);
				break;
				
			case journal:
				categoryTitle = context.getString(ResourceIds2.jpurnal);
				break;
				
			case Service:
				// Uses the same candlestick or service-page test as the Service icon in
				// getIconResId, so the title and the icon change together.
				categoryTitle = (Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()) ? context.getString(ResourceIds2.Service) : context.getString(ResourceIds2.q98_menu6);
				break;
				
			case Typed_candlstick:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_7);
				break;
				
			case Custon_candlstick:
				categoryTitle = context.getString(ResourceIds2.Kline_myprofile);
				break;	
			// The Pattern_ and Trend_ EOD entries share their two title resources, so each pair
			// reads the same on either page.
			case Pattern_EOD_New_Target:
				categoryTitle = context.getString(ResourceIds2.EOD_New_Target);
				break;
			case Pattern_EOD_Action_Check:
				categoryTitle = context.getString(ResourceIds2.EOD_Action_Check);
				break;
			case Trend_EOD_New_Target:
				categoryTitle = context.getString(ResourceIds2.EOD_New_Target);
				break;
			case Trend_EOD_Action_Check:
				categoryTitle = context.getString(ResourceIds2.EOD_Action_Check);
				break;
			case Yahoo_NetWork_News:
				categoryTitle = context.getString(ResourceIds2.yahoo_news);
				break;
			case google_NetWork_News:
				categoryTitle = context.getString(ResourceIds2.google_news);
				break;
			case Bloombeg_NetWork_News:
				categoryTitle = context.getString(ResourceIds2.bloomberg_news);
				break;
			case Returs_NetWork_News:
				categoryTitle = context.getString(ResourceIds2.returs_news);
				break;
			case Trend_Typed:
				categoryTitle = context.getString(ResourceIds2.Typical_trend);
				break;
			case Trend_DIY:
				categoryTitle = context.getString(ResourceIds2.DIY_trend);
				break;
			// Gives the same title as Macroeconomic, so the lead-indicator page and the country
			// page share a heading.
			case Macroeconomic_LightLead:
				categoryTitle = context.getString(ResourceIds2.Macroeconomic);
				break;
				
			case Macroeconomic:
				categoryTitle = context.getString(ResourceIds2.Macroeconomic);
				break;
			case Macroeconomic_tw:
				categoryTitle = context.getString(ResourceIds2.taiwan);
				break;
			case Macroeconomic_us:
				categoryTitle = context.getString(ResourceIds2.usa);
				break;
			case Macroeconomic_ch:
				categoryTitle = context.getString(ResourceIds2.macroeconomics_china);
				break;

			case Common_App:
				categoryTitle = context.getString(ResourceIds2.q98_menu1);
				break;
			case Apps:
				categoryTitle = context.getString(ResourceIds2.q98_menu2);
				break;
			case Connect_setting:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_1);
				break;
			case Lock_setting:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_2);
				break;
			case Air_Upgrade:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_3);
				break;
			case Version_Information:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_4);
				break;
			case Store_Locations:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_5);
				break;
			case Online_Payment:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_6);
				break;
			case Change_Passworld:
				categoryTitle = context.getString(ResourceIds2.q98_menu1_1_7);
				break;
			case Cloud_Protfolio:
				categoryTitle = context.getString(ResourceIds2.Cloud_Protfolio);
				break;
			case SD_Save_Protfolio:
				categoryTitle = context.getString(ResourceIds2.Sd_save_Protfolio);
				break;
			case Lock_Sreen:
				categoryTitle = context.getString(ResourceIds2.Lock_Sreen);
				break;
			case StockOrAppVersion:
				categoryTitle = context.getString(ResourceIds2.stock_or_app_version);
				break;
			case TAIWAN_STOCKMARKET:
				categoryTitle = context.getString(ResourceIds2.q98_menu3);
				break;
			case Watch_list:
				// usesAlternateTitles also switches Warrant_Search below to Warrant's own title
				// resource, so both entries change together.
				categoryTitle = Quadetec.usesAlternateTitles() ? context.getString(ResourceIds2.q98_menu3_1f) : context.getString(ResourceIds2.q98_menu3_1);
				break;
			case PartternTrading_Watchlist:
				categoryTitle = context.getString(ResourceIds2.PartternTrading_Watchlist);
				break;	
			case Stocks_market:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_2);
				break;
			case Commodity_Query:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_3);
				break;
			case Ranking:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_4);
				break;
			case KPI:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_5);
				break;
			case Stock_Wizard:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_6);
				break;
			case Parttern:
				// The pattern-trading title appears here only in pattern-trading editions.
				// PATTERN_TRADING below always uses it.
				categoryTitle = Quadetec.isPatternTradingEdition() ? context.getString(ResourceIds2.Parttern_Trading) : context.getString(ResourceIds2.q98_menu3_7);
				break;
			case PATTERN_TRADING:
				categoryTitle = context.getString(ResourceIds2.Parttern_Trading);
				break;
			case Equation_Screener:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_8);
				break;
			case MyIndicators:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_9);
				break;
			case Brokers_track:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_10);
				break;
			case Main_bargainingChip:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_11);
				break;
			case Money_Calendar:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_12);
				break;
			case Order:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13);
				break;
			case Order_stock:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13_1);
				break;
			case Order_Futures:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13_2);
				break;
			case Order_Option:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13_3);
				break;
			case Order_Duplicated:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13_4);
				break;
				case Order_Certificate_Management:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_13_6);
				break;
			case Special_status:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_14);
				break;
			case StockManagement:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_18);
				break;	
			case StockManagementV2:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_18);
				break;
			case BackTesting:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_16);
				break;
			case Brokerage_rating:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_15);
				break;
			case Financial_Options:
				// Outside screener and compact editions the title joins two resources with a bare
				// "&". For example, resources "A" and "B" give "A&B", with no spaces.
				categoryTitle = (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) ? context.getString(ResourceIds2.q98_menu4) : context.getString(ResourceIds2.q98_menu8a) + "&" + context.getString(ResourceIds2.q98_menu8b);
				break;
			case Futures:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_1);
				break;
			case Option:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_2);
				break;
			case Warrant:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_3);
				break;
			case Warrant_Search:
				categoryTitle = Quadetec.usesAlternateTitles() ? context.getString(ResourceIds2.q98_menu4_3) : context.getString(ResourceIds2.q98_menu4_3_1);
				break;
			case Warrant_T:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_3_2);
				break;
			case Warrant_Ranking:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_3_3);
				break;
			case Warrant_Calc:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_3_4);
				break;
			case Warrant_Analyze:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_3_5);
				break;
			case WarrantPortfolioAnalytics:
				// Borrows Watch_list's default title resource. Consultancy_Watch_list does the
				// same, so these entries read like the watch list while opening different screens.
				categoryTitle = context.getString(ResourceIds2.q98_menu3_1);
				break;
			case Emerging:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_4);
				break;
			case Emerging_Ranking:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_4_1);
				break;
			case Emerging_RealRanking:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_4_2);
				break;
			case Emerging_Recommend:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_4_3);
				break;
			case Emerging_OtcCalendar:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_4_4);
				break;
			case Index_Info:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_5);
				break;
			case Foreign_Info:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_6);
				break;
			case International_competitiveness:
				categoryTitle = context.getString(ResourceIds2.International_competitiveness);
				break;
			case International_Futures:
				categoryTitle = context.getString(ResourceIds2.International_Futures);
				break;
			case Foreign_exchange_Trend:
				categoryTitle = context.getString(ResourceIds2.Foreign_exchange_Trend);
				break;
			case CN_Stock:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_7);
				break;
			case HK_Stock:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_8);
				break;
			case US_Stock:
				categoryTitle = context.getString(ResourceIds2.q98_menu4_9);
				break;
			case News:
				categoryTitle = context.getString(ResourceIds2.q98_menu5);
				break;
			case News_Financial_Information:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_2);
				break;
			case News_FinancialAnalysis:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_2_1);
				break;
			case News_StockNews:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_2_2);
				break;
			case News_TrendNews:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_2_3);
				break;
			case VIP_Message:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_3);
				break;
			case Real_News:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_4);
				break;
			case News_GeneralNews:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_4_1);
				break;
			case News_Announcement:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_4_2);
				break;
			case News_Life:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_5);
				break;
			case News_Meteorological:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_5_1);
				break;
			case News_LotteryInvoice:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_5_2);
				break;
			case News_RssNews:
				categoryTitle = context.getString(ResourceIds2.q98_menu5_6);
				break;
			case App_News:
				// Futures editions show a single resource. The others show two resources joined by
				// "&", as in Financial_Options.
				categoryTitle = (Quadetec.isFuturesEdition()) ? context.getString(ResourceIds2.q98_menu7) : (context.getString(ResourceIds2.q98_menu7a) + "&" + context.getString(ResourceIds2.q98_menu7b));
				break;
			case Consultancy:
				categoryTitle = context.getString(ResourceIds2.q98_menuA);
				break;
			case Consultancy_1:
				categoryTitle = context.getString(ResourceIds2.q98_menuA_1);
				break;
			case Consultancy_page:
				categoryTitle = context.getString(ResourceIds2.consult_page);
				break;
			case Consultancy_Lottery:
				categoryTitle = context.getString(ResourceIds2.q98_menuLottery);
				break;
			case Consultancy_slot:
				categoryTitle = context.getString(ResourceIds2.q98_menu_slot);
				break;
			case Consultancy_ticket:
				categoryTitle = context.getString(ResourceIds2.q98_menuticket);
				break;
			case Consultancy_Watch_list:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_1);
				break;
			case Consultancy_suggestion:
				categoryTitle = context.getString(ResourceIds2.q98_menu_suggest);
				break;
			case Consultancy_today_index:
				categoryTitle = context.getString(ResourceIds2.q98_menu_index);
				break;
				
			case MarketMover:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_4_1);
				break;
			case TechnologyRank:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_4_2);
				break;
			case FundamentalRanking:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_4_3);
				break;
			case ChipsRanking:
				categoryTitle = context.getString(ResourceIds2.q98_menu3_4_4);
				break;
				
			case Investopedla:
				categoryTitle = context.getString(ResourceIds2.Investopedla);
				break;
				
			case Quadetec_Service_Page:
				categoryTitle = context.getString(ResourceIds2.Quadetec_service);
				break;
				
			case MyDivergence:
				categoryTitle = context.getString(ResourceIds2.mydivergence);
				break;
				
			// Entries with a constructor page but no title case, such as TrendPower_Home,
			// Warrant_Home, APP_Free and Parttern_news, land here and get an empty title.
			default:
				categoryTitle = "";
				break;
		}
		return categoryTitle;
	}

	/**
	 * Returns the drawable id for an entry. Entries without a case fall back to DrawableRes.icon, so
	 * adding an entry without an icon case still shows something.
	 */
	public static int getIconResId(final MenuFunction function) {
		// Needs no Context, unlike getTitle. Only Watch_list, Macroeconomic and Service depend on
		// the edition checks, and every other case maps one entry to one fixed drawable.
		int icon;
		switch (function) {
			case Parttern_track:
				icon = DrawableRes.icon_parttern_track;
				break;
				
			case Action:
				icon = DrawableRes.icon_action;
				break;
				
			case Portfolio:
				icon = DrawableRes.icon_portfolio2;
				break;
				
			case journal:
				icon = DrawableRes.icon_journal;
				break;
				
			case PartternTrading_Watchlist:
				icon = DrawableRes.icon_watchlist;
				break;
				
			case Typed_candlstick:
				icon = DrawableRes.icon_typical_pattern;
				break;
			case Custon_candlstick:
				icon = DrawableRes.icon_diy_pattern;
				break;
			case Pattern_EOD_New_Target:
				icon = DrawableRes.icon_eod_new_target;
				break;
			case Pattern_EOD_Action_Check:
				icon = DrawableRes.icon_eod_action_check;
				break;
			case Trend_EOD_New_Target:
				icon = DrawableRes.icon_eod_new_target;
				break;
			case Trend_EOD_Action_Check:
				icon = DrawableRes.icon_eod_action_check;
				break;
			case Yahoo_NetWork_News:
				icon = DrawableRes.icon_yahoonews;
				break;
			case google_NetWork_News:
				icon = DrawableRes.icon_googlenews;
				break;
			case Bloombeg_NetWork_News:
				icon = DrawableRes.icon_bloomberg;
				break;
			case Returs_NetWork_News:
				icon = DrawableRes.icon_reuters;
				break;
			case Trend_Typed:
				icon = DrawableRes.icon_typical_pattern;
				break;
			case Trend_DIY:
				icon = DrawableRes.icon_diy_pattern;
				break;	
			case Investopedla:
				icon = DrawableRes.icon_investopedla;
				break;
			case Macroeconomic_tw:
				icon = DrawableRes.m_tw;
				break;
			case Macroeconomic_us:
				icon = DrawableRes.m_us;
				break;
			case Macroeconomic_ch:
				icon = DrawableRes.m_cn;
				break;
				
			case Connect_setting:
				icon = DrawableRes.q98_menu1_1_1;
				break;
			case Lock_setting:
				icon = DrawableRes.q98_menu1_1_2;
				break;
			case Air_Upgrade:
				icon = DrawableRes.q98_menu1_1_3;
				break;
			case Version_Information:
				icon = DrawableRes.q98_menu1_1_4;
				break;

			case Store_Locations:
				icon = DrawableRes.q98_menu1_1_5;
				break;
			case Online_Payment:
				icon = DrawableRes.q98_menu1_1_6;
				break;
			case Change_Passworld:
				icon = DrawableRes.q98_menu1_1_7;
				break;
			case Cloud_Protfolio:
				icon = DrawableRes.cloud_portflio;
				break;
			case SD_Save_Protfolio:
				icon = DrawableRes.sd_save_icon;
				break;
			case Lock_Sreen:
				icon = DrawableRes.icon_lock_sreen;
				break;
			case StockOrAppVersion:
				icon = DrawableRes.icon_fonestockservice;
				break;
				
			case Watch_list:
				// Candlestick and service-page editions use the q98k icon when
				// usesQ98kWatchListIcon holds, and icon_watchlist otherwise, since both remaining
				// branches give icon_watchlist. Other editions use q98_menu3_1.
				if(Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()){
					if(Quadetec.usesQ98kWatchListIcon()){
						icon = DrawableRes.q98k_watchlist_iocn;
					}else if(Quadetec.usesPlainWatchListIcon()){
						icon = DrawableRes.icon_watchlist;
					}else{
						icon = DrawableRes.icon_watchlist;
					}
				} else {
					icon = DrawableRes.q98_menu3_1;
				}
				break;
			case Stocks_market:
				icon = DrawableRes.q98_menu3_2;
				break;
			case Commodity_Query:
				icon = DrawableRes.q98_menu3_3;
				break;
			case Ranking:
				icon = DrawableRes.q98_menu3_4;
				break;
			case MarketMover:
				icon = DrawableRes.q98_menu3_4_1;
				break;
			case TechnologyRank:
				icon = DrawableRes.q98_menu3_4_2;
				break;
			case FundamentalRanking:
				icon = DrawableRes.q98_menu3_4_3;
				break;
			case ChipsRanking:
				icon = DrawableRes.q98_menu3_4_4;
				break;
			case KPI:
				icon = DrawableRes.q98_menu3_5;
				break;
			case Stock_Wizard:
				icon = DrawableRes.q98_menu3_6;
				break;
			case Parttern:
				icon = DrawableRes.q98_menu3_7;
				break;
			case Equation_Screener:
				icon = DrawableRes.q98_menu3_8;
				break;
			case MyIndicators:
				icon = DrawableRes.q98_menu3_9;
				break;
			case Brokers_track:
				icon = DrawableRes.q98_menu3_10;
				break;
			case Main_bargainingChip:
				icon = DrawableRes.q98_menu3_11;
				break;
			case Money_Calendar:
				icon = DrawableRes.q98_menu3_12;
				break;
			case Order:
				icon = DrawableRes.q98_menu3_13;
				break;
			case Special_status:
				icon = DrawableRes.q98_menu3_15;
				break;
			case StockManagement:
				icon = DrawableRes.icon_portfolio;
				break;				
			case StockManagementV2:
				icon = DrawableRes.icon_portfolio;
				break;
			case BackTesting:
				icon = DrawableRes.q98_menu3_16;
				break;
			// Brokerage_rating reuses Order's icon. Consultancy below likewise reuses
			// News_Financial_Information's icon, so these pairs look alike in a grid.
			case Brokerage_rating:
				icon = DrawableRes.q98_menu3_13;
				break;
			case Futures:
				icon = DrawableRes.q98_menu4_1;
				break;
			case Option:
				icon = DrawableRes.q98_menu4_2;
				break;
			case Warrant:
				icon = DrawableRes.q98_menu4_3;
				break;
			case Warrant_Search:
				icon = DrawableRes.q98_menu4_3_1;
				break;
			case Warrant_T:
				icon = DrawableRes.q98_menu4_3_2;
				break;
			case Warrant_Ranking:
				icon = DrawableRes.q98_menu4_3_3;
				break;
			case Warrant_Calc:
				icon = DrawableRes.q98_menu4_3_4;
				break;
			case Warrant_Analyze:
				icon = DrawableRes.q98_menu4_3_5;
				break;
			case WarrantPortfolioAnalytics:
				icon = DrawableRes.q98_menu4_3_6;
				break;
			case Emerging:
				icon = DrawableRes.q98_menu4_4;
				break;
			case Emerging_Ranking:
				icon = DrawableRes.q98_menu4_4_1;
				break;
			case Emerging_RealRanking:
				icon = DrawableRes.q98_menu4_4_2;
				break;
			case Emerging_Recommend:
				icon = DrawableRes.q98_menu4_4_3;
				break;
			case Emerging_OtcCalendar:
				icon = DrawableRes.q98_menu4_4_4;
				break;
			case Index_Info:
				icon = DrawableRes.q98_menu4_5;
				break;
			case Foreign_Info:
				icon = DrawableRes.q98_menu4_6;
				break;
			case International_competitiveness:
				icon = DrawableRes.icon_international_competitiveness;
				break;
			case International_Futures:
				icon = DrawableRes.icon_international_futures;
				break;
			case Foreign_exchange_Trend:
				icon = DrawableRes.icon_foreign_exchange_trend;
				break;
			case CN_Stock:
				icon = DrawableRes.q98_menu4_7;
				break;
			case HK_Stock:
				icon = DrawableRes.q98_menu4_8;
				break;
			case US_Stock:
				icon = DrawableRes.q98_menu4_9;
				break;
			case Macroeconomic:
				// Uses the same edition test as the Service icon and title, so the three switch
				// together.
				if(Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()){
					icon = DrawableRes.icon_macroeconomic;
				}else{
					icon = DrawableRes.q98_menu5_1;
				}
				break;
			case News_Financial_Information:
				icon = DrawableRes.q98_menu5_2;
				break;
			case News_FinancialAnalysis:
				icon = DrawableRes.q98_menu5_2_1;
				break;
			case News_StockNews:
				icon = DrawableRes.q98_menu5_2_2;
				break;
			case News_TrendNews:
				icon = DrawableRes.q98_menu5_2_3;
				break;
			case VIP_Message:
				icon = DrawableRes.q98_menu5_3;
				break;
			case Real_News:
				icon = DrawableRes.q98_menu5_4;
				break;
			case News_GeneralNews:
				icon = DrawableRes.q98_menu5_4_1;
				break;
			case News_Announcement:
				icon = DrawableRes.q98_menu5_4_2;
				break;
			case News_Life:
				icon = DrawableRes.q98_menu5_5;
				break;
			case News_Meteorological:
				icon = DrawableRes.q98_menu5_5_1;
				break;
			case News_LotteryInvoice:
				icon = DrawableRes.q98_menu5_5_2;
				break;
			case News_RssNews:
				icon = DrawableRes.q98_menu5_6;
				break;

			case Service:
				// Matches the two-way title choice for Service in getTitle.
				icon = (Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()) ? DrawableRes.icon_service : DrawableRes.icon_fonestockservice;
				break;
			case Consultancy:
				icon = DrawableRes.q98_menu5_2;
				break;
			case Consultancy_1:
				icon = DrawableRes.q98_menua_0;
				break;
			case Consultancy_Lottery:
				icon = DrawableRes.consult_lottery;
				break;
			case Consultancy_slot:
				icon = DrawableRes.consult_slot;
				break;
			case Consultancy_ticket:
				icon = DrawableRes.consult_ticket;
				break;
			case Consultancy_Watch_list:
				icon = DrawableRes.consult_watchlist;
				break;
			case Consultancy_suggestion:
				icon = DrawableRes.consult_suggest;
				break;
			case Consultancy_today_index:
				icon = DrawableRes.consult_index;
				break;				
				
			default:
				icon = DrawableRes.icon;
				break;
		}
		return icon;
	}

	/**
	 * Starts the screen for one entry. It returns true for every entry that has a case, even when
	 * the case only shows a toast or the upgrade dialog, or, for Brokers_track, starts nothing. It
	 * returns false only for entries without a case, such as Financial_Options, TAIWAN_STOCKMARKET
	 * or Warrant_Home. A null function throws NullPointerException at the switch.
	 */
	public static boolean launchItem(Activity activity, MenuFunction function) {
		boolean launched = false;
		switch (function) {

			case Parttern_track:
				// Routed through startWithFlags, so the start gets the edition flags and is
				// counted as a launch.
				startWithFlags(activity, new Intent(activity, PartternTrackActivity.class));
				launched = true;
				break;

			case Action:
				startWithFlags(activity, new Intent(activity, Q98_ActionPlan.class));
				launched = true;
				break;
				
			case Portfolio:
				// useV2Pages picks between the two generations of portfolio screens. journal below
				// makes the same choice for the performance screen.
				if(useV2Pages){
					startWithFlags(activity, new Intent(activity, StockManage_portfolio_managementV2.class));
				} else {
					startWithFlags(activity, new Intent(activity, StockManage_portfolio_management.class));
				}
				launched = true;
				break;
				
			case journal:
				if(useV2Pages){
					startWithFlags(activity, new Intent(activity, StockManage_performance_managementV2.class));
				} else {
					startWithFlags(activity, new Intent(activity, StockManage_performance_management.class));
				}
				launched = true;
				break;
				
			case Consultancy:
				// pageType is a static field and the intent carries no extra naming the page, so
				// the assignment must happen before the start. Each pageType value assigned in
				// this method has its own case in the constructor.
				stockmenuActivity.pageType = MenuFunction.Consultancy;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;
				
			case Consultancy_1: {
				// Makes the fixed symbol id both the selected and the current symbol in
				// PortfolioManager, then opens the consultancy tabs with that id, a literal name
				// and location "1:0" as extras. The logging calls dereference
				// getCurrentPortfolio() and getDefaultIndex(), so both must be non-null here.
				Bundle bundle = new Bundle();
				final String current = new String("2330:TW");
				PortfolioManager.selectSymbol(current);
				PortfolioManager.setCurrentSymbol(current);
				Log.d("ConsultancyDebug", PortfolioManager.getCurrentPortfolio().getPortfolioName()); 
				PortfolioManager.getCurrentPortfolio();
				Log.d("ConsultancyDebug", PortfolioManager.getDefaultIndex().toString()); 

				final String name = new String("\u53f0\u7a4d\u96fb");
				final String id = new String("2330:TW");
				bundle.putString("StockName", name);
				bundle.putString("Id", id);
				bundle.putString("Location", "1:0");
				final Intent intent = new Intent(activity, ConsultancyTabActivity.class);
				intent.putExtras(bundle);
				startWithFlags(activity, intent);
				launched = true;
				break;	
			}
				
			case Consultancy_Lottery:
				// Five consultancy entries share this gate. NORMAL opens the page, EXPIRE shows
				// the overdue toast, and any other state shows the no-authority toast. launched is
				// true in all three outcomes.
				if(Client.getPreferences().getExpireState() == ExpireState.NORMAL){
					startWithFlags(activity, new Intent(activity, ConsultLotteryActivity.class));
				}else if(Client.getPreferences().getExpireState() == ExpireState.EXPIRE){
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_overDueTitle));
				}else{
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_no_authority));
				}
				launched = true;
				break;	
				
			case Consultancy_slot:
				if(Client.getPreferences().getExpireState() == ExpireState.NORMAL){
					startWithFlags(activity, new Intent(activity, SlotMachineActivity.class));
				}else if(Client.getPreferences().getExpireState() == ExpireState.EXPIRE){
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_overDueTitle));
				}else{
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_no_authority));
				}
				launched = true;
				break;
				
			case Consultancy_ticket:
				if(Client.getPreferences().getExpireState() == ExpireState.NORMAL){
					startWithFlags(activity, new Intent(activity, ConsultTicketActivity.class));
				}else if(Client.getPreferences().getExpireState() == ExpireState.EXPIRE){
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_overDueTitle));
				}else{
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_no_authority));
				}
				launched = true;
				break;
				
			case Consultancy_Watch_list:
				if(Client.getPreferences().getExpireState() == ExpireState.NORMAL){
					// Opens the same watch-list screen on the same first page as the Watch_list
					// case, but only behind the expire-state gate.
					WatchListView.defaultPage = 1;
					startWithFlags(activity, new Intent(activity, PortfolioActivity.class));
				}else if(Client.getPreferences().getExpireState() == ExpireState.EXPIRE){
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_overDueTitle));
				}else{
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_no_authority));
				}
				launched = true;
				break;
				
			case Consultancy_suggestion:
				if(Client.getPreferences().getExpireState() == ExpireState.NORMAL){
					// setAccountId is handed the ConsultancyAsia code here, while VIP_Message
					// below passes the QuadeTec code to the same VIP_MessageActivity. The code
					// must be set before the start so the page shows the matching group.
					MessageManager.getInstance();
					MessageManager.setAccountId(ProtocolParam.getCode(ProtocolParam.ConsultancyAsia));
					startWithFlags(activity, new Intent(activity, VIP_MessageActivity.class));
				}else if(Client.getPreferences().getExpireState() == ExpireState.EXPIRE){
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_overDueTitle));
				}else{
					ToastHelper.showToast(activity, Quadetec.getApp().getString(ResourceIds2.consult_no_authority));
				}
				launched = true;
				break;
				
			case Consultancy_today_index:
				// The 60-minute period is set both on TabFragment's static chartPeriod and in
				// AppPreferences as the technical period. It is set before the chart starts, so
				// the chart opens on it.
				TabFragment.chartPeriod = Period.MINUTE_60;
				final AppPreferences pre =AppPreferences.getInstance(activity);
				pre.setTechPeriod(Period.MINUTE_60.name());
				
				final Bundle todayIndex = new Bundle();
				todayIndex.putString("Id", "^tse01:TW");
				PortfolioManager.setCurrentSymbol("^tse01:TW");
				todayIndex.putString("Location", "1:0");
				// Key and value are the same constant, so the extra works as a marker: only its
				// presence tells the receiver this is the today-index launch.
				todayIndex.putString(TabFragment.todayIndexCode, TabFragment.todayIndexCode);
				// Started directly, not through startWithFlags. This chart gets no edition flags
				// and does not count toward onMenuItemLaunched.
				activity.startActivity(new Intent(activity, FragmentTabActivity.class).putExtras(todayIndex));
				launched = true;
				break;				
	
			case Typed_candlstick:
				// mode is static and stays set after the start. The candlestick-edition branch of
				// Parttern starts CandlestickActivity without assigning it, so that launch opens
				// with whatever mode 0 or 1 was last set here.
				CandlestickActivity.mode = 0;
				startWithFlags(activity, new Intent(activity, CandlestickActivity.class));
				launched = true;
				break;
				
			case Custon_candlstick:
				
				// Without the DIY-pattern authority the upgrade dialog is shown instead. The EOD
				// cases below follow the same authority-or-upgrade pattern with isEodNewTarget and
				// isEodCheckAll.
				if (Client.getAccountManager().getAuthInfo().getAuthority().isDiyPattern()) {
					CandlestickActivity.mode = 1;
					startWithFlags(activity, new Intent(activity, CandlestickActivity.class));
				} else {
					        Quadetec.showUpgradeDialog(activity);
				}
				
				launched = true;
				break;
				
			case Pattern_EOD_New_Target:
				
				// Trend_EOD_New_Target checks the same isEodNewTarget flag but opens
				// EodSearchActivity, so one authority unlocks both entries.
				if (Client.getAccountManager().getAuthInfo().getAuthority().isEodNewTarget()) {
					startWithFlags(activity, new Intent(activity, Eod_Target_Activity.class));
				} else {
					Quadetec.showUpgradeDialog(activity);
				}
				
				launched = true;
				break;
				
			case Pattern_EOD_Action_Check:
				
				// Trend_EOD_Action_Check shares this isEodCheckAll check but opens
				// CandlestickQuickActivity.
				if (Client.getAccountManager().getAuthInfo().getAuthority().isEodCheckAll()) {
					startWithFlags(activity, new Intent(activity, Eod_Action_Activity.class));
				} else {
					Quadetec.showUpgradeDialog(activity);
				}				
				
				launched = true;
				break;
				
			case Trend_DIY:
				
				// Opens the tab chart on a fixed symbol id in trend-line mode "1:1". The display
				// name is read from PortfolioManager.symbolCache for that id, and the same id is
				// made the current symbol before the start.
				final Bundle trendIndex = new Bundle();
				final String trendId = "GOOG:US";
				trendIndex.putString("StockName", PortfolioManager.symbolCache.get(trendId).getDisplayName());
				trendIndex.putString("Id", trendId);
				PortfolioManager.setCurrentSymbol(trendId);
				trendIndex.putString(FragmentTabActivity.trendLineModeExtra, "1:1");
				startWithFlags(activity, new Intent(activity, FragmentTabActivity.class).putExtras(trendIndex));				
				
				launched = true;
				break;
				
			case Trend_EOD_New_Target:
				
				if (Client.getAccountManager().getAuthInfo().getAuthority().isEodNewTarget()) {
					startWithFlags(activity, new Intent(activity, EodSearchActivity.class));
				} else {
					Quadetec.showUpgradeDialog(activity);
				}				
				launched = true;
				break;
				
			case Trend_EOD_Action_Check:
				
				if (Client.getAccountManager().getAuthInfo().getAuthority().isEodCheckAll()) {
					startWithFlags(activity, new Intent(activity, CandlestickQuickActivity.class));
				} else {
					Quadetec.showUpgradeDialog(activity);
				}

				launched = true;
				break;
				
			case Investopedla:
				// Each web entry passes a numeric index to MenuView2.getNewsUrl. The four
				// network-news entries use 1 to 4 and Investopedla uses 5, so renumbering
				// getNewsUrl must keep this mapping.
				startWithFlags(activity, new Intent(activity, WebViewActivity.class).putExtra("url", MenuView2.getNewsUrl(5)));
				launched = true;
				break;	
				
			case Yahoo_NetWork_News:
				startWithFlags(activity, new Intent(activity, WebViewActivity.class).putExtra("url", MenuView2.getNewsUrl(1)));
				launched = true;
				break;
			case google_NetWork_News:
				startWithFlags(activity, new Intent(activity, WebViewActivity.class).putExtra("url", MenuView2.getNewsUrl(2)));
				launched = true;
				break;
			case Bloombeg_NetWork_News:
				startWithFlags(activity, new Intent(activity, WebViewActivity.class).putExtra("url", MenuView2.getNewsUrl(3)));
				launched = true;
				break;
			case Returs_NetWork_News:
				startWithFlags(activity, new Intent(activity, WebViewActivity.class).putExtra("url", MenuView2.getNewsUrl(4)));
				launched = true;
				break;	
			case Trend_Typed:		
				
				// Sends the enum's ordinal rather than its name. Reordering TrendMode's constants
				// changes the integer TrendActivity receives.
				startWithFlags(activity, new Intent(activity, TrendActivity.class).putExtra("trend_activity", TrendMode.TYPED.ordinal()));				
				launched = true;
				break;	
				
			case PartternTrading_Watchlist:
				// Same screen and default page as Watch_list, plus a "mode" extra of 1 that marks
				// the pattern-trading variant.
				final Bundle mode = new Bundle();
				mode.putInt("mode", 1);		
				WatchListView.defaultPage = 1;
				startWithFlags(activity, new Intent(activity, PortfolioActivity.class).putExtras(mode));
				launched = true;
				break;
				
			case Watch_list:
				// defaultPage is static and set before the start. Index_Info sets it to 3 and
				// other watch-list entries set it to 1, so the last launch decides the value.
				WatchListView.defaultPage = 1;
				startWithFlags(activity, new Intent(activity, PortfolioActivity.class));
				launched = true;
				break;
				
			case Main_bargainingChip:
				startWithFlags(activity, new Intent(activity, MainBargainingChipActivity.class));
				launched = true;
				break;	
				
			case Money_Calendar:
				startWithFlags(activity, new Intent(activity, RegularCanlendarActivity.class));
				launched = true;
				break;
				
			case News_Financial_Information:
				// News_Financial_Information, News_Life, Macroeconomic_LightLead and
				// Quadetec_Service_Page each reopen the menu page with their own pageType. Each
				// matches a constructor case that supplies the page's list.
				stockmenuActivity.pageType = MenuFunction.News_Financial_Information;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;								
			case News_Life:
				stockmenuActivity.pageType = MenuFunction.News_Life;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;
				
			case Macroeconomic_LightLead:
				stockmenuActivity.pageType = MenuFunction.Macroeconomic_LightLead;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;	
				
			case Quadetec_Service_Page:
				stockmenuActivity.pageType = MenuFunction.Quadetec_Service_Page;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;		

			case Warrant:
				stockmenuActivity.pageType = MenuFunction.Warrant;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;

			case News: // the page-level grids that list the news, VIP, game and consultancy entries
			case App_News:
			case APP_Free:
			case Consultancy_page:
				stockmenuActivity.pageType = function;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;

			case Emerging:
				stockmenuActivity.pageType = MenuFunction.Emerging;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;

			case Real_News:
				stockmenuActivity.pageType = MenuFunction.Real_News;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;

			case SD_Save_Protfolio:
				// SD_Save_Protfolio and Cloud_Protfolio open the same preferences screen with no
				// extras, so that screen cannot tell from the intent which entry opened it.
				startWithFlags(activity, new Intent(activity, SettingPreferences.class));
				launched = true;
				break;
				
			case Cloud_Protfolio:
				startWithFlags(activity, new Intent(activity, SettingPreferences.class));
				launched = true;
				break;
				
			case MarketMover:
				startWithFlags(activity, new Intent(activity, Q98_MarketMoverActivity.class));
				launched = true;
				break;
			case TechnologyRank:
				startWithFlags(activity, new Intent(activity, TechnologyRankActivity.class));
				launched = true;
				break;
			case FundamentalRanking:
				startWithFlags(activity, new Intent(activity, FundamentalRankingActivity.class));
				launched = true;
				break;
			case ChipsRanking:
				startWithFlags(activity, new Intent(activity, ChipsRankingActivity.class));
				launched = true;
				break;
				
			case Lock_Sreen:
				// An implicit intent for the system security settings. It is started directly
				// because startWithFlags calls getComponent(), which is null for an implicit
				// intent.
				activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
				launched = true;
				break;
				
			case Macroeconomic:
				// Editions flagged by opensMacroeconomicsDirectly skip the country sub-page and
				// open the macroeconomics screen without a "country" extra. The others get the
				// Macroeconomic menu page.
				if (Quadetec.opensMacroeconomicsDirectly()) {
					startWithFlags(activity, new Intent(activity, ActivityMacroeconomics.class));
				} else {
					stockmenuActivity.pageType = MenuFunction.Macroeconomic;
					startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				}
				launched = true;
				break;
				
			case Macroeconomic_tw:
				// The country extra is a localized string resource, not a fixed key. The receiving
				// screen must compare it against the same resource for the three countries to
				// match.
				startWithFlags(activity, new Intent(activity, ActivityMacroeconomics.class).putExtra("country", activity.getString(ResourceIds2.macroeconomics_bundle_tw)));
				launched = true;
				break;
				
			case Macroeconomic_us:
				startWithFlags(activity, new Intent(activity, ActivityMacroeconomics.class).putExtra("country", activity.getString(ResourceIds2.macroeconomics_bundle_usa)));
				launched = true;
				break;
				
			case Macroeconomic_ch:
				startWithFlags(activity, new Intent(activity, ActivityMacroeconomics.class).putExtra("country", activity.getString(ResourceIds2.macroeconomics_bundle_china)));
				launched = true;
				break;
				
			case Futures:
				// Futures opens its screen directly. Option, Warrant_Search and the other
				// derivatives entries below likewise open plain screens without extras.
				startWithFlags(activity, new Intent(activity, FutureGroupActivity.class));
				launched = true;
				break;

			case Ranking:
				stockmenuActivity.pageType = MenuFunction.Ranking;
				startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				launched = true;
				break;

			case Equation_Screener:
				startWithFlags(activity, new Intent(activity, equationscreener.class));
				launched = true;
				break;
				
			case Parttern:
				if (Quadetec.isCandlestickEdition()) {
					startWithFlags(activity, new Intent(activity, CandlestickActivity.class));
				} else if (Quadetec.isPatternScreenerEdition() || Quadetec.isScreenerEdition()) {
					startWithFlags(activity, new Intent(activity, CandlestickScreenerActivity.class));
				} else if (Quadetec.isPatternMenuEdition()) {
					stockmenuActivity.pageType = MenuFunction.PATTERN_TRADING;
					startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				} else {
					startWithFlags(activity, new Intent(activity, klineActivity.class));
				}
				launched = true;
				break;
				
			case KPI:
				startWithFlags(activity, new Intent(activity, KpiActivity.class));
				launched = true;
				break;
				
			case BackTesting:
				startWithFlags(activity, new Intent(activity, BackTesting.class));
				launched = true;
				break;	
				
			case Service:
				if((Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()|| Quadetec.isSdBackupEdition()) && Quadetec.hasSettingGrid()){
					activity.startActivity(new Intent(activity, SettingGridActivity.class));
				}else{
					stockmenuActivity.pageType = MenuFunction.Service;
					startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				}
				launched = true;
				break;
				
			case Brokers_track:
				// dataSource is set before the state check. DataUtils.getCurrentState() selects
				// one of three screens for values 0, 1 and 2. Any other value starts nothing, yet
				// launched is still set to true.
				dataSource = ProductType.Stock;
				if(DataUtils.getCurrentState()== 0){
				startWithFlags(activity, new Intent(activity, BrokerBranchInOut.class));
				}else if(DataUtils.getCurrentState() == 1){
					startWithFlags(activity, new Intent(activity, BrokerInOut.class));
				}else if(DataUtils.getCurrentState() == 2){
					startWithFlags(activity, new Intent(activity, BrokerBranchInOut2.class));
				}
				launched = true;
				break;
	
			case Index_Info:
				// Index_Info opens the index screen with the shared watch-list default page set to
				// 3 rather than 1.
				WatchListView.defaultPage = 3;
				startWithFlags(activity, new Intent(activity, ExponentInfActivity.class));
				launched = true;
				break;
				
			case Foreign_Info:
				startWithFlags(activity, new Intent(activity, ForeignInfoActivity.class));
				launched = true;
				break;
				
			case International_competitiveness:
				// The three foreign-info entries open one activity with "type" 2, 1 and 0.
				// Foreign_Info passes no type extra.
				startWithFlags(activity, new Intent(activity, ForeignInfoActivity.class).putExtra("type", 2));
				launched = true;
				break;
				
			case International_Futures:
				startWithFlags(activity, new Intent(activity, ForeignInfoActivity.class).putExtra("type", 1));
				launched = true;
				break;
				
			case Foreign_exchange_Trend:
				startWithFlags(activity, new Intent(activity, ForeignInfoActivity.class).putExtra("type", 0));
				launched = true;
				break;
				
			case VIP_Message:
				MessageManager.getInstance();
				MessageManager.setAccountId(ProtocolParam.getCode(ProtocolParam.QuadeTec));
				startWithFlags(activity, new Intent(activity, VIP_MessageActivity.class));
				launched = true;
				break;
				
			case StockManagement:
				startWithFlags(activity, new Intent(activity, StockManage_zh_tw_Gate.class));
				launched = true;
				break;
				
			case StockManagementV2:
				startWithFlags(activity, new Intent(activity, StockManageMainActivity.class));
				launched = true;
				break;				
				
			case CN_Stock:
				// Both regional lists clear dataSource and set StockListActivity.watchListRegion
				// before the start. The region is static, so it stays at the last region opened.
				dataSource = ProductType.Null;
				StockListActivity.watchListRegion = SearchOrigin.WatchListCN;
				startWithFlags(activity, new Intent(activity, CN_Stock.class));
				launched = true;
				break;
				
			case HK_Stock:
				dataSource = ProductType.Null;
				StockListActivity.watchListRegion = SearchOrigin.WatchListHK;
				startWithFlags(activity, new Intent(activity, HK_Stock.class));
				launched = true;
				break;
					
			case US_Stock:
				final Bundle usStock = new Bundle();
				// US_Stock and Commodity_Query open the same selector, told apart only by "mode" 3
				// and 5.
				usStock.putInt("mode", 3);
				startWithFlags(activity, new Intent(activity, Commodityselector_q98.class).putExtras(usStock));
				launched = true;
				break;
				
			case WarrantPortfolioAnalytics:
				startWithFlags(activity, new Intent(activity, WarrantPortfolioActivity.class));
				launched = true;
				break;
				
			case Warrant_T:
				startWithFlags(activity, new Intent(activity, WarrantTActivity.class));
				launched = true;
				break;
				
			case Warrant_Ranking:
				startWithFlags(activity, new Intent(activity, WarrantRankingActivity.class));
				launched = true;
				break;
				
			case Warrant_Calc:
				startWithFlags(activity, new Intent(activity, WarrantCalcActivity.class));
				launched = true;
				break;
				
			case Warrant_Analyze:
				startWithFlags(activity, new Intent(activity, WarrantAnalyzeActivity.class));
				launched = true;
				break;
				
			case Emerging_Ranking:
				startWithFlags(activity, new Intent(activity, EmergingRankingActivity.class));
				launched = true;
				break;
				
			case Emerging_RealRanking:
				startWithFlags(activity, new Intent(activity, EmergingRealRankingActivity.class));
				launched = true;
				break;
				
			case Emerging_Recommend:
				startWithFlags(activity, new Intent(activity, EmergingRecommendActivity.class));
				launched = true;
				break;
				
			case Emerging_OtcCalendar:
				startWithFlags(activity, new Intent(activity, ActivityEmergingOtcCalendar.class));
				launched = true;
				break;
				
			case MyIndicators:
				startWithFlags(activity, new Intent(activity, SubChartFormatGroup.class));
				launched = true;
				break;
				
			case News_FinancialAnalysis:
				// Every news entry reuses MainNewsActivity and selects its group through the
				// static currentGroup. The assignment must come before the start, or the screen
				// shows the group from the previous launch.
				MainNewsActivity.currentGroup = TrendPeriodType.FinancialAnalysis;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_StockNews:
				MainNewsActivity.currentGroup = TrendPeriodType.StockNews;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;

			case News_TrendNews:
				MainNewsActivity.currentGroup = TrendPeriodType.TrendNews;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_GeneralNews:
				MainNewsActivity.currentGroup = TrendPeriodType.GeneralNews;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_RssNews:
				MainNewsActivity.currentGroup = TrendPeriodType.RssNews;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_Announcement:
				MainNewsActivity.currentGroup = TrendPeriodType.Announcement;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_Meteorological:
				MainNewsActivity.currentGroup = TrendPeriodType.Meteorological;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case News_LotteryInvoice:
				MainNewsActivity.currentGroup = TrendPeriodType.LotteryInvoice;
				startWithFlags(activity, new Intent(activity, MainNewsActivity.class));
				launched = true;
				break;
				
			case Order:
				// The multiple-login check comes first, then the primary-broker build check. Only
				// builds matching neither fall back to the Order menu page, whose list the
				// constructor picks by broker type.
				if (Quadetec.isMultipleLogin()) {
					startWithFlags(activity, new Intent(activity, Q98MulitpleLoginActivity.class));
				} else if (Quadetec.isPrimaryBrokerBuild()) { // Yuanta: its broker grid, whose cell logs in (Q98OrderSetupActivity) or, logged in (showHidden), opens the order menu
					startWithFlags(activity, new Intent(activity, com.quadetec.android.quadetec.ui.order.Q98BrokerageSelectLIstActivity.class));
				} else {
					stockmenuActivity.pageType = MenuFunction.Order;
					startWithFlags(activity, new Intent(activity, stockmenuActivity.class));
				}
				launched = true;
				break;
				
			case Order_stock:
				// The same usesBasicOrderQuery switch chooses basic or pro query screens for
				// stock, futures and option orders alike.
				if (Quadetec.usesBasicOrderQuery()) {
					startWithFlags(activity, new Intent(activity, Q98StockQueryActivity.class));
				} else {
					startWithFlags(activity, new Intent(activity, Q98ProStockQueryActivity.class));
				}
				launched = true;
				break;

			case Commodity_Query:
				final Bundle commodity = new Bundle();
				commodity.putInt("mode", 5);
				startWithFlags(activity, new Intent(activity, Commodityselector_q98.class).putExtras(commodity));
				launched = true;
				break;
				
			case Order_Futures:
				if (Quadetec.usesBasicOrderQuery()) {
					startWithFlags(activity, new Intent(activity, Q98FutureQueryActivity.class));
				} else {
					startWithFlags(activity, new Intent(activity, Q98ProFutureQueryActivity.class));
				}
				launched = true;
				break;
				
			case Order_Option:
				if (Quadetec.usesBasicOrderQuery()) {
					startWithFlags(activity, new Intent(activity, Q98OptionQueryActivity.class));
				} else {
					startWithFlags(activity, new Intent(activity, Q98ProOptionQueryActivity.class));
				}
				launched = true;
				break;
				
			case Order_Duplicated:
				startWithFlags(activity, new Intent(activity, Q98DuplicatedQueryActivity.class));
				launched = true;
				break;
				
			case Order_Certificate_Management:
				startWithFlags(activity, new Intent(activity, Q98Order.class));
				launched = true;
				break;
				
			case Special_status:
				startWithFlags(activity, new Intent(activity, SpecialStataActivity.class));
				launched = true;
				break;
				
			case Stocks_market:
				startWithFlags(activity, new Intent(activity, StockQuotationActivity.class));
				launched = true;
				break;
				
			case Warrant_Search:
				startWithFlags(activity, new Intent(activity, WarrantActivity.class));
				launched = true;
				break;
				
			case Stock_Wizard:
				startWithFlags(activity, new Intent(activity, StockWizardActivity.class));
				launched = true;
				break;
				
			case Brokerage_rating:
				startWithFlags(activity, new Intent(activity, ActivityRecommendationOfSecurity.class));
				launched = true;
				break;
				
			case Option:
				startWithFlags(activity, new Intent(activity, Option.class));
				launched = true;
				break;
				
			case Online_Payment:
				// PaymentHome gets an empty bundle and an intent built on the application context.
				// It is started directly, so it gets no edition flags and no launch count.
				if(Quadetec.usesPaymentHome()){
					final Bundle server = new Bundle();
					final Intent serverintent = new Intent(Quadetec.getAppContext(), PaymentHome.class);
					serverintent.putExtras(server);
					activity.startActivity(serverintent);
				}else if(Quadetec.opensMacroeconomicsDirectly() || Quadetec.isChinaEdition() ) {
					// Inside this branch the watch-list icon flag decides only how the payment
					// page starts. The application-context intent is started directly, while the
					// activity intent goes through startWithFlags. The extras are the same in both
					// paths.
					if(Quadetec.usesPlainWatchListIcon()){
						final Bundle server = new Bundle();
						server.putString("url", WebViewActivity.getPaymentUrl());
						server.putBoolean("handleBack", true);
						server.putBoolean("payment_flag", true);
						final Intent serverintent = new Intent(Quadetec.getAppContext(), WebViewActivity.class);
						serverintent.putExtras(server);
						activity.startActivity(serverintent);
					} else {
						final Bundle server = new Bundle();
						server.putString("url", WebViewActivity.getPaymentUrl());
						server.putBoolean("handleBack", true);
						server.putBoolean("payment_flag", true);
						final Intent serverintent = new Intent(activity, WebViewActivity.class);
						serverintent.putExtras(server);
						startWithFlags(activity, serverintent);					
					}
				} else {
					// The fallback sends the same three extras: the payment URL, handleBack and
					// payment_flag, both true.
					final Bundle server = new Bundle();
					server.putString("url", WebViewActivity.getPaymentUrl());
					server.putBoolean("handleBack", true);
					server.putBoolean("payment_flag", true);
					final Intent serverintent = new Intent(activity, WebViewActivity.class);
					serverintent.putExtras(server);
					startWithFlags(activity, serverintent);
				}
				launched = true;
				break;
				
			case Change_Passworld:
				final Bundle change = new Bundle();
				// Change_Passworld opens the connection settings screen with passwordMode set to
				// true. Connect_setting opens the same screen without the extra.
				change.putBoolean("passwordMode", true);
				final Intent changeintent = new Intent(activity, SettingConnection.class);
				changeintent.putExtras(change);
				startWithFlags(activity, changeintent);
				launched = true;				
				break;
				
			case Connect_setting:
				startWithFlags(activity, new Intent(activity, SettingConnection.class));					
				launched = true;
				break;
				
			case Lock_setting:
				startWithFlags(activity, new Intent(activity, Q98_PreferencesSetting.class));
				launched = true;
				break;
				
			case Version_Information:
				// Candlestick and service-page editions answer Version_Information with the
				// setting grid or the connection page instead of SettingAbout. Those starts carry
				// CLEAR_TOP and SINGLE_TOP, and they are not counted as launches.
				if(Quadetec.isCandlestickEdition() || Quadetec.isServicePageEdition()){
					if(Quadetec.hasSettingGrid()){
						activity.startActivity(new Intent(activity, SettingGridActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					}else{
						activity.startActivity(new Intent(activity, SettingConnection.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					}
				}else{
					startWithFlags(activity, new Intent(activity, SettingAbout.class));
				}
				launched = true;
				break;
				
			case Air_Upgrade:
				startWithFlags(activity, new Intent(activity, AirUpdatedActivity.class));
				launched = true;
				break;
				
			case Store_Locations: {
				final Bundle store = new Bundle();
				// Opens the web view on WebViewActivity.getServiceUrl() with no other extras,
				// unlike the payment page's flags.
				store.putString("url", WebViewActivity.getServiceUrl());
				final Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtras(store);
				startWithFlags(activity, intent);
				launched = true;
				break;
			}
				
			case MyDivergence:
				startWithFlags(activity, new Intent(activity, MyDivergenceActivity.class));
				launched = true;
				break;
		}
		// Entries with no case leave launched false. Nothing is started and no launch is counted.
		return launched;
	}

	/**
	 * Every menu launch except a few goes through here so that flags and launch counting stay
	 * consistent. Starts that bypass this helper get neither the edition flags nor the launch
	 * count. Those are the today-index chart, Lock_Sreen, the SettingGridActivity branch of
	 * Service, the application-context payment page, the service editions' version pages and the
	 * PaymentHome branch. Moving a case onto or off this helper changes back-stack behaviour and the
	 * launch count for that item.
	 */
	private static void startWithFlags(final Activity activity, final Intent intent) {
		// addFlags keeps any flags already on the intent, while setFlags below replaces them with
		// SINGLE_TOP alone. Every intent launchItem passes here arrives with no flags, so both
		// paths start from a clean intent.
		if (Quadetec.isScreenerEdition() || Quadetec.isCompactMenuEdition()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		activity.startActivity(intent);
		
		// Menu pages themselves do not count as a launched feature
		if (!intent.getComponent().getClassName().equals(stockmenuActivity.class.getName())) {
			// Runs after startActivity, for every intent whose explicit component is not the menu
			// page. The getComponent() call above needs an explicit intent. The implicit
			// Lock_Sreen intent would fail that call, and it is started outside this helper.
			Quadetec.onMenuItemLaunched();
		}
	}
}
