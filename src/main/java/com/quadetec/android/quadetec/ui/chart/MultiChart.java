/*
 * Hosts the list of chart slots for the multi-chart setting and keeps the shared static Chart
 * state in step with it. Each resume re-applies the screen orientation and recomputes
 * Chart.multiChartEnabled from the checked flags in Chart.chartConditions. When a slot is waiting,
 * the resume also copies the commodity in CommoditySelectorView.searchText into that slot before
 * refreshing the list. Pausing calls Chart.saveConditions.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MultiChart extends Activity {
    /**
     * Six fully opaque colors (alpha 255), public and static so they can be read without an
     * instance.
     */
    public static int[] lineColors = new int[]{
            Color.argb(255, 176, 96, 159),
            Color.argb(255, 90, 240, 240),
            Color.argb(255, 200, 150, 80),
            Color.argb(255, 140, 180, 99),
            Color.argb(255, 120, 130, 200),
            Color.argb(255, 170, 210, 210),
    };

    // chart slot waiting for a commodity from the selector, -1 when none
    static int pendingChartIndex = -1;
     
     MultiChartAdapter chartAdapter;
     TextView titleView;
     ListView chartListView;

  
    @Override
     protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        
          setContentView(LayoutIds.layout_multichart);
           
           chartListView=(ListView)this.findViewById(ViewIds.multichart_ListView01);
          titleView = ( TextView )this.findViewById(ViewIds.multichart_TextView01);
          chartAdapter= new MultiChartAdapter(this, this);
          chartListView.setAdapter(chartAdapter);
          
          // The list itself takes neither focus nor clicks, while setItemsCanFocus(true) lets
          // focusable widgets inside each row receive focus and input.
          chartListView.setFocusable(false);
          chartListView.setClickable(false);
          chartListView.setItemsCanFocus(true);
          chartListView.setFocusableInTouchMode(false);
          
          Quadetec1.setActive(true);
     }
     @Override
          protected void onResume() {
          super.onResume();
          this.refreshCommodityTrace();
          // Reset first, then raised if any slot is checked: with three slots checked false, true,
          // false the flag ends true; with none checked it stays false.
          Chart.multiChartEnabled=false;
          for (int i = 0; i < Chart.chartConditions.length; i++) {
          
                if (Chart.chartConditions[i].checked) {
                      Chart.multiChartEnabled=true;
                }
          }
          setTitle(ResourceIds2.multi_chart_setting);
          if(pendingChartIndex!=-1)
          {             
             
                // This compares contents, so any blank search string clears the pending slot.
                if( "".equals(CommoditySelectorView.searchText))
                {
                      pendingChartIndex=-1;
                }
          
                else
                {                 
                      // The chosen symbol is written both to the portfolio slot and to the chart
                      // condition at the same index, so both stay aligned on pendingChartIndex.
                      PortfolioManager.setSlotSymbol(pendingChartIndex, CommoditySelectorView.searchText);
                      Chart.chartConditions[pendingChartIndex].commodityId=CommoditySelectorView.searchText;
                      // Commodities whose code is "US" use the raw search text as their name;
                      // every other code takes the display name from the cached portfolio entry.
                      if(CommodityData.securitiesStore.get(CommoditySelectorView.searchText).getCode().compareTo("US")!=0)
                      {
                            Chart.chartConditions[pendingChartIndex].name =PortfolioManager.symbolCache.get(CommoditySelectorView.searchText).getDisplayName();
                      }
                      else
                      {
                            Chart.chartConditions[pendingChartIndex].name =CommoditySelectorView.searchText;
                      }
                      Chart.chartConditions[pendingChartIndex].position=pendingChartIndex;
                      
                      // After notifying, the adapter is set again, which makes the ListView
                      // rebuild its rows from scratch.
                      chartAdapter.notifyDataSetChanged();
                      chartListView.setAdapter(chartAdapter);
                      // Cleared so a later resume does not apply the same selection a second time.
                      pendingChartIndex=-1;
                }
          }
          
          
     }
     
     @Override
          protected void onPause() {
          super.onPause();
          Chart.saveConditions();
          
     }
     
     public void refreshCommodityTrace(){
          OrientationController orientationCtrler = new OrientationController(this);
          orientationCtrler.applyOrientation();
     }

}
