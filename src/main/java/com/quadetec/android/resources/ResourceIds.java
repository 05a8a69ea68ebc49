/*
 * Publishes integer IDs for Android array resources as static final constants, so other classes
 * can name an array by field instead of by number. Only the first field reads its value from the
 * generated R class; every other field is a plain int literal written here. The class holds no
 * mutable state and needs no instance or call order: each field is static and final and is read
 * directly as ResourceIds.name.
 */
package com.quadetec.android.resources;

/**
 * Array resource IDs.
 */
public final class ResourceIds {
	/**
	 * Unlike the rest of the class, this value comes from R.array, so it follows whatever the
	 * resource build assigns to that array. Every field below keeps the exact number written in
	 * this file, whatever the build produces.
	 */
	public static final int manageportfolio_item_actions = R.array.manageportfolio_item_actions;
	// ResId
	public static final int value_switch = 2131558405;
	/**
	 * Declaration order does not follow numeric order. chart_switch is 2131558401 and sits first
	 * in this block, while value_switch above it is 2131558405. To find a neighbouring ID, or to
	 * check whether a number is already taken, search by value, not by position.
	 */
	public static final int chart_switch = 2131558401;
	public static final int compare_chart_switch = 2131558402;
	public static final int trade_compare = 2131558403;
	public static final int compare_switch = 2131558404;
	/**
	 * default_portfolio_names is 2131558406 and its _free sibling is 2131558407. Names that differ
	 * only by a suffix still hold distinct numbers, so swapping them picks the adjacent array.
	 */
	public static final int default_portfolio_names = 2131558406;
	public static final int default_portfolio_names_free = 2131558407;
	public static final int tech_alert_names = 2131558408;
	public static final int portfolio_names = 2131558409;
	public static final int no_sort_names = 2131558411;
	public static final int abridge_sort_names = 2131558412;
	/**
	 * Worked example of the ordering: time1_range (2131558414) is declared before time_range
	 * (2131558413), and sort_names (2131558410) comes two lines later. Reordering these
	 * declarations changes no value, because each field is set independently.
	 */
	public static final int time1_range = 2131558414;
	public static final int time_range = 2131558413;
	public static final int sort_names = 2131558410;
	public static final int ring = 2131558415;
	public static final int default_portfolio_names_of_moneytone = 2131558416;
	public static final int colors = 2131558417;
	public static final int planets = 2131558418;
	public static final int search_menuModes = 2131558419;
	public static final int select_dialog_items = 2131558420;
	public static final int select_dialog_items2 = 2131558421;
	public static final int select_dialog_stock = 2131558422;
	public static final int select_dialog_stock_us = 2131558423;
	public static final int select_dialog_warrant = 2131558424;
	public static final int select_dialog_future = 2131558425;
	public static final int select_dialog_index = 2131558426;
	public static final int select_dialog_marketindex = 2131558427;
	public static final int select_dialog_defalut = 2131558428;
	public static final int select_dialog_items3 = 2131558429;
	public static final int entries_list_preference = 2131558433;
	public static final int entryvalues_list_preference = 2131558434;
	public static final int clear_data_items = 2131558435;
	/**
	 * APN_Q98 and APN_Q98_FS are consecutive (2131558436, 2131558437). The value just after them,
	 * 2131558438, belongs to APN_APP, which is declared much further down, after the action_plan
	 * block.
	 */
	public static final int APN_Q98 = 2131558436;
	public static final int APN_Q98_FS = 2131558437;
	public static final int connection_conn = 2131558439;
	public static final int option_strategy = 2131558441;
	public static final int des_asc = 2131558443;
	public static final int wizard_conditions = 2131558442;
	public static final int wizard_sortType = 2131558444;

	/**
	 * Together with the lines that follow, this block uses every value from 2131558445 through
	 * 2131558470, each exactly once. The numbers are shuffled, though: action_plan_add_type is
	 * 2131558460, while action_plan_cost_item, declared after it, is 2131558453.
	 */
	public static final int action_plan_pl_out_type_long = 2131558445;
	public static final int action_plan_pl_out_type_short = 2131558446;
	public static final int action_plan_pl_in_type_long = 2131558447;
	public static final int action_plan_pl_in_type_short = 2131558448;
	public static final int action_plan_loss_type_up = 2131558449;
	public static final int action_plan_profit_type_up = 2131558450;
	public static final int action_plan_loss_type_down = 2131558451;
	public static final int action_plan_profit_type_down = 2131558452;
	public static final int action_plan_add_type = 2131558460;
	public static final int action_plan_add_type1 = 2131558461;
	public static final int action_plan_add_type2 = 2131558462;
	public static final int action_plan_cost_item = 2131558453;
	public static final int action_plan_cost_item1 = 2131558454;
	/**
	 * The trailing underscore is part of the name. action_plan_group_ (2131558457) and
	 * action_plan_group (2131558456) are two separate fields one apart, so a missing underscore in
	 * a caller silently selects the other array.
	 */
	public static final int action_plan_group_ = 2131558457;
	public static final int action_plan_group = 2131558456;
	public static final int action_plan_group1 = 2131558458;
	/**
	 * The missing space before the equals sign has no effect. Spacing around the initializer never
	 * changes the value.
	 */
	public static final int action_plan_group2= 2131558459;
	public static final int action_select_item = 2131558455;
	public static final int action_plan_select_ALL = 2131558463;
	public static final int action_plan_select_STP = 2131558465;
	public static final int action_plan_select_LTP = 2131558464;
	public static final int action_plan_select_LDIY = 2131558466;
	public static final int action_plan_select_SDIY = 2131558467;
	public static final int action_select_TP_DIY = 2131558468;
	public static final int action_select_TP_DIY1 = 2131558469;
	public static final int action_select_TP_DIY2 = 2131558470;
	public static final int APN_APP = 2131558438;

	/**
	 * This block covers values from 2131558517 to 2131558540 in mixed order.
	 * order_search_yuanta_new (2131558540) sits here, while the related order_search_yuanta
	 * (2131558542) is declared much later with the other order_search fields.
	 */
	public static final int price_edit_reservation = 2131558520;
	public static final int child_edit_selectedcommodities = 2131558519;
	public static final int futuretype_edit = 2131558524;
	public static final int future_order_type = 2131558525;
	public static final int future_order_type_1 = 2131558526;
	public static final int order_search_yuanta_new = 2131558540;
	public static final int future_Offset_Kind = 2131558527;
	public static final int future_Offset_Kind_Yuanta = 2131558528;
	public static final int option_Offset_Kind_Yuanta = 2131558529;
	public static final int option_Offset_Kind_Jihsun = 2131558530;
	public static final int future_Trust_Condition = 2131558531;
	public static final int future_deal_Condition = 2131558532;
	public static final int type_edit = 2131558533;
	public static final int date_scale = 2131558517;
	public static final int child_edit = 2131558518;
	public static final int price_edit = 2131558521;
	public static final int price_edit_for_yuanta = 2131558522;
	public static final int price_edit_for_emerging = 2131558523;
	public static final int index_type_foryuanta = 2131558567;
	public static final int index_type_emerging = 2131558568;
	public static final int order_type_foryuanta = 2131558564;
	public static final int order_type_foryuanta2 = 2131558565;
	public static final int order_type = 2131558563;
	public static final int order_type_emerging = 2131558566;

	/**
	 * count_day and count_history (2131558573, 2131558574) are declared further down, next to
	 * weekday. Numerically, though, they fall between marketmover_array_topcount (2131558572) and
	 * marketmover_array_UpdateFrequency (2131558575).
	 */
	public static final int marketmover_array_type = 2131558569;
	public static final int new_marketmover_array_type = 2131558570;
	public static final int marketmover_array_sort = 2131558571;
	public static final int marketmover_array_topcount = 2131558572;
	public static final int marketmover_array_UpdateFrequency = 2131558575;
	public static final int month = 2131558577;
	/**
	 * candlestick_period is 2131558729, far above its neighbours here. It sits numerically next to
	 * candlestick_setArray1 and candlestick_setArray2 (2131558730, 2131558731), which are declared
	 * in the Candlestick block.
	 */
	public static final int candlestick_period = 2131558729;
	/**
	 * Java names are case-sensitive, so fok (2131558578) and FOK (2131558582) are two different
	 * fields with different values. A caller that changes only the case of the name reaches a
	 * different array.
	 */
	public static final int fok = 2131558578;
	public static final int ROD = 2131558579;
	public static final int RODIOC = 2131558580;
	public static final int IOC = 2131558581;
	public static final int FOK = 2131558582;
	public static final int QuickRef_SelectedSectors_onItemLongClick = 2131558583;
	public static final int Duplicated_market = 2131558584;
	public static final int AON_Type = 2131558585;
	public static final int OrderQueryTime = 2131558586;
	/**
	 * The extra space after the equals sign does not affect the value. payment_array, 2131558732,
	 * is the highest number in the class.
	 */
	public static final int FuturesWarrantEmerging =  2131558727;
	public static final int payment_array =  2131558732;

	public static final int future_time_line = 2131558588;
	public static final int time_line = 2131558587;
	public static final int KpiExchange = 2131558594;
	public static final int TechnoRank = 2131558595;
	public static final int Y_axis = 2131558596;
	public static final int X_axis = 2131558597;
	public static final int WarrantRanking_sort = 2131558599;
	public static final int AverYears = 2131558592;
	public static final int ChipsRanking = 2131558593;
	public static final int title_axis = 2131558598;
	public static final int newsSector = 2131558600;
	public static final int quarter_annual = 2131558610;
	public static final int fundamentalRanking = 2131558591;
	public static final int version = 2131558602;
	public static final int weekday = 2131558601;
	public static final int count_day = 2131558573;
	public static final int count_history = 2131558574;

	public static final int warrant_price_inout = 2131558603;
	public static final int warrant_remain_day = 2131558604;
	public static final int warrant_iv_hv = 2131558605;
	public static final int warrant_BreakRatio = 2131558606;
	public static final int warrant_IV = 2131558607;
	public static final int formatcharttype = 2131558608;
	public static final int newsgroupname = 2131558609;
	public static final int finance_type = 2131558612;
	public static final int finance = 2131558611;
	public static final int revenues = 2131558614;
	public static final int loan_corp = 2131558613;
	public static final int main_braining_chip = 2131558615;
	public static final int markets = 2131558616;
	public static final int emerg_real_ranking = 2131558617;
	public static final int emerg_real_sorting = 2131558618;
	public static final int emerg_real_tech = 2131558619;
	public static final int emerg_real_fund = 2131558620;

	/**
	 * Most IDs from 2131558534 to 2131558562 are grouped here. fundamental_broker_7,
	 * fundamental_branch_1, fundamental_brokerInOut and fundamental_day (2131558555 to 2131558558)
	 * are declared at the end of the class, next to the backtesting fields.
	 */
	public static final int order_search_yuanta = 2131558542;
	public static final int order_search_yuanta_duplicated = 2131558543;
	public static final int order_search_yuanta_future = 2131558544;
	public static final int order_search_future = 2131558545;
	public static final int order_search_future_mega = 2131558546;
	public static final int order_store = 2131558547;
	public static final int fundamental_company = 2131558548;
	public static final int fundamental_company_cn = 2131558549;
	public static final int fundamental_company_us = 2131558550;
	public static final int fundamental_finance = 2131558552;
	public static final int fundamental_broker = 2131558551;
	public static final int fundamental_broker_5 = 2131558553;
	public static final int fundamental_broker_6 = 2131558554;
	public static final int fundamental_broker_6_index = 2131558559;
	public static final int fundamental_company_2 = 2131558560;
	public static final int fundamental_company_5 = 2131558561;
	public static final int fundamental_company_6 = 2131558562;
	public static final int fundamental_index = 2131558536;
	public static final int fundamental_cn_us = 2131558537;
	public static final int fundamental = 2131558534;
	public static final int order_search_invertory = 2131558541;
	public static final int order_search= 2131558539;
	public static final int order = 2131558535;
	public static final int order_trade = 2131558538;
	public static final int chiho = 2131558576;
	public static final int fundamental_basic_Q98 = 2131558589;
	public static final int fundamental_broker_Q98 = 2131558590;
	public static final int PE_Ratio = 2131558720;
	public static final int branch_indicators = 2131558480;
	public static final int margin_indicators = 2131558479;
	public static final int institute_indicators = 2131558478;
	public static final int technical_indicators = 2131558475;
	public static final int technical_indicators_futures = 2131558476;
	public static final int Future_three_indicators = 2131558477;
	public static final int indicator_groups = 2131558481;
	public static final int indicator_groups_gain = 2131558482;
	public static final int indicator_groups_us_cn_hk = 2131558483;
	public static final int indicator_groups_g = 2131558484;
	public static final int technical_gain = 2131558485;
	public static final int indicator_groups_Future = 2131558486;
	public static final int indicator_groups_g_Future = 2131558487;
	/**
	 * consultancy_indicators is 2131558663. That places it numerically with the backtesting group,
	 * whose first entry, backtesting_setting, is 2131558664, rather than with the indicator arrays
	 * around it (2131558475 to 2131558487).
	 */
	public static final int consultancy_indicators = 2131558663;

	/**
	 * The _free indicator group variants use 2131558488 through 2131558494. indicator_groups_free
	 * (2131558488) is declared third, so position does not show which of these is lowest.
	 */
	public static final int indicator_groups_consultancy_free = 2131558490;
	public static final int indicator_groups_us_cn_hk_free = 2131558491;
	public static final int indicator_groups_free = 2131558488;
	public static final int indicator_groups_g_us_cn_hk_free = 2131558492;
	public static final int indicator_groups_g_free = 2131558489;
	public static final int indicator_groups_Future_free = 2131558493;
	public static final int indicator_groups_g_Future_free = 2131558494;
	public static final int ta_settings = 2131558495;
	public static final int kline_group = 2131558496;
	public static final int analyze_tool_group_test = 2131558498;
	public static final int analyze_tool_group = 2131558497;
	public static final int analyze_tool_group_for_trendpower_week = 2131558499;
	public static final int analyze_tool_group_actionplain = 2131558500;
	public static final int analyze_tool_group_week = 2131558501;
	/**
	 * analyze_tool_group_trendpower_ta (2131558503) is declared before analyze_tool_group_week_new
	 * (2131558502). The missing spaces around the equals sign, here and below, do not change any
	 * value.
	 */
	public static final int analyze_tool_group_trendpower_ta=2131558503;
	public static final int analyze_tool_group_week_new=2131558502;
	public static final int analyze_tool_group_trendpower_ta_minute=2131558504;
	public static final int alert_group = 2131558505;
	public static final int interval_statistics_future_week = 2131558506;
	public static final int interval_statistics_future_day = 2131558507;
	public static final int interval_statistics = 2131558508;
	public static final int system_set = 2131558509;
	public static final int paint_tool = 2131558510;
	public static final int alert_tool = 2131558512;
	public static final int easer_tool = 2131558511;
	public static final int kline_indicator_add = 2131558513;
	public static final int kline_indicator = 2131558514;
	public static final int tech_indicator = 2131558515;
	public static final int chart_period = 2131558516;

	/**
	 * The trading-signal long/short pairs that follow each take two consecutive values, long
	 * first. For example, MA_Sort_long is 2131558680 and MA_Sort_short is 2131558681. EMA_short
	 * (2131558687) and SAR_long (2131558689) are separated by future_depositapply_cointype
	 * (2131558688).
	 */
	public static final int CandlestickToolsVol = 2131558673;
	public static final int CandlestickToolsPrice = 2131558674;
	public static final int MA_Sort_long = 2131558680;
	public static final int MA_Sort_short = 2131558681;
	public static final int MA_Inertia_long = 2131558682;
	public static final int MA_Inertia_short = 2131558683;
	public static final int MA_Zhang_long = 2131558684;
	public static final int MA_Zhang_short = 2131558685;
	public static final int EMA_long = 2131558686;
	public static final int EMA_short = 2131558687;
	public static final int SAR_long = 2131558689;
	public static final int SAR_short = 2131558690;
	public static final int KD_long = 2131558691;
	public static final int KD_short = 2131558692;
	public static final int MACD_long = 2131558693;
	public static final int MACD_short = 2131558694;
	public static final int RSI_long = 2131558695;
	public static final int RSI_short = 2131558696;
	public static final int ATR_long = 2131558697;
	public static final int ATR_short = 2131558698;
	public static final int MA_CMP_long = 2131558677;
	public static final int MA_CMP_short = 2131558678;
	public static final int Warrant_TaSuchart_array = 2131558675;
	public static final int future_depositapply_cointype = 2131558688;
	public static final int future_deposit_type = 2131558679;
	public static final int stockmanage_Moth = 2131558676;
	public static final int stockmanage_add_or_reduce_cash = 2131558672;
	public static final int candlestick_setArray1 = 2131558730;
	public static final int candlestick_setArray2 = 2131558731;
	public static final int trick_group = 2131558671;
	/**
	 * A numeric suffix does not mean a lower or higher ID. deal_type_total1 is 2131558708, one
	 * above deal_type_total (2131558707), and it is declared before it.
	 */
	public static final int deal_type_total1= 2131558708;
	public static final int deal_type_long= 2131558705;
	public static final int deal_type_total = 2131558707;
	public static final int deal_type_short= 2131558706;
	public static final int deal_type_long_tw= 2131558709;
	public static final int deal_type_short_tw= 2131558710;
	public static final int account_type= 2131558711;
	public static final int financial_coin_type = 2131558640;
	/**
	 * financial_commodity_type_ (2131558638) and financial_commodity_type (2131558639) differ only
	 * by the trailing underscore. Callers must use the exact name to get the intended array.
	 */
	public static final int financial_commodity_type_= 2131558638;
	public static final int financial_commodity_type = 2131558639;
	public static final int financial_function_type = 2131558641;
	public static final int financial_function_type_ = 2131558642;
	public static final int financial_function_type1 = 2131558643;
	public static final int financial_function_type2 = 2131558644;
	public static final int tradeManagement_function= 2131558646;
	public static final int tradeManagement_stock_trade_type= 2131558647;
	public static final int tradeManagement_stock_trade_type_= 2131558648;
	public static final int tradeManagement_stock_trade_type_singleStock= 2131558649;
	public static final int tradeManagement_stock_type= 2131558650;
	public static final int tradeManagement_stock_price_type = 2131558651;
	public static final int tradeManagement_stock_price_type_for_afterOpen = 2131558652;
	public static final int tradeManagement_duplicated_market_type= 2131558653;
	public static final int tradeManagement_commodity_type= 2131558645;
	public static final int tradeManagement_future_order= 2131558654;
	public static final int tradeManagement_future_order2= 2131558655;
	public static final int tradeManagement_future_order3= 2131558656;
	public static final int tradeManagement_future_2item_price = 2131558658;
	public static final int tradeManagement_future_price = 2131558657;
	public static final int tradeManagement_future_price2 = 2131558659;
	public static final int tradeManagement_future_price3 = 2131558660;
	public static final int tradeManagement_option_order = 2131558661;
	public static final int track_datetype_array = 2131558662;
	public static final int stockmanage_functionv3 = 2131558699;
	public static final int stockmanage_tradeTypev3 = 2131558700;
	public static final int stockmanage_item0v3 = 2131558701;
	public static final int stockmanage_item1v3 = 2131558702;
	public static final int stockmanage_item2v3 = 2131558703;
	public static final int stockmanage_item3v3 = 2131558704;
	public static final int performance_commodity_type = 2131558634;
	public static final int performance_calculation_type1= 2131558635;
	public static final int performance_calculation_type2 = 2131558636;
	public static final int future_specification = 2131558627;
	public static final int option_specification = 2131558626;
	public static final int special_state = 2131558625;
	public static final int option_specification_single = 2131558628;
	public static final int option_call_put = 2131558629;
	/**
	 * option_clc, option_buy and option_sell (2131558430 to 2131558432) fill the numeric gap
	 * between select_dialog_items3 (2131558429) and entries_list_preference (2131558433), even
	 * though they are declared far below both.
	 */
	public static final int option_clc= 2131558430;
	public static final int option_buy = 2131558431;
	public static final int option_sell= 2131558432;
	public static final int order_login_type_lst = 2131558622;
	public static final int order_setup_lst = 2131558621;
	public static final int order_login_type_list =2131558623;
	public static final int order_account_type = 2131558624;
	public static final int parameter_setting = 2131558632;
	/**
	 * func_auth_deny is 2131558440. Numerically it sits between connection_conn (2131558439) and
	 * option_strategy (2131558441), both declared near the top of the class.
	 */
	public static final int func_auth_deny= 2131558440;
	public static final int price_setting = 2131558631;

	public static final int buy_sell_setting= 2131558630;
	public static final int broker_list= 2131558633;
	public static final int inventory_function_menu = 2131558637;
	/**
	 * The four list_preference fields here run from 2131558471 to 2131558474 in reverse
	 * declaration order, with switchtoChart_list_preference holding the highest of them.
	 */
	public static final int switchtoChart_list_preference = 2131558474;
	public static final int watchlist_1c1r_PageChange_list_preference = 2131558473;
	public static final int watchlistlayoutchoose_list_preference = 2131558471;
	public static final int watchlistlayoutchoose_list_Value_preference = 2131558472;

	/**
	 * Market through ROE_Yt take 2131558712 to 2131558719. GR_OP (2131558718) is declared before
	 * GR_EPS (2131558717), so their order here is not numeric.
	 */
	public static final int Market = 2131558712;
	public static final int Price = 2131558713;
	public static final int Revenue = 2131558714;
	public static final int OPM = 2131558715;
	public static final int EPS = 2131558716;
	public static final int GR_OP = 2131558718;
	public static final int GR_EPS = 2131558717;
	public static final int ROE_Yt = 2131558719;
	public static final int TrendSearchCriteria = 2131558721;
	public static final int TrendSearchCriteriaV2 = 2131558722;
	public static final int branch_type1 = 2131558723;
	public static final int branch_type2 = 2131558724;

	/**
	 * These use 2131558725, 2131558726 and 2131558728. The value 2131558727 between them belongs
	 * to FuturesWarrantEmerging, declared in the order-type block above.
	 */
	public static final int quadetec_decisionsystem_header = 2131558725;
	public static final int quadetec_analysis = 2131558726;
	public static final int quadetec_News = 2131558728;
	public static final int backtesting_setting_period = 2131558665;
	public static final int backtesting_setting_incvest = 2131558666;
	public static final int backtesting_setting_lockingain = 2131558667;
	public static final int backtesting_setting_stoploss = 2131558668;
	public static final int backtesting_setting_financing = 2131558669;
	public static final int backtesting_indicators = 2131558670;
	public static final int backtesting_setting = 2131558664;
	public static final int fundamental_day = 2131558558;
	public static final int fundamental_broker_7 = 2131558555;
	public static final int fundamental_brokerInOut = 2131558557;
	public static final int fundamental_branch_1 = 2131558556;
	/**
	 * macroeconomics_country is 2131558400, the lowest value in the class. It is placed last, one
	 * below chart_switch (2131558401) at the top.
	 */
	public static final int macroeconomics_country = 2131558400;


}
