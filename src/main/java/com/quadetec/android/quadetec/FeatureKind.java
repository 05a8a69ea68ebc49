/*
 * Enumerates the fourteen feature kinds, from Q98_S to DIVERGENCE_TRADER.
 */
package com.quadetec.android.quadetec;

public enum FeatureKind {

    Q98_S,
    Q98_A,
    Q98_F,
    QUADETEC_FS,
    QUADETEC_APP,
    WARRANT,
    Q98_K_FS,
    Q98_K,
    DIVERGENCE_TIPS,
    PATTERN_TIPS,
    TREND,
    STRATEGY,
    Q98_L,
    DIVERGENCE_TRADER
}
