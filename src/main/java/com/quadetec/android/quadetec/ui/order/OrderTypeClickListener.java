/*
 * Applies the choice made in the index-type list of the order screen. It stores the index, derives
 * the bare stock code from the key, then, for each handled choice, sets the shared static default
 * text, the activity's order-type list, its trade mode and the lot-size text, and enables or
 * disables the price and amount inputs. Each of the three handled choices depends on whether the
 * security's sector id is 28, which swaps the string array resource for names from the stock name
 * cache.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.StockNameCache;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.util.regex.PatternSyntaxException;

class OrderTypeClickListener implements DialogInterface.OnClickListener
{

	final StockSubmitClickListener owner;

	OrderTypeClickListener(StockSubmitClickListener orderbuttonclicklistener)
	{
		owner = orderbuttonclicklistener;
	}

	public void onClick(DialogInterface dialog, final int whichIndex)
	{
		// The index and label are stored before the switch, so even an unhandled choice updates
		// them.
		owner.activity.indexTypeIndex = whichIndex;
		owner.activity.orderTypeSpinner.setText(owner.activity.indexTypes[whichIndex]);
		owner.activity.stockCode = owner.activity.stockKey;
		// Keep only the part before the first ':'
		try
		{
			// For example, the key 2330:TW becomes 2330; a key with no colon stays whole, and a
			// key starting with a colon gives an empty code.
			String as[] = owner.activity.stockKey.split(":");
			// For the key ":" split returns an empty array, so this check keeps the full key as
			// the code.
			if (as != null && as.length >= 1)
			{
				owner.activity.stockCode = as[0];
			}
		}
		catch (PatternSyntaxException _ex)
		{
		}
		switch (whichIndex)
		{
		default:
			break;

		case 0:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources()
					.getString(ResourceIds2.common);

			// securitiesStore must hold stockKey because the lookup result is dereferenced
			// directly; sector 28 takes its order types from the name cache keyed by the bare
			// code.
			if (CommodityData.securitiesStore.get(owner.activity.stockKey).getSectorId()
					.intValue() != 28)
			{
				owner.activity.orderTypes = owner.activity.getResources().getStringArray(
						ResourceIds.order_type_foryuanta);
			}
			else
			{
				owner.activity.orderTypes = StockNameCache.getNames(owner.activity.stockCode);
			}
			owner.activity.tradeMode = 0;
			// symbolCache must also hold stockKey, since its exchange decides the lot size shown.
			PortfolioEntry portfolioentry = PortfolioManager.symbolCache
					.get(owner.activity.stockKey);
			// Both forms show one lot as getCodeLimit shares for that exchange; adPending only
			// picks the unit wording or the bracketed piece_of wording.
			if (Quadetec.adPending())
				owner.activity.setUnitText(" 1"
						+ owner.activity.getResources().getString(ResourceIds2.unit) + "="
						+ Integer.toString(TradeService.getCodeLimit(portfolioentry.getExchange()))
						+ owner.activity.getResources().getString(ResourceIds2.stock));
			else
				owner.activity.setUnitText(" (1"
						+ owner.activity.getResources().getString(ResourceIds2.piece_of) + "= "
						+ Integer.toString(TradeService.getCodeLimit(portfolioentry.getExchange()))
						+ owner.activity.getResources().getString(ResourceIds2.stock) + ")");
			// Choice 0 always enables all three inputs, reversing a disable left by choice 1.
			owner.activity.priceTypeSpinner.setEnabled(true);
			owner.activity.limitPriceText.setEnabled(true);
			owner.activity.amountText.setEnabled(true);
			break;

		case 1:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.After_price);

			owner.activity.orderTypes = owner.activity.getResources().getStringArray(
					ResourceIds.order_type_foryuanta);
			// Both branches of the sector test below replace these first values, so that test
			// decides the final order types and mode.
			owner.activity.tradeMode = 1;
			PortfolioEntry portfolioentry1 = PortfolioManager.symbolCache
					.get(owner.activity.stockKey);
			if (CommodityData.securitiesStore.get(owner.activity.stockKey).getSectorId()
					.intValue() != 28)
			{
				owner.activity.orderTypes = owner.activity.getResources().getStringArray(
						ResourceIds.order_type_foryuanta);
				owner.activity.tradeMode = 1;
				if (Quadetec.adPending())
					owner.activity.setUnitText(" 1"
							+ owner.activity.getResources().getString(ResourceIds2.unit)
							+ "="
							+ Integer.toString(TradeService.getCodeLimit(portfolioentry1
									.getExchange()))
							+ owner.activity.getResources().getString(ResourceIds2.stock));
				else
					owner.activity.setUnitText(" (1"
							+ owner.activity.getResources().getString(ResourceIds2.piece_of)
							+ "= "
							+ Integer.toString(TradeService.getCodeLimit(portfolioentry1
									.getExchange()))
							+ owner.activity.getResources().getString(ResourceIds2.stock) + ")");
				// For sectors other than 28, choice 1 uses mode 1 and locks the price type, limit
				// price and amount inputs.
				owner.activity.priceTypeSpinner.setEnabled(false);
				owner.activity.limitPriceText.setEnabled(false);
				owner.activity.amountText.setEnabled(false);
			}
			else
			{
				owner.activity.orderTypes = StockNameCache.getNames(owner.activity.stockCode);
				// Sector 28 instead uses mode 2, the cached names and a fixed lot of one share,
				// with the inputs enabled.
				owner.activity.tradeMode = 2;
				if (Quadetec.adPending())
					owner.activity.setUnitText(" 1"
							+ owner.activity.getResources().getString(ResourceIds2.unit)
							+ "="
							+ Integer.toString(1)
							+ owner.activity.getResources().getString(ResourceIds2.stock));
				else
					owner.activity.setUnitText(" (1"
							+ owner.activity.getResources().getString(ResourceIds2.piece_of)
							+ "= "
							+ Integer.toString(1)
							+ owner.activity.getResources().getString(ResourceIds2.stock) + ")");
				owner.activity.priceTypeSpinner.setEnabled(true);
				owner.activity.limitPriceText.setEnabled(true);
				owner.activity.amountText.setEnabled(true);
			}
			break;

		case 2:
			Q98StockSubmitActivity.defaultText = owner.activity.getResources().getString(
					ResourceIds2.ODDLOT);
			if (CommodityData.securitiesStore.get(owner.activity.stockKey).getSectorId()
					.intValue() != 28)
			{
				owner.activity.orderTypes = owner.activity.getResources().getStringArray(
						ResourceIds.order_type_foryuanta2);
			}
			else
			{
				owner.activity.orderTypes = StockNameCache.getNames(owner.activity.stockCode);
			}
			// Choice 2 always uses mode 2 and a lot of 1 whatever the sector; only the order-type
			// list depends on the sector.
			owner.activity.tradeMode = 2;
			if (Quadetec.adPending())
				owner.activity.setUnitText(" 1"
						+ owner.activity.getResources().getString(ResourceIds2.unit) + "="
						+ Integer.toString(1)
						+ owner.activity.getResources().getString(ResourceIds2.stock));
			else
				owner.activity.setUnitText(" (1"
						+ owner.activity.getResources().getString(ResourceIds2.piece_of) + "= "
						+ Integer.toString(1)
						+ owner.activity.getResources().getString(ResourceIds2.stock) + ")");
			// Only this choice also resets the category label to the first order type, so the new
			// list must not be empty.
			owner.activity.categorySpinner.setText(owner.activity.orderTypes[0]);
			owner.activity.priceTypeSpinner.setEnabled(true);
			owner.activity.limitPriceText.setEnabled(true);
			owner.activity.amountText.setEnabled(true);
			break;
		}
		// Reached after every choice, handled or not.
		dialog.dismiss();
	}
}
