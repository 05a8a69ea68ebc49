/*
 * Fixed set of eleven search origins, declared in this order, which is the order ordinal()
 * follows.
 */
package com.quadetec.android.quadetec.ui.anyquote;

public enum SearchOrigin {
    MainGrid,
    WatchList,
    WatchListInventory,
    Warrant,
    Option,
    CommoditySelectorUS,
    CommoditySelectorCN,
    WatchListCN,
    WatchListHK,
    OptionInventory,
    WatchListUS,
}
