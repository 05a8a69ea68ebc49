package com.quadetec.android.resources;

// String resource ID constants for decision logic, default patterns, divergence, emerging,
// entrust, equity and financial-analysis screens. Constants declared here without a value
// are assigned elsewhere in the class.
public final class ResourceIds2 {

	/**
	 * Constants with an initializer are compile-time constants, so other classes copy the number
	 * into their own code when they compile. If one of these values changes, every class that
	 * reads it must be recompiled, or it keeps the old number.
	 */
	public static final int decisionsystem = 2131169072;

	/**
	 * This value and the ones that follow rise by one per declaration, through the decisionsystem
	 * group.
	 */
	public static final int decisionsystem_eodtarget = 2131169073;

	public static final int decisionsystem_eod_action = 2131169074;

	public static final int decisionsystem_typedPattern = 2131169075;

	public static final int decisionsystem_diyPattern = 2131169076;

	public static final int decisionsystem_tracklist = 2131169077;

	public static final int decisionsystem_watchlist = 2131169078;

	public static final int decisionsystem_tradelist = 2131169079;

	public static final int decisionsystem_tradeAction = 2131169080;

	public static final int decisionsystem_order = 2131169081;

	public static final int decisionsystem_position = 2131169082;

	public static final int decisionsystem_jpurnal = 2131169083;

	/**
	 * The numbering jumps from 2131169083 to 2131169085 here. Do not treat these constants as a
	 * contiguous range or index them by offset from decisionsystem.
	 */
	public static final int decisionlogic_title1 = 2131169085;

	public static final int decisionlogic_title2 = 2131169086;

	public static final int decisionlogic_title3 = 2131169087;

	public static final int decisionlogic_title4 = 2131169088;

	/**
	 * The numbering jumps from title4 (2131169088) to 2131169093. Treat each value as a separate
	 * ID, not as a step from its neighbour.
	 */
	public static final int decisionlogic_text5 = 2131169093;

	public static final int decisionlogic_text6 = 2131169094;

	public static final int decisionlogic_text7 = 2131169095;

	public static final int decisionlogic_text8 = 2131169096;

	public static final int decisionlogic_text9 = 2131169097;

	/**
	 * This field has no initializer, so it is a blank final. Java requires the class's static
	 * initializer to assign it exactly once, or the class will not compile. Because it is not a
	 * compile-time constant, readers get its value when the class loads rather than having it
	 * copied in at compile time.
	 */
	public static final int def_Big_Bear;

	public static final int def_Bull_3Cubs;

	public static final int def_Bear_3Calves;

	public static final int def_Bull_Brewing;

	public static final int def_Bear_Brewing;

	public static final int def_Bull_Hug;

	public static final int def_Bear_Hug;

	public static final int def_Bull_Escape;

	public static final int def_Bull_Island;

	public static final int def_Bear_Invade;

	public static final int def_Bear_Teeth;

	public static final int def_big_bull;

	public static final int def_Long_Horns;

	public static final int def_Bear_Island;

	public static final int def_Three_Bears;

	public static final int def_Three_Bulls;

	public static final int def_Evening_Star;

	public static final int def_Morning_Star;

	public static final int def_Long_Spike_Top;

	public static final int def_Long_Shadow_Bottom;

	public static final int def_Cub_Stand_Up;

	public static final int def_Break_Through;

	public static final int def_Calf_Stand_Up;

	public static final int def_Tumble_Down;

	/**
	 * The declaration order here does not match the numeric order: the dialog IDs (…121 to …123)
	 * come before divergence_title (…112). Moving a declaration does not change any value.
	 */
	public static final int divergence_dialog_thx = 2131169121;

	public static final int divergence_dialog_app_name = 2131169122;

	public static final int divergence_dialog_tips1 = 2131169123;

	/**
	 * The title IDs skip …113 and …114, so the symbol, vol, kd, rsi, macd and obv entries are not
	 * spaced evenly from divergence_title.
	 */
	public static final int divergence_title = 2131169112;

	public static final int divergence_title_symbol = 2131169115;

	public static final int divergence_title_vol = 2131169116;

	public static final int divergence_title_kd = 2131169117;

	public static final int divergence_title_rsi = 2131169118;

	public static final int divergence_title_macd = 2131169119;

	public static final int divergence_title_obv = 2131169120;

	/**
	 * divergence_update_time has a fixed value, but update_time2 and the bull and bear entries
	 * below are blank finals assigned elsewhere. Code that switches on these IDs can only use the
	 * initialized ones as case labels.
	 */
	public static final int divergence_update_time = 2131169124;

	public static final int divergence_update_time2;

	public static final int divergence_bull_divergence;

	public static final int divergence_bear_divergence;

	/**
	 * please_note (…710) is declared before tip_check (…707), so the values in this group are not
	 * in declaration order.
	 */
	public static final int diy_pattern_please_note = 2131167710;

	public static final int diy_pattern_tip_check = 2131167707;

	public static final int diy_pattern_tip_role;

	public static final int diy_pattern_tip_role2;

	public static final int diffBuySell;

	public static final int diffRate;

	public static final int dlg_MaxCount;

	public static final int dollar;

	public static final int dollay_type;

	public static final int dot;

	public static final int doublecompare;

	public static final int doublekline;

	public static final int doublestock;

	public static final int downTo;

	public static final int economizeMargin;

	public static final int edit;

	/**
	 * The three eps IDs are consecutive (…305, …306, …307), in the order base, quarter, annual.
	 */
	public static final int eps = 2131166305;

	public static final int eps_quarter = 2131166306;

	public static final int eps_annual = 2131166307;

	public static final int equity;

	public static final int errorConsuming;

	public static final int eu_dollar = 2131167750;

	public static final int exceeding = 2131168071;

	public static final int exchange;

	public static final int exist_in_portfolio = 2131165467;

	public static final int exit;

	public static final int enter_commodity_number;

	public static final int eq_changename;

	/**
	 * The values in the eq group are scattered: eq_tech (…535) is lower than eq_basic (…537), and
	 * eq_result_condition2 (…520) is lower than all of them. Every lookup must use the name, never
	 * arithmetic on the number.
	 */
	public static final int eq_basic = 2131167537;

	public static final int eq_tech = 2131167535;

	public static final int equition_result = 2131167540;

	public static final int eq_sectorselector = 2131167558;

	public static final int eq_alertsearching = 2131167547;

	public static final int eq_alertclear;

	public static final int eq_alertcontentchange;

	public static final int eq_alertreedit;

	public static final int eq_queryerror;

	public static final int eq_formatillegal;

	public static final int eq_alertnotice;

	public static final int eq_alertcancel;

	public static final int eq_alertok;

	public static final int eq_inittip;

	public static final int eq_result;

	public static final int eq_result_condition;

	public static final int eq_result_rang;

	public static final int eq_result_time;

	public static final int eq_result_nodata;

	public static final int eq_brain = 2131167536;

	public static final int eq_market = 2131167542;

	public static final int eq_price = 2131167534;

	public static final int eq_caculate = 2131167539;

	public static final int eq_dayavagmin = 2131167533;

	/**
	 * eq_result_condition2 has a fixed value, while eq_result_condition above it is a blank final.
	 * The two are separate IDs, and neither is derived from the other.
	 */
	public static final int eq_result_condition2 = 2131167520;

	public static final int eq_tip = 2131167563;

	public static final int eq_tip_track_reset;

	public static final int eq_cycle = 2131167524;

	public static final int eq_track = 2131167570;

	public static final int eq_now = 2131167531;

	public static final int eq_range = 2131167541;

	public static final int eq_editcondition;

	public static final int eq_delete;

	public static final int eq_change;

	public static final int eq_store;

	public static final int eq_back;

	public static final int eq_alert_history_result;

	public static final int eq_alert_tip_condition_incomplete;

	public static final int eq_changeformatname;

	public static final int eq_format;

	public static final int eq_searchingforwaiting;

	public static final int eq_avg;

	public static final int eq_before;

	public static final int eq_condition;

	public static final int eq_day;

	public static final int eq_max;

	public static final int eq_min;

	public static final int eq_month;

	public static final int eq_near;

	public static final int eq_season;

	public static final int eq_sum;

	public static final int eq_week;

	public static final int eq_year;

	public static final int eqresult_never_search;

	public static final int error_tip;

	public static final int enter_passward_plz;

	public static final int examine_pass = 2131168218;

	public static final int enter_pssword;

	/**
	 * The entry_name variants are consecutive, from …256 to …263, in declaration order.
	 */
	public static final int entry_name = 2131165256;

	public static final int entry_name_free = 2131165257;

	public static final int entry_name_sinopac = 2131165258;

	public static final int entry_name_moneytone = 2131165259;

	public static final int entry_name_zhao = 2131165260;

	public static final int entry_name_zhang = 2131165261;

	public static final int entry_name_pro = 2131165262;

	public static final int entry_name_easytrade = 2131165263;

	public static final int eotc_buy_price = 2131168225;

	public static final int eotc_name = 2131168210;

	public static final int enter_backup_filename;

	public static final int enter_backup_password;

	public static final int entrust;

	public static final int entrust_code;

	public static final int entrust_volume;

	public static final int entrust_entrust_volume;

	public static final int entrust_deal;

	public static final int entrust_price;

	public static final int entrust_entrust_price;

	/**
	 * entrust_pay (…921) is higher than entrust_deal_value (…920), which is declared much further
	 * down.
	 */
	public static final int entrust_pay = 2131167921;

	public static final int entrust_buy;

	public static final int entrust_sell;

	public static final int entrust_status;

	/**
	 * The four period IDs today, threedays, thismonth and lastmonth are consecutive (…926 to
	 * …929). entrust_month below is a separate blank final, not part of that run.
	 */
	public static final int entrust_today = 2131167926;

	public static final int entrust_threedays = 2131167927;

	public static final int entrust_thismonth = 2131167928;

	public static final int entrust_lastmonth = 2131167929;

	public static final int entrust_month;

	public static final int entrust_basic_currency = 2131167953;

	public static final int entrust_client_name;

	public static final int entrust_deal_value = 2131167920;

	public static final int entrust_reservation_single;

	public static final int entrust_branch_brank;

	public static final int entrust_bank_balance;

	public static final int entrust_reservation_unit;

	public static final int entrust_reservation_time;

	public static final int entrust_reservation_price;

	/**
	 * Names that differ only by a trailing underscore are separate fields with separate IDs:
	 * entrust_single_ and entrust_single, entrust_pc_ and entrust_pc, entrust_market_ and
	 * entrust_market, entrust_charge_ and entrust_charge, entrust_stock_volume_ and
	 * entrust_stock_volume. Renaming one of them leaves the other unchanged.
	 */
	public static final int entrust_single_;

	public static final int entrust_pc_;

	public static final int entrust_unit;

	public static final int entrust_market_;

	public static final int entrust_hongkong_market;

	public static final int entrust_usa_market;

	public static final int entrust_deal_data;

	public static final int entrust_deal_price;

	/**
	 * entrust_details_currency (…954) directly follows entrust_basic_currency (…953), even though
	 * the two are declared far apart.
	 */
	public static final int entrust_details_currency = 2131167954;

	/**
	 * entrust_deal_price2 has a fixed value, while entrust_deal_price is a blank final. The suffix
	 * does not imply that the two are related.
	 */
	public static final int entrust_deal_price2 = 2131167934;

	public static final int entrust_immediate_purchase;

	public static final int entrust_deal_day;

	public static final int entrust_search_time;

	public static final int entrust_deal_time;

	public static final int entrust_stock_i;

	public static final int entrust_stock_y;

	public static final int entrust_stock_name;

	public static final int entrust_delivery_data;

	public static final int entrust_delivery_amount;

	public static final int entrust_category;

	public static final int entrust_currenc_;

	public static final int entrust_price2;

	public static final int entrust_stock_volume;

	public static final int entrust_future;

	public static final int entrust_name;

	public static final int entrust_status2;

	public static final int entrust_action;

	public static final int entrust_current_price;

	public static final int entrust_average_price;

	public static final int entrust_buy_average_price;

	public static final int entrust_sell_average_price;

	public static final int entrust_pc;

	public static final int entrust_charge;

	public static final int entrust_transaction;

	public static final int entrust_charge_;

	public static final int entrust_currency;

	public static final int entrust_today_deal;

	public static final int entrust_today_entrust;

	public static final int entrust_time;

	public static final int entrust_profit;

	public static final int entrust_sum;

	public static final int entrust_option_status;

	public static final int entrust_option_price = 2131167982;

	public static final int entrust_order_title = 2131168037;

	public static final int entrust_account;

	public static final int entrust_date;

	public static final int entrust_deal_unit;

	public static final int entrust_deal_volume;

	public static final int entrust_decrease;

	public static final int entrust_future_unit;

	public static final int entrust_hongkong;

	public static final int entrust_isbn;

	public static final int entrust_market;

	public static final int entrust_months;

	public static final int entrust_ownership;

	public static final int entrust_performance_month;

	public static final int entrust_performance_price;

	public static final int entrust_price_golden;

	public static final int entrust_production;

	public static final int entrust_production_deal;

	public static final int entrust_production_name;

	public static final int entrust_single;

	public static final int entrust_single2;

	public static final int entrust_stock_volume_;

	public static final int entrust_usa;

	public static final int employee;

	public static final int emerging_name;

	public static final int emerging_value;

	public static final int emerging_price;

	public static final int emerging_Long_term_funds;

	public static final int emerging_Net_liabilities;

	public static final int emerging_emerging_financiallever;

	public static final int emerging_Accounts_receivable;

	public static final int emerging_average__inventories;

	public static final int emerging_total_turnover;

	public static final int emerging_profit_trrnover;

	public static final int emerging_profit;

	public static final int emerging_per_profit;

	public static final int emerging_gain;

	public static final int emerging_reward;

	public static final int emerging_stockholder_reward;

	public static final int emerging_inout;

	public static final int emerging_cashflow;

	public static final int emerging_outin;

	public static final int emerging_no_support;

	/**
	 * The emerging values are not in declaration order: amplitude (…085) comes before increase
	 * (…081) and decline (…082), and …084 is not used in this group.
	 */
	public static final int emerging_amplitude = 2131168085;

	public static final int emerging_increase = 2131168081;

	public static final int emerging_decline = 2131168082;

	public static final int emerging_add = 2131168086;

	public static final int emerging_total = 2131168083;

	public static final int emerging_debt = 2131168091;

	public static final int emerging_manage = 2131168092;

	public static final int emerging_financial = 2131168093;

	public static final int emerging_increase_rank = 2131168089;

	public static final int emerging_new_highlow = 2131168090;

	/**
	 * The new-high IDs run …109 to …113 for D5, D20, D60, D120 and D240. The net-change IDs
	 * continue from …114 to …118 in the same period order.
	 */
	public static final int emerging_D5_new_high = 2131168109;

	public static final int emerging_D20_new_high = 2131168110;

	public static final int emerging_D60_new_high = 2131168111;

	public static final int emerging_D120_new_high = 2131168112;

	public static final int emerging_D240_new_high = 2131168113;

	public static final int emerging_D5_net_change = 2131168114;

	public static final int emerging_D20_net_change = 2131168115;

	public static final int emerging_D60_net_change = 2131168116;

	public static final int emerging_D120_net_change = 2131168117;

	public static final int emerging_D240_net_change = 2131168118;

	/**
	 * month_Revenue (…108) sits just below the D5 new-high ID (…109), even though it is declared
	 * after the whole run.
	 */
	public static final int emerging_month_Revenue = 2131168108;

	public static final int emerging_otc_title = 2131168206;

	public static final int emerging_rankk = 2131168122;

	public static final int emerging_recommend = 2131168119;

	public static final int emerging_stock = 2131168120;

	public static final int emerging_stock2 = 2131168121;

	/**
	 * The fa_2_x_yy names mostly follow their numbers: fa_2_1_01 is …498, and each later fa_2_1
	 * through fa_2_4 entry adds one. Where a field in a run is a blank final, its value comes from
	 * the static initializer and cannot be assumed to fill the gap.
	 */
	public static final int fa_2_1_01 = 2131165498;

	public static final int fa_2_1_02 = 2131165499;

	public static final int fa_2_1_03 = 2131165500;

	public static final int fa_2_1_04;

	public static final int fa_2_1_05;

	public static final int fa_2_1_06;

	public static final int fa_2_1_07;

	public static final int fa_2_2_01 = 2131165505;

	public static final int fa_2_2_02 = 2131165506;

	public static final int fa_2_2_03 = 2131165507;

	public static final int fa_2_3_01 = 2131165508;

	public static final int fa_2_3_02 = 2131165509;

	public static final int fa_2_3_03 = 2131165510;

	/**
	 * The fa_1_2 IDs (…597 and …598) belong to a different numeric range from the fa_2 entries
	 * around them.
	 */
	public static final int fa_1_2_01 = 2131166597;

	public static final int fa_1_2_02 = 2131166598;

	public static final int fa_2_4_01 = 2131165511;

	public static final int fa_2_4_02 = 2131165512;

	public static final int fa_2_4_03 = 2131165513;

	public static final int fa_2_4_04 = 2131165514;

	public static final int fa_2_4_05 = 2131165515;

	public static final int fa_2_4_06 = 2131165516;

	public static final int fa_2_4_07 = 2131165517;

	public static final int fa_2_4_08 = 2131165518;

	public static final int fa_2_4_09 = 2131165519;

	public static final int fa_2_4_10 = 2131165520;

	public static final int fa_2_4_11 = 2131165521;

	public static final int fa_2_4_12 = 2131165522;

	public static final int fa_2_4_13 = 2131165523;

	public static final int fa_2_4_14 = 2131165524;

	public static final int fa_2_4_15 = 2131165525;

	public static final int fa_2_4_16 = 2131165526;

	public static final int fa_2_4_17 = 2131165527;

	public static final int fa_2_4_18 = 2131165528;

	public static final int fa_2_4_19 = 2131165529;

	public static final int fa_2_4_20 = 2131165530;

	public static final int fa_2_4_21 = 2131165531;

	public static final int fa_2_4_22 = 2131165532;

	public static final int fa_2_4_23 = 2131165533;

	public static final int fa_2_5_01;

	public static final int fa_2_5_02;

	public static final int fa_2_5_03;

	public static final int fa_2_5_04;

	public static final int fa_2_5_05;

	public static final int fa_2_5_06;

	public static final int fa_2_5_07;

	/**
	 * fa_2_5_08 is …541 and fa_2_5_17 is …550, which matches one step per suffix with the blank
	 * finals between them. This pattern is visible only in the values shown here.
	 */
	public static final int fa_2_5_08 = 2131165541;

	public static final int fa_2_5_09 = 2131165542;

	public static final int fa_2_5_10;

	public static final int fa_2_5_11;

	public static final int fa_2_5_12;

	public static final int fa_2_5_13;

	public static final int fa_2_5_14;

	public static final int fa_2_5_15;

	public static final int fa_2_5_16;

	public static final int fa_2_5_17 = 2131165550;

	public static final int fa_2_5_18 = 2131165551;

	public static final int fa_2_5_19 = 2131165552;

	public static final int fa_2_5_20 = 2131165553;

	public static final int fa_2_5_21 = 2131165554;

	public static final int fa_2_5_22 = 2131165555;

	public static final int fa_2_5_23;

	public static final int fa_2_5_24;

	public static final int fa_2_5_25;

	public static final int fa_2_5_26;

	public static final int fa_2_5_27;

	public static final int fa_2_5_28;

	public static final int fa_2_5_29;

	public static final int fa_2_5_30;

	public static final int fa_2_5_31;

	public static final int fa_2_5_32;

	public static final int fa_2_5_33;

	public static final int fa_2_5_34;

	public static final int fa_2_5_35;

	public static final int fa_2_5_36;

	public static final int fa_2_5_37;

	public static final int fa_2_6_01;

	public static final int fa_2_6_02;

	public static final int fa_2_6_03;

	public static final int fa_2_6_04;

	public static final int fa_2_6_05;

	public static final int fa_2_6_06;

	public static final int fa_2_6_07;

	public static final int fa_2_6_08;

	public static final int fa_2_6_09;

	public static final int fa_2_6_10;

	public static final int fa_2_6_11 = 2131165581;

	public static final int fa_2_6_12;

	public static final int fa_2_6_13;

	public static final int fa_2_6_14;

	public static final int fa_2_6_15;

	public static final int fa_2_6_16;

	public static final int fa_2_6_17;

	public static final int fa_2_6_18;

	public static final int fa_2_6_19 = 2131165589;

	public static final int fa_2_6_20;

	public static final int fa_2_6_21;

	public static final int fa_2_6_22 = 2131165592;

	public static final int fa_2_6_23 = 2131165593;

	public static final int fa_2_6_24 = 2131165594;

	public static final int fa_2_6_25;

	public static final int fa_2_6_26;

	public static final int fa_2_6_27;

	public static final int fa_2_6_28;

	public static final int fa_2_6_29;

	public static final int fa_2_6_30;

	public static final int fa_2_6_31;

	public static final int fa_2_6_32;

	public static final int fa_2_6_33;

	public static final int fa_2_6_34;

	public static final int fa_2_6_35;

	public static final int fa_2_6_36;

	public static final int fa_2_6_37;

	public static final int fa_2_6_38;

	public static final int fa_2_6_39;

	public static final int fa_2_6_40;

	/**
	 * fa_2_8_00_1 (…612) comes after fa_2_7_01 (…611), which is declared below it. fa_2_8_00_2 is
	 * a blank final and is assigned elsewhere.
	 */
	public static final int fa_2_8_00_1 = 2131165612;

	public static final int fa_2_8_00_2;

	public static final int fa_2_8_00_3 = 2131165614;

	public static final int fa_2_8_00_4 = 2131165615;

	public static final int fa_2_8_00_5 = 2131165616;

	public static final int fa_2_8_01 = 2131165617;

	public static final int fa_2_7_01 = 2131165611;

	public static final int fa_1_3_01;

	public static final int fa_1_3_02 = 2131166600;

	public static final int fa_1_3_03;

	public static final int fa_1_4_01 = 2131166602;

	public static final int fa_1_4_02;

	public static final int fa_1_4_03;

	public static final int fa_1_4_04;

	public static final int fa_1_4_05 = 2131166606;

	public static final int fa_1_8_10;

	/**
	 * fa_1_8_10 is declared before fa_1_8_1, and the two are different fields. Sorting by name
	 * gives an order unrelated to the values.
	 */
	public static final int fa_1_8_1 = 2131166631;

	public static final int fa_1_8_2;

	public static final int fa_1_8_3;

	public static final int fa_1_8_4;

	public static final int fa_1_8_5;

	public static final int fa_1_8_6;

	public static final int fa_1_8_7;

	public static final int fa_1_8_8;

	public static final int fa_1_8_9;

	public static final int fa_1_6_01;

	public static final int fa_1_6_02 = 2131166608;

	public static final int fa_1_6_03 = 2131166609;

	public static final int fa_1_6_04 = 2131166610;

	public static final int fa_1_6_05 = 2131166611;

	public static final int fa_1_6_06 = 2131166612;

	public static final int fa_1_6_07 = 2131166613;

	public static final int fa_1_6_08;

	public static final int fa_1_6_09 = 2131166615;

	public static final int fa_1_6_10 = 2131166616;

	public static final int fa_1_6_11 = 2131166617;

	public static final int fa_1_6_12;

	public static final int fa_1_6_13 = 2131166619;

	public static final int fa_1_6_14 = 2131166620;

	public static final int fa_1_6_15;

	public static final int fa_1_6_16;

	public static final int fa_1_6_17 = 2131166623;

	public static final int fa_1_6_18 = 2131166624;

	public static final int fa_1_6_19;

	public static final int fa_1_6_20 = 2131166626;

	public static final int fa_1_9_1;

	public static final int fa_2_78_09;

	public static final int fa_2_78_10;

	public static final int fa_2_78_rank;

	public static final int fa_2_78_01;

	public static final int fa_2_78_02;

	public static final int fa_2_78_03;

	public static final int fa_2_78_04;

	/**
	 * fa_2_78_price (…629) is higher than fa_2_78_volume (…628), although price is declared first.
	 */
	public static final int fa_2_78_05 = 2131165622;

	public static final int fa_2_78_06 = 2131165623;

	public static final int fa_2_78_07 = 2131165624;

	public static final int fa_2_78_08 = 2131165625;

	public static final int fa_2_78_price = 2131165629;

	public static final int fa_2_78_volume = 2131165628;

	public static final int fa_3_0_1 = 2131166642;

	public static final int fa_3_0_2 = 2131166643;

	public static final int fa_cn_1_2_1 = 2131166644;

	public static final int fa_cn_1_2_2 = 2131166645;

	public static final int fa_cn_1_2_3 = 2131166646;

	public static final int default_time = 2131167872;

	public static final int delete;

	public static final int deleteAll = 2131167200;

	public static final int deleting_wait;

	public static final int deleteConfirm;

	public static final int deleted;

	/**
	 * delay_close and delayClose are two fields with adjacent IDs (…227 and …228). Code must use
	 * the exact name it needs.
	 */
	public static final int delay_close = 2131167227;

	public static final int delayClose = 2131167228;

	public static final int disconnected;

	public static final int download = 2131168066;

	public static final int dedu_tax = 2131166324;

	public static final int diff;

	public static final int default_info;

	public static final int delete_account = 2131168041;

	public static final int delete_info;

	public static final int delete_order_sure;

	public static final int define_backup_password;

	public static final int detail = 2131167368;

	public static final int distribute = 2131167370;

	public static final int duplicate_account_number = 2131168044;

	public static final int dept2equity = 2131167323;

	public static final int default_name = 2131167357;

	public static final int delete_sure = 2131165995;

	public static final int edit_portfolioname = 2131165757;

	public static final int enable_multi_chart = 2131166925;

	/**
	 * endText is a blank final that closes the class. Like the other fields without an
	 * initializer, it must be assigned exactly once in the static initializer.
	 */
	public static final int endText;
}
