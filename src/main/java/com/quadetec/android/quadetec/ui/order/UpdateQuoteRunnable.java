/*
 * Runs on the UI thread after a quote update and refreshes the order form of
 * Q98FutureSubmitActivity from the cached entry for its contractId. It shows the formatted last
 * price, fills in the price field when allowed, and reloads the realtime panel for the current
 * symbol. Nothing happens if the contract is not in the cache.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class UpdateQuoteRunnable implements Runnable {
        
        UpdateQuoteRunnable(final QuoteUpdateListener3 listener) {
            this._listener = listener;
        }
        
        @Override
        public void run() {
            final PortfolioEntry entry = PortfolioManager.itemCache.get(_listener._main.contractId);
            if(entry!=null){
                final double nowPriceDouble = entry.quoteHolder.getLastPrice();
                final String nowPriceStr = Formatter.formatPriceDouble(nowPriceDouble,false);          
                
                _listener._main.nowPriceView.setText(nowPriceStr);
                // Only an empty or ---- price field gets filled, and only while needsRefresh is
                // set, so a price the user typed is kept.
                if ((_listener._main.priceEdit.getText().toString().equals("") || 
                		_listener._main.priceEdit.getText().toString().equals("----")) && _listener._main.needsRefresh) {
                    _listener._main.priceEdit.setText(nowPriceStr);
                }
                // A ---- last price is never kept as an order price; the field is emptied instead.
                if (_listener._main.nowPriceView.getText().toString().equals("----")) {
                    _listener._main.priceEdit.setText("");
                }
                _listener._main.realtimeInfo.loadSymbol(PortfolioManager.getCurrentSymbol());
                _listener._main.realtimeInfo.setBest5Lock(true);
            }
        }
        
        final QuoteUpdateListener3 _listener;   
}
