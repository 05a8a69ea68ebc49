/*
 * Posted by VolumePercentFragment.showHelp; it loads the quotation help from
 * online_helper_quotation.xml into the root view of the fragment's radio group.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class VolumePercentHelpTask implements Runnable {
    final VolumePercentFragment fragment;

    VolumePercentHelpTask(VolumePercentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_quotation.xml", fragment.context, fragment.radioGroup.getRootView());
    }
}
