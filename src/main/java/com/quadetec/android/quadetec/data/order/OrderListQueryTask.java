/*
 * Requests the order list and appends each parsed order to TradeService.queryList, reporting
 * result type 3 after the final packet. The type character given at construction is sent only for
 * EASYTRADE and SPTRADE. When TradeService.cachedQueryList has entries, they are copied into
 * queryList on the final packet and the body is not read. queryList is not cleared here;
 * TradeService clears it before starting this task.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.util.Iterator;

class OrderListQueryTask implements PacketListener
{
    /**
     * Sent as one 8-bit value, e.g. '1' is written as 49.
     */
    private final char type;
    
    OrderListQueryTask(final char type) {
        this.type = type;
    }
    
    @Override
    public int readPacket(final byte[] buffer, final int offset) {
        final BitWriter bitWriter = new BitWriter(buffer, offset * 8);
        // The second byte is 22 for SINO_PAC, 10 for JIHSUN and 11 for every other broker.
        bitWriter.writeBits(8, 67);
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            bitWriter.writeBits(8, 11);
        }
        else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            bitWriter.writeBits(8, 22);
        }
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            bitWriter.writeBits(8, 10);
        }
        else {
            bitWriter.writeBits(8, 11);
        }
        TradeService.isRequestMode = false;
        OrderDataWriter.writeOrderHeader(bitWriter, true, 29);
        if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bitWriter.writeBits(8, this.type);
        }
        return (bitWriter.position + 7) / 8;
    }
    
    @Override
    public void onPacket(final byte[] data, final int offset, final int length, final int remaining) {
        final BitReader bitReader = new BitReader(data, offset * 8);
        // skip the response header
        bitReader.position += 72;
        final int bits = bitReader.readBits(8);
        boolean success = false;
        String result = "";
        // On the cached path, success is true whatever result code the reply carries.
        if (TradeService.cachedQueryList.size() > 0) {
            if (remaining == 0) {
                final Iterator<OrderRecord5> iterator = TradeService.cachedQueryList.iterator();
                while (iterator.hasNext()) {
                    TradeService.queryList.add(iterator.next());
                }
            }
            success = true;
        }
        else if (bits == 0) {
            success = true;
            // The count is 8 bits, so at most 255 orders per packet; success starts true and turns
            // false if any record has a remark.
            final int count = bitReader.readBits(8);
            for (int i = 0; i < count; ++i) {
                final OrderRecord5 record = new OrderRecord5();
                record.code = bitReader.readUtf8String(9);
                // subCode defaults to code and is replaced by a separate 5-character field only
                // for EASYTRADE and SPTRADE.
                record.subCode = record.code;
                if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    record.subCode = bitReader.readUtf8String(5);
                }
                // the stock code: the row's symbol, and what delete (as orderNo) and reduce send back
                record.symbol = record.orderNo = record.productCode = bitReader.readUtf8String(7);
                // Account type and price limit type are 2 bits each for SINO_PAC and JIHSUN, and 4
                // bits otherwise.
                if (BrokerConfig.brokerType == BrokerType.SINO_PAC || BrokerConfig.brokerType == BrokerType.JIHSUN) {
                    record.accountType = AccountType.fromValue(bitReader.readBits(2));
                }
                else {
                    record.accountType = AccountType.fromValue(bitReader.readBits(4));
                }
                if (BrokerConfig.brokerType == BrokerType.SINO_PAC || BrokerConfig.brokerType == BrokerType.JIHSUN) {
                    record.priceLimitType = PriceLimitType.fromValue(bitReader.readBits(2));
                }
                else {
                    record.priceLimitType = PriceLimitType.fromValue(bitReader.readBits(4));
                }
                if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    record.extraValue = bitReader.readBits(4);
                }
                // A length nibble n gives (n + 2) * 2 Big5 bytes, e.g. n = 5 gives 14.
                record.orderName = bitReader.readString((bitReader.readBits(4) + 2) * 2, "Big5");
                record.side = Side.fromValue(bitReader.readBits(2));
                // The 20-bit id ranges from 0 to 1048575.
                record.orderId = bitReader.readBits(20);
                // the time placed, minutes of the day (16) and seconds (8) as the other replies send it
                record.timeMinutes = bitReader.readBits(16);
                record.timeSeconds = bitReader.readBits(8);
                // The three quantities are 10 bits each (0 to 1023), and each value is stored in
                // two fields.
                record.quantity = bitReader.readBits(10);
                record.dealtQuantity = record.filledQuantity = bitReader.readBits(10);
                record.deletedQuantity = record.remainingQuantity = bitReader.readBits(10);
                record.channel = bitReader.readBits(4);
                record.status = OrderStatus.fromValue(bitReader.readBits(4)); // the status the list and its buttons read (getStatus)
                if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    // These three brokers send an extra 16-bit price before the shared one, so
                    // other brokers must not read it.
                    record.extraPrice = bitReader.readBits(16);
                }
                record.price = record.dealPrice = bitReader.readBits(16); // the order's price (hundredths), which the list and delete/reduce read
                record.seqNo = bitReader.readBits(12);
                record.subStatus = bitReader.readBits(8);
                final int remarkLength = bitReader.readBits(8);
                // the remark of the last record also becomes the reported message
                if (remarkLength > 0) {
                    // One remark makes the whole reply unsuccessful, but result keeps only the
                    // last record's remark. For example, a remark on the first record and none on
                    // the second gives success false with an empty message.
                    success = false;
                    result = bitReader.readString(remarkLength, "Big5");
                }
                else {
                    result = "";
                }
                record.message = record.remark = result;
                TradeService.queryList.add(record);
            }
        }
        else {
            result = bitReader.readString(bitReader.readBits(8), "Big5");
        }
        for (int j = 0; j < TradeService.queryList.size(); ++j) {}
        // Only the final packet notifies; notifyListener checks for a missing listener itself.
        if (remaining == 0) {
            TradeService.notifyListener(3, success, result);
        }
    }
}
