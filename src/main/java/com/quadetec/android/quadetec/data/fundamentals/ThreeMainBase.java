/*
 * Base for the monthly and weekly three-main lists, whose records are five variant doubles: open,
 * high, low, close and volume. A response starts with a period byte, and loadRecords sends the
 * rest to the matching shared loader from DatabaseManager, whichever instance receives it. write
 * sends the volume, the period character and the common header.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract class ThreeMainBase extends ListLoader {

    public List getRecords() {
        return items;
    }

    @Override
    boolean isPersistent() {
        // Only the weekly subclass reports itself persistent.
        return this instanceof ThreeMainWeek;
    }

    @Override
    int getCode() {
        // 7 * 5 evaluates to 35, shared by the month and week loaders.
        return 7 * 5;
    }

    @Override
    RecordBase readRecord(DecimalReader reader) {
        // Five reads, matching the five ThreeMainSkipper makes, so skipping and reading stay in
        // step.
        ThreeMainRecord record = new ThreeMainRecord();
        record.open = reader.readDoubleVariant();
        record.high = reader.readDoubleVariant();
        record.low = reader.readDoubleVariant();
        record.close = reader.readDoubleVariant();
        record.volume = reader.readDoubleVariant();
        return record;
    }

    @Override
    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query,
            PortfolioEntry portfolio) {
        BaseLoader instance;
        // The first byte names the period the records belong to
        switch (reader.readBits(8)) {
            case 'M':
                instance = DatabaseManager.threeMainMonth.loadRecordsDefault(reader, query, skipper);
                break;
            case 'W':
                instance = DatabaseManager.threeMainWeek.loadRecordsDefault(reader, query, skipper);
                break;
            // Any other period byte yields null, so nothing is loaded.
            default:
                instance = null;
        }
        return instance;
    }

    abstract char getPeriodType();

    @Override
    boolean write(BitWriter w, PortfolioEntry stock, int tableId) {
        w.writeBits(32, stock.getVolume().intValue());
        w.writeBits(8, getPeriodType());
        writeHeader(w, stock, tableId, getItemBits());
        return true;
    }

    private static final EventListener skipper = new ThreeMainSkipper();

}
