package com.quadetec.android.resources;

/**
 * Holds integer view identifiers as static constants, and the final class is never instantiated.
 * Code matches a view by comparing these ints, so two names given the same value would find the
 * same view. Every value shown is distinct, and any new value must stay distinct from all of them.
 */
public final class ViewIds {
	public static final int optionInfo_TextView07;
	public static final int optionInfo_TextView08;
	public static final int optionInfo_TextView09;
	public static final int optionInfo_TextView10;
	public static final int optionInfo_TextView11;
	public static final int optionInfo_TextView12;
	public static final int optionInfo_TextView13;
	public static final int optionInfo_TextView14;
	public static final int optionInfo_TextView15;
	public static final int optionInfo_TextView16;
	public static final int optionInfo_TextView17;
	public static final int optionInfo_TextView18;
	public static final int optionInfo_TextView19;
	public static final int optionInfo_TextView20;
	public static final int optionInfo_TextView21;
	public static final int optionInfo_TextView22;
	public static final int optionInfo_TextView23;
	public static final int optionInfo_TextView24;
	public static final int optionInfo_TextView25;
	public static final int optionInfo_TextView26;
	public static final int optionInfo_TextView27;
	public static final int optionInfo_TextView28;
	public static final int optionInfo_TextView29;
	public static final int optionInfo_TextView30;
	public static final int optionInfo_TextView31;
	public static final int optionInfo_TextView32;
	public static final int optionInfo_TextView33;
	public static final int optionInfo_TextView34;
	public static final int optionInfo_TextView35;
	public static final int optionInfo_TextView36;
	public static final int optionInfo_TextView37;
	public static final int optionInfo_TextView38;
	/**
	 * These row ids are not consecutive and cannot be computed from an index. For example, row001
	 * = 2131298769 and row002 = 2131298774 differ by 5, but row005 = 2131298789 and row006 =
	 * 2131298792 differ by 3. A row id has to be looked up by name rather than derived as row001 +
	 * 5 * (n - 1).
	 */
	public static final int optionInfo_row001 = 2131298769;
	public static final int optionInfo_row002 = 2131298774;
	public static final int optionInfo_row003 = 2131298779;
	public static final int optionInfo_row004 = 2131298784;
	public static final int optionInfo_row005 = 2131298789;
	public static final int optionInfo_row006 = 2131298792;
	public static final int optionInfo_row007 = 2131298797;
	public static final int optionInfo_row008 = 2131298802;
	public static final int optionInfo_row009 = 2131298807;
	public static final int optionInfo_row010 = 2131298812;
	public static final int optionQuoteCell_TextView01;
	public static final int optionQuoteCell_TextView02;
	public static final int optionQuoteCell_TextView03;
	public static final int optionQuoteCell_TextView04;
	public static final int optionQuoteCell_TextView05;
	public static final int optionQuoteCell_TextView06;
	public static final int optionQuoteCell_TextView07;
	public static final int optionQuoteCell_TextView08;
	public static final int optionQuoteCell_TextView09;
	public static final int optionQuoteCell_TextView10;
	public static final int optionQuoteCell_TextView11;
	public static final int optionQuoteCell_TextView12;
	public static final int optionQuoteCell_mid;
	public static final int optionQuote_TextView001;
	public static final int optionQuote_TextView002;
	public static final int optionQuote_TextView003;
	public static final int optionQuote_TextView01;
	public static final int optionQuote_TextView02;
	public static final int optionQuote_TextView03;
	public static final int optionQuote_TextView04;
	public static final int optionQuote_TextView05;
	public static final int optionQuote_TextView20;
	public static final int optionQuote_TextView21;
	/**
	 * A static final int with a constant initializer is a compile-time constant. Other classes
	 * copy its value in at compile time, so if this number changes, every class that reads it must
	 * be recompiled. Otherwise those classes keep the old id.
	 */
	public static final int optionQuote_row1 = 2131298833;
	public static final int optionQuote_row2 = 2131298839;
	public static final int optionStrategy_Btn01;
	public static final int optionStrategy_Btn02;
	public static final int optionStrategy_TextView01;
	public static final int optionStrategy_TextView02;
	public static final int optionStrategy_TextView03;
	public static final int optionStrategy_TextView04;
	public static final int optionStrategy_TextView05;
	public static final int optionStrategy_TextView06;
	public static final int optionStrategy_TextView07;
	public static final int optionStrategy_TextView08;
	public static final int optionStrategy_TextView09;
	public static final int optionStrategy_TextView10;
	public static final int optionStrategy_View11;
	public static final int optionStrategy_line;
	/**
	 * Consecutive row names here sit 5 apart: 2131298879, 2131298884 and 2131298889. That spacing
	 * is only what these values happen to be, so no code should step through rows by adding 5.
	 */
	public static final int optionStrategy_row1 = 2131298879;
	public static final int optionStrategy_row2 = 2131298884;
	public static final int optionStrategy_row3 = 2131298889;
	public static final int optionStrategy_webview0;
	public static final int optionStrategy_webview1;
	public static final int optionSubmit;
	public static final int option_amount;
	public static final int option_average_costs;
	public static final int option_button;
	public static final int option_callput;
	public static final int option_exist_buy_average_price;
	public static final int option_exist_buydate;
	public static final int option_exist_callput;
	public static final int option_exist_fee;
	public static final int option_exist_gainslosses;
	public static final int option_exist_gainslosses_amount;
	public static final int option_exist_gainslosses_price;
	public static final int option_exist_linearHead;
	public static final int option_exist_listview;
	public static final int option_exist_month;
	public static final int option_exist_name;
	public static final int option_exist_price;
	public static final int option_exist_sell_average_price;
	public static final int option_exist_selldate;
	public static final int option_exist_tax;
	public static final int option_exist_trade_amount;
	public static final int option_exist_type;
	public static final int option_gainslosses;
	public static final int option_gainslosses_amount;
	public static final int option_linearHead;
	public static final int option_listview;
	public static final int option_market_price;
	public static final int option_month;
	public static final int option_name;
	public static final int option_premium;
	public static final int option_price;
	public static final int option_remember_password;
	public static final int option_type;
	public static final int order;
	/**
	 * Layout1 = 2131299188 and Layout2 = 2131299195 are 7 apart. Neither this gap nor any other
	 * gap is a rule to rely on.
	 */
	public static final int order_query_Item_Layout1 = 2131299188;
	public static final int order_query_Item_Layout2 = 2131299195;
	public static final int order_query_Item_Layout3;
	public static final int order_query_Item_TV10;
	public static final int order_query_Item_TV11;
	public static final int order_query_Item_TV12;
	public static final int order_query_Item_TV13;
	public static final int order_query_Item_TV14;
	public static final int order_query_Item_TV15;
	public static final int order_query_Item_TV16;
	public static final int order_query_Item_TV17;
	public static final int order_query_Item_TV18;
	public static final int order_query_Item_TV19;
	public static final int order_query_Item_TV20;
	public static final int order_query_Item_TV3;
	public static final int order_query_Item_TV4;
	public static final int order_query_Item_TV5;
	public static final int order_query_Item_TV6;
	public static final int order_query_Item_TV7;
	public static final int order_query_Item_TV8;
	public static final int order_query_Item_TV9;
	public static final int order_query_layout;
	public static final int oringally_layout;
	public static final int other_fee;
	public static final int other_fee_item;
	public static final int outcome;
	public static final int outcome0;
	public static final int overview;
	public static final int page_TableRow01;
	public static final int page_image1;
	public static final int page_image2;
	public static final int page_image3;
	public static final int page_image4;
	public static final int page_image5;
	public static final int page_image6;
	public static final int pager;
	public static final int painAlertGain;
	/**
	 * Constant-valued ids such as this one can appear as case labels in a switch on a view id.
	 * Fields declared without a constant initializer cannot.
	 */
	public static final int painAlertSpinner = 2131299219;
	public static final int painAlertStop;
	public static final int paper;
	public static final int parameter;
	public static final int parentContentFrame;
	public static final int parentLayout = 2131298998;
	public static final int password;
	/**
	 * The password and input ids interleave by value: password1_view = 2131299004, passwordinput1
	 * = 2131299005, password2_view = 2131299006 and passwordinput2 = 2131299007. Each pair is
	 * adjacent, but the pairs are listed apart because fields are ordered by name.
	 */
	public static final int password1_view = 2131299004;
	public static final int password2_view = 2131299006;
	public static final int password_edit;
	public static final int password_text;
	/**
	 * This value, 2131298602, falls well outside the 2131299004–2131299007 run of the other
	 * password ids. Nearness of values says nothing about which ids belong together.
	 */
	public static final int password_view = 2131298602;
	public static final int passwordinput1 = 2131299005;
	public static final int passwordinput2 = 2131299007;
	public static final int payButton;
	public static final int payment_main;
	public static final int payment_text_main1;
	public static final int payment_text_main2;
	public static final int pb_loading;
	public static final int performance_head_Fee;
	public static final int performance_head_Fee0;
	public static final int period = 2131298656;
	public static final int period_area = 2131296592;
	public static final int periodcount = 2131298658;
	public static final int permits_tax;
	public static final int permits_tax0;
	public static final int phone_service;
	public static final int picker_subtitle = 2131296657;
	public static final int point;
	/**
	 * point1 to point7 rise by 3 or 4 each step, for example 2131296823 to 2131296827 is 4 and
	 * then 2131296830 is 3. There is no point8, and point9 = 2131296847. A loop over
	 * point1..point9 has to skip the absent name.
	 */
	public static final int point1 = 2131296823;
	public static final int point2 = 2131296827;
	public static final int point3 = 2131296830;
	public static final int point4 = 2131296833;
	public static final int point5 = 2131296836;
	public static final int point6 = 2131296839;
	public static final int point7 = 2131296842;
	public static final int point9 = 2131296847;
	/**
	 * pointer1 to pointer3 happen to be consecutive (2131296819, 2131296820, 2131296821). Treat
	 * that as coincidence rather than as a contract.
	 */
	public static final int pointer1 = 2131296819;
	public static final int pointer2 = 2131296820;
	public static final int pointer3 = 2131296821;
	public static final int portflio_name;
	public static final int postindexview;
	public static final int postitem;
	public static final int pre_pay_date;
	public static final int pre_pay_price;
	public static final int price;
	public static final int priceText;
	public static final int price_button;
	public static final int price_layout = 2131298572;
	public static final int production = 2131296263;
	public static final int profit_bt;
	public static final int profit_cb;
	public static final int profit_cb1;
	public static final int profit_cb2;
	public static final int profit_cb3;
	public static final int profit_cb4;
	public static final int profit_cb5;
	public static final int profit_high;
	public static final int profit_high1;
	public static final int profit_high2;
	public static final int profit_high3;
	public static final int profit_high4;
	public static final int profit_high5;
	public static final int profit_li;
	public static final int profit_li1;
	public static final int profit_low;
	public static final int profit_low1;
	public static final int profit_low2;
	public static final int profit_low3;
	public static final int profit_low4;
	public static final int profit_low5;
	public static final int progressBar;
	public static final int progressBar1;
	public static final int progressBar2;
	public static final int progressBar3;
	public static final int progressBar4;
	public static final int progressBar5;
	public static final int progress_lv1;
	public static final int progress_lv2;
	public static final int progress_lv3;
	public static final int progress_lv4;
	public static final int progress_lv5;
	public static final int public_button;
	public static final int pull_bt;
	public static final int purchasing;
	public static final int pwd_subject = 2131296880;
	public static final int q98_bottom_info = 2131299216;
	public static final int q98_commercial_init_text;
	public static final int q98_fragment_rootmenu;
	public static final int q98_function_title;
	public static final int q98_grid_view;
	public static final int q98_image_view;
	public static final int q98_navigationbar_fragment;
	public static final int q98_progressBar;
	public static final int quarterBtn;
	public static final int query;
	public static final int query_type;
	public static final int quote_Button;
	public static final int quote_button;
	public static final int quote_price;
	public static final int radio0;
	public static final int radio01;
	public static final int radio02;
	public static final int radio03;
	public static final int radio1;
	public static final int radio2;
	public static final int radio3;
	public static final int radio4;
	public static final int radio5;
	public static final int radioButton;
	public static final int radioButton1 = 2131299903;
	public static final int radioButtonSort;
	public static final int radioGroup;
	public static final int radioGroup1;
	public static final int radioGroup2;
	public static final int radio_layout;
	public static final int radiogroup;
	public static final int radiogroup2;
	public static final int ratio = 2131298600;
	public static final int ratioText;
	public static final int reEnter;
	public static final int real_ListView_new;
	public static final int realtime_ChartView;
	public static final int realtime_ChartView2;
	public static final int realtime_InfoMine;
	public static final int realtime_VolumeView;
	public static final int realtime_VolumeView2;
	public static final int realtime_chart = 2131297686;
	public static final int realtime_info;
	public static final int realtime_info1;
	public static final int realtime_info2;
	public static final int realtime_touchView;
	public static final int realtime_touchView2;
	public static final int realtimecount_HearderView01 = 2131297088;
	public static final int realtimecount_HearderView02;
	public static final int realtimecount_HearderView03;
	public static final int realtimecount_HearderView04;
	public static final int realtimecount_HearderView05;
	public static final int realtimecount_HearderView06;
	public static final int realtimecount_Liner01;
	public static final int realtimecount_ListView01;
	public static final int realtimecount_distribute;
	public static final int realtimecount_page_image1;
	public static final int realtimecount_page_image2;
	public static final int realtimecount_page_image3;
	public static final int realtimecount_page_image4;
	public static final int realtimecount_page_image5;
	public static final int realtimecount_page_row = 2131298328;
	public static final int realtimecount_touchView;
	public static final int realtimelist_HearderView01 = 2131298337;
	public static final int realtimelist_HearderView02;
	public static final int realtimelist_HearderView03;
	/**
	 * HearderView04 to 06 are consecutive (2131298340 to 2131298342). The spelling "Hearder" is
	 * part of the identifier and must be kept exactly when referring to these fields.
	 */
	public static final int realtimelist_HearderView04 = 2131298340;
	public static final int realtimelist_HearderView05 = 2131298341;
	public static final int realtimelist_HearderView06 = 2131298342;
	public static final int realtimelist_Liner01;
	public static final int realtimelist_ListView00;
	public static final int realtimelist_ListView01;
	public static final int realtimelist_ListView11 = 2131296708;
	public static final int realtimelist_TextView01;
	public static final int realtimelist_TextView02;
	public static final int realtimelist_TextView03;
	public static final int realtimelist_TextView04;
	public static final int realtimelist_TextView05;
	public static final int realtimelist_TextView06;
	public static final int realtimelist_TextView07;
	public static final int realtimelist_TextView08;
	public static final int realtimelist_TextView09;
	public static final int realtimelist_TextView10;
	public static final int realtimelist_TextView11;
	public static final int realtimelist_TextView12;
	public static final int realtimelist_TextView13;
	public static final int realtimelist_TextView14;
	public static final int realtimelist_TextView15;
	public static final int realtimelist_TextView16;
	public static final int realtimelist_TextView17;
	public static final int realtimelist_TextView18;
	public static final int realtimelist_TextView19;
	public static final int realtimelist_TextView20;
	public static final int realtimelist_page_image1;
	public static final int realtimelist_page_image2;
	public static final int realtimelist_page_image3;
	public static final int realtimelist_page_image4;
	public static final int realtimelist_page_image5;
	public static final int realtimelist_symbol;
	public static final int reasonTv;
	public static final int recommend_ListView_new;
	public static final int recommend_gridView;
	public static final int recommend_item_tv01;
	public static final int recommend_item_tv02;
	public static final int recommend_item_tv03;
	public static final int recommend_item_tv04;
	public static final int recommend_item_tv05;
	/**
	 * recommend_item_tv06 to tv11 run consecutively from 2131296973 to 2131296978.
	 * recommend_linearlauout_item skips one value, to 2131296980. The spelling "lauout" is part of
	 * the name.
	 */
	public static final int recommend_item_tv06 = 2131296973;
	public static final int recommend_item_tv07 = 2131296974;
	public static final int recommend_item_tv08 = 2131296975;
	public static final int recommend_item_tv09 = 2131296976;
	public static final int recommend_item_tv10 = 2131296977;
	public static final int recommend_item_tv11 = 2131296978;
	public static final int recommend_linearlauout_item = 2131296980;
	public static final int recommend_stock_tv1;
	public static final int recommendation_lv;
	public static final int red_ball_iv = 2131298604;
	public static final int red_ball_iv1;
	public static final int red_ball_iv10;
	public static final int red_ball_iv11;
	public static final int red_ball_iv12;
	public static final int red_ball_iv13;
	public static final int red_ball_iv14;
	public static final int red_ball_iv15;
	public static final int red_ball_iv2;
	public static final int red_ball_iv3;
	public static final int red_ball_iv4;
	public static final int red_ball_iv5;
	public static final int red_ball_iv6;
	public static final int red_ball_iv7;
	public static final int red_ball_iv8;
	public static final int red_ball_iv9;
	/**
	 * Fields are sorted by name as text, so rl10 to rl15 appear before rl2. By value, the order is
	 * rl1 = 2131296734, then rl2 = 2131296737 and so on, up to rl15 = 2131296786. The step varies
	 * between 3, 5 and 6, for example rl12 to rl13 is 2131296774 to 2131296780, which is 6.
	 */
	public static final int red_ball_rl1 = 2131296734;
	public static final int red_ball_rl10 = 2131296768;
	public static final int red_ball_rl11 = 2131296771;
	public static final int red_ball_rl12 = 2131296774;
	public static final int red_ball_rl13 = 2131296780;
	public static final int red_ball_rl14 = 2131296783;
	public static final int red_ball_rl15 = 2131296786;
	public static final int red_ball_rl2 = 2131296737;
	public static final int red_ball_rl3 = 2131296740;
	public static final int red_ball_rl4 = 2131296745;
	public static final int red_ball_rl5 = 2131296748;
	public static final int red_ball_rl6 = 2131296751;
	public static final int red_ball_rl7 = 2131296756;
	public static final int red_ball_rl8 = 2131296759;
	public static final int red_ball_rl9 = 2131296762;
	public static final int refPrice;
	public static final int refresh;
	public static final int register;
	public static final int register_btn;
	public static final int register_linear_layout = 2131299057;
	public static final int relatednews;
	public static final int relatelay;
	public static final int relative;
	public static final int relativeLayout;
	public static final int relativeLayout1;
	public static final int relativeLayout2;
	public static final int relativeLayout3;
	public static final int relativeLayout4;
	public static final int relativeLayout5;
	public static final int relativeLayout_symbol;
	public static final int relativeTitle;
	public static final int relative_bg;
	public static final int relative_layout;
	public static final int relative_trend_line;
	public static final int relativelayout = 2131298669;
	public static final int remember_password;
	public static final int repayment_date;
	public static final int report;
	public static final int result1;
	public static final int result10;
	public static final int result11;
	public static final int result12;
	public static final int result13;
	public static final int result14;
	public static final int result15;
	public static final int result16;
	public static final int result17;
	public static final int result18;
	public static final int result19;
	public static final int result2;
	public static final int result20;
	public static final int result21;
	public static final int result22;
	public static final int result23;
	public static final int result24;
	public static final int result25;
	public static final int result26;
	public static final int result27;
	public static final int result28;
	public static final int result29;
	public static final int result3;
	public static final int result30;
	public static final int result31;
	public static final int result32;
	public static final int result33;
	public static final int result34;
	public static final int result35;
	public static final int result36;
	public static final int result37;
	public static final int result38;
	public static final int result39;
	public static final int result4;
	public static final int result40;
	public static final int result41;
	public static final int result42;
	public static final int result43;
	public static final int result44;
	public static final int result45;
	public static final int result46;
	public static final int result47;
	public static final int result48;
	public static final int result49;
	public static final int result5;
	public static final int result50;
	public static final int result51;
	public static final int result52;
	public static final int result53;
	public static final int result54;
	public static final int result55;
	public static final int result6;
	public static final int result7;
	public static final int result8;
	public static final int result9;
	public static final int result_Button;
	public static final int result_button;
	public static final int reveButton;
	public static final int revePage;
	public static final int reve_page1;
	public static final int reve_page2;
	public static final int revenues_view;
	/**
	 * Short, generic names such as rgb, set, small and row1 are ordinary view ids like the rest.
	 * Any name reused elsewhere must still resolve to this same int.
	 */
	public static final int rgb = 2131296611;
	public static final int rightRelative = 2131296363;
	public static final int right_linearlauout_item;
	public static final int rightarrow;
	public static final int ring1_spinner;
	public static final int ring2_Spinner;
	public static final int ring3_Spinner;
	public static final int rl;
	/**
	 * These values do not follow the numeric suffix: rl2 = 2131296848 < rl4 = 2131296849 < rl1 =
	 * 2131296850 < rl3 = 2131296863, and rl5 = 2131296824 is smallest. The suffix gives no
	 * ordering of the ids.
	 */
	public static final int rl1 = 2131296850;
	public static final int rl2 = 2131296848;
	public static final int rl3 = 2131296863;
	public static final int rl4 = 2131296849;
	public static final int rl5 = 2131296824;
	/**
	 * row1 = 2131300186 is unrelated to the optionQuote and optionStrategy row ids despite the
	 * shared word. Only the full field name identifies a view.
	 */
	public static final int row1 = 2131300186;
	public static final int sandbox = 2131296264;
	public static final int satellite = 2131296258;
	public static final int sb_down;
	public static final int sb_mid;
	public static final int sb_up;
	public static final int scrollContent;
	public static final int scrollImage = 2131299827;
	public static final int scrollLinear;
	public static final int scrollView;
	public static final int scrollView1;
	public static final int scroll_linerlayout;
	public static final int search;
	public static final int searchPassword;
	public static final int search_bar = 2131297757;
	public static final int search_btn;
	public static final int search_button;
	public static final int search_warrants;
	public static final int season;
	public static final int sectorLinear;
	public static final int sectortable;
	public static final int seekBar1;
	public static final int selectButton;
	public static final int selectDate;
	public static final int selectInstitute;
	public static final int selectSuggestion;
	public static final int select_account;
	public static final int select_action;
	public static final int select_broker_ListView;
	public static final int select_calculation_type;
	public static final int select_commodityID;
	public static final int select_commodity_type;
	public static final int select_duplicated_market_type;
	public static final int select_identity_id;
	public static final int select_management_type;
	public static final int select_market;
	public static final int select_period;
	public static final int select_portfolio_type;
	public static final int select_price_type;
	public static final int select_type1;
	public static final int select_type2;
	public static final int selected_action;
	public static final int selectionDetails = 2131296267;
	public static final int selector_date_Linearlayout;
	/**
	 * This id and selector_date_Linearlayout are separate fields. A lookup using one will not find
	 * a view tagged with the other.
	 */
	public static final int selector_date_Linearlayout_deposit = 2131297205;
	public static final int sellPrice;
	public static final int sell_TextView;
	public static final int send_1_button = 2131298606;
	public static final int server_web;
	public static final int service_info;
	public static final int set = 2131296394;
	public static final int setCorpDate;
	public static final int setLoanDate;
	public static final int set_button;
	public static final int setcorlv1table;
	public static final int setcorlv2table;
	public static final int setting;
	public static final int setting_button;
	public static final int setting_linear = 2131299174;
	public static final int setting_q98k;
	public static final int setup_account;
	public static final int setup_online_help = 2131297928;
	public static final int setup_text1 = 2131297925;
	public static final int setup_type;
	public static final int setup_version;
	public static final int setup_walk_through = 2131297930;
	public static final int sharePhoto;
	public static final int shopping_btn;
	public static final int short_button;
	public static final int shortbtn;
	public static final int show_high_low;
	public static final int singelVolume;
	public static final int slot_1;
	public static final int slot_2;
	public static final int slot_3;
	public static final int slot_machine_bar;
	public static final int slot_machine_barball = 2131296807;
	public static final int small = 2131296276;
	public static final int sort_Spinner;
	public static final int sort_bt;
	public static final int sort_textView;
	/**
	 * source_affirms and source_affirms1 are adjacent values (2131299263, 2131299264) but remain
	 * two distinct views.
	 */
	public static final int source_affirms = 2131299263;
	public static final int source_affirms1 = 2131299264;
	public static final int sp_Portfoliogroup;
	public static final int sp_addportfoliogroup;
	public static final int sp_sector;
	public static final int specialItem_tv1;
	public static final int specialItem_tv10;
	public static final int specialItem_tv11;
	public static final int specialItem_tv12;
	public static final int specialItem_tv13;
	public static final int specialItem_tv14;
	public static final int specialItem_tv15;
	public static final int specialItem_tv2;
	public static final int specialItem_tv3;
	public static final int specialItem_tv4;
	public static final int specialItem_tv5;
	public static final int specialItem_tv6;
	public static final int specialItem_tv7;
	public static final int specialItem_tv8;
	public static final int specialItem_tv9;
	public static final int special_linearlauout_item = 2131299343;
	public static final int spinner1;
	public static final int spinner2;
	public static final int spinner_connection_apn;
	public static final int spinner_connection_conn;
	public static final int spreadChartView;
}
