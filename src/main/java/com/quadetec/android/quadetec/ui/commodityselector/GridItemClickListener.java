/*
 * Handles a tap on a symbol button in the commodity grid. It reads the symbol at its bound
 * position from the adapter. A symbol for which isInPortfolioGroup is false goes to toggleSymbol,
 * subject to the total item limit, and any other symbol goes to addSymbolToPortfolio. A position
 * past the end of the current list gives a null symbol, and the tap is then ignored.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

/**
 * 觸發事件
 * 「從商品選取畫面點選商品按鈕事件」
 *
 */
class GridItemClickListener implements View.OnClickListener
{
    GridItemClickListener(CommodityGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        String itemId = adapter.getItemAt(position);

        if (itemId != null)
        {
            // isInPortfolioGroup false means the symbol is not yet held. Adding it is refused once
            // the total item count reaches the market limit; for example, 50 items with a limit of
            // 50 shows the full toast.
            if (!adapter.activity.isInPortfolioGroup(itemId))
            {
                int totalPs = PortfolioManager.countItems();
                int myLimit = adapter.activity.getMarketTypeIndex();

                if (totalPs >= myLimit)
                {
                    ToastHelper.showToast(adapter.activity.activity,
                            adapter.activity.getResources().getString(
                                    ResourceIds2.portfolioitem_full));
                }
                else
                {
                    // The symbol is read again from adapter.items and its name from
                    // CommodityData.securitiesStore, so the symbol must be present in that store.
                    adapter.activity.toggleSymbol(view, (String)adapter.items.get(position),
                            CommodityData.securitiesStore.get((String)adapter.items.get(position))
                                    .getName());
                }
            }
            else
            {
                adapter.activity.addSymbolToPortfolio(view, itemId);
            }
        }
    }

    final CommodityGridAdapter adapter;
    private final int position;
}
