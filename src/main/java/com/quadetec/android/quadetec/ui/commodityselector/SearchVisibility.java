package com.quadetec.android.quadetec.ui.commodityselector;

/**
 * Specifies whether search feature should be available.
 *
 */
public enum SearchVisibility
{
    /**
     * HasSearch offers the search feature and NoSearch leaves it out.
     */
    HasSearch, NoSearch
}
