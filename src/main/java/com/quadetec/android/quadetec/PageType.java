/*
 * Enumerates the thirteen page types, from WatchList to Settings.
 */
package com.quadetec.android.quadetec;

public enum PageType {

    WatchList,
    SectorQuote,
    Option,
    News,
    SmartAgent,
    MarketMover,
    WarrantInfo,
    Chart,
    TA,
    FA,
    CommodityNews,
    Order,
    Settings
}
