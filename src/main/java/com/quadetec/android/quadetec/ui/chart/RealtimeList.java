/*
 * Shows the current symbol's trades as a scrolling list. The constructor binds to the symbol's
 * StockRecord, and loadTradeItems copies its items into tradeItems. An adapter created with this
 * activity serves both the list rows and its scroll events. Resume and pause attach and detach the
 * item-update listener and restore or save the info panel preferences, and the options menu jumps
 * to the first or last row.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealtimeList extends Activity {
    RealtimeListRowHolder scrollListener;
    boolean scrollingToEnd;
    TickView lastItem;
    float previousPrice ;
    float lastPrice;
    InfoMsg infoMsgView;
    String stockCode;
    int orientation;
    ListView listView;
    StockRecord stockInfo;
    List tradeItems;
    InfoSelectionState formPref;
    RealtimeListAdapter2 listAdapter;
    boolean isHongKong;
    private ItemUpdatedListener dataListener;
    boolean isIndex;
    /**
     * Runs before onCreate: the symbol and its StockRecord are taken from the cache at
     * construction, and tradeItems starts as an empty list until loadTradeItems runs.
     */
    public RealtimeList(){
        stockCode = PortfolioManager.getCurrentSymbol();
        stockInfo = PortfolioManager.symbolCache.get(stockCode).quoteHolder;
        tradeItems = Collections.emptyList();
        formPref = new InfoSelectionState();
        isHongKong = false;
        isIndex  = false;
        dataListener = new RealtimeListener(this);
    }

    final String formatTime(int i1)
    {
        // Splits the count into units of 60 and a remainder, then writes the remainder as tens and
        // units digits so it always has two digits; the leading part is not padded. Example: 545
        // gives 9 and 45, digits 4 and 5, so "9:45"; 65 gives "1:05".
        Integer integer = i1 / 60;
        Integer integer1 = i1 % 60;
        Integer integer2 = integer1.intValue() / 10;
        Integer integer3 = integer1.intValue() % 10;
        return (new StringBuilder(String.valueOf(integer.toString()))).append(":").append(integer2.toString()).append(integer3.toString()).toString();
    }

    // red when above, green when below, default color otherwise
    final int colorFor(float f, float f1){return (f == 0.0F) ? ColorPalette.defaultTextColor : (f > f1) ? -65536 : (f < f1) ? -16711936 : ColorPalette.defaultTextColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
           orientation =
        ((WindowManager)this.getSystemService("window"))
        .getDefaultDisplay()
        .getOrientation();
        super.onCreate(savedInstanceState);

        Quadetec1.setActive(true);
        setContentView(LayoutIds.layout_realtimelist);
        listView = (ListView)this.findViewById(ViewIds.realtimelist_ListView01);
        // The info panel is built only at rotation 0, so infoMsgView stays null otherwise and both
        // preference methods then do nothing.
        if (orientation == 0) {
            infoMsgView = (InfoMsg)findViewById(ViewIds.realtimelist_Liner01);
            infoMsgView.showIn(this);
            infoMsgView.loadSymbol(stockCode);
        }
        loadTradeItems();
        listAdapter = new RealtimeListAdapter2(this, this);
        // The adapter also serves as the list's scroll listener.
        listView.setOnScrollListener(listAdapter);
        listView.setAdapter(listAdapter);
        // Selecting position getCount(), one past the last row, targets the end of the list.
        listView.setSelection(listView.getCount());
        listAdapter.notifyDataSetChanged();



        // The symbol is read again here rather than reusing stockCode; isIndex and isHongKong stay
        // false when no cached entry exists.
        final String code = PortfolioManager.getCurrentSymbol();
        PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
        if(entry != null){

             CommodityData commodityInfo =  CommodityData.securitiesStore.get(entry.getKey());
             if ( commodityInfo != null && ( commodityInfo.getType() == ProductType.Index || commodityInfo.getType() == ProductType.MarketIndex )) {
                  isIndex = true;
                  }
            if(entry.getCode().compareTo("HK")==0)
                 {
                  isHongKong = true;
                  }
            else{
                      isHongKong = false;
                  }
            }
        setTitle((new StringBuilder(String.valueOf(getTitle()))).append(" - ").append(getString(ResourceIds2.Chart_Menu_list)).append(" ").append(code).append(" ").append(entry.getDisplayName()).toString());
    }

    final void loadTradeItems()
    {
        // A new ArrayList is built from the synced items, so later changes to the returned list do
        // not alter tradeItems until this runs again.
        tradeItems = new ArrayList(stockInfo.getItemsSynced());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached on resume and detached on pause, so item updates are routed
        // here only while the screen is resumed.
        StockRecord.setItemListener(dataListener);
        this.refreshCommodityTrace();
        refreshFormPref();
    }
    @Override
    protected void onPause() {
        super.onPause();
        StockRecord.setItemListener(null);
        saveFormPref();
    }

    private void saveFormPref()
    {
        if (infoMsgView != null) {
            // The symbol saved is the one current at pause time, read from PortfolioManager, not
            // the stockCode fixed at construction.
            formPref.update(
                    infoMsgView.getTypeNumber(),
                    infoMsgView.getChannelNumber(),
                    infoMsgView.getShowTypeID(),
                    PortfolioManager.getCurrentSymbol()
                    );
            InfoPreferences.save(formPref);
        }
    }

    private void refreshFormPref() {
        InfoPreferences.load(this);
            if (formPref != null && infoMsgView != null && InfoPreferences.getCommodity().compareTo("")!=0){
                formPref.update(
                        InfoPreferences.getTypeNumber(),
                        InfoPreferences.getChannelNumber(),
                        InfoPreferences.getShowTypeId(),
                        InfoPreferences.getCommodity()
                        );
                infoMsgView.setFormPref(formPref);
                }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the "first" item depends on content: it is disabled for an empty list, while item 1
        // stays enabled.
        if (listView.getCount() != 0) {
            MenuItem firstItem = menu.findItem(0);
            firstItem.setEnabled(true);
            }
        else {
            MenuItem firstItem = menu.findItem(0);
            firstItem.setEnabled(false);
            }
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, getString(ResourceIds2.Chart_Menu_list_first));
        menu.add(0, 1, 1, getString(ResourceIds2.Chart_Menu_list_End));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
          switch(item.getItemId()){
          case 0:
              // scrollingToEnd is true only for the duration of the jump to row 0; the jump to the
              // end leaves it false.
              scrollingToEnd = true;
              listView.setSelection(0);
              scrollingToEnd = false;
          break;
          case 1:
              scrollingToEnd = false;
              // The last row is getCount() - 1, which is -1 for an empty list.
              listView.setSelection(listView.getCount()  - 1);
          break;
          }
         return true;
    }

          public void refreshCommodityTrace(){
          OrientationController orientationCtrler = new OrientationController(this);
          orientationCtrler.applyOrientation();
     }

}
