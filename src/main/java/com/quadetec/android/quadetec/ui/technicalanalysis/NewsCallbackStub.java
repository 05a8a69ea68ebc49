/*
 * Both news callbacks, data empty and data ready, are accepted and do nothing; the owner fragment
 * reference is only stored.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.news.NewsCallback;

class NewsCallbackStub implements NewsCallback {
    final ConsultancyChartFragment owner;

    NewsCallbackStub(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onDataEmpty() {
    }

    public void onDataReady() {
    }
}
