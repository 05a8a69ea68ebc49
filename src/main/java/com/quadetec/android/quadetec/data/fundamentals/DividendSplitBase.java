/*
 * Shared loader for the cashDividend, dividendSplit and stockSplit tables held by DatabaseManager.
 * loadRecords reads an 8-bit tag to pick the table that loads the following records, readRecord
 * turns each item into a PriceRecord holding one compact float, and write encodes the request. A
 * StockDividend instance acts as the group head: it alone is persistent, and it merges start
 * indices and releases across the other two tables.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

abstract class DividendSplitBase extends ListLoader {
    private static final EventListener reader = new SplitReader();

    @Override
    boolean isPersistent() {
        return this instanceof StockDividend;
    }

    @Override
    DataTable getTableType() {
        return DataTable.DIVIDEND_SPLIT;
    }

    @Override
    int getCode() {
        return 18;
    }

    @Override
    RecordBase readRecord(DecimalReader reader) {
        PriceRecord record = new PriceRecord();
        record.value = reader.readFloatCompact();
        return record;
    }

    @Override
    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry entry) {
        // Tag 67 goes to cashDividend, 75 to dividendSplit and 83 to stockSplit; any other tag
        // returns null.
        switch (reader.readBits(8)) {
            case 67:
                return DatabaseManager.cashDividend.loadRecordsDefault(reader, query, DividendSplitBase.reader);

            case 75:
                return DatabaseManager.dividendSplit.loadRecordsDefault(reader, query, DividendSplitBase.reader);

            case 83:
                return DatabaseManager.stockSplit.loadRecordsDefault(reader, query, DividendSplitBase.reader);

            default:
                return null;
        }
    }

    @Override
    boolean write(BitWriter writer, PortfolioEntry entry, int p_startIndex) {
        writer.writeBits(32, entry.getVolume().intValue());
        writer.writeBits(8, 0);
        // A start index of 33 is tested first and sends flag 1 with getItemBits()/4 (32 item bits
        // give 8). Otherwise index and period count are compared in blocks of 32: index 40 with
        // count 100 gives 1 < 3, so flag 0 and the 16-bit index follow; index 96 gives 3 < 3 and
        // returns false after the volume and zero byte were already written.
        if (p_startIndex == 33) {
            writer.writeBits(8, 1);
            writer.writeBits(8, getItemBits() / 4);
        } else if (p_startIndex >> 5 < getPeriodCount(entry) >> 5) {
            writer.writeBits(8, 0);
            writer.writeBits(16, p_startIndex);
        } else {
            return false;
        }
        return true;
    }

    @Override
    int getStartIndex(PortfolioEntry portfolioEntry) {
        int startIndex = super.getStartIndex(portfolioEntry);
        // For a StockDividend the start index is the largest of its own, the cashDividend one and
        // the stockSplit one.
        if (this instanceof StockDividend) {
            return Collections.max(Arrays.asList(startIndex,
                    DatabaseManager.cashDividend.getStartIndex(portfolioEntry),
                    DatabaseManager.stockSplit.getStartIndex(portfolioEntry))).intValue();
        }
        return startIndex;
    }

    @Override
    void release(DatabaseManager database) {
        super.release(database);
        if (this instanceof StockDividend) {
            DatabaseManager.cashDividend.release(database);
            DatabaseManager.stockSplit.release(database);
        }
    }

    @Override
    Collection getCacheKeys() {
        return Arrays.asList(DatabaseManager.dividendSplit.getTableName(), DatabaseManager.cashDividend.getTableName(), DatabaseManager.stockSplit.getTableName());
    }
}
