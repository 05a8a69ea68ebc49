/*
 * Kinds of market product, with Null at ordinal 0 and IndustryIndex last.
 */
package com.quadetec.android.quadetec.data.format;

public enum ProductType {
    Null,
    Stock,
    Warrant,
    Index,
    Future,
    Option,
    MarketIndex,
    ETF,

    News,

    Others,

    Forex,

    TargetOfFutureOption,

    Consultancy,

    Sector,

    IndustryIndex
}
