package com.quadetec.android.resources;

/**
 * Holds int handles for UI text. Some fields are literal numbers and others point at R.string
 * entries. Callers pass them wherever a string resource id is expected, so the literal ones must
 * match the ids the build assigns to the matching resources.
 */
public final class ResourceIds2 {

/**
 * Literal values are compile-time constants, so Java copies them into every class that reads them.
 * Changing one here only takes effect once those callers are recompiled too.
 */
public static final int fa_cn_1_2_4 = 2131166647;
public static final int fa_cn_1_2_5 = 2131166648;
public static final int fa_cn_1_2_6 = 2131166649;
public static final int fa_cn_1_3_1 = 2131166650;
public static final int fa_cn_1_3_2 = 2131166651;
public static final int fa_cn_1_3_3 = 2131166652;
public static final int fa_cn_1_3_4 = 2131166653;
public static final int fa_cn_1_3_5 = 2131166654;
public static final int fa_cn_1_3_6 = 2131166655;
public static final int fa_cn_1_3_7 = 2131166656;
public static final int fa_cn_1_3_8 = 2131166657;

/**
 * fa_cn_1_4_1 is the only 1_4 entry with its own literal. The rest of the 1_4 series borrows the
 * 1_3 strings.
 */
public static final int fa_cn_1_4_1 = 2131166658;

/**
 * The 1_4 series is shifted by one against the strings it names: 1_4_2 uses 1_3_1, and so on up to
 * 1_4_9 using 1_3_8. Renumbering either series means re-pairing every line below.
 */
public static final int fa_cn_1_4_2 = R.string.fa_cn_1_3_1;
public static final int fa_cn_1_4_3 = R.string.fa_cn_1_3_2;
public static final int fa_cn_1_4_4 = R.string.fa_cn_1_3_3;
public static final int fa_cn_1_4_5 = R.string.fa_cn_1_3_4;
public static final int fa_cn_1_4_6 = R.string.fa_cn_1_3_5;
public static final int fa_cn_1_4_7 = R.string.fa_cn_1_3_6;
public static final int fa_cn_1_4_8 = R.string.fa_cn_1_3_7;
public static final int fa_cn_1_4_9 = R.string.fa_cn_1_3_8;

/**
 * From here on, a field name often differs from the R.string name it points to. Search by the
 * right-hand side when tracing which text is shown.
 */
public static final int facebook_session_timeout = R.string.session_timeout;
public static final int failedQuery = R.string.bidask_filure_query;
public static final int fb = R.string.fb;
/**
 * A literal among R.string references. If the resource it belongs to is renamed or regenerated,
 * this value does not follow.
 */
public static final int fb_login = 2131168531;

public static final int field = 2131167386;
public static final int file_not_found = R.string.settings_server_updateFailure_file_not_found;
public static final int finace = 2131166310;
/**
 * The financial_* group mixes aliases to shared strings with literal ids. Several fields point at
 * the same resource, so the texts cannot be told apart by value.
 */
public static final int financial_PSL_tax		= R.string.transaction_tax;
public static final int financial_ability		= R.string.financial_local_index;
public static final int financial_ability1	= R.string.financial_ability_index_1;
public static final int financial_ability2	= R.string.financial_ability_index_2;
public static final int financial_ability3	= R.string.financial_ability_index_3;
public static final int financial_ability4	= R.string.financial_ability_index_4;
/**
 * financial_buy_item1 to financial_buy_item7 are consecutive literals, 2131168436 to 2131168442.
 * Code that walks them by adding an offset depends on this run staying unbroken.
 */
public static final int financial_buy_item1			= 2131168436;
public static final int financial_buy_item2			= 2131168437;
public static final int financial_buy_item3			= 2131168438;
public static final int financial_buy_item4			= 2131168439;
public static final int financial_buy_item5			= 2131168440;
public static final int financial_buy_item6			= 2131168441;
public static final int financial_buy_item7			= 2131168442;
public static final int financial_deal_cash			= R.string.total_deal_money;

/**
 * 2131168432 to 2131168435 are spread across several names (maintain_rate, dollay_hkd, dollay_twd,
 * stock_twd), not kept in one block.
 */
public static final int financial_dollay_hkd		= 2131168433;
public static final int financial_dollay_twd		= 2131168434;
public static final int financial_maintain_rate			= 2131168432;
public static final int financial_management 		= 2131168416;
public static final int financial_management1 		= R.string.financial_management_initial_value;
public static final int financial_management2 		= R.string.financial_management_order01;
public static final int financial_management3		= R.string.financial_management_order02;
public static final int financial_management4 		= R.string.my_inventory;
public static final int financial_management5		= R.string.fluctuated_money;
/**
 * financial_management6 and financial_stock_nowvalue below both resolve to
 * R.string.financial_management_stock_now_value. Changing that resource changes both.
 */
public static final int financial_management6 		= R.string.financial_management_stock_now_value;
public static final int financial_management7 		= R.string.financial_management_cash_balance;
public static final int financial_management8 		= R.string.account_allof_value;
public static final int financial_management9 		= R.string.availible_money_draw;
public static final int financial_order_date		= R.string.settle_date;
public static final int financial_pay_cash			= R.string.total_settle_money;
public static final int financial_stock_nowvalue	= R.string.financial_management_stock_now_value;
public static final int financial_stock_twd			= 2131168435;
public static final int financial_tax			= R.string.transaction_fee;
/**
 * Category fields keep the same index as their resource name, 0 to 9, so the index can be used
 * directly.
 */
public static final int financial_transaction_category_0		= R.string.financial_transaction_category_0;
public static final int financial_transaction_category_1		= R.string.financial_transaction_category_1;
public static final int financial_transaction_category_2		= R.string.financial_transaction_category_2;
public static final int financial_transaction_category_3		= R.string.financial_transaction_category_3;
public static final int financial_transaction_category_4		= R.string.financial_transaction_category_4;
public static final int financial_transaction_category_5		= R.string.financial_transaction_category_5;
public static final int financial_transaction_category_6		= R.string.financial_transaction_category_6;
public static final int financial_transaction_category_7		= R.string.financial_transaction_category_7;
public static final int financial_transaction_category_8		= R.string.financial_transaction_category_8;
public static final int financial_transaction_category_9		= R.string.financial_transaction_category_9;
public static final int financing			= R.string.financing;
public static final int financing_buy			= R.string.order_buy;
public static final int financing_securities_buy	= R.string.securities_buy;
public static final int financing_securities_sell	= R.string.securities_sell;
public static final int financing_sell			= R.string.order_sell;
public static final int findOut				= R.string.findOut;
public static final int fitteenminutely_chart = R.string.fitteenminutely_chart;

/**
 * A literal. The chart fields around it use R.string instead.
 */
public static final int fiveDay = 2131166349;
public static final int fiveminutely_chart	=  R.string.fiveminutely_chart;
public static final int floatProfitLoss		= R.string.floatProfitLoss;
public static final int float_margin			= R.string.fluctuating_margin_ratio;
public static final int float_premium		= R.string.float_premium;
public static final int fok					= R.string.fok;
public static final int quadetec_News		= R.string.quadetec_News;
public static final int quadetec_decisionsystem	= R.string.quadetec_decisionsystem;
public static final int quadetec_fonestockanalysis	= R.string.quadetec_fonestockanalysis;
public static final int foreign_capital_buy		= R.string.foreign_buy;
public static final int foreign_capital_sell	= R.string.foreign_sell;
public static final int foreign_day			= R.string.foreign_day;
public static final int foreign_exange			= R.string.foreign_exange;
public static final int foreign_high		= R.string.foreign_high;
public static final int foreign_info				= 2131167745;
public static final int foreign_investor_holding= R.string.foreign_invest_hold;

public static final int foreign_low	   		= R.string.foreign_low;
public static final int foreign_month			= R.string.foreign_month;
public static final int foreign_name			= R.string.foreign_name;
public static final int foreign_price				= R.string.foreign_price;
public static final int foreign_rise_down	= 2131167773;
public static final int foreign_rise_down_rate	= 2131167774;
public static final int foreign_six_month	= R.string.foreign_setMonth;

public static final int foreign_three_month	= R.string.foreign_threeMonth;
public static final int foreign_volume		= 2131167775;
public static final int foreign_week			= R.string.foreign_week;
public static final int foreign_year_high		= R.string.foreign_year_high;
public static final int foreign_year_low		= R.string.foreign_year_low;
public static final int forex					= 2131167746;
public static final int forgotPassword		=  R.string.forgotPassword;
public static final int found_date		=  R.string.found_date;

public static final int fromPortfolioAdd		=  2131168562;
public static final int func_auth_deny			= 2131165485;
public static final int func_auth_deny_1		= R.string.function_auth_deny;
public static final int func_auth_deny_yuanta	= 2131165487;
public static final int fund_day_trade					= R.string.fund_day_trade;
public static final int fundamental				= 2131166308;
/**
 * futreu_name and future_select both resolve to R.string.futures_title_title, so they are equal
 * values.
 */
public static final int futreu_name				= R.string.futures_title_title;
public static final int future2					=  R.string.future2;
public static final int futureThreelong			=  R.string.futureThreelong;
public static final int futureThreeshort		=  R.string.futureThreeshort;
public static final int futureThreevalue		=  R.string.futureThreevalue;
public static final int future_account_number	= 2131168043;
public static final int future_analysis	= 2131167874;
public static final int future_buy	= 2131167858;
/**
 * 2131165774 lies far outside the 21311678xx range that the other future_* literals use. Sorting
 * or range checks over that block will not include it.
 */
public static final int future_change		   =	2131165774;
public static final int future_change_rate	= 2131167863;
public static final int future_changepoint	= 2131167870;
public static final int future_close			= 2131167860;
public static final int future_company		= 2131166024;
public static final int future_deal_volume	= 2131167867;
public static final int future_height	= 2131167868;
public static final int future_heightPrice	= 2131167865;
public static final int future_low	= 2131167869;
public static final int future_lowPrice	= 2131167866;
public static final int future_month				= R.string.future_month;
/**
 * future_name through future_analysis are literals from 2131167855 to 2131167881. Gaps such as
 * 2131167872 and 2131167875 are not used by any field here.
 */
public static final int future_name	= 2131167856;
public static final int future_price= 2131167861;
public static final int future_price_diff			= R.string.futures_total_message_12;
public static final int future_quote_price	= 2131167873;
public static final int future_rise= 2131167862;
public static final int future_select		= R.string.futures_title_title;
public static final int future_sell= 2131167859;
public static final int future_set		= 2131167855;
public static final int future_singlevolume	= 2131167871;
public static final int future_status		= R.string.status;
public static final int future_subject		= R.string.subject;
public static final int future_text_title		= 2131167355;
public static final int future_theory_price		= 2131167877;
public static final int future_diff		= 2131167878;
public static final int future_devaition   = 2131167879;
public static final int future_hor_diff    = 2131167880;
public static final int future_theory_hor_diff    = 2131167881;
public static final int future_title		= 2131167354;
public static final int future_value		= 2131167876;
public static final int future_volume		= 2131167864;
/**
 * The future_menue_index, future_index, future_exchange and future_moindex literals are near, but
 * not next to, futures_trade..futures_open_interest (2131167407 to 2131167411).
 */
public static final int future_menue_index	= 2131167351;
public static final int future_index	= 2131167412;
public static final int future_exchange	= 2131167413;
public static final int future_moindex	= 2131167414;


/**
 * futures_trade 2131167407, more 2131167408, less 2131167409, total 2131167410 and open_interest
 * 2131167411 are consecutive. The order of the lines differs from the order of the values.
 */
public static final int futures_less	= 2131167409;
public static final int futures_more	= 2131167408;
public static final int futures_open_interest	= 2131167411;
public static final int futures_total	= 2131167410;
public static final int futures_trade	= 2131167407;

public static final int fwd_eps					= R.string.forecast_eps;
public static final int g_chart_gain			= R.string.g_chart_gain;
public static final int gain					= R.string.gain;
public static final int get						= 2131166314;
public static final int getCloseMark_jihsun	= 2131168025;
public static final int get_account2			= R.string.get_account2;
public static final int get_portfolio_cloud	= R.string.get_portfolio_cloud;
public static final int get_portfolio_sd	= R.string.get_portfolio_sd;
public static final int get_stock				= 2131166325;
public static final int gm						= R.string.gm;
public static final int google_news				= R.string.google_news;
public static final int grantal					= R.string.grantal;
public static final int groupTitle_commodityNews	= 2131165654;
public static final int groupTitle_setting		= R.string.menu_Setting;
public static final int group_added				= R.string.group_added;
/**
 * growPushDay and grow_push_day below both point to R.string.growPushDay.
 */
public static final int growPushDay				= R.string.growPushDay;
/**
 * grow_ability is the header, and grow_ability1 to grow_ability5 map to financial_growth_index_1
 * to financial_growth_index_5 in the same order.
 */
public static final int grow_ability				= R.string.financial_growth_index;
public static final int grow_ability1			= R.string.financial_growth_index_1;
public static final int grow_ability2			= R.string.financial_growth_index_2;
public static final int grow_ability3			= R.string.financial_growth_index_3;
public static final int grow_ability4			= R.string.financial_growth_index_4;
public static final int grow_ability5			= R.string.financial_growth_index_5;
public static final int grow_push_day			= R.string.growPushDay;
public static final int growing_rate				= 2131167233;
public static final int guide_do_not_show_again	= 2131168615;
/**
 * The guide_page* entries mix literals and R.string references inside one page. Pages 10, 11, 13
 * and part of 9 use literals, so they do not follow a rename of the guide strings.
 */
public static final int guide_page10_text1			= 2131168647;
public static final int guide_page10_text1_detail	= R.string.guide_page10_text1_detail;
public static final int guide_page10_text2			= 2131168649;
public static final int guide_page10_text2_detail	= R.string.guide_page10_text2_detail;
public static final int guide_page11_text1			= 2131168651;
public static final int guide_page11_text2			= 2131168652;
public static final int guide_page11_text3			= 2131168653;
public static final int guide_page12_text1			= R.string.guide_page12_text1;
public static final int guide_page12_text2			= R.string.guide_page12_text2;
public static final int guide_page12_text3			= R.string.guide_page12_text3;
public static final int guide_page12_text4			= R.string.guide_page12_text4;
public static final int guide_page13_text1			= 2131168658;
public static final int guide_page13_text2			= 2131168659;
public static final int guide_page13_text3			= 2131168660;
/**
 * Pages 1 to 8 are sorted as text, so page1 and page10 to page13 appear before page2 here.
 */
public static final int guide_page1_text1				= R.string.guide_page1_text1;
public static final int guide_page1_text2				= R.string.guide_page1_text2;
public static final int guide_page2_text1				= R.string.guide_page2_text1;
public static final int guide_page2_text2				= R.string.guide_page2_text2;
public static final int guide_page2_text3				= R.string.guide_page2_text3;
public static final int guide_page2_text4				= R.string.guide_page2_text4;
public static final int guide_page3_text1				= 2131168622;
public static final int guide_page3_text2				= R.string.guide_page3_text2;
public static final int guide_page3_text3				= R.string.guide_page3_text3;
public static final int guide_page3_text4				= R.string.guide_page3_text4;
public static final int guide_page3_text5				= R.string.guide_page3_text5;
public static final int guide_page4_text1				= R.string.guide_page4_text1;
public static final int guide_page4_text2				= R.string.guide_page4_text2;
public static final int guide_page5_text1				= R.string.guide_page5_text1;
public static final int guide_page5_text2				= R.string.guide_page5_text2;
public static final int guide_page6_text1				= R.string.guide_page6_text1;
public static final int guide_page6_text2				= R.string.guide_page6_text2;
public static final int guide_page6_text3				= R.string.guide_page6_text3;
public static final int guide_page6_text4				= R.string.guide_page6_text4;
public static final int guide_page7_text1				= R.string.guide_page7_text1;
public static final int guide_page7_text1_detail		= R.string.guide_page7_text1_detail;
public static final int guide_page8_text1				= R.string.guide_page8_text1;
public static final int guide_page8_text1_detail		= R.string.guide_page8_text1_detail;
public static final int guide_page8_text2				= R.string.guide_page8_text2;
public static final int guide_page8_text2_detail		= R.string.guide_page8_text2_detail;
public static final int guide_page8_text3				= R.string.guide_page8_text3;
public static final int guide_page9_text1			= 2131168642;
public static final int guide_page9_text2			= 2131168643;
public static final int guide_page9_text2_detail	= R.string.guide_page9_text2_detail;
public static final int guide_page9_text3			= 2131168645;
public static final int guide_page9_text3_detail	= R.string.guide_page9_text3_detail;
public static final int guide_setting		= R.string.guide_setting;

public static final int guide_switch						= 2131168315;
/**
 * The names here differ from the resources they use, for example hand uses stock_hand and handling
 * uses handling_charge_m.
 */
public static final int hand								= R.string.stock_hand;
public static final int handling							= R.string.handling_charge_m;
public static final int head_company						= R.string.head_company;
public static final int hello								= 2131165242;
public static final int helper_number					= 2131168176;
public static final int high								= R.string.high;
public static final int hint_enter_password							= 2131167829;
public static final int historyNews							= 2131165678;
public static final int hk_commodity_selector				= R.string.hk_commodity_selector;
public static final int hk_delay							= R.string.hk_delay;
public static final int hk_dollar							= 2131167754;
public static final int hoem_data							= R.string.hoem_data;
public static final int hoem_login						= R.string.hoem_login;
public static final int hold								= 2131167403;
public static final int hongkong							= R.string.hongkong;
public static final int host_securities_dealers							= 2131168215;
/**
 * htmlA to htmlD point at single-letter resources a, b, c and d.
 */
public static final int htmlA								= R.string.a;
public static final int htmlB									= R.string.b;
public static final int htmlC									= R.string.c;
public static final int htmlD									=R.string.d;

public static final int icon_action							= R.string.icon_action;
public static final int id_err								= R.string.error_2_err_data_2;
public static final int identity							= 2131168040;
public static final int imcoming_message_ticker_text		= 2131165281;
public static final int immediate							= R.string.immediate;
public static final int immediately_purchase				= R.string.immediately_purchase;
/**
 * The imp_* names match their resource names one to one. Adding a pattern needs both a string
 * resource and a line here.
 */
public static final int imp_Bear_3Calves					= R.string.imp_Bear_3Calves;
public static final int imp_Bear_Brewing					= R.string.imp_Bear_Brewing;
public static final int imp_Bear_Hug						= R.string.imp_Bear_Hug;
public static final int imp_Bear_Invade					= R.string.imp_Bear_Invade;
public static final int imp_Bear_Island				= R.string.imp_Bear_Island;
public static final int imp_Bear_Teeth					= R.string.imp_Bear_Teeth;
public static final int imp_Big_Bear						= R.string.imp_Big_Bear;
public static final int imp_Break_Through				= R.string.imp_Break_Through;
public static final int imp_Bull_3Cubs					= R.string.imp_Bull_3Cubs;
public static final int imp_Bull_Brewing				= R.string.imp_Bull_Brewing;
public static final int imp_Bull_Escape						= R.string.imp_Bull_Escape;
public static final int imp_Bull_Hug						= R.string.imp_Bull_Hug;
public static final int imp_Bull_Island				= R.string.imp_Bull_Island;
public static final int imp_Calf_Stand_Up					= R.string.imp_Calf_Stand_Up;
public static final int imp_Cub_Stand_Up					= R.string.imp_Cub_Stand_Up;
public static final int imp_Evening_Star					= R.string.imp_Evening_Star;
public static final int imp_Long_Horns					= R.string.imp_Long_Horns;
public static final int imp_Long_Shadow_Bottom				= R.string.imp_Long_Shadow_Bottom;
public static final int imp_Long_Spike_Top					= R.string.imp_Long_Spike_Top;
public static final int imp_Morning_Star						= R.string.imp_Morning_Star;
public static final int imp_Three_Bears					= R.string.imp_Three_Bears;
public static final int imp_Three_Bulls					= R.string.imp_Three_Bulls;
public static final int imp_Tumble_Down						= R.string.imp_Tumble_Down;
public static final int imp_big_bull						= R.string.imp_big_bull;
public static final int important_message		= R.string.important_message;
public static final int inOutAMT								= R.string.inOutAMT;
public static final int inOutAMT_jihsun					= 2131168029;
public static final int inReservation						= R.string.inReservation;
public static final int in_out_amt							= R.string.in_out_amt;
public static final int income								= 2131167383;
/**
 * income01 to income16 use zero-padded names that match the resource names. income_us01 to
 * income_us20 below follow the same rule.
 */
public static final int income01							= R.string.income01;
public static final int income02							= R.string.income02;
public static final int income03								= R.string.income03;
public static final int income04								=R.string.income04;
public static final int income05								= R.string.income05;
public static final int income06								= R.string.income06;
public static final int income07								= R.string.income07;
public static final int income08								= R.string.income08;
public static final int income09								= R.string.income09;
public static final int income10								=R.string.income10;
public static final int income11								= R.string.income11;
public static final int income12								= R.string.income12;
public static final int income13								=R.string.income13;
public static final int income14								= R.string.income14;
public static final int income15								= R.string.income15;
public static final int income16								= R.string.income16;
public static final int income_									=R.string.income_;
public static final int income_annual							= 2131166456;
public static final int income_choose_date						= R.string.income_choose_date;
public static final int income_choose_type						= R.string.income_choose_type;
public static final int income_compare							= 2131166439;
public static final int income_date								= R.string.income_date;
public static final int income_date_acc							=R.string.income_date_acc;
public static final int income_date_acc_us						= 2131166453;
public static final int income_date_single						= R.string.income_date_single;
public static final int income_date_single_us					= R.string.income_date_single_us;
public static final int income_date_us							= R.string.income_date_us;
public static final int income_quarter							= 2131166457;
public static final int income_return							= 2131166455;
public static final int income_single							= R.string.income_single;
public static final int income_type1							= R.string.income_type1;
public static final int income_type1_combine					= R.string.income_type1_combine;
public static final int income_type2							= R.string.income_type2;
public static final int income_type2_combine					= R.string.income_type2_combine;
public static final int income_type3							= R.string.income_type3;
public static final int income_type3_combine					= R.string.income_type3_combine;
public static final int income_type4							= R.string.income_type4;
public static final int income_type4US							= R.string.income_type4US;
public static final int income_type4_combine					= R.string.income_type4_combine;
public static final int income_us01							= R.string.income_us01;
public static final int income_us02								=R.string.income_us02;
public static final int income_us03								= R.string.income_us03;
public static final int income_us04								= R.string.income_us04;
public static final int income_us05								= R.string.income_us05;
public static final int income_us06								=R.string.income_us06;
public static final int income_us07								= R.string.income_us07;
public static final int income_us08								=R.string.income_us08;
public static final int income_us09								= R.string.income_us09;
public static final int income_us10								=R.string.income_us10;
public static final int income_us11								= R.string.income_us11;
public static final int income_us12								= R.string.income_us12;
public static final int income_us13								= R.string.income_us13;
public static final int income_us14								= R.string.income_us14;
public static final int income_us15								=R.string.income_us15;
public static final int income_us16								= R.string.income_us16;
public static final int income_us17								= R.string.income_us17;
public static final int income_us18							= R.string.income_us18;
public static final int income_us19							= R.string.income_us19;
public static final int income_us20								= R.string.income_us20;
public static final int increase_im								= R.string.increase_im;
public static final int indcator_analyze								= R.string.indcator_analyze;
public static final int indcator_analyze_save					=R.string.indcator_analyze_save;
public static final int index										=R.string.index;
public static final int index_type								= R.string.index_type;
public static final int indicator								= 2131166788;
public static final int indicator_settings						= 2131166775;
public static final int industry									= 2131166299;
public static final int industry_category						=2131168212;

public static final int industry_link   =  2131167748;
public static final int info										=2131166745;
/**
 * info, info_buy and info_sell are consecutive literals from 2131166745 to 2131166747.
 */
public static final int info_buy		=  2131166746;
public static final int info_sell		= 2131166747;
/**
 * The info_* option fields alias shared resources. info_high points to R.string.high, the same as
 * high above, and info_close uses f_close.
 */
public static final int info_call		= R.string.call;
public static final int info_close		=R.string.f_close;
public static final int info_high		=  R.string.high;
public static final int info_low		= R.string.low;
public static final int info_now_price	=  R.string.now_price;
public static final int info_open		=R.string.open;

public static final int info_put		=  R.string.put;
public static final int info_ref		=  R.string.reference;
public static final int info_settlement	= R.string.settlement;
public static final int info_strike	=  R.string.strike;
public static final int info_toi		= R.string.toi;
public static final int info_vol		=R.string.vol;
public static final int info_yoi		= R.string.yoi;

public static final int infor										=R.string.infor;
public static final int initMargin								=R.string.initMargin;
public static final int initMargin_jihsun						=2131168031;
public static final int initial_margin							=R.string.initial_margin;
public static final int inline_preferences						= R.string.inline_preferences;
public static final int inoutmoney								=R.string.inoutmoney;
public static final int input_again								=R.string.input_again;
public static final int input_newlist_name						= R.string.input_newlist_name;
public static final int input_reduce_stockvol					= 2131165290;
public static final int input_reduce_vol							=2131165289;
public static final int insert_ID								=R.string.insert_ID;
public static final int insert_code_or_name						=R.string.insert_code_or_name;
public static final int insert_lince_pw							=R.string.insert_lince_pw;
public static final int insert_password							=R.string.insert_password;
public static final int insert_price							=R.string.insert_price;
public static final int institute								=2131168156;
public static final int institute_label							=R.string.institute_label;
public static final int instock								=R.string.instock;
public static final int interest										= R.string.interest;
public static final int interval_buysell						=R.string.interval_buysell;
public static final int interval_fundamental						=R.string.interval_fundamental;
public static final int interval_fundamental1					=R.string.interval_fundamental1;
/**
 * These lines are sorted as text, so interval_fundamental10 and 11 come before 2. Value order
 * follows the resource names, not the line order.
 */
public static final int interval_fundamental10					=R.string.interval_fundamental10;
public static final int interval_fundamental11					=R.string.interval_fundamental11;
public static final int interval_fundamental2					=R.string.interval_fundamental2;
public static final int interval_fundamental3					=R.string.interval_fundamental3;
public static final int interval_fundamental4					=R.string.interval_fundamental4;
public static final int interval_fundamental5					=R.string.interval_fundamental5;
public static final int interval_fundamental6					=R.string.interval_fundamental6;
public static final int interval_fundamental7					=R.string.interval_fundamental7;
public static final int interval_fundamental8					= R.string.interval_fundamental8;
public static final int interval_fundamental9					=R.string.interval_fundamental9;
public static final int interval_risefall						=R.string.interval_risefall;
public static final int interval_risefall1						= R.string.interval_risefall1;
public static final int interval_risefall2						= R.string.interval_risefall2;
public static final int interval_risefall3						= R.string.interval_risefall3;
public static final int interval_risefall4						= R.string.interval_risefall4;
public static final int interval_risefall5						= R.string.interval_risefall5;
public static final int interval_risefall6						=R.string.interval_risefall6;
public static final int interval_risefall7						= R.string.interval_risefall7;
public static final int interval_risefall8						=R.string.interval_risefall8;
public static final int inventory								= R.string.inventory;
public static final int inventory_before_remain					=R.string.inventory_before_remain;
public static final int inventory_buy_sell						=R.string.inventory_buy_sell;
public static final int inventory_call_put								=R.string.inventory_call_put;
/**
 * inventory_stock 2131166226, stock_easytrade 2131166227, duplicated 2131166228, future 2131166229
 * and option 2131166230 form one consecutive run spread across the sorted lines.
 */
public static final int inventory_duplicated						=2131166228;
public static final int inventory_future							= 2131166229;
public static final int inventory_lose_interest					=R.string.inventory_lose_interest;
public static final int inventory_management						=2131168399;
public static final int inventory_markettype					=R.string.inventory_markettype;
public static final int inventory_name								=R.string.inventory_name;
public static final int inventory_name2						=R.string.inventory_name2;
public static final int inventory_not_trade									=R.string.inventory_not_trade;
public static final int inventory_open_interest					=R.string.inventory_open_interest;
public static final int inventory_option						=2131166230;
public static final int inventory_order1						= 2131168400;
public static final int inventory_order2						= 2131168401;
public static final int inventory_order_volume					=R.string.inventory_order_volume;
public static final int inventory_put_volume					=R.string.inventory_put_volume;
public static final int inventory_query								=2131168002;
public static final int inventory_real									= R.string.inventory_real;
public static final int inventory_stock								=2131166226;
public static final int inventory_stock_easytrade				=2131166227;
public static final int inventory_symbol						=R.string.inventory_symbol;
public static final int inventory_type								=R.string.inventory_type;
public static final int inventory_value								=R.string.inventory_value;
public static final int inventory_volume									=R.string.inventory_volume;
public static final int inventory_yesterdar							=R.string.inventory_yesterdar;
public static final int ioc							=R.string.ioc;
public static final int isReceivePreload								= R.string.isReceivePreload;
public static final int item								= R.string.item;
public static final int jp_dollar								=2131167751;
public static final int jpurnal								= R.string.jpurnal;
public static final int k_chart_buy							= R.string.k_chart_buy;
public static final int k_chart_dialog							=R.string.k_chart_dialog;
public static final int k_chart_note							=R.string.k_chart_note;
public static final int k_chart_reason							=2131168952;
public static final int k_chart_sell							=R.string.k_chart_sell;
public static final int k_chart_share								=R.string.k_chart_share;
public static final int k_more							=R.string.k_more;
public static final int k_zero						=R.string.k_zero;
/**
 * key_ratio01 to key_ratio38 use two-digit names that match their resources.
 */
public static final int key_ratio01									=R.string.key_ratio01;
public static final int key_ratio02									=R.string.key_ratio02;
public static final int key_ratio03									=R.string.key_ratio03;
public static final int key_ratio04									=R.string.key_ratio04;
public static final int key_ratio05									=R.string.key_ratio05;
public static final int key_ratio06									=R.string.key_ratio06;
public static final int key_ratio07									=R.string.key_ratio07;
public static final int key_ratio08									=R.string.key_ratio08;
public static final int key_ratio09									=R.string.key_ratio09;
public static final int key_ratio10									=R.string.key_ratio10;
public static final int key_ratio11									=R.string.key_ratio11;
public static final int key_ratio12									=R.string.key_ratio12;
public static final int key_ratio13									=R.string.key_ratio13;
public static final int key_ratio14									=R.string.key_ratio14;
public static final int key_ratio15									=R.string.key_ratio15;
public static final int key_ratio16									=R.string.key_ratio16;
public static final int key_ratio17									=R.string.key_ratio17;
public static final int key_ratio18									=R.string.key_ratio18;
public static final int key_ratio19									=R.string.key_ratio19;
public static final int key_ratio20									=R.string.key_ratio20;
public static final int key_ratio21									=R.string.key_ratio21;
public static final int key_ratio22									=R.string.key_ratio22;
public static final int key_ratio23									=R.string.key_ratio23;
public static final int key_ratio24									=R.string.key_ratio24;
public static final int key_ratio25									=R.string.key_ratio25;
public static final int key_ratio26									=R.string.key_ratio26;
public static final int key_ratio27									=R.string.key_ratio27;
public static final int key_ratio28									=R.string.key_ratio28;
public static final int key_ratio29									=R.string.key_ratio29;
public static final int key_ratio30									=R.string.key_ratio30;
public static final int key_ratio31									=R.string.key_ratio31;
public static final int key_ratio32									=R.string.key_ratio32;
public static final int key_ratio33									=R.string.key_ratio33;
public static final int key_ratio34									=R.string.key_ratio34;
public static final int key_ratio35									=R.string.key_ratio35;
public static final int key_ratio36									=R.string.key_ratio36;
public static final int key_ratio37									=R.string.key_ratio37;
public static final int key_ratio38									=R.string.key_ratio38;
/**
 * The key_ratious fields are zero-padded, but the resources they name are not. For example,
 * key_ratious01 uses R.string.key_ratious1. Keep this pairing when adding entries.
 */
public static final int key_ratious01									=R.string.key_ratious1;
public static final int key_ratious02									=R.string.key_ratious2;
public static final int key_ratious03									=R.string.key_ratious3;
public static final int key_ratious04									=R.string.key_ratious4;
public static final int key_ratious05									=R.string.key_ratious5;
public static final int key_ratious06									=R.string.key_ratious6;
public static final int key_ratious07									=R.string.key_ratious7;
public static final int key_ratious08									=R.string.key_ratious8;
public static final int key_ratious09									=R.string.key_ratious9;
public static final int key_ratious10									=R.string.key_ratious10;
public static final int key_ratious11									=R.string.key_ratious11;
public static final int key_ratious12									=R.string.key_ratious12;
public static final int key_ratious13									=R.string.key_ratious13;
public static final int key_ratious14									=R.string.key_ratious14;
public static final int key_ratious15									=R.string.key_ratious15;

public static final int kline									=R.string.kline;
/**
 * kline_Day 2131167633, Week 2131167634, Month 2131167635 and edit 2131167636 are consecutive,
 * even though the lines are sorted alphabetically.
 */
public static final int kline_Day								=2131167633;
public static final int kline_Month								=2131167635;
public static final int kline_Previous							=2131167712;
public static final int kline_Week								=2131167634;
public static final int kline_close								=R.string.kline_close;
public static final int kline_closeline_compare					=R.string.kline_closeline_compare;
/**
 * The dayline, weekline, monthline, track and rapair literals run from 2131167653 to 2131167657.
 */
public static final int kline_dayline							=2131167653;
public static final int kline_done								=R.string.kline_done;
public static final int kline_edit					=2131167636;
public static final int kline_high									=R.string.kline_high;
public static final int kline_low									=R.string.kline_low;
public static final int kline_monthline							=2131167655;
public static final int kline_next									=R.string.kline_next;
public static final int kline_open									=R.string.kline_open;
public static final int kline_rapair									=2131167657;
public static final int kline_result									=R.string.kline_result;
public static final int kline_result_over						=R.string.kline_result_over;
public static final int kline_sector								=2131167659;
public static final int kline_store_success						=R.string.kline_store_success;
public static final int kline_tip_clear							=R.string.kline_tip_clear;
public static final int kline_tip_delete						=R.string.kline_tip_delete;
public static final int kline_tip_empty							=R.string.kline_tip_empty;
public static final int kline_tip_klineisupdate					=R.string.kline_tip_klineisupdate;
public static final int kline_tip_leave_without_finishing		=2131167644;
public static final int kline_tip_maxrange						=R.string.kline_tip_maxrange;
public static final int kline_tip_nameisupdate					=2131167641;
public static final int kline_tip_rangeisupdata					=R.string.kline_tip_rangeisupdata;

public static final int kline_tip_rapair						=R.string.kline_tip_rapair;
/**
 * The field spelling differs from the resource spelling: reault here against result in
 * R.string.kline_tip_result_total.
 */
public static final int kline_tip_reault_Total					=R.string.kline_tip_result_total;
public static final int kline_tip_reault_overTotal			=R.string.kline_tip_result_overTotal;

public static final int kline_track									=2131167656;
public static final int kline_weekline								=2131167654;
public static final int klinesearch								=R.string.klinesearch;
public static final int klinesearch_ornot							=R.string.klinesearch_ornot;
public static final int klinesearch_tip_cost					=2131167637;
public static final int kr_dollar								=2131167755;

public static final int last_date										=R.string.last_date;
public static final int last_four_eps									=R.string.last_four_eps;
public static final int let											=2131166326;
public static final int limit_price									=R.string.limit_price;
public static final int limitalldeal									=R.string.limitalldeal;
public static final int list_date										=R.string.list_date;
public static final int listing_date									=2131168221;
public static final int load_failed								=R.string.load_failed;
public static final int load_preset								=2131167504;
public static final int load_profolio_setting					=R.string.load_profolio_setting;
public static final int load_sd_profolio_setting				=R.string.load_sd_profolio_setting;
public static final int loading										=R.string.loading;
public static final int loading2										=R.string.loading2;
public static final int loading_plz_wait							=R.string.loading_plz_wait;
public static final int loan_offset										=R.string.loan_offset;
public static final int login											=R.string.login;
/**
 * login2 is a literal, while login above reads R.string.login. The two are separate values.
 */
public static final int login2											=2131165450;
public static final int loginFail										=R.string.loginFail;
public static final int login_acc_pswd_failed							=R.string.login_acc_pswd_failed;
public static final int login_aleret_message				=2131168046;
public static final int login_failed										=R.string.login_failed;
public static final int login_failure_error							=R.string.login_failure_error;
public static final int login_failure_network									=2131165475;
public static final int login_in_setting								=2131168061;
public static final int login_setting									=2131168059;

}
