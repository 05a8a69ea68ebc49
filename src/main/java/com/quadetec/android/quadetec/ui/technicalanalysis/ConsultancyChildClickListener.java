/*
 * Handles a tap on a child row of the chart options list. It marks the row checked, hides the
 * crosshair info, then applies the choice to the main chart and closes the dialog. Children of
 * group 0 pick a chart style, and the mapping depends on the product and the chart period.
 * Children of every other group pick an indicator.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.view.View;
import android.widget.ExpandableListView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DividendData;
import com.quadetec.android.quadetec.data.cache.DividendListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Iterator;

class ConsultancyChildClickListener implements ExpandableListView.OnChildClickListener {
    private final CommodityData item;
    final ConsultancyMainValueView mainView;

    ConsultancyChildClickListener(ConsultancyMainValueView mainValueView, CommodityData commodityData) {
        this.mainView = mainValueView;
        this.item = commodityData;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // setItemChecked takes a flat list index, so the group/child pair is packed and converted
        // first.
        parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
        ConsultancyChartFragment.hideCrossInfo();
        if (groupPosition == 0) {
            ChartStyle style;
            // The flag is set when any of the item's sectors has parent id 21 or 2. Ids missing
            // from sectorsById are skipped.
            Iterator iterator = this.item.getSectors().iterator();
            Boolean isShowDividendPeriod = false;
            while (iterator.hasNext()) {
                Sector sector = Sector.sectorsById.get((Integer) iterator.next());
                if (sector != null && (sector.getParentId() == 21 || sector.getParentId() == 2)) {
                    isShowDividendPeriod = true;
                    break;
                }
            }
            // The trade-data path in the else branch needs all of these: not Q98F, a daily period,
            // code "TW", the sector flag, and a type other than index, market index or warrant.
            // Any one failing lands here.
            if (Quadetec.isQ98F() || !this.mainView.chartFragment.getPeriod().isDaily() || !this.item.getCode().equals("TW") || !isShowDividendPeriod.booleanValue() || this.item.getType() == ProductType.Index || this.item.getType() == ProductType.MarketIndex || this.item.getType() == ProductType.Warrant) {
                // Here child 1 is remapped to style index 2, so style 1 is never set on this path.
                // For example, child 0 gives style 0, and children 1 and 2 both give style 2.
                if (childPosition == 1) {
                    style = ChartStyle.values()[2];
                } else {
                    style = ChartStyle.values()[childPosition];
                }
                // setChartType reports whether anything changed, and only then is the chart
                // redrawn.
                if (this.mainView.mainChart.setChartType(style)) {
                    this.mainView.mainChart.invalidate();
                }
            } else {
                if (this.mainView.mainChart.setChartType(ChartStyle.values()[childPosition])) {
                    this.mainView.mainChart.invalidate();
                }
                // Child 1 starts the trade-data subscription. Any other child clears the dividend
                // listener.
                if (childPosition == 1) {
                    this.mainView.chartFragment.subscribeTradeData();
                } else {
                    DividendData.setListener((DividendListener) null);
                }
            }
        } else if (this.mainView.mainChart.setIndicator(IndicatorType3.values()[childPosition])) {
            this.mainView.mainChart.setEnabled(true);
            this.mainView.mainChart.refreshValues();
            this.mainView.mainChart.invalidate();
        }
        // The dialog closes for every child, and returning true marks the click as handled.
        this.mainView.dialog.dismiss();
        return true;
    }
}
