/*
 * Grid mode: sector browsing or search; SearchTask fills the grid only in SEARCH.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

public enum ViewMode
{
    SECTOR, SEARCH
}
