package com.quadetec.android.resources;

/**
 * Ids of the app's views and layouts.
 */
public final class ViewIds {
    /**
     * Each field is a view or layout id of the kind passed to findViewById or used when inflating.
     * Where a value is given it is a compile-time constant, so Java copies the number into every
     * class that reads it. After changing a number here, recompile all users, or they keep the old
     * id.
     */
    public static final int AVL;
    public static final int AccountButton_depositapply02;
    public static final int AlertCondition_ListView;
    public static final int AlertCondition_item_CheckBox;
    public static final int AutoCompleteTextView01;
    public static final int Auto_Connection;
    public static final int Auto_Connection_;


    public static final int AvgPrice;
    public static final int AvgVolume;
    public static final int Back01;
    public static final int Backgroundlayout;

    public static final int BranchSort01;
    public static final int Branch_Button01;
    public static final int Branch_Days_HeaderView01;

    public static final int Branch_Days_HeaderView02;

    public static final int Branch_Deal_HeaderView01;
    public static final int Branch_Deal_HeaderView02;
    public static final int Branch_GridView;
    public static final int Branch_HeaderButton;
    public static final int Branch_HearderView01;
    public static final int Branch_Relative;
    /**
     * A given value must equal the id the layout actually carries. If it does not, findViewById
     * finds no match and returns null instead of the view.
     */
    public static final int Branch_textview = 2131298649;
    public static final int Broker_HeaderButton;
    public static final int Broker_HearderView01;
    public static final int Broker_HearderView02;
    /**
     * Numeric order does not follow name order. Button0 is 2131298917, but Button1 is 2131296541,
     * which is lower. Look ids up by name, never by position or arithmetic.
     */
    public static final int Button0 = 2131298917;
    public static final int Button000;
    public static final int Button001;
    public static final int Button01;
    public static final int Button02;
    public static final int Button03;
    /**
     * The numbers here run out of step with the names. Button05 is 2131298938, Button07 is
     * 2131298939, Button08 is 2131298940 and Button04 is 2131298941. Code that steps from one
     * button to the next by adding 1 would therefore land on the wrong view.
     */
    public static final int Button04 = 2131298941;
    public static final int Button05 = 2131298938;
    public static final int Button06;
    public static final int Button07 = 2131298939;
    public static final int Button08 = 2131298940;
    public static final int Button09;
    /**
     * Button1, Button2 and Button3 are consecutive: 2131296541, 2131296542 and 2131296543. This is
     * the only button run here where adding 1 gives the next name, and it holds only while all
     * three values stay as they are.
     */
    public static final int Button1 = 2131296541;
    public static final int Button10;
    public static final int Button11;
    public static final int Button2 = 2131296542;
    public static final int Button3 = 2131296543;
    public static final int ButtonBuySell;
    public static final int ButtonBuySell1;
    public static final int ButtonBuySell2;
    public static final int ButtonCaDownload;
    public static final int ButtonCancel;


    public static final int ButtonChangeOption;
    public static final int ButtonChangeOption2;
    public static final int ButtonConfirm;
    public static final int ButtonFOK;
    public static final int ButtonIsSingle;
    public static final int ButtonLogin;
    public static final int ButtonMinsD;
    public static final int ButtonMinus;
    public static final int ButtonMonth1;
    public static final int ButtonMonth2;
    public static final int ButtonOptionChan;
    public static final int ButtonOptionSubmit;
    public static final int ButtonPlusD;
    public static final int ButtonPluse;
    public static final int ButtonPrice1;
    public static final int ButtonPrice2;
    public static final int ButtonPutCall1;
    public static final int ButtonPutCall2;
    public static final int ButtonSpecification;


    public static final int Button_sort;
    public static final int Button_trading;
    public static final int BuyorSell1_spinner;
    public static final int BuyorSell_spinner;
    public static final int CAPITAL_INCREMENT;
    public static final int Cancel;
    public static final int Change;
    public static final int ChangePercent;
    public static final int ChangeRate;
    public static final int CheckBoxUserIP;


    public static final int ChipsRanking_ListView_new;
    public static final int Choosen_GridView;
    public static final int Choosen_Relative = 2131298645;
    public static final int Choosen_textview = 2131298646;
    public static final int CoinTypeButton_depositapply01;
    public static final int Container;
    public static final int DIYTrendView;
    public static final int DataType;
    public static final int Data_download = 2131299299;
    /**
     * Data_download_ is a separate field from Data_download; the trailing underscore is part of
     * the name. Renaming either one to match the other would make the two declarations collide.
     */
    public static final int Data_download_;


    public static final int Date;
    public static final int DatePicker01 = 2131296669;
    public static final int Direction;
    public static final int EX_DIVIDEND_DATES;
    public static final int EX_RIGHT_DATES;
    public static final int EditGatewayIP;
    public static final int EditText01;
    public static final int EditText02;
    public static final int EditTextCount;
    public static final int EditTextID;
    public static final int EditTextPrice;
    public static final int EditTextPwd;
    public static final int EditTextStkId;
    public static final int EditTextVolume;
    public static final int Ex;
    public static final int FA_GridView;
    public static final int FA_ListView;
    public static final int FA_ListView1;
    public static final int FA_ListView2;
    public static final int FA_textview01;


    public static final int FakeSpinnerButton01;
    public static final int FakeSpinnerButton02 = 2131298242;
    public static final int FakeSpinnerButton1;
    public static final int FakeSpinnerButton2;
    public static final int FakeSpinnerButton3;
    public static final int FakeSpinnerButton4;
    public static final int FakeSpinnerButton5;
    public static final int FakeSpinnerButton6;
    public static final int FakeSpinnerButton7;
    public static final int FakeSpinnerButton_deposit01;
    public static final int Finance_ListView;
    public static final int FontFitTextView01 = 2131296913;
    public static final int FontFitTextView02 = 2131296914;
    /**
     * FontFitTextView03 to 06 are not in name order. 03 is 2131299124, 04 is 2131299123, 05 is
     * 2131299120 and 06 is 2131299122. Only 01 and 02 (2131296913 and 2131296914) are adjacent in
     * name order.
     */
    public static final int FontFitTextView03 = 2131299124;
    public static final int FontFitTextView04 = 2131299123;
    public static final int FontFitTextView05 = 2131299120;
    public static final int FontFitTextView06 = 2131299122;
    public static final int FrameLayout1;
    public static final int FrameLayout2 = 2131296689;
    public static final int FundaRanking_ListView_new;
    public static final int FutureSpinnerButton01;


    public static final int FutureSpinnerButton02;
    public static final int FutureSpinnerButton03;
    public static final int FutureSpinnerButton04;
    public static final int FutureSpinnerButton05;
    public static final int FutureSpinnerButton06;
    public static final int FutureSpinnerButton07;
    public static final int FutureTv1;
    public static final int FutureTv2;
    public static final int Gallery01 = 2131298902;
    public static final int Gateway01;
    public static final int Gateway02;
    public static final int GridView01;
    public static final int GridView2;
    public static final int Head = 2131299887;
    public static final int HeadLinearLayout01;
    public static final int HeadScroll01;
    public static final int HeadScroll02;
    public static final int HeadScroll03;
    public static final int HeadScroll_ftx1;
    public static final int HeadScroll_ftx2;


    /**
     * The Head_* layouts form a close block, but the numbers are interleaved with the names.
     * Head_Manual_layout is 2131299066, Head_Buy_layout 2131299068, Head_Price_layout 2131299069,
     * Head_PL_layout 2131299070 and Head_Sell_layout 2131299071.
     */
    public static final int Head_Buy_layout = 2131299068;
    public static final int Head_Manual_layout = 2131299066;
    public static final int Head_Manual_layout_Trend = 2131299125;
    public static final int Head_PL_layout = 2131299070;
    public static final int Head_PL_layout_Trend = 2131299121;
    public static final int Head_PL_layout_out = 2131299115;
    public static final int Head_Price_layout = 2131299069;
    public static final int Head_Price_layout_trend = 2131299126;
    public static final int Head_Remove;
    public static final int Head_Sell_layout = 2131299071;
    /**
     * Head_manual_layout (2131299098) and Head_Manual_layout (2131299066) differ only in letter
     * case. Java treats them as different fields with different ids, so a typo in the case picks
     * the other view without any compile error.
     */
    public static final int Head_manual_layout = 2131299098;
    public static final int Head_patten_layout;
    public static final int Header_GridView;
    public static final int Header_Relative;
    public static final int Header_textview = 2131298648;
    public static final int Height;
    public static final int HeightChangeRate;
    public static final int HorizontalScrollView01;
    public static final int IconView01;
    public static final int ImageView01 = 2131298311;
    public static final int ImageView02 = 2131299009;
    public static final int ImageView03 = 2131299010;
    public static final int ImageView04 = 2131299011;
    public static final int ImageView1;
    public static final int ImageView2;
    public static final int ImageView3;
    public static final int ImageView4;
    public static final int ImageView5;
    public static final int ImageView6;
    public static final int ImageView7;
    public static final int ImageView8;
    public static final int ImageView9;


    public static final int ImageViewSel;
    public static final int InformationMine;
    public static final int Inventory_Item_LV00;
    public static final int Inventory_Item_TV01;
    public static final int Inventory_Item_TV02;
    public static final int Inventory_Item_TV03;
    public static final int Inventory_Item_TV04;
    public static final int Inventory_Item_TV05;
    public static final int Inventory_Item_TV06;
    public static final int Inventory_Item_TV07;
    public static final int Inventory_Item_TV08;
    public static final int Inventory_Item_TV09;
    public static final int Inventory_Item_TV10;
    public static final int Inventory_Item_TV11;
    public static final int Inventory_ListView_new;
    public static final int KPIresult_ListView_new;
    public static final int L0;
    public static final int L1 = 2131299653;
    public static final int L_btn = 2131299579;
    public static final int Layout1 = 2131298608;


    public static final int Layout2 = 2131298611;
    public static final int Layout_tred_function = 2131298426;
    public static final int LinearLayout = 2131299515;
    public static final int LinearLayout01 = 2131296442;
    public static final int LinearLayout02 = 2131296670;
    public static final int LinearLayout03 = 2131298334;
    public static final int LinearLayout04 = 2131298920;
    public static final int LinearLayout05 = 2131298921;
    public static final int LinearLayout06 = 2131298922;
    public static final int LinearLayout07 = 2131298923;
    public static final int LinearLayout1;
    public static final int LinearLayout101 = 2131298926;
    public static final int LinearLayout102 = 2131298928;
    public static final int LinearLayout103 = 2131298929;
    public static final int LinearLayout104 = 2131298932;
    public static final int LinearLayout2;
    public static final int LinearLayout3;
    public static final int LinearLayout4 = 2131297011;
    public static final int LinearLayout5 = 2131297015;
    public static final int LinearLayout55;
    public static final int LinearLayout57;
    public static final int LinearLayout6 = 2131297017;
    public static final int LinearLayoutMain = 2131298898;
    public static final int LinearLayoutRow02 = 2131298979;
    public static final int LinearLayoutRow03 = 2131298980;
    public static final int LinearLayoutRow07 = 2131298984;
    public static final int LinearLayoutSelect;
    public static final int LinearLayoutWarning;
    public static final int LinearTitle;
    public static final int Linear_commodityselector = 2131296679;
    public static final int Linear_group;
    public static final int Linear_group1;
    public static final int Linear_group2;
    public static final int Linearlayout_SpreadChartView = 2131298367;
    public static final int Linearlayout_depositapply01 = 2131297221;
    public static final int Linearlayout_depositapply02 = 2131297224;
    public static final int Linearlayout_depositapply03 = 2131297227;
    public static final int Linearlayout_depositapply04 = 2131297230;
    public static final int Linearlayout_depositapply05 = 2131297235;
    public static final int Linearlayout_title = 2131298364;
    public static final int ListView;
    public static final int Low;
    public static final int LowChangeRate;
    public static final int MEETING_DATES;
    public static final int MainButton02;
    public static final int MainButton03;
    public static final int MainButton1;
    public static final int MainButton2;
    public static final int MainButton3;


    public static final int MarketMover_Item_TV01_new;
    public static final int MarketMover_Item_TV02_new;
    public static final int MarketMover_Item_TV03_new;
    public static final int MarketMover_Item_TV04_new;
    public static final int MarketMover_Item_TV05_new;
    public static final int MarketMover_Item_TV06_new;
    public static final int MarketMover_Item_TV07_new;
    public static final int MarketMover_Item_TV08_new;
    public static final int MarketMover_Item_TV09_new;
    public static final int MarketMover_Item_TV10_new;
    public static final int MarketMover_Item_TV11_new;
    public static final int MarketMover_Item_TV12_new;
    public static final int MarketMover_Item_TV13_new;
    public static final int MarketMover_Item_TV14_new;
    public static final int MarketMover_Item_TV15_new = 2131297907;
    public static final int MarketMover_Item_TV16_new = 2131297908;
    public static final int MarketMover_ListView_new;
    public static final int MarketMover_Setting_Button_Scope;
    public static final int MarketMover_Setting_Spinner_Scope;
    public static final int MarketMover_Setting_Spinner_Sort;
    public static final int MarketMover_Setting_Spinner_TopCount;
    public static final int MarketMover_Setting_Spinner_Type;
    public static final int MarketMover_Setting_Spinner_UpdateFrequency;


    public static final int MarketMover_Setting_TextView_Scope;
    public static final int MarketMover_Setting_TextView_Sort;
    public static final int MarketMover_Setting_TextView_TopCount;
    public static final int MarketMover_Setting_TextView_Type;
    public static final int MarketMover_Setting_TextView_UpdateFrequency;
    public static final int MarketMover_TextView_PageNum;
    public static final int MarketMover_TitleCondition_TextView01;
    /**
     * The fields above and below this one mix given numbers with bare declarations. Only the
     * fields that show a value can be compared numerically in this file.
     */
    public static final int MarketMover_TitleRow_new = 2131297885;
    public static final int MarketMover_Title_TV01_new;
    public static final int MarketMover_Title_TV02_new;
    public static final int MarketMover_Title_TV03_new;
    public static final int MarketMover_Title_TV04_new;
    public static final int MarketMover_Title_TV05_new;


    public static final int NameBlock01;
    public static final int NotifyCondition_Button_back = 2131298711;
    public static final int NotifyCondition_ListView = 2131298714;
    public static final int NotifyCondition_TextView_separate = 2131298713;
    public static final int NotifyCondition_TextView_title = 2131298712;
    public static final int NotifyCondition_doalog_decimal_EditText = 2131298717;
    public static final int NotifyCondition_doalog_integer_EditText = 2131298718;
    public static final int NotifyCondition_item_CheckBox = 2131298715;
    public static final int NotifyCondition_item_value = 2131298716;
    public static final int NotifyHistory_ListView;
    public static final int NotifyHistory_TableRow_01 = 2131298721;
    public static final int NotifyHistory_item_tv_name;
    public static final int NotifyHistory_item_tv_price;
    public static final int NotifyHistory_item_tv_volume;
    public static final int NotifySetting_ListView;
    public static final int NotifySetting_item_TextView_gain;
    public static final int NotifySetting_item_TextView_name;
    public static final int NotifySetting_item_TextView_stop;
    public static final int NotifySetting_item_TextView_unusual;
    public static final int OffsetKind;


    public static final int OptionName;
    public static final int OptionQuote_ListView_new;
    public static final int OptionTv3 = 2131298143;
    public static final int Order = 2131298982;
    public static final int OrderCancel;
    public static final int OrderSubmit;
    public static final int Ordertype;
    public static final int Period;
    public static final int Portfolio_Button_Alert;
    public static final int Portfolio_Button_Quote;
    public static final int Portfolio_LinearLayout;
    public static final int PriceType;
    /**
     * The Q98T header layouts step by 4 from Buy onward. Buy is 2131299079, Price 2131299083, PL
     * 2131299087 and Sell 2131299091. Each header is followed by its own item ids in between.
     */
    public static final int Q98T_Head_Buy_layout = 2131299079;
    public static final int Q98T_Head_Manual_layout = 2131299077;


    public static final int Q98T_Head_PL_layout = 2131299087;
    public static final int Q98T_Head_Pain_layout = 2131299132;
    public static final int Q98T_Head_Price_layout = 2131299083;
    public static final int Q98T_Head_Remove = 2131299095;
    public static final int Q98T_Head_Sell_layout = 2131299091;
    public static final int Q98T_Head_trend_layout;
    public static final int Q98T_Head_trend_layout2 = 2131299135;
    public static final int Q98T_Pain_Gain_item = 2131299133;
    public static final int Q98T_Pain_Stop_item = 2131299134;
    public static final int Q98T_head_symbol = 2131299075;
    public static final int Q98T_head_trade = 2131299074;
    /**
     * Each Q98T_item1_n sits just after the matching header. For example, Q98T_item1_2 is
     * 2131299084, right after Q98T_Head_Price_layout at 2131299083. The two item2 ids for that
     * column follow it (2131299085 and 2131299086).
     */
    public static final int Q98T_item1_1 = 2131299080;
    public static final int Q98T_item1_2 = 2131299084;
    public static final int Q98T_item1_3 = 2131299088;
    public static final int Q98T_item1_4 = 2131299092;
    public static final int Q98T_item1_Manual = 2131299078;
    public static final int Q98T_item2_1 = 2131299081;
    public static final int Q98T_item2_2 = 2131299082;
    public static final int Q98T_item2_3 = 2131299085;
    public static final int Q98T_item2_4 = 2131299086;
    public static final int Q98T_item2_5 = 2131299089;
    public static final int Q98T_item2_6 = 2131299090;
    public static final int Q98T_item2_7 = 2131299093;
    public static final int Q98T_item2_8 = 2131299094;
    public static final int Q98T_listViewHeadScroll;
    public static final int RadioButton01;
    public static final int RadioButton02;
    public static final int RadioButton03;
    public static final int RadioButton04;
    public static final int RadioGroup01;
    public static final int RelativeLayout01 = 2131297551;
    public static final int RelativeLayout02 = 2131298315;
    public static final int RelativeLayout03 = 2131298322;
    public static final int RelativeLayout1;
    public static final int RelativeLayout2 = 2131297033;
    public static final int RelativeLayout3 = 2131299450;
    public static final int RelativeLayoutRow05 = 2131298924;
    public static final int SecondFloorButton01;
    public static final int SectorQuote_ListView01 = 2131298355;
    public static final int SectorQuote_list_item_TextView_Title = 2131299252;
    public static final int SectorQuote_list_item_TextView_subTitle = 2131299253;
    public static final int Securities_date;
    public static final int SelectDate;
    public static final int SingleVolume;
    public static final int SmartAgentView_Button_A = 2131298515;
    public static final int SmartAgentView_Button_B = 2131298516;
    public static final int SmartAgentView_Button_C = 2131298517;
    public static final int SmartAgentView_Button_back = 2131298518;
    public static final int SmartAgent_Button_MarketMover;
    public static final int SmartAgent_Button_Wizard;
    public static final int SmartAgent_LinearLayout = 2131298356;


    public static final int SmartAgent_LinearLayout02_MarketMover;
    public static final int SmartAgent_LinearLayout04_StockWizard;
    public static final int SmartAgent_LinearLayout_title = 2131298357;
    public static final int SmartAgent_NoData;
    public static final int SmartAgent_TextView_separate = 2131298360;
    public static final int Special_ListView_new;
    public static final int Spinner01;
    public static final int Spinner02;
    public static final int SpinnerCallPut1;
    public static final int SpinnerCallPut2;
    public static final int SpinnerMonth1;
    public static final int SpinnerMonth2;
    public static final int SpinnerOffsetKind;
    public static final int SpinnerPerformancePrice1;
    public static final int SpinnerPerformancePrice2;
    public static final int SpinnerPrice;
    public static final int SpinnerTrustCondition;
    public static final int StocKPercent;
    public static final int StockName;
    /**
     * StockName_ is a separate field from StockName, told apart only by the trailing underscore.
     * The same holds for Auto_Connection_ and Data_download_.
     */
    public static final int StockName_;
    public static final int StockPrice;
    public static final int StockTime;
    public static final int StockVolume;
    public static final int StockWizard_LinearLayout01;
    public static final int StockWizard_LinearLayout02;
    public static final int StockWizard_LinearLayout03;
    public static final int StripChart;
    public static final int Submit;
    public static final int TAX_CREDIT;
    public static final int TableLayout01 = 2131298978;
    public static final int TableLayout1 = 2131296997;
    public static final int TableLayout2 = 2131296998;
    public static final int TableRow00 = 2131298336;
    public static final int TableRow001;
    public static final int TableRow002;
    public static final int TableRow01;
    public static final int TableRow01_1 = 2131297290;
    public static final int TableRow01_2 = 2131297294;
    public static final int TableRow01_3 = 2131297298;
    public static final int TableRow02 = 2131297019;
    public static final int TableRow02_1 = 2131297302;
    public static final int TableRow02_2 = 2131297306;
    public static final int TableRow02_3 = 2131297310;
    public static final int TableRow03 = 2131297026;
    public static final int TableRow04 = 2131297333;
    public static final int TableRow05 = 2131297388;
    public static final int TableRow06 = 2131297341;
    public static final int TableRow07 = 2131297346;
    public static final int TableRow08 = 2131297351;
    public static final int TableRow09 = 2131297361;
    /**
     * TableRow10 (2131297440) is higher than TableRow11 (2131297356) and TableRow12 (2131297367).
     * Row ids here do not increase with the row number.
     */
    public static final int TableRow10 = 2131297440;
    public static final int TableRow11 = 2131297356;
    public static final int TableRow12 = 2131297367;
    public static final int TextView0;
    public static final int TextView01;
    public static final int TextView02;
    public static final int TextView03;
    public static final int TextView04;
    public static final int TextView05;
    public static final int TextView06 = 2131296431;
    public static final int TextView07;
    public static final int TextView08 = 2131296429;
    public static final int TextView09;
    public static final int TextView1 = 2131299008;
    /**
     * TextView10 to TextView14 are out of numeric order. TextView14 is the lowest (2131296416),
     * then TextView10 (2131296418), TextView12 (2131296420), TextView13 (2131296422) and
     * TextView11 (2131296424).
     */
    public static final int TextView10 = 2131296418;
    public static final int TextView11 = 2131296424;
    public static final int TextView12 = 2131296420;
    public static final int TextView13 = 2131296422;
    public static final int TextView14 = 2131296416;
    public static final int TextView15 = 2131297576;
    public static final int TextView16 = 2131296470;
    public static final int TextView17 = 2131296469;


    public static final int TextView18 = 2131296479;
    public static final int TextView19 = 2131297608;
    /**
     * TextView2 (2131296825) comes after TextView17 (2131296469) numerically, even though its name
     * sorts between TextView19 and TextView20. Field order in this file is by name only, and says
     * nothing about the ids.
     */
    public static final int TextView2 = 2131296825;
    public static final int TextView20 = 2131296472;
    public static final int TextView21 = 2131296474;
    public static final int TextView22 = 2131297595;
    public static final int TextView23 = 2131297602;
    public static final int TextView3 = 2131296829;
    public static final int TextView4 = 2131296832;
    public static final int TextView5 = 2131296834;
    public static final int TextView6 = 2131296838;
    public static final int TextView7 = 2131296844;
    public static final int TextView8 = 2131296841;
    public static final int TextView9 = 2131296845;
    public static final int TextViewMonth1 = 2131298935;
    public static final int TextViewMonth2;
    public static final int TextViewOptionName;
    public static final int TextViewStkID;
    public static final int TextViewType;
    public static final int TextViewUnit;


    public static final int TextViewVolume = 2131298942;
    public static final int TextViewWarning;
    public static final int TitilName;
    public static final int TitleBar1;
    public static final int TitleChart;
    public static final int TotalVolume;
    public static final int TrustCondition;
    public static final int USAlayout;
    public static final int VerticalTextView1;
    public static final int VerticalTextView2;
    public static final int VerticalTextView3;
    /**
     * View02 (2131299703) is one above View03 (2131299702). Code that assumes the later name has
     * the higher id would swap these two views.
     */
    public static final int View01 = 2131298906;
    /**
     * All given values fall between about 2131296416 and 2131299887. They fit in a positive int,
     * below Integer.MAX_VALUE of 2147483647, so no narrowing or sign change arises when they are
     * passed as int.
     */
    public static final int View02 = 2131299703;
    public static final int View03 = 2131299702;
    public static final int ViewPager_LinearLayout = 2131299867;
    public static final int VolumePercentChart;
    public static final int VolumeTitleChart;
    public static final int WL2_TextView01;
    public static final int WL2_TextView02;
    public static final int WL2_TextView03;
    public static final int WL2_TextView04;
    public static final int WL2_TextView05;
    public static final int WL2_TextView06;
    public static final int WL2_TextView07;
    public static final int WL2_TextView09;
    public static final int WL2_View01;
    public static final int WarrantRank_item_tv1;
    public static final int WarrantRank_item_tv10;
    public static final int WarrantRank_item_tv11;
    public static final int WarrantRank_item_tv12;

}
