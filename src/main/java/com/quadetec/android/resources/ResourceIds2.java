/*
 * Maps readable names to the int identifiers of string resources through public static final
 * fields; there are no methods, so a caller reads a field and passes the number on to the code
 * that looks up the string. Four fields near the top, and ordering in the second static block,
 * copy the R.string entry of the same name. Many others carry a literal at their declaration,
 * which makes them compile-time constants. The rest are blank finals that the first static block
 * fills with literals, and that block runs before the second one during class initialization.
 */
package com.quadetec.android.resources;

/**
 * Static identifiers of string resources, such as alert, chart, market mover,
 * login and notification labels.
 */
public final class ResourceIds2 {
	/**
	 * Copies R.string.portfolio_processing instead of holding a literal, so this name and R's
	 * cannot drift apart. Whether it counts as a compile-time constant, and so whether it can be
	 * used as a switch case label, depends on how R declares that field.
	 */
	public static final int portfolio_processing = R.string.portfolio_processing;
	/**
	 * Java names are case-sensitive, so option and Option are two separate fields: this one copies
	 * R.string.option, while Option is a blank final that the static block sets to 2131167415.
	 */
	public static final int option = R.string.option;
	/**
	 * A separate field from stockmanage_portfolio_management_dealType_Short, which the static
	 * block sets to 2131168816; code that switches between the two names switches between R's
	 * value and that literal.
	 */
	public static final int deal_type_short = R.string.deal_type_short;
	/**
	 * Likewise distinct from stockmanage_portfolio_management_dealType_Long, which the static
	 * block sets to 2131168815, one below its Short twin.
	 */
	public static final int deal_type_long = R.string.deal_type_long;
	// Names the static block below gives a number to.
	public static final int stockmanage_portfolio_management_addCash_short;
	/**
	 * Java requires every blank static final here to be assigned exactly once in a static
	 * initializer. If an assignment is left out, or written twice, the class does not compile, so
	 * adding a name to this list also means adding its line to the static block.
	 */
	public static final int stockmanage_portfolio_management_addCash_type;
	/**
	 * The static block gives this field 2131168737 and its _short twin 2131168738. The same block
	 * sets stockmanage_i, stockmanage_k and stockmanage_g to the next three numbers, 2131168739 to
	 * 2131168741.
	 */
	public static final int stockmanage_portfolio_management_addPortfolioV2_userGuid;
	public static final int stockmanage_portfolio_management_addPortfolioV2_userGuid_short;
	/**
	 * Set to 2131168806 in the static block. Being blank, it is not a constant expression, so a
	 * switch over resource ids cannot use it as a case label; an if-else comparison works.
	 */
	public static final int stockmanage_portfolio_management_button_save;
	/**
	 * The average-price fields are spread apart: buyprice_avg is 2131168901, shortprice_avg
	 * 2131168902, price_avg 2131168904 and coverprice_avg 2131168905. Code that assumes they sit
	 * next to each other would land one slot off at price_avg.
	 */
	public static final int stockmanage_portfolio_management_buyprice_avg;
	public static final int stockmanage_portfolio_management_calendarViewDialog_titleMessage;
	/**
	 * cost_avg gets 2131168884, well below the other _avg names, which start at 2131168901.
	 */
	public static final int stockmanage_portfolio_management_cost_avg;
	public static final int stockmanage_portfolio_management_coverprice_avg;
	/**
	 * dealType_Long gets 2131168815 and dealType_Short 2131168816. They follow straight after
	 * tradeType_Long and tradeType_Short at 2131168813 and 2131168814.
	 */
	public static final int stockmanage_portfolio_management_dealType_Long;
	public static final int stockmanage_portfolio_management_dealType_Short;
	/**
	 * function1 is 2131168761 and symbol1 is 2131168763; these two share no suffix pattern with
	 * the price fields below.
	 */
	public static final int stockmanage_portfolio_management_function1;
	public static final int stockmanage_portfolio_management_long;
	public static final int stockmanage_portfolio_management_performance_management1;
	/**
	 * The declarations follow text order (price1, price11, price2, price22), but the numbers
	 * follow a different order. price1 is 2131168767, price2 2131168768, price11 2131168769 and
	 * price22 2131168770, so the declaration order is not the numeric order.
	 */
	public static final int stockmanage_portfolio_management_price1;
	public static final int stockmanage_portfolio_management_price11;
	public static final int stockmanage_portfolio_management_price2;
	public static final int stockmanage_portfolio_management_price22;
	public static final int stockmanage_portfolio_management_price_avg;
	/**
	 * reduceCash_type is 2131168858, one above addCash_type at 2131168857. Both are set in the
	 * static block.
	 */
	public static final int stockmanage_portfolio_management_reduceCash_type;
	public static final int stockmanage_portfolio_management_shortprice_avg;
	/**
	 * stock, time and times take 2131168742, 2131168743 and 2131168744, directly after
	 * stockmanage_g at 2131168741.
	 */
	public static final int stockmanage_portfolio_management_stock;
	public static final int stockmanage_portfolio_management_symbol1;
	public static final int stockmanage_portfolio_management_time;
	public static final int stockmanage_portfolio_management_times;
	/**
	 * totalAmount_Long is 2131168811 and totalAmount_Short 2131168812. In this pair, and in the
	 * tradeType and dealType pairs after it, Long always sits one below Short.
	 */
	public static final int stockmanage_portfolio_management_totalAmount_Long;
	public static final int stockmanage_portfolio_management_totalAmount_Short;
	public static final int stockmanage_portfolio_management_tradeType_Long;
	public static final int stockmanage_portfolio_management_tradeType_Short;
	/**
	 * stockmanage_portfolio_short gets 2131168912, one above stockmanage_portfolio_long, which is
	 * declared much further down and set to 2131168911.
	 */
	public static final int stockmanage_portfolio_short;
	/**
	 * The twelve stockmange_n fields hold 2131168924 plus n: stockmange_1 is 2131168925 and
	 * stockmange_12 is 2131168936. The declarations list 1, 10, 11, 12 before 2, in text order,
	 * which does not change the numbers.
	 */
	public static final int stockmange_1;
	public static final int stockmange_10;
	public static final int stockmange_11;
	public static final int stockmange_12;
	public static final int stockmange_2;
	public static final int stockmange_3;
	public static final int stockmange_4;
	public static final int stockmange_5;
	public static final int stockmange_6;
	public static final int stockmange_7;
	public static final int stockmange_8;
	public static final int stockmange_9;
	/**
	 * The five trade fields take 2131168920 to 2131168924. BuyVolume is 920, SellVolume 921,
	 * StockDividend 922, CashDividend 923 and DealPrice 924, so together with stockmange_1..12
	 * they fill 2131168920 to 2131168936 without a gap.
	 */
	public static final int stockmange_tradeBuyVolume;
	public static final int stockmange_tradeCashDividend;
	public static final int stockmange_tradeDealPrice;
	public static final int stockmange_tradeSellVolume;
	public static final int stockmange_tradeStockDividend;
	/**
	 * stocks is 2131166042, one above stock at 2131166041. The two names differ only by the final
	 * letter.
	 */
	public static final int stocks;
	public static final int stop;
	/**
	 * stop_date is 2131166254, stop_date_start 2131166255 and stop_date_end 2131166256. start sits
	 * below end even though end is declared first.
	 */
	public static final int stop_date;
	public static final int stop_date_end;
	public static final int stop_date_start;
	/**
	 * store_success is 2131169049, near changeName at 2131169044 and step_one and step_two at
	 * 2131169045 and 2131169046.
	 */
	public static final int store_success;
	/**
	 * strategy_head1 to strategy_head5 hold 2131166709 plus n, that is 2131166710 to 2131166714.
	 */
	public static final int strategy_head1;
	public static final int strategy_head2;
	public static final int strategy_head3;
	public static final int strategy_head4;
	public static final int strategy_head5;
	/**
	 * strike is 2131166705 and strike2 2131166706. strikeNrightDiff sits far off at 2131166741,
	 * among the rightMoney and riseTo names.
	 */
	public static final int strike;
	public static final int strike2;
	public static final int strikeNrightDiff;
	public static final int suggestion_label;
	public static final int summary_unlock;
	public static final int summary_unlock_type;
	/**
	 * sup_Resist_line_title is 2131166823 and sup_Resist_line_message 2131166824. They sit between
	 * warrant_subchrt_title at 2131166822 and NotifySetting_edit at 2131166825.
	 */
	public static final int sup_Resist_line_message;
	public static final int sup_Resist_line_title;
	public static final int supervisor;
	/**
	 * sure_sumit is 2131165942 and its FutureDepositApply variant 2131165943. The deposit-apply
	 * names that follow run from 2131165944 to 2131165951.
	 */
	public static final int sure_sumit;
	public static final int sure_sumit_FutureDepositApply;
	/**
	 * switch_dollay is 2131166216, between order_condition2 at 2131166215 and alerts_stock_msg at
	 * 2131166217.
	 */
	public static final int switch_dollay;
	public static final int system_erro;
	/**
	 * The tab fields are not consecutive. tab_chart is 2131165429, tab_ta 2131165430, tab_order
	 * 2131165434, tab_basic_data 2131165443 and tab_value_sis 2131165444, so iterating them by
	 * adding one would hit unrelated numbers.
	 */
	public static final int tab_basic_data;
	public static final int tab_chart;
	public static final int tab_order;
	public static final int tab_ta;
	public static final int tab_value_sis;
	/**
	 * taiwan is 2131167348 and china 2131167349. stock_menue_index and future_menue_index follow
	 * at 2131167350 and 2131167351.
	 */
	public static final int taiwan;
	public static final int target_stock_label;
	public static final int target_wait;
	/**
	 * taxCredit is 2131166263 and tax_credit 2131167268. These are two fields with two different
	 * numbers, so the spelling chosen decides which string a caller gets.
	 */
	public static final int taxCredit;
	public static final int tax_credit;
	public static final int tax_rate;
	public static final int technology;
	/**
	 * testacc_outofdate is 2131166145, inside a run of error names from 2131166143 to 2131166152.
	 * That run includes other_err at 144, unknow_err at 146 and acctype_err at 149.
	 */
	public static final int testacc_outofdate;
	/**
	 * The chart-period names run in sequence: daily_chart 2131166789, weekly 790, monthly 791,
	 * minutely 792, oneminutely 793, fiveminutely 794, fitteenminutely 795, this one 796,
	 * sixtyminutely 797 and sixtyminutely_chart_trend 798.
	 */
	public static final int thirstyminutely_chart;
	public static final int thisstock;
	public static final int three_main;
	public static final int tip_connection_service_email;
	public static final int tip_connection_service_phone;
	/**
	 * title_strategyN holds 2131166671 plus N: title_strategy1 is 2131166672 and title_strategy10
	 * is 2131166681, even though 10 is declared second.
	 */
	public static final int title_strategy1;
	public static final int title_strategy10;
	public static final int title_strategy2;
	public static final int title_strategy3;
	public static final int title_strategy4;
	public static final int title_strategy5;
	public static final int title_strategy6;
	public static final int title_strategy7;
	public static final int title_strategy8;
	public static final int title_strategy9;
	/**
	 * todayBalance (2131168009) and todayFee (2131168006) belong to a different run from today_fee
	 * (2131166080). The camelCase and snake_case spellings are separate fields with separate
	 * numbers.
	 */
	public static final int todayBalance;
	public static final int todayFee;
	public static final int today_deal;
	public static final int today_fee;
	public static final int today_inventroy;
	public static final int today_order;
	public static final int today_tax;
	/**
	 * totEquity is 2131168023 and tot_equity 2131166083, again two separate fields; totRiskRate is
	 * 2131168024.
	 */
	public static final int totEquity;
	public static final int totRiskRate;
	public static final int tot_equity;
	public static final int tot_mantain_rate;
	/**
	 * totalBuySell is 2131166362 and opens a run: diffBuySell 363, buy_price 364, sell_price 365,
	 * buyRate 366, sellRate 367, totalRate 368, diffRate 369 and deal_price 370.
	 */
	public static final int totalBuySell;
	public static final int totalRate;
	public static final int total_data;
	public static final int total_price;
	public static final int total_value;
	public static final int total_value_yuanta;
	public static final int total_volume;
	/**
	 * The touchView fields are declared alphabetically, but their numbers follow another order.
	 * buy is 2131166945, sell 946, deal 947, change 948, volume 949, accumulate 950, single 951,
	 * price 952 and news 953.
	 */
	public static final int touchView_accumulate;
	public static final int touchView_buy;
	public static final int touchView_change;
	public static final int touchView_deal;
	public static final int touchView_news;
	public static final int touchView_price;
	public static final int touchView_sell;
	public static final int touchView_single;
	public static final int touchView_volume;
	public static final int towarrantcommodityselector;
	/**
	 * track_add_wl_title is 2131167743, inside a track run from 2131167732 (track_tip_delete) to
	 * 2131167744 (track_empty_msg).
	 */
	public static final int track_add_wl_title;
	public static final int track_candidates;
	public static final int track_datetype;
	public static final int track_empty_msg;
	public static final int track_tip_addportfolio;
	public static final int track_tip_addtrack;
	public static final int track_tip_delete;
	public static final int track_tip_hadaddportfolio;
	public static final int track_tip_hadaddtrack;
	public static final int track_tip_removeportfolio;
	public static final int track_tip_removetrack;
	public static final int track_tip_trackMax;
	/**
	 * The deposit names run tradeDate_deposit 2131166090, type_deposit 091, Bank_name_deposit 092,
	 * Bank_account_deposit 093, currency_type_deposit 094 and cash_deposit 095.
	 */
	public static final int tradeDate_deposit;
	public static final int trade_;
	public static final int trade_date;
	public static final int tran_rate;
	/**
	 * trend_long_N is 2131169032 plus N and trend_short_N is 2131169038 plus N, so each short
	 * entry sits exactly six above its long twin. For example, trend_long_2 is 2131169034 and
	 * trend_short_2 is 2131169040.
	 */
	public static final int trend_long_0;
	public static final int trend_long_1;
	public static final int trend_long_2;
	public static final int trend_long_3;
	public static final int trend_long_4;
	public static final int trend_long_5;
	public static final int trend_short_0;
	public static final int trend_short_1;
	public static final int trend_short_2;
	public static final int trend_short_3;
	public static final int trend_short_4;
	public static final int trend_short_5;
	public static final int type2;
	public static final int type_deposit;
	/**
	 * unDEALT is 2131166015, inside a status run: RESERVED 2131166010, ORDERING 011, DELETEING
	 * 012, REDUCING 013, DEALT 014, unDEALT 015, partDEALT 016 and allDEALT 017.
	 */
	public static final int unDEALT;
	public static final int under_getmore;
	public static final int under_lostmore;
	public static final int unit;
	public static final int unknow_err;
	public static final int unlock_setting;
	public static final int unlockscreen;
	public static final int unlockscreen_setting;
	public static final int unlogin;
	/**
	 * unrealizePremium is 2131168018, while unrealize_premium is 2131166070; the two spellings
	 * name separate fields.
	 */
	public static final int unrealizePremium;
	public static final int unrealize_premium;
	public static final int unrestricted;
	/**
	 * up is 2131166787, the end of a chart-header run: open 781, high 782, low 783, close 784,
	 * volume 785, diff 786 and up 787, followed by indicator at 788.
	 */
	public static final int up;
	public static final int update;
	public static final int upload_photo;
	public static final int us_commodity_selector;
	public static final int us_delay;
	public static final int usa;
	public static final int usable_margin;
	public static final int usdollar;
	public static final int usline;
	/**
	 * var_income (2131166035) and varincome (2131166073) are two fields that differ only by an
	 * underscore.
	 */
	public static final int var_income;
	public static final int varincome;
	public static final int version;
	public static final int vip_noitfy;
	public static final int volume;
	/**
	 * The input-limit messages are consecutive. volume_need_biggerthan_0 is 2131165894,
	 * Stock_biggerthan_499 895, Zero_shares_biggerthan_999 896, Warrants_biggerthan_99 897 (set
	 * inline) and price_need_biggerthan_0 898.
	 */
	public static final int volume_need_biggerthan_0;
	public static final int volume_quility;
	public static final int waitting;
	/**
	 * warning1 to warning4 take 2131166377 to 2131166380, right after branch_back at 2131166376.
	 */
	public static final int warning1;
	public static final int warning2;
	public static final int warning3;
	public static final int warning4;
	public static final int warrant_Asis_outvol;
	public static final int warrant_SC;
	public static final int warrant_history_compared;
	public static final int warrant_imm_compared;
	public static final int warrant_query_wait;
	public static final int warrant_subchrt_title;
	public static final int warrantnodata;
	public static final int warrants_change;
	public static final int watchlistitem_full;
	public static final int website;
	/**
	 * The four period groups share one layout. day_ takes 2131167236 to 239 (oreign_capital, self,
	 * certified, main), week_ adds 4 to each, and month_ adds 8. For example, day_main is 239,
	 * week_main 243 and month_main 247.
	 */
	public static final int week_certified;
	public static final int week_main;
	public static final int week_oreign_capital;
	public static final int week_self;
	public static final int weekly_chart;
	public static final int wizard_logout;
	/**
	 * wizard_result1 and wizard_result2 are 2131167065 and 2131167066, wizard_searching is 069 and
	 * wizard_logout is 071.
	 */
	public static final int wizard_result1;
	public static final int wizard_result2;
	public static final int wizard_searching;
	public static final int wstockName;
	/**
	 * y_order_failed is 2131166187 and y_order_success 2131166188.
	 */
	public static final int y_order_failed;
	public static final int y_order_success;
	public static final int yahoo_news;
	public static final int year;
	/**
	 * yesAccountBala is 2131168004, while yes_account_bala is 2131166062; once more, the camelCase
	 * and snake_case names are distinct fields.
	 */
	public static final int yesAccountBala;
	public static final int yes_account_bala;
	public static final int yesterday_inventroy;
	public static final int your_selection;
	/**
	 * The twelve fields with this prefix split into three ranges. The order and early deal
	 * suffixes take 2131166153 to 159 (order_unit 153 up to total_price 159), deal_status,
	 * deal_num and deal_time take 172 to 174, order_unit2 is 2131166208, and the _stock field is
	 * 2131168035.
	 */
	public static final int yuanta_deal_num;
	public static final int yuanta_deal_piece;
	public static final int yuanta_deal_price;
	public static final int yuanta_deal_status;
	public static final int yuanta_deal_time;
	public static final int yuanta_order_num;
	public static final int yuanta_order_price;
	public static final int yuanta_order_status;
	public static final int yuanta_order_unit;
	public static final int yuanta_order_unit2;
	public static final int yuanta_stock;
	public static final int yuanta_total_price;
	/**
	 * zero_N is 2131167614 plus N and more_N is 2131167602 plus N. Together with k_more (601) and
	 * k_zero (602), they fill 2131167601 to 2131167626 without a gap.
	 */
	public static final int zero_1;
	public static final int zero_10;
	public static final int zero_11;
	public static final int zero_12;
	public static final int zero_2;
	public static final int zero_3;
	public static final int zero_4;
	public static final int zero_5;
	public static final int zero_6;
	public static final int zero_7;
	public static final int zero_8;
	public static final int zero_9;
	/**
	 * The first field with a literal at its declaration. That makes it a constant variable: javac
	 * copies 2131167235 into every class that reads it, so changing the number means recompiling
	 * those classes. Reading it also does not trigger this class's static initializer, whereas
	 * reading a blank field does.
	 */
	public static final int Accumulative_achieve_rate = 2131167235;
	/**
	 * After_price is 2131165892. It closes a run that starts at CASH 885 and goes through
	 * FINANCE_1 886, FINANCE_2 887, FINANCE_1D 888, FINANCE_2D 889, CASH_FIRST 890 and ODDLOT 891.
	 */
	public static final int After_price;
	/**
	 * The Alert names fill 2131166848 to 2131166867 in one sequence. Some are set here at
	 * declaration and some in the static block, so within the same run only some can serve as case
	 * labels: for example, Alert_All_Cancel (856) can, and Alert_Sound_On (857) cannot.
	 */
	public static final int Alert_All_Cancel = 2131166856;
	public static final int Alert_All_Select = 2131166855;
	public static final int Alert_Sound_Off;
	public static final int Alert_Sound_On;
	public static final int Alert_buy;
	/**
	 * Alert_changepage (2131166861) is inline, but its neighbours Alert_sort_time (860) and
	 * Alert_ring (862) are blank. So "case ResourceIds2.Alert_changepage:" compiles, while "case
	 * ResourceIds2.Alert_ring:" does not.
	 */
	public static final int Alert_changepage = 2131166861;
	public static final int Alert_daytrade;
	public static final int Alert_ring;
	public static final int Alert_sell;
	public static final int Alert_sort_time;
	public static final int Alert_status_ALERT = 2131166853;
	public static final int Alert_status_DISAlERT = 2131166854;
	public static final int Alert_technology;
	public static final int Alert_time;
	/**
	 * The Alert title numbers do not follow declaration order. PriceValumeAlert is 2131166848,
	 * TechAlert 849, Alert 850, PriceValume 851 and Tech 852, followed by the status pair ALERT
	 * 853 and DISAlERT 854.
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
	/**
	 * The clear-data question and finish names alternate within 2131167795 to 2131167805. For
	 * example, Ask_clear_data_realtime is 796, then clear_data_realtime_finish 797,
	 * Ask_clear_data_preload 798 and clear_data_preload_finish 799. Only Ask_clear_data_ta (800)
	 * and Ask_clear_data_fundamental (802) are inline.
	 */
	public static final int Ask_clear_data_fundamental = 2131167802;
	public static final int Ask_clear_data_news;
	public static final int Ask_clear_data_preload;
	public static final int Ask_clear_data_realtime;
	public static final int Ask_clear_data_ta = 2131167800;
	/**
	 * Auto_Connection (2131167817) and Data_Auto_download (818) sit inside the connection run,
	 * which goes from connection_change_pwd at 2131167810 to connection_password_hint at 828.
	 */
	public static final int Auto_Connection = 2131167817;
	/**
	 * The Average fields run Retained_Earnings 2131167312, Capital_Reserve 313, Stock_Dividend
	 * 314, Cash_Dividend 315 and EPS 316, so their numbers do not follow the alphabetical
	 * declarations.
	 */
	public static final int Average_Capital_Reserve;
	public static final int Average_Cash_Dividend;
	public static final int Average_EPS;
	public static final int Average_Retained_Earnings;
	public static final int Average_Stock_Dividend;
	/**
	 * BankBranch is 2131166242, BankTime 243, BankAcc 244 and BankBalance 245, right after
	 * order_bank_Warning at 241.
	 */
	public static final int BankAcc;
	public static final int BankBalance;
	public static final int BankBranch;
	public static final int BankTime;
	public static final int Bank_account_deposit;
	public static final int Bank_name_deposit;
	/**
	 * In the run from 2131167270 to 2131167311, every name ending in _buy has an even number and
	 * its _sell twin the odd number after it. This one is 2131167302 and the _sell below it is
	 * 2131167303.
	 */
	public static final int Barclays_buy;
	public static final int Barclays_sell;
	/**
	 * Board_Holding (2131167255) and Board_Pledge (256) sit in a run from foreign_investor_holding
	 * at 252 to stock_ration at 269, which also holds the Cash_Dividend and Stock_Dividend names.
	 */
	public static final int Board_Holding;
	public static final int Board_Pledge;
	public static final int CASH;
	public static final int CASH_FIRST;
	/**
	 * CLOSE_POSITION is 2131165906 and NEW_POSITION 907; sell at 908 and buy at 909 follow. The
	 * order-entry names after them continue in one sequence up to buy_sell at 938.
	 */
	public static final int CLOSE_POSITION;
	/**
	 * Cant_delete is 2131165960 and starts a long run that reaches RESERVED at 2131166010. Inside
	 * it, delete_sure (995) and Match_volume2 (2131166003) are the only names set inline.
	 */
	public static final int Cant_delete;
	public static final int Capital_Reserve;
	public static final int Cash_Capital_Increase;
	public static final int Cash_Dividend;
	public static final int Cash_Dividend_Date;
	public static final int Cathay_buy;
	public static final int Cathay_sell;
	public static final int ChangeTacticsName;
	/**
	 * The Chart_Menu names start at list 2131166918 and go through count 919, MutiChart 920,
	 * CDP_close 921, CDP_open 922 and changeCommodity 923. The list_first, list_End, count_list
	 * and count_chart names then take 927 to 930.
	 */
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
	/**
	 * The realtimeCount names run from dealprice at 2131166931 to out at 935 (set inline), then
	 * through the four plain realtimeCount_ fields at 936 to 939. SingleDay is 940 and accumulate
	 * 941.
	 */
	public static final int Chart_realtimeCount_Chart_SingleDay;
	public static final int Chart_realtimeCount_Chart_accumulate;
	public static final int Chart_realtimeCount_dealprice = 2131166931;
	public static final int Chart_realtimeCount_dealvolume = 2131166932;
	public static final int Chart_realtimeCount_in = 2131166934;
	public static final int Chart_realtimeCount_out = 2131166935;
	public static final int Chart_realtimeCount_ratio = 2131166933;
	/**
	 * Chinese_1 to Chinese_5 take 2131167190 plus n, that is 2131167191 to 2131167195, right after
	 * DefineByUser at 190.
	 */
	public static final int Chinese_1;
	public static final int Chinese_2;
	public static final int Chinese_3;
	public static final int Chinese_4;
	public static final int Chinese_5;
	public static final int Citigroup_buy;
	public static final int Citigroup_sell;
	public static final int Cloud_Protfolio;
	/**
	 * The D-period indicator names fill 2131167451 to 2131167503. Net changes start the run,
	 * UpChange before DownChange: D5_net_UpChange is 451 and D5_net_DownChange 452. The new_high
	 * and new_low pairs come next, D5_new_high being 461. BIAS runs from D5 at 479 to D240 at 483.
	 */
	public static final int D120_BIAS;
	public static final int D120_cross_20D;
	public static final int D120_cross_240D;
	public static final int D120_net_DownChange;
	public static final int D120_net_UpChange;
	public static final int D120_new_high;
	public static final int D120_new_low;
	/**
	 * The PSY, AR and BR names close the run: D12_PSY 2131167492, D24_PSY 493, W12 494, W24 495,
	 * M12 496, M24 497, then D26_AR 498, D26_BR 499, W26 500 and 501, and M26 502 and 503.
	 */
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
	/**
	 * The cross names pair up in reversed order. K9_cross_9D is 2131167484 and D9_cross_9K 485,
	 * MACD_9K_cross_9D 486 and MACD_9D_cross_9K 487, then RSI at 488 and 489 and Willizm at 490
	 * and 491.
	 */
	public static final int D9_cross_9K;
	public static final int DEALT;
	public static final int DELETEING;
	/**
	 * DIY_trend is 2131169014, one above Typical_trend at 2131169013.
	 */
	public static final int DIY_trend;
	/**
	 * DJnews_summray (2131165653) is one above news_summray (652), and both are inline.
	 */
	public static final int DJnews_summray = 2131165653;
	/**
	 * DUE is 2131165843, between NORMAL (842) and UPCOMING (844); NORMALdate follows at 845, and
	 * the ca_ names surround this small group.
	 */
	public static final int DUE;
	public static final int Data_Auto_download = 2131167818;
	public static final int Data_error_retry;
	public static final int Datalogin_wait;
	/**
	 * Date, Time and Type take 2131165978, 979 and 980. They sit inside the query-wait run, after
	 * Query_detaildata_wait at 977.
	 */
	public static final int Date;
	public static final int Dealer_holding;
	public static final int DefineByUser;
	public static final int Definition;
	public static final int Delete_failed;
	public static final int Delete_success;
	/**
	 * Discussion_Paper is inline at 2131167366, in a menu run from relatednews at 364 through
	 * detail 368, price_form 369 and distribute 370 to the minute_ names at 377 to 380.
	 */
	public static final int Discussion_Paper = 2131167366;
	public static final int Duplicatedorder;
	/**
	 * EOD_Action_Check (2131165399) and EOD_New_Target (398) sit far from the other EOD names.
	 * Those take 2131168959 to 964, where track_candidates at 960 falls between EOD_candidates and
	 * EOD_Alert_tip.
	 */
	public static final int EOD_Action_Check;
	public static final int EOD_Action_explanation = 2131168963;
	public static final int EOD_Alert_tip = 2131168961;
	public static final int EOD_New_Target;
	public static final int EOD_New_Target_tip;
	public static final int EOD_Target_explanation = 2131168964;
	public static final int EOD_candidates = 2131168959;
	/**
	 * EX is 2131167384 and EPS 385, one slot in reverse of declaration order. Ex_01 to Ex_03 sit
	 * separately at 2131167400 to 402.
	 */
	public static final int EPS = 2131167385;
	public static final int EX = 2131167384;
	public static final int Evenprice;
	public static final int Ex_01 = 2131167400;
	public static final int Ex_02 = 2131167401;
	public static final int Ex_03 = 2131167402;
	/**
	 * Expected_To_Rise is 2131167185 and Expected_To_Fall 186. The Period names follow: DAILY 187,
	 * WEEKLY 188 and MONTHLY 189, so MONTHLY sits above WEEKLY although it is declared first.
	 */
	public static final int Expected_To_Fall = 2131167186;
	public static final int Expected_To_Rise = 2131167185;
	public static final int FINANCE_1;
	public static final int FINANCE_1D;
	public static final int FINANCE_2;
	public static final int FINANCE_2D;
	public static final int FINANCE_2_date;
	public static final int FallStop;
	/**
	 * The two FinancialManagementActivity messages are 2131168937 and 2131168938, directly after
	 * stockmange_12 at 2131168936.
	 */
	public static final int FinancialManagementActivity_AlertDialog_Message1;
	public static final int FinancialManagementActivity_AlertDialog_Message2;
	public static final int Quadetec_service;
	public static final int Foreign_exchange_Trend;
	/**
	 * The Func names for the two Add actions are 2131167150 and 151. The other Func names sit far
	 * below: WatchList 2131166810, SectorQuote 811, Option 812, News 813, the SmartAgent one 814,
	 * Chart 815, TA 816, FA 817, Order 818 and CommodityNews 819.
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
	/**
	 * Futureorder is 2131165823, in an order-account run from Orderonline at 814 through Order
	 * 815, Stockorder 816, Duplicatedorder 817 and Nostockaccount 818, up to acc_mgt at 832.
	 */
	public static final int Futureorder;
	public static final int FuturesWarrantEmerging;
	public static final int Germany_buy;
	public static final int Germany_sell;
	public static final int Give_up_updated = 2131165285;
	public static final int Goldman_Sachs_buy;
	public static final int Goldman_Sachs_sell;
	/**
	 * Group (2131166891, inline) and Group_ (892, static) differ only by the trailing underscore.
	 * WatchList at 890 and rename at 893 surround them.
	 */
	public static final int Group = 2131166891;
	public static final int Group_;
	public static final int ID2;
	public static final int Implication;
	/**
	 * The bare InfoMsg is 2131166916, far from the InfoMsg_ names, which run from 52week_High at
	 * 2131167077 to 3month_avg_horizontal at 2131167139.
	 */
	public static final int InfoMsg = 2131166916;
	/**
	 * Each _horizontal name has its own number, not its base name's plus a fixed offset.
	 * 3month_avg is 2131167079 and its horizontal form 139. AccumulatedVolume is 099 and its
	 * horizontal form 136, pre_vol 098 and 137, volRatio 100 and 138.
	 */
	public static final int InfoMsg_3month_avg = 2131167079;
	public static final int InfoMsg_3month_avg_horizontal = 2131167139;
	public static final int InfoMsg_52week_High = 2131167077;
	public static final int InfoMsg_52week_Low = 2131167078;
	public static final int InfoMsg_AccumulatedVolume;
	public static final int InfoMsg_AccumulatedVolume_horizontal = 2131167136;
	/**
	 * InfoMsg_Ask (2131167127) and InfoMsg_ask (093) are separate fields that differ only in case,
	 * as are InfoMsg_Bid (120) and InfoMsg_bid (092).
	 */
	public static final int InfoMsg_Ask = 2131167127;
	public static final int InfoMsg_Ask01 = 2131167128;
	public static final int InfoMsg_Ask02 = 2131167129;
	public static final int InfoMsg_Ask03 = 2131167130;
	public static final int InfoMsg_Ask04 = 2131167131;
	public static final int InfoMsg_Ask05 = 2131167132;
	public static final int InfoMsg_Bid = 2131167120;
	public static final int InfoMsg_Bid0 = 2131167121;
	public static final int InfoMsg_Bid01 = 2131167122;
	public static final int InfoMsg_Bid02 = 2131167123;
	public static final int InfoMsg_Bid03 = 2131167124;
	public static final int InfoMsg_Bid04 = 2131167125;
	public static final int InfoMsg_Bid05 = 2131167126;
	/**
	 * BrokerBuy is 2131167134 and BrokerSell 133, so Sell sits below Buy here, unlike the _buy and
	 * _sell pairs elsewhere.
	 */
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
	 * The lowercase InfoMsg names follow one sequence: up 2131167089, down 090, unchanged 091, bid
	 * 092, ask 093, deal 094, volume 095, change 096 and changeRatio 097.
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
	/**
	 * InfoMsg_high (2131167102) and InfoMsg_low (103) are blank, while their neighbours open (101)
	 * and end (104) are inline, so one numeric run mixes constants and static-block values.
	 */
	public static final int InfoMsg_high;
	public static final int InfoMsg_in = 2131167109;
	public static final int InfoMsg_last = 2131167112;
	public static final int InfoMsg_low;
	public static final int InfoMsg_open = 2131167101;
	public static final int InfoMsg_open_interest = 2131167108;
	public static final int InfoMsg_out = 2131167110;
	public static final int InfoMsg_pre_vol = 2131167098;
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
	/**
	 * The International names share a menu run: competitiveness 2131165406, Futures 407 and Info
	 * 418, among the entries from Macroeconomic at 400 up to 419.
	 */
	public static final int International_Futures;
	public static final int International_Info;
	public static final int International_competitiveness;
	public static final int Investment_Trust_Holding;
	public static final int Investment_Trust_buy;
	public static final int Investment_Trust_sell;
	public static final int Investopedla;
	public static final int K9_cross_9D;
	/**
	 * The Kline trend-line names run Choose_trend_line 2131167685, trend_line_title 686,
	 * trend_line_in_day 687, Up_trend 688, Down_trend 689, Flat_trend 690, skip 691 and done 692.
	 */
	public static final int Kline_Choose_trend_line = 2131167685;
	public static final int Kline_Down_trend = 2131167689;
	public static final int Kline_Flat_trend = 2131167690;
	public static final int Kline_Greaterthan;
	public static final int Kline_In_session;
	public static final int Kline_Initname;
	public static final int Kline_Lessthan;
	public static final int Kline_Tools_last = 2131167671;
	public static final int Kline_Up_trend = 2131167688;
	/**
	 * The flattrend names run set 2131167693, title 694, day 695, week 696 and mon 697, then
	 * forexample 698 and tipday 699. tipweek is 700 and tipmon 701, so week and month do not swap
	 * here despite the declaration order.
	 */
	public static final int Kline_flattrend_day = 2131167695;
	public static final int Kline_flattrend_forexample = 2131167698;
	public static final int Kline_flattrend_mon = 2131167697;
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
	public static final int Kline_setting_body = 2131167666;
	public static final int Kline_setting_bottom = 2131167667;
	public static final int Kline_setting_condition = 2131167668;
	public static final int Kline_setting_redblack = 2131167664;
	public static final int Kline_setting_tip_notempty;
	public static final int Kline_setting_top = 2131167665;
	public static final int Kline_setting_updown = 2131167663;
	/**
	 * Kline_t1 to Kline_t4 take 2131167674 to 677, between Kline_today at 673 and Kline_tracks at
	 * 678.
	 */
	public static final int Kline_t1;
	public static final int Kline_t2;
	public static final int Kline_t3;
	public static final int Kline_t4;
	/**
	 * The Kline tip names run databaseCreate 2131167679, name_chmaxlength 680, name_notempty 681
	 * and name_isExist 682, so notempty sits below isExist although it is declared after it.
	 */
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
	/**
	 * LoginErrMsg continues the InfoMsg sequence. PasswordError is 2131167140, AccError 141,
	 * NoSuchIMEI 142 and so on, up to Version_Not_Support at 149, right after
	 * InfoMsg_3month_avg_horizontal at 139.
	 */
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
	/**
	 * Login_failed (2131165872) and Login_success (871) are separate from login_failed, which is
	 * declared further down and set to 2131168169; case alone tells them apart.
	 */
	public static final int Login_failed;
	public static final int Login_success;
	/**
	 * Long is 2131167422 and Short 423, just after volume_quility at 421 and before
	 * condition_title at 424.
	 */
	public static final int Long;
	public static final int Lyon_buy;
	public static final int Lyon_sell;
	public static final int M12_PSY;
	public static final int M24_PSY;
	public static final int M26_AR;
	public static final int M26_BR;
	/**
	 * MACD_9D_cross_9K is 2131167487 and MACD_9K_cross_9D 486, the reverse of their declaration
	 * order.
	 */
	public static final int MACD_9D_cross_9K;
	public static final int MACD_9K_cross_9D;
	public static final int Macquarie_buy;
	public static final int Macquarie_sell;
	/**
	 * Macroeconomic (2131165400) opens a menu run that reaches 419 and includes Service at 402,
	 * position at 403 and the Parttern names at 404 and 405.
	 */
	public static final int Macroeconomic;
	/**
	 * The MarketMover names go title 2131166954, then two values later Setting 956, ButtonScope
	 * 957, Menu_back 958, Type 959, Sort 960, TopCount 961 and UpdateFrequency 962.
	 * Type_CommodityName starts the Type_ run at 963.
	 */
	public static final int MarketMover_Setting;
	public static final int MarketMover_Setting_ButtonScope = 2131166957;
	public static final int MarketMover_Setting_Menu_back;
	public static final int MarketMover_Setting_Sort = 2131166960;
	public static final int MarketMover_Setting_TopCount = 2131166961;
	public static final int MarketMover_Setting_Type = 2131166959;
	public static final int MarketMover_Setting_UpdateFrequency = 2131166962;
	/**
	 * The Type_ numbers follow a column order, not the alphabet: CommodityName 963, PRICE 964,
	 * CHANGE 965, CHANGE_RATIO 966, VOLUME 967, AMOUNT 968, FLUCTUATE_RATIO 969, AVERAGE_VOLUME
	 * 970, OUT_IN_RATIO 971, IN_OUT_RATIO 972, VOLUME_RATIO 973 and Buy_Sell_diff 974.
	 */
	public static final int MarketMover_Type_AMOUNT;
	public static final int MarketMover_Type_AVERAGE_VOLUME;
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
	/**
	 * MarketMover_title is blank (2131166954) while the _title field after it is inline (955), so
	 * only the latter is a compile-time constant.
	 */
	public static final int MarketMover_title;
	public static final int MarketMover_title_moneytone = 2131166955;
	/**
	 * Match_price (2131165987) and Match_volume (983) sit in the order-record run next to
	 * Order_volume (982) and Order_price (984).
	 */
	public static final int Match_price;
	public static final int Match_volume;
	public static final int Match_volume2 = 2131166003;
	public static final int Match_volume_with;
	public static final int Max_drawline;
	public static final int Merrill_buy;
	public static final int Merrill_sell;
	public static final int Modern_buy;
	public static final int Modern_sell;
	/**
	 * NEW_POSITION is 2131165907, one above CLOSE_POSITION at 906.
	 */
	public static final int NEW_POSITION;
	public static final int NORMAL;
	public static final int NORMALdate;
	/**
	 * Net_income_ratio is 2131167319, after Profit_ratio (317) and Operation_profit_ratio (318).
	 * The inline ar_day (320) follows it, then current_ratio (321) and quick_ratio (322).
	 */
	public static final int Net_income_ratio;
	/**
	 * New_version_inf (2131165284), Give_up_updated (285) and No_updated (286) are inline and
	 * consecutive, right after Rename at 283.
	 */
	public static final int New_version_inf = 2131165284;
	public static final int No_updated = 2131165286;
	public static final int Nodulplicateaccount_yuanta;
	public static final int Nomura_buy;
	public static final int Nomura_sell;
	public static final int NorC;
	public static final int Nostockaccount;
	public static final int Nostockaccount_yuanta;
	/**
	 * The Notification names fill 2131166825 to 2131166847. Edit, Title, subTitle, History,
	 * Condition and setCondition take 825 to 830, Dialog_title 831, Volume 832, HtoL and LtoH 833
	 * and 834, Higher and Lower 835 and 836, RiseStop 837, FallStop 838, RiseRate 839, FallRate
	 * 840, and TodayHighest and TodayLowest 841 and 842. TargetPrice comes last, at 847.
	 */
	public static final int Notification_Condition = 2131166829;
	public static final int Notification_Dialog_title = 2131166831;
	public static final int Notification_FallRate;
	public static final int Notification_FallStop;
	public static final int Notification_History = 2131166828;
	public static final int Notification_RiseRate;
	public static final int Notification_RiseStop;
	public static final int Notification_TargetPrice = 2131166847;
	public static final int Notification_TargetPrice_Higher;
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
	/**
	 * OPTION_MULTI_ORDER (2131166018) and OPTION_SINGLE_ORDER (019) come right after allDEALT at
	 * 017 and before order_delete at 020.
	 */
	public static final int OPTION_MULTI_ORDER = 2131166018;
	public static final int OPTION_SINGLE_ORDER = 2131166019;
	public static final int ORDERING;
	/**
	 * Openoffsettype (2131166169) sits between change_acc at 167 and instock at 170.
	 */
	public static final int Openoffsettype = 2131166169;
	public static final int Operation_profit_ratio;
	/**
	 * Option (2131167415) sits between the futures names at 407 to 414 and stock_list_title at
	 * 416.
	 */
	public static final int Option;
	public static final int Optionorder;
	public static final int Order;
	/**
	 * Order_Setup (2131166250) and order_setup_now (251) are both inline, following orderlogintype
	 * at 249 and before stockholder_date at 252.
	 */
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
	 * Period_DAILY is 2131167187, Period_WEEKLY 188 and Period_MONTHLY 189.
	 */
	public static final int Period_DAILY = 2131167187;
	public static final int Period_MONTHLY = 2131167189;
	public static final int Period_WEEKLY = 2131167188;
	/**
	 * PriceInOut_0 to PriceInOut_2 take 2131168236 to 238, a little above broker_0 and broker_1 at
	 * 232 and 233.
	 */
	public static final int PriceInOut_0 = 2131168236;
	public static final int PriceInOut_1 = 2131168237;
	public static final int PriceInOut_2 = 2131168238;
	public static final int Profit_ratio;
	/**
	 * The Q98K names fill 2131168559 to 2131168614. Two Q98T names also fall inside this range, at
	 * 605 and 606, between Q98K_Trend (604) and Q98K_AlertChangeAction (607).
	 */
	public static final int Q98K_ActionPlan;
	public static final int Q98K_ActionPlan_setting = 2131168600;
	public static final int Q98K_AlertChangeAction;
	public static final int Q98K_Buy;
	public static final int Q98K_Cost = 2131168575;
	public static final int Q98K_Cost_suggestion;
	public static final int Q98K_Cost_suggestion1;
	public static final int Q98K_Cost_type;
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
	 * PL_IN_Tip is 2131168610 and PL_OUT_Tip 611, next to SelectAction_none at 609 and
	 * Cost_suggestion at 612.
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
    public static final int Q98K_Short;
    public static final int Q98K_Strategy = 2131168603;
    public static final int Q98K_Symbol = 2131168560;
    public static final int Q98K_Target = 2131168573;
    public static final int Q98K_Trade = 2131168566;
    public static final int Q98K_Trend = 2131168604;
    public static final int Q98K_add_action_plan = 2131168561;
    public static final int Q98K_add_symbol = 2131168559;
    /**
     * The item names run long_buy 2131168568, long_sell 569, Short_buy 570 and Short_sell 571.
     */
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
    /**
     * Each tip name with a trailing underscore sits four above the one without. tip_long_loss is
     * 588 and tip_long_loss_ 592; tip_long_profit is 589 and tip_long_profit_ 593; likewise for
     * short_loss (590 and 594) and short_profit (591 and 595).
     */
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
     * Q98T_cosebase and Q98T_linebase are 2131168605 and 606, inside the Q98K range.
     */
    public static final int Q98T_cosebase = 2131168605;
    public static final int Q98T_linebase = 2131168606;
    /**
     * The query-wait names run data 2131165962, data_pro 963, deal 969, finance 970, inventory
     * 971, realtime_inventory 972, inventory_ suffix 973, unit 974, reservation 975, burchace 976
     * and detaildata 977.
     */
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
    /**
     * The QuickRef names run title 2131167175, SysRecommend 176, SelectedSectors 177,
     * SelectedCommodities 178, clearSelectedSectors 179, Quote 180, Rename 181, ClearAll 182 and
     * InputNewName 183.
     */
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
    /**
     * Definition is 2131168661, Implication 662 and Reminder 663, directly before the pattern
     * triples, which start with def_big_bull at 664.
     */
    public static final int Reminder;
    public static final int Rename;
    public static final int Retained_Earnings;
    /**
     * Revenue_Ranking is blank at 2131167332 and Revenue_Ranking1 inline at 333. Ranking2 to
     * Ranking6 are blank at 334 to 338, so one number in the run is a constant.
     */
    public static final int Revenue_Ranking;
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
    /**
     * Serial_num (2131165985) and Serial_num2 (961) are 24 apart, in different parts of the
     * order-record run.
     */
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
    /**
     * Stock_biggerthan_499 is 2131165895, between volume_need_biggerthan_0 (894) and
     * Zero_shares_biggerthan_999 (896).
     */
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
     * The TTY names fill 2131167196 to 220. MsgTitle 196, QuoteTitle 197 and PopUpMsgTitle 198
     * come first; delete, deleteAll and deleteConfirm take 199 to 201; then the Statement names,
     * FloorStr1 to 7 at 204 to 210, and the jurisdiction and overdue titles.
     */
    public static final int TTY_FloorStr1 = 2131167204;
    public static final int TTY_FloorStr2 = 2131167205;
    public static final int TTY_FloorStr3 = 2131167206;
    public static final int TTY_FloorStr4 = 2131167207;
    public static final int TTY_FloorStr5 = 2131167208;
    public static final int TTY_FloorStr6 = 2131167209;
    public static final int TTY_FloorStr7 = 2131167210;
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
    /**
     * Tactics is 2131168333. orderTactics (329), TacticsName (330), buyTactics (331) and
     * sellTactics (332) precede it, and TacticsChangeName (337) differs from ChangeTacticsName
     * (343).
     */
    public static final int Tactics = 2131168333;
    public static final int TacticsChangeName = 2131168337;
    public static final int TacticsName = 2131168330;
    public static final int TacticsTarget;
    public static final int Target_not_exist;
    public static final int TechDialog_title = 2131167184;
    /**
     * Test_pw is inline at 2131166141, after Target_not_exist at 140.
     */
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
    /**
     * The Warrant names span 2131166983 (Warrant_title) to 2131167038 (Warrant_rise_down_rate).
     * Warrant_Normal, Warrant_Cattle and Warrant_Bear take 2131167023 to 025.
     */
    public static final int Warrant_Bear;
    public static final int Warrant_CallPut_Call;
    public static final int Warrant_CallPut_Put;
    public static final int Warrant_Cattle;
    public static final int Warrant_ExpectPrice;
    public static final int Warrant_GoalIV = 2131167011;
    public static final int Warrant_GoalIV2 = 2131167012;
    public static final int Warrant_GoalPrice = 2131167016;
    public static final int Warrant_GoalVolate = 2131167017;
    public static final int Warrant_IdealDiff;
    public static final int Warrant_IdealPrice;
    public static final int Warrant_Menu_chooseBroker;
    public static final int Warrant_Normal;
    /**
     * Warrant_PriceInOut (2131167021, inline) and Warrant_PriceInOut2 (036, static) are fifteen
     * apart.
     */
    public static final int Warrant_PriceInOut = 2131167021;
    public static final int Warrant_PriceInOut2;
    public static final int Warrant_RemainDay;
    public static final int Warrant_StrikeType_AMERICAN;
    public static final int Warrant_StrikeType_EUROPEAN;
    public static final int Warrant_UpDownType;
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
    /**
     * Warrant_type_ goes STRIKE_PRICE 2131166986, DEAL_PRICE 987, VOLUME 988, Premium 989,
     * ShareRatio 990, Leverage 991, HistoVolate 992, HistoVolate2 993, ImplyVolate 994,
     * WarningLight 995, CallPut 996, StrikeType 997, SettleDate 998 and Amount 999.
     */
    public static final int Warrant_type_Amount;
    public static final int Warrant_type_CallPut;
    public static final int Warrant_type_DEAL_PRICE;
    public static final int Warrant_type_HistoVolate;
    /**
     * HistoVolate2 is the only inline member of the Warrant_type_ run, so case labels may use it
     * but not its neighbours at 992 and 994.
     */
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
    public static final int Warrants_biggerthan_99 = 2131165897;
    /**
     * WatchList is 2131166890, at the centre of a run from WatchList_title_CommodityName (868) to
     * WatchList_actionlist_over_limit (912).
     */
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
    /**
     * ChangeLayoutStyle (2131166902) and the two Notifycation menu names (903, 904) are inline,
     * while the menu names before them at 896 to 901 are blank.
     */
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
    /**
     * The WatchList title names run deal 2131166877, buy 878 and sell 879, so buy and sell are not
     * next to deal in declaration order but are in numbers.
     */
    public static final int WatchList_title_buy = 2131166878;
    public static final int WatchList_title_deal = 2131166877;
    public static final int WatchList_title_high;
    public static final int WatchList_title_low;
    public static final int WatchList_title_sell = 2131166879;
    public static final int Willizm_12D_cross_24D;
    public static final int Willizm_24D_cross_12D;
    public static final int Wizard_title;
    /**
     * YOY_growth_rate is 2131167234, in a run of month_Revenue 230, merge_Revenue 231,
     * accumulate_Revenue 232, growing_rate 233, YOY 234 and Accumulative_achieve_rate 235.
     */
    public static final int YOY_growth_rate = 2131167234;
    public static final int Zero_shares_biggerthan_999;
    /**
     * The about_ names split between two ranges. The titles sit at 2131167776 to 787, and the
     * about_message and disclaim texts at 2131165714 to 730; a name's prefix alone does not say
     * which range it falls in.
     */
    public static final int about_SinoPac = 2131167780;
    public static final int about_SinoPac_Vibo = 2131167786;
    public static final int about_SinoPac_emome = 2131167782;
    public static final int about_SinoPac_sMarket = 2131167784;
    public static final int about_Vibo = 2131167785;
    public static final int about_build;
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
    /**
     * This name is 2131165744, inside a long UI run: clearData_msg1 742, msg2 743, saveOK 745,
     * saveFail 746, save_btn 747, ok_btn 748, cancal_btn 749 and close_btn 750.
     */
    public static final int acc_cannnot_be_blank_for_brokers = 2131165744;
    public static final int acc_manage_failed;
    public static final int acc_manage_succeed;
    public static final int acc_managed;
    public static final int acc_mgt;
    public static final int acc_mgt_first;
    public static final int acc_mgt_first_yuanta;
    public static final int acc_not_managed;
    /**
     * Set to 2131165458, after forgotPassword at 457; the mainmenu_ names take 459 to 466.
     */
    public static final int acc_pwd_must_from_brokers = 2131165458;
    public static final int acceptpartdeal;
    public static final int account;
    public static final int account2;
    public static final int accountBalance_jihsun = 2131168030;
    public static final int account_balance;
    public static final int account_bank_FutureDepositApply;
    /**
     * The account-management names fill 2131168039 to 058, with identity at 040, delete_account at
     * 041, order_menu1 to 6 at 047 to 052, and add_account and modifity_account at 057 and 058.
     */
    public static final int account_duplicated = 2131168056;
    public static final int account_equity;
    public static final int account_future = 2131168055;
    public static final int account_hint = 2131168177;
    /**
     * account_maintain_rate is inline at 2131166079, one above maintain_rate at 078, which is
     * blank. Balance_today (065) and cover_income_future_today (077) are the other inline members
     * of this run.
     */
    public static final int account_maintain_rate = 2131166079;
    public static final int account_management = 2131168053;
    public static final int account_stock = 2131168054;
    public static final int accounting;
    public static final int accounting_date = 2131166288;
    public static final int acctype_err;
    public static final int accumulate_Revenue = 2131167232;
    /**
     * accumulate_income (2131166328) sits in a long fundamentals run whose push-day names show the
     * camelCase and snake_case split. stockPushDay is 265, cashPushDay 266 and growPushDay 267,
     * while stock_push_day is 268, cash_push_day 269 and grow_push_day 270.
     */
    public static final int accumulate_income = 2131166328;
    public static final int accumulative_income = 2131167398;
    public static final int action;
    /**
     * action_1_window is 2131167343, action_2_windows 344, and action_3_windows_a and _b 345 and
     * 346.
     */
    public static final int action_1_window = 2131167343;
    public static final int action_2_windows = 2131167344;
    public static final int action_3_windows_a = 2131167345;
    public static final int action_3_windows_b = 2131167346;
    /**
     * add (2131166751) sits between remove (750) and stock_news (752), in a drawing-tool run that
     * continues through select_indicator at 761 and repaint at 770.
     */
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
     * Alerts_stock_msg is inline at 2131166217, msg0 blank at 218, msg1 inline at 219, and msg2 to
     * msg5 blank at 220 to 223. BeginSymbol (224) and AndSymbol (225) are inline.
     */
    public static final int alerts_stock_msg = 2131166217;
    public static final int alerts_stock_msg0;
    public static final int alerts_stock_msg1 = 2131166219;
    public static final int alerts_stock_msg2;
    public static final int alerts_stock_msg3;
    public static final int alerts_stock_msg4;
    public static final int alerts_stock_msg5;
    public static final int alerts_stock_msgAndSymbol = 2131166225;
    public static final int alerts_stock_msgBeginSymbol = 2131166224;
    public static final int all;
    public static final int allDEALT;
    public static final int allDeal;
    public static final int all_full_im;
    public static final int all_im;
    public static final int all_item;
    public static final int all_mm;
    /**
     * The margin names run risk_rate 2131166099, daytrade_risk 100, all_risk_rate 101,
     * cash_forward 102, accounting 103, commission_all 104 and tax_rate 105.
     */
    public static final int all_risk_rate;
    public static final int all_select;
    public static final int alldollar;
    public static final int already_exist_in_the_watchlist = 2131167174;
    public static final int already_in_sectors = 2131167171;
    public static final int alreadytop;
    /**
     * analysis is 2131165632, and analysis_type1 to type8 take 633 to 640 inline. Type9 is blank
     * at 641, so it alone in that list cannot be a case label.
     */
    public static final int analysis = 2131165632;
    public static final int analysis_buy_broker;
    public static final int analysis_duration = 2131165642;
    public static final int analysis_sell_broker;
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
     * anyquote_choose_range is 2131167356, after future_title (354) and future_text_title (355).
     * The anyquote_text_ names sit at 2131167155 to 165 instead.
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
     * app_approve (2131168208) and app_reject (209) start an emerging-listing run that reaches
     * server_respond_error at 229.
     */
    public static final int app_approve = 2131168208;
    /**
     * app_id is 2131168179, after account_hint (177) and password_hint (178).
     */
    public static final int app_id = 2131168179;
    public static final int app_name;
    public static final int app_name_easytrade;
    public static final int app_name_free;
    public static final int app_name_light;
    public static final int app_name_mega;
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
    /**
     * ar_day is inline at 2131167320 among blank neighbours, between Net_income_ratio (319) and
     * current_ratio (321).
     */
    public static final int ar_day = 2131167320;
    public static final int ask_to_exit;
    public static final int ask_to_login = 2131167341;
    /**
     * assest_chart_ names run title 2131168939, duration 940, acc 941, single 942, three_month
     * 943, six_month 944, year_to_date 945, one_year 946 and three_year 947.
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
    /**
     * atLeastChoose1 (2131167042) and atLeastChoose2 (043) are blank, while atLeastChoose3 (044)
     * is inline.
     */
    public static final int atLeastChoose1;
    public static final int atLeastChoose2;
    public static final int atLeastChoose3 = 2131167044;
    /**
     * The dollar names run eu 2131167750, jp 751, cn 753, hk 754, kr 755, au 756, ca 757, ch 759
     * and sg 760.
     */
    public static final int au_dollar = 2131167756;
    /**
     * The six auth_client names here and the 25 common_ names further down take 2131165185 to
     * 2131165215 between them. Every one is set inline, so the static block holds none of them.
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
     * backtesting is 2131168334, and its result names take 342 to 372, starting with
     * backtesting_report at 342 and the name, stock, date and result names after it.
     */
    public static final int backtesting = 2131168334;
    public static final int backtesting_Funds = 2131168351;
    public static final int backtesting_avgInvestment = 2131168372;
    public static final int backtesting_avghavetime = 2131168370;
    public static final int backtesting_avgordertime = 2131168371;
    public static final int backtesting_change = 2131168363;
    public static final int backtesting_contrast = 2131168352;
    public static final int backtesting_date = 2131168346;
    public static final int backtesting_effect = 2131168348;
    public static final int backtesting_kline = 2131168366;
    public static final int backtesting_max_lose = 2131168360;
    public static final int backtesting_max_profit = 2131168359;
    public static final int backtesting_mean_profit = 2131168361;
    public static final int backtesting_name = 2131168344;
    /**
     * plz_select_tagart is blank at 2131168367. Its neighbours backtesting_kline (366) and
     * stay_yes (368) are blank and inline respectively, so the kinds mix within the run.
     */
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
    public static final int backtesting_setting_incinvest;
    public static final int backtesting_setting_lockingain;
    public static final int backtesting_setting_notempty;
    public static final int backtesting_setting_perid;
    public static final int backtesting_setting_price;
    public static final int backtesting_setting_stoploss;
    public static final int backtesting_setting_tax = 2131168382;
    public static final int backtesting_stay = 2131168364;
    public static final int backtesting_stay_no;
    public static final int backtesting_stay_yes;
    public static final int backtesting_stock = 2131168345;
    public static final int backtesting_tip_overSize;
    public static final int backtesting_trade_times = 2131168356;
    public static final int backtesting_trade_win = 2131168358;
    public static final int backtesting_win = 2131168349;
    public static final int backtotop;
    /**
     * backup is 2131168067, far from the backup_ names, which sit at 2131166044 (backup_filename)
     * to 054 (backup_password_error).
     */
    public static final int backup = 2131168067;
    public static final int backup_filename = 2131166044;
    public static final int backup_password = 2131166045;
    public static final int backup_password_error;
    public static final int backup_succeeded;
    /**
     * The fifteen titles from here take 2131165680 to 694, one apart in declaration order and all
     * inline; plz_change_news_sector follows at 695.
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
    /**
     * big_font (2131165658) and smaill_font (659) sit between return_main (657) and no_data (660).
     */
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
    /**
     * The out-of-range names run buyOutofRange 2131168955, sellOutofRange 956 and bothOutofRange
     * 957; g_chart_gain follows at 958.
     */
    public static final int bothOutofRange;
    public static final int boughtIn;
    public static final int branchCompany;
    public static final int branchCompany2 = 2131166343;
    public static final int branch_acc;
    /**
     * The branch_ names from branch_acc (2131167576) to branch_setting (599) mix blank and inline
     * members. branch_acc_buy (594) and branch_acc_sell (595) are inline.
     */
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
     * branch_type01 to branch_type04 take 2131166352 to 355 inline, followed by head_company (356)
     * and branch_company (357).
     */
    public static final int branch_type01 = 2131166352;
    public static final int branch_type02 = 2131166353;
    public static final int branch_type03 = 2131166354;
    public static final int branch_type04 = 2131166355;
    public static final int branch_warning1;
    public static final int branch_warning2;
    public static final int broker = 2131166309;
    public static final int broker_0 = 2131168232;
    public static final int broker_1 = 2131168233;
    public static final int broker_type = 2131168039;
    /**
     * bs01 to bs16 hold 2131166387 plus n, that is 2131166388 to 403, and bs_us01 continues at
     * 404.
     */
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
    /**
     * bs_us01 to bs_us33 hold 2131166403 plus n, that is 2131166404 to 436, all set in the static
     * block except bs_us23.
     */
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
     * bs_us23 alone carries its number (2131166426) at its declaration, so it is the only bs_us
     * name usable as a case label.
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
    /**
     * The ca_ names fill most of 2131165833 (ca_mgt) to 862 (ca_backup_ask), with bonds at 838 and
     * the NORMAL, DUE and UPCOMING names at 842 to 844 between them.
     */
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
     * The calendar names run title 2131167882, total_data 883, date 884, stock 885, direction 886,
     * select_all 887 and select_date 888.
     */
    public static final int calendar_date = 2131167884;
    public static final int calendar_direction = 2131167886;
    public static final int calendar_select_all = 2131167887;
    public static final int calendar_select_date = 2131167888;
    public static final int calendar_stock = 2131167885;
    public static final int calendar_title = 2131167882;
    /**
     * call_margin is blank at 2131166119 and call_margin1 inline at 120.
     */
    public static final int call_margin;
    public static final int call_margin1 = 2131166120;
    public static final int camara = 2131168291;
    /**
     * canBalance (2131168010) sits in a margin run: yesAccountBala 004, inOutAMT 005, todayFee
     * 006, coverIncome 007, realizePremium 008, todayBalance 009, canBalance 010 and so on to
     * totRiskRate at 024.
     */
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
    /**
     * The deposit-apply names run coin_type 2131165944, account_bank 945, cash 946, cash_able 947,
     * cash_able_hit 948 (inline), btn_save 949 and btn_cancel 950.
     */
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
     * cf01 to cf25 hold 2131166496 plus n, so cf01 is 497 and cf25 521. The cn variants follow at
     * 522 to 524, and cf_us01 to cf_us19 at 525 to 543.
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
    /**
     * The three cf_cn names, 10, 16 and 20, take 2131166522, 523 and 524; their numbers do not
     * follow their suffixes.
     */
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
    /**
     * clear is 2131167512, inside the eq_ run: eq_back 510, edit 511, clear 512, eq_store 513 and
     * eq_delete 514.
     */
    public static final int clear;
    public static final int clearAllItems = 2131167041;
    public static final int clearData_msg1;
    public static final int clearData_msg2;
    /**
     * clear_data (2131168308) is separate from the clear_data_ names, which take 2131167788 to
     * 805.
     */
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
     * The 25 fields sharing this prefix hold 2131165217 to 241 in some order, with no gaps and all
     * inline. hello follows at 242.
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
     * These common_ names take 2131165191 to 215, again inline throughout.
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
     * connection_GPRS is 2131167822, between connection_server (821) and
     * connection_transport_status (823).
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
    /**
     * coverIncome (2131168007) and cover_income (2131166076) are separate fields with separate
     * numbers.
     */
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
    /**
     * daily_chart is blank at 2131166789, daily_edit inline at 799, and monthly_edit and
     * minutely_edit inline at 801 and 802.
     */
    public static final int daily_chart;
    public static final int daily_edit = 2131166799;
    public static final int data_err;
    public static final int data_error;
    public static final int data_init;
    public static final int data_not_complete;
    public static final int datadownload_wait;
    /**
     * date is inline at 2131168154, after now_price (153) and before institute (156).
     */
    public static final int date = 2131168154;
    public static final int date_FutureDepositquery = 2131165953;
    public static final int date_scale = 2131166777;
    /**
     * day_certified is 2131167238, the third member of the day_ group at 236 to 239.
     */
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
    public static final int decisionlogic = 2131169084;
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
    public static final int decisionlogic_text1 = 2131169089;
    public static final int decisionlogic_text2 = 2131169090;
    public static final int decisionlogic_text3 = 2131169091;
    public static final int decisionlogic_text4 = 2131169092;

	/**
	 * The decisionsystem names, each on its own line here, take 2131169072 to 083 one apart in
	 * declaration order. decisionlogic follows at 084.
	 */
	public static final int decisionsystem = 2131169072;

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

	public static final int decisionlogic_title1 = 2131169085;

	public static final int decisionlogic_title2 = 2131169086;

	public static final int decisionlogic_title3 = 2131169087;

	public static final int decisionlogic_title4 = 2131169088;

	public static final int decisionlogic_text5 = 2131169093;

	public static final int decisionlogic_text6 = 2131169094;

	public static final int decisionlogic_text7 = 2131169095;

	public static final int decisionlogic_text8 = 2131169096;

	public static final int decisionlogic_text9 = 2131169097;

	/**
	 * The def_, imp_ and rem_ names for one pattern always take three consecutive numbers in that
	 * order, starting at 2131168664. For k counting from 0, def is 2131168664 plus 3k, imp one
	 * more and rem two more; for example, def_Big_Bear is 700, imp_Big_Bear 701 and rem_Big_Bear
	 * 702.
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
	 * The divergence names run divergence_title 2131169112, bull 113, bear 114, then title_symbol
	 * 115 to title_obv 120, dialog_thx 121 and update_time 124.
	 */
	public static final int divergence_dialog_thx = 2131169121;

	public static final int divergence_dialog_app_name = 2131169122;

	public static final int divergence_dialog_tips1 = 2131169123;

	public static final int divergence_title = 2131169112;

	public static final int divergence_title_symbol = 2131169115;

	public static final int divergence_title_vol = 2131169116;

	public static final int divergence_title_kd = 2131169117;

	public static final int divergence_title_rsi = 2131169118;

	public static final int divergence_title_macd = 2131169119;

	public static final int divergence_title_obv = 2131169120;

	public static final int divergence_update_time = 2131169124;

	public static final int divergence_update_time2;

	public static final int divergence_bull_divergence;

	public static final int divergence_bear_divergence;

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

	/**
	 * eq_changename is 2131167517; the eq_ run goes from eq_back at 510 to eq_track at 570.
	 */
	public static final int eq_changename;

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

	/**
	 * The entrust names fill 2131167901 (entrust_unit) to 998 (entrust_decrease), with handling,
	 * inventory and order dialog names mixed in at 987 to 995.
	 */
	public static final int entrust;

	public static final int entrust_code;

	public static final int entrust_volume;

	public static final int entrust_entrust_volume;

	public static final int entrust_deal;

	public static final int entrust_price;

	public static final int entrust_entrust_price;

	public static final int entrust_pay = 2131167921;

	public static final int entrust_buy;

	public static final int entrust_sell;

	public static final int entrust_status;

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

	public static final int entrust_single_;

	public static final int entrust_pc_;

	public static final int entrust_unit;

	public static final int entrust_market_;

	public static final int entrust_hongkong_market;

	public static final int entrust_usa_market;

	public static final int entrust_deal_data;

	public static final int entrust_deal_price;

	public static final int entrust_details_currency = 2131167954;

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

	/**
	 * The emerging names take 2131168080 (emerging_name) to 122 (emerging_rankk), with
	 * emerging_no_support the exception at 2131165809.
	 */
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

	public static final int emerging_month_Revenue = 2131168108;

	public static final int emerging_otc_title = 2131168206;

	public static final int emerging_rankk = 2131168122;

	public static final int emerging_recommend = 2131168119;

	public static final int emerging_stock = 2131168120;

	public static final int emerging_stock2 = 2131168121;

	/**
	 * The fa_2_x_nn names count up together: fa_2_1_01 is 2131165498, fa_2_2_01 505, fa_2_3_01
	 * 508, fa_2_4_01 511, fa_2_5_01 534, fa_2_6_01 571, fa_2_7_01 611 and fa_2_8_00_1 612.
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

	/**
	 * fa_2_5_nn holds 2131165533 plus nn, so fa_2_5_37 is 570. Only 08, 09 and 17 to 22 are
	 * inline.
	 */
	public static final int fa_2_5_01;

	public static final int fa_2_5_02;

	public static final int fa_2_5_03;

	public static final int fa_2_5_04;

	public static final int fa_2_5_05;

	public static final int fa_2_5_06;

	public static final int fa_2_5_07;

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

	/**
	 * fa_1_8_10 is declared before fa_1_8_1 but holds 2131166640, after fa_1_8_9 at 639. fa_1_8_1
	 * is 631.
	 */
	public static final int fa_1_8_10;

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

	/**
	 * fa_2_78_01 to 10 hold 2131165617 plus nn, with volume at 628, price at 629 and rank at 630.
	 */
	public static final int fa_2_78_09;

	public static final int fa_2_78_10;

	public static final int fa_2_78_rank;

	public static final int fa_2_78_01;

	public static final int fa_2_78_02;

	public static final int fa_2_78_03;

	public static final int fa_2_78_04;

	public static final int fa_2_78_05 = 2131165622;

	public static final int fa_2_78_06 = 2131165623;

	public static final int fa_2_78_07 = 2131165624;

	public static final int fa_2_78_08 = 2131165625;

	public static final int fa_2_78_price = 2131165629;

	public static final int fa_2_78_volume = 2131165628;

	public static final int fa_3_0_1 = 2131166642;

	public static final int fa_3_0_2 = 2131166643;

	/**
	 * The fa_cn names run 1_2_1 to 1_2_6 at 2131166644 to 649, 1_3_1 to 1_3_8 at 650 to 657, and
	 * 1_4_1 to 1_4_9 at 658 to 666.
	 */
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
	 * delay_close (2131167227) and delayClose (228) are distinct fields one apart.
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
	 * endText is 2131166375, one above startText at 374.
	 */
	public static final int endText;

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

public static final int fa_cn_1_4_1 = 2131166658;

/**
 * fa_cn_1_4_2 to 1_4_9 are blank and set to 2131166659 to 666 in the static block, while
 * fa_cn_1_4_1 is inline at 658.
 */
public static final int fa_cn_1_4_2;
public static final int fa_cn_1_4_3;
public static final int fa_cn_1_4_4;
public static final int fa_cn_1_4_5;
public static final int fa_cn_1_4_6;
public static final int fa_cn_1_4_7;
public static final int fa_cn_1_4_8;
public static final int fa_cn_1_4_9;

public static final int facebook_session_timeout;
public static final int failedQuery;
public static final int fb;
public static final int fb_login = 2131168531;

public static final int field = 2131167386;
public static final int file_not_found;
public static final int finace = 2131166310;
public static final int financial_PSL_tax;
public static final int financial_ability;
public static final int financial_ability1;
public static final int financial_ability2;
public static final int financial_ability3;
public static final int financial_ability4;
/**
 * financial_buy_item1 to item7 take 2131168436 to 442 inline, and transaction_category_0 to 9
 * follow at 443 to 452.
 */
public static final int financial_buy_item1			= 2131168436;
public static final int financial_buy_item2			= 2131168437;
public static final int financial_buy_item3			= 2131168438;
public static final int financial_buy_item4			= 2131168439;
public static final int financial_buy_item5			= 2131168440;
public static final int financial_buy_item6			= 2131168441;
public static final int financial_buy_item7			= 2131168442;
public static final int financial_deal_cash;

public static final int financial_dollay_hkd		= 2131168433;
public static final int financial_dollay_twd		= 2131168434;
public static final int financial_maintain_rate			= 2131168432;
public static final int financial_management 		= 2131168416;
public static final int financial_management1;
public static final int financial_management2;
public static final int financial_management3;
public static final int financial_management4;
public static final int financial_management5;
public static final int financial_management6;
public static final int financial_management7;
public static final int financial_management8;
public static final int financial_management9;
public static final int financial_order_date;
public static final int financial_pay_cash;
public static final int financial_stock_nowvalue;
public static final int financial_stock_twd			= 2131168435;
public static final int financial_tax;
/**
 * financial_transaction_category_n is 2131168443 plus n, so category_0 is 443 and category_9 is
 * 452.
 */
public static final int financial_transaction_category_0;
public static final int financial_transaction_category_1;
public static final int financial_transaction_category_2;
public static final int financial_transaction_category_3;
public static final int financial_transaction_category_4;
public static final int financial_transaction_category_5;
public static final int financial_transaction_category_6;
public static final int financial_transaction_category_7;
public static final int financial_transaction_category_8;
public static final int financial_transaction_category_9;
public static final int financing;
public static final int financing_buy;
public static final int financing_securities_buy;
public static final int financing_securities_sell;
public static final int financing_sell;
public static final int findOut;
public static final int fitteenminutely_chart;

public static final int fiveDay = 2131166349;
public static final int fiveminutely_chart;
public static final int floatProfitLoss;
public static final int float_margin;
public static final int float_premium;
public static final int fok;
public static final int quadetec_News;
public static final int quadetec_decisionsystem;
public static final int quadetec_fonestockanalysis;
public static final int foreign_capital_buy;
public static final int foreign_capital_sell;
/**
 * The foreign names run name 2131167761, exange 762, price 763, day 764, week 765, month 766,
 * three_month 767, six_month 768, year_high 769, year_low 770, high 771, low 772, rise_down 773,
 * rise_down_rate 774 and volume 775.
 */
public static final int foreign_day;
public static final int foreign_exange;
public static final int foreign_high;
public static final int foreign_info				= 2131167745;
public static final int foreign_investor_holding;

public static final int foreign_low;
public static final int foreign_month;
public static final int foreign_name;
public static final int foreign_price;
public static final int foreign_rise_down	= 2131167773;
public static final int foreign_rise_down_rate	= 2131167774;
public static final int foreign_six_month;

public static final int foreign_three_month;
public static final int foreign_volume		= 2131167775;
public static final int foreign_week;
public static final int foreign_year_high;
public static final int foreign_year_low;
/**
 * forex is 2131167746, after foreign_info (745); material is 747 and industry_link 748.
 */
public static final int forex					= 2131167746;
public static final int forgotPassword;
public static final int found_date;

public static final int fromPortfolioAdd		=  2131168562;
public static final int func_auth_deny			= 2131165485;
public static final int func_auth_deny_1;
public static final int func_auth_deny_yuanta	= 2131165487;
public static final int fund_day_trade;
public static final int fundamental				= 2131166308;
public static final int futreu_name;
public static final int future2;
public static final int futureThreelong;
public static final int futureThreeshort;
public static final int futureThreevalue;
public static final int future_account_number	= 2131168043;
/**
 * The future_ names fill 2131167854 (future_subject) to 881 (future_theory_hor_diff).
 * future_change is the exception, at 2131165774.
 */
public static final int future_analysis	= 2131167874;
public static final int future_buy	= 2131167858;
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
public static final int future_month;
public static final int future_name	= 2131167856;
public static final int future_price= 2131167861;
public static final int future_price_diff;
public static final int future_quote_price	= 2131167873;
public static final int future_rise= 2131167862;
public static final int future_select;
public static final int future_sell= 2131167859;
public static final int future_set		= 2131167855;
public static final int future_singlevolume	= 2131167871;
public static final int future_status;
public static final int future_subject;
public static final int future_text_title		= 2131167355;
public static final int future_theory_price		= 2131167877;
public static final int future_diff		= 2131167878;
public static final int future_devaition   = 2131167879;
public static final int future_hor_diff    = 2131167880;
public static final int future_theory_hor_diff    = 2131167881;
public static final int future_title		= 2131167354;
public static final int future_value		= 2131167876;
public static final int future_volume		= 2131167864;
public static final int future_menue_index	= 2131167351;
public static final int future_index	= 2131167412;
public static final int future_exchange	= 2131167413;
public static final int future_moindex	= 2131167414;


/**
 * The futures_ names run trade 2131167407, more 408, less 409, total 410 and open_interest 411.
 */
public static final int futures_less	= 2131167409;
public static final int futures_more	= 2131167408;
public static final int futures_open_interest	= 2131167411;
public static final int futures_total	= 2131167410;
public static final int futures_trade	= 2131167407;

public static final int fwd_eps;
public static final int g_chart_gain;
public static final int gain;
public static final int get						= 2131166314;
public static final int getCloseMark_jihsun	= 2131168025;
public static final int get_account2;
public static final int get_portfolio_cloud;
public static final int get_portfolio_sd;
public static final int get_stock				= 2131166325;
public static final int gm;
public static final int google_news;
public static final int grantal;
public static final int groupTitle_commodityNews	= 2131165654;
public static final int groupTitle_setting;
public static final int group_added;
/**
 * growPushDay is 2131166267; grow_push_day (270) is a separate field three above it.
 */
public static final int growPushDay;
public static final int grow_ability;
public static final int grow_ability1;
public static final int grow_ability2;
public static final int grow_ability3;
public static final int grow_ability4;
public static final int grow_ability5;
public static final int grow_push_day;
public static final int growing_rate				= 2131167233;
/**
 * The guide_ names run from do_not_show_again at 2131168615 to page13_text3 at 660. Each page's
 * texts and _detail entries are consecutive, for example page8_text1 637 and its detail 638.
 */
public static final int guide_do_not_show_again	= 2131168615;
public static final int guide_page10_text1			= 2131168647;
public static final int guide_page10_text1_detail;
public static final int guide_page10_text2			= 2131168649;
public static final int guide_page10_text2_detail;
public static final int guide_page11_text1			= 2131168651;
public static final int guide_page11_text2			= 2131168652;
public static final int guide_page11_text3			= 2131168653;
public static final int guide_page12_text1;
public static final int guide_page12_text2;
public static final int guide_page12_text3;
public static final int guide_page12_text4;
public static final int guide_page13_text1			= 2131168658;
public static final int guide_page13_text2			= 2131168659;
public static final int guide_page13_text3			= 2131168660;
public static final int guide_page1_text1;
public static final int guide_page1_text2;
public static final int guide_page2_text1;
public static final int guide_page2_text2;
public static final int guide_page2_text3;
public static final int guide_page2_text4;
public static final int guide_page3_text1				= 2131168622;
public static final int guide_page3_text2;
public static final int guide_page3_text3;
public static final int guide_page3_text4;
public static final int guide_page3_text5;
public static final int guide_page4_text1;
public static final int guide_page4_text2;
public static final int guide_page5_text1;
public static final int guide_page5_text2;
public static final int guide_page6_text1;
public static final int guide_page6_text2;
public static final int guide_page6_text3;
public static final int guide_page6_text4;
public static final int guide_page7_text1;
public static final int guide_page7_text1_detail;
public static final int guide_page8_text1;
public static final int guide_page8_text1_detail;
public static final int guide_page8_text2;
public static final int guide_page8_text2_detail;
public static final int guide_page8_text3;
public static final int guide_page9_text1			= 2131168642;
public static final int guide_page9_text2			= 2131168643;
public static final int guide_page9_text2_detail;
public static final int guide_page9_text3			= 2131168645;
public static final int guide_page9_text3_detail;
public static final int guide_setting;

/**
 * guide_switch is 2131168315, after guide_setting (314) and before cloud_profolio_setting (316).
 */
public static final int guide_switch						= 2131168315;
public static final int hand;
public static final int handling;
public static final int head_company;
public static final int hello								= 2131165242;
public static final int helper_number					= 2131168176;
public static final int high;
public static final int hint_enter_password							= 2131167829;
public static final int historyNews							= 2131165678;
public static final int hk_commodity_selector;
public static final int hk_delay;
public static final int hk_dollar							= 2131167754;
public static final int hoem_data;
public static final int hoem_login;
public static final int hold								= 2131167403;
public static final int hongkong;
public static final int host_securities_dealers							= 2131168215;
public static final int htmlA;
public static final int htmlB;
public static final int htmlC;
public static final int htmlD;

public static final int icon_action;
public static final int id_err;
public static final int identity							= 2131168040;
public static final int imcoming_message_ticker_text		= 2131165281;
public static final int immediate;
public static final int immediately_purchase;
/**
 * imp_Bear_3Calves is 2131168716, the middle of the triple def 715, imp 716, rem 717.
 */
public static final int imp_Bear_3Calves;
public static final int imp_Bear_Brewing;
public static final int imp_Bear_Hug;
public static final int imp_Bear_Invade;
public static final int imp_Bear_Island;
public static final int imp_Bear_Teeth;
public static final int imp_Big_Bear;
public static final int imp_Break_Through;
public static final int imp_Bull_3Cubs;
public static final int imp_Bull_Brewing;
public static final int imp_Bull_Escape;
public static final int imp_Bull_Hug;
public static final int imp_Bull_Island;
public static final int imp_Calf_Stand_Up;
public static final int imp_Cub_Stand_Up;
public static final int imp_Evening_Star;
public static final int imp_Long_Horns;
public static final int imp_Long_Shadow_Bottom;
public static final int imp_Long_Spike_Top;
public static final int imp_Morning_Star;
public static final int imp_Three_Bears;
public static final int imp_Three_Bulls;
public static final int imp_Tumble_Down;
public static final int imp_big_bull;
public static final int important_message;
public static final int inOutAMT;
public static final int inOutAMT_jihsun					= 2131168029;
public static final int inReservation;
public static final int in_out_amt;
public static final int income								= 2131167383;
/**
 * income01 to income16 hold 2131166460 plus n, and income_us01 to us20 hold 2131166476 plus n.
 */
public static final int income01;
public static final int income02;
public static final int income03;
public static final int income04;
public static final int income05;
public static final int income06;
public static final int income07;
public static final int income08;
public static final int income09;
public static final int income10;
public static final int income11;
public static final int income12;
public static final int income13;
public static final int income14;
public static final int income15;
public static final int income16;
public static final int income_;
/**
 * income_annual (2131166456) and income_quarter (457) are inline, while income_return (455) and
 * compare (439) are inline in another part of the run.
 */
public static final int income_annual							= 2131166456;
public static final int income_choose_date;
public static final int income_choose_type;
public static final int income_compare							= 2131166439;
public static final int income_date;
public static final int income_date_acc;
public static final int income_date_acc_us						= 2131166453;
public static final int income_date_single;
public static final int income_date_single_us;
public static final int income_date_us;
public static final int income_quarter							= 2131166457;
public static final int income_return							= 2131166455;
public static final int income_single;
public static final int income_type1;
public static final int income_type1_combine;
public static final int income_type2;
public static final int income_type2_combine;
public static final int income_type3;
public static final int income_type3_combine;
public static final int income_type4;
public static final int income_type4US;
public static final int income_type4_combine;
public static final int income_us01;
public static final int income_us02;
public static final int income_us03;
public static final int income_us04;
public static final int income_us05;
public static final int income_us06;
public static final int income_us07;
public static final int income_us08;
public static final int income_us09;
public static final int income_us10;
public static final int income_us11;
public static final int income_us12;
public static final int income_us13;
public static final int income_us14;
public static final int income_us15;
public static final int income_us16;
public static final int income_us17;
public static final int income_us18;
public static final int income_us19;
public static final int income_us20;
public static final int increase_im;
public static final int indcator_analyze;
public static final int indcator_analyze_save;
public static final int index;
public static final int index_type;
public static final int indicator								= 2131166788;
public static final int indicator_settings						= 2131166775;
public static final int industry									= 2131166299;
public static final int industry_category						=2131168212;

public static final int industry_link   =  2131167748;
/**
 * info (2131166745), info_buy (746) and info_sell (747) are inline. The other info_ names sit at
 * 683 to 697.
 */
public static final int info										=2131166745;
public static final int info_buy		=  2131166746;
public static final int info_sell		= 2131166747;
public static final int info_call;
public static final int info_close;
public static final int info_high;
public static final int info_low;
public static final int info_now_price;
public static final int info_open;

public static final int info_put;
public static final int info_ref;
public static final int info_settlement;
public static final int info_strike;
public static final int info_toi;
public static final int info_vol;
public static final int info_yoi;

public static final int infor;
public static final int initMargin;
public static final int initMargin_jihsun						=2131168031;
public static final int initial_margin;
public static final int inline_preferences;
public static final int inoutmoney;
public static final int input_again;
public static final int input_newlist_name;
public static final int input_reduce_stockvol					= 2131165290;
public static final int input_reduce_vol							=2131165289;
public static final int insert_ID;
public static final int insert_code_or_name;
public static final int insert_lince_pw;
public static final int insert_password;
public static final int insert_price;
public static final int institute								=2131168156;
public static final int institute_label;
public static final int instock;
public static final int interest;
public static final int interval_buysell;
public static final int interval_fundamental;
public static final int interval_fundamental1;
public static final int interval_fundamental10;
public static final int interval_fundamental11;
public static final int interval_fundamental2;
public static final int interval_fundamental3;
public static final int interval_fundamental4;
public static final int interval_fundamental5;
public static final int interval_fundamental6;
public static final int interval_fundamental7;
public static final int interval_fundamental8;
public static final int interval_fundamental9;
public static final int interval_risefall;
public static final int interval_risefall1;
public static final int interval_risefall2;
public static final int interval_risefall3;
public static final int interval_risefall4;
public static final int interval_risefall5;
public static final int interval_risefall6;
public static final int interval_risefall7;
public static final int interval_risefall8;
public static final int inventory;
public static final int inventory_before_remain;
public static final int inventory_buy_sell;
public static final int inventory_call_put;
/**
 * The inventory names run duplicated 2131166228, future 229 and option 230 inline, inventory_stock
 * at 226, and inventory_not_trade at 234.
 */
public static final int inventory_duplicated						=2131166228;
public static final int inventory_future							= 2131166229;
public static final int inventory_lose_interest;
public static final int inventory_management						=2131168399;
public static final int inventory_markettype;
public static final int inventory_name;
public static final int inventory_name2;
public static final int inventory_not_trade;
public static final int inventory_open_interest;
public static final int inventory_option						=2131166230;
public static final int inventory_order1						= 2131168400;
public static final int inventory_order2						= 2131168401;
public static final int inventory_order_volume;
public static final int inventory_put_volume;
public static final int inventory_query								=2131168002;
public static final int inventory_real;
public static final int inventory_stock								=2131166226;
public static final int inventory_stock_easytrade				=2131166227;
public static final int inventory_symbol;
public static final int inventory_type;
public static final int inventory_value;
public static final int inventory_volume;
public static final int inventory_yesterdar;
public static final int ioc;
public static final int isReceivePreload;
public static final int item;
public static final int jp_dollar								=2131167751;
public static final int jpurnal;
public static final int k_chart_buy;
public static final int k_chart_dialog;
public static final int k_chart_note;
public static final int k_chart_reason							=2131168952;
public static final int k_chart_sell;
public static final int k_chart_share;
public static final int k_more;
public static final int k_zero;
/**
 * key_ratioNN holds 2131166543 plus NN, so key_ratio38 is 581. key_ratiousNN holds 2131166581 plus
 * NN.
 */
public static final int key_ratio01;
public static final int key_ratio02;
public static final int key_ratio03;
public static final int key_ratio04;
public static final int key_ratio05;
public static final int key_ratio06;
public static final int key_ratio07;
public static final int key_ratio08;
public static final int key_ratio09;
public static final int key_ratio10;
public static final int key_ratio11;
public static final int key_ratio12;
public static final int key_ratio13;
public static final int key_ratio14;
public static final int key_ratio15;
public static final int key_ratio16;
public static final int key_ratio17;
public static final int key_ratio18;
public static final int key_ratio19;
public static final int key_ratio20;
public static final int key_ratio21;
public static final int key_ratio22;
public static final int key_ratio23;
public static final int key_ratio24;
public static final int key_ratio25;
public static final int key_ratio26;
public static final int key_ratio27;
public static final int key_ratio28;
public static final int key_ratio29;
public static final int key_ratio30;
public static final int key_ratio31;
public static final int key_ratio32;
public static final int key_ratio33;
public static final int key_ratio34;
public static final int key_ratio35;
public static final int key_ratio36;
public static final int key_ratio37;
public static final int key_ratio38;
public static final int key_ratious01;
public static final int key_ratious02;
public static final int key_ratious03;
public static final int key_ratious04;
public static final int key_ratious05;
public static final int key_ratious06;
public static final int key_ratious07;
public static final int key_ratious08;
public static final int key_ratious09;
public static final int key_ratious10;
public static final int key_ratious11;
public static final int key_ratious12;
public static final int key_ratious13;
public static final int key_ratious14;
public static final int key_ratious15;

public static final int kline;
/**
 * kline_Day is 2131167633, kline_Week 634 and kline_Month 635.
 */
public static final int kline_Day								=2131167633;
public static final int kline_Month								=2131167635;
public static final int kline_Previous							=2131167712;
public static final int kline_Week								=2131167634;
public static final int kline_close;
public static final int kline_closeline_compare;
public static final int kline_dayline							=2131167653;
public static final int kline_done;
public static final int kline_edit					=2131167636;
public static final int kline_high;
public static final int kline_low;
public static final int kline_monthline							=2131167655;
public static final int kline_next;
public static final int kline_open;
public static final int kline_rapair									=2131167657;
public static final int kline_result;
public static final int kline_result_over;
public static final int kline_sector								=2131167659;
public static final int kline_store_success;
public static final int kline_tip_clear;
public static final int kline_tip_delete;
public static final int kline_tip_empty;
public static final int kline_tip_klineisupdate;
public static final int kline_tip_leave_without_finishing		=2131167644;
public static final int kline_tip_maxrange;
public static final int kline_tip_nameisupdate					=2131167641;
public static final int kline_tip_rangeisupdata;

public static final int kline_tip_rapair;
public static final int kline_tip_reault_Total;
public static final int kline_tip_reault_overTotal;

public static final int kline_track									=2131167656;
public static final int kline_weekline								=2131167654;
public static final int klinesearch;
public static final int klinesearch_ornot;
public static final int klinesearch_tip_cost					=2131167637;
public static final int kr_dollar								=2131167755;

public static final int last_date;
public static final int last_four_eps;
public static final int let											=2131166326;
public static final int limit_price;
public static final int limitalldeal;
public static final int list_date;
public static final int listing_date									=2131168221;
public static final int load_failed;
public static final int load_preset								=2131167504;
public static final int load_profolio_setting;
public static final int load_sd_profolio_setting;
public static final int loading;
public static final int loading2;
public static final int loading_plz_wait;
public static final int loan_offset;
/**
 * The login names split across ranges: login 2131165449, login2 450, logout 451, logon 452 and
 * logon2 453, but login_failed sits at 2131168169.
 */
public static final int login;
public static final int login2											=2131165450;
public static final int loginFail;
public static final int login_acc_pswd_failed;
public static final int login_aleret_message				=2131168046;
public static final int login_failed;
public static final int login_failure_error;
public static final int login_failure_network									=2131165475;
public static final int login_in_setting								=2131168061;
public static final int login_setting									=2131168059;

	public static final int login_setting_message = 2131168065;
	public static final int login_successed;
	public static final int login_type = 2131168064;
	public static final int login_wait;
	public static final int logon;
	public static final int logon2 = 2131165453;
	public static final int logout = 2131165451;
	public static final int logout_account = 2131168534;
	public static final int logout_already;
	public static final int logout_already2 = 2131165455;
	public static final int logout_successed = 2131166807;
	public static final int loss;
	public static final int lost;
	public static final int low;
	public static final int mTranRate_jihsun = 2131168026;
	/**
	 * The macroeconomics names take 2131168187 (date) to 204 (bundle_usa); china, tw and usa sit
	 * at 199, 200 and 201.
	 */
	public static final int macroeconomics_bundle_china;
	public static final int macroeconomics_bundle_tw;
	public static final int macroeconomics_bundle_usa;
	public static final int macroeconomics_china;
	public static final int macroeconomics_compare;
	public static final int macroeconomics_compare_percent;
	public static final int macroeconomics_date = 2131168187;
	public static final int macroeconomics_tw = 2131168200;
	public static final int macroeconomics_usa;
	public static final int macroeconomics_value = 2131168188;
	public static final int main = 2131167390;
	/**
	 * The main_bargaining_chip names run title 2131167889, name 890, buy 891, sell 892, focus 893,
	 * dealPrice 894, change 895, dealVolume 896, buyPrice 897, sellPrice 898, loading 899 and
	 * cancel 900.
	 */
	public static final int main_bargaining_chip_buy = 2131167891;
	public static final int main_bargaining_chip_buyPrice = 2131167897;
	public static final int main_bargaining_chip_cancel;
	public static final int main_bargaining_chip_change = 2131167895;
	public static final int main_bargaining_chip_dealPrice;
	public static final int main_bargaining_chip_dealVolume = 2131167896;
	public static final int main_bargaining_chip_focus = 2131167893;
	public static final int main_bargaining_chip_loading;
	public static final int main_bargaining_chip_name = 2131167890;
	public static final int main_bargaining_chip_sell = 2131167892;
	public static final int main_bargaining_chip_sellPrice = 2131167898;
	public static final int main_bargaining_chip_title;
	public static final int main_menu;
	public static final int main_news_title = 2131167340;
	public static final int main_plus = 2131167393;
	public static final int main_price = 2131165645;
	public static final int main_price_buy = 2131165646;
	public static final int main_price_chg_price;
	public static final int main_price_hold;
	public static final int main_price_no_result;
	public static final int main_price_press;
	public static final int main_price_sell = 2131165647;
	public static final int mainmenu_exit_app = 2131165465;
	public static final int mainmenu_exit_commodity_func = 2131165466;
	public static final int mainmenu_login = 2131165461;
	public static final int mainmenu_login2 = 2131165463;
	public static final int mainmenu_logout = 2131165462;
	public static final int mainmenu_logout2 = 2131165464;
	public static final int mainmenu_settings = 2131165460;
	public static final int mainmenu_switch = 2131165459;
	public static final int maintainMargin;
	public static final int maintainMargin_jihsun = 2131168032;
	public static final int maintainRate_jihsun = 2131168027;
	public static final int maintain_rate;
	public static final int manage_ability;
	public static final int manage_ability1;
	public static final int manage_ability2;
	public static final int manage_ability3;
	public static final int manage_ability4;
	public static final int manage_ability5;
	public static final int manage_ability6;
	public static final int manage_ability7;
	public static final int manage_ability8;
	public static final int manage_selectedcommodities;
	public static final int manageportfolio;
	public static final int mantain_margin;
	public static final int margin_balance;
	public static final int margin_buy_increase;
	public static final int margin_short_ratio;
	public static final int market;
	public static final int market_ch = 2131167560;
	public static final int market_hk = 2131167561;
	public static final int market_price = 2131166160;
	public static final int market_tw = 2131167559;
	public static final int market_type;
	public static final int market_us = 2131167562;
	public static final int market_value;
	public static final int marketprice;
	public static final int marquee_default_text = 2131165264;
	public static final int match_mean_price;
	public static final int match_mean_price2;
	public static final int match_qty;
	public static final int material = 2131167747;
	public static final int maximum_number;
	public static final int mean_price;
	public static final int media_unmounted;
	public static final int medicare_supplemental_fee;
	public static final int mega_ordering_message;
	public static final int mega_stock;
	public static final int memory_error;
	/**
	 * menu_quote is 2131166668, menu_calc 669, menu_strategy 670 and menu_chgOption 671, after
	 * choose_strategy at 667.
	 */
	public static final int menu_calc = 2131166669;
	public static final int menu_chgOption = 2131166671;
	public static final int menu_click = 2131165265;
	public static final int menu_indicator = 2131166774;
	public static final int menu_quote = 2131166668;
	public static final int menu_strategy = 2131166670;
	public static final int menu_sub_chart_1 = 2131166772;
	public static final int menu_sub_chart_2 = 2131166773;
	public static final int merge_Revenue = 2131167231;
	public static final int message;
	public static final int message_FutureDepositApply = 2131165951;
	public static final int message_searching;
	public static final int minus;
	public static final int minute_15 = 2131167378;
	public static final int minute_30 = 2131167379;
	public static final int minute_5 = 2131167377;
	public static final int minute_60 = 2131167380;
	public static final int minutely_chart;
	public static final int minutely_edit = 2131166802;
	public static final int modifity_account;
	public static final int momentVolume = 2131167852;
	public static final int month;
	public static final int month_Revenue = 2131167230;
	public static final int month_certified;
	public static final int month_income_increase_rate = 2131167399;
	public static final int month_increase = 2131166329;
	public static final int month_main;
	public static final int month_oreign_capital;
	public static final int month_self;
	public static final int monthline = 2131167374;
	public static final int monthly_chart;
	public static final int monthly_edit = 2131166801;
	/**
	 * more (2131165795) is separate from more_1 to more_12 at 2131167603 to 614.
	 */
	public static final int more;
	public static final int more_1;
	public static final int more_10;
	public static final int more_11;
	public static final int more_12;
	public static final int more_2;
	public static final int more_3;
	public static final int more_4;
	public static final int more_5;
	public static final int more_6;
	public static final int more_7;
	public static final int more_8;
	public static final int more_9;
	public static final int mouth;
	public static final int multi;
	public static final int multi_chart = 2131166780;
	public static final int multi_chart_setting;
	public static final int mvolume;
	/**
	 * The mydivergence names take 2131169129 to 147. The day, week, month and minuts names are 130
	 * to 133, their Unit forms 134 to 137.
	 */
	public static final int mydivergence;
	public static final int mydivergence_addsearchcriteria = 2131169141;
	public static final int mydivergence_condition_tip;
	public static final int mydivergence_day;
	public static final int mydivergence_dayUnit;
	public static final int mydivergence_edit = 2131169142;
	public static final int mydivergence_empty_result;
	public static final int mydivergence_insession = 2131169139;
	public static final int mydivergence_minuts;
	public static final int mydivergence_minutsUnit;
	public static final int mydivergence_month;
	public static final int mydivergence_monthUnit;
	public static final int mydivergence_offsession = 2131169140;
	public static final int mydivergence_periodKcount = 2131169138;
	public static final int mydivergence_rename = 2131169143;
	public static final int mydivergence_rename_title;
	public static final int mydivergence_save_message;
	public static final int mydivergence_week;
	public static final int mydivergence_weekUnit;
	public static final int name2;
	public static final int need_to_update_q98fs;
	public static final int net_value = 2131167325;
	public static final int network_err;
	public static final int network_unavailable;
	public static final int never_search;
	public static final int new_capital;
	public static final int new_colse;
	public static final int news;
	public static final int newsEnd;
	public static final int newsTop;
	public static final int news_summray = 2131165652;
	public static final int nextPage = 2131165674;
	public static final int nextopenshow = 2131165751;
	public static final int noGoogleAccount;
	public static final int noNewsInSector = 2131165671;
	public static final int no_acc;
	public static final int no_apply_acc;
	public static final int no_break_even;
	public static final int no_data;
	public static final int no_host_name;
	public static final int no_information;
	public static final int no_msg;
	public static final int no_nowprice;
	public static final int no_option_data = 2131165941;
	public static final int no_pay_for_stock = 2131166290;
	public static final int no_sector_data = 2131167169;
	public static final int no_service;
	public static final int no_stock;
	public static final int no_ten_dollars;
	public static final int no_warrant;
	public static final int nobond_amt = 2131166130;
	public static final int nodata;
	public static final int nodata_can_delete;
	public static final int nodata_or_unlogin = 2131165761;
	public static final int nodata_warrant = 2131165777;
	public static final int nofucureaccount;
	public static final int nofucureaccount_yuanta;
	public static final int nonmatch_vol;
	public static final int nopay = 2131166322;
	public static final int nopower = 2131166321;
	public static final int nopw_retry;
	public static final int nosalary_date_end;
	public static final int nosalary_date_start;
	public static final int noselect_can_delete;
	public static final int noselect_can_reduce;
	public static final int not_read;
	public static final int not_readCount = 2131165665;
	public static final int not_stock;
	/**
	 * now_price (2131168153), nowprice (2131165883) and nowprice2 (884) are three different
	 * fields.
	 */
	public static final int now_price = 2131168153;
	public static final int nowprice;
	public static final int nowprice2 = 2131165884;
	public static final int ntdollar;
	public static final int numOfSharesOutstanding;
	public static final int o_used_margin_jihsun = 2131168034;
	public static final int oddlot_cant_reduce;
	public static final int offer_price = 2131168222;
	public static final int offset_;
	public static final int ok_btn;
	public static final int ok_go = 2131165488;
	/**
	 * The on names run onMarket 2131167836, onOTC 837, onEmerging 838, onIndustry 839, onConcept
	 * 840 and onGroup 841.
	 */
	public static final int onConcept;
	public static final int onEmerging = 2131167838;
	public static final int onGroup;
	public static final int onIndustry;
	public static final int onMarket;
	public static final int onOTC;
	public static final int oneDay = 2131166348;
	public static final int oneYear = 2131168338;
	public static final int oneminutely_chart;
	public static final int online_helper_off;
	public static final int online_helper_on;
	public static final int open;
	public static final int open_finace_contrast = 2131166311;
	public static final int open_gl_yes;
	public static final int open_interest;
	public static final int opened_err;
	public static final int option_add_actionlist;
	public static final int option_add_actionlist1;
	public static final int option_add_actionlist2;
	public static final int option_call_put;
	public static final int option_change = 2131165763;
	public static final int option_month;
	public static final int option_name;
	public static final int option_select;
	public static final int option_year_month;
	public static final int orderPledgeMargin;
	public static final int orderTactics = 2131168329;
	public static final int order_bank_Warning;
	/**
	 * order_buy is 2131166193 and order_sell 194, followed by deal_buy 195, deal_sell 196 and
	 * total_price 197.
	 */
	public static final int order_buy;
	public static final int order_chang_password = 2131168072;
	public static final int order_condition;
	public static final int order_condition2;
	public static final int order_dailog_title;
	public static final int order_delete;
	public static final int order_exchange;
	public static final int order_fail;
	public static final int order_failed;
	public static final int order_im;
	public static final int order_ip_not_yet;
	public static final int order_menu1;
	public static final int order_menu2;
	public static final int order_menu3 = 2131168049;
	public static final int order_menu4;
	public static final int order_menu5;
	public static final int order_menu6;
	public static final int order_not_emerging;
	public static final int order_not_support;
	public static final int order_option_price;
	public static final int order_option_price_mod;
	public static final int order_option_type;
	public static final int order_org_margin = 2131166128;
	public static final int order_password = 2131168000;
	public static final int order_premium;
	public static final int order_price;
	public static final int order_reduce;
	public static final int order_reservation_Warning;
	public static final int order_reservation_ok;
	public static final int order_retry;
	public static final int order_sell;
	public static final int order_setup_now = 2131166251;
	public static final int order_stocks2_yuanta = 2131166207;
	public static final int order_success;
	public static final int order_success_;
	public static final int order_time;
	public static final int order_type;
	public static final int order_vloume;
	/**
	 * order_vol is inline at 2131166163, between stock_num_stock_name (162) and canreduce_vol
	 * (164).
	 */
	public static final int order_vol = 2131166163;
	public static final int order_volume;
	public static final int order_volume_future;
	public static final int orderhandling;
	/**
	 * ordering is the one blank final not set in the first block; the second block copies
	 * R.string.ordering into it. The uppercase ORDERING is a different field, set to 2131166011.
	 */
	public static final int ordering;
	public static final int orderlogintype = 2131166249;
	public static final int ordersetting = 2131168335;
	public static final int other_err;
	public static final int outcome;
	public static final int over_getmore;
	public static final int over_lostmore;
	public static final int paint_analyze;
	public static final int paint_analyze_save;
	public static final int parameter = 2131167381;
	public static final int partDEALT;
	public static final int partlylDeal;
	public static final int password2;
	public static final int password_ = 2131168045;
	public static final int password_hint = 2131168178;
	public static final int password_text = 2131167999;
	public static final int payment_text_main1 = 2131168555;
	public static final int payment_text_main2 = 2131168556;
	public static final int payment_text_tail = 2131168557;
	public static final int payment_text_title1 = 2131168552;
	public static final int payment_text_title2 = 2131168553;
	public static final int payment_text_title3 = 2131168554;
	public static final int payment_tip;
	public static final int payments;
	public static final int pe_ration;
	/**
	 * The performance names run management 2131168453, account 454, BankAccount 455, stock 456,
	 * market 457, commodity 458 and period 459. The head_ names follow from 460 to 492, with
	 * head_Fee blank at 488.
	 */
	public static final int performance_BankAccount = 2131168455;
	public static final int performance_account = 2131168454;
	public static final int performance_commodity = 2131168458;
	public static final int performance_head_AverageCost = 2131168463;
	public static final int performance_head_BookIncome = 2131168470;
	public static final int performance_head_ButSellType = 2131168479;
	public static final int performance_head_BuyAverage = 2131168475;
	public static final int performance_head_BuyDate = 2131168473;
	public static final int performance_head_CommodityName = 2131168461;
	public static final int performance_head_CurrentPrice = 2131168465;
	public static final int performance_head_Fee;
	public static final int performance_head_Future_SaveAmount = 2131168480;
	public static final int performance_head_Future_TradeAmount = 2131168481;
	public static final int performance_head_GainsLosses = 2131168471;
	public static final int performance_head_GainsLossesAmount = 2131168483;
	public static final int performance_head_GainsLossesNet = 2131168486;
	public static final int performance_head_GainsLossesNetPrice = 2131168487;
	public static final int performance_head_GainsLossesOpen = 2131168484;
	public static final int performance_head_GainsLossesPrice = 2131168485;
	public static final int performance_head_GainsLossesRate = 2131168472;
	public static final int performance_head_IncomePrice = 2131168478;
	public static final int performance_head_InvestedCost = 2131168464;
	public static final int performance_head_MarketPrice = 2131168466;
	public static final int performance_head_Month = 2131168482;
	public static final int performance_head_OtherFee = 2131168469;
	public static final int performance_head_Premium = 2131168490;
	public static final int performance_head_Premium_today = 2131168491;
	public static final int performance_head_SaveAmount = 2131168462;
	public static final int performance_head_SellAverage = 2131168476;
	public static final int performance_head_SellDate = 2131168474;
	public static final int performance_head_StrikePrice = 2131168489;
	public static final int performance_head_TradeAmount = 2131168477;
	public static final int performance_head_TradeCost = 2131168492;
	public static final int performance_head_TradeFee = 2131168467;
	public static final int performance_head_TradeTax = 2131168468;
	public static final int performance_head_type = 2131168460;
	public static final int performance_management = 2131168453;
	public static final int performance_market = 2131168457;
	public static final int performance_period = 2131168459;
	public static final int performance_stock = 2131168456;
	public static final int permits_tax;
	public static final int phase = 2131166304;
	public static final int phone = 2131168289;
	public static final int phone_number = 2131168175;
	public static final int piece_of;
	public static final int pieces_of;
	public static final int please_fb_login_in = 2131168185;
	public static final int please_key_in;
	public static final int please_select;
	public static final int plzLongClickToChoose = 2131167054;
	public static final int plz_change_news_sector = 2131165695;
	public static final int plz_connect_first;
	public static final int plz_select_portfolio = 2131168140;
	public static final int plz_setHome_quadetecFs;
	public static final int pointA;
	public static final int pointB;
	public static final int pointC;
	public static final int pointD;
	public static final int portfolio;
	public static final int portfolio_aes_paswd_cloud;
	public static final int portfolio_all;
	public static final int portfolio_callname = 2131168137;
	public static final int portfolio_decrypt_wrong;
	public static final int portfolio_edit;
	public static final int portfolio_enter_aes_paswd_cloud;
	public static final int portfolio_erro;
	public static final int portfolio_hasExist;
	public static final int portfolio_load_erro;
	public static final int portfolio_media_mounted;
	public static final int portfolio_name = 2131167153;
	public static final int portfolio_q98 = 2131168129;
	public static final int portfolio_save_erro;
	public static final int portfolio_sd_cat;
	public static final int portfolio_select;
	public static final int portfolio_selectcolor = 2131168135;
	public static final int portfolio_selectcolorQ98K = 2131168136;
	public static final int portfolio_selection;
	public static final int portfolio_stock = 2131168134;
	public static final int portfolio_system_erro;
	public static final int portfolio_update;
	public static final int portfolioadd = 2131168128;
	public static final int portfolioitem_full;
	public static final int position;
	public static final int pre = 2131168292;
	/**
	 * The preference names alternate title and summary. preTitle_QuickLaunchIcon is 2131165700 and
	 * preSummary_QuickLaunchIcon 701, prefTitle_autoConnect 702 and preSummary_autoConnect 703,
	 * and so on up to prefTitle_about at 711.
	 */
	public static final int preSummary_QuickLaunchIcon = 2131165701;
	public static final int preSummary_account;
	public static final int preSummary_autoConnect;
	public static final int preSummary_autoDetectDisplay;
	public static final int preSummary_clearData;
	public static final int preSummary_commodityNews = 2131165656;
	public static final int preSummary_service;
	public static final int preTitle_QuickLaunchIcon = 2131165700;
	public static final int preTitle_autoDetectDisplay;
	public static final int pre_suggest = 2131168151;
	public static final int prefTitle_about;
	public static final int prefTitle_account;
	public static final int prefTitle_autoConnect;
	public static final int prefTitle_clearData;
	public static final int prefTitle_commodityNews = 2131165655;
	public static final int prefTitle_service;
	public static final int prefvalid_service;
	public static final int premium;
	public static final int prepare_login;
	public static final int prepare_logout;
	public static final int previousPage = 2131165673;
	public static final int price;
	public static final int price_form = 2131167369;
	public static final int price_need_biggerthan_0;
	public static final int price_need_input;
	public static final int price_select;
	public static final int price_type;
	public static final int profit_ability;
	public static final int profit_ability1;
	public static final int profit_ability2;
	public static final int profit_ability3;
	public static final int profit_ability4;
	public static final int profit_ability5;
	public static final int purchase = 2131168551;
	public static final int purchaseSuccess;
	public static final int purchasing_query = 2131168003;
	public static final int pw_length_incorrect = 2131165867;
	public static final int pwd_cant_white = 2131166339;
	public static final int pwd_chg = 2131166337;
	public static final int pwd_chg_success;
	public static final int pwd_different = 2131166341;
	public static final int pwd_err;
	public static final int pwd_not_set;
	public static final int pwd_send_wait = 2131166338;
	public static final int pwd_too_shrot = 2131166340;
	/**
	 * q98_addPortofoli_title is 2131168736, one above rem_Bear_Invade at 735.
	 */
	public static final int q98_addPortofoli_title = 2131168736;
	public static final int q98_back;
	public static final int q98_menu1;
	public static final int q98_menu1_1 = 2131165306;
	public static final int q98_menu1_1_1;
	public static final int q98_menu1_1_2;
	public static final int q98_menu1_1_3;
	public static final int q98_menu1_1_4;
	public static final int q98_menu1_1_5;
	public static final int q98_menu1_1_6;
	public static final int q98_menu1_1_7;
	public static final int q98_menu2;
	public static final int q98_menu3;
	public static final int q98_menu3_1;
	public static final int q98_menu3_10;
	public static final int q98_menu3_11;
	public static final int q98_menu3_12;
	public static final int q98_menu3_13;
	/**
	 * q98_menu3_14 (2131165335) sits between q98_menu3_13 (334) and the menu3_13 subitems. Those
	 * take 336 to 341, with 13_5 inline at 340.
	 */
	public static final int q98_menu3_13_1;
	public static final int q98_menu3_13_2;
	public static final int q98_menu3_13_3;
	public static final int q98_menu3_13_4;
	public static final int q98_menu3_13_5 = 2131165340;
	public static final int q98_menu3_13_6;
	public static final int q98_menu3_14;
	public static final int q98_menu3_15;
	public static final int q98_menu3_16;
	public static final int q98_menu3_17;
	public static final int q98_menu3_18;
	public static final int q98_menu3_1f;
	public static final int q98_menu3_2;
	public static final int q98_menu3_3;
	public static final int q98_menu3_4;
	public static final int q98_menu3_4_1;
	public static final int q98_menu3_4_2;
	public static final int q98_menu3_4_3;
	public static final int q98_menu3_4_4;
	public static final int q98_menu3_5;
	public static final int q98_menu3_6;
	public static final int q98_menu3_7;
	public static final int q98_menu3_8;
	public static final int q98_menu3_9;
	public static final int q98_menu4;
	public static final int q98_menu4_1;
	public static final int q98_menu4_2;
	public static final int q98_menu4_3;
	public static final int q98_menu4_3_1;
	public static final int q98_menu4_3_2;
	public static final int q98_menu4_3_3;
	public static final int q98_menu4_3_4;
	public static final int q98_menu4_3_5;
	public static final int q98_menu4_4;
	public static final int q98_menu4_4_1;
	public static final int q98_menu4_4_2;
	public static final int q98_menu4_4_3;
	public static final int q98_menu4_4_4;
	public static final int q98_menu4_5;
	public static final int q98_menu4_6;
	public static final int q98_menu4_7;
	public static final int q98_menu4_8;
	public static final int q98_menu4_9;
	public static final int q98_menu5;
	public static final int q98_menu5_1 = 2131165366;
	public static final int q98_menu5_2;
	public static final int q98_menu5_2_1;
	public static final int q98_menu5_2_2;
	public static final int q98_menu5_2_3;
	public static final int q98_menu5_3;
	public static final int q98_menu5_4;
	public static final int q98_menu5_4_1;
	public static final int q98_menu5_4_2;
	public static final int q98_menu5_5;
	public static final int q98_menu5_5_1;
	public static final int q98_menu5_5_2;
	public static final int q98_menu5_6;
	public static final int q98_menu6;
	public static final int q98_menu7;
	public static final int q98_menu7a;
	public static final int q98_menu7b;
	public static final int q98_menu8a;
	public static final int q98_menu8b;
	public static final int q98_menuA;
	public static final int q98_menuA_1;
	public static final int q98_menuLottery;
	/**
	 * q98_setwallpaper_success is 2131165270 and q98_wallpaper 255; neither belongs to the
	 * q98_menu run.
	 */
	public static final int q98_setwallpaper_success = 2131165270;

	public static final int q98_wallpaper = 2131165255;
	public static final int q98_menuticket;
	public static final int q98_menu_slot;
	public static final int q98_menu_index;
	public static final int q98_menu_suggest;
	public static final int q98s_only;

	public static final int query = 2131168070;
	public static final int queryfail;
	public static final int quick_ratio;

	public static final int quote_hk = 2131168124;

	public static final int quote_us = 2131168125;
	public static final int quote_cn = 2131168123;
	public static final int quote_type = 2131168126;

	public static final int qutation_search = 2131167835;
	public static final int qutation_name = 2131167834;

	public static final int radioText1 = 2131166373;

	public static final int rang;
	public static final int rangeSetting = 2131167630;

	public static final int rangeSetting_updown;

	public static final int rangeSetting1 = 2131168558;
	public static final int rangeSetting_updown_notQ98K = 2131167632;
	public static final int ratio = 2131166438;

	public static final int ratioPercent = 2131167853;

	/**
	 * realTimeNews is 2131165677, historyNews 678 and rssnews 679, after newsTop (675) and newsEnd
	 * (676).
	 */
	public static final int realTimeNews = 2131165677;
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
	 * rem_Bear_3Calves is 2131168717, two above def_Bear_3Calves at 715.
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
	 * remane (2131165794), Rename (283) and rename (2131166893) are three distinct fields.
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


	public static final int rev_choose;

	public static final int return_main;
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
	/**
	 * The indicator setting names run MA1 to MA6 at 2131168965 to 970, sar 971, BB 972, SD 973,
	 * EMA1 to 3 at 974 to 976, coef 977, Vol1 and Vol2 978 and 979, and Rsi1 and Rsi2 980 and 981.
	 * KD is 982, EMA_1 and EMA_2 983 and 984, MACD 985, and the rest up to MFI at 998.
	 */
	public static final int setting_AR;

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
	public static final int settings = 2131169023;
	public static final int settings_tip = 2131169024;
	/**
	 * The settingConnection names fill 2131168510 (password_connectDelayed) to 527 (FS), ending
	 * with ChtF at 526 and FS at 527.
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

	public static final int sfi_pass = 2131168220;

	public static final int sg_dollar = 2131167760;

	/**
	 * shared is 2131168182, but the share_ names sit at 2131169026 to 031, apart from
	 * share_to_facebook at 180 and share at 184.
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

	public static final int smaill_font = 2131165659;
	public static final int smart_agent_title = 2131167339;
	public static final int soldOut;
	public static final int sort_way;

	public static final int source_affirms = 2131165731;

	public static final int source_affirms1 = 2131165732;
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
	 * selectDay01 to selectDay03 take 2131166345 to 347 inline, with oneDay at 348 and fiveDay at
	 * 349.
	 */
	public static final int selectDay01 = 2131166345;

	public static final int selectDay02 = 2131166346;

	public static final int selectDay03 = 2131166347;
	public static final int select_future = 2131166038;

	public static final int select_company = 2131165881;
	public static final int select_compare = 2131168195;
	public static final int select_date_scale = 2131166778;
	public static final int select_multi_stock = 2131166926;
	public static final int select_clear;
	public static final int select_macore;
	public static final int select_period = 2131166754;
	public static final int select_portfolio = 2131165772;

	public static final int select_for_company;
	public static final int select_indicator;
	public static final int select_easer_tool;
	public static final int select_analyze_tool;
	public static final int select_stock = 2131166753;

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

	public static final int sector = 2131166297;
	public static final int sector_added = 2131167172;

	public static final int selectedcommodities_group_full = 2131167173;

	public static final int sectorgroup;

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
	 * setupt_logout_check is 2131168544, in a setup run from 533 to 546.
	 */
	public static final int setupt_logout_check;

	public static final int setup_walk_through = 2131168541;

	public static final int setup_version = 2131168542;

	public static final int setup_type_google;

	public static final int setup_type_facebook;

	public static final int setup_toggle;

	public static final int setup = 2131168533;

	public static final int setup1 = 2131168543;

	public static final int setup_account = 2131168535;

	public static final int setup_helper = 2131168539;

	public static final int setup_here = 2131168540;

	public static final int setup_text = 2131168546;

	public static final int setup_type = 2131168536;

	public static final int startactivity_error;

	public static final int status;

	/**
	 * step_one is 2131169045 and step_two 046.
	 */
	public static final int step_one = 2131169045;

	public static final int step_two = 2131169046;

	public static final int sterilizationFurureVARIncome;

	public static final int sterilizationOption;

	public static final int sterilizationOption1 = 2131168021;

	public static final int sterilizationOption2 = 2131168022;

	public static final int stkName;

	public static final int stock;

	public static final int stockName = 2131166361;
	public static final int stock_news = 2131166752;
	public static final int stock_num_stock_name = 2131166162;
	public static final int stock_info = 2131166191;
	public static final int stock_menue_index = 2131167350;
	public static final int stock_title = 2131167352;
	/**
	 * stockPushDay (2131166265) is the first of the three camelCase push-day names; stock_push_day
	 * (268) is distinct.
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
	 * stockmanage_i, stockmanage_k and stockmanage_g take 2131168739, 740 and 741, directly after
	 * the userGuid pair.
	 */
	public static final int stockmanage_i;

	public static final int stockmanage_k;

	public static final int stockmanage_g;

	public static final int stockmanage_btnOk;

	public static final int stockmanage_item_tradeType1;
	public static final int stockmanage_item_tradeType2;
	/**
	 * The performance summary names run total_netProfitOrLoss 2131168861, total_returnRation 862,
	 * tradeCount 863, tradeWinRate 864, MaxProfit 865, MasLoss 866, BestReturnRation 867,
	 * WorstReturnRation 868, avg_netProfitOrLoss 869 and avg_RetrunRation 870.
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
	 * The performance_management names run EnterDate 2131168871, ExitDate 872, ExitPrice 873,
	 * EnterPrice 874, Count 875, Fee 876, NetProfitOrLoss 877, ReturnRation 878 and Remove 879.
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
	 * management1 (2131168895) and management2 (896) are inline, while the plain management (893)
	 * and management3 (894) names are blank.
	 */
	public static final int stockmanage_portfolio_management1 = 2131168895;
	public static final int stockmanage_portfolio_management2 = 2131168896;
	public static final int stockmanage_portfolio_management_AlertDialog_Title = 2131168822;
	/**
	 * btnTradeTypeItemv3 is inline at 2131168919, one above the blank btnTradeTypev3 at 918.
	 */
	public static final int stockmanage_btnTradeTypeItemv3 = 2131168919;
	/**
	 * addCash is inline at 2131168788, while addCash_long (789) and addCash_short (790) are blank.
	 */
	public static final int stockmanage_portfolio_management_addCash = 2131168788;

	public static final int stockmanage_portfolio_management_DealDate = 2131168756;

	public static final int stockmanage_portfolio_management_DealDate_item = 2131168757;

	public static final int stockmanage_portfolio_management_Deal = 2131168792;

	public static final int stockmanage_portfolio_management_EnterDate = 2131168759;

	public static final int stockmanage_portfolio_management_EnterPrice = 2131168772;

	public static final int stockmanage_portfolio_management_ClosePrice = 2131168773;

	public static final int stockmanage_portfolio_management_Price_itme = 2131168771;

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

	/**
	 * Name is blank at 2131168764, and Name_item is inline at 765.
	 */
	public static final int stockmanage_portfolio_management_Name;

	public static final int stockmanage_portfolio_management_Name_item = 2131168765;

	/**
	 * WinRate_Bottom (2131168910), BestGainCash (909) and Tradings (908) are declared in
	 * descending numeric order.
	 */
	public static final int stockmanage_portfolio_management_WinRate_Bottom = 2131168910;

	public static final int stockmanage_portfolio_management_BestGainCash = 2131168909;

	public static final int stockmanage_portfolio_management_Tradings = 2131168908;

	public static final int stockmanage_portfolio_management_FakeSpinnerButtonTitle1 = 2131168855;

	public static final int stockmanage_portfolio_management_FakeSpinnerButtonTitle2 = 2131168856;

	public static final int stockmanage_portfolio_management_FkSpiner_Message;

	public static final int stockmanage_portfolio_management_AlertDialog_NeutralButton;

	public static final int stockmanage_portfolio_management_AlertDialog_negativeButton;

	public static final int stockmanage_portfolio_management_AlertDialog_positiveButton;

	/**
	 * The AlertDialog_Message suffixes do not track their numbers. Message is 2131168824,
	 * Message_cash 825, Message1 826, Message2 827 and Message3 828. Message5 is 829 and Message6
	 * 830, while Message13 and Message14 are 831 and 832 and Message4 is 833.
	 */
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

	/**
	 * Message201 is 2131168846 and Message20 847, so the three-digit suffix sits below its
	 * two-digit name; likewise Message16 is 841 and Message161 842.
	 */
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
	 * Message16 and Message20 are declared after the others, but their numbers, 841 and 847, still
	 * fall inside the run.
	 */
	public static final int stockmanage_portfolio_management_AlertDialog_Message16;

	public static final int stockmanage_portfolio_management_AlertDialog_Message20;

	public static final int stockmanage_portfolio_management_Volume;

	public static final int stockmanage_portfolio_management_addCash_long;

	static {
		// The static block sets each blank final once, to a literal. No assignment reads another
		// field, so lines can be reordered freely; but removing one, or adding a second for the
		// same name, breaks compilation.
		After_price = 2131165892;
		Alert_Sound_Off = 2131166858;
		Alert_Sound_On = 2131166857;
		Alert_buy = 2131166863;
		Alert_daytrade = 2131166866;
		Alert_ring = 2131166862;
		Alert_sell = 2131166864;
		Alert_sort_time = 2131166860;
		Alert_technology = 2131166859;
		Alert_time = 2131166867;
		Alert_unusual = 2131166865;
		Alertremoveportfolioitem = 2131165804;
		App_install_success = 2131165497;
		App_remove_success = 2131165496;
		Ask_clear_data_news = 2131167804;
		Ask_clear_data_preload = 2131167798;
		Ask_clear_data_realtime = 2131167796;
		Average_Capital_Reserve = 2131167313;
		Average_Cash_Dividend = 2131167315;
		Average_EPS = 2131167316;
		Average_Retained_Earnings = 2131167312;
		Average_Stock_Dividend = 2131167314;
		BankAcc = 2131166244;
		BankBalance = 2131166245;
		BankBranch = 2131166242;
		BankTime = 2131166243;
		Bank_account_deposit = 2131166093;
		Bank_name_deposit = 2131166092;
		Barclays_buy = 2131167302;
		Barclays_sell = 2131167303;
		Board_Holding = 2131167255;
		Board_Pledge = 2131167256;
		CASH = 2131165885;
		CASH_FIRST = 2131165890;
		CLOSE_POSITION = 2131165906;
		Cant_delete = 2131165960;
		Capital_Reserve = 2131167262;
		Cash_Capital_Increase = 2131167266;
		Cash_Dividend = 2131167265;
		Cash_Dividend_Date = 2131167264;
		Cathay_buy = 2131167300;
		Cathay_sell = 2131167301;
		ChangeTacticsName = 2131168343;
		Chart_Menu_CDP_close = 2131166921;
		Chart_Menu_CDP_open = 2131166922;
		Chart_Menu_MutiChart = 2131166920;
		Chart_Menu_changeCommodity = 2131166923;
		Chart_Menu_count = 2131166919;
		Chart_Menu_count_chart = 2131166930;
		Chart_Menu_count_list = 2131166929;
		Chart_Menu_list = 2131166918;
		Chart_Menu_list_End = 2131166928;
		Chart_Menu_list_first = 2131166927;
		Chart_realtimeCount_Chart_SingleDay = 2131166940;
		Chart_realtimeCount_Chart_accumulate = 2131166941;
		Chinese_1 = 2131167191;
		Chinese_2 = 2131167192;
		Chinese_3 = 2131167193;
		Chinese_4 = 2131167194;
		Chinese_5 = 2131167195;
		Citigroup_buy = 2131167298;
		Citigroup_sell = 2131167299;
		Cloud_Protfolio = 2131165409;
		D120_BIAS = 2131167482;
		D120_cross_20D = 2131167476;
		D120_cross_240D = 2131167477;
		D120_net_DownChange = 2131167458;
		D120_net_UpChange = 2131167457;
		D120_new_high = 2131167467;
		D120_new_low = 2131167468;
		D12_PSY = 2131167492;
		D20_BIAS = 2131167480;
		D20_cross_120D = 2131167475;
		D20_cross_5D = 2131167472;
		D20_cross_60D = 2131167473;
		D20_net_DownChange = 2131167454;
		D20_net_UpChange = 2131167453;
		D20_new_high = 2131167463;
		D20_new_low = 2131167464;
		D240_BIAS = 2131167483;
		D240_cross_20D = 2131167478;
		D240_net_DownChange = 2131167460;
		D240_net_UpChange = 2131167459;
		D240_new_high = 2131167469;
		D240_new_low = 2131167470;
		D24_PSY = 2131167493;
		D26_AR = 2131167498;
		D26_BR = 2131167499;
		D5_BIAS = 2131167479;
		D5_cross_20D = 2131167471;
		D5_net_DownChange = 2131167452;
		D5_net_UpChange = 2131167451;
		D5_new_high = 2131167461;
		D5_new_low = 2131167462;
		D60_BIAS = 2131167481;
		D60_cross_20D = 2131167474;
		D60_net_DownChange = 2131167456;
		D60_net_UpChange = 2131167455;
		D60_new_high = 2131167465;
		D60_new_low = 2131167466;
		D9_cross_9K = 2131167485;
		DEALT = 2131166014;
		DELETEING = 2131166012;
		DIY_trend = 2131169014;
		DUE = 2131165843;
		Data_error_retry = 2131165899;
		Datalogin_wait = 2131165870;
		Date = 2131165978;
		Dealer_holding = 2131167253;
		DefineByUser = 2131167190;
		Definition = 2131168661;
		Delete_failed = 2131165965;
		Delete_success = 2131165964;
		Duplicatedorder = 2131165817;
		EOD_Action_Check = 2131165399;
		EOD_New_Target = 2131165398;
		EOD_New_Target_tip = 2131168962;
		Evenprice = 2131165905;
		FINANCE_1 = 2131165886;
		FINANCE_1D = 2131165888;
		FINANCE_2 = 2131165887;
		FINANCE_2D = 2131165889;
		FINANCE_2_date = 2131166257;
		FallStop = 2131165904;
		FinancialManagementActivity_AlertDialog_Message1 = 2131168937;
		FinancialManagementActivity_AlertDialog_Message2 = 2131168938;
		Quadetec_service = 2131165419;
		Foreign_exchange_Trend = 2131165408;
		Func_CommodityNews = 2131166819;
		Futureorder = 2131165823;
		FuturesWarrantEmerging = 2131165416;
		Germany_buy = 2131167290;
		Germany_sell = 2131167291;
		Goldman_Sachs_buy = 2131167286;
		Goldman_Sachs_sell = 2131167287;
		Group_ = 2131166892;
		ID2 = 2131165876;
		Implication = 2131168662;
		InfoMsg_AccumulatedVolume = 2131167099;
		InfoMsg_BrokerBuy = 2131167134;
		InfoMsg_BrokerSell = 2131167133;
		InfoMsg_high = 2131167102;
		InfoMsg_low = 2131167103;
		InfoMsg_strike_price = 2131167113;
		International_Futures = 2131165407;
		International_Info = 2131165418;
		International_competitiveness = 2131165406;
		Investment_Trust_Holding = 2131167254;
		Investment_Trust_buy = 2131167272;
		Investment_Trust_sell = 2131167273;
		Investopedla = 2131165401;
		K9_cross_9D = 2131167484;
		Kline_Greaterthan = 2131167705;
		Kline_In_session = 2131167683;
		Kline_Initname = 2131167672;
		Kline_Lessthan = 2131167706;
		Kline_myprofile = 2131167649;
		Kline_presious_session = 2131167684;
		Kline_search_Considerations = 2131167704;
		Kline_setting_tip_notempty = 2131167669;
		Kline_t1 = 2131167674;
		Kline_t2 = 2131167675;
		Kline_t3 = 2131167676;
		Kline_t4 = 2131167677;
		Kline_tip_databaseCreate = 2131167679;
		Kline_tip_name_chmaxlength = 2131167680;
		Kline_tip_name_isExist = 2131167682;
		Kline_tip_name_notempty = 2131167681;
		Kline_tip_queryToPayCoin = 2131167670;
		Kline_today = 2131167673;
		Kline_trend_line_in_day = 2131167687;
		Lock_Sreen = 2131165411;
		LoginErrMsg_AccError = 2131167141;
		LoginErrMsg_MiscellaneousError = 2131167147;
		LoginErrMsg_NoSuchIMEI = 2131167142;
		LoginErrMsg_OTAVersionError = 2131167148;
		LoginErrMsg_PasswordError = 2131167140;
		LoginErrMsg_ServiceExpired = 2131167143;
		LoginErrMsg_ServiceNotAvailableMustRedirect = 2131167144;
		LoginErrMsg_ServiceUnavailableCurrently = 2131167145;
		LoginErrMsg_UnrecognizedMessage = 2131167146;
		LoginErrMsg_Version_Not_Support = 2131167149;
		Login_failed = 2131165872;
		Login_success = 2131165871;
		Long = 2131167422;
		Lyon_buy = 2131167282;
		Lyon_sell = 2131167283;
		M12_PSY = 2131167496;
		M24_PSY = 2131167497;
		M26_AR = 2131167502;
		M26_BR = 2131167503;
		MACD_9D_cross_9K = 2131167487;
		MACD_9K_cross_9D = 2131167486;
		Macquarie_buy = 2131167280;
		Macquarie_sell = 2131167281;
		Macroeconomic = 2131165400;
		MarketMover_Setting = 2131166956;
		MarketMover_Setting_Menu_back = 2131166958;
		MarketMover_Type_AMOUNT = 2131166968;
		MarketMover_Type_AVERAGE_VOLUME = 2131166970;
		MarketMover_Type_Buy_Sell_diff = 2131166974;
		MarketMover_Type_CHANGE = 2131166965;
		MarketMover_Type_CHANGE_RATIO = 2131166966;
		MarketMover_Type_CommodityName = 2131166963;
		MarketMover_Type_FLUCTUATE_RATIO = 2131166969;
		MarketMover_Type_IN_OUT_RATIO = 2131166972;
		MarketMover_Type_OUT_IN_RATIO = 2131166971;
		MarketMover_Type_PRICE = 2131166964;
		MarketMover_Type_VOLUME = 2131166967;
		MarketMover_Type_VOLUME_RATIO = 2131166973;
		MarketMover_title = 2131166954;
		Match_price = 2131165987;
		Match_volume = 2131165983;
		Match_volume_with = 2131166004;
		Max_drawline = 2131166760;
		Merrill_buy = 2131167284;
		Merrill_sell = 2131167285;
		Modern_buy = 2131167308;
		Modern_sell = 2131167309;
		NEW_POSITION = 2131165907;
		NORMAL = 2131165842;
		NORMALdate = 2131165845;
		Net_income_ratio = 2131167319;
		Nodulplicateaccount_yuanta = 2131165820;
		Nomura_buy = 2131167292;
		Nomura_sell = 2131167293;
		NorC = 2131165921;
		Nostockaccount = 2131165818;
		Nostockaccount_yuanta = 2131165819;
		Notification_FallRate = 2131166840;
		Notification_FallStop = 2131166838;
		Notification_RiseRate = 2131166839;
		Notification_RiseStop = 2131166837;
		Notification_TargetPrice_Higher = 2131166835;
		Notification_TargetPrice_Lower = 2131166836;
		Notification_TodayHighest = 2131166841;
		Notification_TodayLowest = 2131166842;
		Notification_Volume = 2131166832;
		ODDLOT = 2131165891;
		ORDERING = 2131166011;
		Operation_profit_ratio = 2131167318;
		Option = 2131167415;
		Optionorder = 2131165826;
		Order = 2131165815;
		Order_price = 2131165984;
		Order_volume = 2131165982;
		Order_volume2 = 2131166002;
		Orderonline = 2131165814;
		Paris_buy = 2131167310;
		Paris_sell = 2131167311;
		PartternTrading_Watchlist = 2131165405;
		Parttern_Trading = 2131165404;
		Parttern_track = 2131165412;
		Performance_indicator = 2131165447;
		Profit_ratio = 2131167317;
		Q98K_ActionPlan = 2131168563;
		Q98K_AlertChangeAction = 2131168607;
		Q98K_Buy = 2131168601;
		Q98K_Cost_suggestion = 2131168612;
		Q98K_Cost_suggestion1 = 2131168613;
		Q98K_Cost_type = 2131168614;
		Q98K_DeleteAction_Alert_1 = 2131165806;
		Q98K_DeleteAction_Alert_2 = 2131165807;
		Q98K_Long = 2131168564;
		Q98K_Over_Limit = 2131168608;
		Q98K_SL = 2131168579;
		Q98K_SP = 2131168578;
		Q98K_SelectAction = 2131168598;
		Q98K_SelectAction_none = 2131168609;
		Q98K_Sell = 2131168602;
		Q98K_Short = 2131168565;
		Q98K_item_Short_buy = 2131168570;
		Q98K_item_Short_sell = 2131168571;
		Q98K_item_long_buy = 2131168568;
		Q98K_item_long_sell = 2131168569;
		Q98K_manual_price = 2131168584;
		Q98K_manual_price_ = 2131168585;
		Q98K_select_strategy = 2131168582;
		Q98K_stopAtLoss = 2131168597;
		Q98K_stopAtProfit = 2131168596;
		Q98K_tip = 2131168587;
		Q98K_tip_long_loss = 2131168588;
		Q98K_tip_long_loss_ = 2131168592;
		Q98K_tip_long_profit = 2131168589;
		Q98K_tip_long_profit_ = 2131168593;
		Q98K_tip_short = 2131168586;
		Q98K_tip_short_loss = 2131168590;
		Q98K_tip_short_loss_ = 2131168594;
		Q98K_tip_short_profit = 2131168591;
		Q98K_tip_short_profit_ = 2131168595;
		Query_burchace_wait = 2131165976;
		Query_data_wait = 2131165962;
		Query_data_wait_pro = 2131165963;
		Query_deal_wait = 2131165969;
		Query_detaildata_wait = 2131165977;
		Query_finance_wait = 2131165970;
		Query_inventory_wait = 2131165971;
		Query_inventory_wait_yuanta = 2131165973;
		Query_realtime_inventory_wait = 2131165972;
		Query_reservation_wait = 2131165975;
		Query_unit_wait = 2131165974;
		QuickRef_text_InputNewName = 2131167183;
		QuickRef_text_clearSelectedSectors = 2131167179;
		REDUCING = 2131166013;
		RESERVED = 2131166010;
		RSI_12D_cross_6D = 2131167489;
		RSI_6D_cross_12D = 2131167488;
		Reduce_failed = 2131165967;
		Reduce_success = 2131165966;
		Reminder = 2131168663;
		Rename = 2131165283;
		Retained_Earnings = 2131167261;
		Revenue_Ranking = 2131167332;
		Revenue_Ranking2 = 2131167334;
		Revenue_Ranking3 = 2131167335;
		Revenue_Ranking4 = 2131167336;
		Revenue_Ranking5 = 2131167337;
		Revenue_Ranking6 = 2131167338;
		RiseStop = 2131165903;
		SG_buy = 2131167294;
		SG_sell = 2131167295;
		SUBSCRIPT = 2131165968;
		Sd_save_Protfolio = 2131165410;
		Serial_num = 2131165985;
		Serial_num2 = 2131165961;
		Service = 2131165402;
		Shanghai_buy = 2131167304;
		Shanghai_sell = 2131167305;
		Short = 2131167423;
		SmartAgent_MenuForMarketMover = 2131167072;
		SmartAgent_MenuForStkWizard = 2131167074;
		SmartAgent_MenuForWarrant = 2131167073;
		Stock_Dividend = 2131167263;
		Stock_Dividend_Date = 2131167260;
		Stock_add_now = 2131165990;
		Stock_biggerthan_499 = 2131165895;
		Stock_name = 2131165981;
		Stock_name2 = 2131166022;
		Stock_now = 2131165989;
		Stock_num = 2131165988;
		Stockorder = 2131165816;
		Swiss_bank_buy = 2131167296;
		Swiss_bank_sell = 2131167297;
		Switzerland_buy = 2131167288;
		Switzerland_sell = 2131167289;
		TW_buy = 2131167306;
		TW_sell = 2131167307;
		TacticsTarget = 2131168336;
		Target_not_exist = 2131166140;
		Time = 2131165979;
		TrustCondition = 2131165910;
		Turnover_Rate = 2131166978;
		Type = 2131165980;
		Typical_trend = 2131169013;
		UPCOMING = 2131165844;
		W12_PSY = 2131167494;
		W24_PSY = 2131167495;
		W26_AR = 2131167500;
		W26_BR = 2131167501;
		Warrant_Bear = 2131167025;
		Warrant_CallPut_Call = 2131167000;
		Warrant_CallPut_Put = 2131167001;
		Warrant_Cattle = 2131167024;
		Warrant_ExpectPrice = 2131167019;
		Warrant_IdealDiff = 2131167035;
		Warrant_IdealPrice = 2131167034;
		Warrant_Menu_chooseBroker = 2131166917;
		Warrant_Normal = 2131167023;
		Warrant_PriceInOut2 = 2131167036;
		Warrant_RemainDay = 2131167008;
		Warrant_StrikeType_AMERICAN = 2131167002;
		Warrant_StrikeType_EUROPEAN = 2131167003;
		Warrant_UpDownType = 2131167022;
		Warrant_day = 2131167007;
		Warrant_iv = 2131167009;
		Warrant_lever = 2131167020;
		Warrant_losepoint2 = 2131167014;
		Warrant_name = 2131166985;
		Warrant_reward = 2131167037;
		Warrant_rise_down_rate = 2131167038;
		Warrant_subChangeRate = 2131167033;
		Warrant_subName = 2131167031;
		Warrant_subPrice = 2131167032;
		Warrant_subSymbol = 2131167030;
		Warrant_title = 2131166983;
		Warrant_type_Amount = 2131166999;
		Warrant_type_CallPut = 2131166996;
		Warrant_type_DEAL_PRICE = 2131166987;
		Warrant_type_HistoVolate = 2131166992;
		Warrant_type_ImplyVolate = 2131166994;
		Warrant_type_Leverage = 2131166991;
		Warrant_type_Premium = 2131166989;
		Warrant_type_STRIKE_PRICE = 2131166986;
		Warrant_type_SettleDate = 2131166998;
		Warrant_type_ShareRatio = 2131166990;
		Warrant_type_StrikeType = 2131166997;
		Warrant_type_VOLUME = 2131166988;
		Warrant_type_WarningLight = 2131166995;
		WatchList = 2131166890;
		WatchList_Lost = 2131166881;
		WatchList_Profit = 2131166880;
		WatchList_SectorMode_title = 2131166888;
		WatchList_Short_buy = 2131166884;
		WatchList_Short_sell = 2131166885;
		WatchList_actionlist_over_limit = 2131166912;
		WatchList_buy = 2131166886;
		WatchList_manual = 2131166882;
		WatchList_menu_ChangeCommodity = 2131166900;
		WatchList_menu_ChangePage = 2131166901;
		WatchList_menu_ChangePortfolio = 2131166899;
		WatchList_menu_EditPortfolio = 2131166898;
		WatchList_menu_InfoPanel_close = 2131166897;
		WatchList_menu_InfoPanel_open = 2131166896;
		WatchList_pattern_alert = 2131166883;
		WatchList_portfolio_long = 2131166909;
		WatchList_portfolio_over_limit = 2131166911;
		WatchList_portfolio_short = 2131166910;
		WatchList_sell = 2131166887;
		WatchList_title_Change = 2131166870;
		WatchList_title_ChangeRate = 2131166871;
		WatchList_title_ClosePrice = 2131166869;
		WatchList_title_CommodityName = 2131166868;
		WatchList_title_Time = 2131166874;
		WatchList_title_TotalVolume = 2131166872;
		WatchList_title_Volume = 2131166873;
		WatchList_title_high = 2131166875;
		WatchList_title_low = 2131166876;
		Willizm_12D_cross_24D = 2131167491;
		Willizm_24D_cross_12D = 2131167490;
		Wizard_title = 2131167046;
		Zero_shares_biggerthan_999 = 2131165896;
		about_build = 2131167778;
		about_message = 2131165714;
		about_message_SinoPac = 2131165715;
		about_power = 2131167787;
		about_wlecome = 2131167776;
		aboveOr = 2131166744;
		absolute_price = 2131165959;
		acc_manage_failed = 2131165831;
		acc_manage_succeed = 2131165830;
		acc_managed = 2131165829;
		acc_mgt = 2131165832;
		acc_mgt_first = 2131165825;
		acc_mgt_first_yuanta = 2131165822;
		acc_not_managed = 2131165828;
		acceptpartdeal = 2131166177;
		account = 2131166029;
		account2 = 2131166057;
		account_balance = 2131166064;
		account_bank_FutureDepositApply = 2131165945;
		account_equity = 2131166074;
		accounting = 2131166103;
		acctype_err = 2131166149;
		action = 2131166206;
		add_account = 2131168057;
		add_new = 2131166942;
		add_portfolio = 2131165789;
		add_select = 2131165756;
		add_select_forSelectedCommodities = 2131165758;
		add_selectedcommodity = 2131165802;
		add_success = 2131165782;
		addedMargin = 2131168016;
		address = 2131166284;
		after = 2131166178;
		alert_dialog_cancel = 2131165279;
		alert_dialog_ok = 2131165274;
		alert_preset = 2131167508;
		alerts_stock_msg0 = 2131166218;
		alerts_stock_msg2 = 2131166220;
		alerts_stock_msg3 = 2131166221;
		alerts_stock_msg4 = 2131166222;
		alerts_stock_msg5 = 2131166223;
		all = 2131165781;
		allDEALT = 2131166017;
		allDeal = 2131168528;
		all_full_im = 2131166097;
		all_im = 2131166113;
		all_item = 2131166913;
		all_mm = 2131166114;
		all_risk_rate = 2131166101;
		all_select = 2131165755;
		alldollar = 2131166133;
		alreadytop = 2131165786;
		analysis_buy_broker = 2131165643;
		analysis_sell_broker = 2131165644;
		analysis_type9 = 2131165641;
		anyquote_text_future = 2131167160;
		app_name = 2131165184;
		app_name_easytrade = 2131165253;
		app_name_free = 2131165243;
		app_name_light = 2131165245;
		app_name_mega = 2131165246;
		app_name_q98k = 2131165244;
		app_name_sptrade = 2131165254;
		app_name_yuanta = 2131165247;
		applied_err = 2131166151;
		apply_success = 2131166147;
		ask_to_exit = 2131167342;
		assest_chart_title = 2131168939;
		at = 2131165792;
		atLeastChoose1 = 2131167042;
		atLeastChoose2 = 2131167043;
		auto = 2131166212;
		availableMargin = 2131168017;
		b_option_value = 2131166071;
		back = 2131165282;
		back_text = 2131167166;
		backtesting_plz_select_tagart = 2131168367;
		backtesting_settingType = 2131168373;
		backtesting_setting_buysell = 2131168375;
		backtesting_setting_financing = 2131168380;
		backtesting_setting_illegeal = 2131168390;
		backtesting_setting_incinvest = 2131168377;
		backtesting_setting_lockingain = 2131168378;
		backtesting_setting_notempty = 2131168389;
		backtesting_setting_perid = 2131168374;
		backtesting_setting_price = 2131168376;
		backtesting_setting_stoploss = 2131168379;
		backtesting_stay_no = 2131168369;
		backtesting_stay_yes = 2131168368;
		backtesting_tip_overSize = 2131168391;
		backtotop = 2131165784;
		backup_password_error = 2131166054;
		backup_succeeded = 2131166049;
		balance = 2131166109;
		bank_account = 2131166180;
		bank_immediately_money = 2131166182;
		bargaing_chip = 2131167361;
		basic = 2131167360;
		benefit_p = 2131166704;
		billing_tip_login = 2131165301;
		billing_tip_message = 2131165299;
		billing_tip_ok = 2131165300;
		billing_tip_title = 2131165298;
		billion = 2131166303;
		bloomberg_news = 2131165394;
		bonds = 2131165838;
		bonds2 = 2131165874;
		bothOutofRange = 2131168957;
		boughtIn = 2131166700;
		branchCompany = 2131166342;
		branch_acc = 2131167576;
		branch_acc_day = 2131166383;
		branch_acc_one_day = 2131166382;
		branch_add = 2131167581;
		branch_alert = 2131167586;
		branch_change_group_name = 2131167584;
		branch_company = 2131166357;
		branch_custom = 2131167598;
		branch_dialog_text1 = 2131167596;
		branch_dialog_text2 = 2131167597;
		branch_limit = 2131167583;
		branch_new_name = 2131167585;
		branch_rank = 2131166386;
		branch_setting = 2131167599;
		branch_timeout = 2131167587;
		branch_today = 2131166381;
		branch_type = 2131166387;
		branch_warning1 = 2131166384;
		branch_warning2 = 2131166385;
		bs01 = 2131166388;
		bs02 = 2131166389;
		bs03 = 2131166390;
		bs04 = 2131166391;
		bs05 = 2131166392;
		bs06 = 2131166393;
		bs07 = 2131166394;
		bs08 = 2131166395;
		bs09 = 2131166396;
		bs10 = 2131166397;
		bs11 = 2131166398;
		bs12 = 2131166399;
		bs13 = 2131166400;
		bs14 = 2131166401;
		bs15 = 2131166402;
		bs16 = 2131166403;
		bs_us01 = 2131166404;
		bs_us02 = 2131166405;
		bs_us03 = 2131166406;
		bs_us04 = 2131166407;
		bs_us05 = 2131166408;
		bs_us06 = 2131166409;
		bs_us07 = 2131166410;
		bs_us08 = 2131166411;
		bs_us09 = 2131166412;
		bs_us10 = 2131166413;
		bs_us11 = 2131166414;
		bs_us12 = 2131166415;
		bs_us13 = 2131166416;
		bs_us14 = 2131166417;
		bs_us15 = 2131166418;
		bs_us16 = 2131166419;
		bs_us17 = 2131166420;
		bs_us18 = 2131166421;
		bs_us19 = 2131166422;
		bs_us20 = 2131166423;
		bs_us21 = 2131166424;
		bs_us22 = 2131166425;
		// bs_us24 follows bs_us22 directly here because bs_us23 already has its number at its
		// declaration.
		bs_us24 = 2131166427;
		bs_us25 = 2131166428;
		bs_us26 = 2131166429;
		bs_us27 = 2131166430;
		bs_us28 = 2131166431;
		bs_us29 = 2131166432;
		bs_us30 = 2131166433;
		bs_us31 = 2131166434;
		bs_us32 = 2131166435;
		bs_us33 = 2131166436;
		btn_add_portfolio = 2131167372;
		bull_bear = 2131167395;
		buy = 2131165909;
		buyCall = 2131166718;
		buyOutofRange = 2131168955;
		buyPrice = 2131166699;
		buyPut = 2131166719;
		buyRate = 2131166366;
		buyTactics = 2131168331;
		buy_over = 2131166316;
		buy_price = 2131166364;
		buy_sell = 2131165938;
		buyin = 2131166008;
		buyorsell = 2131165929;
		buyorsells = 2131165930;
		buyprice = 2131166274;
		buysell = 2131166313;
		ca_backup = 2131165850;
		ca_backup_ask = 2131165862;
		ca_behind_time = 2131165836;
		ca_date = 2131165846;
		ca_download = 2131165847;
		ca_download_failed = 2131165853;
		ca_download_success = 2131165852;
		ca_downloaded = 2131165834;
		ca_downloading_wait = 2131165859;
		ca_extend = 2131165848;
		ca_extend_failed = 2131165856;
		ca_extend_success = 2131165855;
		ca_extending_wait = 2131165860;
		ca_info = 2131165837;
		ca_info_updating_wait = 2131165861;
		ca_mgt = 2131165833;
		ca_mgt_before_delete = 2131165992;
		ca_mgt_before_order = 2131165991;
		ca_mgt_before_reduce = 2131165996;
		ca_not_download = 2131165835;
		ca_pw_error = 2131165854;
		ca_restore = 2131165851;
		ca_serial = 2131165840;
		ca_status = 2131165841;
		ca_type = 2131165839;
		ca_update_failed = 2131165858;
		ca_update_info = 2131165849;
		ca_update_success = 2131165857;
		call_margin = 2131166119;
		cancal_btn = 2131165749;
		cancel_fix_date = 2131166261;
		cancel_power_date = 2131166260;
		cancel_select = 2131165754;
		canceled_ = 2131168078;
		candraw_margin = 2131166115;
		canreduce_vol = 2131166164;
		canuse_margin = 2131166098;
		cap_dec_rate = 2131168395;
		cap_inc_price = 2131168398;
		cap_inc_rate = 2131168397;
		cap_inc_stock_ratio = 2131166275;
		cap_refund = 2131168396;
		cashPushDay = 2131166266;
		cash_FutureDepositApply = 2131165946;
		cash_able_FutureDepositApply = 2131165947;
		cash_deposit = 2131166095;
		cash_dividend = 2131168392;
		cash_forward = 2131166102;
		cash_increase_billion = 2131166271;
		cash_increase_date = 2131166262;
		cash_push_day = 2131166269;
		certificate_password_error = 2131166030;
		cf01 = 2131166497;
		cf02 = 2131166498;
		cf03 = 2131166499;
		cf04 = 2131166500;
		cf05 = 2131166501;
		cf06 = 2131166502;
		cf07 = 2131166503;
		cf08 = 2131166504;
		cf09 = 2131166505;
		cf10 = 2131166506;
		cf11 = 2131166507;
		cf12 = 2131166508;
		cf13 = 2131166509;
		cf14 = 2131166510;
		cf15 = 2131166511;
		cf16 = 2131166512;
		cf17 = 2131166513;
		cf18 = 2131166514;
		cf19 = 2131166515;
		cf20 = 2131166516;
		cf21 = 2131166517;
		cf22 = 2131166518;
		cf23 = 2131166519;
		cf24 = 2131166520;
		cf25 = 2131166521;
		cf_cn10 = 2131166522;
		cf_cn16 = 2131166523;
		cf_cn20 = 2131166524;
		cf_us01 = 2131166525;
		cf_us02 = 2131166526;
		cf_us03 = 2131166527;
		cf_us04 = 2131166528;
		cf_us05 = 2131166529;
		cf_us06 = 2131166530;
		cf_us07 = 2131166531;
		cf_us08 = 2131166532;
		cf_us09 = 2131166533;
		cf_us10 = 2131166534;
		cf_us11 = 2131166535;
		cf_us12 = 2131166536;
		cf_us13 = 2131166537;
		cf_us14 = 2131166538;
		cf_us15 = 2131166539;
		cf_us16 = 2131166540;
		cf_us17 = 2131166541;
		cf_us18 = 2131166542;
		cf_us19 = 2131166543;
		chairman = 2131166279;
		changeName = 2131169044;
		changePageForInfoMsg = 2131166914;
		change_acc = 2131166167;
		chart = 2131166915;
		chart_type = 2131168194;
		china = 2131167349;
		choise_futrue = 2131165900;
		choise_option = 2131165901;
		choise_stock_first = 2131165893;
		choose_strategy = 2131166667;
		clear = 2131167512;
		clearData_msg1 = 2131165742;
		clearData_msg2 = 2131165743;
		clear_data = 2131168308;
		clear_data_fundamental = 2131167791;
		clear_data_msg = 2131167794;
		clear_data_news = 2131167792;
		clear_data_news1 = 2131167793;
		clear_data_news_finish = 2131167805;
		clear_data_preload = 2131167789;
		clear_data_preload_finish = 2131167799;
		clear_data_realtime = 2131167788;
		clear_data_realtime_finish = 2131167797;
		clear_data_ta = 2131167790;
		close = 2131166784;
		closePrice = 2131167049;
		close_btn = 2131165750;
		close_call = 2131166684;
		close_mark = 2131166059;
		close_put = 2131166686;
		cloud_profolio_setting = 2131168316;
		cn_commodity_selector = 2131165766;
		coin_type_FutureDepositApply = 2131165944;
		combine = 2131166437;
		commission_all = 2131166104;
		commodity = 2131166210;
		commodity_err = 2131165808;
		commodity_selected = 2131168133;
		commodity_selector = 2131165765;
		commodity_single_selected = 2131168132;
		common = 2131166186;
		company = 2131165733;
		companyCopyRight = 2131165737;
		company_fax = 2131166286;
		company_introduce = 2131166300;
		company_name = 2131166277;
		company_phone = 2131166285;
		compare_item = 2131168198;
		confirm = 2131165490;
		connect_setting = 2131168309;
		connection_change_pwd = 2131167810;
		connection_password_hint = 2131167828;
		connection_service_email = 2131167826;
		connection_service_phone = 2131167825;
		consult_no_authority = 2131169126;
		consult_oom_message = 2131169128;
		consult_overDueTitle = 2131169127;
		consult_page = 2131165413;
		continue_contract = 2131168173;
		corporation_name = 2131166278;
		countOfData = 2131167052;
		countOfDataBut = 2131167053;
		country = 2131168191;
		coverIncome = 2131168007;
		cover_income = 2131166076;
		covered_im = 2131166110;
		covered_oim = 2131166123;
		currency_type = 2131166084;
		currency_type_deposit = 2131166094;
		current_ratio = 2131167321;
		cutline = 2131167376;
		daily_chart = 2131166789;
		data_err = 2131166152;
		data_error = 2131166203;
		data_init = 2131165470;
		data_not_complete = 2131166189;
		datadownload_wait = 2131165873;
		day_certified = 2131167238;
		day_main = 2131167239;
		day_oreign_capital = 2131167236;
		day_self = 2131167237;
		day_trade_ratio = 2131167251;
		daytrade_risk = 2131166100;
		deadline_title = 2131165489;
		deal_buy = 2131166195;
		deal_price = 2131166370;
		deal_sell = 2131166196;
		dealed_ = 2131168077;
		dealers_buy = 2131167274;
		dealers_sell = 2131167275;
		dealt = 2131166702;
		debt2asset = 2131167324;
		def_Bear_3Calves = 2131168715;
		def_Bear_Brewing = 2131168727;
		def_Bear_Hug = 2131168712;
		def_Bear_Invade = 2131168733;
		def_Bear_Island = 2131168718;
		def_Bear_Teeth = 2131168706;
		def_Big_Bear = 2131168700;
		def_Break_Through = 2131168685;
		def_Bull_3Cubs = 2131168679;
		def_Bull_Brewing = 2131168691;
		def_Bull_Escape = 2131168697;
		def_Bull_Hug = 2131168676;
		def_Bull_Island = 2131168682;
		def_Calf_Stand_Up = 2131168730;
		def_Cub_Stand_Up = 2131168694;
		def_Evening_Star = 2131168709;
		def_Long_Horns = 2131168670;
		def_Long_Shadow_Bottom = 2131168688;
		def_Long_Spike_Top = 2131168724;
		def_Morning_Star = 2131168673;
		def_Three_Bears = 2131168703;
		def_Three_Bulls = 2131168667;
		def_Tumble_Down = 2131168721;
		def_big_bull = 2131168664;
		default_info = 2131166682;
		define_backup_password = 2131166047;
		delete = 2131167199;
		deleteConfirm = 2131167201;
		delete_info = 2131166204;
		delete_order_sure = 2131165998;
		deleted = 2131165793;
		deleting_wait = 2131166000;
		diff = 2131166786;
		diffBuySell = 2131166363;
		diffRate = 2131166369;
		disconnected = 2131165471;
		divergence_bear_divergence = 2131169114;
		divergence_bull_divergence = 2131169113;
		divergence_update_time2 = 2131169125;
		diy_pattern_tip_role = 2131167708;
		diy_pattern_tip_role2 = 2131167709;
		dlg_MaxCount = 2131167050;
		dollar = 2131166736;
		dollay_type = 2131166181;
		dot = 2131166734;
		doublecompare = 2131168294;
		doublekline = 2131168296;
		doublestock = 2131168293;
		downTo = 2131166743;
		economizeMargin = 2131168015;
		edit = 2131167511;
		emerging_Accounts_receivable = 2131168100;
		emerging_Long_term_funds = 2131168107;
		emerging_Net_liabilities = 2131168106;
		emerging_average__inventories = 2131168101;
		emerging_cashflow = 2131168098;
		emerging_emerging_financiallever = 2131168099;
		emerging_gain = 2131168094;
		emerging_inout = 2131168087;
		emerging_name = 2131168080;
		emerging_no_support = 2131165809;
		emerging_outin = 2131168088;
		emerging_per_profit = 2131168104;
		emerging_price = 2131168105;
		emerging_profit = 2131168095;
		emerging_profit_trrnover = 2131168103;
		emerging_reward = 2131168097;
		emerging_stockholder_reward = 2131168096;
		emerging_total_turnover = 2131168102;
		emerging_value = 2131168084;
		employee = 2131166289;
		endText = 2131166375;
		enter_backup_filename = 2131166046;
		enter_backup_password = 2131166048;
		enter_commodity_number = 2131165810;
		enter_passward_plz = 2131169012;
		enter_pssword = 2131168001;
		entrust = 2131167996;
		entrust_account = 2131167923;
		entrust_action = 2131167981;
		entrust_average_price = 2131167940;
		entrust_bank_balance = 2131167977;
		entrust_branch_brank = 2131167922;
		entrust_buy = 2131167938;
		entrust_buy_average_price = 2131167942;
		entrust_category = 2131167908;
		entrust_charge = 2131167948;
		entrust_charge_ = 2131167949;
		entrust_client_name = 2131167972;
		entrust_code = 2131167911;
		entrust_currenc_ = 2131167952;
		entrust_currency = 2131167951;
		entrust_current_price = 2131167941;
		entrust_date = 2131167918;
		entrust_deal = 2131167986;
		entrust_deal_data = 2131167983;
		entrust_deal_day = 2131167980;
		entrust_deal_price = 2131167919;
		entrust_deal_time = 2131167903;
		entrust_deal_unit = 2131167935;
		entrust_deal_volume = 2131167967;
		entrust_decrease = 2131167998;
		entrust_delivery_amount = 2131167985;
		entrust_delivery_data = 2131167984;
		entrust_entrust_price = 2131167961;
		entrust_entrust_volume = 2131167962;
		entrust_future = 2131167944;
		entrust_future_unit = 2131167931;
		entrust_hongkong = 2131167973;
		entrust_hongkong_market = 2131167975;
		entrust_immediate_purchase = 2131167979;
		entrust_isbn = 2131167910;
		entrust_market = 2131167965;
		entrust_market_ = 2131167978;
		entrust_month = 2131167937;
		entrust_months = 2131167964;
		entrust_name = 2131167930;
		entrust_option_status = 2131167960;
		entrust_ownership = 2131167907;
		entrust_pc = 2131167958;
		entrust_pc_ = 2131167959;
		entrust_performance_month = 2131167956;
		entrust_performance_price = 2131167957;
		entrust_price = 2131167905;
		entrust_price2 = 2131167933;
		entrust_price_golden = 2131167966;
		entrust_production = 2131167936;
		entrust_production_deal = 2131167955;
		entrust_production_name = 2131167963;
		entrust_profit = 2131167906;
		entrust_reservation_price = 2131167947;
		entrust_reservation_single = 2131167950;
		entrust_reservation_time = 2131167945;
		entrust_reservation_unit = 2131167946;
		entrust_search_time = 2131167924;
		entrust_sell = 2131167939;
		entrust_sell_average_price = 2131167943;
		entrust_single = 2131167915;
		entrust_single2 = 2131167917;
		entrust_single_ = 2131167916;
		entrust_status = 2131167904;
		entrust_status2 = 2131167932;
		entrust_stock_i = 2131167969;
		entrust_stock_name = 2131167912;
		entrust_stock_volume = 2131167913;
		entrust_stock_volume_ = 2131167914;
		entrust_stock_y = 2131167968;
		entrust_sum = 2131167925;
		entrust_time = 2131167902;
		entrust_today_deal = 2131167971;
		entrust_today_entrust = 2131167970;
		entrust_transaction = 2131167997;
		entrust_unit = 2131167901;
		entrust_usa = 2131167974;
		entrust_usa_market = 2131167976;
		entrust_volume = 2131167909;
		eq_alert_history_result = 2131167568;
		eq_alert_tip_condition_incomplete = 2131167569;
		eq_alertcancel = 2131167546;
		eq_alertclear = 2131167544;
		eq_alertcontentchange = 2131167550;
		eq_alertnotice = 2131167549;
		eq_alertok = 2131167545;
		eq_alertreedit = 2131167548;
		eq_avg = 2131167553;
		eq_back = 2131167510;
		eq_before = 2131167566;
		eq_change = 2131167516;
		eq_changeformatname = 2131167555;
		eq_changename = 2131167517;
		eq_condition = 2131167538;
		eq_day = 2131167525;
		eq_delete = 2131167514;
		eq_editcondition = 2131167515;
		eq_format = 2131167543;
		eq_formatillegal = 2131167557;
		eq_inittip = 2131167564;
		eq_max = 2131167552;
		eq_min = 2131167551;
		eq_month = 2131167527;
		eq_near = 2131167532;
		eq_queryerror = 2131167565;
		eq_result = 2131167518;
		eq_result_condition = 2131167519;
		eq_result_nodata = 2131167523;
		eq_result_rang = 2131167522;
		eq_result_time = 2131167521;
		eq_searchingforwaiting = 2131167556;
		eq_season = 2131167528;
		eq_store = 2131167513;
		eq_sum = 2131167554;
		eq_tip_track_reset = 2131167567;
		eq_week = 2131167526;
		eq_year = 2131167529;
		eqresult_never_search = 2131167506;
		equity = 2131166096;
		errorConsuming = 2131168550;
		error_tip = 2131168186;
		exchange = 2131166301;
		exit = 2131165785;
		fa_1_3_01 = 2131166599;
		fa_1_3_03 = 2131166601;
		fa_1_4_02 = 2131166603;
		fa_1_4_03 = 2131166604;
		fa_1_4_04 = 2131166605;
		fa_1_6_01 = 2131166607;
		fa_1_6_08 = 2131166614;
		fa_1_6_12 = 2131166618;
		fa_1_6_15 = 2131166621;
		fa_1_6_16 = 2131166622;
		fa_1_6_19 = 2131166625;
		fa_1_8_10 = 2131166640;
		fa_1_8_2 = 2131166632;
		fa_1_8_3 = 2131166633;
		fa_1_8_4 = 2131166634;
		fa_1_8_5 = 2131166635;
		fa_1_8_6 = 2131166636;
		fa_1_8_7 = 2131166637;
		fa_1_8_8 = 2131166638;
		fa_1_8_9 = 2131166639;
		fa_1_9_1 = 2131166641;
		fa_2_1_04 = 2131165501;
		fa_2_1_05 = 2131165502;
		fa_2_1_06 = 2131165503;
		fa_2_1_07 = 2131165504;
		fa_2_5_01 = 2131165534;
		fa_2_5_02 = 2131165535;
		fa_2_5_03 = 2131165536;
		fa_2_5_04 = 2131165537;
		fa_2_5_05 = 2131165538;
		fa_2_5_06 = 2131165539;
		fa_2_5_07 = 2131165540;
		fa_2_5_10 = 2131165543;
		fa_2_5_11 = 2131165544;
		fa_2_5_12 = 2131165545;
		fa_2_5_13 = 2131165546;
		fa_2_5_14 = 2131165547;
		fa_2_5_15 = 2131165548;
		fa_2_5_16 = 2131165549;
		fa_2_5_23 = 2131165556;
		fa_2_5_24 = 2131165557;
		fa_2_5_25 = 2131165558;
		fa_2_5_26 = 2131165559;
		fa_2_5_27 = 2131165560;
		fa_2_5_28 = 2131165561;
		fa_2_5_29 = 2131165562;
		fa_2_5_30 = 2131165563;
		fa_2_5_31 = 2131165564;
		fa_2_5_32 = 2131165565;
		fa_2_5_33 = 2131165566;
		fa_2_5_34 = 2131165567;
		fa_2_5_35 = 2131165568;
		fa_2_5_36 = 2131165569;
		fa_2_5_37 = 2131165570;
		fa_2_6_01 = 2131165571;
		fa_2_6_02 = 2131165572;
		fa_2_6_03 = 2131165573;
		fa_2_6_04 = 2131165574;
		fa_2_6_05 = 2131165575;
		fa_2_6_06 = 2131165576;
		fa_2_6_07 = 2131165577;
		fa_2_6_08 = 2131165578;
		fa_2_6_09 = 2131165579;
		fa_2_6_10 = 2131165580;
		fa_2_6_12 = 2131165582;
		fa_2_6_13 = 2131165583;
		fa_2_6_14 = 2131165584;
		fa_2_6_15 = 2131165585;
		fa_2_6_16 = 2131165586;
		fa_2_6_17 = 2131165587;
		fa_2_6_18 = 2131165588;
		fa_2_6_20 = 2131165590;
		fa_2_6_21 = 2131165591;
		fa_2_6_25 = 2131165595;
		fa_2_6_26 = 2131165596;
		fa_2_6_27 = 2131165597;
		fa_2_6_28 = 2131165598;
		fa_2_6_29 = 2131165599;
		fa_2_6_30 = 2131165600;
		fa_2_6_31 = 2131165601;
		fa_2_6_32 = 2131165602;
		fa_2_6_33 = 2131165603;
		fa_2_6_34 = 2131165604;
		fa_2_6_35 = 2131165605;
		fa_2_6_36 = 2131165606;
		fa_2_6_37 = 2131165607;
		fa_2_6_38 = 2131165608;
		fa_2_6_39 = 2131165609;
		fa_2_6_40 = 2131165610;
		fa_2_78_01 = 2131165618;
		fa_2_78_02 = 2131165619;
		fa_2_78_03 = 2131165620;
		fa_2_78_04 = 2131165621;
		fa_2_78_09 = 2131165626;
		fa_2_78_10 = 2131165627;
		fa_2_78_rank = 2131165630;
		fa_2_8_00_2 = 2131165613;
		fa_cn_1_4_2 = 2131166659;
		fa_cn_1_4_3 = 2131166660;
		fa_cn_1_4_4 = 2131166661;
		fa_cn_1_4_5 = 2131166662;
		fa_cn_1_4_6 = 2131166663;
		fa_cn_1_4_7 = 2131166664;
		fa_cn_1_4_8 = 2131166665;
		fa_cn_1_4_9 = 2131166666;
		facebook_session_timeout = 2131168181;
		failedQuery = 2131168549;
		fb = 2131168532;
		file_not_found = 2131166055;
		financial_PSL_tax = 2131168420;
		financial_ability = 2131167431;
		financial_ability1 = 2131167432;
		financial_ability2 = 2131167433;
		financial_ability3 = 2131167434;
		financial_ability4 = 2131167435;
		financial_deal_cash = 2131168418;
		financial_management1 = 2131168421;
		financial_management2 = 2131168422;
		financial_management3 = 2131168423;
		financial_management4 = 2131168424;
		financial_management5 = 2131168425;
		financial_management6 = 2131168426;
		financial_management7 = 2131168427;
		financial_management8 = 2131168428;
		financial_management9 = 2131168429;
		financial_order_date = 2131168417;
		financial_pay_cash = 2131168430;
		financial_stock_nowvalue = 2131168431;
		financial_tax = 2131168419;
		financial_transaction_category_0 = 2131168443;
		financial_transaction_category_1 = 2131168444;
		financial_transaction_category_2 = 2131168445;
		financial_transaction_category_3 = 2131168446;
		financial_transaction_category_4 = 2131168447;
		financial_transaction_category_5 = 2131168448;
		financial_transaction_category_6 = 2131168449;
		financial_transaction_category_7 = 2131168450;
		financial_transaction_category_8 = 2131168451;
		financial_transaction_category_9 = 2131168452;
		financing = 2131167394;
		financing_buy = 2131167278;
		financing_securities_buy = 2131167276;
		financing_securities_sell = 2131167277;
		financing_sell = 2131167279;
		findOut = 2131167051;
		fitteenminutely_chart = 2131166795;
		fiveminutely_chart = 2131166794;
		floatProfitLoss = 2131168019;
		float_margin = 2131166112;
		float_premium = 2131166117;
		fok = 2131167995;
		quadetec_News = 2131165417;
		quadetec_decisionsystem = 2131165415;
		quadetec_fonestockanalysis = 2131165414;
		foreign_capital_buy = 2131167270;
		foreign_capital_sell = 2131167271;
		foreign_day = 2131167764;
		foreign_exange = 2131167762;
		foreign_high = 2131167771;
		foreign_investor_holding = 2131167252;
		foreign_low = 2131167772;
		foreign_month = 2131167766;
		foreign_name = 2131167761;
		foreign_price = 2131167763;
		foreign_six_month = 2131167768;
		foreign_three_month = 2131167767;
		foreign_week = 2131167765;
		foreign_year_high = 2131167769;
		foreign_year_low = 2131167770;
		forgotPassword = 2131165457;
		found_date = 2131166282;
		func_auth_deny_1 = 2131165486;
		fund_day_trade = 2131167250;
		futreu_name = 2131165925;
		future2 = 2131165875;
		futureThreelong = 2131166803;
		futureThreeshort = 2131166804;
		futureThreevalue = 2131166805;
		future_month = 2131167875;
		future_price_diff = 2131167600;
		future_select = 2131165780;
		future_status = 2131167857;
		future_subject = 2131167854;
		fwd_eps = 2131166296;
		g_chart_gain = 2131168958;
		gain = 2131166722;
		get_account2 = 2131165864;
		get_portfolio_cloud = 2131167807;
		get_portfolio_sd = 2131169010;
		gm = 2131166280;
		google_news = 2131165393;
		grantal = 2131166107;
		groupTitle_setting = 2131165697;
		group_added = 2131165800;
		growPushDay = 2131166267;
		grow_ability = 2131167326;
		grow_ability1 = 2131167327;
		grow_ability2 = 2131167328;
		grow_ability3 = 2131167329;
		grow_ability4 = 2131167330;
		grow_ability5 = 2131167331;
		grow_push_day = 2131166270;
		guide_page10_text1_detail = 2131168648;
		guide_page10_text2_detail = 2131168650;
		guide_page12_text1 = 2131168654;
		guide_page12_text2 = 2131168655;
		guide_page12_text3 = 2131168656;
		guide_page12_text4 = 2131168657;
		guide_page1_text1 = 2131168616;
		guide_page1_text2 = 2131168617;
		guide_page2_text1 = 2131168618;
		guide_page2_text2 = 2131168619;
		guide_page2_text3 = 2131168620;
		guide_page2_text4 = 2131168621;
		guide_page3_text2 = 2131168623;
		guide_page3_text3 = 2131168624;
		guide_page3_text4 = 2131168625;
		guide_page3_text5 = 2131168626;
		guide_page4_text1 = 2131168627;
		guide_page4_text2 = 2131168628;
		guide_page5_text1 = 2131168629;
		guide_page5_text2 = 2131168630;
		guide_page6_text1 = 2131168631;
		guide_page6_text2 = 2131168632;
		guide_page6_text3 = 2131168633;
		guide_page6_text4 = 2131168634;
		guide_page7_text1 = 2131168635;
		guide_page7_text1_detail = 2131168636;
		guide_page8_text1 = 2131168637;
		guide_page8_text1_detail = 2131168638;
		guide_page8_text2 = 2131168639;
		guide_page8_text2_detail = 2131168640;
		guide_page8_text3 = 2131168641;
		guide_page9_text2_detail = 2131168644;
		guide_page9_text3_detail = 2131168646;
		guide_setting = 2131168314;
		hand = 2131166179;
		handling = 2131167987;
		head_company = 2131166356;
		high = 2131166782;
		hk_commodity_selector = 2131165803;
		hk_delay = 2131166240;
		hoem_data = 2131166027;
		hoem_login = 2131166028;
		hongkong = 2131166332;
		htmlA = 2131166728;
		htmlB = 2131166729;
		htmlC = 2131166730;
		htmlD = 2131166731;
		icon_action = 2131165396;
		id_err = 2131166148;
		immediate = 2131167358;
		immediately_purchase = 2131166183;
		imp_Bear_3Calves = 2131168716;
		imp_Bear_Brewing = 2131168728;
		imp_Bear_Hug = 2131168713;
		imp_Bear_Invade = 2131168734;
		imp_Bear_Island = 2131168719;
		imp_Bear_Teeth = 2131168707;
		imp_Big_Bear = 2131168701;
		imp_Break_Through = 2131168686;
		imp_Bull_3Cubs = 2131168680;
		imp_Bull_Brewing = 2131168692;
		imp_Bull_Escape = 2131168698;
		imp_Bull_Hug = 2131168677;
		imp_Bull_Island = 2131168683;
		imp_Calf_Stand_Up = 2131168731;
		imp_Cub_Stand_Up = 2131168695;
		imp_Evening_Star = 2131168710;
		imp_Long_Horns = 2131168671;
		imp_Long_Shadow_Bottom = 2131168689;
		imp_Long_Spike_Top = 2131168725;
		imp_Morning_Star = 2131168674;
		imp_Three_Bears = 2131168704;
		imp_Three_Bulls = 2131168668;
		imp_Tumble_Down = 2131168722;
		imp_big_bull = 2131168665;
		important_message = 2131165293;
		inOutAMT = 2131168005;
		inReservation = 2131166171;
		in_out_amt = 2131166063;
		income01 = 2131166461;
		income02 = 2131166462;
		income03 = 2131166463;
		income04 = 2131166464;
		income05 = 2131166465;
		income06 = 2131166466;
		income07 = 2131166467;
		income08 = 2131166468;
		income09 = 2131166469;
		income10 = 2131166470;
		income11 = 2131166471;
		income12 = 2131166472;
		income13 = 2131166473;
		income14 = 2131166474;
		income15 = 2131166475;
		income16 = 2131166476;
		income_ = 2131166089;
		income_choose_date = 2131166460;
		income_choose_type = 2131166459;
		income_date = 2131166449;
		income_date_acc = 2131166450;
		income_date_single = 2131166451;
		income_date_single_us = 2131166454;
		income_date_us = 2131166452;
		income_single = 2131166458;
		income_type1 = 2131166440;
		income_type1_combine = 2131166445;
		income_type2 = 2131166441;
		income_type2_combine = 2131166446;
		income_type3 = 2131166442;
		income_type3_combine = 2131166447;
		income_type4 = 2131166443;
		income_type4US = 2131166444;
		income_type4_combine = 2131166448;
		income_us01 = 2131166477;
		income_us02 = 2131166478;
		income_us03 = 2131166479;
		income_us04 = 2131166480;
		income_us05 = 2131166481;
		income_us06 = 2131166482;
		income_us07 = 2131166483;
		income_us08 = 2131166484;
		income_us09 = 2131166485;
		income_us10 = 2131166486;
		income_us11 = 2131166487;
		income_us12 = 2131166488;
		income_us13 = 2131166489;
		income_us14 = 2131166490;
		income_us15 = 2131166491;
		income_us16 = 2131166492;
		income_us17 = 2131166493;
		income_us18 = 2131166494;
		income_us19 = 2131166495;
		income_us20 = 2131166496;
		increase_im = 2131166124;
		indcator_analyze = 2131166766;
		indcator_analyze_save = 2131166768;
		index = 2131168193;
		index_type = 2131166185;
		info_call = 2131166683;
		info_close = 2131166693;
		info_high = 2131166690;
		info_low = 2131166691;
		info_now_price = 2131166692;
		info_open = 2131166689;
		info_put = 2131166685;
		info_ref = 2131166688;
		info_settlement = 2131166694;
		info_strike = 2131166687;
		info_toi = 2131166697;
		info_vol = 2131166695;
		info_yoi = 2131166696;
		infor = 2131166136;
		initMargin = 2131168012;
		initial_margin = 2131166066;
		inline_preferences = 2131166749;
		inoutmoney = 2131166246;
		input_again = 2131168172;
		input_newlist_name = 2131165287;
		insert_ID = 2131165879;
		insert_code_or_name = 2131165768;
		insert_lince_pw = 2131165863;
		insert_password = 2131165880;
		insert_price = 2131165913;
		institute_label = 2131168148;
		instock = 2131166170;
		interest = 2131166085;
		interval_buysell = 2131169071;
		interval_fundamental = 2131169059;
		interval_fundamental1 = 2131169060;
		interval_fundamental10 = 2131169069;
		interval_fundamental11 = 2131169070;
		interval_fundamental2 = 2131169061;
		interval_fundamental3 = 2131169062;
		interval_fundamental4 = 2131169063;
		interval_fundamental5 = 2131169064;
		interval_fundamental6 = 2131169065;
		interval_fundamental7 = 2131169066;
		interval_fundamental8 = 2131169067;
		interval_fundamental9 = 2131169068;
		interval_risefall = 2131169050;
		interval_risefall1 = 2131169051;
		interval_risefall2 = 2131169052;
		interval_risefall3 = 2131169053;
		interval_risefall4 = 2131169054;
		interval_risefall5 = 2131169055;
		interval_risefall6 = 2131169056;
		interval_risefall7 = 2131169057;
		interval_risefall8 = 2131169058;
		inventory = 2131167389;
		inventory_before_remain = 2131168413;
		inventory_buy_sell = 2131168412;
		inventory_call_put = 2131168415;
		inventory_lose_interest = 2131168411;
		inventory_markettype = 2131168405;
		inventory_name = 2131168403;
		inventory_name2 = 2131168409;
		inventory_not_trade = 2131166234;
		inventory_open_interest = 2131168410;
		inventory_order_volume = 2131168408;
		inventory_put_volume = 2131168414;
		inventory_real = 2131168407;
		inventory_symbol = 2131168402;
		inventory_type = 2131168404;
		inventory_value = 2131167990;
		inventory_volume = 2131167989;
		inventory_yesterdar = 2131168406;
		ioc = 2131167994;
		isReceivePreload = 2131168313;
		item = 2131166135;
		jpurnal = 2131165397;
		k_chart_buy = 2131168949;
		k_chart_dialog = 2131168953;
		k_chart_note = 2131168948;
		k_chart_sell = 2131168950;
		k_chart_share = 2131168951;
		k_more = 2131167601;
		k_zero = 2131167602;
		key_ratio01 = 2131166544;
		key_ratio02 = 2131166545;
		key_ratio03 = 2131166546;
		key_ratio04 = 2131166547;
		key_ratio05 = 2131166548;
		key_ratio06 = 2131166549;
		key_ratio07 = 2131166550;
		key_ratio08 = 2131166551;
		key_ratio09 = 2131166552;
		key_ratio10 = 2131166553;
		key_ratio11 = 2131166554;
		key_ratio12 = 2131166555;
		key_ratio13 = 2131166556;
		key_ratio14 = 2131166557;
		key_ratio15 = 2131166558;
		key_ratio16 = 2131166559;
		key_ratio17 = 2131166560;
		key_ratio18 = 2131166561;
		key_ratio19 = 2131166562;
		key_ratio20 = 2131166563;
		key_ratio21 = 2131166564;
		key_ratio22 = 2131166565;
		key_ratio23 = 2131166566;
		key_ratio24 = 2131166567;
		key_ratio25 = 2131166568;
		key_ratio26 = 2131166569;
		key_ratio27 = 2131166570;
		key_ratio28 = 2131166571;
		key_ratio29 = 2131166572;
		key_ratio30 = 2131166573;
		key_ratio31 = 2131166574;
		key_ratio32 = 2131166575;
		key_ratio33 = 2131166576;
		key_ratio34 = 2131166577;
		key_ratio35 = 2131166578;
		key_ratio36 = 2131166579;
		key_ratio37 = 2131166580;
		key_ratio38 = 2131166581;
		key_ratious01 = 2131166582;
		key_ratious02 = 2131166583;
		key_ratious03 = 2131166584;
		key_ratious04 = 2131166585;
		key_ratious05 = 2131166586;
		key_ratious06 = 2131166587;
		key_ratious07 = 2131166588;
		key_ratious08 = 2131166589;
		key_ratious09 = 2131166590;
		key_ratious10 = 2131166591;
		key_ratious11 = 2131166592;
		key_ratious12 = 2131166593;
		key_ratious13 = 2131166594;
		key_ratious14 = 2131166595;
		key_ratious15 = 2131166596;
		kline = 2131168297;
		kline_close = 2131167646;
		kline_closeline_compare = 2131168295;
		kline_done = 2131167713;
		kline_high = 2131167645;
		kline_low = 2131167648;
		kline_next = 2131167711;
		kline_open = 2131167647;
		kline_result = 2131167660;
		kline_result_over = 2131167661;
		kline_store_success = 2131167714;
		kline_tip_clear = 2131167642;
		kline_tip_delete = 2131167643;
		kline_tip_empty = 2131167651;
		kline_tip_klineisupdate = 2131167640;
		kline_tip_maxrange = 2131167650;
		kline_tip_rangeisupdata = 2131167652;
		kline_tip_rapair = 2131167658;
		kline_tip_reault_Total = 2131167639;
		kline_tip_reault_overTotal = 2131167638;
		klinesearch = 2131167629;
		klinesearch_ornot = 2131167627;
		last_date = 2131166253;
		last_four_eps = 2131166295;
		limit_price = 2131165958;
		limitalldeal = 2131166176;
		list_date = 2131166302;
		load_failed = 2131166053;
		load_profolio_setting = 2131168318;
		load_sd_profolio_setting = 2131169008;
		loading = 2131166943;
		loading2 = 2131166944;
		loading_plz_wait = 2131165661;
		loan_offset = 2131165631;
		login = 2131165449;
		loginFail = 2131165456;
		login_acc_pswd_failed = 2131168170;
		login_failed = 2131168169;
		login_failure_error = 2131165476;
		login_successed = 2131166806;
		login_wait = 2131168168;
		logon = 2131165452;
		logout_already = 2131165454;
		loss = 2131166703;
		lost = 2131166723;
		low = 2131166783;
		macroeconomics_bundle_china = 2131168202;
		macroeconomics_bundle_tw = 2131168203;
		macroeconomics_bundle_usa = 2131168204;
		macroeconomics_china = 2131168199;
		macroeconomics_compare = 2131168189;
		macroeconomics_compare_percent = 2131168190;
		macroeconomics_usa = 2131168201;
		main_bargaining_chip_cancel = 2131167900;
		main_bargaining_chip_dealPrice = 2131167894;
		main_bargaining_chip_loading = 2131167899;
		main_bargaining_chip_title = 2131167889;
		main_menu = 2131165271;
		main_price_chg_price = 2131165648;
		main_price_hold = 2131165649;
		main_price_no_result = 2131165651;
		main_price_press = 2131165650;
		maintainMargin = 2131168014;
		maintain_rate = 2131166078;
		manage_ability = 2131167436;
		manage_ability1 = 2131167437;
		manage_ability2 = 2131167438;
		manage_ability3 = 2131167439;
		manage_ability4 = 2131167440;
		manage_ability5 = 2131167441;
		manage_ability6 = 2131167442;
		manage_ability7 = 2131167443;
		manage_ability8 = 2131167444;
		manage_selectedcommodities = 2131165801;
		manageportfolio = 2131165787;
		mantain_margin = 2131166067;
		margin_balance = 2131167257;
		margin_buy_increase = 2131167248;
		margin_short_ratio = 2131167259;
		market = 2131166334;
		market_type = 2131166331;
		market_value = 2131166161;
		marketprice = 2131166007;
		match_mean_price = 2131166032;
		match_mean_price2 = 2131166033;
		match_qty = 2131166034;
		maximum_number = 2131166233;
		mean_price = 2131166211;
		media_unmounted = 2131166051;
		medicare_supplemental_fee = 2131166087;
		mega_ordering_message = 2131167992;
		mega_stock = 2131168036;
		memory_error = 2131165303;
		message = 2131166190;
		message_searching = 2131168079;
		minus = 2131166134;
		minutely_chart = 2131166792;
		modifity_account = 2131168058;
		month = 2131165927;
		month_certified = 2131167246;
		month_main = 2131167247;
		month_oreign_capital = 2131167244;
		month_self = 2131167245;
		monthly_chart = 2131166791;
		more = 2131165795;
		more_1 = 2131167603;
		more_10 = 2131167612;
		more_11 = 2131167613;
		more_12 = 2131167614;
		more_2 = 2131167604;
		more_3 = 2131167605;
		more_4 = 2131167606;
		more_5 = 2131167607;
		more_6 = 2131167608;
		more_7 = 2131167609;
		more_8 = 2131167610;
		more_9 = 2131167611;
		mouth = 2131166175;
		multi = 2131165911;
		multi_chart_setting = 2131166924;
		mvolume = 2131165928;
		mydivergence = 2131169129;
		mydivergence_condition_tip = 2131169147;
		mydivergence_day = 2131169130;
		mydivergence_dayUnit = 2131169134;
		mydivergence_empty_result = 2131169146;
		mydivergence_minuts = 2131169133;
		mydivergence_minutsUnit = 2131169137;
		mydivergence_month = 2131169132;
		mydivergence_monthUnit = 2131169136;
		mydivergence_rename_title = 2131169144;
		mydivergence_save_message = 2131169145;
		mydivergence_week = 2131169131;
		mydivergence_weekUnit = 2131169135;
		name2 = 2131166058;
		need_to_update_q98fs = 2131165295;
		network_err = 2131165473;
		network_unavailable = 2131165477;
		never_search = 2131167505;
		new_capital = 2131166276;
		new_colse = 2131166039;
		news = 2131167363;
		newsEnd = 2131165676;
		newsTop = 2131165675;
		noGoogleAccount = 2131168547;
		no_acc = 2131165813;
		no_apply_acc = 2131166143;
		no_break_even = 2131166040;
		no_data = 2131165660;
		no_host_name = 2131168074;
		no_information = 2131165275;
		no_msg = 2131166192;
		no_nowprice = 2131165882;
		no_service = 2131168073;
		no_stock = 2131165276;
		no_ten_dollars = 2131168325;
		no_warrant = 2131165277;
		nodata = 2131165776;
		nodata_can_delete = 2131165994;
		nofucureaccount = 2131165824;
		nofucureaccount_yuanta = 2131165821;
		nonmatch_vol = 2131166031;
		nopw_retry = 2131165869;
		nosalary_date_end = 2131166259;
		nosalary_date_start = 2131166258;
		noselect_can_delete = 2131165993;
		noselect_can_reduce = 2131165997;
		not_read = 2131165664;
		not_stock = 2131166037;
		nowprice = 2131165883;
		ntdollar = 2131166131;
		numOfSharesOutstanding = 2131166292;
		oddlot_cant_reduce = 2131166056;
		offset_ = 2131168075;
		ok_btn = 2131165748;
		onConcept = 2131167840;
		onGroup = 2131167841;
		onIndustry = 2131167839;
		onMarket = 2131167836;
		onOTC = 2131167837;
		oneminutely_chart = 2131166793;
		online_helper_off = 2131165273;
		online_helper_on = 2131165272;
		open = 2131166781;
		open_gl_yes = 2131166111;
		open_interest = 2131167396;
		opened_err = 2131166150;
		option_add_actionlist = 2131165267;
		option_add_actionlist1 = 2131165268;
		option_add_actionlist2 = 2131165269;
		option_call_put = 2131165937;
		option_month = 2131166715;
		option_name = 2131165935;
		option_select = 2131165779;
		option_year_month = 2131165936;
		orderPledgeMargin = 2131168013;
		order_bank_Warning = 2131166241;
		order_buy = 2131166193;
		order_condition = 2131165922;
		order_condition2 = 2131166215;
		order_dailog_title = 2131167991;
		order_delete = 2131166020;
		order_exchange = 2131168038;
		order_fail = 2131165924;
		order_failed = 2131165956;
		order_im = 2131166121;
		order_ip_not_yet = 2131166137;
		order_menu1 = 2131168047;
		order_menu2 = 2131168048;
		order_menu4 = 2131168050;
		order_menu5 = 2131168051;
		order_menu6 = 2131168052;
		order_not_emerging = 2131166138;
		order_not_support = 2131166139;
		order_option_price = 2131165933;
		order_option_price_mod = 2131165934;
		order_option_type = 2131165931;
		order_premium = 2131166122;
		order_price = 2131165919;
		order_reduce = 2131166021;
		order_reservation_Warning = 2131166236;
		order_reservation_ok = 2131166238;
		order_retry = 2131165957;
		order_sell = 2131166194;
		order_success = 2131165955;
		order_success_ = 2131165923;
		order_time = 2131166213;
		order_type = 2131165918;
		order_vloume = 2131165916;
		order_volume = 2131165932;
		order_volume_future = 2131166166;
		orderhandling = 2131167988;
		other_err = 2131166144;
		outcome = 2131166088;
		over_getmore = 2131166733;
		over_lostmore = 2131166738;
		paint_analyze = 2131166765;
		paint_analyze_save = 2131166767;
		partDEALT = 2131166016;
		partlylDeal = 2131168529;
		password2 = 2131165877;
		payment_tip = 2131168160;
		payments = 2131166247;
		pe_ration = 2131166298;
		performance_head_Fee = 2131168488;
		permits_tax = 2131166086;
		piece_of = 2131166025;
		pieces_of = 2131166026;
		please_key_in = 2131168174;
		please_select = 2131166232;
		plz_connect_first = 2131165663;
		plz_setHome_quadetecFs = 2131165296;
		pointA = 2131166724;
		pointB = 2131166725;
		pointC = 2131166726;
		pointD = 2131166727;
		portfolio = 2131165762;
		portfolio_aes_paswd_cloud = 2131167808;
		portfolio_all = 2131167152;
		portfolio_decrypt_wrong = 2131169001;
		portfolio_edit = 2131165791;
		portfolio_enter_aes_paswd_cloud = 2131167809;
		portfolio_erro = 2131169000;
		portfolio_hasExist = 2131168143;
		portfolio_load_erro = 2131169006;
		portfolio_media_mounted = 2131169004;
		portfolio_save_erro = 2131169005;
		portfolio_sd_cat = 2131169003;
		portfolio_select = 2131165778;
		portfolio_selection = 2131166809;
		portfolio_system_erro = 2131169002;
		portfolio_update = 2131168999;
		portfolioitem_full = 2131165799;
		position = 2131165403;
		preSummary_account = 2131165699;
		preSummary_autoConnect = 2131165703;
		preSummary_autoDetectDisplay = 2131165705;
		preSummary_clearData = 2131165707;
		preSummary_service = 2131165710;
		preTitle_autoDetectDisplay = 2131165704;
		prefTitle_about = 2131165711;
		prefTitle_account = 2131165698;
		prefTitle_autoConnect = 2131165702;
		prefTitle_clearData = 2131165706;
		prefTitle_service = 2131165708;
		prefvalid_service = 2131165709;
		premium = 2131166108;
		prepare_login = 2131165752;
		prepare_logout = 2131165753;
		price = 2131166717;
		price_need_biggerthan_0 = 2131165898;
		price_need_input = 2131165868;
		price_select = 2131165902;
		price_type = 2131165920;
		profit_ability = 2131167425;
		profit_ability1 = 2131167426;
		profit_ability2 = 2131167427;
		profit_ability3 = 2131167428;
		profit_ability4 = 2131167429;
		profit_ability5 = 2131167430;
		purchaseSuccess = 2131168548;
		pwd_chg_success = 2131166335;
		pwd_err = 2131165811;
		pwd_not_set = 2131165812;
		q98_back = 2131165304;
		q98_menu1 = 2131165305;
		q98_menu1_1_1 = 2131165307;
		q98_menu1_1_2 = 2131165308;
		q98_menu1_1_3 = 2131165309;
		q98_menu1_1_4 = 2131165310;
		q98_menu1_1_5 = 2131165311;
		q98_menu1_1_6 = 2131165312;
		q98_menu1_1_7 = 2131165313;
		q98_menu2 = 2131165315;
		q98_menu3 = 2131165316;
		q98_menu3_1 = 2131165317;
		q98_menu3_10 = 2131165331;
		q98_menu3_11 = 2131165332;
		q98_menu3_12 = 2131165333;
		q98_menu3_13 = 2131165334;
		q98_menu3_13_1 = 2131165336;
		q98_menu3_13_2 = 2131165337;
		q98_menu3_13_3 = 2131165338;
		q98_menu3_13_4 = 2131165339;
		q98_menu3_13_6 = 2131165341;
		q98_menu3_14 = 2131165335;
		q98_menu3_15 = 2131165342;
		q98_menu3_16 = 2131165343;
		q98_menu3_17 = 2131165344;
		q98_menu3_18 = 2131165345;
		q98_menu3_1f = 2131165318;
		q98_menu3_2 = 2131165319;
		q98_menu3_3 = 2131165320;
		q98_menu3_4 = 2131165321;
		q98_menu3_4_1 = 2131165322;
		q98_menu3_4_2 = 2131165323;
		q98_menu3_4_3 = 2131165324;
		q98_menu3_4_4 = 2131165325;
		q98_menu3_5 = 2131165326;
		q98_menu3_6 = 2131165327;
		q98_menu3_7 = 2131165328;
		q98_menu3_8 = 2131165329;
		q98_menu3_9 = 2131165330;
		q98_menu4 = 2131165346;
		q98_menu4_1 = 2131165347;
		q98_menu4_2 = 2131165348;
		q98_menu4_3 = 2131165349;
		q98_menu4_3_1 = 2131165350;
		q98_menu4_3_2 = 2131165351;
		q98_menu4_3_3 = 2131165352;
		q98_menu4_3_4 = 2131165353;
		q98_menu4_3_5 = 2131165354;
		q98_menu4_4 = 2131165355;
		q98_menu4_4_1 = 2131165356;
		q98_menu4_4_2 = 2131165357;
		q98_menu4_4_3 = 2131165358;
		q98_menu4_4_4 = 2131165359;
		q98_menu4_5 = 2131165360;
		q98_menu4_6 = 2131165361;
		q98_menu4_7 = 2131165362;
		q98_menu4_8 = 2131165363;
		q98_menu4_9 = 2131165364;
		q98_menu5 = 2131165365;
		q98_menu5_2 = 2131165367;
		q98_menu5_2_1 = 2131165368;
		q98_menu5_2_2 = 2131165369;
		q98_menu5_2_3 = 2131165370;
		q98_menu5_3 = 2131165371;
		q98_menu5_4 = 2131165372;
		q98_menu5_4_1 = 2131165373;
		q98_menu5_4_2 = 2131165374;
		q98_menu5_5 = 2131165375;
		q98_menu5_5_1 = 2131165376;
		q98_menu5_5_2 = 2131165377;
		q98_menu5_6 = 2131165378;
		q98_menu6 = 2131165379;
		q98_menu7 = 2131165380;
		q98_menu7a = 2131165381;
		q98_menu7b = 2131165382;
		q98_menu8a = 2131165383;
		q98_menu8b = 2131165384;
		q98_menuA = 2131165385;
		q98_menuA_1 = 2131165386;
		q98_menuLottery = 2131165391;
		q98_menu_index = 2131165388;
		q98_menu_slot = 2131165389;
		q98_menu_suggest = 2131165390;
		q98_menuticket = 2131165387;
		q98s_only = 2131165288;
		queryfail = 2131165291;
		quick_ratio = 2131167322;
		rang = 2131167509;
		rangeSetting_updown = 2131167631;
		realizePremium = 2131168008;
		realize_premium = 2131166068;
		realize_premium_value = 2131166069;
		realtimeCount_Deal_Equal_Open = 2131166936;
		realtimeCount_TodayDeal = 2131166938;
		realtimeCount_TodayLast = 2131166937;
		realtimeCount_TodayOpen = 2131166939;
		realtime_connect_summary = 2131168311;
		realtime_connect_title = 2131168310;
		recover = 2131168320;
		reduce_error = 2131166231;
		reduce_im = 2131166116;
		reduce_order_sure = 2131165999;
		reducing_wait = 2131166005;
		register_tip = 2131168158;
		reline = 2131168299;
		rem_Bear_3Calves = 2131168717;
		rem_Bear_Brewing = 2131168729;
		rem_Bear_Hug = 2131168714;
		rem_Bear_Invade = 2131168735;
		rem_Bear_Island = 2131168720;
		rem_Bear_Teeth = 2131168708;
		rem_Big_Bear = 2131168702;
		rem_Break_Through = 2131168687;
		rem_Bull_3Cubs = 2131168681;
		rem_Bull_Brewing = 2131168693;
		rem_Bull_Escape = 2131168699;
		rem_Bull_Hug = 2131168678;
		rem_Bull_Island = 2131168684;
		rem_Calf_Stand_Up = 2131168732;
		rem_Cub_Stand_Up = 2131168696;
		rem_Evening_Star = 2131168711;
		rem_Long_Horns = 2131168672;
		rem_Long_Shadow_Bottom = 2131168690;
		rem_Long_Spike_Top = 2131168726;
		rem_Morning_Star = 2131168675;
		rem_Three_Bears = 2131168705;
		rem_Three_Bulls = 2131168669;
		rem_Tumble_Down = 2131168723;
		rem_big_bull = 2131168666;
		remane = 2131165794;
		remove = 2131166750;
		reservation = 2131166214;
		reservation_get = 2131166235;
		reset = 2131165797;
		restore_succeeded = 2131166052;
		result = 2131167507;
		results_financial = 2131167448;
		results_manage = 2131167449;
		results_name = 2131167445;
		results_profit = 2131167447;
		results_total = 2131167446;
		returnZeroCount = 2131168530;
		return_main = 2131165657;
		returs_news = 2131165395;
		rev_choose = 2131166627;
		rev_million = 2131166629;
		rev_ten_billion = 2131166630;
		rev_thousand = 2131166628;
		right = 2131166716;
		rightMoney = 2131166735;
		rightMoneyDiff = 2131166740;
		riseTo = 2131166742;
		rise_down = 2131166707;
		rise_down_p = 2131166708;
		risk_rate = 2131166099;
		rod = 2131167993;
		rss_newsform = 2131165696;
		s_option_value = 2131166072;
		saveFail = 2131165746;
		saveOK = 2131165745;
		save_btn = 2131165747;
		save_failed = 2131166050;
		save_portfolio_path = 2131169011;
		save_profolio_setting = 2131168317;
		save_sd_profolio_setting = 2131169007;
		search = 2131167055;
		searchTimeOut = 2131165670;
		search_stock_id = 2131166184;
		secretary = 2131166281;
		sectorgroup = 2131168141;
		select = 2131166779;
		select_analyze_tool = 2131166762;
		select_clear = 2131165783;
		select_easer_tool = 2131166763;
		select_for_company = 2131165878;
		select_indicator = 2131166761;
		select_macore = 2131168197;
		select_option = 2131165759;
		select_order_price = 2131165940;
		select_portfolios = 2131165773;
		select_sector = 2131165775;
		select_setting = 2131165788;
		select_stock1 = 2131168196;
		select_sub_chart = 2131166759;
		select_sub_chart_1 = 2131166755;
		select_sub_chart_2 = 2131166757;
		select_sub_chart_3 = 2131166758;
		select_sub_pattertips_chart_1 = 2131166756;
		select_type = 2131166821;
		sell = 2131165908;
		sellCall = 2131166720;
		sellOutofRange = 2131168956;
		sellPrice = 2131166698;
		sellPut = 2131166721;
		sellRate = 2131166367;
		sellTactics = 2131168332;
		sell_over = 2131166319;
		sell_price = 2131166365;
		sellout = 2131166009;
		send_portfolio_cloud = 2131167806;
		send_portfolio_sd = 2131169009;
		serch_price = 2131166248;
		server_error = 2131165302;
		server_respond_error = 2131168229;
		server_respond_latest = 2131168227;
		server_respond_no_data = 2131168228;
		server_respond_update = 2131168226;
		server_url_input_error = 2131165713;
		service_expired = 2131168171;
		setReceivePreload = 2131168312;
		set_ID_pw = 2131165865;
		set_status_tool = 2131166764;
		setting = 2131165827;
		settingConnection_ChtF = 2131168526;
		settingConnection_FS = 2131168527;
		settingConnection_enter4to10password = 2131168514;
		settingConnection_enterAccount = 2131168515;
		settingConnection_password_changeFail = 2131168517;
		settingConnection_password_changeSussess = 2131168518;
		settingConnection_password_checkDiff = 2131168516;
		settingConnection_password_connectDelayed = 2131168510;
		settingConnection_password_newLongError = 2131168520;
		settingConnection_password_newNull = 2131168523;
		settingConnection_password_oldError = 2131168524;
		settingConnection_password_oldLongError = 2131168521;
		settingConnection_password_recheckNull = 2131168522;
		settingConnection_running = 2131168519;
		settingConnection_server_notLogin = 2131168512;
		settingConnection_server_null = 2131168511;
		settingConnection_settingDiff = 2131168513;
		settingConnection_state = 2131168525;
		setting_AR = 2131168992;
		setting_ATR = 2131168996;
		setting_BB = 2131168972;
		setting_BIAS = 2131168986;
		setting_BR = 2131168993;
		setting_CCI = 2131168997;
		setting_DMI = 2131168994;
		setting_EMA1 = 2131168974;
		setting_EMA2 = 2131168975;
		setting_EMA3 = 2131168976;
		setting_EMA_1 = 2131168983;
		setting_EMA_2 = 2131168984;
		setting_KD = 2131168982;
		setting_MA1 = 2131168965;
		setting_MA2 = 2131168966;
		setting_MA3 = 2131168967;
		setting_MA4 = 2131168968;
		setting_MA5 = 2131168969;
		setting_MA6 = 2131168970;
		setting_MACD = 2131168985;
		setting_MFI = 2131168998;
		setting_MTM = 2131168990;
		setting_OBV = 2131168987;
		setting_OSC = 2131168991;
		setting_PSY = 2131168988;
		setting_Rsi1 = 2131168980;
		setting_Rsi2 = 2131168981;
		setting_SD = 2131168973;
		setting_VR = 2131168995;
		setting_Vol1 = 2131168978;
		setting_Vol2 = 2131168979;
		setting_WR = 2131168989;
		setting_coef = 2131168977;
		setting_sar = 2131168971;
		settlement = 2131166732;
		setup_toggle = 2131168545;
		setup_type_facebook = 2131168537;
		setup_type_google = 2131168538;
		setupt_logout_check = 2131168544;
		sf_changesubchartname = 2131167573;
		sf_chnagename = 2131167571;
		sf_format = 2131167575;
		sf_plzenternewname = 2131167574;
		sf_subchartname = 2131167572;
		share = 2131168184;
		share_fail = 2131169030;
		share_holder_meeting_date = 2131167267;
		share_no_extend_day = 2131169028;
		share_success = 2131169026;
		share_successed_onetimes = 2131169027;
		share_to_facebook = 2131168180;
		shared = 2131168182;
		shares_outstanding = 2131166291;
		short_sell_balance = 2131167258;
		short_sell_increase = 2131167249;
		showtopresult = 2131167628;
		single = 2131165912;
		sixtyminutely_chart = 2131166797;
		sixtyminutely_chart_trend = 2131166798;
		soldOut = 2131166701;
		sort_way = 2131165292;
		special = 2131168324;
		special_no_delete = 2131168327;
		special_statu_deal = 2131168322;
		special_statu_delay = 2131168321;
		special_statu_recommend = 2131168323;
		special_status = 2131168328;
		special_trail = 2131168326;
		startText = 2131166374;
		start_date = 2131166283;
		startactivity_error = 2131168205;
		status = 2131165986;
		sterilizationFurureVARIncome = 2131168011;
		sterilizationOption = 2131168020;
		stkName = 2131167048;
		stock = 2131166041;
		stockPushDay = 2131166265;
		stock_dividend = 2131168393;
		stock_employee = 2131168394;
		stock_name = 2131165914;
		stock_name2 = 2131166001;
		stock_or_app_version = 2131165314;
		stock_push_day = 2131166268;
		stock_ration = 2131167269;
		stock_wizard_condition = 2131167058;
		stockholder_date = 2131166252;
		stockmanage_btnAccountv3 = 2131168917;
		stockmanage_btnCal = 2131168915;
		stockmanage_btnFunctionv3 = 2131168916;
		stockmanage_btnNo = 2131168914;
		stockmanage_btnOk = 2131168913;
		stockmanage_btnTradeTypev3 = 2131168918;
		stockmanage_g = 2131168741;
		stockmanage_gate_title_diary = 2131168751;
		stockmanage_gate_title_positions = 2131168750;
		stockmanage_i = 2131168739;
		stockmanage_item_tradeType1 = 2131168880;
		stockmanage_item_tradeType2 = 2131168881;
		stockmanage_k = 2131168740;
		stockmanage_portfolio_long = 2131168911;
		stockmanage_portfolio_management = 2131168893;
		stockmanage_portfolio_management3 = 2131168894;
		stockmanage_portfolio_management_AlertDialog_Message = 2131168824;
		stockmanage_portfolio_management_AlertDialog_Message1 = 2131168826;
		stockmanage_portfolio_management_AlertDialog_Message10 = 2131168837;
		stockmanage_portfolio_management_AlertDialog_Message11 = 2131168838;
		stockmanage_portfolio_management_AlertDialog_Message12 = 2131168839;
		stockmanage_portfolio_management_AlertDialog_Message13 = 2131168831;
		stockmanage_portfolio_management_AlertDialog_Message14 = 2131168832;
		stockmanage_portfolio_management_AlertDialog_Message15 = 2131168840;
		stockmanage_portfolio_management_AlertDialog_Message16 = 2131168841;
		stockmanage_portfolio_management_AlertDialog_Message161 = 2131168842;
		stockmanage_portfolio_management_AlertDialog_Message17 = 2131168843;
		stockmanage_portfolio_management_AlertDialog_Message18 = 2131168844;
		stockmanage_portfolio_management_AlertDialog_Message19 = 2131168845;
		stockmanage_portfolio_management_AlertDialog_Message2 = 2131168827;
		stockmanage_portfolio_management_AlertDialog_Message20 = 2131168847;
		stockmanage_portfolio_management_AlertDialog_Message201 = 2131168846;
		stockmanage_portfolio_management_AlertDialog_Message21 = 2131168848;
		stockmanage_portfolio_management_AlertDialog_Message22 = 2131168849;
		stockmanage_portfolio_management_AlertDialog_Message23 = 2131168850;
		stockmanage_portfolio_management_AlertDialog_Message24 = 2131168851;
		stockmanage_portfolio_management_AlertDialog_Message25 = 2131168852;
		stockmanage_portfolio_management_AlertDialog_Message3 = 2131168828;
		stockmanage_portfolio_management_AlertDialog_Message4 = 2131168833;
		stockmanage_portfolio_management_AlertDialog_Message5 = 2131168829;
		stockmanage_portfolio_management_AlertDialog_Message6 = 2131168830;
		stockmanage_portfolio_management_AlertDialog_Message7 = 2131168834;
		stockmanage_portfolio_management_AlertDialog_Message8 = 2131168835;
		stockmanage_portfolio_management_AlertDialog_Message9 = 2131168836;
		stockmanage_portfolio_management_AlertDialog_Message_cash = 2131168825;
		stockmanage_portfolio_management_AlertDialog_NeutralButton = 2131168859;
		stockmanage_portfolio_management_AlertDialog_negativeButton = 2131168821;
		stockmanage_portfolio_management_AlertDialog_positiveButton = 2131168820;
		stockmanage_portfolio_management_FakeSpinnerButtonTitle = 2131168854;
		stockmanage_portfolio_management_FkSpiner_Message = 2131168853;
		stockmanage_portfolio_management_Name = 2131168764;
		stockmanage_portfolio_management_Short = 2131168754;
		stockmanage_portfolio_management_Toast_Message = 2131168823;
		stockmanage_portfolio_management_Volume = 2131168774;
		stockmanage_portfolio_management_Volume_item_suggestion = 2131168776;
		stockmanage_portfolio_management_Volume_item_suggestion_short = 2131168777;
		// The addCash pair and the other stockmanage names from the top of the class are assigned
		// here. The block sits after every declaration, so any blank final may be set in it
		// regardless of where it is declared.
		stockmanage_portfolio_management_addCash_long = 2131168789;
		stockmanage_portfolio_management_addCash_short = 2131168790;
		stockmanage_portfolio_management_addCash_type = 2131168857;
		stockmanage_portfolio_management_addPortfolioV2_userGuid = 2131168737;
		stockmanage_portfolio_management_addPortfolioV2_userGuid_short = 2131168738;
		stockmanage_portfolio_management_button_save = 2131168806;
		stockmanage_portfolio_management_buyprice_avg = 2131168901;
		stockmanage_portfolio_management_calendarViewDialog_titleMessage = 2131168860;
		stockmanage_portfolio_management_cost_avg = 2131168884;
		stockmanage_portfolio_management_coverprice_avg = 2131168905;
		stockmanage_portfolio_management_dealType_Long = 2131168815;
		stockmanage_portfolio_management_dealType_Short = 2131168816;
		stockmanage_portfolio_management_function1 = 2131168761;
		stockmanage_portfolio_management_long = 2131168753;
		stockmanage_portfolio_management_performance_management1 = 2131168805;
		stockmanage_portfolio_management_price1 = 2131168767;
		stockmanage_portfolio_management_price11 = 2131168769;
		stockmanage_portfolio_management_price2 = 2131168768;
		stockmanage_portfolio_management_price22 = 2131168770;
		stockmanage_portfolio_management_price_avg = 2131168904;
		stockmanage_portfolio_management_reduceCash_type = 2131168858;
		stockmanage_portfolio_management_shortprice_avg = 2131168902;
		stockmanage_portfolio_management_stock = 2131168742;
		stockmanage_portfolio_management_symbol1 = 2131168763;
		stockmanage_portfolio_management_time = 2131168743;
		stockmanage_portfolio_management_times = 2131168744;
		stockmanage_portfolio_management_totalAmount_Long = 2131168811;
		stockmanage_portfolio_management_totalAmount_Short = 2131168812;
		stockmanage_portfolio_management_tradeType_Long = 2131168813;
		stockmanage_portfolio_management_tradeType_Short = 2131168814;
		stockmanage_portfolio_short = 2131168912;
		stockmange_1 = 2131168925;
		stockmange_10 = 2131168934;
		stockmange_11 = 2131168935;
		stockmange_12 = 2131168936;
		stockmange_2 = 2131168926;
		stockmange_3 = 2131168927;
		stockmange_4 = 2131168928;
		stockmange_5 = 2131168929;
		stockmange_6 = 2131168930;
		stockmange_7 = 2131168931;
		stockmange_8 = 2131168932;
		stockmange_9 = 2131168933;
		stockmange_tradeBuyVolume = 2131168920;
		stockmange_tradeCashDividend = 2131168923;
		stockmange_tradeDealPrice = 2131168924;
		stockmange_tradeSellVolume = 2131168921;
		stockmange_tradeStockDividend = 2131168922;
		stocks = 2131166042;
		stop = 2131168319;
		stop_date = 2131166254;
		stop_date_end = 2131166256;
		stop_date_start = 2131166255;
		store_success = 2131169049;
		strategy_head1 = 2131166710;
		strategy_head2 = 2131166711;
		strategy_head3 = 2131166712;
		strategy_head4 = 2131166713;
		strategy_head5 = 2131166714;
		strike = 2131166705;
		strike2 = 2131166706;
		strikeNrightDiff = 2131166741;
		suggestion_label = 2131168147;
		summary_unlock = 2131168304;
		summary_unlock_type = 2131168305;
		sup_Resist_line_message = 2131166824;
		sup_Resist_line_title = 2131166823;
		supervisor = 2131166264;
		sure_sumit = 2131165942;
		sure_sumit_FutureDepositApply = 2131165943;
		switch_dollay = 2131166216;
		system_erro = 2131169029;
		tab_basic_data = 2131165443;
		tab_chart = 2131165429;
		tab_order = 2131165434;
		tab_ta = 2131165430;
		tab_value_sis = 2131165444;
		taiwan = 2131167348;
		target_stock_label = 2131168149;
		target_wait = 2131166237;
		taxCredit = 2131166263;
		tax_credit = 2131167268;
		tax_rate = 2131166105;
		technology = 2131167359;
		testacc_outofdate = 2131166145;
		thirstyminutely_chart = 2131166796;
		thisstock = 2131166293;
		three_main = 2131167391;
		tip_connection_service_email = 2131167831;
		tip_connection_service_phone = 2131167830;
		title_strategy1 = 2131166672;
		title_strategy10 = 2131166681;
		title_strategy2 = 2131166673;
		title_strategy3 = 2131166674;
		title_strategy4 = 2131166675;
		title_strategy5 = 2131166676;
		title_strategy6 = 2131166677;
		title_strategy7 = 2131166678;
		title_strategy8 = 2131166679;
		title_strategy9 = 2131166680;
		todayBalance = 2131168009;
		todayFee = 2131168006;
		today_deal = 2131166202;
		today_fee = 2131166080;
		today_inventroy = 2131166200;
		today_order = 2131166201;
		today_tax = 2131166082;
		totEquity = 2131168023;
		totRiskRate = 2131168024;
		tot_equity = 2131166083;
		tot_mantain_rate = 2131166061;
		totalBuySell = 2131166362;
		totalRate = 2131166368;
		total_data = 2131167883;
		total_price = 2131166197;
		total_value = 2131166294;
		total_value_yuanta = 2131166118;
		total_volume = 2131166709;
		touchView_accumulate = 2131166950;
		touchView_buy = 2131166945;
		touchView_change = 2131166948;
		touchView_deal = 2131166947;
		touchView_news = 2131166953;
		touchView_price = 2131166952;
		touchView_sell = 2131166946;
		touchView_single = 2131166951;
		touchView_volume = 2131166949;
		towarrantcommodityselector = 2131168138;
		track_add_wl_title = 2131167743;
		track_candidates = 2131168960;
		track_datetype = 2131167742;
		track_empty_msg = 2131167744;
		track_tip_addportfolio = 2131167735;
		track_tip_addtrack = 2131167736;
		track_tip_delete = 2131167732;
		track_tip_hadaddportfolio = 2131167739;
		track_tip_hadaddtrack = 2131167740;
		track_tip_removeportfolio = 2131167737;
		track_tip_removetrack = 2131167738;
		track_tip_trackMax = 2131167741;
		tradeDate_deposit = 2131166090;
		trade_ = 2131168076;
		trade_date = 2131166205;
		tran_rate = 2131166060;
		trend_long_0 = 2131169032;
		trend_long_1 = 2131169033;
		trend_long_2 = 2131169034;
		trend_long_3 = 2131169035;
		trend_long_4 = 2131169036;
		trend_long_5 = 2131169037;
		trend_short_0 = 2131169038;
		trend_short_1 = 2131169039;
		trend_short_2 = 2131169040;
		trend_short_3 = 2131169041;
		trend_short_4 = 2131169042;
		trend_short_5 = 2131169043;
		type2 = 2131165915;
		type_deposit = 2131166091;
		unDEALT = 2131166015;
		under_getmore = 2131166737;
		under_lostmore = 2131166739;
		unit = 2131166209;
		unknow_err = 2131166146;
		unlock_setting = 2131168303;
		unlockscreen = 2131168302;
		unlockscreen_setting = 2131168307;
		unlogin = 2131165760;
		unrealizePremium = 2131168018;
		unrealize_premium = 2131166070;
		unrestricted = 2131165712;
		up = 2131166787;
		update = 2131166006;
		upload_photo = 2131168183;
		us_commodity_selector = 2131165767;
		us_delay = 2131166239;
		usa = 2131166333;
		usable_margin = 2131166075;
		usdollar = 2131166132;
		usline = 2131168298;
		var_income = 2131166035;
		varincome = 2131166073;
		version = 2131167226;
		vip_noitfy = 2131168145;
		volume = 2131166785;
		volume_need_biggerthan_0 = 2131165894;
		volume_quility = 2131167421;
		waitting = 2131165469;
		warning1 = 2131166377;
		warning2 = 2131166378;
		warning3 = 2131166379;
		warning4 = 2131166380;
		warrant_Asis_outvol = 2131166820;
		warrant_SC = 2131167362;
		warrant_history_compared = 2131168278;
		warrant_imm_compared = 2131168277;
		warrant_query_wait = 2131168261;
		warrant_subchrt_title = 2131166822;
		warrantnodata = 2131168139;
		warrants_change = 2131165764;
		watchlistitem_full = 2131165798;
		website = 2131166287;
		week_certified = 2131167242;
		week_main = 2131167243;
		week_oreign_capital = 2131167240;
		week_self = 2131167241;
		weekly_chart = 2131166790;
		wizard_logout = 2131167071;
		wizard_result1 = 2131167065;
		wizard_result2 = 2131167066;
		wizard_searching = 2131167069;
		wstockName = 2131167842;
		y_order_failed = 2131166187;
		y_order_success = 2131166188;
		yahoo_news = 2131165392;
		year = 2131165926;
		yesAccountBala = 2131168004;
		yes_account_bala = 2131166062;
		yesterday_inventroy = 2131166199;
		your_selection = 2131166748;
		yuanta_deal_num = 2131166173;
		yuanta_deal_piece = 2131166157;
		yuanta_deal_price = 2131166158;
		yuanta_deal_status = 2131166172;
		yuanta_deal_time = 2131166174;
		yuanta_order_num = 2131166154;
		yuanta_order_price = 2131166156;
		yuanta_order_status = 2131166155;
		yuanta_order_unit = 2131166153;
		yuanta_order_unit2 = 2131166208;
		yuanta_stock = 2131168035;
		yuanta_total_price = 2131166159;
		zero_1 = 2131167615;
		zero_10 = 2131167624;
		zero_11 = 2131167625;
		zero_12 = 2131167626;
		zero_2 = 2131167616;
		zero_3 = 2131167617;
		zero_4 = 2131167618;
		zero_5 = 2131167619;
		zero_6 = 2131167620;
		zero_7 = 2131167621;
		zero_8 = 2131167622;
		// The last assignment of the first block. The second block, which sets ordering from R,
		// runs only after this one completes.
		zero_9 = 2131167623;
	}

	static {
		// Names with no number of their own take the one aapt gives them in R.
		ordering = R.string.ordering;
	}
}
