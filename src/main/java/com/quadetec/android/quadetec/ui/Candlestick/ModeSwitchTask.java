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
		// The local store (mode 0 at creation) pairs with localView and the Def guide target, the
		// remote one with remoteView and the Self target.
		if (activity.localView != null && Quadetec.isGuideEnabled()) {
			activity.localView.reload();
			activity.updateTitle(GuideTarget.CandlestickActivity_Def.ordinal());
		} else if (activity.remoteView != null && Quadetec.isGuideEnabled()) {
			activity.remoteView.reload();
			activity.updateTitle(GuideTarget.CandlestickActivity_Self.ordinal());
		}	
	}
}
