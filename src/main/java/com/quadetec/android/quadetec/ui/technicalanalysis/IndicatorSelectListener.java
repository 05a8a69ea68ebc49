/*
 * Reacts to the chart menu's expandable list. Expanding a group marks that group checked on the
 * value view. Checking a child in group 0 changes the main chart type, and checking a child in any
 * other group changes the indicator. A successful change reloads the fake lines, and indicator
 * changes also refresh labels and values. Which chart types are reachable depends on the
 * commodity's sectors, region, period and product type.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.ExpandableChoiceListener;

class IndicatorSelectListener implements ExpandableChoiceListener {
    final MainValueView owner;
    private final CommodityData commodityData;

    IndicatorSelectListener(MainValueView owner, CommodityData commodityData) {
        this.owner = owner;
        this.commodityData = commodityData;
    }

    @Override
    public void onGroupExpanded(ExpandableListView elv, int groupPosition) {
        owner.setExpandableChecked(groupPosition);
    }

    @Override
    public void onGroupCollapsed(ExpandableListView elv, int groupPosition) {
    }

    @Override
    public void onChildChecked(ExpandableListView elv, int groupPosition, int childPosition) {
        TechnicalChartFragment.hideCrossInfo();
        if (groupPosition == 0) {
            boolean found = false;

            // found becomes true once any of the commodity's sectors has parent id 21 or 2. Ids
            // with no entry in sectorsById give null and are skipped.
            for (Object sectorId : commodityData.getSectors()) {
                Sector sector = Sector.sectorsById.get(sectorId);

                if ((sector != null) && ((sector.getParentId() == 21) || (sector.getParentId() == 2))) {
                    found = true;
                    break;
                }
            }

            // Any one of these conditions takes the plain branch, where ReKLine is never chosen.
            // Row 1 maps to index 2 (OHLC) and other rows map by position, so row 0 gives
            // CANDLESTICK and row 2 gives OHLC.
            if ((Quadetec.isQ98F()) || (!Quadetec.isTaiwanRegion()) ||
                    (!owner.host.getCurrentPeriod().isDaily()) ||
                    (!commodityData.getCode().equals("TW")) || (!found) ||
                    (commodityData.getType() == ProductType.Index) ||
                    (commodityData.getType() == ProductType.MarketIndex) ||
                    (commodityData.getType() == ProductType.Warrant)) {
                ChartType type;
                if (childPosition == 1) {
                    type = ChartType.values()[2];
                } else {
                    type = ChartType.values()[childPosition];
                }

                if (owner.chart.setChartType(type)) {
                    owner.chart.loadFakeLines();
                }
            } else {
                boolean ma;

                // ma records whether the chart was ReKLine before the change, so indicator
                // painters and sub chart values are reloaded only when leaving that type.
                ma = owner.chart.getChartType().equals(ChartType.ReKLine);
                if (owner.chart.setChartType(ChartType.values()[childPosition])) {
                    owner.chart.loadFakeLines();
                    // Row 1 selects ReKLine; the method hands over to toggleReKLine and returns
                    // before the dividend listener is cleared or zoom mode is set.
                    if (childPosition == 1) {
                        owner.host.toggleReKLine(false);
                        return;
                    }
                    DividendData.setListener(null);

                    if (ma) {
                        owner.host.refreshIndicatorPainters();
                        TechnicalChartFragment.subChart1.loadValues();
                        TechnicalChartFragment.subChart2.loadValues();
                        TechnicalChartFragment.subChart0.loadValues();
                    }

                    owner.chart.setZoomMode(true);
                }
            }
        } else if (owner.chart.setIndicator(IndicatorType.values()[childPosition])) {
            owner.chart.updateValueLabels(true);
            owner.chart.refreshValues();
            owner.chart.loadFakeLines();
        }
    }
}
