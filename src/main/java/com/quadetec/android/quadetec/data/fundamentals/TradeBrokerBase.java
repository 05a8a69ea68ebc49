/*
 * Base for broker-style trade lists whose records are three compact floats: buy, sell and net. A
 * response starts with a trade-type byte, and loadRecords passes the rest to the shared loader for
 * that type from DatabaseManager, using one skipper for all. write sends the volume, the
 * subclass's trade type in 8 bits, then the common header with 260 item bits.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.List;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public abstract class TradeBrokerBase extends ListLoader {

    public List getBrokers() {
        return items;
    }

    @Override
    boolean isPersistent() {
        // True only when the instance is a ForeignTradeData.
        return this instanceof ForeignTradeData;
    }

    @Override
    int getCode() {
        return 3 * 2;
    }

    @Override
    int getItemBits() {
        return 260;
    }

    @Override
    RecordBase readRecord(DecimalReader reader) {
        BrokerTrade record = new BrokerTrade();
        record.buy = reader.readFloatCompact();
        record.sell = reader.readFloatCompact();
        // Net is read from the stream like buy and sell, not computed from them.
        record.net = reader.readFloatCompact();
        return record;
    }

    abstract int getTradeType();

    @Override
    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query,
            PortfolioEntry portfolio) {
        BaseLoader instance;
        // The first byte names the trade type the records belong to
        switch (reader.readBits(8)) {
            case 1:
                instance = DatabaseManager.tradeForeign.loadRecordsDefault(reader, query, skipper);
                break;
            case 2:
                instance = DatabaseManager.tradeFund.loadRecordsDefault(reader, query, skipper);
                break;
            case 3:
                instance = DatabaseManager.tradeBroker.loadRecordsDefault(reader, query, skipper);
                break;
            default:
                // Types other than 1, 2 and 3 yield null.
                instance = null;
        }
        return instance;
    }

    @Override
    boolean write(BitWriter w, PortfolioEntry stock, int tableId) {
        w.writeBits(32, stock.getVolume().intValue());
        w.writeBits(8, getTradeType());
        writeHeader(w, stock, tableId, getItemBits());
        return true;
    }

    private static final EventListener skipper = new TradeBrokerSkipper();

}
