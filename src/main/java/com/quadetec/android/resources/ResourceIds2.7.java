package com.quadetec.android.resources;

/*
 * Public static final int resource identifiers covering menu, quote, recommendation,
 * realtime, settings, stock and portfolio entries. Identifiers without an initializer
 * here are assigned elsewhere in the class.
 */
public final class ResourceIds2 {
	/**
	 * Initialized fields here are compile-time constants, so other classes copy their values in
	 * when compiled. Changing a value only takes effect in callers that are recompiled.
	 */
	public static final int q98_setwallpaper_success = 2131165270;

	public static final int q98_wallpaper = 2131165255;
	/**
	 * Fields without an initializer are blank finals. Each must be assigned exactly once in a
	 * static initializer of this class, or the class will not compile. They are not constant
	 * expressions, so they cannot be used as switch case labels or in annotations.
	 */
	public static final int q98_menuticket;
	public static final int q98_menu_slot;
	public static final int q98_menu_index;
	public static final int q98_menu_suggest;
	public static final int q98s_only;

	/**
	 * query and queryfail are separate identifiers. A lookup that fails has no fallback to the
	 * other.
	 */
	public static final int query = 2131168070;
	public static final int queryfail;
	public static final int quick_ratio;

	/**
	 * The quote_* values are each distinct, so code choosing a market by identifier must match
	 * each one exactly.
	 */
	public static final int quote_hk = 2131168124;

	public static final int quote_us = 2131168125;
	public static final int quote_cn = 2131168123;
	public static final int quote_type = 2131168126;

	public static final int qutation_search = 2131167835;
	public static final int qutation_name = 2131167834;

	public static final int radioText1 = 2131166373;

	/**
	 * rang and rangeSetting are separate fields; rang has no initializer here.
	 */
	public static final int rang;
	public static final int rangeSetting = 2131167630;

	public static final int rangeSetting_updown;

	public static final int rangeSetting1 = 2131168558;
	/**
	 * This variant has its own value, separate from rangeSetting_updown. Code that picks one of
	 * the two must handle each separately.
	 */
	public static final int rangeSetting_updown_notQ98K = 2131167632;
	public static final int ratio = 2131166438;

	public static final int ratioPercent = 2131167853;

	public static final int realTimeNews = 2131165677;
	/**
	 * realizePremium, realize_premium and realizePremium_jihsun are three distinct fields despite
	 * the similar names. Only the _jihsun variant has a value in this declaration.
	 */
	public static final int realizePremium;
	public static final int realize_premium;
	public static final int realizePremium_jihsun = 2131168033;
	public static final int realize_premium_value;

	public static final int realtimeCount_TodayDeal;
	public static final int realtimeCount_TodayOpen;
	public static final int realtimeCount_Deal_Equal_Open;
	public static final int realtimeCount_TodayLast;
	public static final int realtime_connect_summary;
	public static final int realtime_connect_title;

	public static final int reason = 2131168214;

	public static final int recommend_securities_dealers = 2131168224;

	public static final int recommendation_date = 2131168146;

	public static final int recommendation_reason = 2131168152;
	public static final int recover;
	public static final int reduce_im;

	public static final int reduce_error;

	public static final int reduce_order_sure;

	public static final int reducing_wait;
	public static final int refPrice = 2131167843;

	public static final int refreence_point = 2131167530;

	public static final int register = 2131168207;

	public static final int register_account = 2131168164;

	public static final int register_date = 2131168223;
	public static final int register_login = 2131168166;
	public static final int register_tip;

	public static final int reinput = 2131165796;
	public static final int reject_category = 2131168213;
	public static final int reject_date = 2131168216;
	public static final int related_news = 2131168300;

	public static final int relatednews = 2131167364;
	public static final int reline;

	/**
	 * The rem_* entries form one family of blank finals. Each is set in the static initializer,
	 * and none has a value here.
	 */
	public static final int rem_Bear_3Calves;
	public static final int rem_Bear_Hug;
	public static final int rem_Bear_Brewing;
	public static final int rem_Bull_Hug;
	public static final int rem_Bull_Brewing;
	public static final int rem_Three_Bears;
	public static final int rem_Big_Bear;
	public static final int rem_Bear_Teeth;
	public static final int rem_Bull_3Cubs;
	public static final int rem_Three_Bulls;
	public static final int rem_big_bull;
	public static final int rem_Long_Horns;
	public static final int rem_Bear_Island;
	public static final int rem_Bear_Invade;
	public static final int rem_Bull_Island;
	public static final int rem_Bull_Escape;
	public static final int rem_Cub_Stand_Up;
	public static final int rem_Calf_Stand_Up;
	public static final int rem_Tumble_Down;
	public static final int rem_Break_Through;
	public static final int rem_Long_Shadow_Bottom;
	public static final int rem_Long_Spike_Top;
	public static final int rem_Morning_Star;
	public static final int rem_Evening_Star;

	/**
	 * remane and rename are distinct fields; only rename is given a value in its declaration.
	 */
	public static final int remane;
	public static final int remember_id = 2131167225;

	public static final int remind_next_time = 2131168162;
	public static final int remove;
	public static final int rename = 2131166893;
	public static final int reservation;

	public static final int reservation_get;
	public static final int repaint = 2131166770;
	public static final int report = 2131167388;
	public static final int reset;
	public static final int restore_succeeded;
	public static final int result;
	public static final int results_financial;
	public static final int results_manage;
	public static final int results_name;
	public static final int results_profit;
	public static final int results_total;


	/**
	 * rev_choose sits apart from the other rev_* entries, but like them it is a blank final.
	 */
	public static final int rev_choose;

	public static final int return_main;
	/**
	 * The field is spelled returs_news, and references must use that exact spelling.
	 */
	public static final int returs_news;
	public static final int returnZeroCount;
	public static final int rev_million;
	public static final int rev_ten_billion;
	public static final int rev_thousand;
	public static final int risk_rate;
	public static final int right;

	public static final int rightMoney;

	public static final int rightMoneyDiff;
	public static final int riseTo;
	public static final int rise_down;

	public static final int rise_down_p;
	public static final int rise_fall = 2131167420;

	public static final int rod;
	public static final int row = 2131167387;

	public static final int rss_newsform;
	public static final int rssnews = 2131165679;
	public static final int s_option_value;
	public static final int setRange = 2131167047;
	public static final int setReceivePreload;
	public static final int set_ID_pw;
	public static final int set_ID_cpn = 2131165866;
	public static final int set_status_tool;
	public static final int setting;
	public static final int setting_AR;

	/**
	 * The setting_* indicator entries are all blank finals. Both setting_EMA_1/setting_EMA_2 and
	 * setting_EMA1..setting_EMA3 exist, and they are different fields.
	 */
	public static final int setting_ATR;
	public static final int setting_BB;
	public static final int setting_KD;
	public static final int setting_MACD;
	public static final int setting_MA1;
	public static final int setting_MA2;
	public static final int setting_MA3;
	public static final int setting_MA4;
	public static final int setting_MA5;
	public static final int setting_MA6;
	public static final int setting_Vol1;
	public static final int setting_Vol2;
	public static final int setting_EMA_1;
	public static final int setting_EMA_2;
	public static final int setting_EMA1;
	public static final int setting_EMA2;
	public static final int setting_EMA3;
	public static final int setting_CCI;
	public static final int setting_DMI;
	public static final int setting_BR;
	public static final int setting_WR;
	public static final int setting_VR;
	public static final int setting_SD;
	public static final int setting_BIAS;
	public static final int setting_OBV;
	public static final int setting_MFI;
	public static final int setting_OSC;
	public static final int setting_Rsi1;
	public static final int setting_Rsi2;
	public static final int setting_sar;
	public static final int setting_coef;
	public static final int setting_MTM;
	public static final int setting_PSY;
	/**
	 * settings and setting are distinct: settings carries a constant value, while setting is a
	 * blank final.
	 */
	public static final int settings = 2131169023;
	public static final int settings_tip = 2131169024;
	/**
	 * The settingConnection_* entries are all assigned in the static initializer. Their names are
	 * fixed, including the spelling changeSussess.
	 */
	public static final int settingConnection_running;

	public static final int settingConnection_state;

	public static final int settingConnection_FS;
	public static final int settingConnection_ChtF;

	public static final int settingConnection_enterAccount;

	public static final int settingConnection_enter4to10password;

	public static final int settingConnection_password_newLongError;

	public static final int settingConnection_password_oldLongError;

	public static final int settingConnection_password_oldError;

	public static final int settingConnection_password_connectDelayed;

	public static final int settingConnection_password_recheckNull;

	public static final int settingConnection_password_newNull;

	public static final int settingConnection_password_checkDiff;

	public static final int settingConnection_password_changeSussess;

	public static final int settingConnection_password_changeFail;

	public static final int settingConnection_server_null;

	public static final int settingConnection_settingDiff;

	public static final int settingConnection_server_notLogin;
	public static final int settlement;

	public static final int sf_changesubchartname;
	public static final int sf_chnagename;
	public static final int sf_format;
	public static final int sf_plzenternewname;
	public static final int sf_subchartname;

	/**
	 * Like the other initialized fields, this value is inlined into any class that reads it.
	 */
	public static final int sfi_pass = 2131168220;

	public static final int sg_dollar = 2131167760;

	/**
	 * shared and share are separate identifiers.
	 */
	public static final int shared;

	public static final int share;

	public static final int share_to_facebook;

	public static final int share_dialog_edit = 2131169031;

	public static final int share_success;

	public static final int share_fail;
	public static final int share_successed_onetimes;
	public static final int share_holder_meeting_date;

	public static final int share_no_extend_day;

	public static final int service_expired;
	public static final int shares_outstanding;
	public static final int short_sell_balance;
	public static final int short_sell_increase;
	public static final int show_lastcontent = 2131166769;
	public static final int showtopresult;
	public static final int sign = 2131168069;
	public static final int single;

	public static final int sixtyminutely_chart;

	public static final int sixtyminutely_chart_trend;

	/**
	 * The field is spelled smaill_font, and references must match it exactly.
	 */
	public static final int smaill_font = 2131165659;
	public static final int smart_agent_title = 2131167339;
	public static final int soldOut;
	public static final int sort_way;

	public static final int source_affirms = 2131165731;

	public static final int source_affirms1 = 2131165732;
	/**
	 * The server_respond_* entries have no initializer here and must each be assigned once
	 * elsewhere in the class.
	 */
	public static final int server_respond_error;

	public static final int server_respond_no_data;

	public static final int server_respond_latest;

	public static final int server_respond_update;

	public static final int search;
	public static final int searchTimeOut;
	public static final int searchResult = 2131167045;
	public static final int search2 = 2131167056;
	public static final int search_stock_id;
	public static final int secretary;
	public static final int select;
	/**
	 * The selectDay01..03 values are consecutive, but callers should reference each field rather
	 * than compute one from another.
	 */
	public static final int selectDay01 = 2131166345;

	public static final int selectDay02 = 2131166346;

	public static final int selectDay03 = 2131166347;
	public static final int select_future = 2131166038;

	public static final int select_company = 2131165881;
	public static final int select_compare = 2131168195;
	public static final int select_date_scale = 2131166778;
	public static final int select_multi_stock = 2131166926;
	/**
	 * Blank finals among the select_* entries, such as select_clear and select_macore, are not
	 * constants. Code that needs a compile-time constant must use the initialized ones.
	 */
	public static final int select_clear;
	public static final int select_macore;
	public static final int select_period = 2131166754;
	public static final int select_portfolio = 2131165772;

	/**
	 * select_for_company and select_company are different fields; only select_company is
	 * initialized here.
	 */
	public static final int select_for_company;
	public static final int select_indicator;
	public static final int select_easer_tool;
	public static final int select_analyze_tool;
	public static final int select_stock = 2131166753;

	/**
	 * select_stock1 is separate from select_stock and has no initializer here.
	 */
	public static final int select_stock1;
	public static final int select_type;
	public static final int select_option;
	public static final int select_order_price;
	public static final int select_portfolios;
	public static final int select_sector;
	public static final int select_sectors = 2131165771;
	public static final int select_setting;
	public static final int select_sub_chart;
	public static final int select_sub_pattertips_chart_1;
	public static final int select_sub_chart_1;
	public static final int select_sub_chart_2;
	public static final int select_sub_chart_3;
	public static final int select_trick_title = 2131166908;

	public static final int selected_sectors_full = 2131167170;

	/**
	 * sector, sector_added and sectorgroup are separate fields. Only the first two are initialized
	 * in their declarations.
	 */
	public static final int sector = 2131166297;
	public static final int sector_added = 2131167172;

	public static final int selectedcommodities_group_full = 2131167173;

	public static final int sectorgroup;

	/**
	 * The sell* and sell_* names are distinct fields, for example sellPrice and sell_price.
	 */
	public static final int sell;

	public static final int sellCall;

	public static final int sellOutofRange;

	public static final int sellPrice;

	public static final int sellPut;

	public static final int sellRate;

	public static final int sellTactics;

	public static final int sell_over;

	public static final int sell_price;
	public static final int sellout;

	/**
	 * The field is spelled serch_price, and references must match.
	 */
	public static final int serch_price;

	public static final int server_error;

	public static final int server_url_input_error;

	public static final int setting_title_unlockscreen = 2131168306;

	public static final int special;

	public static final int special_no_delete;

	public static final int special_statu_deal;

	public static final int special_statu_delay;

	public static final int special_statu_recommend;

	public static final int special_status;

	public static final int special_trail;

	public static final int start = 2131165491;

	public static final int startText;

	public static final int start_date;

	public static final int send_portfolio_cloud;

	public static final int send_portfolio_sd;

	public static final int save_profolio_setting;

	public static final int save_sd_profolio_setting;

	public static final int save_failed;

	public static final int save_portfolio_path;

	public static final int save_btn;

	public static final int saveOK;

	public static final int saveFail;

	/**
	 * The field is spelled setupt_logout_check, unlike the other setup_* entries.
	 */
	public static final int setupt_logout_check;

	public static final int setup_walk_through = 2131168541;

	public static final int setup_version = 2131168542;

	public static final int setup_type_google;

	public static final int setup_type_facebook;

	public static final int setup_toggle;

	/**
	 * setup and setup1 are separate constants with different values.
	 */
	public static final int setup = 2131168533;

	public static final int setup1 = 2131168543;

	public static final int setup_account = 2131168535;

	public static final int setup_helper = 2131168539;

	public static final int setup_here = 2131168540;

	public static final int setup_text = 2131168546;

	public static final int setup_type = 2131168536;

	public static final int startactivity_error;

	public static final int status;

	public static final int step_one = 2131169045;

	public static final int step_two = 2131169046;

	/**
	 * The field name is spelled sterilizationFurureVARIncome.
	 */
	public static final int sterilizationFurureVARIncome;

	public static final int sterilizationOption;

	/**
	 * sterilizationOption1 and sterilizationOption2 are constants, while sterilizationOption
	 * itself is a blank final.
	 */
	public static final int sterilizationOption1 = 2131168021;

	public static final int sterilizationOption2 = 2131168022;

	public static final int stkName;

	public static final int stock;

	/**
	 * stockName, stock_name and stock_name2 are three different fields; only stockName is
	 * initialized here.
	 */
	public static final int stockName = 2131166361;
	public static final int stock_news = 2131166752;
	public static final int stock_num_stock_name = 2131166162;
	public static final int stock_info = 2131166191;
	public static final int stock_menue_index = 2131167350;
	public static final int stock_title = 2131167352;
	/**
	 * stockPushDay and stock_push_day are distinct blank finals.
	 */
	public static final int stockPushDay;
	public static final int stock_account_number = 2131168042;
	public static final int stock_dividend;
	public static final int stock_employee;
	public static final int stock_list_btn1 = 2131167417;
	public static final int stock_list_btn2 = 2131167418;
	public static final int stock_list_title = 2131167416;
	public static final int stock_name;
	public static final int stock_name2;
	public static final int stock_or_app_version;
	public static final int stock_push_day;
	public static final int stock_ration;
	public static final int stock_wizard_condition;
	public static final int stock_wizard_item = 2131167057;
	public static final int stock_wizard_result = 2131167059;

	public static final int stockerreport = 2131167365;
	public static final int stockmanage_btnNo;
	public static final int stockholder = 2131166320;
	public static final int stockholder_date;

	public static final int stockmanage_btnCal;

	public static final int stockmanage_btnAccountv3;

	public static final int stockmanage_btnFunctionv3;

	public static final int stockmanage_btnTradeTypev3;

	/**
	 * stockmanage_i, stockmanage_k and stockmanage_g are declared without values, and nothing in
	 * the declarations ties them to one another.
	 */
	public static final int stockmanage_i;

	public static final int stockmanage_k;

	public static final int stockmanage_g;

	public static final int stockmanage_btnOk;

	public static final int stockmanage_item_tradeType1;
	public static final int stockmanage_item_tradeType2;
	/**
	 * The stockmanage_performance_* values are constants and are inlined at compile time. Their
	 * names keep the spellings MasLoss and RetrunRation, which references must match.
	 */
	public static final int stockmanage_performance_avg_netProfitOrLoss = 2131168869;

	public static final int stockmanage_performance_BestReturnRation = 2131168867;

	public static final int stockmanage_performance_total_netProfitOrLoss = 2131168861;

	public static final int stockmanage_performance_MaxProfit = 2131168865;

	public static final int stockmanage_performance_MasLoss = 2131168866;

	public static final int stockmanage_performance_avg_RetrunRation = 2131168870;

	public static final int stockmanage_performance_WorstReturnRation = 2131168868;

	public static final int stockmanage_performance_total_returnRation = 2131168862;

	public static final int stockmanage_performance_tradeCount = 2131168863;

	public static final int stockmanage_performance_tradeWinRate = 2131168864;

	/**
	 * The stockmanage_performance_management_* entries are likewise constants, distinct from the
	 * stockmanage_portfolio_management_* fields that share suffixes such as EnterDate and Fee.
	 */
	public static final int stockmanage_performance_management_EnterDate = 2131168871;

	public static final int stockmanage_performance_management_ExitDate = 2131168872;

	public static final int stockmanage_performance_management_ExitPrice = 2131168873;

	public static final int stockmanage_performance_management_EnterPrice = 2131168874;

	public static final int stockmanage_performance_management_Count = 2131168875;

	public static final int stockmanage_performance_management_Fee = 2131168876;

	public static final int stockmanage_performance_management_NetProfitOrLoss = 2131168877;

	public static final int stockmanage_performance_management_ReturnRation = 2131168878;

	public static final int stockmanage_performance_management_Remove = 2131168879;
	public static final int stockmanage_gate_title = 2131168752;

	public static final int stockmanage_gate_title_positions;

	public static final int stockmanage_gate_title_diary;

	public static final int stockmanage_portfolio_long;

	public static final int stockmanage_portfolio_management;

	public static final int stockmanage_portfolio_management3;

	/**
	 * stockmanage_portfolio_management1 and 2 are constants, while the unnumbered field and
	 * management3 are blank finals.
	 */
	public static final int stockmanage_portfolio_management1 = 2131168895;
	public static final int stockmanage_portfolio_management2 = 2131168896;
	public static final int stockmanage_portfolio_management_AlertDialog_Title = 2131168822;
	public static final int stockmanage_btnTradeTypeItemv3 = 2131168919;
	/**
	 * addCash and Add_Cash are two different fields with different values, and addCash_long is a
	 * third, left without an initializer.
	 */
	public static final int stockmanage_portfolio_management_addCash = 2131168788;

	public static final int stockmanage_portfolio_management_DealDate = 2131168756;

	public static final int stockmanage_portfolio_management_DealDate_item = 2131168757;

	public static final int stockmanage_portfolio_management_Deal = 2131168792;

	public static final int stockmanage_portfolio_management_EnterDate = 2131168759;

	public static final int stockmanage_portfolio_management_EnterPrice = 2131168772;

	public static final int stockmanage_portfolio_management_ClosePrice = 2131168773;

	public static final int stockmanage_portfolio_management_Price_itme = 2131168771;

	/**
	 * The field is spelled StopPirce, and references must match.
	 */
	public static final int stockmanage_portfolio_management_StopPirce = 2131168779;

	public static final int stockmanage_portfolio_management_ExposeVolume = 2131168780;

	public static final int stockmanage_portfolio_management_ExposeVolume1 = 2131168781;

	public static final int stockmanage_portfolio_management_RiskRation = 2131168782;

	public static final int stockmanage_portfolio_management_RiskRation1 = 2131168783;

	public static final int stockmanage_portfolio_management_Fee = 2131168784;

	public static final int stockmanage_portfolio_management_Fee_item = 2131168785;

	public static final int stockmanage_portfolio_management_Unrealized_gains_loss = 2131168786;

	public static final int stockmanage_portfolio_management_Amount_Payable = 2131168793;

	public static final int stockmanage_portfolio_management_Amount_Receivable = 2131168794;

	public static final int stockmanage_portfolio_management_Add_Cash = 2131168796;

	public static final int stockmanage_portfolio_management_Cash = 2131168797;

	public static final int stockmanage_portfolio_management_Cash1 = 2131168798;

	public static final int stockmanage_portfolio_management_addAsserts_title = 2131168803;

	public static final int stockmanage_portfolio_management_From_Portfolio_to_Performance = 2131168809;

	public static final int stockmanage_portfolio_management_FakeSpinnerTitle = 2131168810;

	public static final int stockmanage_portfolio_management_DatePickerDialog_dateTitle = 2131168817;

	public static final int stockmanage_portfolio_management_DatePickerDialog_positiveButton = 2131168818;

	public static final int stockmanage_portfolio_management_DatePickerDialog_negativeButton = 2131168819;

	public static final int stockmanage_portfolio_management_Shares_Owned = 2131168745;

	public static final int stockmanage_portfolio_management_Remove = 2131168755;

	public static final int stockmanage_portfolio_management_Name;

	public static final int stockmanage_portfolio_management_Name_item = 2131168765;

	public static final int stockmanage_portfolio_management_WinRate_Bottom = 2131168910;

	public static final int stockmanage_portfolio_management_BestGainCash = 2131168909;

	public static final int stockmanage_portfolio_management_Tradings = 2131168908;

	public static final int stockmanage_portfolio_management_FakeSpinnerButtonTitle1 = 2131168855;

	public static final int stockmanage_portfolio_management_FakeSpinnerButtonTitle2 = 2131168856;

	/**
	 * The AlertDialog_Message* numbering is not contiguous in declaration order. Message161 and
	 * Message201 exist alongside Message16 and Message20, and each is a separate blank final.
	 */
	public static final int stockmanage_portfolio_management_FkSpiner_Message;

	public static final int stockmanage_portfolio_management_AlertDialog_NeutralButton;

	public static final int stockmanage_portfolio_management_AlertDialog_negativeButton;

	public static final int stockmanage_portfolio_management_AlertDialog_positiveButton;

	public static final int stockmanage_portfolio_management_AlertDialog_Message;

	public static final int stockmanage_portfolio_management_AlertDialog_Message1;

	public static final int stockmanage_portfolio_management_AlertDialog_Message2;

	public static final int stockmanage_portfolio_management_AlertDialog_Message3;

	public static final int stockmanage_portfolio_management_AlertDialog_Message4;

	public static final int stockmanage_portfolio_management_AlertDialog_Message5;

	public static final int stockmanage_portfolio_management_AlertDialog_Message6;

	public static final int stockmanage_portfolio_management_AlertDialog_Message7;

	public static final int stockmanage_portfolio_management_AlertDialog_Message8;

	public static final int stockmanage_portfolio_management_AlertDialog_Message9;

	public static final int stockmanage_portfolio_management_AlertDialog_Message10;

	public static final int stockmanage_portfolio_management_AlertDialog_Message11;

	public static final int stockmanage_portfolio_management_AlertDialog_Message12;

	public static final int stockmanage_portfolio_management_AlertDialog_Message13;

	public static final int stockmanage_portfolio_management_AlertDialog_Message14;

	public static final int stockmanage_portfolio_management_AlertDialog_Message15;

	public static final int stockmanage_portfolio_management_AlertDialog_Message161;

	public static final int stockmanage_portfolio_management_AlertDialog_Message17;

	public static final int stockmanage_portfolio_management_AlertDialog_Message18;

	public static final int stockmanage_portfolio_management_AlertDialog_Message19;

	public static final int stockmanage_portfolio_management_AlertDialog_Message201;

	public static final int stockmanage_portfolio_management_AlertDialog_Message21;

	public static final int stockmanage_portfolio_management_AlertDialog_Message22;

	public static final int stockmanage_portfolio_management_AlertDialog_Message23;

	public static final int stockmanage_portfolio_management_AlertDialog_Message24;

	public static final int stockmanage_portfolio_management_AlertDialog_Message25;

	public static final int stockmanage_portfolio_management_AlertDialog_Message_cash;

	public static final int stockmanage_portfolio_management_Toast_Message;

	public static final int stockmanage_portfolio_management_FakeSpinnerButtonTitle;

	public static final int stockmanage_portfolio_management_Short;

	public static final int stockmanage_portfolio_management_Volume_item = 2131168775;

	public static final int stockmanage_portfolio_management_Volume_item_suggestion;

	public static final int stockmanage_portfolio_management_Volume_item_suggestion_guidebook = 2131168778;

	public static final int stockmanage_portfolio_management_Volume_item_suggestion_short;

	/**
	 * Message16 and Message20 are declared here, after the rest of the series. They are still
	 * separate from Message161 and Message201.
	 */
	public static final int stockmanage_portfolio_management_AlertDialog_Message16;

	public static final int stockmanage_portfolio_management_AlertDialog_Message20;

	/**
	 * Volume is a blank final, while Volume_item and Volume_item_suggestion_guidebook have
	 * constant values.
	 */
	public static final int stockmanage_portfolio_management_Volume;

	public static final int stockmanage_portfolio_management_addCash_long;
}
