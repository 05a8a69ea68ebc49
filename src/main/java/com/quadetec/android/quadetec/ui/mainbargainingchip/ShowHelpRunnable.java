/*
 * Posted by attachTags; it runs on the UI thread and has SymbolCache load the named help file
 * against the activity's root view.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelpRunnable implements Runnable {

		final MainBargainingChipActivity ctx;
		
		ShowHelpRunnable(MainBargainingChipActivity ctx) {
			this.ctx = ctx;
		}

		@Override
		public void run() {
			SymbolCache.loadSymbol("online_helper_mianbargainchip.xml",ctx, ctx.nameView.getRootView());
		}
	}
