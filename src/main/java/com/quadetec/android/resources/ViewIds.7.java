package com.quadetec.android.resources;

// Static final view ID constants for titles, toolbars, totals, trends, ticker quotes, warrants, watchlists and wizards.
public final class ViewIds {
    public static final int title_bar;
    public static final int title_button;
    public static final int title_commodity;
    public static final int title_id;
    public static final int title_layout;
    public static final int title_ly;
    public static final int title_market;
    public static final int title_stock;
    /**
     * Names are case-sensitive and near-duplicates are separate fields, so keep each spelling as
     * it is. For example, title_template and titlebar, toptilte and toptitle, and tittle_layout
     * and title_layout are all distinct.
     */
    public static final int title_template = 2131296320;
    public static final int title_tv;
    public static final int title_tv1;
    public static final int title_tv2;
    public static final int title_tv3;
    public static final int title_tv4;
    public static final int titlebar;
    public static final int titlebar2;
    public static final int tittle_layout = 2131296327;
    public static final int tittle_view_layout;
    public static final int today;
    public static final int todayD;
    /**
     * toggleButton1 and toggle_togglebutton have different values, so they are separate IDs and
     * cannot be swapped for one another.
     */
    public static final int toggleButton1 = 2131299970;
    public static final int toggleRemeberID;
    public static final int toggle_btn;
    public static final int toggle_togglebutton = 2131299882;
    public static final int tokengroup;
    public static final int toolarea;
    public static final int toolbar = 2131298668;
    public static final int top = 2131296511;
    public static final int topTobottom = 2131296282;
    public static final int tophead;
    /**
     * toptilte and toptitle are two separate constants with different values. Renaming either one
     * breaks every reference that uses that spelling.
     */
    public static final int toptilte = 2131296453;
    public static final int toptitle = 2131298680;
    public static final int total;
    public static final int totalAmount;
    public static final int totalPayble;
    public static final int totalPayble_content;
    public static final int totalReceivable_content;
    public static final int totalStock_ftx1;
    public static final int totalStock_ftx2;
    public static final int totalStock_ftx3;
    public static final int totalStock_ftx4;
    public static final int totalStock_ftx5;
    public static final int totalStock_ftx6;
    public static final int totalStock_ftx7;
    public static final int totalStock_ftx8;
    public static final int totalStock_headScroll;
    public static final int totalStock_item_ftx1;
    public static final int totalStock_item_ftx2;
    public static final int totalStock_item_ftx3;
    public static final int totalStock_item_ftx4;
    public static final int totalStock_item_ftx5;
    public static final int totalStock_item_ftx6;
    public static final int totalStock_item_ftx7;
    public static final int totalStock_item_ftx8;
    public static final int totalStock_ly1;
    public static final int totalStock_ly2;
    public static final int totalStock_ly3;
    public static final int totalStock_ly4;
    public static final int totalStock_marketValue;
    public static final int totalStock_minMaintenanceRate;
    public static final int totalStock_mlistview;
    public static final int totalStock_title_minMaintenanceRate;
    public static final int totalStock_totalCash;
    public static final int totalVolume;
    public static final int total_amount;
    public static final int total_amount_tit = 2131299654;
    public static final int tr_commoditychange;
    public static final int tr_portfoliogroup;
    public static final int trade_tax;
    public static final int trade_tax_item;
    public static final int trash;
    public static final int tred;
    public static final int tred_compard;
    public static final int tred_compard_ref;
    public static final int tred_tableRow2;
    public static final int trend_line_layout;
    public static final int trendline1;
    public static final int trendline2;
    public static final int trendline3;
    public static final int trendline_area;
    public static final int trendlinechart;
    public static final int tty_detail_commodity_name = 2131299910;
    public static final int tty_detail_exit_button = 2131299909;
    /**
     * tty_detail_floor1 to floor7 run from 2131299923 to 2131299929, so they are seven consecutive
     * values with no gap.
     */
    public static final int tty_detail_floor1 = 2131299923;
    public static final int tty_detail_floor2 = 2131299924;
    public static final int tty_detail_floor3 = 2131299925;
    public static final int tty_detail_floor4 = 2131299926;
    public static final int tty_detail_floor5 = 2131299927;
    public static final int tty_detail_floor6 = 2131299928;
    public static final int tty_detail_floor7 = 2131299929;
    /**
     * The A/B pairs for each period sit on adjacent values. For example, 5minuteA is 2131299911
     * and 5minuteB is 2131299912, and the 15, 30 and 60 minute, week and month pairs follow in the
     * same steps.
     */
    public static final int tty_detail_normaltype_15minuteA = 2131299913;
    public static final int tty_detail_normaltype_15minuteB = 2131299914;
    public static final int tty_detail_normaltype_30minuteA = 2131299915;
    public static final int tty_detail_normaltype_30minuteB = 2131299916;
    public static final int tty_detail_normaltype_5minuteA = 2131299911;
    public static final int tty_detail_normaltype_5minuteB = 2131299912;
    public static final int tty_detail_normaltype_60minuteA = 2131299917;
    public static final int tty_detail_normaltype_60minuteB = 2131299918;
    public static final int tty_detail_normaltype_monthA = 2131299921;
    public static final int tty_detail_normaltype_monthB = 2131299922;
    public static final int tty_detail_normaltype_weekA = 2131299919;
    public static final int tty_detail_normaltype_weekB = 2131299920;
    public static final int tty_detail_ta_button = 2131299908;
    /**
     * This name is spelled "qoute", unlike its neighbours spelled "quote". Code refers to it by
     * this exact spelling.
     */
    public static final int tty_qoute_LinearLayout_01 = 2131299941;
    public static final int tty_quote_LinearLayout_02 = 2131299946;
    public static final int tty_quote_LinearLayout_03 = 2131299953;
    public static final int tty_quote_bt_Message = 2131299945;
    public static final int tty_quote_bt_Period = 2131299944;
    public static final int tty_quote_item = 2131299962;
    public static final int tty_quote_item_tv_ClosePrice = 2131299965;
    public static final int tty_quote_item_tv_CommodityName = 2131299964;
    public static final int tty_quote_item_tv_Floor = 2131299966;
    public static final int tty_quote_item_tv_FloorNum = 2131299967;
    public static final int tty_quote_item_tv_Selected = 2131299963;
    public static final int tty_quote_item_tv_valueA = 2131299968;
    public static final int tty_quote_item_tv_valueB = 2131299969;
    public static final int tty_quote_lv = 2131299952;
    public static final int tty_quote_root_layout = 2131299940;
    public static final int tty_quote_tv_FloorStatement = 2131299961;
    public static final int tty_quote_tv_MaturityDate = 2131299943;
    /**
     * The floor_1F to floor_7F values run from 2131299954 to 2131299960, which is a difference of
     * 6. If any one is changed, the run is no longer consecutive.
     */
    public static final int tty_quote_tv_floor_1F = 2131299954;
    public static final int tty_quote_tv_floor_2F = 2131299955;
    public static final int tty_quote_tv_floor_3F = 2131299956;
    public static final int tty_quote_tv_floor_4F = 2131299957;
    public static final int tty_quote_tv_floor_5F = 2131299958;
    public static final int tty_quote_tv_floor_6F = 2131299959;
    public static final int tty_quote_tv_floor_7F = 2131299960;
    public static final int tty_quote_tv_time = 2131299942;
    public static final int tty_quote_tv_title_ClosePrice = 2131299948;
    public static final int tty_quote_tv_title_CommodityName = 2131299947;
    public static final int tty_quote_tv_title_Floor = 2131299949;
    public static final int tty_quote_tv_title_valueA = 2131299950;
    public static final int tty_quote_tv_title_valueB = 2131299951;
    public static final int tv1;
    public static final int tv2;
    public static final int tv3;
    public static final int tv_Money;
    public static final int tv_code;
    public static final int tv_coin;
    public static final int tv_commodity = 2131299900;
    public static final int tv_count;
    public static final int tv_ctitle;
    public static final int tv_datatype;
    public static final int tv_day;
    public static final int tv_down;
    public static final int tv_header;
    public static final int tv_index;
    public static final int tv_kd;
    public static final int tv_macd;
    public static final int tv_max1;
    public static final int tv_max2;
    public static final int tv_max3;
    public static final int tv_mid;
    public static final int tv_min1;
    public static final int tv_min2;
    public static final int tv_min3;
    public static final int tv_month;
    public static final int tv_monthandday;
    public static final int tv_mtitle;
    public static final int tv_mutledchartmsg;
    public static final int tv_name;
    /**
     * tv_name1 and tv_name2 have values that are 8 apart, so they are not neighbouring IDs.
     */
    public static final int tv_name1 = 2131296523;
    public static final int tv_name2 = 2131296531;
    public static final int tv_newsfrom;
    public static final int tv_obv;
    public static final int tv_order = 2131298633;
    public static final int tv_portfolioadd = 2131296682;
    public static final int tv_rang;
    public static final int tv_result;
    public static final int tv_rsi;
    public static final int tv_sector;
    public static final int tv_session;
    public static final int tv_showrwsult;
    public static final int tv_structure;
    public static final int tv_target;
    public static final int tv_time;
    public static final int tv_title;
    public static final int tv_title2;
    public static final int tv_today;
    public static final int tv_up;
    public static final int tv_vol;
    public static final int tv_week;
    public static final int type;
    public static final int typeText;
    public static final int type_linear;
    public static final int typed;
    public static final int underBar1;
    public static final int underBar1_title2;
    public static final int underwriting_amount;
    public static final int underwriting_price;
    public static final int unit;
    public static final int unit_text;
    public static final int unlock;
    public static final int unusual_TextView;
    public static final int upDownView;
    public static final int uptodown = 2131296280;
    public static final int usaLinearLayout;
    public static final int username_edit;
    public static final int username_view = 2131298601;
    public static final int v1;
    public static final int v2;
    public static final int v3;
    public static final int vStocKPercent;
    public static final int vStockName;
    public static final int vStockPrice;
    public static final int vStockTime;
    public static final int vStockVolume;
    public static final int value;
    public static final int valueFrame;
    public static final int valueLayout;
    public static final int valueText1;
    public static final int valueText2;
    public static final int value_data1;
    public static final int value_data2;
    public static final int value_data3;
    public static final int value_data4;
    public static final int value_layout = 2131299167;
    public static final int value_title1 = 2131299223;
    public static final int valuelayout2;
    public static final int vertical = 2131296279;
    public static final int view1;
    public static final int view2;
    public static final int view3;
    public static final int view4;
    public static final int view_textView1;
    public static final int view_textView10;
    public static final int view_textView11;
    public static final int view_textView12;
    public static final int view_textView13;
    public static final int view_textView14;
    public static final int view_textView15;
    public static final int view_textView16;
    public static final int view_textView17;
    public static final int view_textView18;
    public static final int view_textView19;
    public static final int view_textView2;
    public static final int view_textView20;
    public static final int view_textView3;
    public static final int view_textView4;
    public static final int view_textView5;
    public static final int view_textView6;
    public static final int view_textView7;
    public static final int view_textView8;
    public static final int view_textView9;
    public static final int view_textView99;
    /**
     * The underscored view_textView_N fields are separate from the unseparated view_textViewN
     * fields. For example, view_textView_1 and view_textView1 are two different constants.
     */
    public static final int view_textView_1;
    public static final int view_textView_10;
    public static final int view_textView_2;
    public static final int view_textView_3;
    public static final int view_textView_4;
    public static final int view_textView_7;
    public static final int view_textView_8;
    public static final int view_textView_9;
    public static final int viewcontainer;
    public static final int viewpager;
    public static final int volume;
    public static final int wBuy;
    /**
     * The capital-W and lower-case w fields are different constants, because Java names are
     * case-sensitive. Examples are wChangeRate and wchangeRate, and wHeight and wheight.
     */
    public static final int wChange;
    public static final int wChangeRate;
    public static final int wDealVolume;
    public static final int wHeight;
    public static final int wHeightChangeRate;
    public static final int wLow;
    public static final int wLowChangeRate;
    public static final int wRefPrice;
    public static final int wSell;
    public static final int wSingleVolume;
    public static final int wStatus;
    public static final int wStockName;
    public static final int wTotalVolume;
    public static final int wVolume;
    public static final int warning;
    /**
     * warranT_ListView_new and warrrant_ListView_new differ only in spelling, but they are
     * separate fields. Each must be referenced by its own name.
     */
    public static final int warranT_ListView_new;
    public static final int warrant_BIV;
    public static final int warrant_HV;
    public static final int warrant_IV;
    public static final int warrant_SIV;
    public static final int warrant_T_mid;
    public static final int warrant_T_tv01;
    public static final int warrant_T_tv02;
    public static final int warrant_T_tv03;
    public static final int warrant_T_tv04;
    public static final int warrant_T_tv05;
    public static final int warrant_T_tv06;
    public static final int warrant_T_tv07;
    public static final int warrant_T_tv08;
    public static final int warrant_T_tv09;
    public static final int warrant_T_tv10;
    public static final int warrant_T_tv11;
    public static final int warrant_T_tv12;
    public static final int warrant_T_tv13;
    public static final int warrant_T_tv14;
    public static final int warrant_averagebuy = 2131300078;
    public static final int warrant_averagesell = 2131300079;
    public static final int warrant_basic = 2131298404;
    public static final int warrant_basic_target;
    public static final int warrant_broker;
    public static final int warrant_bt1;
    public static final int warrant_bt2;
    public static final int warrant_bt3;
    public static final int warrant_bt4;
    public static final int warrant_bt5;
    public static final int warrant_bt6;
    public static final int warrant_bt7;
    public static final int warrant_bt8;
    /**
     * The buy/sell quote constants run from 2131300071 to 2131300079 in the order buyISV, sellISV,
     * buyOne, sellOne, buySellRatio, buySellDiff, buySellDiffRatio, averagebuy, averagesell.
     */
    public static final int warrant_buyISV = 2131300071;
    public static final int warrant_buyOne = 2131300073;
    public static final int warrant_buySellDiff = 2131300076;
    public static final int warrant_buySellDiffRatio = 2131300077;
    public static final int warrant_buySellRatio = 2131300075;
    public static final int warrant_calc;
    public static final int warrant_calc_item_tv1;
    public static final int warrant_calc_item_tv10;
    public static final int warrant_calc_item_tv11;
    public static final int warrant_calc_item_tv12;
    public static final int warrant_calc_item_tv13;
    public static final int warrant_calc_item_tv2;
    public static final int warrant_calc_item_tv3;
    public static final int warrant_calc_item_tv4;
    public static final int warrant_calc_item_tv5;
    public static final int warrant_calc_item_tv6;
    public static final int warrant_calc_item_tv7;
    public static final int warrant_calc_item_tv8;
    public static final int warrant_calc_item_tv9;
    public static final int warrant_callpull;
    public static final int warrant_clc_linearlauout_item;
    public static final int warrant_dLossFlatSpot;
    public static final int warrant_delta;
    public static final int warrant_finalTradeDay;
    public static final int warrant_gamma;
    public static final int warrant_history_compared;
    public static final int warrant_imm_compared;
    public static final int warrant_immediate = 2131298403;
    public static final int warrant_iv_Analysis;
    public static final int warrant_lever;
    public static final int warrant_li1 = 2131300173;
    public static final int warrant_li2 = 2131300174;
    public static final int warrant_li3 = 2131300175;
    public static final int warrant_limitPrice;
    public static final int warrant_linearlauout_item;
    public static final int warrant_lossFlatSpot;
    public static final int warrant_main;
    public static final int warrant_maturityDate;
    public static final int warrant_name;
    public static final int warrant_oProportion;
    public static final int warrant_priceInOut;
    public static final int warrant_rank_linearlauout_item;
    public static final int warrant_ranking_bt;
    public static final int warrant_ratio;
    public static final int warrant_releaseVolume;
    public static final int warrant_residualDay;
    /**
     * warrant_row1 is 2131300178 and warrant_row2 is 2131300181. The t_title_left and
     * t_title_right values, 2131300179 and 2131300180, fall between the two rows.
     */
    public static final int warrant_row1 = 2131300178;
    public static final int warrant_row2 = 2131300181;
    public static final int warrant_s1 = 2131298405;
    public static final int warrant_s2 = 2131298406;
    public static final int warrant_sellISV = 2131300072;
    public static final int warrant_sellOne = 2131300074;
    public static final int warrant_setting_bt;
    public static final int warrant_setting_calendar;
    public static final int warrant_setting_ed01;
    public static final int warrant_setting_ed02;
    public static final int warrant_setting_layout;
    public static final int warrant_strikePrice;
    public static final int warrant_style;
    public static final int warrant_sum;
    public static final int warrant_t_title_left = 2131300179;
    public static final int warrant_t_title_right = 2131300180;
    public static final int warrant_theta;
    public static final int warrant_tv01;
    public static final int warrant_tv02;
    public static final int warrant_tv03;
    public static final int warrant_tv04;
    public static final int warrant_valueContains;
    public static final int warrant_valueTime;
    public static final int warrant_vega;
    public static final int warrantanaly_bt1;
    public static final int warrantanaly_bt2;
    /**
     * The warrantanaly_li values step by 3 and then by 4: 2131299994, 2131299997, 2131300001. They
     * are not evenly spaced.
     */
    public static final int warrantanaly_li1 = 2131299994;
    public static final int warrantanaly_li2 = 2131299997;
    public static final int warrantanaly_li3 = 2131300001;
    public static final int warrantcalc_bt1;
    public static final int warrantcalc_bt2;
    public static final int warrantcalc_bt3;
    public static final int warrantcalc_bt4;
    public static final int warrantcalc_bt5;
    /**
     * The warrantcalc_li1 to li4 values step by 3 each time. For example, 2131300017 plus 3 gives
     * 2131300020.
     */
    public static final int warrantcalc_li1 = 2131300017;
    public static final int warrantcalc_li2 = 2131300020;
    public static final int warrantcalc_li3 = 2131300023;
    public static final int warrantcalc_li4 = 2131300026;
    public static final int warrantinfo_calltype;
    public static final int warrantinfo_name;
    public static final int warranttype_area;
    public static final int warrrant_ListView_new;
    public static final int warrrant_clc_ListView_new;
    public static final int warrrant_rank_ListView_new;
    public static final int watchlist_1c1r_ListView;
    public static final int watchlist_1c1r_TitleRow;
    public static final int watchlist_1c1r_TitleTextView01;
    public static final int watchlist_1c1r_TitleTextView02;
    public static final int watchlist_1c1r_TitleTextView03;
    public static final int watchlist_1c1r_TitleTextView04;
    public static final int watchlist_1c1r_TitleTextView05;
    public static final int watchlist_1c1r_TitleTextView06;
    public static final int watchlist_1c1r_TitleTextView07;
    public static final int watchlist_1c1r_TitleTextView09;
    public static final int watchlist_ListView01 = 2131300187;
    public static final int watchlist_titlie_field;
    public static final int wbuyPrice;
    public static final int wchangePoint;
    public static final int wchangeRate;
    public static final int wclosePrice;
    public static final int webView1;
    public static final int webview;
    public static final int week;
    public static final int weekchart;
    public static final int weekchart_trend_line;
    public static final int weekly_edit;
    public static final int weekly_params;
    public static final int wfuture_devaition;
    public static final int wfuture_diff;
    public static final int wfuture_hor_diff;
    public static final int wfuture_theory_hor_diff;
    public static final int wfuture_theory_price;
    public static final int wfuture_value;
    public static final int wheight;
    public static final int wheightPrice;
    /**
     * widget0 and widget30 to widget49 take consecutive values from 2131299309 to 2131299323, even
     * where the number in the name skips. widget50 is far outside that run.
     */
    public static final int widget0 = 2131299309;
    public static final int widget112;
    public static final int widget113;
    public static final int widget30 = 2131299310;
    public static final int widget31 = 2131299311;
    public static final int widget32 = 2131299312;
    public static final int widget34 = 2131299313;
    public static final int widget35 = 2131299314;
    public static final int widget36 = 2131299315;
    public static final int widget37 = 2131299316;
    public static final int widget38 = 2131299317;
    public static final int widget39;
    public static final int widget40;
    public static final int widget41 = 2131299318;
    public static final int widget42 = 2131299319;
    public static final int widget43 = 2131299320;
    public static final int widget44 = 2131299321;
    public static final int widget48 = 2131299322;
    public static final int widget49 = 2131299323;
    public static final int widget50 = 2131296663;
    public static final int widget51;
    public static final int widget80;
    public static final int wiki_webView;
    public static final int wizard_Button001;
    public static final int wizard_ClearBtn;
    public static final int wizard_ConditionButton;
    public static final int wizard_LinearLayout01 = 2131299384;
    public static final int wizard_ResultTextView01;
    public static final int wizard_ResultTextView02;
    public static final int wizard_ResultTextView03;
    public static final int wizard_ResultTextView04;
    public static final int wizard_ResultTextView05;
    public static final int wizard_ResultTextView06;
    public static final int wizard_ResultTextView07;
    public static final int wizard_ResultTextView08;
    public static final int wizard_ResultTextView09;
    public static final int wizard_ResultTextView10;
    public static final int wizard_ResultTextView11;
    public static final int wizard_ResultTextView12;
    public static final int wizard_ResultTextView13;
    public static final int wizard_ResultTextView14;
    public static final int wizard_ResultTextView15;
    public static final int wizard_ResultTextView16;
    public static final int wizard_ResultTextView17;
    public static final int wizard_ResultTextView18;
    public static final int wizard_ResultTextView19;
    public static final int wizard_ResultTextView20;
    public static final int wizard_ResultTextView21;
    public static final int wizard_ResultTextView22;
    public static final int wizard_ResultTextView23;
    public static final int wizard_ResultTextView24;
    public static final int wizard_ResultTextView25;
    public static final int wizard_ResultTextView26;
    public static final int wizard_ResultTextView27;
    public static final int wizard_ResultTextView28;
    public static final int wizard_ResultTextView29;
    public static final int wizard_ResultTextView30;
    public static final int wizard_ResultTitle_TextView01 = 2131299385;
    public static final int wizard_SampleBtn;
    public static final int wizard_SearchBtn;
    public static final int wizard_SortConditionButton;
    /**
     * The wizard_TableRow numbers do not follow their values. TableRow01 is 2131299373, but
     * TableRow02 to TableRow04 descend to 2131299344. Do not assume the name order matches the
     * value order.
     */
    public static final int wizard_TableRow01 = 2131299373;
    public static final int wizard_TableRow02 = 2131299350;
    public static final int wizard_TableRow03 = 2131299349;
    public static final int wizard_TableRow04 = 2131299344;
    public static final int wizard_TableRow05 = 2131299355;
    public static final int wizard_TextView02 = 2131299351;
    public static final int wizard_checkbutton;
    public static final int wizard_condition;
    public static final int wizard_condition2;
    public static final int wizard_conditionListView;
    public static final int wizard_decrease;
    public static final int wizard_deleteBtn;
    public static final int wizard_increase;
    public static final int wizard_itemTextView;
    public static final int wizard_itemsListView;
    /**
     * The wizard_line values are widely scattered, from 2131297095 up to 2131299375, even though
     * the names run 01 to 05.
     */
    public static final int wizard_line01 = 2131297095;
    public static final int wizard_line02 = 2131297099;
    public static final int wizard_line03 = 2131297733;
    public static final int wizard_line04 = 2131297735;
    public static final int wizard_line05 = 2131299375;
    public static final int wizard_loadSample;
    public static final int wizard_modifyBtn;
    public static final int wizard_numOfCondition;
    public static final int wizard_rangeLinear;
    public static final int wizard_relative = 2131299363;
    public static final int wizard_resultListView;
    public static final int wizard_title = 2131299377;
    public static final int wizard_total;
    public static final int wlow;
    public static final int wlowPrice;
    public static final int wrap_content = 2131296269;
    public static final int ws_iv;
    public static final int ws_iv_next1;
    public static final int ws_iv_next2;
    public static final int ws_iv_pre1;
    public static final int ws_iv_pre2;
    public static final int ws_price;
    public static final int ws_price10;
    public static final int ws_price11;
    public static final int ws_price2;
    public static final int ws_price3;
    public static final int ws_price4;
    public static final int ws_price5;
    public static final int ws_price6;
    public static final int ws_price7;
    public static final int ws_price8;
    public static final int ws_price9;
    public static final int ws_stock_id;
    public static final int ws_stock_name;
    public static final int wsellPrice;
    public static final int wsingleVolume;
    public static final int wtotalVolume;
    public static final int year;
    public static final int year_spinner;
}
