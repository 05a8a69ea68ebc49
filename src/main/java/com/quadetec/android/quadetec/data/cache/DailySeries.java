/*
 * Keeps the daily candle list for one chart request. A full reload reads every stored "daily" row
 * into price bars, and later calls only rebuild today's live bar from the quote record. isReady
 * raises dirty2 when the quote differs from the live bar. appendBar then adds that bar if it is
 * complete and newer than the last stored day, and clears the flag.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;

class DailySeries extends BaseCache
{
    boolean dirty2;    // set when the live daily bar has changed

    /**
     * Live bar built from the latest quote; it is replaced, not edited, when any field changes.
     */
    private PriceBar currentBar;

    @Override
    void load(PortfolioEntry entry)
    {
        if (dirty) {
            dirty = false;
            
            if (Quadetec.isQ98F() == false) {
                DataCache.mergePreload(entry, "daily", request.chartHolder.store);
            }
            
            Cursor cursor = request.chartHolder.store.queryAll("daily");
            
            bars = new ArrayList<Candle>(cursor.getCount() + 1);
            
            for (cursor.moveToFirst(); cursor.isAfterLast() == false; cursor.moveToNext()) {
                Candle bar = new PriceBar(cursor);
                bars.add(bar);
            }
            
            cursor.close();
            // Date of the newest stored day, or 0 when the table is empty; appendBar only adds a
            // live bar dated after it.
            lastDate = !bars.isEmpty() ? ((Candle) bars.get(bars.size() - 1)).getDate() : 0;
            isReady();
            appendBar();
            return;
        } else if (dirty2){
            // The list is copied before it changes, so anyone holding the previous list does not
            // see the trim or the append.
            bars = new ArrayList<Candle>(bars);
            trimBars();
            appendBar();
            return;
        }
    }

    private void appendBar() {
        // A zero close or any NaN price marks the quote as incomplete, so the bar is skipped;
        // dirty2 is still cleared.
        if (currentBar.close != 0 &&
            Float.isNaN(currentBar.open) == false &&
            Float.isNaN(currentBar.high) == false &&
            Float.isNaN(currentBar.low) == false &&
            Float.isNaN(currentBar.close) == false){
            
            if (currentBar.date > this.lastDate) {
                bars.add(currentBar);
            }
        }
        dirty2 = false;
    }

    @Override
    boolean isReady() {
        StockRecord capacity = request.quoteHolder;
        
        int date = capacity.getDateValue();
        float open = capacity.getPrevHigh();
        float high = capacity.getBidHigh();
        float low = capacity.getAskLow();
        float close = capacity.getClosePrice();
        float volume =  capacity.getVolumeTotal();
        
        if (currentBar != null) {
            if (currentBar.date != date || currentBar.open != open ||
                currentBar.high != high || currentBar.low != low ||
                currentBar.close != close || currentBar.volume != volume){
                
                currentBar = new PriceBar(date, open, high, low, close, volume);
                dirty2 = true;
            }
        }
        else{
            currentBar = new PriceBar(date, open, high, low, close, volume);
            dirty2 = true;
        }
        return dirty2;
    }
}
