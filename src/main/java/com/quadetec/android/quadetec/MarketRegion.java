package com.quadetec.android.quadetec;

/**
 * Market region choices.
 */
public enum MarketRegion {
    NONE, ASIA
}
