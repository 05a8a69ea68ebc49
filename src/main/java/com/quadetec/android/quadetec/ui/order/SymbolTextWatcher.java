/*
 * Looks up the typed stock symbol on each edit of the symbol field. It adds the market suffix to
 * form the store key. When the key is known, it subscribes to quotes and fills in the price,
 * change and name. It also colours the price red for a rise or downColor for a fall. Every
 * long-enough symbol also triggers a SymbolRequestBuilder request.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.SecuritiesQueryCommand;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class SymbolTextWatcher implements TextWatcher{
	Q98DuplicatedSubmitActivity activity;
	SymbolTextWatcher(Q98DuplicatedSubmitActivity activity){
		this.activity=activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// best5Enabled stays false unless the symbol resolves below.
		activity.best5Enabled=false;

		// The length test is strict, so a US symbol needs at least 2 characters and a non-US
		// symbol at least 5.
		int minLength=0;
		if(activity.isUsMarket){
			minLength=1;
		}else if(!activity.isUsMarket){
			minLength=4;
		}
		
		
		String key="";
		String symbol=activity.stockIdEdit.getText()
				.toString().toUpperCase();
		
		if (symbol.length() > minLength) {
			
			if(activity.isUsMarket){
				key= symbol + ":US";
				// Each US lookup resets the quantity to 1.
				activity.quantityEdit.setText("1");
			}
			else if(!activity.isUsMarket){
				key= symbol + ":HK";
			}
			
			boolean symbolFound = CommodityData.securitiesStore.contains(key);

			if(symbolFound){
				
				PortfolioManager.addSymbol(key);

				
				PortfolioManager.setCurrentSymbol(key);
				
				CommodityData cd = CommodityData.securitiesStore
						.get(key);
				
				// stockKey keeps the suffixed key, such as "XYZ:HK", while stockId below keeps the
				// bare uppercased symbol.
				String stockKey = key ;
				
				activity.stockKey=stockKey;
				
				PortfolioEntry pe = PortfolioManager.symbolCache.get(key);


				StockRecord.subscribeItem(pe);
				
				// Only non-US keys also send a SecuritiesQueryCommand.
				if(key.endsWith(":HK")){
					//request securities
					SecuritiesQueryCommand sc= new SecuritiesQueryCommand();
					PacketSender.send(sc, new Object[]{key});
				}
				

				
				float change = pe.quoteHolder.getClosePrice()
						- pe.quoteHolder.getRefClose();

				String closePrice = Formatter.formatPriceDouble((double)pe.quoteHolder
						.getClosePrice(),false);
				String changedPrice = Formatter.formatChangeByCode(
						activity.stockKey, change);

				// A zero change leaves both text colours as they were.
				if(pe.quoteHolder.getClosePrice()-pe.quoteHolder.getRefClose() > 0)
				{
					activity.priceText.setTextColor( Color.RED );
					activity.changeText.setTextColor( Color.RED );
				}else
		    	if(pe.quoteHolder.getClosePrice()-pe.quoteHolder.getRefClose() < 0)
		    	{
		    		 activity.priceText.setTextColor( ColorPalette.downColor );
		    		 activity.changeText.setTextColor( ColorPalette.downColor );
		    	}

				activity.stockId=symbol;
				activity.priceEdit.setText(closePrice);
				activity.stockNameText.setText(cd.getName());
				activity.priceText.setText(closePrice);
				activity.changeText.setText(changedPrice);
				
				activity.best5Enabled=true;
				
			}
			
			// This request is sent for every symbol that passes the length test, whether or not it
			// was found.
			SymbolRequestBuilder sb = new SymbolRequestBuilder();
			PacketSender.send(sb,new Object[]{symbol,"OnlySymbol"});
			
			// The key is checked again, and the form is loaded only when extras is non-null and
			// stockPicked is set.
			boolean isSymbolFound = CommodityData.securitiesStore.contains(key);
				
			if (isSymbolFound && activity.extras != null) {
				if(activity.stockPicked){
					activity.loadSymbolIntoForm(key);	
				}
			}

		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}	
	
}
