/*
 * Enumerates every entry a menu page or menu grid can show, and the blank lines split them into
 * groups of related entries. MenuPage arranges some of these constants into rows, while
 * Q98MenuConfig maps a constant to its icon and title and launches it. MenuPage refers to the
 * constants by name through a static import, and the adapters cast list items to this type, so
 * renaming or removing a constant means changing those places too.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

// Entries that can be placed on the menu pages

public enum MenuFunction {

    Common_App, Apps,

    Connect_setting, Lock_setting, Air_Upgrade, Version_Information, Store_Locations,
    Online_Payment, Change_Passworld,
    Cloud_Protfolio, SD_Save_Protfolio,
    Lock_Sreen,

    StockOrAppVersion,

    /**
     * PartternTrading_Watchlist is placed on the quadetec_decisionsystem page, in a different row
     * depending on Quadetec.isPremiumMenu().
     */
    TAIWAN_STOCKMARKET, Watch_list, PartternTrading_Watchlist, Stocks_market, Commodity_Query,

    Ranking, MarketMover, TechnologyRank, FundamentalRanking, ChipsRanking,

    KPI, Stock_Wizard, Parttern,

    Equation_Screener, MyIndicators, Brokers_track, Main_bargainingChip,

    Money_Calendar,

    Order, Order_stock, Order_Futures, Order_Option, Order_Duplicated, Order_Certificate_Management,

    Special_status, StockManagement,
    StockManagementV2,
    BackTesting, Brokerage_rating,

    Financial_Options, Futures, Option, Warrant, Warrant_Search, Warrant_T, Warrant_Ranking, Warrant_Calc, Warrant_Analyze,

    WarrantPortfolioAnalytics,

    Emerging, Emerging_Ranking, Emerging_RealRanking, Emerging_Recommend, Emerging_OtcCalendar,

    Index_Info, Foreign_Info, International_competitiveness, International_Futures, Foreign_exchange_Trend,

    CN_Stock, HK_Stock, US_Stock,

    News, Macroeconomic, Macroeconomic_tw, Macroeconomic_us, Macroeconomic_ch,
    Macroeconomic_LightLead, Macroeconomic_1, Macroeconomic_2,
    Macroeconomic_3, Macroeconomic_4, Macroeconomic_5,

    /**
     * VIP_Message, although grouped with the news entries, is placed on the Quadetec_service page
     * rather than quadetec_News.
     */
    News_Financial_Information, News_FinancialAnalysis, News_StockNews, News_TrendNews, VIP_Message, Real_News,
    News_GeneralNews, News_Announcement, News_Life,

    News_Meteorological, News_LotteryInvoice, News_RssNews,

    Service,

    App_News,

    Consultancy,
    Consultancy_1,
    Consultancy_page,
    Consultancy_Lottery,
    Consultancy_slot,
    Consultancy_ticket,

    Consultancy_Watch_list, Consultancy_suggestion, Consultancy_today_index,

    APP_Free

    ,
    /**
     * The lone comma on the line above only continues the list, so constants can be added after
     * APP_Free here without changing the order of the earlier ones.
     */
    PATTERN_TRADING,


    Typed_candlstick,
    Custon_candlstick,
    Parttern_track,
    Action,
    Portfolio,
    journal,
    Pattern_EOD_New_Target,
    Pattern_EOD_Action_Check,

    Trend_EOD_New_Target,
    Trend_EOD_Action_Check,


    Parttern_news, Yahoo_NetWork_News, google_NetWork_News, Bloombeg_NetWork_News, Returs_NetWork_News,


    Warrant_Home,


    Trend_Typed, Trend_DIY, Investopedla,

    TrendPower_Home, Quadetec_Service_Page, MyDivergence

}
