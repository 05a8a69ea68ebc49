/*
 * Opens either the warrant screen or the commodity selector for a result, depending on whether the
 * current symbol's product type is Warrant. Both launches pass mode 0 and request code 1, so the
 * result alone does not tell which screen returned it.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;

class WarrantOrSelectorClickListener implements android.view.View.OnClickListener
{
    final TabFragment tabFragment;

    WarrantOrSelectorClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onClick(View view)
    {
        // The type comes from the security stored under the current symbol in
        // CommodityData.securitiesStore.
        if(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 0);
            tabFragment.startActivityForResult((new Intent(tabFragment.getActivity(), WarrantActivity.class)).putExtras(bundle), 1);
        } else
        {
            // When the static tab state is main tab 3 with sub tab 4 or 7, the sub tab moves to 5
            // before the selector opens; any other state is left unchanged.
            if(TabFragment.mainTab == 3 && (TabFragment.subTab == 4 || TabFragment.subTab == 7))
                TabFragment.subTab = 5;
            Bundle bundle1 = new Bundle();
            bundle1.putInt("mode", 0);
            tabFragment.startActivityForResult((new Intent(tabFragment.getActivity(), Commodityselector_q98.class)).putExtras(bundle1), 1);
        }
    }
}
