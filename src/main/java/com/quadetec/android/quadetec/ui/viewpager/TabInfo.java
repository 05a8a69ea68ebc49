/*
 * Holds one pager tab: the fragment class to create, its argument bundle and the owning pager
 * adapter.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;

class TabInfo {
    final Class fragmentClass;
    final Bundle args;

    TabInfo(QuotationPagerAdapter adapter, Class fragment, Bundle bundle) {
        this.owner = adapter;
        this.fragmentClass = fragment;
        this.args = bundle;
    }

    final QuotationPagerAdapter owner;
}
