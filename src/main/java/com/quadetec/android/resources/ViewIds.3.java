package com.quadetec.android.resources;

// View ID constants for the emerging, entrustment, finance, fundamental, future and index screens.
public final class ViewIds {
    /**
     * Fields declared here without an initializer are blank finals, so Java requires each to be
     * assigned exactly once during class initialization. They are not compile-time constants, so
     * they cannot serve as switch case labels or annotation values, and readers see the assigned
     * value at run time.
     */
    public static final int emerg_MarketMover_Item_TV02;
    public static final int emerg_MarketMover_Item_TV03;
    public static final int emerg_MarketMover_Item_TV04;
    public static final int emerg_MarketMover_Item_TV05;
    public static final int emerg_MarketMover_Item_TV06;
    public static final int emerg_MarketMover_Item_TV07;
    public static final int emerg_MarketMover_Item_TV08;
    public static final int emerg_MarketMover_Item_TV09;
    public static final int emerg_MarketMover_Item_TV10;
    public static final int emerg_MarketMover_Item_TV11;
    public static final int emerg_MarketMover_Item_TV12;
    public static final int emerg_title_layout;
    public static final int emerging_bt;
    public static final int emerging_item_tv01;
    public static final int emerging_item_tv02;
    public static final int emerging_item_tv03;
    public static final int emerging_item_tv04;
    public static final int emerging_item_tv05;
    public static final int emerging_item_tv06;
    public static final int emerging_item_tv07;
    public static final int emerging_item_tv08;
    public static final int emerging_item_tv09;
    public static final int emerging_item_tv10;
    public static final int emerging_item_tv11;
    public static final int emerging_linearlauout_item;
    public static final int emerging_real_tv1;
    public static final int emerging_real_tv10;
    public static final int emerging_real_tv11;
    public static final int emerging_real_tv12;
    public static final int emerging_real_tv2;
    public static final int emerging_real_tv3;
    public static final int emerging_real_tv4;
    public static final int emerging_real_tv5;
    public static final int emerging_real_tv6;
    public static final int emerging_real_tv7;
    public static final int emerging_real_tv8;
    public static final int emerging_real_tv9;
    public static final int emerging_recommand_name;
    public static final int emering_ListView_new;
    public static final int empty;
    public static final int en_text;
    public static final int end_date;
    public static final int enter;
    /**
     * A static final int with a literal initializer is a compile-time constant. Java inlines it
     * into every class that reads it, so changing this number leaves already-compiled callers
     * holding the old value until they are rebuilt.
     */
    public static final int entrust_deal_volume = 2131297706;
    /**
     * This field is distinct from entrust_deal_volume above. As a blank final it is read at run
     * time rather than inlined, so the two can diverge in how callers pick up changes.
     */
    public static final int entrust_deal_volume0;
    public static final int entrustmen_average_costs;
    public static final int entrustmen_costs;
    public static final int entrustmen_current_price;
    public static final int entrustmen_exist_gainslosses;
    public static final int entrustmen_exist_gainslosses_rate;
    public static final int entrustmen_exist_income;
    public static final int entrustmen_gainslosses;
    public static final int entrustmen_gainslosses_rate;
    public static final int entrustmen_income;
    public static final int entrustmen_market_price;
    public static final int entrustmen_trade_fee;
    public static final int entrustment_amount;
    public static final int entrustment_exist_buy_average_price;
    public static final int entrustment_exist_buydate;
    public static final int entrustment_exist_costs;
    public static final int entrustment_exist_linearHead;
    public static final int entrustment_exist_listview;
    public static final int entrustment_exist_money_type;
    public static final int entrustment_exist_name;
    public static final int entrustment_exist_sell_average_price;
    public static final int entrustment_exist_selldate;
    public static final int entrustment_exist_trade_amount;
    public static final int entrustment_exist_type;
    public static final int entrustment_linearHead;
    public static final int entrustment_listview;
    public static final int entrustment_money_type;
    public static final int entrustment_name;
    public static final int entrustment_type;
    public static final int eps;
    /**
     * This is an inlined compile-time constant, unlike the neighbouring eps and eps_linear, which
     * are blank finals. Code may use epsPage in a switch case, but not those two.
     */
    public static final int epsPage = 2131297726;
    public static final int eps_linear;
    public static final int et10;
    public static final int et11;
    public static final int et12;
    public static final int et13;
    public static final int et14;
    public static final int et8;
    public static final int et9;
    public static final int et_day;
    public static final int et_month;
    public static final int et_name;
    public static final int et_note;
    public static final int et_tip;
    public static final int et_week;
    public static final int exceeding;
    public static final int exchange_spinner1;
    public static final int exitBtn;
    public static final int expand_icon;
    public static final int expandableListView1;
    public static final int exponent_item_tv1;
    public static final int exponent_item_tv2;
    public static final int exponent_item_tv3;
    public static final int exponent_item_tv4;
    public static final int exponent_item_tv5;
    public static final int exponent_item_tv6;
    public static final int exponent_item_tv7;
    public static final int exponent_item_tv8;
    /**
     * This is an inlined constant while the other exponent_* fields are blank finals. Only
     * exponent_layout can appear as a switch case label.
     */
    public static final int exponent_layout = 2131297069;
    public static final int exponent_linearlauout_item;
    public static final int exponent_mlistview;
    public static final int fa_1_8_HearderView;
    /**
     * Within the fa_2_4_2 group, only the fields with literals are compile-time constants. The
     * _date and _2.._4 siblings without literals are blank finals, so any switch over these IDs
     * can only name the literal-valued ones.
     */
    public static final int fa_2_4_2_textview01 = 2131297369;
    public static final int fa_2_4_2_textview011_1_date;
    public static final int fa_2_4_2_textview02 = 2131297370;
    public static final int fa_2_4_2_textview02_1 = 2131297373;
    public static final int fa_2_4_2_textview02_1_date;
    public static final int fa_2_4_2_textview02_2;
    public static final int fa_2_4_2_textview02_3;
    public static final int fa_2_4_2_textview02_4;
    public static final int fa_2_4_2_textview03 = 2131297371;
    public static final int fa_2_4_2_textview03_1 = 2131297383;
    public static final int fa_2_4_2_textview03_1_date;
    public static final int fa_2_4_2_textview03_2;
    public static final int fa_2_4_2_textview03_3;
    public static final int fa_2_4_2_textview03_4;
    public static final int fa_2_4_2_textview04_1 = 2131297378;
    public static final int fa_2_4_2_textview04_1_date;
    public static final int fa_2_4_2_textview04_2;
    public static final int fa_2_4_2_textview04_3;
    public static final int fa_2_4_2_textview04_4;
    public static final int fa_2_4_2_textview05_1 = 2131297389;
    public static final int fa_2_4_2_textview05_1_date;
    public static final int fa_2_4_2_textview05_2;
    public static final int fa_2_4_2_textview05_3;
    public static final int fa_2_4_2_textview05_4;
    /**
     * All four fa_2_4_2_textview06 entries carry literals. The row can therefore be handled
     * entirely with switch case labels, unlike rows 02 to 05 and 07 to 09, where only the _1 entry
     * has one.
     */
    public static final int fa_2_4_2_textview06_1 = 2131297394;
    public static final int fa_2_4_2_textview06_2 = 2131297395;
    public static final int fa_2_4_2_textview06_3 = 2131297396;
    public static final int fa_2_4_2_textview06_4 = 2131297397;
    public static final int fa_2_4_2_textview07_1 = 2131297398;
    public static final int fa_2_4_2_textview07_1_date;
    public static final int fa_2_4_2_textview07_2;
    public static final int fa_2_4_2_textview07_3;
    public static final int fa_2_4_2_textview07_4;
    public static final int fa_2_4_2_textview08_1 = 2131297408;
    public static final int fa_2_4_2_textview08_1_date;
    public static final int fa_2_4_2_textview08_2;
    public static final int fa_2_4_2_textview08_3;
    public static final int fa_2_4_2_textview08_4;
    public static final int fa_2_4_2_textview09_1 = 2131297413;
    public static final int fa_2_4_2_textview09_1_date;
    public static final int fa_2_4_2_textview09_2;
    public static final int fa_2_4_2_textview09_3;
    public static final int fa_2_4_2_textview09_4;
    /**
     * The textview11 row has a literal value (2131297403) that falls between those of row 07
     * (2131297398) and row 08 (2131297408). Do not assume that the numeric order of these values
     * follows the row number in the name.
     */
    public static final int fa_2_4_2_textview11_1 = 2131297403;
    public static final int fa_2_4_2_textview11_2;
    public static final int fa_2_4_2_textview11_3;
    public static final int fa_2_4_2_textview11_4;
    public static final int fa_2_4_3_textview01_1;
    public static final int fa_2_4_3_textview03_1 = 2131297419;
    public static final int fa_2_4_3_textview03_2;
    public static final int fa_2_4_3_textview03_3;
    public static final int fa_2_4_3_textview03_4;
    public static final int fa_2_4_3_textview04_1 = 2131297423;
    public static final int fa_2_4_3_textview04_2;
    public static final int fa_2_4_3_textview04_3;
    public static final int fa_2_4_3_textview04_4;
    public static final int fa_2_4_3_textview05_1 = 2131297427;
    public static final int fa_2_4_3_textview05_2;
    public static final int fa_2_4_3_textview05_3;
    public static final int fa_2_4_3_textview05_4;
    public static final int fa_2_4_3_textview06_1 = 2131297431;
    public static final int fa_2_4_3_textview06_2;
    public static final int fa_2_4_3_textview06_3;
    public static final int fa_2_4_3_textview06_4;
    public static final int fa_2_4_3_textview07_1 = 2131297435;
    public static final int fa_2_4_3_textview07_2;
    public static final int fa_2_4_3_textview09_1 = 2131297437;
    public static final int fa_2_4_3_textview09_2;
    public static final int fa_2_4_3_textview09_3;
    public static final int fa_2_4_3_textview11_1 = 2131297441;
    public static final int fa_2_4_3_textview11_2;
    public static final int fa_2_4_3_textview11_3;
    /**
     * fa_2_4_textview01 to 04 hold consecutive values (2131297319 to 2131297322). Code that
     * computes one from another by adding an offset depends on that adjacency and breaks if any
     * single value changes.
     */
    public static final int fa_2_4_textview01 = 2131297319;
    public static final int fa_2_4_textview02 = 2131297320;
    public static final int fa_2_4_textview02_1 = 2131297323;
    public static final int fa_2_4_textview02_1_date;
    public static final int fa_2_4_textview02_2;
    public static final int fa_2_4_textview02_3;
    public static final int fa_2_4_textview02_4;
    public static final int fa_2_4_textview03 = 2131297321;
    public static final int fa_2_4_textview03_1 = 2131297328;
    public static final int fa_2_4_textview03_1_date;
    public static final int fa_2_4_textview03_2;
    public static final int fa_2_4_textview03_3;
    public static final int fa_2_4_textview03_4;
    public static final int fa_2_4_textview04 = 2131297322;
    public static final int fa_2_4_textview04_1 = 2131297334;
    public static final int fa_2_4_textview04_1_date;
    public static final int fa_2_4_textview04_2;
    public static final int fa_2_4_textview04_3;
    public static final int fa_2_4_textview04_4;
    public static final int fa_2_4_textview05_1 = 2131297339;
    public static final int fa_2_4_textview05_2;
    /**
     * fa_2_4_textview06_1 to 06_4 are also consecutive (2131297342 to 2131297345). Any offset
     * arithmetic over this row must be kept in step with these literals.
     */
    public static final int fa_2_4_textview06_1 = 2131297342;
    public static final int fa_2_4_textview06_2 = 2131297343;
    public static final int fa_2_4_textview06_3 = 2131297344;
    public static final int fa_2_4_textview06_4 = 2131297345;
    public static final int fa_2_4_textview07_1 = 2131297347;
    public static final int fa_2_4_textview07_2;
    public static final int fa_2_4_textview07_3;
    public static final int fa_2_4_textview07_4;
    public static final int fa_2_4_textview08_1 = 2131297352;
    public static final int fa_2_4_textview08_2;
    public static final int fa_2_4_textview08_3;
    public static final int fa_2_4_textview08_4;
    public static final int fa_2_4_textview09_1 = 2131297362;
    public static final int fa_2_4_textview09_1_date;
    public static final int fa_2_4_textview09_2;
    /**
     * Here _3 and _4 have literals, but _1_date and _2 in the same row do not. Mixed handling
     * inside one row is intentional as far as the types go: only _1, _3 and _4 are usable as case
     * labels.
     */
    public static final int fa_2_4_textview09_3 = 2131297365;
    public static final int fa_2_4_textview09_4 = 2131297366;
    /**
     * This is the only textview10 entry in the fa_2_4 group, so there is no matching _1 to _4 set
     * for row 10.
     */
    public static final int fa_2_4_textview10_1_date = 2131297368;
    public static final int fa_2_4_textview11_1 = 2131297357;
    public static final int fa_2_4_textview11_2 = 2131297359;
    public static final int fa_2_4_textview11_3 = 2131297360;
    public static final int fa_2_4_textview11_4;
    /**
     * The doubled "fa_2_4fa_2_4_2" prefix is part of the identifier as it stands. References must
     * spell it exactly this way.
     */
    public static final int fa_2_4fa_2_4_2_view04 = 2131297372;
    public static final int fa_Button01;
    public static final int fa_Button02;
    public static final int fa_item;
    public static final int fa_item_2;
    public static final int fa_stock_01;
    public static final int fa_stock_02;
    public static final int fa_textview01;
    public static final int fa_textview02;
    public static final int fa_textview03;
    public static final int fa_textview04;
    public static final int fa_textview05;
    public static final int fa_textview06;
    public static final int fa_textview07;
    public static final int fa_textview08;
    public static final int fa_textview09;
    public static final int fa_textview1;
    public static final int fa_textview10;
    public static final int fa_textview11;
    public static final int fa_textview12;
    public static final int fa_textview13;
    public static final int fa_textview14;
    public static final int fa_textview15;
    public static final int fa_textview2;
    public static final int fa_textview3;
    public static final int fa_textview4;
    public static final int fa_textview5;
    public static final int fa_textview6;
    /**
     * This is an inlined compile-time constant. Classes compiled against it keep 2131297920 until
     * they are recompiled.
     */
    public static final int fblogin = 2131297920;
    public static final int field;
    public static final int field_pattern;
    public static final int filename;
    public static final int fin_annual;
    public static final int fin_quarter;
    public static final int financeAcc;
    public static final int financeBtn;
    public static final int financeChart;
    public static final int financeList;
    public static final int financePage;
    public static final int financeType;
    public static final int finance_chart;
    public static final int finance_page1;
    public static final int finance_page2;
    public static final int finance_page3;
    public static final int finance_page4;
    public static final int financial_Item_TV01;
    public static final int financial_Item_TV02;
    public static final int financial_Item_TV03;
    public static final int financial_Item_TV04;
    public static final int financial_Item_TV05;
    public static final int financial_Item_TV06;
    public static final int financial_Item_TV07;
    public static final int financial_Item_TV08;
    public static final int financial_Item_TV09;
    public static final int financial_Item_TV10;
    public static final int financial_Item_TV11;
    public static final int financial_Item_TV12;
    public static final int financial_Item_TV13;
    public static final int financial_Item_TV14;
    public static final int financial_Item_TV15;
    public static final int financial_Item_TV16;
    public static final int financial_Item_TV17;
    public static final int financial_Item_TV2;
    public static final int financial_Item_TV2_deposit;
    public static final int financial_Item_TV3;
    public static final int financial_Item_TV3_deposit;
    public static final int financial_Item_TV4;
    public static final int financial_Item_TV4_deposit;
    public static final int financial_Item_TV5;
    public static final int financial_Item_TV5_deposit;
    public static final int financial_Item_TV6;
    public static final int financial_Item_TV6_deposit;
    public static final int financial_Item_TV7;
    public static final int financial_Item_TV7_deposit;
    public static final int financial_Item_TV8;
    public static final int financial_Item_TV9;
    public static final int financial_Item_depositTV01;
    public static final int financial_Item_depositTV02;
    public static final int financial_Item_depositTV03;
    public static final int financial_Item_depositTV04;
    public static final int financial_Item_depositTV05;
    public static final int financial_Item_depositTV06;
    public static final int financial_ListView_deposit;
    public static final int financial_ListView_new;
    public static final int financial_bt;
    public static final int financial_buy_item1;
    public static final int financial_buy_item2;
    public static final int financial_buy_item3;
    public static final int financial_buy_item4;
    public static final int financial_buy_item5;
    public static final int financial_buy_item6;
    public static final int financial_buy_item7;
    public static final int financial_cb;
    public static final int financial_cb1;
    public static final int financial_cb2;
    public static final int financial_cb3;
    public static final int financial_cb4;
    public static final int financial_gridView;
    public static final int financial_grid_tv1 = 2131297123;
    public static final int financial_high;
    public static final int financial_high1;
    public static final int financial_high2;
    public static final int financial_high3;
    public static final int financial_high4;
    public static final int financial_li;
    public static final int financial_li1;
    public static final int financial_linearlauout_item = 2131297238;
    public static final int financial_low;
    public static final int financial_low1;
    public static final int financial_low2;
    public static final int financial_low3;
    public static final int financial_low4;
    public static final int financial_tax;
    public static final int financial_tax0;
    public static final int financing;
    public static final int floor_button;
    /**
     * floor_content is inlined with 2131299680. floor_button and floor_title are blank finals
     * resolved at run time.
     */
    public static final int floor_content = 2131299680;
    public static final int floor_title;
    public static final int forexBtn;
    public static final int format1;
    public static final int format2;
    public static final int format3;
    public static final int fragment_content;
    public static final int fragment_content_consultancy;
    public static final int fragment_space;
    public static final int fragment_tab;
    public static final int fragment_tab_consultancy;
    public static final int frameLayout = 2131296362;
    public static final int framelayout1;
    public static final int ftxv99;
    public static final int function_button;
    public static final int function_linear = 2131298193;
    /**
     * fundamentItem_tv1 to tv5 are consecutive (2131297273 to 2131297277), so index-based lookups
     * as tv1 + n, for n = 0..4, hold only while that run stays unbroken. Note the "fundament"
     * spelling, which differs from the fundamentalItem_* fields below. The two are separate sets
     * of fields.
     */
    public static final int fundamentItem_tv1 = 2131297273;
    public static final int fundamentItem_tv2 = 2131297274;
    public static final int fundamentItem_tv3 = 2131297275;
    public static final int fundamentItem_tv4 = 2131297276;
    public static final int fundamentItem_tv5 = 2131297277;
    public static final int fundamental = 2131297314;
    public static final int fundamentalItem_deposit_tv1 = 2131297239;
    public static final int fundamentalItem_tv1;
    public static final int fundamentalItem_tv10;
    public static final int fundamentalItem_tv11;
    public static final int fundamentalItem_tv12;
    public static final int fundamentalItem_tv13;
    public static final int fundamentalItem_tv14;
    public static final int fundamentalItem_tv15;
    public static final int fundamentalItem_tv2;
    public static final int fundamentalItem_tv3;
    public static final int fundamentalItem_tv4;
    public static final int fundamentalItem_tv5;
    public static final int fundamentalItem_tv6;
    public static final int fundamentalItem_tv7;
    public static final int fundamentalItem_tv8;
    public static final int fundamentalItem_tv9;
    /**
     * fundamentalItem_tv_deposit1 (2131297211) and fundamentalItem_deposit_tv1 (2131297239) are
     * different fields with different values, despite their similar names.
     */
    public static final int fundamentalItem_tv_deposit1 = 2131297211;
    public static final int fundamental_LinearLayout;
    public static final int fundamental_bt;
    public static final int fundamental_linearlauout_item = 2131297509;
    public static final int fundamental_view_eps;
    public static final int fundamental_view_finance;
    public static final int future;
    public static final int futureCancel;
    public static final int futureSubmit;
    public static final int future_amount;
    public static final int future_average_costs;
    public static final int future_devaition;
    public static final int future_diff;
    public static final int future_exist_buy_averageprice;
    public static final int future_exist_buydate;
    public static final int future_exist_fee;
    public static final int future_exist_gainslosses_amount;
    public static final int future_exist_gainslosses_price;
    public static final int future_exist_gainslosses_rate;
    public static final int future_exist_linearHead;
    public static final int future_exist_listview;
    public static final int future_exist_month;
    public static final int future_exist_name;
    public static final int future_exist_sell_averageprice;
    public static final int future_exist_selldate;
    public static final int future_exist_tax;
    public static final int future_exist_trade_amount;
    public static final int future_exist_type;
    public static final int future_gainslosses;
    public static final int future_gainslosses_amount;
    public static final int future_hor_diff;
    public static final int future_linearHead;
    public static final int future_listview;
    public static final int future_market_price;
    public static final int future_month;
    public static final int future_name;
    public static final int future_remember_password;
    public static final int future_theory_hor_diff;
    public static final int future_theory_price;
    public static final int future_type;
    public static final int future_value;
    public static final int futurelistview;
    public static final int gain_tv;
    public static final int gallery = 2131299979;
    public static final int getPassword;
    public static final int get_chbtn;
    public static final int get_twbtn;
    public static final int get_usbtn;
    public static final int google_view;
    public static final int grayLine1;
    public static final int grayLine2;
    /**
     * grayscale, holo_dark, holo_light, horizontal and hybrid have values well below most of the
     * others here, such as 2131296261 against 2131297xxx. Do not rely on these IDs being grouped
     * by screen.
     */
    public static final int grayscale = 2131296274;
    public static final int gridView1;
    public static final int grid_bt;
    public static final int grid_image;
    public static final int grid_image1;
    public static final int grid_image2;
    public static final int grid_image3;
    public static final int grid_label;
    public static final int grid_label1;
    public static final int grid_label2;
    public static final int grid_label3;
    public static final int gridview;
    public static final int group_btn;
    public static final int group_title;
    public static final int grouparea = 2131296694;
    public static final int grouptable;
    public static final int gua_coin;
    public static final int guaguacard1;
    public static final int guaguacard2;
    public static final int guaguacard3;
    public static final int guaguacard4;
    public static final int guaguacard5;
    public static final int guaguacard6;
    public static final int guideView;
    public static final int gv;
    public static final int gv_commodity;
    public static final int gv_portfolioitem;
    public static final int gv_result;
    public static final int gv_sector;
    public static final int gv_sectorlv1;
    public static final int gv_sectorlv2;
    public static final int gv_token;
    public static final int head_scroll_layout;
    public static final int head_symbol = 2131299064;
    public static final int head_trade = 2131299063;
    public static final int header;
    public static final int header1;
    public static final int header2;
    public static final int header3;
    public static final int heightPrice;
    public static final int help_here;
    public static final int hint_enter_password;
    public static final int hint_enter_password1;
    public static final int hint_enter_password2;
    /**
     * holo_dark (2131296261) and holo_light (2131296262) are adjacent values. Code that toggles
     * between them by adding or subtracting 1 depends on this.
     */
    public static final int holo_dark = 2131296261;
    public static final int holo_light = 2131296262;
    public static final int horizontal = 2131296278;
    public static final int horizontalScrollView1;
    public static final int horizontalScrollView_kind_of_index = 2131299140;
    public static final int hsView;
    public static final int hs_newsform;
    public static final int hsview1;
    public static final int hsview2;
    public static final int hybrid = 2131296260;
    public static final int ib_deduse;
    public static final int ib_easer;
    public static final int ib_multchart;
    public static final int ib_order;
    public static final int ib_paint;
    public static final int ib_reduce;
    public static final int ib_setting;
    public static final int ib_setting2;
    public static final int icon;
    public static final int icon1;
    public static final int icon2;
    public static final int icon2area;
    public static final int icon3;
    /**
     * The field is named "id". Inside this class an unqualified id refers to it, so any local
     * variable or parameter named id would shadow it.
     */
    public static final int id;
    public static final int identity_name;
    public static final int illustration;
    public static final int illustration_layout;
    public static final int ily2 = 2131299423;
    public static final int image;
    public static final int imageButton1;
    public static final int imageButton2;
    public static final int imageView1;
    public static final int imageView2;
    public static final int imageView3;
    public static final int imageView4;
    public static final int imageView5;
    public static final int imageView6;
    public static final int imageView7;
    public static final int imageView8;
    public static final int imageView9;
    public static final int imageView_replace;
    public static final int img;
    public static final int img1;
    public static final int img2;
    public static final int img3;
    public static final int img4;
    public static final int immediate;
    public static final int include_layout;
    public static final int income;
    public static final int income_compare;
    public static final int increaseBtn;
    public static final int index_chart_view;
    public static final int index_data_update;
    public static final int index_date;
    public static final int index_image;
    public static final int index_name;
    public static final int index_table_view;
    public static final int index_text;
    public static final int index_title;
    public static final int index_value;
    public static final int indicator_name;
    public static final int industryBtn;
    public static final int info = 2131297939;
    public static final int info_AccumulatedVolume;
    public static final int info_Symbol01;
    public static final int info_Symbol02;
    public static final int info_Symbol03;
    public static final int info_Symbol04;
    /**
     * info_Symbol01 to 05 are blank finals, so unlike info above them, none of them can be used as
     * a switch case label.
     */
    public static final int info_Symbol05;
}
