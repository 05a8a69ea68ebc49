/*
 * Trade actions; the downloaded strings must match these names exactly for valueOf.
 */
package com.quadetec.android.quadetec.data.portfolio;

public enum TradeAction {
    Buy,
    Sell,
    Short,
    Cover,
    Cash
}
