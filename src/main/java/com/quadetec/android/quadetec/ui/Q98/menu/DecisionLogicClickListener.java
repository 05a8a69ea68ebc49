/*
 * Click handler for DecisionLogicLayout's icons. It launches the menu function at the icon's
 * position: from pageTypes for candlestick and service editions, from alternatePageTypes for the
 * divergence edition, and nothing otherwise.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.app.Activity;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class DecisionLogicClickListener implements View.OnClickListener {

    final DecisionLogicLayout parent;

    DecisionLogicClickListener(DecisionLogicLayout parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer the layout set; an untagged view would fail the unboxing.
        int position = (Integer) v.getTag();
                
		if (Quadetec.isCandlestickEdition() || Quadetec.isServiceEdition()) {
			Q98MenuConfig.launchItem((Activity) parent.context, parent.pageTypes[position]);
		} else if (Quadetec.isDivergenceEdition()) {
			Q98MenuConfig.launchItem((Activity) parent.context, parent.alternatePageTypes[position]);
		}
    }

}
