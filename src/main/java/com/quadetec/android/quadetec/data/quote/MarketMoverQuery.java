/*
 * Builds and schedules the market-mover request. The current query lives in static fields set by
 * update. startUpdates sends it once as INIT and, when the interval is positive, starts a Timer
 * whose UpdateTask resends it as UPDATE. write is the PacketWriter callback that turns the value
 * array given to PacketSender.send into wire bytes, choosing a two- or three-sub-payload layout
 * from the sort code. stopUpdates cancels the timer and marks the query as stopped.
 */
package com.quadetec.android.quadetec.data.quote;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.format.SortOrder;

import java.util.Arrays;
import java.util.Timer;

class MarketMoverQuery implements PacketWriter {
    /**
     * The single instance handed to PacketSender.send as the writer; the private constructor keeps
     * it the only one.
     */
    static final MarketMoverQuery owner = new MarketMoverQuery();
    /**
     * Milliseconds between UPDATE sends: -1 means stopped, and 0 means one send with no timer.
     */
    private static int intervalMs = -1;
    private static Timer timer;
    /**
     * Last query parameters, which UpdateTask reads on every tick.
     */
    static MarketMoverType type;
    static SortOrder sortOrder;
    static int count;
    static Sector[] sectors;
    static boolean flag;

    private MarketMoverQuery() {}

    @Override
    public void write(RawRecord record)
    {
    	System.out.println("Query");
        // The senders fix the array order as action, sort type, sort order, count and sectors.
        Object[] params = record.values;
        QueryAction action = (QueryAction) params[0];
        MarketMoverType sortType = (MarketMoverType) params[1];
        SortOrder sortOrder = (SortOrder) params[2];
        int count = (Integer) params[3];
        Sector[] sectors = (Sector[]) params[4];
// Only the first sector is printed, if there is one.
System.out.println("sortType "+sortType.code()+" sortOrder "+sortOrder.ordinal()+" sectors "+(sectors.length > 0 ? sectors[0].getSectorId() : "none"));
        // The first 5 bytes are left unwritten here, and buildHeader is given the same buffer at
        // the end.
        BitWriter writer = new BitWriter(record.data, 5 * Byte.SIZE);
        writer.writeBits(Byte.SIZE, 2);
        writer.writeBits(Byte.SIZE, action.code());
        writer.writeBits(Short.SIZE, count);
        writer.writeBits(Byte.SIZE, 0x7D);
        writer.writeBits(Byte.SIZE, 1);
        writer.writeBits(Byte.SIZE, 0x7F);
        writer.writeBits(Byte.SIZE, 0xC1);
        writer.writeBits(Byte.SIZE, 1);
        writer.writeBits(Byte.SIZE, 1);
        writer.writeBits(Byte.SIZE, 0xF0);
        // ============================================
        if (sortType.code() < 14)
        {
            writer.writeBits(Byte.SIZE, 2); // n of sub-payload
            writer.writeBits(Byte.SIZE, 0x61); // sub-payload 1 tag
            writer.writeBits(Byte.SIZE, sectors.length); // n of sectors
            for (Sector sc : sectors) writer.writeBits(Short.SIZE, sc.getSectorId());
            // ============================================
            writer.writeBits(Byte.SIZE, 0x63); // sub-payload 2 tag
            writer.writeBits(Byte.SIZE, 1); // n of products
            writer.writeBits(Byte.SIZE, ProductType.Stock.ordinal()); // product id
            // ============================================
            writer.writeBits(Byte.SIZE, 1); // n of sorters
            writer.writeBits(Byte.SIZE, sortType.code()); // sort id
            writer.writeBits(Byte.SIZE, sortOrder.ordinal()); // sort type
        }
        else
        {
            // From code 14 up, a third sub-payload is added and the sorter is fixed per case
            // instead of taken from sortOrder.
            writer.writeBits(Byte.SIZE, 3); // n of sub-payload
            writer.writeBits(Byte.SIZE, 0x61); // sub-payload 1 tag
            writer.writeBits(Byte.SIZE, sectors.length); // n of sectors
            for (Sector sector : sectors) writer.writeBits(Short.SIZE, sector.getSectorId());
            // ============================================
            writer.writeBits(Byte.SIZE, 0x63); // sub-payload 2 tag
            writer.writeBits(Byte.SIZE, 1); // n of products
            writer.writeBits(Byte.SIZE, ProductType.Stock.ordinal()); // product id
            // ============================================
            switch (sortType.code())
            {
                case 14:
					writer.writeBits(Byte.SIZE, 0x65); // sub-payload 3 tag
                    // These are two 16-bit fields, each 3 zero bits followed by a 13-bit value,
                    // and a 13-bit field holds at most 8191.
                    writer.writeBits(3, 0);
                    writer.writeBits(13, 500);
                    writer.writeBits(3, 0);
                    writer.writeBits(13, 5);
    				// ============================================
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.Moment_Price.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.DESCENDING.ordinal()); // sort type
                    break;
                case 15:
                    writer.writeBits(Byte.SIZE, 0x66); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 1);
    				// ============================================
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.ASCENDING.ordinal()); // sort type
                    break;
                case 16:
                    writer.writeBits(Byte.SIZE, 0x66); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 2);
    				// ============================================
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.DESCENDING.ordinal()); // sort type
                    break;
                case 17: // 連續買進前五
                    writer.writeBits(Byte.SIZE, 0x67); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 1);
                    writer.writeBits(Byte.SIZE, 5);
                    // ============================================
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.DESCENDING.ordinal()); // sort type
                    break;
                case 18: // 連續賣出前五
                    writer.writeBits(Byte.SIZE, 0x67); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 2);
                    writer.writeBits(Byte.SIZE, 5);
                    // ============================================
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.ASCENDING.ordinal()); // sort type
                    break;
                case 19: // 原始即時上漲前五
                    writer.writeBits(Byte.SIZE, 0x68); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 1);
					writer.writeBits(3, 0);
                    writer.writeBits(13, 1);
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.DESCENDING.ordinal()); // sort type
                    break;
                case 20: // 原始即時下跌前五
                    writer.writeBits(Byte.SIZE, 0x68); // sub-payload 3 tag
                    writer.writeBits(Byte.SIZE, 2);
                    writer.writeBits(3, 0);
                    writer.writeBits(13, 1);
                    writer.writeBits(Byte.SIZE, 1); // n of sorters
                    writer.writeBits(Byte.SIZE, MarketMoverType.CHANGE_RATIO.code()); // sort id
                    writer.writeBits(Byte.SIZE, SortOrder.ASCENDING.ordinal()); // sort type
                    break;
                default: break;
            }
        }
        // The length passed covers the whole buffer in bytes with partial bytes rounded up, so 131
        // bits gives (131 + 7) / 8 = 17.
        PacketSender.buildHeader(writer.data, (writer.position + Byte.SIZE - 1) / Byte.SIZE, MessageType.bSecurities, 13);
    }

    /* package */ static void update(MarketMoverType sortType, SortOrder sortOrder, int count, Sector[] sectors, int seconds)
    {
        // Changing the sort type, order, count or sectors (sectors compared by content) clears the
        // stored list, so the next reply fills it from index 0. Changing only seconds keeps the
        // list.
        if (MarketMoverQuery.type != sortType || MarketMoverQuery.sortOrder != sortOrder || MarketMoverQuery.count != count || !Arrays.equals(MarketMoverQuery.sectors, sectors))
        {
            MarketMoverQuery.type = sortType;
            MarketMoverQuery.sortOrder = sortOrder;
            MarketMoverQuery.count = count;
            MarketMoverQuery.sectors = sectors;
            MarketMoverData.setCount(0);
        }
        // A value of 0 seconds gives one send with no timer, and a negative value makes
        // startUpdates send nothing.
        intervalMs = seconds * 1000;
        startUpdates();
    }

    /* package */ static void startUpdates()
    {
        // Nothing is sent while logged out.
        if (Client.isLoggedIn() && intervalMs >= 0)
        {
            PacketSender.send(owner, new Object[] { QueryAction.INIT, type, sortOrder, count, sectors });
            // Cancelling the previous timer first keeps only one periodic sender running.
            if (timer != null) timer.cancel();
            if (intervalMs > 0)
            {
                timer = new Timer();
                // The first UPDATE fires one interval after the INIT, then once every interval.
                timer.scheduleAtFixedRate(new UpdateTask(), intervalMs, intervalMs);
            }
        }
    }

    /* package */ static void stopUpdates()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        // Setting -1 makes later startUpdates calls do nothing until update sets an interval
        // again.
        intervalMs = -1;
    }
}
