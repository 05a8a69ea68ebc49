/*
 * Loads the margin trade list under code 13 with 260 item bits, neither cached nor prefetched.
 * loadRecords hands parsing to the inherited loadRecordsDefault together with one skipper shared
 * by all instances, and write sends the holding's volume ahead of the common header.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Margin trade list loader. Each record is seven compact floats, read by readRecord and skipped by
 * MarginTradeDaySkipper in the same order.
 */
public class MarginTrade extends ListLoader {

    public List getMarginTrades() {
        // Returns the inherited items field itself rather than a copy.
        return items;
    }

    MarginTrade() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.MARGIN_TRADEING;
    }

    @Override
    String getTableName() {
        return "margin";
    }

    @Override
    int getCode() {
        return 13;
    }

    @Override
    int getItemBits() {
        return 260;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    RecordBase readRecord(DecimalReader reader) {
        DailyRecord record = new DailyRecord();
        record.marginBuy = reader.readFloatCompact();
        record.marginSell = reader.readFloatCompact();
        record.marginBalance = reader.readFloatCompact();
        record.shortSell = reader.readFloatCompact();
        record.shortBuy = reader.readFloatCompact();
        record.shortBalance = reader.readFloatCompact();
        record.offset = reader.readFloatCompact();
        return record;
    }

    @Override
    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query,
            PortfolioEntry portfolio) {
        // Record parsing follows the inherited default path and is given the static
        // MarginTradeDaySkipper instance.
        return loadRecordsDefault(reader, query, skipper);
    }

    @Override
    boolean write(BitWriter w, PortfolioEntry portfolio, int tableId) {
        // The volume is converted with intValue and written as 32 bits, then writeHeader adds the
        // table id and getItemBits.
        w.writeBits(32, portfolio.getVolume().intValue());
        writeHeader(w, portfolio, tableId, getItemBits());
        return true;
    }

    /**
     * Static, so one skipper instance serves every MarginTrade.
     */
    private static final EventListener skipper = new MarginTradeDaySkipper();

}
