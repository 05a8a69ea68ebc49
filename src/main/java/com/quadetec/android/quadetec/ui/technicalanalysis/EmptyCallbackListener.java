/*
 * News callback that ignores both the data-ready and the data-empty notification; neither method
 * uses the fragment reference it keeps.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.news.NewsCallback;

class EmptyCallbackListener implements NewsCallback {
    final TechnicalChartFragment chart;

    EmptyCallbackListener(TechnicalChartFragment technicalChartFragment) {
        this.chart = technicalChartFragment;
    }

    @Override // com.quadetec.android.quadetec.data.news.NewsCallback
    public void onDataReady() {
    }

    @Override // com.quadetec.android.quadetec.data.news.NewsCallback
    public void onDataEmpty() {
    }
}
