package com.quadetec.android.resources;

// String resource identifiers for backtesting, banking, branch, broker, certificate,
// commodity, company and similar screen texts.
public final class ResourceIds2 {
    public static final int backtesting_setting_incinvest;
    public static final int backtesting_setting_lockingain;
    public static final int backtesting_setting_notempty;
    public static final int backtesting_setting_perid;
    public static final int backtesting_setting_price;
    public static final int backtesting_setting_stoploss;
    /**
     * Ids use the usual 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry index.
     * Here 2131168382 is 0x7F070C7E, which is package 0x7F, type 0x07 and entry 0x0C7E. Every
     * literal in this class carries the same 0x7F07 prefix, so all of them are entries of one
     * resource type.
     */
    public static final int backtesting_setting_tax = 2131168382;
    /**
     * Fields are sorted by name, not by value. backtesting_stay (2131168364) is lower than
     * backtesting_setting_tax (2131168382) just above it, so neighbouring lines say nothing about
     * neighbouring ids.
     */
    public static final int backtesting_stay = 2131168364;
    public static final int backtesting_stay_no;
    public static final int backtesting_stay_yes;
    public static final int backtesting_stock = 2131168345;
    public static final int backtesting_tip_overSize;
    public static final int backtesting_trade_times = 2131168356;
    public static final int backtesting_trade_win = 2131168358;
    public static final int backtesting_win = 2131168349;
    public static final int backtotop;
    public static final int backup = 2131168067;
    public static final int backup_filename = 2131166044;
    public static final int backup_password = 2131166045;
    public static final int backup_password_error;
    public static final int backup_succeeded;
    /**
     * baiduTitle01 through baiduTitle15 run without gaps from 2131165680 to 2131165694, one id per
     * step. Computing baiduTitle01 + (n - 1) for n in 1..15 gives these fields only while the run
     * stays unbroken and in this order. With n = 16 the result is 2131165695, which none of these
     * fields holds.
     */
    public static final int baiduTitle01 = 2131165680;
    public static final int baiduTitle02 = 2131165681;
    public static final int baiduTitle03 = 2131165682;
    public static final int baiduTitle04 = 2131165683;
    public static final int baiduTitle05 = 2131165684;
    public static final int baiduTitle06 = 2131165685;
    public static final int baiduTitle07 = 2131165686;
    public static final int baiduTitle08 = 2131165687;
    public static final int baiduTitle09 = 2131165688;
    public static final int baiduTitle10 = 2131165689;
    public static final int baiduTitle11 = 2131165690;
    public static final int baiduTitle12 = 2131165691;
    public static final int baiduTitle13 = 2131165692;
    public static final int baiduTitle14 = 2131165693;
    public static final int baiduTitle15 = 2131165694;
    public static final int balance;
    public static final int balance_today = 2131166065;
    public static final int bank_account;
    public static final int bank_immediately_money;
    public static final int bargaing_chip;
    public static final int basic;
    public static final int benefit_p;
    public static final int big_font = 2131165658;
    public static final int billing_tip_login;
    public static final int billing_tip_message;
    public static final int billing_tip_ok;
    public static final int billing_tip_title;
    public static final int billion;
    public static final int bloomberg_news;
    public static final int board_of_directors_pass = 2131168219;
    public static final int bond_amt = 2131166127;
    public static final int bonds;
    public static final int bonds2;
    public static final int bonds_company = 2131166023;
    public static final int bothOutofRange;
    public static final int boughtIn;
    public static final int branchCompany;
    /**
     * branchCompany2 and branch_company differ only in spelling and style, and are separate
     * fields. Check the exact name before reusing one of them.
     */
    public static final int branchCompany2 = 2131166343;
    public static final int branch_acc;
    public static final int branch_acc_buy = 2131167594;
    public static final int branch_acc_day;
    public static final int branch_acc_one_day;
    public static final int branch_acc_sell = 2131167595;
    public static final int branch_add;
    public static final int branch_alert;
    public static final int branch_back = 2131166376;
    public static final int branch_change_group_name;
    public static final int branch_change_name = 2131167579;
    public static final int branch_choosen = 2131167580;
    public static final int branch_clear = 2131167582;
    public static final int branch_company;
    public static final int branch_custom;
    public static final int branch_data_during = 2131167593;
    public static final int branch_date = 2131166372;
    public static final int branch_dialog_text1;
    public static final int branch_dialog_text2;
    public static final int branch_limit;
    public static final int branch_new_name;
    /**
     * The three branch_para_type ids are 2131167588 to 2131167590, and their _text partners are
     * 2131167591 and 2131167592. Each _text id is not simply its type id plus one.
     * branch_para_type2 (…588) is paired with …591, not …589, which is branch_para_type2's own
     * neighbour branch_para_type2 + 1 = branch_para_type3.
     */
    public static final int branch_para_type1 = 2131167588;
    public static final int branch_para_type2 = 2131167589;
    public static final int branch_para_type2_text = 2131167591;
    public static final int branch_para_type3 = 2131167590;
    public static final int branch_para_type3_text = 2131167592;
    public static final int branch_rank;
    public static final int branch_setting;
    public static final int branch_sort = 2131166371;
    public static final int branch_timeout;
    public static final int branch_title_name = 2131167578;
    public static final int branch_today;
    public static final int branch_type;
    /**
     * branch_type01 through branch_type04 are consecutive, 2131166352 to 2131166355.
     */
    public static final int branch_type01 = 2131166352;
    public static final int branch_type02 = 2131166353;
    public static final int branch_type03 = 2131166354;
    public static final int branch_type04 = 2131166355;
    public static final int branch_warning1;
    public static final int branch_warning2;
    public static final int broker = 2131166309;
    /**
     * broker_0 and broker_1 are adjacent ids, 2131168232 and 2131168233. They are numbered from 0,
     * unlike the 01-based series elsewhere in this class.
     */
    public static final int broker_0 = 2131168232;
    public static final int broker_1 = 2131168233;
    public static final int broker_type = 2131168039;
    public static final int bs01;
    public static final int bs02;
    public static final int bs03;
    public static final int bs04;
    public static final int bs05;
    public static final int bs06;
    public static final int bs07;
    public static final int bs08;
    public static final int bs09;
    public static final int bs10;
    public static final int bs11;
    public static final int bs12;
    public static final int bs13;
    public static final int bs14;
    public static final int bs15;
    public static final int bs16;
    public static final int bs_us01;
    public static final int bs_us02;
    public static final int bs_us03;
    public static final int bs_us04;
    public static final int bs_us05;
    public static final int bs_us06;
    public static final int bs_us07;
    public static final int bs_us08;
    public static final int bs_us09;
    public static final int bs_us10;
    public static final int bs_us11;
    public static final int bs_us12;
    public static final int bs_us13;
    public static final int bs_us14;
    public static final int bs_us15;
    public static final int bs_us16;
    public static final int bs_us17;
    public static final int bs_us18;
    public static final int bs_us19;
    public static final int bs_us20;
    public static final int bs_us21;
    public static final int bs_us22;
    /**
     * bs_us23 is the only id given a literal in the bs_us series. The bs and bs_us groups are
     * numbered from 01 with two digits, so bs16 is the sixteenth, not bs_us16.
     */
    public static final int bs_us23 = 2131166426;
    public static final int bs_us24;
    public static final int bs_us25;
    public static final int bs_us26;
    public static final int bs_us27;
    public static final int bs_us28;
    public static final int bs_us29;
    public static final int bs_us30;
    public static final int bs_us31;
    public static final int bs_us32;
    public static final int bs_us33;
    public static final int btn_add_portfolio;
    /**
     * The save button (2131165949) has a lower id than the cancel button (2131165950). Ordering by
     * id therefore differs from ordering by name here.
     */
    public static final int btn_cancel_FutureDepositApply = 2131165950;
    public static final int btn_save_FutureDepositApply = 2131165949;
    public static final int bull_bear;
    public static final int business_income = 2131166327;
    public static final int busyNwait = 2131165672;
    public static final int buy;
    public static final int buyCall;
    public static final int buyOutofRange;
    public static final int buyPrice;
    public static final int buyPut;
    public static final int buyRate;
    public static final int buyTactics;
    public static final int buy_over;
    public static final int buy_price;
    public static final int buy_sell;
    public static final int buyin;
    public static final int buyorsell;
    public static final int buyorsells;
    public static final int buyprice;
    public static final int buysell;
    public static final int buysell_mean_price = 2131166318;
    public static final int buysell_vol = 2131166317;
    public static final int byd_expert_hint = 2131165495;
    public static final int byd_order_hint = 2131165494;
    public static final int ca_backup;
    public static final int ca_backup_ask;
    public static final int ca_behind_time;
    public static final int ca_date;
    public static final int ca_dollar = 2131167757;
    public static final int ca_download;
    public static final int ca_download_failed;
    public static final int ca_download_success;
    public static final int ca_downloaded;
    public static final int ca_downloading_wait;
    public static final int ca_extend;
    public static final int ca_extend_failed;
    public static final int ca_extend_success;
    public static final int ca_extending_wait;
    public static final int ca_info;
    public static final int ca_info_updating_wait;
    public static final int ca_mgt;
    public static final int ca_mgt_before_delete;
    public static final int ca_mgt_before_order;
    public static final int ca_mgt_before_reduce;
    public static final int ca_not_download;
    public static final int ca_pw_error;
    public static final int ca_restore;
    public static final int ca_serial;
    public static final int ca_status;
    public static final int ca_type;
    public static final int ca_update_failed;
    public static final int ca_update_info;
    public static final int ca_update_success;
    /**
     * The calendar ids are not in name order. calendar_title is 2131167882, calendar_date
     * 2131167884, calendar_stock 2131167885 and calendar_direction 2131167886.
     */
    public static final int calendar_date = 2131167884;
    public static final int calendar_direction = 2131167886;
    public static final int calendar_select_all = 2131167887;
    public static final int calendar_select_date = 2131167888;
    public static final int calendar_stock = 2131167885;
    public static final int calendar_title = 2131167882;
    public static final int call_margin;
    public static final int call_margin1 = 2131166120;
    public static final int camara = 2131168291;
    public static final int canBalance = 2131168010;
    public static final int cancal_btn;
    public static final int cancel1 = 2131168063;
    public static final int cancel_fix_date;
    public static final int cancel_power_date;
    public static final int cancel_pwd_chg = 2131166336;
    public static final int cancel_select;
    public static final int canceled_;
    public static final int candraw_margin;
    public static final int canreduce_vol;
    public static final int canuse_margin;
    public static final int cap_dec_rate;
    public static final int cap_inc_price;
    public static final int cap_inc_rate;
    public static final int cap_inc_stock_ratio;
    public static final int cap_refund;
    public static final int capital = 2131168211;
    public static final int cashIncreaseDate = 2131166272;
    public static final int cashPushDay;
    public static final int cash_FutureDepositApply;
    public static final int cash_able_FutureDepositApply;
    public static final int cash_able_hit_FutureDepositApply = 2131165948;
    public static final int cash_deposit;
    public static final int cash_dividend;
    public static final int cash_forward;
    public static final int cash_increase = 2131166323;
    public static final int cash_increase_billion;
    public static final int cash_increase_data = 2131166273;
    public static final int cash_increase_date;
    public static final int cash_push_day;
    public static final int certificate_management = 2131168060;
    public static final int certificate_password = 2131166043;
    public static final int certificate_password_error;
    /**
     * cf01 to cf25, cf_cn10/16/20 and cf_us01 to cf_us19 are three separate series. A cf_cn entry
     * shares only its number with the cf entry of that number, not its id.
     */
    public static final int cf01;
    public static final int cf02;
    public static final int cf03;
    public static final int cf04;
    public static final int cf05;
    public static final int cf06;
    public static final int cf07;
    public static final int cf08;
    public static final int cf09;
    public static final int cf10;
    public static final int cf11;
    public static final int cf12;
    public static final int cf13;
    public static final int cf14;
    public static final int cf15;
    public static final int cf16;
    public static final int cf17;
    public static final int cf18;
    public static final int cf19;
    public static final int cf20;
    public static final int cf21;
    public static final int cf22;
    public static final int cf23;
    public static final int cf24;
    public static final int cf25;
    public static final int cf_cn10;
    public static final int cf_cn16;
    public static final int cf_cn20;
    public static final int cf_us01;
    public static final int cf_us02;
    public static final int cf_us03;
    public static final int cf_us04;
    public static final int cf_us05;
    public static final int cf_us06;
    public static final int cf_us07;
    public static final int cf_us08;
    public static final int cf_us09;
    public static final int cf_us10;
    public static final int cf_us11;
    public static final int cf_us12;
    public static final int cf_us13;
    public static final int cf_us14;
    public static final int cf_us15;
    public static final int cf_us16;
    public static final int cf_us17;
    public static final int cf_us18;
    public static final int cf_us19;
    public static final int ch_dollar = 2131167759;
    public static final int chairman;
    public static final int changeName;
    public static final int changePageForInfoMsg;
    public static final int changePercent = 2131167832;
    public static final int change_acc;
    public static final int change_commodity = 2131166808;
    public static final int change_password_tip = 2131168159;
    public static final int change_selcet = 2131165770;
    public static final int change_stock = 2131165666;
    public static final int change_stock_ = 2131167371;
    public static final int chart;
    public static final int chart_overview = 2131167419;
    public static final int chart_type;
    public static final int china;
    public static final int china_baidu = 2131165669;
    public static final int choise_futrue;
    public static final int choise_option;
    public static final int choise_stock_first;
    public static final int choose_branch = 2131166358;
    public static final int choose_broker = 2131166359;
    public static final int choose_multi_branch = 2131167577;
    public static final int choose_stock = 2131165769;
    public static final int choose_strategy;
    public static final int class_FutureDepositquery = 2131165952;
    public static final int clear;
    public static final int clearAllItems = 2131167041;
    public static final int clearData_msg1;
    public static final int clearData_msg2;
    public static final int clear_data;
    public static final int clear_data_finish = 2131167795;
    public static final int clear_data_fundamental;
    public static final int clear_data_fundamental_finish = 2131167803;
    public static final int clear_data_msg;
    public static final int clear_data_news;
    public static final int clear_data_news1;
    public static final int clear_data_news_finish;
    public static final int clear_data_preload;
    public static final int clear_data_preload_finish;
    public static final int clear_data_realtime;
    public static final int clear_data_realtime_finish;
    public static final int clear_data_ta;
    public static final int clear_data_ta_finish = 2131167801;
    public static final int clear_repaint = 2131166771;
    /**
     * client_version and its five variants take the consecutive ids 2131165478 to 2131165483, but
     * not in the order listed. client_version_easytrade is 2131165483 and client_version_yuanta is
     * 2131165482, so sorting by name and by id give different sequences.
     */
    public static final int client_version = 2131165478;
    public static final int client_version_easytrade = 2131165483;
    public static final int client_version_moneytone = 2131165479;
    public static final int client_version_yuanta = 2131165482;
    public static final int client_version_zhang = 2131165481;
    public static final int client_version_zhao = 2131165480;
    public static final int close;
    public static final int closePrice;
    public static final int close_btn;
    public static final int close_call;
    public static final int close_duedate_tip = 2131168161;
    public static final int close_finace_contrast = 2131166312;
    public static final int close_mark;
    public static final int close_put;
    public static final int cloud_profolio_setting;
    public static final int cmp_commodity = 2131165446;
    public static final int cn_commodity_selector;
    public static final int cn_dollar = 2131167753;
    public static final int coin_type_FutureDepositApply;
    /**
     * The com_facebook_ names follow the string names used by the Facebook Android SDK. Their ids,
     * 2131165217 to 2131165241, are among the lowest in this class. These resources must be
     * present in the built package under exactly these names, or the numbers here will not match.
     */
    public static final int com_facebook_choose_friends = 2131165232;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131165217;
    public static final int com_facebook_internet_permission_error_message = 2131165236;
    public static final int com_facebook_internet_permission_error_title = 2131165235;
    public static final int com_facebook_loading = 2131165234;
    public static final int com_facebook_loginview_cancel_action = 2131165223;
    public static final int com_facebook_loginview_log_in_button = 2131165219;
    public static final int com_facebook_loginview_log_out_action = 2131165222;
    public static final int com_facebook_loginview_log_out_button = 2131165218;
    public static final int com_facebook_loginview_logged_in_as = 2131165220;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165221;
    public static final int com_facebook_logo_content_description = 2131165224;
    public static final int com_facebook_nearby = 2131165233;
    public static final int com_facebook_picker_done_button_text = 2131165231;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131165229;
    public static final int com_facebook_placepicker_subtitle_format = 2131165228;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131165230;
    public static final int com_facebook_requesterror_password_changed = 2131165239;
    public static final int com_facebook_requesterror_permissions = 2131165241;
    public static final int com_facebook_requesterror_reconnect = 2131165240;
    public static final int com_facebook_requesterror_relogin = 2131165238;
    public static final int com_facebook_requesterror_web_login = 2131165237;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131165225;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131165226;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131165227;
    public static final int combine;
    public static final int commission_all;
    public static final int commodity;
    public static final int commodity_err;
    public static final int commodity_selected;
    public static final int commodity_selector;
    public static final int commodity_selector_q98 = 2131168127;
    public static final int commodity_single_selected;
    public static final int commodityselector_search = 2131168130;
    public static final int commodityselector_sector = 2131168142;
    public static final int commodityselector_select = 2131168131;
    public static final int common;
    /**
     * The common_google_play_services_ and common_signin_ names follow the Google Play services
     * client library. They occupy 2131165191 to 2131165215, the lowest ids here, and carry the
     * same name-matching rule as the Facebook entries.
     */
    public static final int common_google_play_services_enable_button = 2131165202;
    public static final int common_google_play_services_enable_text = 2131165201;
    public static final int common_google_play_services_enable_title = 2131165200;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165195;
    public static final int common_google_play_services_install_button = 2131165199;
    public static final int common_google_play_services_install_text_phone = 2131165197;
    public static final int common_google_play_services_install_text_tablet = 2131165198;
    public static final int common_google_play_services_install_title = 2131165196;
    public static final int common_google_play_services_invalid_account_text = 2131165208;
    public static final int common_google_play_services_invalid_account_title = 2131165207;
    public static final int common_google_play_services_needs_enabling_title = 2131165194;
    public static final int common_google_play_services_network_error_text = 2131165206;
    public static final int common_google_play_services_network_error_title = 2131165205;
    public static final int common_google_play_services_notification_needs_installation_title = 2131165192;
    public static final int common_google_play_services_notification_needs_update_title = 2131165193;
    public static final int common_google_play_services_notification_ticker = 2131165191;
    public static final int common_google_play_services_unknown_issue = 2131165209;
    public static final int common_google_play_services_unsupported_date_text = 2131165212;
    public static final int common_google_play_services_unsupported_text = 2131165211;
    public static final int common_google_play_services_unsupported_title = 2131165210;
    public static final int common_google_play_services_update_button = 2131165213;
    public static final int common_google_play_services_update_text = 2131165204;
    public static final int common_google_play_services_update_title = 2131165203;
    public static final int common_signin_button_text = 2131165214;
    public static final int common_signin_button_text_long = 2131165215;
    public static final int company;
    public static final int companyCopyRight;
    /**
     * The three companyCopyRight variants are not in name order by id. moneytone is 2131165738,
     * yuanta 2131165739 and easytrade 2131165740. The same mismatch holds for company_moneytone,
     * company_yuanta and company_easytrade at 2131165734 to 2131165736.
     */
    public static final int companyCopyRight_easytrade = 2131165740;
    public static final int companyCopyRight_moneytone = 2131165738;
    public static final int companyCopyRight_yuanta = 2131165739;
    public static final int companyName = 2131167382;
    public static final int company_easytrade = 2131165736;
    public static final int company_fax;
    public static final int company_income = 2131167397;
    public static final int company_introduce;
    public static final int company_moneytone = 2131165734;
    public static final int company_name;
    public static final int company_phone;
    public static final int company_yuanta = 2131165735;
    public static final int compare_item;
    public static final int condition_title = 2131167424;
    public static final int confirm;
    public static final int connect_not_yet = 2131165472;
    public static final int connect_setting;
    /**
     * The connection_ ids are spread from 2131167811 to 2131167827 with gaps between them, and
     * their name order is not their id order. Look each one up by name, not by an offset from
     * another.
     */
    public static final int connection_GPRS = 2131167822;
    public static final int connection_acc = 2131167814;
    public static final int connection_apn = 2131167820;
    public static final int connection_change_pwd;
    public static final int connection_conn = 2131167824;
    public static final int connection_quadetec = 2131167827;
    public static final int connection_new_pwd = 2131167812;
    public static final int connection_old_pwd = 2131167811;
    public static final int connection_password_hint;
    public static final int connection_pwd = 2131167815;
    public static final int connection_recheck_pwd = 2131167813;
    public static final int connection_server = 2131167821;
    public static final int connection_service_email;
    public static final int connection_service_phone;
    public static final int connection_status = 2131167819;
    public static final int connection_transport_status = 2131167823;
    public static final int connection_ver = 2131167816;
    public static final int consult_no_authority;
    public static final int consult_oom_message;
    public static final int consult_overDueTitle;
    public static final int consult_page;
    public static final int continue_contract;
    public static final int corporation_name;
    public static final int countOfData;
    public static final int countOfDataBut;
    public static final int count_volume = 2131165917;
    public static final int country;
    public static final int coverIncome;
    public static final int cover_income;
    public static final int cover_income_future_today = 2131166077;
    public static final int cover_value = 2131166125;
    public static final int covered_im;
    public static final int covered_oim;
    public static final int covered_order_im = 2131166129;
    public static final int currency_type;
    public static final int currency_type_deposit;
    public static final int current_ratio;
    public static final int customtipdialog_title = 2131165493;
    public static final int cutline;
    public static final int daily_chart;
    public static final int daily_edit = 2131166799;
    public static final int data_err;
    public static final int data_error;
    public static final int data_init;
    public static final int data_not_complete;
    public static final int datadownload_wait;
    public static final int date = 2131168154;
    public static final int date_FutureDepositquery = 2131165953;
    public static final int date_scale = 2131166777;
    public static final int day_certified;
    public static final int day_main;
    public static final int day_oreign_capital;
    public static final int day_self;
    public static final int day_trade = 2131166315;
    public static final int day_trade_ratio;
    public static final int dayline = 2131167373;
    public static final int daytrade_risk;
    public static final int deadline_title;
    public static final int deal_buy;
    public static final int deal_date = 2131166198;
    public static final int deal_price;
    public static final int deal_sell;
    public static final int dealed_;
    public static final int dealers_buy;
    public static final int dealers_sell;
    public static final int dealt;
    public static final int debt2asset;
    /**
     * decisionlogic is 2131169084. decisionlogic_text1 to text4 follow at 2131169089 to
     * 2131169092, leaving a gap of four after decisionlogic.
     */
    public static final int decisionlogic = 2131169084;
    /**
     * decisionlogic2 headers and texts form one unbroken run from 2131169098 to 2131169111. The
     * headers come first, in the order header1, header1_1, header2, header2_1, header3, then text1
     * to text9. So decisionlogic2_text1 is header1 + 5. An offset from one entry reaches the right
     * field only while that order stays the same.
     */
    public static final int decisionlogic2_header1 = 2131169098;
    public static final int decisionlogic2_header1_1 = 2131169099;
    public static final int decisionlogic2_header2 = 2131169100;
    public static final int decisionlogic2_header2_1 = 2131169101;
    public static final int decisionlogic2_header3 = 2131169102;
    public static final int decisionlogic2_text1 = 2131169103;
    public static final int decisionlogic2_text2 = 2131169104;
    public static final int decisionlogic2_text3 = 2131169105;
    public static final int decisionlogic2_text4 = 2131169106;
    public static final int decisionlogic2_text5 = 2131169107;
    public static final int decisionlogic2_text6 = 2131169108;
    public static final int decisionlogic2_text7 = 2131169109;
    public static final int decisionlogic2_text8 = 2131169110;
    public static final int decisionlogic2_text9 = 2131169111;
    /**
     * decisionlogic_text1 to decisionlogic_text4 are consecutive, with text1 at 2131169089 and
     * text4 at 2131169092.
     */
    public static final int decisionlogic_text1 = 2131169089;
    public static final int decisionlogic_text2 = 2131169090;
    public static final int decisionlogic_text3 = 2131169091;
    public static final int decisionlogic_text4 = 2131169092;
}
