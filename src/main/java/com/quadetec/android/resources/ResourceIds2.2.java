package com.quadetec.android.resources;

/**
 * Holds Android resource identifiers as int constants, grouped only by field name. The class is
 * final and has only static members, so it is never instantiated or subclassed. Each value has to
 * match the identifier of the same name in the app's generated resource table. If a number here
 * and the table disagree, a lookup returns the wrong string or fails at run time, and nothing here
 * detects that.
 */
public final class ResourceIds2 {
    public static final int Q98K_Short;
    /**
     * A constant initialized with a literal is a compile-time constant, so the compiler copies the
     * number into every class that reads it. After changing a value, recompile every user of the
     * field, or old copies of the number will stay in use.
     */
    public static final int Q98K_Strategy = 2131168603;
    public static final int Q98K_Symbol = 2131168560;
    public static final int Q98K_Target = 2131168573;
    public static final int Q98K_Trade = 2131168566;
    public static final int Q98K_Trend = 2131168604;
    public static final int Q98K_add_action_plan = 2131168561;
    public static final int Q98K_add_symbol = 2131168559;
    public static final int Q98K_item_Short_buy;
    public static final int Q98K_item_Short_sell;
    public static final int Q98K_item_long_buy;
    public static final int Q98K_item_long_sell;
    public static final int Q98K_manual_price;
    public static final int Q98K_manual_price_;
    public static final int Q98K_reset_strategy = 2131168583;
    public static final int Q98K_select_strategy;
    public static final int Q98K_stopAtLoss;
    public static final int Q98K_stopAtProfit;
    public static final int Q98K_tip;
    public static final int Q98K_tip_long_loss;
    public static final int Q98K_tip_long_loss_;
    public static final int Q98K_tip_long_profit;
    public static final int Q98K_tip_long_profit_;
    public static final int Q98K_tip_short;
    public static final int Q98K_tip_short_loss;
    public static final int Q98K_tip_short_loss_;
    public static final int Q98K_tip_short_profit;
    public static final int Q98K_tip_short_profit_;
    /**
     * Q98T_cosebase and Q98T_linebase sit right after Q98K_Trend, with the values 2131168605 and
     * 2131168606 following 2131168604. Numeric order does not follow name order across prefixes,
     * so sort nothing by name and expect the numbers to follow.
     */
    public static final int Q98T_cosebase = 2131168605;
    public static final int Q98T_linebase = 2131168606;
    public static final int Query_burchace_wait;
    public static final int Query_data_wait;
    public static final int Query_data_wait_pro;
    public static final int Query_deal_wait;
    public static final int Query_detaildata_wait;
    public static final int Query_finance_wait;
    public static final int Query_inventory_wait;
    public static final int Query_inventory_wait_yuanta;
    public static final int Query_realtime_inventory_wait;
    public static final int Query_reservation_wait;
    public static final int Query_unit_wait;
    public static final int QuickRef_text_ClearAll = 2131167182;
    public static final int QuickRef_text_InputNewName;
    public static final int QuickRef_text_Quote = 2131167180;
    public static final int QuickRef_text_Rename = 2131167181;
    public static final int QuickRef_text_SelectedCommodities = 2131167178;
    public static final int QuickRef_text_SelectedSectors = 2131167177;
    public static final int QuickRef_text_SysRecommend = 2131167176;
    public static final int QuickRef_text_clearSelectedSectors;
    public static final int QuickRef_text_title = 2131167175;
    public static final int REDUCING;
    public static final int RESERVED;
    public static final int RSI_12D_cross_6D;
    public static final int RSI_6D_cross_12D;
    public static final int Reduce_failed;
    public static final int Reduce_success;
    public static final int Reminder;
    public static final int Rename;
    public static final int Retained_Earnings;
    public static final int Revenue_Ranking;
    /**
     * Of the Revenue_Ranking group, only Revenue_Ranking1 has a literal here, so the shown numbers
     * say nothing about how the other entries relate to 2131167333.
     */
    public static final int Revenue_Ranking1 = 2131167333;
    public static final int Revenue_Ranking2;
    public static final int Revenue_Ranking3;
    public static final int Revenue_Ranking4;
    public static final int Revenue_Ranking5;
    public static final int Revenue_Ranking6;
    public static final int RiseStop;
    public static final int SG_buy;
    public static final int SG_sell;
    public static final int SUBSCRIPT;
    public static final int Sd_save_Protfolio;
    public static final int Serial_num;
    public static final int Serial_num2;
    public static final int Service;
    public static final int Shanghai_buy;
    public static final int Shanghai_sell;
    public static final int Short;
    public static final int SmartAgent_MenuForMarketMover;
    public static final int SmartAgent_MenuForStkWizard;
    public static final int SmartAgent_MenuForWarrant;
    public static final int SmartAgent_MenuForWarrant2 = 2131167075;
    public static final int Stock_Dividend;
    public static final int Stock_Dividend_Date;
    public static final int Stock_add_now;
    public static final int Stock_biggerthan_499;
    public static final int Stock_name;
    public static final int Stock_name2;
    public static final int Stock_now;
    public static final int Stock_num;
    public static final int Stocker2 = 2131167076;
    public static final int Stockorder;
    public static final int Swiss_bank_buy;
    public static final int Swiss_bank_sell;
    public static final int Switzerland_buy;
    public static final int Switzerland_sell;
    /**
     * TTY_FloorStr1 through TTY_FloorStr7 run from 2131167204 to 2131167210, one apart for each
     * step in the suffix: 2131167204 + 6 = 2131167210. Any code that reaches entry N as
     * TTY_FloorStr1 + (N - 1) depends on this run. Keep the run unbroken, or replace the
     * arithmetic with explicit fields.
     */
    public static final int TTY_FloorStr1 = 2131167204;
    public static final int TTY_FloorStr2 = 2131167205;
    public static final int TTY_FloorStr3 = 2131167206;
    public static final int TTY_FloorStr4 = 2131167207;
    public static final int TTY_FloorStr5 = 2131167208;
    public static final int TTY_FloorStr6 = 2131167209;
    public static final int TTY_FloorStr7 = 2131167210;
    /**
     * The TTY message and title constants are not numbered in name order. For example,
     * TTY_MsgTitle is 2131167196, but TTY_NoJurisdictionTitle is 2131167211. Look up each one by
     * its field, never by its distance from another.
     */
    public static final int TTY_MsgNoJurisdictionTitle = 2131167213;
    public static final int TTY_MsgOverDueTitle = 2131167217;
    public static final int TTY_MsgTitle = 2131167196;
    public static final int TTY_NoJurisdiction = 2131167214;
    public static final int TTY_NoJurisdictionTitle = 2131167211;
    public static final int TTY_OverDue = 2131167218;
    public static final int TTY_OverDueTitle = 2131167215;
    public static final int TTY_PopUpMsgTitle = 2131167198;
    public static final int TTY_QuoteNoJurisdictionTitle = 2131167212;
    public static final int TTY_QuoteOverDueTitle = 2131167216;
    public static final int TTY_QuoteRTOverDueTitle = 2131167219;
    public static final int TTY_QuoteTitle = 2131167197;
    public static final int TTY_RTOverDue = 2131167220;
    public static final int TTY_StatementContent = 2131167203;
    public static final int TTY_StatementTitle = 2131167202;
    public static final int TW_buy;
    public static final int TW_sell;
    public static final int Tactics = 2131168333;
    public static final int TacticsChangeName = 2131168337;
    public static final int TacticsName = 2131168330;
    public static final int TacticsTarget;
    public static final int Target_not_exist;
    public static final int TechDialog_title = 2131167184;
    public static final int Test_pw = 2131166141;
    public static final int Time;
    public static final int TrustCondition;
    public static final int Turnover_Rate;
    public static final int Type;
    public static final int Typical_trend;
    public static final int UPCOMING;
    public static final int W12_PSY;
    public static final int W24_PSY;
    public static final int W26_AR;
    public static final int W26_BR;
    public static final int Warrant_Bear;
    public static final int Warrant_CallPut_Call;
    public static final int Warrant_CallPut_Put;
    public static final int Warrant_Cattle;
    public static final int Warrant_ExpectPrice;
    /**
     * Warrant_GoalIV and Warrant_GoalIV2 are adjacent (2131167011, 2131167012), but they are
     * separate resources, not one resource and a variant. Changing one does not change the other.
     */
    public static final int Warrant_GoalIV = 2131167011;
    public static final int Warrant_GoalIV2 = 2131167012;
    public static final int Warrant_GoalPrice = 2131167016;
    public static final int Warrant_GoalVolate = 2131167017;
    public static final int Warrant_IdealDiff;
    public static final int Warrant_IdealPrice;
    public static final int Warrant_Menu_chooseBroker;
    public static final int Warrant_Normal;
    public static final int Warrant_PriceInOut = 2131167021;
    public static final int Warrant_PriceInOut2;
    public static final int Warrant_RemainDay;
    public static final int Warrant_StrikeType_AMERICAN;
    public static final int Warrant_StrikeType_EUROPEAN;
    public static final int Warrant_UpDownType;
    /**
     * Warrant_X and Warrant_Y are consecutive (2131167027, 2131167028), with Warrant_ranking
     * directly after at 2131167029. Their field names are alphabetically far apart, so only the
     * numbers show that they are neighbours.
     */
    public static final int Warrant_X = 2131167027;
    public static final int Warrant_Y = 2131167028;
    public static final int Warrant_calc_setting = 2131167004;
    public static final int Warrant_code = 2131166984;
    public static final int Warrant_day;
    public static final int Warrant_estimateday = 2131167018;
    public static final int Warrant_hv = 2131167015;
    public static final int Warrant_id = 2131167026;
    public static final int Warrant_iv;
    public static final int Warrant_iv_HV = 2131167010;
    public static final int Warrant_lever;
    public static final int Warrant_losepoint = 2131167013;
    public static final int Warrant_losepoint2;
    public static final int Warrant_name;
    public static final int Warrant_price = 2131167005;
    public static final int Warrant_price2 = 2131167006;
    public static final int Warrant_ranking = 2131167029;
    public static final int Warrant_reward;
    public static final int Warrant_rise_down_rate;
    public static final int Warrant_subChangeRate;
    public static final int Warrant_subName;
    public static final int Warrant_subPrice;
    public static final int Warrant_subSymbol;
    public static final int Warrant_title;
    public static final int Warrant_type_Amount;
    public static final int Warrant_type_CallPut;
    public static final int Warrant_type_DEAL_PRICE;
    public static final int Warrant_type_HistoVolate;
    public static final int Warrant_type_HistoVolate2 = 2131166993;
    public static final int Warrant_type_ImplyVolate;
    public static final int Warrant_type_Leverage;
    public static final int Warrant_type_Premium;
    public static final int Warrant_type_STRIKE_PRICE;
    public static final int Warrant_type_SettleDate;
    public static final int Warrant_type_ShareRatio;
    public static final int Warrant_type_StrikeType;
    public static final int Warrant_type_VOLUME;
    public static final int Warrant_type_WarningLight;
    /**
     * Warrants_biggerthan_99 (2131165897) lies far below the other Warrant_ values, which fall
     * around 2131166984 to 2131167029. Shared prefixes here do not mean nearby identifiers.
     */
    public static final int Warrants_biggerthan_99 = 2131165897;
    public static final int WatchList;
    public static final int WatchList_Lost;
    public static final int WatchList_Profit;
    public static final int WatchList_SectorMode_title;
    public static final int WatchList_Short_buy;
    public static final int WatchList_Short_sell;
    public static final int WatchList_actionlist_over_limit;
    public static final int WatchList_alert = 2131166895;
    public static final int WatchList_buy;
    public static final int WatchList_manual;
    public static final int WatchList_menu_ChangeCommodity;
    public static final int WatchList_menu_ChangeLayoutStyle = 2131166902;
    public static final int WatchList_menu_ChangePage;
    public static final int WatchList_menu_ChangePortfolio;
    public static final int WatchList_menu_EditPortfolio;
    public static final int WatchList_menu_InfoPanel_close;
    public static final int WatchList_menu_InfoPanel_open;
    public static final int WatchList_menu_NotifycationHistory = 2131166903;
    public static final int WatchList_menu_NotifycationSetting = 2131166904;
    public static final int WatchList_pattern_alert;
    public static final int WatchList_portfolio_long;
    public static final int WatchList_portfolio_over_limit;
    public static final int WatchList_portfolio_short;
    public static final int WatchList_search = 2131166894;
    public static final int WatchList_sell;
    public static final int WatchList_title_Change;
    public static final int WatchList_title_ChangeRate;
    public static final int WatchList_title_ClosePrice;
    public static final int WatchList_title_CommodityName;
    public static final int WatchList_title_Move = 2131166889;
    public static final int WatchList_title_Time;
    public static final int WatchList_title_TotalVolume;
    public static final int WatchList_title_Volume;
    public static final int WatchList_title_buy = 2131166878;
    public static final int WatchList_title_deal = 2131166877;
    public static final int WatchList_title_high;
    public static final int WatchList_title_low;
    public static final int WatchList_title_sell = 2131166879;
    public static final int Willizm_12D_cross_24D;
    public static final int Willizm_24D_cross_12D;
    public static final int Wizard_title;
    public static final int YOY_growth_rate = 2131167234;
    public static final int Zero_shares_biggerthan_999;
    /**
     * The about_ screen titles (2131167779 to 2131167786) follow the same pattern: about_general,
     * then each plain variant followed by its SinoPac form. about_version (2131167777) sits two
     * below that run.
     */
    public static final int about_SinoPac = 2131167780;
    public static final int about_SinoPac_Vibo = 2131167786;
    public static final int about_SinoPac_emome = 2131167782;
    public static final int about_SinoPac_sMarket = 2131167784;
    public static final int about_Vibo = 2131167785;
    public static final int about_build;
    /**
     * The disclaimer identifiers form two runs. The Yuanta entries go from 2131165722
     * (about_disclaimers_Yuanta) through 2131165727 (about_disclaim5_Yuanta). The Easytrade
     * entries continue from 2131165728 to 2131165730. The heading constant comes first in each
     * run, even though its name sorts after the numbered ones.
     */
    public static final int about_disclaim1_Easytrade = 2131165729;
    public static final int about_disclaim1_Yuanta = 2131165723;
    public static final int about_disclaim2_Easytrade = 2131165730;
    public static final int about_disclaim2_Yuanta = 2131165724;
    public static final int about_disclaim3_Yuanta = 2131165725;
    public static final int about_disclaim4_Yuanta = 2131165726;
    public static final int about_disclaim5_Yuanta = 2131165727;
    public static final int about_disclaimers_Easytrade = 2131165728;
    public static final int about_disclaimers_Yuanta = 2131165722;
    public static final int about_emome = 2131167781;
    public static final int about_general = 2131167779;
    public static final int about_message;
    public static final int about_message_SinoPac;
    /**
     * The about_message_ variants run 2131165716 to 2131165721, ordered emome, SinoPac_emome,
     * sMarket, SinoPac_sMarket, Vibo, SinoPac_Vibo. Each plain variant comes right before its
     * SinoPac form, an order not visible from the names.
     */
    public static final int about_message_SinoPac_Vibo = 2131165721;
    public static final int about_message_SinoPac_emome = 2131165717;
    public static final int about_message_SinoPac_sMarket = 2131165719;
    public static final int about_message_Vibo = 2131165720;
    public static final int about_message_emome = 2131165716;
    public static final int about_message_sMarket = 2131165718;
    public static final int about_power;
    public static final int about_sMarket = 2131167783;
    public static final int about_version = 2131167777;
    public static final int about_wlecome;
    public static final int aboveOr;
    public static final int absolute_price;
    public static final int acc_cannnot_be_blank_for_brokers = 2131165744;
    public static final int acc_manage_failed;
    public static final int acc_manage_succeed;
    public static final int acc_managed;
    public static final int acc_mgt;
    public static final int acc_mgt_first;
    public static final int acc_mgt_first_yuanta;
    public static final int acc_not_managed;
    public static final int acc_pwd_must_from_brokers = 2131165458;
    public static final int acceptpartdeal;
    public static final int account;
    public static final int account2;
    public static final int accountBalance_jihsun = 2131168030;
    public static final int account_balance;
    public static final int account_bank_FutureDepositApply;
    public static final int account_duplicated = 2131168056;
    public static final int account_equity;
    public static final int account_future = 2131168055;
    public static final int account_hint = 2131168177;
    public static final int account_maintain_rate = 2131166079;
    public static final int account_management = 2131168053;
    public static final int account_stock = 2131168054;
    public static final int accounting;
    public static final int accounting_date = 2131166288;
    public static final int acctype_err;
    public static final int accumulate_Revenue = 2131167232;
    public static final int accumulate_income = 2131166328;
    public static final int accumulative_income = 2131167398;
    public static final int action;
    /**
     * The action_ window-count constants are consecutive, 2131167343 through 2131167346. The two
     * three-window forms, _a and _b, take the last two slots.
     */
    public static final int action_1_window = 2131167343;
    public static final int action_2_windows = 2131167344;
    public static final int action_3_windows_a = 2131167345;
    public static final int action_3_windows_b = 2131167346;
    public static final int add = 2131166751;
    public static final int add_account;
    public static final int add_into_portfolio_OK = 2131165468;
    public static final int add_new;
    public static final int add_portfolio;
    public static final int add_portfolio_yuanta = 2131165790;
    public static final int add_sector = 2131167168;
    public static final int add_select;
    public static final int add_select_forSelectedCommodities;
    public static final int add_selectedcommodity;
    public static final int add_success;
    public static final int addedMargin;
    public static final int address;
    public static final int adv_delete = 2131166845;
    public static final int adv_done = 2131166846;
    public static final int adv_thereunder = 2131166844;
    public static final int adv_upward = 2131166843;
    public static final int after;
    public static final int alert_dialog_cancel;
    public static final int alert_dialog_ok;
    public static final int alert_dialog_single_choice = 2131165278;
    public static final int alert_dialog_text_entry = 2131165280;
    public static final int alert_dialog_two_buttons_title = 2131165266;
    public static final int alert_preset;
    /**
     * alerts_stock_msg is 2131166217 and alerts_stock_msg1 is 2131166219, so the one slot between
     * them would be alerts_stock_msg0 if the run is unbroken. msg0 and msg2 to msg5 have no
     * literal here, so treat that as unconfirmed and use the fields, not offsets.
     */
    public static final int alerts_stock_msg = 2131166217;
    public static final int alerts_stock_msg0;
    public static final int alerts_stock_msg1 = 2131166219;
    public static final int alerts_stock_msg2;
    public static final int alerts_stock_msg3;
    public static final int alerts_stock_msg4;
    public static final int alerts_stock_msg5;
    /**
     * alerts_stock_msgBeginSymbol (2131166224) comes one before alerts_stock_msgAndSymbol
     * (2131166225), which is the reverse of their alphabetical order.
     */
    public static final int alerts_stock_msgAndSymbol = 2131166225;
    public static final int alerts_stock_msgBeginSymbol = 2131166224;
    public static final int all;
    public static final int allDEALT;
    public static final int allDeal;
    public static final int all_full_im;
    public static final int all_im;
    public static final int all_item;
    public static final int all_mm;
    public static final int all_risk_rate;
    public static final int all_select;
    public static final int alldollar;
    public static final int already_exist_in_the_watchlist = 2131167174;
    public static final int already_in_sectors = 2131167171;
    public static final int alreadytop;
    public static final int analysis = 2131165632;
    public static final int analysis_buy_broker;
    public static final int analysis_duration = 2131165642;
    public static final int analysis_sell_broker;
    /**
     * analysis_type1 through analysis_type8 are consecutive, from 2131165633 to 2131165640, right
     * after analysis at 2131165632. analysis_type9 has no literal here, so nothing shown
     * guarantees that it is 2131165641.
     */
    public static final int analysis_type1 = 2131165633;
    public static final int analysis_type2 = 2131165634;
    public static final int analysis_type3 = 2131165635;
    public static final int analysis_type4 = 2131165636;
    public static final int analysis_type5 = 2131165637;
    public static final int analysis_type6 = 2131165638;
    public static final int analysis_type7 = 2131165639;
    public static final int analysis_type8 = 2131165640;
    public static final int analysis_type9;
    /**
     * The anyquote_text_ identifiers go tw 2131167155, us 2131167156, cn 2131167157, cn_ss_sz
     * 2131167158, hk 2131167159, then option, warrant, international, inventory,
     * inventory_easytrade up to 2131167165. The slot at 2131167160 has no literal among the shown
     * fields.
     */
    public static final int anyquote_choose_range = 2131167356;
    public static final int anyquote_text_cn = 2131167157;
    public static final int anyquote_text_cn_ss_sz = 2131167158;
    public static final int anyquote_text_future;
    public static final int anyquote_text_hk = 2131167159;
    public static final int anyquote_text_international = 2131167163;
    public static final int anyquote_text_inventory = 2131167164;
    public static final int anyquote_text_inventory_easytrade = 2131167165;
    public static final int anyquote_text_option = 2131167161;
    public static final int anyquote_text_tw = 2131167155;
    public static final int anyquote_text_us = 2131167156;
    public static final int anyquote_text_warrant = 2131167162;
    public static final int anyquote_title = 2131167154;
    /**
     * app_approve and app_reject are one apart (2131168208, 2131168209), and app_id is apart from
     * both at 2131168179.
     */
    public static final int app_approve = 2131168208;
    public static final int app_id = 2131168179;
    public static final int app_name;
    public static final int app_name_easytrade;
    public static final int app_name_free;
    public static final int app_name_light;
    public static final int app_name_mega;
    /**
     * The app_name_ variants with literals run from sinopac 2131165248 to pro 2131165252, ordered
     * sinopac, moneytone, zhao, zhang, pro. The other app_name_ fields have no literal here.
     */
    public static final int app_name_moneytone = 2131165249;
    public static final int app_name_pro = 2131165252;
    public static final int app_name_q98k;
    public static final int app_name_sinopac = 2131165248;
    public static final int app_name_sptrade;
    public static final int app_name_yuanta;
    public static final int app_name_zhang = 2131165251;
    public static final int app_name_zhao = 2131165250;
    public static final int app_reject = 2131168209;
    public static final int applied_err;
    public static final int apply_category = 2131168217;
    public static final int apply_success;
    public static final int ar_day = 2131167320;
    public static final int ask_to_exit;
    public static final int ask_to_login = 2131167341;
    /**
     * The assest_chart_ range options are numbered in display-like order, not name order: duration
     * 2131168940, acc 2131168941, single 2131168942, three_month 2131168943, six_month 2131168944,
     * year_to_date 2131168945, one_year 2131168946, three_year 2131168947.
     */
    public static final int assest_chart_acc = 2131168941;
    public static final int assest_chart_duration = 2131168940;
    public static final int assest_chart_one_year = 2131168946;
    public static final int assest_chart_single = 2131168942;
    public static final int assest_chart_six_month = 2131168944;
    public static final int assest_chart_three_month = 2131168943;
    public static final int assest_chart_three_year = 2131168947;
    public static final int assest_chart_title;
    public static final int assest_chart_year_to_date = 2131168945;
    public static final int at;
    public static final int atLeastChoose1;
    public static final int atLeastChoose2;
    public static final int atLeastChoose3 = 2131167044;
    public static final int au_dollar = 2131167756;
    /**
     * The auth_client_ values form a block from 2131165185 to 2131165190. using_bad_version_title
     * takes the lowest number even though it sorts last by name.
     */
    public static final int auth_client_needs_enabling_title = 2131165186;
    public static final int auth_client_needs_installation_title = 2131165187;
    public static final int auth_client_needs_update_title = 2131165188;
    public static final int auth_client_play_services_err_notification_msg = 2131165189;
    public static final int auth_client_requested_by_msg = 2131165190;
    public static final int auth_client_using_bad_version_title = 2131165185;
    public static final int auto;
    public static final int auto_reconnect = 2131165474;
    public static final int availableMargin;
    public static final int b_option_value;
    public static final int back;
    public static final int back_text;
    /**
     * backtesting is 2131168334, but its report and result entries start at 2131168342. That
     * leaves a gap after the base entry and keeps Tactics (2131168333) just below it.
     */
    public static final int backtesting = 2131168334;
    public static final int backtesting_Funds = 2131168351;
    public static final int backtesting_avgInvestment = 2131168372;
    public static final int backtesting_avghavetime = 2131168370;
    public static final int backtesting_avgordertime = 2131168371;
    public static final int backtesting_change = 2131168363;
    public static final int backtesting_contrast = 2131168352;
    /**
     * The backtesting result labels are not in name order. date 2131168346, result 2131168347,
     * effect 2131168348, risk 2131168350, Funds 2131168351, contrast 2131168352, profit_remain
     * 2131168353, profit_fee 2131168354, profit_sum 2131168355, profit_times 2131168357.
     */
    public static final int backtesting_date = 2131168346;
    public static final int backtesting_effect = 2131168348;
    public static final int backtesting_kline = 2131168366;
    public static final int backtesting_max_lose = 2131168360;
    public static final int backtesting_max_profit = 2131168359;
    public static final int backtesting_mean_profit = 2131168361;
    public static final int backtesting_name = 2131168344;
    public static final int backtesting_plz_select_tagart;
    public static final int backtesting_profit_fee = 2131168354;
    public static final int backtesting_profit_remain = 2131168353;
    public static final int backtesting_profit_sum = 2131168355;
    public static final int backtesting_profit_times = 2131168357;
    public static final int backtesting_report = 2131168342;
    public static final int backtesting_reset = 2131168365;
    public static final int backtesting_result = 2131168347;
    public static final int backtesting_reward = 2131168362;
    public static final int backtesting_risk = 2131168350;
    public static final int backtesting_settingType;
    /**
     * The backtesting_setting_ values also follow their own order: expen 2131168381, fee
     * 2131168383, financepercent 2131168384, bearishpercent 2131168385, financerate 2131168386,
     * coupon 2131168387, couponfee 2131168388. Use the named fields rather than stepping from one
     * value to the next.
     */
    public static final int backtesting_setting_bearishpercent = 2131168385;
    public static final int backtesting_setting_buysell;
    public static final int backtesting_setting_coupon = 2131168387;
    public static final int backtesting_setting_couponfee = 2131168388;
    public static final int backtesting_setting_expen = 2131168381;
    public static final int backtesting_setting_fee = 2131168383;
    public static final int backtesting_setting_financepercent = 2131168384;
    public static final int backtesting_setting_financerate = 2131168386;
    public static final int backtesting_setting_financing;
    public static final int backtesting_setting_illegeal;
}
