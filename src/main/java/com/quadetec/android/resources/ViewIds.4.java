package com.quadetec.android.resources;

/**
 * Holds integer view identifiers as named constants, so layouts can be looked up through this
 * class. Every field is static and final, so a value cannot change once the class is initialised,
 * and the class cannot be subclassed.
 */
public final class ViewIds {
    public static final int info_Symbol11;
    public static final int info_Symbol12;
    public static final int info_Symbol13;
    public static final int info_Symbol14;
    public static final int info_Symbol15;
    public static final int info_WC_label01;
    public static final int info_WC_label02;
    public static final int info_WC_label03;
    public static final int info_WC_label04;
    public static final int info_WC_label05;
    public static final int info_WC_label06;
    public static final int info_WC_label07;
    public static final int info_WC_label08;
    public static final int info_WC_label09;
    public static final int info_WC_label10;
    public static final int info_WC_label11;
    public static final int info_WC_label12;
    public static final int info_WC_label13;
    public static final int info_WC_label14;
    public static final int info_WC_label15;
    public static final int info_WC_label16;
    public static final int info_WC_label17;
    public static final int info_WC_label18;
    public static final int info_WC_label19;
    public static final int info_WC_label20;
    public static final int info_ask3;
    public static final int info_ask_name;
    public static final int info_ask_space;
    public static final int info_bid3;
    public static final int info_bid_name;
    public static final int info_bid_space;
    public static final int info_change;
    public static final int info_changeRatio;
    public static final int info_dateLayout;
    public static final int info_deal;
    public static final int info_header_close;
    public static final int info_header_low;
    public static final int info_header_tagetvol;
    public static final int info_header_targetclose;
    public static final int info_header_upclose;
    public static final int info_header_warrantclose;
    public static final int info_header_warrantvol;
    public static final int info_high;
    /**
     * This constant copies its value from R.id.info_image. It keeps the same integer as that
     * resource id, so a lookup by either name finds the same view.
     */
    public static final int info_image = R.id.info_image;
    public static final int info_label01;
    public static final int info_label02;
    public static final int info_label03;
    public static final int info_label031;
    public static final int info_label032;
    public static final int info_label04;
    public static final int info_label05;
    public static final int info_label06;
    public static final int info_label061;
    public static final int info_label062;
    public static final int info_label07;
    public static final int info_label08;
    public static final int info_label09;
    public static final int info_label091;
    public static final int info_label092;
    public static final int info_label10;
    public static final int info_label11;
    public static final int info_label12;
    public static final int info_label121;
    public static final int info_label122;
    public static final int info_label13;
    public static final int info_label14;
    public static final int info_label15;
    public static final int info_label16;
    public static final int info_label17;
    public static final int info_label18;
    public static final int info_label19;
    public static final int info_label20;
    public static final int info_label_ask3;
    public static final int info_label_ask5;
    public static final int info_label_bid3;
    public static final int info_label_bid5;
    public static final int info_layout;
    public static final int info_listview;
    public static final int info_low;
    public static final int info_pager;
    public static final int info_pager_Wm;
    public static final int info_pager_count;
    public static final int info_pager_detail;
    public static final int info_pre_vol;
    public static final int info_relatednews;
    public static final int info_risedown;
    public static final int info_riserange;
    public static final int info_totalvolume;
    public static final int info_value_close;
    public static final int info_value_date;
    public static final int info_value_low;
    public static final int info_value_open;
    public static final int info_value_tagetclose;
    public static final int info_value_tagetvol;
    public static final int info_value_upclose;
    public static final int info_value_warantclose;
    public static final int info_value_warantclose2;
    public static final int info_value_warrantvol;
    public static final int info_volRatio;
    public static final int info_volume;
    public static final int input;
    /**
     * This constant takes its value from R.id.instituteLabel. If the id is renamed or removed in
     * the resources, this line stops compiling.
     */
    public static final int instituteLabel = R.id.instituteLabel;
    public static final int interest;
    public static final int interest0;
    public static final int introductionV;
    public static final int introudction;
    public static final int inventory;
    public static final int inventoryPage = R.id.inventoryPage;
    public static final int inventory_Item_Layout1;
    public static final int inventory_Item_Layout2;
    public static final int inventory_Item_Layout3;
    public static final int inventory_Item_TV10;
    public static final int inventory_Item_TV11;
    public static final int inventory_Item_TV12;
    public static final int inventory_Item_TV13;
    public static final int inventory_Item_TV14;
    public static final int inventory_Item_TV15;
    public static final int inventory_Item_TV16;
    public static final int inventory_Item_TV17;
    public static final int inventory_Item_TV2;
    public static final int inventory_Item_TV3;
    public static final int inventory_Item_TV4;
    public static final int inventory_Item_TV5;
    public static final int inventory_Item_TV6;
    public static final int inventory_Item_TV7;
    public static final int inventory_Item_TV8;
    public static final int inventory_Item_TV9;
    public static final int inventory_linear;
    public static final int inventory_linearlauout_item;
    public static final int item;
    public static final int item0_0;
    public static final int item1;
    public static final int item10;
    public static final int item11;
    public static final int item12;
    public static final int item13;
    public static final int item14;
    public static final int item15;
    public static final int item16;
    public static final int item1_1;
    public static final int item1_10;
    public static final int item1_11;
    public static final int item1_12;
    /**
     * The _Trend constants here, and those at 151, 153, 171 and 174, copy their values from the
     * matching R.id entries. The plain item1_1, item1_3, item1_4, item2_5 and item2_6 fields have
     * no such link on this line, so their values are not tied to these.
     */
    public static final int item1_1_Trend = R.id.item1_1_Trend;
    public static final int item1_2;
    public static final int item1_3;
    public static final int item1_3_Trend = R.id.item1_3_Trend;
    public static final int item1_4;
    public static final int item1_4_Trend = R.id.item1_4_Trend;
    public static final int item1_5;
    public static final int item1_6;
    public static final int item1_7;
    public static final int item1_8;
    public static final int item1_9;
    public static final int item1_Manual;
    public static final int item2;
    public static final int item2_1;
    public static final int item2_10;
    public static final int item2_11;
    public static final int item2_12;
    public static final int item2_1_cover;
    public static final int item2_2;
    public static final int item2_3;
    public static final int item2_4;
    public static final int item2_4_1;
    public static final int item2_5;
    public static final int item2_5_Trend = R.id.item2_5_Trend;
    public static final int item2_5_out;
    public static final int item2_6;
    public static final int item2_6_Trend = R.id.item2_6_Trend;
    public static final int item2_6_out;
    public static final int item2_7;
    public static final int item2_7_cover;
    public static final int item2_8;
    public static final int item2_8_1;
    public static final int item2_9;
    public static final int item3;
    public static final int item3_1;
    public static final int item3_2;
    public static final int item3_3;
    public static final int item3_4;
    public static final int item3_5;
    public static final int item3_6;
    public static final int item3_7;
    public static final int item3_8;
    public static final int item4;
    public static final int item5;
    public static final int item5_1;
    public static final int item6;
    public static final int item7;
    public static final int item8;
    public static final int item9;
    public static final int item9_1;
    public static final int item_Button;
    public static final int item_Button001;
    public static final int item_Button002;
    public static final int item_choosen;
    public static final int item_down;
    public static final int item_importBtn;
    public static final int item_recommend_layout;
    public static final int item_symbol;
    public static final int item_trade;
    public static final int item_trade2;
    public static final int item_up;
    public static final int iv_bt;
    public static final int iv_down;
    public static final int iv_image;
    public static final int iv_mid;
    public static final int iv_up;
    public static final int kind_of_chart;
    public static final int kind_of_index;
    public static final int kind_of_stocks;
    /**
     * kpi_condition1 to kpi_condition3 copy their values from R.id, but kpi_condition23 between
     * them does not. Code that treats the four as one set cannot assume they follow the same rule.
     */
    public static final int kpi_condition1 = R.id.kpi_condition1;
    public static final int kpi_condition2 = R.id.kpi_condition2;
    public static final int kpi_condition23;
    public static final int kpi_condition3 = R.id.kpi_condition3;
    public static final int kpi_detail_item_name;
    public static final int kpi_detail_item_value;
    public static final int kpi_detail_list;
    public static final int kpi_detail_tv;
    /**
     * kpi_linear1 and kpi_linear2 mirror R.id entries, while kpi_linear3 at 227 has no initializer
     * here. Keep this in mind when adding a fourth row in the same way.
     */
    public static final int kpi_linear1 = R.id.kpi_linear1;
    public static final int kpi_linear2 = R.id.kpi_linear2;
    public static final int kpi_linear3;
    public static final int kpi_result_tv1;
    public static final int kpi_result_tv10;
    public static final int kpi_result_tv11;
    public static final int kpi_result_tv12;
    public static final int kpi_result_tv13;
    public static final int kpi_result_tv14;
    public static final int kpi_result_tv15;
    public static final int kpi_result_tv16;
    public static final int kpi_result_tv17;
    public static final int kpi_result_tv18;
    public static final int kpi_result_tv19;
    public static final int kpi_result_tv2;
    public static final int kpi_result_tv3;
    public static final int kpi_result_tv4;
    public static final int kpi_result_tv5;
    public static final int kpi_result_tv6;
    public static final int kpi_result_tv7;
    public static final int kpi_result_tv8;
    public static final int kpi_result_tv9;
    /**
     * l1, l2 and l3 keep the short names used in R.id. A search for these ids needs these exact
     * names, since no longer name refers to them.
     */
    public static final int l1 = R.id.l1;
    public static final int l2 = R.id.l2;
    public static final int l3 = R.id.l3;
    public static final int label_layout;
    /**
     * large takes its value from R.id.large, as do none, normal and monochrome further down.
     * Because the name is shared with R.id, it may match an attribute-style value, but the code
     * here only proves that it is an id.
     */
    public static final int large = R.id.large;
    public static final int lastMonth;
    public static final int lastMonthD = R.id.lastMonthD;
    public static final int layout_1;
    public static final int layout_2;
    public static final int layout_3;
    public static final int layout_bargaing;
    public static final int layout_basic;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_broker;
    /**
     * Both best-five layout constants copy their values from R.id. The table layout id is separate
     * from the outer layout id, so finding one does not give the other.
     */
    public static final int layout_info_best5 = R.id.layout_info_best5;
    public static final int layout_info_best5_TableLayout01 = R.id.layout_info_best5_TableLayout01;
    public static final int layout_multi;
    public static final int layout_news;
    public static final int layout_technology;
    public static final int layout_tred;
    public static final int layout_warrant_tred;
    public static final int layout_warrant_worth_Analysis;
    public static final int leaf;
    public static final int leftRelative = R.id.leftRelative;
    public static final int left_linearlauout_item;
    public static final int leftarrow;
    public static final int level3Girdview;
    public static final int level4Girdview;
    public static final int line = R.id.line;
    public static final int lineLinear = R.id.lineLinear;
    public static final int lineTv = R.id.lineTv;
    public static final int linear = R.id.linear;
    public static final int linear01 = R.id.linear01;
    public static final int linear1;
    public static final int linear2 = R.id.linear2;
    public static final int linearAlertInPattern;
    public static final int linearCalendar;
    public static final int linearCostAlert = R.id.linearCostAlert;
    public static final int linearDealAlert;
    public static final int linearHead;
    public static final int linearLayout;
    public static final int linearLayout04;
    public static final int linearLayout05;
    public static final int linearLayout1;
    public static final int linearLayout14;
    public static final int linearLayout15;
    public static final int linearLayout2;
    public static final int linearLayout3;
    public static final int linearLayout4;
    public static final int linearLayout5;
    public static final int linearManualAlert;
    public static final int linearPainAlert;
    public static final int linearSatLAlert;
    public static final int linearSatLAlert_out;
    public static final int linearSatPAlert;
    public static final int linearSatPAlert_out;
    public static final int linearTargetAlert;
    public static final int linearTargetOutAlert;
    public static final int linearTitle;
    public static final int linear_acc = R.id.linear_acc;
    public static final int linear_action = R.id.linear_action;
    public static final int linear_action_pic;
    public static final int linear_broker;
    public static final int linear_company_item;
    public static final int linear_countmsg;
    public static final int linear_duplicated_order_function;
    public static final int linear_entrustment_exist_list;
    public static final int linear_entrustment_list;
    public static final int linear_exist_row;
    public static final int linear_future_exist_list;
    public static final int linear_future_list;
    public static final int linear_future_order2;
    public static final int linear_future_order_function;
    public static final int linear_list1 = R.id.linear_list1;
    public static final int linear_list2 = R.id.linear_list2;
    public static final int linear_main = R.id.linear_main;
    public static final int linear_option_exist_list;
    public static final int linear_option_list;
    public static final int linear_option_order_function;
    public static final int linear_order;
    public static final int linear_order_function;
    public static final int linear_page;
    public static final int linear_pwd;
    public static final int linear_query;
    public static final int linear_search;
    public static final int linear_stock_exist_list;
    public static final int linear_stock_item = R.id.linear_stock_item;
    public static final int linear_stock_list;
    public static final int linear_stock_order_function;
    public static final int linearlauout_item;
    public static final int linearlauout_item1;
    public static final int linearlauout_item_deposit;
    public static final int linearlauout_market;
    public static final int linearlayout;
    public static final int linearlayout1;
    public static final int linearlayout2;
    public static final int linearlayout_Connection;
    public static final int linearlayout_Data_download;
    public static final int linearlayout_bottom;
    /**
     * linearlayoutbound copies its value from R.id.linearlayoutbound. Nearby fields with similar
     * names, such as linearlayout and linearlayout1, do not.
     */
    public static final int linearlayoutbound = R.id.linearlayoutbound;
    public static final int linerlayout1;
    public static final int linerlayout2;
    public static final int linerlayout3;
    public static final int linerlayout4;
    public static final int list;
    public static final int listHead;
    public static final int listHead2;
    public static final int listView;
    public static final int listView1;
    public static final int listViewHeadScroll;
    public static final int listView_index;
    public static final int listview;
    public static final int listview_Linearlayout;
    public static final int listview_Linearlayout_deposit;
    public static final int listview_Linearlayout_depositapply;
    public static final int listview_layout;
    /**
     * listview_layout_deposit is tied to R.id, but listview_layout just above it is not. The two
     * names differ only by the suffix, so check which one a layout uses before changing either.
     */
    public static final int listview_layout_deposit = R.id.listview_layout_deposit;
    public static final int ll = R.id.ll;
    public static final int ll1;
    public static final int ll2 = R.id.ll2;
    public static final int ll_sectorlv2;
    public static final int ll_set = R.id.ll_set;
    public static final int loan_linear;
    public static final int login = R.id.login;
    public static final int lol = R.id.lol;
    public static final int long_button;
    public static final int longbtn;
    public static final int lowPrice;
    public static final int lv_condition;
    public static final int lv_news;
    public static final int lv_newsconnect;
    public static final int lv_portfolioitem;
    public static final int ly1;
    public static final int ly2;
    public static final int ly7 = R.id.ly7;
    public static final int mAbsoluteLayout;
    public static final int mChartFrame;
    public static final int mGirdview;
    public static final int mGridView;
    public static final int mac_title;
    public static final int macroeconomicsMainGridView = R.id.macroeconomicsMainGridView;
    public static final int main;
    public static final int mainAnalyisiPage;
    public static final int mainBlackTarget;
    public static final int mainChart;
    public static final int mainChart_Title1;
    public static final int mainChart_Title2;
    public static final int mainChart_Title3;
    public static final int mainChart_Title4;
    public static final int mainChart_Title5;
    public static final int mainChart_Title6;
    public static final int mainChart_Value1;
    public static final int mainChart_Value2;
    public static final int mainChart_Value3;
    public static final int mainChart_Value4;
    public static final int mainChart_Value5;
    public static final int mainChart_Value6;
    public static final int mainChart_cmpTitle1;
    public static final int mainChart_cmpTitle2;
    public static final int mainChart_cmpTitle3;
    public static final int mainChart_cmpValue1;
    public static final int mainChart_cmpValue2;
    public static final int mainChart_cmpValue3;
    /**
     * The mainChart_linear constants tie 1, 2, 4, 5 and 6 to R.id. No mainChart_linear3 is
     * declared here, so the numbering has a gap.
     */
    public static final int mainChart_linear1 = R.id.mainChart_linear1;
    public static final int mainChart_linear2 = R.id.mainChart_linear2;
    public static final int mainChart_linear4 = R.id.mainChart_linear4;
    public static final int mainChart_linear5 = R.id.mainChart_linear5;
    public static final int mainChart_linear6 = R.id.mainChart_linear6;
    public static final int mainLinear = R.id.mainLinear;
    public static final int mainPlus_linear;
    public static final int mainPrice_linear;
    public static final int mainRelative = R.id.mainRelative;
    public static final int mainValueCmpText1;
    public static final int mainValueCmpText2;
    public static final int mainValueCmpText3;
    public static final int mainValueCmpText4;
    public static final int mainValueCmpText5;
    public static final int mainValueCmpText6;
    public static final int mainValueCmpText7;
    public static final int mainValueMark1;
    public static final int mainValueMark2;
    public static final int mainValueMark3;
    public static final int mainValueMark4;
    public static final int mainValueMark5;
    public static final int mainValueMark6;
    public static final int mainValueMark7;
    public static final int mainValueSpacer;
    public static final int mainValueText1;
    public static final int mainValueText2;
    public static final int mainValueText3;
    public static final int mainValueText4;
    public static final int mainValueText5;
    public static final int mainValueText6;
    public static final int mainValueText7;
    public static final int mainValueView;
    public static final int mainValue_cmpname;
    public static final int mainValue_name;
    public static final int main_analysis;
    public static final int main_bargaining_chip_change;
    public static final int main_bargaining_chip_dealPrice;
    public static final int main_bargaining_chip_dealVolume;
    public static final int main_bargaining_chip_focus;
    public static final int main_bargaining_chip_name;
    public static final int main_layout;
    public static final int main_linear;
    public static final int main_linearlauout_item;
    public static final int main_price;
    public static final int main_three;
    public static final int mainchartvalue;
    public static final int mainll = R.id.mainll;
    public static final int mainview;
    public static final int manage_bt;
    public static final int manage_cb;
    public static final int manage_cb1;
    public static final int manage_cb2;
    public static final int manage_cb3;
    public static final int manage_cb4;
    public static final int manage_cb5;
    public static final int manage_cb6;
    public static final int manage_cb7;
    public static final int manage_cb8;
    public static final int manage_high;
    public static final int manage_high1;
    public static final int manage_high2;
    public static final int manage_high3;
    public static final int manage_high4;
    public static final int manage_high5;
    public static final int manage_high6;
    public static final int manage_high7;
    public static final int manage_high8;
    public static final int manage_li;
    public static final int manage_li1;
    public static final int manage_low;
    public static final int manage_low1;
    public static final int manage_low2;
    public static final int manage_low3;
    public static final int manage_low4;
    public static final int manage_low5;
    public static final int manage_low6;
    public static final int manage_low7;
    public static final int manage_low8;
    public static final int manageportfolioLayout;
    public static final int market_type;
    public static final int marketmover_ListView_new;
    public static final int marketmover_linearlauout_item;
    public static final int marketmover_title_layout;
    public static final int marqueeView;
    public static final int marqueeViewSeparator;
    public static final int mata_data_update;
    /**
     * match_mean_price copies its value from R.id, while the variants ending in 0, 0_ and _ have
     * no initializer on their lines. Each of the four is a separate constant, and an assignment to
     * one does not set the others.
     */
    public static final int match_mean_price = R.id.match_mean_price;
    public static final int match_mean_price0;
    public static final int match_mean_price0_;
    public static final int match_mean_price_;
    /**
     * match_parent here is an id constant copied from R.id.match_parent. It is not a layout
     * parameter value, and it is a different constant from any layout-size setting with the same
     * name.
     */
    public static final int match_parent = R.id.match_parent;
    public static final int materialBtn;
    public static final int max;
    public static final int medicare_supplemental_fee;
    public static final int medicare_supplemental_fee0;
    public static final int menu3_1;
    public static final int menu_1;
    public static final int menu_2;
    public static final int menu_3;
    public static final int menu_4;
    public static final int menu_5;
    public static final int menu_layout;
    public static final int menu_layout1;
    public static final int menu_layout2;
    public static final int message;
    public static final int messageList;
    public static final int mid;
    public static final int min;
    public static final int minut;
    public static final int minutely_edit;
    public static final int minutely_params;
    public static final int mlistview;
    public static final int modifity_account;
    public static final int moditify;
    public static final int momentVolume;
    public static final int monochrome = R.id.monochrome;
    public static final int month;
    public static final int month_name;
    public static final int month_spinner;
    public static final int monthchart;
    public static final int monthchart_trend_line;
    public static final int monthly_edit;
    public static final int monthly_params;
    public static final int moveContainer;
    public static final int msg;
    /**
     * The msg table layout and row constants copy their values from R.id. The msgTitles TextView
     * constants that follow have no initializer here.
     */
    public static final int msgLinearLayout01 = R.id.msgLinearLayout01;
    public static final int msgLinearLayout02 = R.id.msgLinearLayout02;
    public static final int msgTitles_TableLayout01 = R.id.msgTitles_TableLayout01;
    public static final int msgTitles_TableRow01 = R.id.msgTitles_TableRow01;
    public static final int msgTitles_TableRow02 = R.id.msgTitles_TableRow02;
    public static final int msgTitles_TextView01;
    public static final int msgTitles_TextView02;
    public static final int msgTitles_TextView03;
    public static final int msg_content;
    public static final int multichart_ListView01;
    public static final int multichart_TextView01;
    public static final int multichartitem_Button01;
    public static final int multichartitem_TextView01;
    public static final int multichartitem__ToggleButton01;
    public static final int myGrid = R.id.myGrid;
    public static final int name = R.id.name;
    public static final int name1;
    public static final int name2;
    public static final int name3;
    public static final int name_title = R.id.name_title;
    public static final int news;
    /**
     * The newsCommodity buttons, row and TextView copy their values from R.id, but
     * newsCommodity_ListView01 does not. The newsMain and newsTitles layout constants below follow
     * the same split between layouts and text views.
     */
    public static final int newsCommodity_Btn01 = R.id.newsCommodity_Btn01;
    public static final int newsCommodity_Btn02 = R.id.newsCommodity_Btn02;
    public static final int newsCommodity_ListView01;
    public static final int newsCommodity_TableRow01 = R.id.newsCommodity_TableRow01;
    public static final int newsCommodity_TextView = R.id.newsCommodity_TextView;
    public static final int newsContent_Btn01;
    public static final int newsContent_Btn02;
    public static final int newsContent_row001;
    public static final int newsMain_TV02 = R.id.newsMain_TV02;
    public static final int newsMain_TV03 = R.id.newsMain_TV03;
    public static final int newsMain_TableRow01 = R.id.newsMain_TableRow01;
    public static final int newsMain_TextView01 = R.id.newsMain_TextView01;
    public static final int newsMain_TextView02 = R.id.newsMain_TextView02;
    public static final int newsMain_TextView03 = R.id.newsMain_TextView03;
    public static final int newsTitles_TableLayout01 = R.id.newsTitles_TableLayout01;
    public static final int newsTitles_TableRow01 = R.id.newsTitles_TableRow01;
    public static final int newsTitles_TableRow02 = R.id.newsTitles_TableRow02;
    public static final int newsTitles_TextView01;
    public static final int newsTitles_TextView02;
    public static final int newsTitles_TextView03;
    public static final int newsTitles_TextView04;
    public static final int news_title;
    public static final int news_title_linearlayout = R.id.news_title_linearlayout;
    public static final int newslayout = R.id.newslayout;
    public static final int nexticon;
    public static final int nodata = R.id.nodata;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int ok_btn;
    public static final int onConcept;
    /**
     * onEmerging is the only one of the on-prefixed selectors that copies its value from R.id. The
     * others in this set are declared without a value on their lines.
     */
    public static final int onEmerging = R.id.onEmerging;
    public static final int onGroup;
    public static final int onIndustry;
    public static final int onMarket;
    public static final int onOTC;
    public static final int op_area;
    public static final int openText;
    public static final int optionCalcCell_TextView01;
    public static final int optionCalcCell_TextView02;
    public static final int optionCalcCell_TextView03;
    public static final int optionCalcCell_TextView04;
    public static final int optionCalcCell_TextView05;
    public static final int optionCalc_EditText01;
    public static final int optionCalc_ListView;
    public static final int optionCalc_TextView03;
    public static final int optionCalc_TextView04;
    public static final int optionCalc_TextView05;
    public static final int optionCalc_TextView06;
    public static final int optionCalc_TextView07;
    public static final int optionCalc_TextView08;
    public static final int optionCalc_TextView09;
    public static final int optionCalc_TextView10;
    /**
     * optionCalc_row1 to optionCalc_row3 copy their values from R.id. The optionCalc TextView and
     * ListView constants around them have no initializer here.
     */
    public static final int optionCalc_row1 = R.id.optionCalc_row1;
    public static final int optionCalc_row2 = R.id.optionCalc_row2;
    public static final int optionCalc_row3 = R.id.optionCalc_row3;
    public static final int optionCancel;
    public static final int optionInfo_TextView00;
    public static final int optionInfo_TextView01;
    public static final int optionInfo_TextView02;
    public static final int optionInfo_TextView03;
    public static final int optionInfo_TextView04;
    public static final int optionInfo_TextView05;
    public static final int optionInfo_TextView06;
}
