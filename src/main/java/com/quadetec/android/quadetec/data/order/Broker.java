/*
 * Lists the brokers; SetupConfig names its setup and error-map files after the chosen one.
 */
package com.quadetec.android.quadetec.data.order;

public enum Broker {
	SINO_PAC,
	MEGA,
	YUANTA,
	EASYTRADE,
	SPTRADE,
	JIHSUN
}
