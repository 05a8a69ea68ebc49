/*
 * Kinds of value that a series reports through getSeriesType.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

enum SeriesValueType {
    VOLUME,
    RATIO,
    PERCENT,
    SIGNED_VOLUME,
    ABSOLUTE_VOLUME,
    ABSOLUTE_PERCENT,
    AMOUNT_VALUE,
    SHARE_OFFSET_VALUE,
    AMOUNT_OffSET_VALUE
}
