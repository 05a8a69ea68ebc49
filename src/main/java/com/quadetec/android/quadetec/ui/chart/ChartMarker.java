/*
 * Empty marker interface that declares no methods at all.
 */
package com.quadetec.android.quadetec.ui.chart;

public interface ChartMarker {
}
