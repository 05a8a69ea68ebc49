/*
 * Side filter for EodSearchActivity; ordinals 0 and 1 are matched against each result's "type".
 */
package com.quadetec.android.quadetec.ui.trend;

enum PositionSide
{

    Long,
    Short
}
