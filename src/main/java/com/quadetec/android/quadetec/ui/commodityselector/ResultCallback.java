/*
 * Callback taking a sector and its symbol list; the implementations here check the list for null.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.List;

interface ResultCallback {
    void onResult(Sector sector, List symbols);
}
