/*
 * Saves the current trend module settings under the host's trendId, then shows a success toast.
 * The settings are the mode, the slider progress, the support and pressure degrees, the volume and
 * the position, read from the host's slider and trend view.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class StoreClickListener implements View.OnClickListener {

final DiyTrendActivity host;

StoreClickListener(DiyTrendActivity diytrend) {
    host = diytrend;
}

@Override
public void onClick(View v) {
    // The slider progress is cast to int before it is stored.
    TrendDao.saveModuleSettings(host.trendId, host.trendMode, (int)host.trendSlider.getProgress(), host.trendView.getSup_degress(), host.trendView.getPress_degress(), host.trendView.getVol(), host.trendView.getPosition());
    ToastHelper.showToast(host, host.getResources().getString(ResourceIds2.store_success));
}
}
