/*
 * Handles taps on related-symbol tab buttons. Each view's id serves as its index into both
 * RelatedSymbols.symbols and newsContent.buttons.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;

import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class NewsTabClickListener implements View.OnClickListener {

	final NewsContent newsContent;

	NewsTabClickListener(NewsContent n){
		newsContent = n;
	}

    public void onClick(View v) {
        // An id at or beyond the symbol list's size is ignored, so with 3 symbols, id 3 does
        // nothing.
        if(v.getId() < RelatedSymbols.symbols.size()){
        	// Only the tapped button ends up selected; every other one is cleared.
        	for(int i=0;i<newsContent.buttons.length;i++){
        		if(i==v.getId()){
        			newsContent.buttons[i].setSelected(true);
        		}else{
        			newsContent.buttons[i].setSelected(false);
        		}
        	}
        	// The current symbol becomes the stock code and ident code joined by a colon, set
        	// before the chart is shown.
        	PortfolioManager.setCurrentSymbol(
        			RelatedSymbols.symbols.get(v.getId()).getStockCode()+":"+RelatedSymbols.symbols.get(v.getId()).getIdentCode());
        	newsContent.showChartFragment();
        }
    }


}
