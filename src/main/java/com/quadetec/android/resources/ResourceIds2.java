package com.quadetec.android.resources;

/**
 * Static identifiers of string resources, such as alert, chart, market mover,
 * login and notification labels.
 */
public final class ResourceIds2 {
	/**
	 * Each value is an integer resource identifier. Only its identity matters. Code should compare
	 * it for equality or pass it to a resource lookup, and never do arithmetic on it beyond the
	 * runs of consecutive values noted below.
	 */
	public static final int Accumulative_achieve_rate = 2131167235;
	public static final int After_price;
	public static final int Alert_All_Cancel = 2131166856;
	public static final int Alert_All_Select = 2131166855;
	public static final int Alert_Sound_Off;
	public static final int Alert_Sound_On;
	public static final int Alert_buy;
	public static final int Alert_changepage = 2131166861;
	public static final int Alert_daytrade;
	public static final int Alert_ring;
	public static final int Alert_sell;
	public static final int Alert_sort_time;
	/**
	 * The two alert status ids are adjacent: 2131166853 for ALERT, then 2131166854 for DISAlERT.
	 */
	public static final int Alert_status_ALERT = 2131166853;
	public static final int Alert_status_DISAlERT = 2131166854;
	public static final int Alert_technology;
	public static final int Alert_time;
	/**
	 * The alert title ids form one run from 2131166848 to 2131166852, but declaration order
	 * differs from value order. PriceValumeAlert is 2131166848, TechAlert is 2131166849, Alert is
	 * 2131166850, PriceValume is 2131166851 and Tech is 2131166852. Any indexing should go by
	 * value, not by position in this list.
	 */
	public static final int Alert_title_Alert = 2131166850;
	public static final int Alert_title_PriceValume = 2131166851;
	public static final int Alert_title_PriceValumeAlert = 2131166848;
	public static final int Alert_title_Tech = 2131166852;
	public static final int Alert_title_TechAlert = 2131166849;
	public static final int Alert_unusual;
	public static final int Alertremoveportfolioitem;
	public static final int App_install_success;
	public static final int App_remove_success;
	public static final int Ask_clear_data_fundamental = 2131167802;
	public static final int Ask_clear_data_news;
	public static final int Ask_clear_data_preload;
	public static final int Ask_clear_data_realtime;
	public static final int Ask_clear_data_ta = 2131167800;
	public static final int Auto_Connection = 2131167817;
	public static final int Average_Capital_Reserve;
	public static final int Average_Cash_Dividend;
	public static final int Average_EPS;
	public static final int Average_Retained_Earnings;
	public static final int Average_Stock_Dividend;
	public static final int BankAcc;
	public static final int BankBalance;
	public static final int BankBranch;
	public static final int BankTime;
	public static final int Bank_account_deposit;
	public static final int Bank_name_deposit;
	public static final int Barclays_buy;
	public static final int Barclays_sell;
	public static final int Board_Holding;
	public static final int Board_Pledge;
	public static final int CASH;
	public static final int CASH_FIRST;
	public static final int CLOSE_POSITION;
	public static final int Cant_delete;
	public static final int Capital_Reserve;
	public static final int Cash_Capital_Increase;
	public static final int Cash_Dividend;
	public static final int Cash_Dividend_Date;
	public static final int Cathay_buy;
	public static final int Cathay_sell;
	public static final int ChangeTacticsName;
	public static final int Chart_Menu_CDP_close;
	public static final int Chart_Menu_CDP_open;
	public static final int Chart_Menu_MutiChart;
	public static final int Chart_Menu_changeCommodity;
	public static final int Chart_Menu_count;
	public static final int Chart_Menu_count_chart;
	public static final int Chart_Menu_count_list;
	public static final int Chart_Menu_list;
	public static final int Chart_Menu_list_End;
	public static final int Chart_Menu_list_first;
	public static final int Chart_realtimeCount_Chart_SingleDay;
	public static final int Chart_realtimeCount_Chart_accumulate;
	/**
	 * The realtime count ids run from 2131166931 to 2131166935 in the order dealprice, dealvolume,
	 * ratio, in, out. The declarations are sorted by name, so ratio appears last here even though
	 * its value, 2131166933, sits in the middle.
	 */
	public static final int Chart_realtimeCount_dealprice = 2131166931;
	public static final int Chart_realtimeCount_dealvolume = 2131166932;
	public static final int Chart_realtimeCount_in = 2131166934;
	public static final int Chart_realtimeCount_out = 2131166935;
	public static final int Chart_realtimeCount_ratio = 2131166933;
	public static final int Chinese_1;
	public static final int Chinese_2;
	public static final int Chinese_3;
	public static final int Chinese_4;
	public static final int Chinese_5;
	public static final int Citigroup_buy;
	public static final int Citigroup_sell;
	public static final int Cloud_Protfolio;
	public static final int D120_BIAS;
	public static final int D120_cross_20D;
	public static final int D120_cross_240D;
	public static final int D120_net_DownChange;
	public static final int D120_net_UpChange;
	public static final int D120_new_high;
	public static final int D120_new_low;
	public static final int D12_PSY;
	public static final int D20_BIAS;
	public static final int D20_cross_120D;
	public static final int D20_cross_5D;
	public static final int D20_cross_60D;
	public static final int D20_net_DownChange;
	public static final int D20_net_UpChange;
	public static final int D20_new_high;
	public static final int D20_new_low;
	public static final int D240_BIAS;
	public static final int D240_cross_20D;
	public static final int D240_net_DownChange;
	public static final int D240_net_UpChange;
	public static final int D240_new_high;
	public static final int D240_new_low;
	public static final int D24_PSY;
	public static final int D26_AR;
	public static final int D26_BR;
	public static final int D5_BIAS;
	public static final int D5_cross_20D;
	public static final int D5_net_DownChange;
	public static final int D5_net_UpChange;
	public static final int D5_new_high;
	public static final int D5_new_low;
	public static final int D60_BIAS;
	public static final int D60_cross_20D;
	public static final int D60_net_DownChange;
	public static final int D60_net_UpChange;
	public static final int D60_new_high;
	public static final int D60_new_low;
	public static final int D9_cross_9K;
	public static final int DEALT;
	public static final int DELETEING;
	public static final int DIY_trend;
	public static final int DJnews_summray = 2131165653;
	public static final int DUE;
	public static final int Data_Auto_download = 2131167818;
	public static final int Data_error_retry;
	public static final int Datalogin_wait;
	public static final int Date;
	public static final int Dealer_holding;
	public static final int DefineByUser;
	public static final int Definition;
	public static final int Delete_failed;
	public static final int Delete_success;
	public static final int Discussion_Paper = 2131167366;
	public static final int Duplicatedorder;
	public static final int EOD_Action_Check;
	public static final int EOD_Action_explanation = 2131168963;
	public static final int EOD_Alert_tip = 2131168961;
	public static final int EOD_New_Target;
	public static final int EOD_New_Target_tip;
	public static final int EOD_Target_explanation = 2131168964;
	public static final int EOD_candidates = 2131168959;
	public static final int EPS = 2131167385;
	public static final int EX = 2131167384;
	public static final int Evenprice;
	/**
	 * Ex_01 through Ex_03 are consecutive, 2131167400 to 2131167402. Ex_01 plus n gives the n-th
	 * entry for n from 0 to 2.
	 */
	public static final int Ex_01 = 2131167400;
	public static final int Ex_02 = 2131167401;
	public static final int Ex_03 = 2131167402;
	public static final int Expected_To_Fall = 2131167186;
	public static final int Expected_To_Rise = 2131167185;
	public static final int FINANCE_1;
	public static final int FINANCE_1D;
	public static final int FINANCE_2;
	public static final int FINANCE_2D;
	public static final int FINANCE_2_date;
	public static final int FallStop;
	public static final int FinancialManagementActivity_AlertDialog_Message1;
	public static final int FinancialManagementActivity_AlertDialog_Message2;
	public static final int Quadetec_service;
	public static final int Foreign_exchange_Trend;
	/**
	 * The Func_ ids for the main function labels mostly sit in one block from 2131166810
	 * (WatchList) to 2131166818 (Order). AddToPortfolio and AddToSelected fall outside that block,
	 * at 2131167150 and 2131167151.
	 */
	public static final int Func_AddToPortfolio = 2131167150;
	public static final int Func_AddToSelected = 2131167151;
	public static final int Func_Chart = 2131166815;
	public static final int Func_CommodityNews;
	public static final int Func_FA = 2131166817;
	public static final int Func_News = 2131166813;
	public static final int Func_Option = 2131166812;
	public static final int Func_Order = 2131166818;
	public static final int Func_SectorQuote = 2131166811;
	public static final int Func_SmartAgent_WarrantInfo = 2131166814;
	public static final int Func_TA = 2131166816;
	public static final int Func_WatchList = 2131166810;
	public static final int Futureorder;
	public static final int FuturesWarrantEmerging;
	public static final int Germany_buy;
	public static final int Germany_sell;
	public static final int Give_up_updated = 2131165285;
	public static final int Goldman_Sachs_buy;
	public static final int Goldman_Sachs_sell;
	public static final int Group = 2131166891;
	public static final int Group_;
	public static final int ID2;
	public static final int Implication;
	public static final int InfoMsg = 2131166916;
	public static final int InfoMsg_3month_avg = 2131167079;
	public static final int InfoMsg_3month_avg_horizontal = 2131167139;
	public static final int InfoMsg_52week_High = 2131167077;
	public static final int InfoMsg_52week_Low = 2131167078;
	public static final int InfoMsg_AccumulatedVolume;
	public static final int InfoMsg_AccumulatedVolume_horizontal = 2131167136;
	/**
	 * InfoMsg_Ask and InfoMsg_Ask01 to InfoMsg_Ask05 are consecutive, 2131167127 to 2131167132.
	 * InfoMsg_Ask01 plus (level - 1) gives levels 1 to 5; for example, level 3 is 2131167130,
	 * InfoMsg_Ask03.
	 */
	public static final int InfoMsg_Ask = 2131167127;
	public static final int InfoMsg_Ask01 = 2131167128;
	public static final int InfoMsg_Ask02 = 2131167129;
	public static final int InfoMsg_Ask03 = 2131167130;
	public static final int InfoMsg_Ask04 = 2131167131;
	public static final int InfoMsg_Ask05 = 2131167132;
	/**
	 * InfoMsg_Bid, InfoMsg_Bid0 and InfoMsg_Bid01 to InfoMsg_Bid05 are consecutive, 2131167120 to
	 * 2131167126. Unlike the ask run, this one has an extra Bid0 entry. As a result, InfoMsg_Bid01
	 * is 2131167122, not the base plus one.
	 */
	public static final int InfoMsg_Bid = 2131167120;
	public static final int InfoMsg_Bid0 = 2131167121;
	public static final int InfoMsg_Bid01 = 2131167122;
	public static final int InfoMsg_Bid02 = 2131167123;
	public static final int InfoMsg_Bid03 = 2131167124;
	public static final int InfoMsg_Bid04 = 2131167125;
	public static final int InfoMsg_Bid05 = 2131167126;
	public static final int InfoMsg_BrokerBuy;
	public static final int InfoMsg_BrokerSell;
	public static final int InfoMsg_EPS = 2131167080;
	public static final int InfoMsg_Leverage = 2131167114;
	public static final int InfoMsg_Premium = 2131167116;
	public static final int InfoMsg_PriceEarningRatio = 2131167081;
	public static final int InfoMsg_Ratio = 2131167111;
	public static final int InfoMsg_ShareRatio = 2131167115;
	public static final int InfoMsg_SpreadChart = 2131167135;
	public static final int InfoMsg_Target = 2131167117;
	public static final int InfoMsg_Type = 2131167119;
	/**
	 * The lowercase InfoMsg_ ids are separate from the capitalised ones with similar names. For
	 * example, InfoMsg_ask is 2131167093 while InfoMsg_Ask is 2131167127, so the two must not be
	 * swapped.
	 */
	public static final int InfoMsg_ask = 2131167093;
	public static final int InfoMsg_ask_record = 2131167087;
	public static final int InfoMsg_ask_volume = 2131167084;
	public static final int InfoMsg_bid = 2131167092;
	public static final int InfoMsg_bid_record = 2131167086;
	public static final int InfoMsg_bid_volume = 2131167083;
	public static final int InfoMsg_change = 2131167096;
	public static final int InfoMsg_changeRatio = 2131167097;
	public static final int InfoMsg_deal = 2131167094;
	public static final int InfoMsg_deal_record = 2131167088;
	public static final int InfoMsg_deal_volume = 2131167085;
	public static final int InfoMsg_dividend = 2131167082;
	public static final int InfoMsg_down = 2131167090;
	public static final int InfoMsg_end = 2131167104;
	public static final int InfoMsg_expiry_date = 2131167118;
	public static final int InfoMsg_high;
	public static final int InfoMsg_in = 2131167109;
	public static final int InfoMsg_last = 2131167112;
	public static final int InfoMsg_low;
	public static final int InfoMsg_open = 2131167101;
	public static final int InfoMsg_open_interest = 2131167108;
	public static final int InfoMsg_out = 2131167110;
	public static final int InfoMsg_pre_vol = 2131167098;
	/**
	 * Each _horizontal variant has its own id in the 2131167136 to 2131167139 range. It is
	 * distinct from the plain id with the same stem; for example, InfoMsg_pre_vol is 2131167098
	 * and InfoMsg_pre_vol_horizontal is 2131167137.
	 */
	public static final int InfoMsg_pre_vol_horizontal = 2131167137;
	public static final int InfoMsg_settlement = 2131167107;
	public static final int InfoMsg_strike_price;
	public static final int InfoMsg_term_high = 2131167105;
	public static final int InfoMsg_term_low = 2131167106;
	public static final int InfoMsg_unchanged = 2131167091;
	public static final int InfoMsg_up = 2131167089;
	public static final int InfoMsg_volRatio = 2131167100;
	public static final int InfoMsg_volRatio_horizontal = 2131167138;
	public static final int InfoMsg_volume = 2131167095;
	public static final int International_Futures;
	public static final int International_Info;
	public static final int International_competitiveness;
	public static final int Investment_Trust_Holding;
	public static final int Investment_Trust_buy;
	public static final int Investment_Trust_sell;
	public static final int Investopedla;
	public static final int K9_cross_9D;
	public static final int Kline_Choose_trend_line = 2131167685;
	public static final int Kline_Down_trend = 2131167689;
	public static final int Kline_Flat_trend = 2131167690;
	public static final int Kline_Greaterthan;
	public static final int Kline_In_session;
	public static final int Kline_Initname;
	public static final int Kline_Lessthan;
	public static final int Kline_Tools_last = 2131167671;
	public static final int Kline_Up_trend = 2131167688;
	public static final int Kline_flattrend_day = 2131167695;
	public static final int Kline_flattrend_forexample = 2131167698;
	public static final int Kline_flattrend_mon = 2131167697;
	/**
	 * The flat-trend ids run from 2131167693 to 2131167701. The tips are not in day, week, month
	 * order: tipday is 2131167699, tipweek is 2131167700 and tipmon is 2131167701. Likewise day,
	 * week and month are 2131167695, 2131167696 and 2131167697.
	 */
	public static final int Kline_flattrend_set = 2131167693;
	public static final int Kline_flattrend_tipday = 2131167699;
	public static final int Kline_flattrend_tipmon = 2131167701;
	public static final int Kline_flattrend_tipweek = 2131167700;
	public static final int Kline_flattrend_title = 2131167694;
	public static final int Kline_flattrend_week = 2131167696;
	public static final int Kline_loadingforwait = 2131167702;
	public static final int Kline_myprofile;
	public static final int Kline_preset_name = 2131167662;
	public static final int Kline_presious_session;
	public static final int Kline_search_Considerations;
	public static final int Kline_search_pricetitle = 2131167703;
	/**
	 * The K-line setting ids run from 2131167663 (updown) to 2131167668 (condition).
	 * Kline_setting_tip_notempty is declared between them but has no literal here, so it is not
	 * part of that numeric run.
	 */
	public static final int Kline_setting_body = 2131167666;
	public static final int Kline_setting_bottom = 2131167667;
	public static final int Kline_setting_condition = 2131167668;
	public static final int Kline_setting_redblack = 2131167664;
	public static final int Kline_setting_tip_notempty;
	public static final int Kline_setting_top = 2131167665;
	public static final int Kline_setting_updown = 2131167663;
	public static final int Kline_t1;
	public static final int Kline_t2;
	public static final int Kline_t3;
	public static final int Kline_t4;
	public static final int Kline_tip_databaseCreate;
	public static final int Kline_tip_name_chmaxlength;
	public static final int Kline_tip_name_isExist;
	public static final int Kline_tip_name_notempty;
	public static final int Kline_tip_queryToPayCoin;
	public static final int Kline_today;
	public static final int Kline_tracks = 2131167678;
	public static final int Kline_trend_line_done = 2131167692;
	public static final int Kline_trend_line_in_day;
	public static final int Kline_trend_line_skip = 2131167691;
	public static final int Kline_trend_line_title = 2131167686;
	public static final int Lock_Sreen;
	public static final int LoginErrMsg_AccError;
	public static final int LoginErrMsg_MiscellaneousError;
	public static final int LoginErrMsg_NoSuchIMEI;
	public static final int LoginErrMsg_OTAVersionError;
	public static final int LoginErrMsg_PasswordError;
	public static final int LoginErrMsg_ServiceExpired;
	public static final int LoginErrMsg_ServiceNotAvailableMustRedirect;
	public static final int LoginErrMsg_ServiceUnavailableCurrently;
	public static final int LoginErrMsg_UnrecognizedMessage;
	public static final int LoginErrMsg_Version_Not_Support;
	public static final int Login_failed;
	public static final int Login_success;
	public static final int Long;
	public static final int Lyon_buy;
	public static final int Lyon_sell;
	public static final int M12_PSY;
	public static final int M24_PSY;
	public static final int M26_AR;
	public static final int M26_BR;
	public static final int MACD_9D_cross_9K;
	public static final int MACD_9K_cross_9D;
	public static final int Macquarie_buy;
	public static final int Macquarie_sell;
	public static final int Macroeconomic;
	public static final int MarketMover_Setting;
	public static final int MarketMover_Setting_ButtonScope = 2131166957;
	public static final int MarketMover_Setting_Menu_back;
	public static final int MarketMover_Setting_Sort = 2131166960;
	public static final int MarketMover_Setting_TopCount = 2131166961;
	public static final int MarketMover_Setting_Type = 2131166959;
	public static final int MarketMover_Setting_UpdateFrequency = 2131166962;
	public static final int MarketMover_Type_AMOUNT;
	public static final int MarketMover_Type_AVERAGE_VOLUME;
	/**
	 * The market mover type ids with literals span PUBLIC 2131166975, OTC 2131166976 and EMERING
	 * 2131166977, then Buy 2131166979, Sell 2131166980, High_Popularity 2131166981 and
	 * Low_Popularity 2131166982. The value 2131166978 is not used by any field here, so the run
	 * cannot be stepped through blindly.
	 */
	public static final int MarketMover_Type_Buy = 2131166979;
	public static final int MarketMover_Type_Buy_Sell_diff;
	public static final int MarketMover_Type_CHANGE;
	public static final int MarketMover_Type_CHANGE_RATIO;
	public static final int MarketMover_Type_CommodityName;
	public static final int MarketMover_Type_EMERING = 2131166977;
	public static final int MarketMover_Type_FLUCTUATE_RATIO;
	public static final int MarketMover_Type_High_Popularity = 2131166981;
	public static final int MarketMover_Type_IN_OUT_RATIO;
	public static final int MarketMover_Type_Low_Popularity = 2131166982;
	public static final int MarketMover_Type_OTC = 2131166976;
	public static final int MarketMover_Type_OUT_IN_RATIO;
	public static final int MarketMover_Type_PRICE;
	public static final int MarketMover_Type_PUBLIC = 2131166975;
	public static final int MarketMover_Type_Sell = 2131166980;
	public static final int MarketMover_Type_VOLUME;
	public static final int MarketMover_Type_VOLUME_RATIO;
	public static final int MarketMover_title;
	public static final int MarketMover_title_moneytone = 2131166955;
	public static final int Match_price;
	public static final int Match_volume;
	public static final int Match_volume2 = 2131166003;
	public static final int Match_volume_with;
	public static final int Max_drawline;
	public static final int Merrill_buy;
	public static final int Merrill_sell;
	public static final int Modern_buy;
	public static final int Modern_sell;
	public static final int NEW_POSITION;
	public static final int NORMAL;
	public static final int NORMALdate;
	public static final int Net_income_ratio;
	public static final int New_version_inf = 2131165284;
	public static final int No_updated = 2131165286;
	public static final int Nodulplicateaccount_yuanta;
	public static final int Nomura_buy;
	public static final int Nomura_sell;
	public static final int NorC;
	public static final int Nostockaccount;
	public static final int Nostockaccount_yuanta;
	public static final int Notification_Condition = 2131166829;
	public static final int Notification_Dialog_title = 2131166831;
	public static final int Notification_FallRate;
	public static final int Notification_FallStop;
	public static final int Notification_History = 2131166828;
	public static final int Notification_RiseRate;
	public static final int Notification_RiseStop;
	public static final int Notification_TargetPrice = 2131166847;
	public static final int Notification_TargetPrice_Higher;
	/**
	 * Notification_TargetPrice_HtoL is 2131166833 and LtoH is 2131166834, the reverse of their
	 * declaration order. Notification_TargetPrice itself is 2131166847, away from both.
	 */
	public static final int Notification_TargetPrice_HtoL = 2131166833;
	public static final int Notification_TargetPrice_Lower;
	public static final int Notification_TargetPrice_LtoH = 2131166834;
	public static final int Notification_TodayHighest;
	public static final int Notification_TodayLowest;
	public static final int Notification_Volume;
	public static final int Notification_setCondition = 2131166830;
	public static final int NotifySetting_Title = 2131166826;
	public static final int NotifySetting_edit = 2131166825;
	public static final int NotifySetting_subTitle = 2131166827;
	public static final int ODDLOT;
	public static final int OPTION_MULTI_ORDER = 2131166018;
	public static final int OPTION_SINGLE_ORDER = 2131166019;
	public static final int ORDERING;
	public static final int Openoffsettype = 2131166169;
	public static final int Operation_profit_ratio;
	public static final int Option;
	public static final int Optionorder;
	public static final int Order;
	public static final int Order_Setup = 2131166250;
	public static final int Order_price;
	public static final int Order_volume;
	public static final int Order_volume2;
	public static final int Orderonline;
	public static final int Paris_buy;
	public static final int Paris_sell;
	public static final int PartternTrading_Watchlist;
	public static final int Parttern_Power_Introduction = 2131165294;
	public static final int Parttern_Trading;
	public static final int Parttern_track;
	public static final int Performance_indicator;
	/**
	 * The period ids are ordered by value as DAILY 2131167187, WEEKLY 2131167188 and MONTHLY
	 * 2131167189, which differs from the alphabetical order of the declarations.
	 */
	public static final int Period_DAILY = 2131167187;
	public static final int Period_MONTHLY = 2131167189;
	public static final int Period_WEEKLY = 2131167188;
	/**
	 * PriceInOut_0 to PriceInOut_2 are consecutive, 2131168236 to 2131168238. PriceInOut_0 plus n
	 * maps the suffix n to its id for n from 0 to 2.
	 */
	public static final int PriceInOut_0 = 2131168236;
	public static final int PriceInOut_1 = 2131168237;
	public static final int PriceInOut_2 = 2131168238;
	public static final int Profit_ratio;
	public static final int Q98K_ActionPlan;
	public static final int Q98K_ActionPlan_setting = 2131168600;
	public static final int Q98K_AlertChangeAction;
	public static final int Q98K_Buy;
	public static final int Q98K_Cost = 2131168575;
	public static final int Q98K_Cost_suggestion;
	public static final int Q98K_Cost_suggestion1;
	public static final int Q98K_Cost_type;
	/**
	 * Q98K_DeleteAction_Alert has the value 2131165805, far below the other Q98K_ literals, which
	 * lie between 2131168567 and 2131168611. A range check over the Q98K block would not include
	 * it.
	 */
	public static final int Q98K_DeleteAction_Alert = 2131165805;
	public static final int Q98K_DeleteAction_Alert_1;
	public static final int Q98K_DeleteAction_Alert_2;
	public static final int Q98K_Home_title = 2131165297;
	public static final int Q98K_Last = 2131168576;
	public static final int Q98K_Long;
	public static final int Q98K_Manual = 2131168567;
	public static final int Q98K_News = 2131168599;
	public static final int Q98K_Over_Limit;
	public static final int Q98K_PL = 2131168577;
	/**
	 * The profit-and-loss tips are adjacent: IN is 2131168610 and OUT is 2131168611.
	 */
	public static final int Q98K_PL_IN_Tip = 2131168610;
	public static final int Q98K_PL_OUT_Tip = 2131168611;
	public static final int Q98K_Pattern = 2131168572;
	public static final int Q98K_Price = 2131168574;
	public static final int Q98K_Ref = 2131168580;
	public static final int Q98K_Remove = 2131168581;
	public static final int Q98K_SL;
	public static final int Q98K_SP;
	public static final int Q98K_SelectAction;
	public static final int Q98K_SelectAction_none;
	public static final int Q98K_Sell;
}
