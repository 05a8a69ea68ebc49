/*
 * Opens TradeManagementActivity to place an order against the inventory row at index j, as a
 * stock, future or option order according to InventoryManagementActivity.typeIndex. It first
 * resets the "TradeManagement" preferences. Each branch then validates the row's quantity, sets
 * the current symbol and quote data in PortfolioManager and QuoteConfig, and sets BuyFlag from the
 * row. A branch returns with a toast when the row cannot be ordered; otherwise the session is
 * marked active and the trade screen starts with the collected extras.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.QuoteConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class InventoryOrderClickListener implements android.view.View.OnClickListener
{
	final InventoryItemAdapter sbServer;
	/**
	 * Row index into inventoryRows used by every lookup; this class only reads it, so it starts at
	 * 0.
	 */
	int j;

	InventoryOrderClickListener (InventoryItemAdapter server)
	{
		sbServer = server;
	}

	public void onClick (View v)
	{
		boolean hasCommodity = false;
		boolean findCommodity = false;
		boolean isCommodity = true;
		Intent intent = new Intent();
		intent.setClass (sbServer.activity.activity, TradeManagementActivity.class);
		Bundle bundle = new Bundle();
		CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		// REORDER_TO_FRONT brings an existing trade screen forward instead of stacking a new one.
		intent.setFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// BuyFlag is reset to false here so each branch only has to set it true.
		sbServer.activity.prefs = sbServer.activity.getSharedPreferences ("TradeManagement", Activity.MODE_PRIVATE);
		sbServer.activity.prefs.edit().putInt ("int_commodityType", InventoryManagementActivity.typeIndex).commit();
		sbServer.activity.prefs.edit().putInt ("int_ManagementType", 0).commit();
		sbServer.activity.prefs.edit().putBoolean ("BuyFlag", false).commit();
		// A typeIndex other than 0, 1 or 2 matches no case and starts the trade screen with only
		// the "inventory" extra.
		switch (InventoryManagementActivity.typeIndex)
		{
		case 0:
			int buyMax = 0;
			String aa = sbServer.activity.inventoryRows.get (j).getValue4();
			try
			{
				// An unparsable quantity leaves buyMax at 0, which is then treated as no holding.
				buyMax = Integer.parseInt (aa);
			}
			catch (NumberFormatException e)
			{
				System.out.println ("不是數字");
			}
			// A negative holding sets BuyFlag, e.g. -500, while 0 stops below with a toast.
			if (buyMax < 0)
			{
				sbServer.activity.prefs.edit().putBoolean ("BuyFlag", true).commit();
			}
		
			if (buyMax == 0)
			{
				ToastHelper.showToast (sbServer.activity.activity, "無此類庫存可下單");
				return;
			}
			else 
			{
				String symbol = sbServer.activity.inventoryRows.get (j).getValue2() + ":TW";
				
				PortfolioManager.setCurrentSymbol (symbol);
				String stock = sbServer.activity.inventoryRows.get (j).getValue4();
				if (stock.contains ("未"))
					stock = "0";
				QuoteConfig.setFlagQuote (symbol, Integer.valueOf (stock), 0, 0);
				int number = Math.abs (Integer.valueOf (stock));
				// Absolute holdings of 1 to 999 set stock type 2 and anything else 0: -500 gives
				// 2, 2000 gives 0.
				if ((number < 1000) && (number != 0))
					sbServer.activity.prefs.edit().putInt ("int_StockType", 2).commit();
				else
					sbServer.activity.prefs.edit().putInt ("int_StockType", 0).commit();
				// A trade-type code other than "0", "1" or "2" writes nothing, so the
				// int_StockTradeType left from an earlier order stays.
				if ((sbServer.activity.inventoryRows.get (j).getValue9()).equals ("0"))
				{
					sbServer.activity.prefs.edit().putInt ("int_StockTradeType", 0).commit();
				}
				else if ((sbServer.activity.inventoryRows.get (j).getValue9()).equals ("1"))
				{
					sbServer.activity.prefs.edit().putInt ("int_StockTradeType", 1).commit();
				}
				else if ((sbServer.activity.inventoryRows.get (j).getValue9()).equals ("2"))
				{
					sbServer.activity.prefs.edit().putBoolean ("BuyFlag", true).commit();
					sbServer.activity.prefs.edit().putInt ("int_StockTradeType", 2).commit();
				}
				bundle.putString ("stock", "stock");
				InventoryManagementActivity.queryRunning = true;
			}
			break;
		case 1:
			String futureStrValue = "0";
			int futureValue = 0;
			futureStrValue = sbServer.activity.inventoryRows.get (j).getValue4();
			try
			{
				futureValue = Integer.parseInt (futureStrValue);
			}
			catch (NumberFormatException e)
			{
				System.out.println ("不是數字");
			}
			// Zero, negative or unparsable open lots stop here with a toast.
			if (futureValue <= 0)
			{
				ToastHelper.showToast (sbServer.activity.activity, "無未平倉口數，不可平倉");
				return;
			}
			else
			{
				if(!(sbServer.activity.inventoryRows.get (j).getValue5().contains ("買")))
				{
					sbServer.activity.prefs.edit().putBoolean ("BuyFlag", true).commit();
				}
				String futureSymbol = sbServer.activity.inventoryRows.get (j).getValue8();
				PortfolioManager.setCurrentSymbol (futureSymbol);
				// The current symbol, quote and orderPending are set before the product check
				// below, so they stay set when that check fails.
				QuoteConfig.setIndexQuote (futureSymbol, Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue4()), 0, 0);
				bundle.putString ("future", "future");
				InventoryManagementActivity.orderPending = true;
				
				CommodityData commodity = CommodityData.securitiesStore.get(futureSymbol);
				// A symbol missing from securitiesStore makes the loop exit at once, leaving
				// hasCommodity false and ending in the not-found toast.
				if (commodity == null)
				{
					isCommodity = false;
				}
				for (Sector item : sbServer.activity.sectorList)
				{
					if (isCommodity == false)
					{
						break;
					}
					if (item.getSectorId() == (Integer) commodity.getSectors().get(0))
					{
						findCommodity = true;
						break;
					}
				}
				if (findCommodity == true)
				{
					// Selects the product's first sector globally and replaces codeList with its
					// codes; the order goes ahead only if the symbol is among them.
					Sector.selectById((Integer) commodity.getSectors().get(0));
					sbServer.activity.codeList = Sector.getSelectedCodes();
					for (String item : sbServer.activity.codeList)
					{
						if (item.equals (futureSymbol))
						{
							hasCommodity = true;
							break;
						}
					}
				}
				if(hasCommodity == false)
				{
					ToastHelper.showToast (sbServer.activity.activity, "商品不存在");
					return;
				}
			}
			break;
		case 2:
			int closeQty = 0;
			String optionCode = sbServer.activity.inventoryRows.get (j).getValue18();
			// An empty option symbol marks a single-leg row, whose close quantity is read from
			// the same column (argument 5, the open quantity).
			if (!(optionCode.equals ("")))
			{
				String closeQtyText = sbServer.activity.inventoryRows.get (j).getValue5();
				try
				{
					closeQty = Integer.parseInt (closeQtyText);
				}
				catch (NumberFormatException e)
				{
					System.out.println ("不是數字");
				}
				if (closeQty <= 0)
				{
					ToastHelper.showToast (sbServer.activity.activity, "無未平倉口數，不可平倉");
					return;
				}
			}
			else
			{
				String quantityText = sbServer.activity.inventoryRows.get (j).getValue5();
				
				try
				{
					closeQty = Integer.parseInt (quantityText);
				}
				catch (NumberFormatException e)
				{
					System.out.println ("不是數字");
				}
				if (closeQty <= 0)
				{
					ToastHelper.showToast (sbServer.activity.activity, "無未平倉口數，不可平倉");
					return;
				}
			}
			
			String optionTypeName = sbServer.activity.inventoryRows.get (j).getValue12();
			
			// Names without "(" fall back to column 17; if that also lacks "(", indexOf returns -1
			// and substring throws StringIndexOutOfBoundsException.
			if (!optionTypeName.contains ("("))
				optionTypeName = sbServer.activity.inventoryRows.get (j).getValue17();
			
			for (OptionContract item : (List<OptionContract>) QuoteManager.getContracts())
			{
				// Builds "(ticker)" plus the last two characters of the contract name and matches
				// it against the row name from its first "(": ticker T and name ABCDE give
				// "(T)DE", and a match rewrites the row name to "ABC(T)DE".
				String str = "(" + item.getTicker() + ")" + item.getName().substring (item.getName().length() - 2);
				
				if(str.equals (optionTypeName.substring (optionTypeName.indexOf ("("))))
				{
					optionTypeName = item.getName().substring (0, item.getName().length() - 2) + str;
					
					hasCommodity = true;
					break;
				}
			}
			if (hasCommodity == false)
			{
				ToastHelper.showToast (sbServer.activity.activity, "商品不存在");
				return;
			}
			
			if (!(optionCode.equals ("")))
			{
				if(!(sbServer.activity.inventoryRows.get (j).getValue10().contains ("買")))
				{
					sbServer.activity.prefs.edit().putBoolean ("BuyFlag", true).commit();
				}
				
				// Two-leg rows quote the first leg from columns 17, 8, 9, 10 and 5 and the second
				// from 18, 13, 14 and 15; "CALL" maps to 0, anything else to 1, and a side
				// containing 買 to 1.
				optionCode = sbServer.activity.inventoryRows.get (j).getValue17();
				String contractCode = sbServer.activity.inventoryRows.get (j).getValue18();
				
				// Only column 5 was checked as a number, so a non-numeric strike in column 9 or 14
				// throws NumberFormatException here.
				QuoteConfig.setPrimaryQuote (optionCode,
											 (sbServer.activity.inventoryRows.get (j).getValue8()).equals ("CALL") ? 0 : 1,
											 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue9()),
											 (sbServer.activity.inventoryRows.get (j).getValue10()).contains ("買") ? 1 : 0,
											 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue5()),
											 1);
				
				QuoteConfig.setSecondLegQuote (contractCode,
											 (sbServer.activity.inventoryRows.get (j).getValue13()).equals ("CALL") ? 0 : 1,
											 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue14()),
											 (sbServer.activity.inventoryRows.get (j).getValue15()).contains ("買") ? 1 : 0);
			}
			else
			{
				if(!(sbServer.activity.inventoryRows.get (j).getValue10().contains ("買")))
				{
					sbServer.activity.prefs.edit().putBoolean ("BuyFlag", true).commit();
				}
				// Single-leg row (PositionListBuilder): argument 8 holds "CALL"/put, 9 the
				// strike, 10 the side and 5 the quantity.
				if ((sbServer.activity.inventoryRows.get (j).getValue8()).equals ("CALL"))
				{
					// The single-leg quote uses the name rewritten by the contract match above and
					// passes 0 as its last argument, where the two-leg call passes 1.
					QuoteConfig.setPrimaryQuote (optionTypeName,
												 0,
												 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue9()),
												 (sbServer.activity.inventoryRows.get (j).getValue10()).contains ("買") ? 1 : 0,
												 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue5()),
												 0);
				}
				else
				{
					QuoteConfig.setPrimaryQuote (optionTypeName,
												 1,
												 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue9()),
												 (sbServer.activity.inventoryRows.get (j).getValue10()).contains ("買") ? 1 : 0,
												 Integer.valueOf (sbServer.activity.inventoryRows.get (j).getValue5()),
												 0);
				}
			}
			break;
		}
		bundle.putString ("inventory", "inventory");
		intent.putExtras (bundle);
		// Reached only when no branch returned, so the session flag is set only for rows that
		// passed validation.
		InventoryManagementActivity.sessionActive = true;
		sbServer.activity.activity.startActivity (intent);
	}
}
