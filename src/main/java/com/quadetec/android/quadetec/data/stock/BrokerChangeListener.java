/*
 * Callback run after a broker packet adds or deletes brokers.
 */
package com.quadetec.android.quadetec.data.stock;

public interface BrokerChangeListener {
	public void onChanged();
}
