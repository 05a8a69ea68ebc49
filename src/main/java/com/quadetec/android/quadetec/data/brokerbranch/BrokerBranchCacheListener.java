/*
 * Notified by the branch reply handler after the stored branches change.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

public interface BrokerBranchCacheListener {

	void onChanged();
}
