/*
 * Package-private enum of twenty-two product kinds; some names end in _TW, _US, _CN or _ASIA.
 */
package com.quadetec.android.quadetec;

enum ProductKind {

    Q98_FS,
    Q98_FS_APP,
    Q98_FS_ASIA,
    Q98_A,
    Q98_A_YUANTA,
    QUADETEC_FS,
    QUADETEC_APP,
    Q98_F,
    WARRANT,
    Q98_K_TW_FS,
    Q98_K_TW,
    Q98_K_US,
    Q98_K_CN,
    DIVERGENCE_TIPS_TW,
    DIVERGENCE_TIPS_US,
    DIVERGENCE_TIPS_CN,
    PATTERN_TIPS_TW,
    PATTERN_TIPS_US,
    PATTERN_TIPS_CN,
    TREND_TRADER_US,
    DIVERGENCE_TRADER_US,
    STRATEGY_US
}
