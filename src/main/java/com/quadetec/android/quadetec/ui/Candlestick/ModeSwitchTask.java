package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.GuideTarget;

/**
 * Reloads the view for the current mode and updates the guide title, only while the guide is
 * enabled.
 */
class ModeSwitchTask implements Runnable {
	final CandlestickActivity activity;

	ModeSwitchTask(CandlestickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() 
	{				
		// Mode 0 pairs with localView and the Def guide target, mode 1 with remoteView and the
		// Self target, and any other mode does nothing.
		if (CandlestickActivity.mode == 0 && Quadetec.isGuideEnabled()) {
			activity.localView.reload();
			activity.updateTitle(GuideTarget.CandlestickActivity_Def.ordinal());
		} else if (CandlestickActivity.mode == 1 && Quadetec.isGuideEnabled()) {
			activity.remoteView.reload();
			activity.updateTitle(GuideTarget.CandlestickActivity_Self.ordinal());
		}	
	}
}
