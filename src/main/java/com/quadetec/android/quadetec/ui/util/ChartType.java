/*
 * Lists the chart screens a quote view can show and gives two ways to move between them. getIndex
 * and fromIndex turn a type into a small integer and back. getAlternate and getFallback step
 * forward and backward through cycles whose path depends on the static InfoMsg.currentMarket. For
 * stocks the path also depends on whether the current portfolio symbol's security code is "US".
 * Both read that shared state at call time, so the same type can give a different result after the
 * market or symbol changes.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

public enum ChartType {
	BSD_STOCK,
	OHL_STOCK,
	W52_STOCK,
	Best5,
	INFO_FUTURE, 
	BSD_INDEX, 
	OHL_INDEX, 
	W52_INDEX, 
	INFO_WARRANT, 
	Sector,
	SpreadChart,
	NULL; 
	
	public int getIndex() {
		int index = 0;
		switch(this) {
		case BSD_STOCK:		index = 0; break;
		case OHL_STOCK:		index = 1; break;
		case W52_STOCK:		index = 2; break;
		case Best5:			index = 3; break;
		case INFO_FUTURE:   index = 4; break;
		case BSD_INDEX:		index = 5; break;
		case OHL_INDEX:		index = 6; break;
		case W52_INDEX:		index = 7; break;
		case INFO_WARRANT:	index = 8; break;
		case Sector:		index = 9; break;
		case NULL:			index = 10; break;
		}
		return index;
	}
	
	/**
	 * Reverses getIndex for 0 to 10. Any other value, negatives included, matches no case and
	 * leaves the default NULL.
	 */
	public static ChartType fromIndex(int index) {
		ChartType type = NULL;
		switch(index) {
		case 0:		type = BSD_STOCK; break;
		case 1:		type = OHL_STOCK; break;
		case 2:		type = W52_STOCK; break;
		case 3:		type = Best5; break;
		case 4:		type = INFO_FUTURE; break;
		case 5:		type = BSD_INDEX; break;
		case 6:		type = OHL_INDEX; break;
		case 7:		type = W52_INDEX; break;
		case 8:		type = INFO_WARRANT; break;
		case 9:		type = Sector; break;
		case 10:	type = NULL; break;
		}
		return type;
	}
	
	/* Next chart type in the cycle for the current market */
	public ChartType getAlternate() {
		// Starting from this means a type without a case below is returned unchanged.
		ChartType type = this;
		switch(this) {
		case BSD_STOCK:
			type = OHL_STOCK; 
			break;
		case OHL_STOCK:
			// After the open/high/low view the next screen depends on the market. For a Future the
			// path is OHL_STOCK to INFO_FUTURE, then Best5, then BSD_STOCK, which closes a
			// four-step loop.
			switch(InfoMsg.currentMarket) {
			case Stock:	
				type = W52_STOCK; 
				break;
			case Warrant:
				type = INFO_WARRANT; 
				break;
			case Future:
				type = INFO_FUTURE; 
				break;
			case Forex:
				type = W52_INDEX; 
				break;
			default:
				type = W52_STOCK; 
				break;
			}			
			break;
		case W52_STOCK:
			// Looks up the security for the current portfolio symbol. A code of "US" skips Best5
			// and wraps straight to BSD_STOCK; any other code goes on to Best5.
			type = (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US")!=0)? Best5 : BSD_STOCK;
			break;
		case Best5:
			switch(InfoMsg.currentMarket) {
			case Stock:
				type =	(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US")!=0)? Sector : BSD_STOCK;
				break;  
			case Warrant:
			case ETF:
				type = Sector;
				break;
			case Future:
				type = BSD_STOCK;
				break;
			default:
				type = Sector;
				break;  
			}
			break;
		case INFO_FUTURE:
			type = Best5;
			break;
		case BSD_INDEX:
			type = OHL_INDEX; 
			break;
		case OHL_INDEX:
			type = W52_INDEX; 
			break;
		case W52_INDEX:
			// In the index markets the cycle stays among the index types. Index loops OHL_INDEX to
			// W52_INDEX and back, and MarketIndex runs BSD_INDEX, OHL_INDEX, W52_INDEX and back to
			// BSD_INDEX. Other markets, Forex included, leave for BSD_STOCK.
			switch(InfoMsg.currentMarket) {
			case Index:
				type = OHL_INDEX;
				break;
			case MarketIndex:
				type = BSD_INDEX;
				break;
			case Forex:
				type = BSD_STOCK; 
				break;
			default:
				type = BSD_STOCK; 
			}
			break;
		case INFO_WARRANT:
			type = Best5; 
			break;
		case Sector:
			type = BSD_STOCK;
			break;
		case NULL:
			type = ChartType.NULL;
			break;
		}
		return type;
	}
	
	/* Previous chart type in the cycle for the current market */
	public ChartType getFallback() {
		// Walks getAlternate's cycles in reverse for the markets they share. For a non-US Stock,
		// BSD_STOCK steps back to Sector, Sector to Best5, Best5 to W52_STOCK, W52_STOCK to
		// OHL_STOCK, and OHL_STOCK to BSD_STOCK.
		ChartType type = this;
		switch(this) {
		case BSD_STOCK:
			switch(InfoMsg.currentMarket) {
			case Stock:
				// Reverses the US shortcut: a "US" code goes back to W52_STOCK and any other code
				// goes back to Sector.
				type = (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US")!=0)? Sector : W52_STOCK;
				break;
			case Future:
				type = Best5;
				break;
			case Warrant:
			case ETF:
				type = Sector;
				break;
			case Forex:
				type = W52_INDEX; 
				break;
			default:
				type = W52_STOCK;
			}
			break;
		case OHL_STOCK:
			type = BSD_STOCK; 
			break;
		case W52_STOCK:
			type = OHL_STOCK; 
			break;
		case Best5:
			switch(InfoMsg.currentMarket) {
			case Stock:
				type = W52_STOCK;
				break;
			case ETF:
				type = W52_STOCK;
				break;
			case Warrant:
				type = INFO_WARRANT; 
				break;
			case Future:
				type = INFO_FUTURE; 
				break;
			default:
				type = W52_STOCK;
				break;
			}
			break;
		case INFO_FUTURE:
		// Going forward, both info views are reached from OHL_STOCK, so going back returns there.
		case INFO_WARRANT:
			type = OHL_STOCK;
			break;
		case BSD_INDEX:
			type = W52_INDEX; 
			break;
		case OHL_INDEX:
			switch(InfoMsg.currentMarket) {
			case Index:
				type = W52_INDEX;
				break;
			case MarketIndex:
				type = BSD_INDEX;
				break;
			default:
				type = W52_INDEX;
				break;
			}
			break;
		case W52_INDEX:
			switch(InfoMsg.currentMarket) {
			case Index:
				type = OHL_INDEX; 
				break;
			case Forex:
				type = OHL_STOCK; 
				break;
			case MarketIndex:
				type = OHL_INDEX; 
				break;
			default:
				type = OHL_STOCK; 
			}
			break;
		case Sector:
			type = Best5;
			break;
		case NULL:
			type = ChartType.NULL;
			break;
		}
		return type;
	}
}
