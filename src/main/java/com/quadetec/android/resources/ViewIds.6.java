package com.quadetec.android.resources;

/** Resource ids of the app's views. */
public final class ViewIds {
    public static final int spread_priceView;
    public static final int spread_touchView;
    public static final int ss_balance;
    public static final int ss_balance_change;
    public static final int ss_balance_prior;
    public static final int ss_equity;
    public static final int ss_equity_total;
    public static final int ss_fee;
    public static final int ss_margin_i;
    public static final int ss_margin_m;
    public static final int ss_margin_o;
    public static final int ss_margin_p;
    public static final int ss_margin_w;
    public static final int ss_p_value_b;
    public static final int ss_p_value_s;
    public static final int ss_pl_close;
    public static final int ss_pl_open_prior;
    public static final int ss_premium_o;
    public static final int ss_premium_r;
    public static final int ss_rate_maintain;
    public static final int ss_security_pledge;
    public static final int ss_tax;
    /**
     * The star_rl ids are not consecutive (the steps are 11, 11, 12 and 12), so code must name
     * each one and must not compute the next id by adding to the previous one.
     */
    public static final int star_rl1 = 2131296743;
    public static final int star_rl2 = 2131296754;
    public static final int star_rl3 = 2131296765;
    public static final int star_rl4 = 2131296777;
    public static final int star_rl5 = 2131296789;
    public static final int start_date;
    public static final int state_bt;
    public static final int stock;
    public static final int stockName;
    public static final int stockView;
    public static final int stock__not_gainslosses_rate;
    public static final int stock_amount;
    public static final int stock_amount_item;
    public static final int stock_average_costs;
    public static final int stock_average_costs_item;
    public static final int stock_button;
    public static final int stock_costs;
    public static final int stock_costs_item;
    public static final int stock_current_price;
    public static final int stock_current_price_item;
    public static final int stock_dealprice;
    public static final int stock_exist_buy_average_price;
    public static final int stock_exist_buydate;
    public static final int stock_exist_cost;
    public static final int stock_exist_gainslosses;
    public static final int stock_exist_income;
    public static final int stock_exist_linearHead;
    public static final int stock_exist_listview;
    public static final int stock_exist_name;
    public static final int stock_exist_sell_average_price;
    public static final int stock_exist_selldate;
    public static final int stock_exist_trade_amount;
    public static final int stock_exist_type;
    public static final int stock_gainslosses;
    public static final int stock_gainslosses_item;
    public static final int stock_gainslosses_rate;
    public static final int stock_gainslosses_rate_item;
    public static final int stock_hor;
    public static final int stock_id;
    public static final int stock_id_hor;
    public static final int stock_id_trend_line;
    public static final int stock_income;
    public static final int stock_income_item;
    public static final int stock_linearHead;
    public static final int stock_linear_page;
    public static final int stock_listview;
    public static final int stock_market_price;
    public static final int stock_name;
    public static final int stock_name_hor;
    public static final int stock_name_item;
    public static final int stock_name_trend_line;
    public static final int stock_number;
    public static final int stock_percent;
    /**
     * This value has to match the id that the resource table gives this view. If it drifts from
     * that table, lookups by this constant return no view or the wrong view, and nothing fails at
     * compile time.
     */
    public static final int stock_time = 2131298424;
    public static final int stock_trade_fee;
    public static final int stock_trade_fee_item;
    public static final int stock_trend_line;
    public static final int stock_type;
    public static final int stock_type_item;
    public static final int stocker;
    public static final int stockerreport;
    public static final int stocklistview;
    public static final int stockmanage_Remove;
    public static final int stockmanage_detailsRecords_v3;
    public static final int stockmanage_details_EnterDate;
    public static final int stockmanage_details_Name;
    public static final int stockmanage_details_Remove;
    public static final int stockmanage_details_Volume;
    public static final int stockmanage_details_amount;
    public static final int stockmanage_details_amount1;
    public static final int stockmanage_details_amount2;
    public static final int stockmanage_details_date;
    public static final int stockmanage_details_price;
    public static final int stockmanage_details_price1;
    public static final int stockmanage_details_price2;
    public static final int stockmanage_details_price_or_total;
    public static final int stockmanage_details_qty;
    public static final int stockmanage_details_symbol;
    public static final int stockmanage_details_tradeType;
    public static final int stockmanage_details_transaction;
    public static final int stockmanage_portfolio_management_Cash;
    public static final int stockmanage_portfolio_management_ClosePrice;
    public static final int stockmanage_portfolio_management_Deal;
    public static final int stockmanage_portfolio_management_EnterDate;
    /**
     * These three portfolio ids are consecutive (…435, …436, …437), but the other ids in this
     * group have no literal here. Do not read the numbering as a fixed order across the whole
     * group.
     */
    public static final int stockmanage_portfolio_management_EnterDate_item = 2131299435;
    public static final int stockmanage_portfolio_management_EnterPrice;
    public static final int stockmanage_portfolio_management_ExitDate;
    public static final int stockmanage_portfolio_management_ExitPrice;
    public static final int stockmanage_portfolio_management_ExposeVolume;
    public static final int stockmanage_portfolio_management_Fee;
    public static final int stockmanage_portfolio_management_Name;
    public static final int stockmanage_portfolio_management_Net_Profit_or_Loss;
    public static final int stockmanage_portfolio_management_Remove;
    public static final int stockmanage_portfolio_management_RiskRation;
    public static final int stockmanage_portfolio_management_StopPirce;
    public static final int stockmanage_portfolio_management_Unrealized_gains_loss;
    public static final int stockmanage_portfolio_management_Volume;
    public static final int stockmanage_portfolio_management_add_assests_item = 2131299436;
    public static final int stockmanage_portfolio_management_add_assests_type;
    public static final int stockmanage_portfolio_management_amount;
    public static final int stockmanage_portfolio_management_amount1;
    public static final int stockmanage_portfolio_management_amount2;
    public static final int stockmanage_portfolio_management_buyprice_avg;
    public static final int stockmanage_portfolio_management_buyprice_buyproceeds;
    public static final int stockmanage_portfolio_management_buyproceeds;
    public static final int stockmanage_portfolio_management_cost_avg;
    public static final int stockmanage_portfolio_management_cost_total;
    public static final int stockmanage_portfolio_management_date;
    public static final int stockmanage_portfolio_management_function;
    public static final int stockmanage_portfolio_management_function_button;
    public static final int stockmanage_portfolio_management_g;
    public static final int stockmanage_portfolio_management_gain_cash;
    public static final int stockmanage_portfolio_management_gain_cash_percent;
    public static final int stockmanage_portfolio_management_gain_percent;
    public static final int stockmanage_portfolio_management_i;
    public static final int stockmanage_portfolio_management_k;
    public static final int stockmanage_portfolio_management_last;
    public static final int stockmanage_portfolio_management_last_value;
    public static final int stockmanage_portfolio_management_price;
    public static final int stockmanage_portfolio_management_price1;
    public static final int stockmanage_portfolio_management_price1_amount1;
    public static final int stockmanage_portfolio_management_price2;
    public static final int stockmanage_portfolio_management_price2_amount2;
    public static final int stockmanage_portfolio_management_price_avg;
    public static final int stockmanage_portfolio_management_price_proceeds;
    public static final int stockmanage_portfolio_management_proceeds;
    public static final int stockmanage_portfolio_management_qty;
    public static final int stockmanage_portfolio_management_remove;
    public static final int stockmanage_portfolio_management_return_ration;
    public static final int stockmanage_portfolio_management_risk_cash;
    public static final int stockmanage_portfolio_management_risk_cash_total;
    public static final int stockmanage_portfolio_management_risk_total;
    public static final int stockmanage_portfolio_management_symbol;
    public static final int stockmanage_portfolio_management_total;
    public static final int stockmanage_portfolio_management_total_cash;
    public static final int stockmanage_portfolio_management_total_cash_item = 2131299437;
    public static final int stockmanage_portfolio_management_transaction;
    public static final int stockmanage_portfolio_management_type;
    public static final int stockmanage_portfolio_management_value;
    public static final int stockmanage_totalStock_v3;
    public static final int stockmanage_totalstock_ly1;
    public static final int stockmanage_totalstock_ly2;
    public static final int stockmanage_totalstock_ly3;
    public static final int stockmanage_totalstock_ly4;
    public static final int stockmange_settings;
    public static final int stockmange_settings1 = 2131299578;
    public static final int stockmange_settings_Delete;
    public static final int stockmange_settings_btnClear;
    public static final int stockmange_settings_btnSave;
    public static final int stockmange_settings_edt1;
    public static final int stockmange_settings_edt10;
    public static final int stockmange_settings_edt11;
    public static final int stockmange_settings_edt12;
    public static final int stockmange_settings_edt13;
    public static final int stockmange_settings_edt2;
    public static final int stockmange_settings_edt3;
    public static final int stockmange_settings_edt4;
    public static final int stockmange_settings_edt5;
    public static final int stockmange_settings_edt6;
    public static final int stockmange_settings_edt7;
    public static final int stockmange_settings_edt8;
    public static final int stockmange_settings_edt9;
    public static final int stockmange_settings_scbtn;
    public static final int stockmange_settings_tableRow01;
    public static final int stockmange_settings_tableRow02;
    public static final int stockmange_settings_tableRow03;
    public static final int stockmange_settings_tableRow04;
    public static final int stockmange_tradePrice_enterv3;
    public static final int stockmange_tradePricev3;
    public static final int stockmange_tradeV3_button_CAL;
    public static final int stockmange_tradeV3_button_SAVE;
    public static final int stockmange_tradeV3_button_calculate;
    public static final int stockmange_tradeVolume_editv3;
    public static final int stockmange_tradeVolumev3;
    public static final int stockmange_trade_itemv3;
    public static final int stockmange_trade_symbolv3;
    public static final int stockmange_trade_typev3;
    public static final int stockmange_tradeaAccountCalv3;
    public static final int stockmange_tradeaCalTxv3;
    public static final int stockmange_tradeaCalTxv3_cashAmount;
    public static final int stockmange_tradeaCalTxv3_stockVolume;
    public static final int stockmange_tradeaCashv3;
    public static final int stockmange_tradeaInterestStartTXVv3;
    public static final int stockmange_tradeaInterestStart_edit_v3;
    public static final int stockmange_tradeaInterestStartv3;
    public static final int stockmange_tradeaSaveCashEditv3;
    public static final int stockmange_tradeaSaveCashv3;
    /**
     * stockmange_tradely1v3 and stockmange_tradely2v3 differ by 2, not 1, so the ly ids do not
     * form a contiguous range to loop over.
     */
    public static final int stockmange_tradely1v3 = 2131299522;
    public static final int stockmange_tradely2v3 = 2131299524;
    public static final int stockmange_tradely3v3;
    public static final int stockmange_tradely4v3;
    public static final int stockmange_tradely5v3;
    public static final int stockmange_tradev3;
    public static final int stockmange_tradev3_edit_enterdate;
    /**
     * This id is lower than the tradely ids, so the id order does not follow the declaration order
     * or the order of the names.
     */
    public static final int stockmange_tradev3_enterdate = 2131299520;
    public static final int stockmange_tradev3_scroll;
    public static final int stop_tv;
    public static final int store;
    public static final int strategy_Button;
    public static final int strict_sandbox = 2131296265;
    public static final int strike_colon = 2131298846;
    public static final int strike_layout;
    public static final int strike_price;
    public static final int sub;
    public static final int subBlackTarget0;
    public static final int subBlackTarget1;
    public static final int subBlackTarget2;
    public static final int subChart;
    public static final int subChart0;
    public static final int subChart0_Title1;
    public static final int subChart0_Title2;
    public static final int subChart0_Title3;
    public static final int subChart0_linear1;
    public static final int subChart0_linear2;
    public static final int subChart0_linear3;
    public static final int subChart0_value1;
    public static final int subChart0_value2;
    public static final int subChart0_value3;
    public static final int subChart1;
    public static final int subChart1_Title1;
    public static final int subChart1_Title2;
    public static final int subChart1_Title3;
    public static final int subChart1_linear1;
    public static final int subChart1_linear2;
    public static final int subChart1_linear3;
    public static final int subChart1_value1;
    public static final int subChart1_value2;
    public static final int subChart1_value3;
    public static final int subChart2;
    public static final int subChart2_Title1;
    public static final int subChart2_Title2;
    public static final int subChart2_Title3;
    public static final int subChart2_linear1;
    public static final int subChart2_linear2;
    public static final int subChart2_linear3;
    public static final int subChart2_value1;
    public static final int subChart2_value2;
    public static final int subChart2_value3;
    public static final int subValue0_Image;
    public static final int subValue0_Mark1;
    public static final int subValue0_Mark2;
    public static final int subValue0_Mark3;
    public static final int subValue0_Text1;
    public static final int subValue0_Text2;
    public static final int subValue0_Text3;
    public static final int subValue0_msg;
    public static final int subValue0_name;
    public static final int subValue1_Image;
    public static final int subValue1_Mark1;
    public static final int subValue1_Mark2;
    public static final int subValue1_Mark3;
    public static final int subValue1_Text1;
    public static final int subValue1_Text2;
    public static final int subValue1_Text3;
    public static final int subValue1_msg;
    public static final int subValue1_name;
    public static final int subValue2_Image;
    public static final int subValue2_Mark1;
    public static final int subValue2_Mark2;
    public static final int subValue2_Mark3;
    public static final int subValue2_Text1;
    public static final int subValue2_Text2;
    public static final int subValue2_Text3;
    public static final int subValue2_msg;
    public static final int subValue2_name;
    public static final int subValueView0;
    public static final int subValueView1;
    public static final int subValueView2;
    public static final int subcahrtytaget2;
    public static final int subject;
    public static final int submit = 2131296869;
    public static final int submit_linear;
    public static final int subscription = 2131298484;
    public static final int subscription_amount;
    public static final int subscription_end_date;
    public static final int subscription_start_date;
    public static final int subscription_state;
    public static final int suggestionLabel = 2131299159;
    public static final int summary = 2131299881;
    public static final int switch_compare_line;
    public static final int switch_layout;
    public static final int symbol_textview1;
    public static final int symbol_textview2;
    public static final int symbol_textview3;
    public static final int symbol_textview4;
    public static final int symbol_tv = 2131298605;
    public static final int symbol_tv1;
    public static final int symbol_tv10;
    public static final int symbol_tv11;
    public static final int symbol_tv12;
    public static final int symbol_tv13;
    public static final int symbol_tv14;
    public static final int symbol_tv15;
    public static final int symbol_tv2;
    public static final int symbol_tv3;
    public static final int symbol_tv4;
    public static final int symbol_tv5;
    public static final int symbol_tv6;
    public static final int symbol_tv7;
    public static final int symbol_tv8;
    public static final int symbol_tv9;
    public static final int tGridView;
    public static final int t_ca;
    public static final int ta_cutchart;
    public static final int ta_daychart;
    public static final int ta_ib_easer;
    public static final int ta_ib_multchart;
    public static final int ta_ib_paint;
    public static final int ta_info = 2131299839;
    public static final int ta_info_consultancy = 2131299859;
    public static final int ta_monthchart;
    public static final int ta_tv_mutledchartmsg;
    public static final int ta_weekchart;
    /**
     * tableRo7 skips one number after tableRo6 (…638 to …640). Treat each id as its own value, not
     * as part of a sequence.
     */
    public static final int tableRo4 = 2131298636;
    public static final int tableRo5 = 2131298637;
    public static final int tableRo6 = 2131298638;
    public static final int tableRo7 = 2131298640;
    public static final int tableRow0;
    public static final int tableRow003;
    /**
     * tableRow01 to tableRow20 mostly step by 2, with a step of 6 from tableRow01 to tableRow02,
     * and tableRow6 to tableRow9 lie in unrelated ranges. Any lookup by row index has to go
     * through a table of these constants, not through arithmetic on them.
     */
    public static final int tableRow01 = 2131297129;
    public static final int tableRow02 = 2131297135;
    public static final int tableRow03 = 2131297137;
    public static final int tableRow04 = 2131297139;
    public static final int tableRow05 = 2131297141;
    public static final int tableRow06 = 2131297143;
    public static final int tableRow07 = 2131297145;
    public static final int tableRow08 = 2131297147;
    public static final int tableRow09 = 2131297149;
    public static final int tableRow1;
    public static final int tableRow10 = 2131297151;
    public static final int tableRow11 = 2131297153;
    public static final int tableRow12 = 2131297155;
    public static final int tableRow13 = 2131297157;
    public static final int tableRow14 = 2131297159;
    public static final int tableRow15 = 2131297161;
    public static final int tableRow16 = 2131297163;
    public static final int tableRow17 = 2131297165;
    public static final int tableRow18 = 2131297167;
    public static final int tableRow19 = 2131297169;
    public static final int tableRow2;
    public static final int tableRow20 = 2131297171;
    public static final int tableRow3;
    public static final int tableRow4;
    public static final int tableRow5;
    public static final int tableRow6 = 2131296342;
    public static final int tableRow7 = 2131296345;
    public static final int tableRow8 = 2131296348;
    public static final int tableRow9 = 2131299883;
    public static final int tablelayout01 = 2131299580;
    /**
     * tabow2 has a lower id than tabow1 and tabow3, so sorting these ids does not give the rows in
     * name order.
     */
    public static final int tabow1 = 2131299705;
    public static final int tabow2 = 2131299704;
    public static final int tabow3 = 2131299706;
    public static final int tachartframe;
    public static final int tacharttoolbar;
    /**
     * tag_isClick and tag_islongClick hold distinct values, one apart in reverse order. Any code
     * that uses them as keys needs them to stay distinct, and the gap between them means nothing.
     */
    public static final int tag_isClick = 2131296291;
    public static final int tag_islongClick = 2131296290;
    public static final int targetLabel = 2131299156;
    public static final int targetName;
    public static final int target_price;
    public static final int techItem_tv1;
    public static final int techItem_tv2;
    public static final int techItem_tv3;
    public static final int techItem_tv4;
    public static final int techItem_tv5;
    public static final int techItem_tv6;
    public static final int techItem_tv7;
    public static final int techItem_tv8;
    public static final int techItem_tv9;
    public static final int techRanking_ListView_new;
    public static final int tech_button;
    public static final int tech_linearlauout_item = 2131299880;
    public static final int techdialog_Button_Period = 2131298477;
    public static final int techdialog_ListView01 = 2131298478;
    public static final int techdialog_TextView_Msg = 2131298479;
    public static final int techdialog_TextView_PriceFluctuation = 2131297553;
    public static final int techdialog_TextView_commodityId = 2131298475;
    public static final int techdialog_TextView_commodityName = 2131298476;
    public static final int techdialog_TextView_techindex = 2131297552;
    public static final int technology;
    public static final int terrain = 2131296259;
    public static final int text;
    public static final int text0;
    public static final int text1;
    public static final int text10;
    public static final int text11;
    public static final int text12;
    public static final int text2;
    public static final int text3;
    public static final int text4;
    public static final int text5;
    public static final int text6;
    public static final int text7;
    public static final int text8;
    public static final int text9;
    public static final int textLinear = 2131299362;
    public static final int textUnit;
    public static final int textView01;
    public static final int textView03;
    public static final int textView04;
    public static final int textView1;
    public static final int textView10;
    public static final int textView11;
    public static final int textView12;
    public static final int textView13;
    public static final int textView14;
    public static final int textView15 = 2131299885;
    public static final int textView16 = 2131299886;
    public static final int textView17;
    public static final int textView18;
    public static final int textView19;
    public static final int textView2;
    public static final int textView20;
    public static final int textView21;
    /**
     * textView22 and textView23 are numbered in reverse of their names. Nothing should rely on the
     * id order matching the name order.
     */
    public static final int textView22 = 2131299894;
    public static final int textView23 = 2131299893;
    public static final int textView3;
    /**
     * textView3_ is a separate id from textView3; the trailing underscore is part of the name, and
     * the two must not be swapped.
     */
    public static final int textView3_ = 2131299438;
    public static final int textView4;
    public static final int textView5;
    public static final int textView55;
    public static final int textView56;
    public static final int textView6;
    public static final int textView7;
    public static final int textView8;
    public static final int textView9;
    public static final int textViewSort;
    public static final int textView_Securities_date;
    public static final int textView_ballot_date;
    public static final int textView_deposit2 = 2131297208;
    public static final int textView_deposit_type = 2131297206;
    public static final int textView_depositapply_account = 2131297225;
    public static final int textView_depositapply_cash = 2131297228;
    public static final int textView_depositapply_cashContent;
    public static final int textView_depositapply_cashRemainder = 2131297231;
    public static final int textView_depositapply_type = 2131297222;
    public static final int textView_market_type;
    public static final int textView_pre_pay_date;
    public static final int textView_pre_pay_price;
    public static final int textView_repayment_date;
    public static final int textView_stock_gainslosses;
    public static final int textView_stock_name;
    public static final int textView_stock_number;
    public static final int textView_subscription;
    public static final int textView_subscription_amount;
    public static final int textView_subscription_end_date;
    public static final int textView_subscription_start_date;
    public static final int textView_subscription_state;
    public static final int textView_time;
    public static final int textView_time_subject = 2131297130;
    public static final int textView_underwriting_amount;
    public static final int textView_underwriting_price;
    public static final int text_custom_password;
    public static final int text_id;
    public static final int text_linear = 2131296794;
    public static final int text_recheck_password;
    public static final int text_view_1;
    public static final int textview1;
    public static final int textview1_1;
    public static final int textview1_2;
    public static final int textview1_3;
    public static final int textview1_4;
    public static final int textview1_5;
    public static final int textview1_6;
    public static final int textview1_7;
    public static final int textview1_8;
    public static final int textview1_9;
    public static final int textview2;
    public static final int textview2_1;
    public static final int textview2_2;
    public static final int textview2_3;
    public static final int textview2_4;
    public static final int textview2_5;
    public static final int textview2_6;
    public static final int textview2_7;
    public static final int textview2_8;
    public static final int textview2_9;
    public static final int textview3;
    public static final int textview4;
    public static final int textview7;
    public static final int textview_ca_end;
    public static final int textview_ca_no;
    public static final int textview_ca_start;
    public static final int textview_ca_state;
    public static final int textview_ca_type;
    public static final int textview_connection_acc = 2131299276;
    public static final int textview_connection_status;
    public static final int textview_connection_ver;
    public static final int textview_duplicated_current_price = 2131298225;
    public static final int textview_duplicated_name;
    public static final int textview_duplicated_unit;
    public static final int textview_formula;
    public static final int textview_stock_name;
    public static final int thisMonth;
    public static final int thisMonthD = 2131298157;
    public static final int threeDays;
    public static final int threeDaysD;
    /**
     * threeMainPage and threeMain_linear are separate constants. A view found by one id is not the
     * view found by the other.
     */
    public static final int threeMainPage = 2131298481;
    public static final int threeMain_linear;
    public static final int ticket_progress_lv1;
    public static final int ticket_progress_lv2;
    public static final int tilebar = 2131296567;
    public static final int time;
    public static final int time_textView;
    public static final int tip;
    public static final int title;
    /**
     * title2 and titleBar1 have literal ids, while title and titleBar have none here. Code that
     * compares a view's id to these constants must use the exact field, not a name that looks
     * alike.
     */
    public static final int title2 = 2131299971;
    public static final int titleBar;
    public static final int titleBar1 = 2131297047;
    public static final int titleDivider = 2131296323;
    public static final int titleLinearLayout = 2131296939;
    public static final int titleText;
    public static final int titleView1 = 2131297455;
}
