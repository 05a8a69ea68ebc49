/*
 * Three list categories; the adapter compares their names, and the tab listeners index
 * per-category arrays by ordinal.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

enum MarketCategory {
	Forex, Material, Industry
}
