/*
 * Handles a tap on a suggestion. It cuts the symbol code from the field's text and looks it up in
 * the commodity store. For a known symbol it records the code as lastSelectedCode, shows a
 * selection toast, sets the code as both the secondary and the current portfolio symbol, and opens
 * the chart page. An HK symbol goes through only when ServerConfig has the premium flag; otherwise
 * a denial toast ends the flow before the symbols change.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final CommoditySearchBar bar;

    SuggestionItemClickListener(CommoditySearchBar bar) {
        this.bar = bar;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        bar.searchInput.setFocusable(true);
        bar.refreshInput();

        String s = bar.searchInput.getText().toString();
        // The code runs to two characters past the last colon. For example, "2330:TW  TSMC" has
        // its colon at 4, so substring(0, 7) gives "2330:TW". Text with no colon gives
        // substring(0, 2).
        String s1 = s.substring(0, 3 + s.lastIndexOf(":"));

        CommodityData commoditydata = CommodityData.securitiesStore
                .get(s1);
        // An unknown code ends the tap here, leaving lastSelectedCode and the portfolio symbols
        // unchanged.
        if (commoditydata == null)
            return;

        CommoditySearchBar.lastSelectedCode = s1;

        if(commoditydata.getCode().equals("HK")){
            if(ServerConfig.getInstance().isPremiumFlag() == false){
                ToastHelper.showToastById(bar.getContext(), ResourceIds2.func_auth_deny_1);
                return;
            }else{
                ToastHelper.showToast(bar.getContext(),
                        (new StringBuilder()).append(
                                bar.getContext().getString(ResourceIds2.select))
                                .append(" : ")
                                .append(CommoditySearchBar.lastSelectedCode)
                                .append(" ").append(commoditydata.getName())
                                .toString());
            }
        }else{
            ToastHelper.showToast(bar.getContext(),
                    (new StringBuilder()).append(
                            bar.getContext().getString(ResourceIds2.select))
                            .append(" : ")
                            .append(CommoditySearchBar.lastSelectedCode)
                            .append(" ").append(commoditydata.getName())
                            .toString());
        }

        PortfolioManager
                .setSecondarySymbol(CommoditySearchBar.lastSelectedCode);
        PortfolioManager.setCurrentSymbol(CommoditySearchBar.lastSelectedCode);

        bar.openChart();
    }
}
