/*
 * Value kinds that the series report through getMode.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

enum SeriesType {
  VOLUME,
  RATIO,
  PERCENT,
  SIGNED_VOLUME,
  ABSOLUTE_VOLUME,
  ABSOLUTE_PERCENT,
  AMOUNT_VALUE,
  SHARE_OFFSET_VALUE,
  AMOUNT_OffSET_VALUE;
}
