/*
 * Notified after a KPI frame with step zero has been decoded into KpiData.
 */
package com.quadetec.android.quadetec.data.kpi;

public interface KpiListener {
	void onUpdate();
}
