/*
 * Builds a broker-specific request into a byte buffer and parses a reply that carries one status
 * record, reporting the outcome to TradeService's listener as result type 1. readPacket chooses a
 * writer by BrokerConfig.brokerType and returns the number of bytes written, or 0 when writeMega
 * stops early. The request fields come from static state in OrderForm, UserInfoStore and
 * SafetyStore, and each writer sets TradeService.isRequestMode to true before it writes the shared
 * order header. onPacket clears TradeService.resultList and adds at most one StatusRecord to it.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.resources.ResourceIds2;

class CertificateCheckTask implements PacketListener
{
    @Override
    public int readPacket(final byte[] buffer, final int offset) {
        // BitWriter counts in bits, so the byte offset is multiplied by 8.
        final BitWriter bitWriter = new BitWriter(buffer, offset * 8);
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            // A zero from writeMega means it stopped after notifying the listener itself;
            // returning 0 reports that no packet was built.
            if (this.writeMega(bitWriter) == 0) {
                return 0;
            }
        }
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            this.writeJihsun(bitWriter);
        }
        // Rounds the bit position up to whole bytes, e.g. a position of 283 bits gives (283 + 7) /
        // 8 = 36.
        return (bitWriter.position + 7) / 8;
    }
    
    @Override
    public void onPacket(final byte[] data, final int offset, final int length, final int remaining) {
        final BitReader bitReader = new BitReader(data, offset * 8);
        // skip the response header
        bitReader.position += 72;
        // The first byte after the 72-bit header is a result code: 0 means a status record
        // follows, and any other value means an error text follows.
        int value = bitReader.readBits(8);
        String result = "";
        // The list is cleared before parsing, so an error reply leaves it empty instead of holding
        // an earlier result.
        TradeService.resultList.clear();
        boolean success = false;
        if (value == 0) {
            final StatusRecord record = new StatusRecord();
            // This nine-character field also decides success below: all zeros counts as a failure.
            final String utf8String = bitReader.readUtf8String(9);
            if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                // EASYTRADE and SPTRADE replies carry an extra 5-character field, read only to
                // move past it.
                bitReader.readUtf8String(5);
            }
            record.status = ResultStatus.fromValue(bitReader.readBits(8));
            record.date = bitReader.readBits(16);
            record.timeMinutes = bitReader.readBits(16);
            record.timeSeconds = bitReader.readBits(8);
            // value is reused here as the byte length of the Big5 message that follows.
            value = bitReader.readBits(8);
            // Success needs an empty message, a status other than FAIL and a first field that is
            // not all zeros; in every other case the message, which may be empty, becomes the
            // result text.
            if (value > 0 || record.status == ResultStatus.FAIL || utf8String.equals("000000000")) {
                result = bitReader.readString(value, "Big5");
            }
            else {
                success = true;
            }
            // The record is stored whether or not it counted as success.
            TradeService.resultList.add(record);
        }
        else {
            value = bitReader.readBits(8);
            result = bitReader.readString(value, "Big5");
        }
        if (TradeService.listener != null) {
            TradeService.notifyListener(1, success, result);
        }
    }
    
    /**
     * Writes the fixed bytes 65 and 10, the order header, then the order fields in fixed widths;
     * the 10-bit quantity field holds at most 1023.
     */
    private int writeJihsun(final BitWriter bitWriter) {
        bitWriter.writeBits(8, 65);
        bitWriter.writeBits(8, 10);
        // Set before the header is written, as the other submitting task does; the query tasks set
        // it to false.
        TradeService.isRequestMode = true;
        OrderDataWriter.writeOrderHeader(bitWriter, true, 29);
        bitWriter.writeBits(8, 1);
        bitWriter.writeString(OrderForm.orderTypeName, 9);
        bitWriter.writeString(OrderForm.tradeCode, 7);
        bitWriter.writeBits(3, OrderForm.market);
        bitWriter.writeBits(3, OrderForm.currency);
        bitWriter.writeBits(10, OrderForm.orderQuantity);
        return 1;
    }
    /**
     * The first byte is 71 in TAI_CA market mode and 74 otherwise. Returns 1 when the request is
     * complete, or 0 after telling the listener why it stopped.
     */
    private int writeMega(final BitWriter bitWriter) {
        if (BrokerConfig.getMarketMode() == MarketType.TAI_CA) {
            bitWriter.writeBits(8, 71);
        }
        else {
            bitWriter.writeBits(8, 74);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            bitWriter.writeBits(8, 11);
        }
        else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            bitWriter.writeBits(8, 22);
        }
        else {
            bitWriter.writeBits(8, 11);
        }
        TradeService.isRequestMode = true;
        OrderDataWriter.writeOrderHeader(bitWriter, true, 29);
        if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            // SINO_PAC sends the stored trade password as a 16-wide string, then the decrypted
            // bytes behind an 8-bit length, so at most 255 bytes can be described.
            bitWriter.writeString(UserInfoStore.getTradePassword(), 16);
            final byte[] decrypted = SafetyStore.getInstance().decrypt(UserInfoStore.getTradePassword());
            bitWriter.writeBits(8, decrypted.length);
            final byte[] bytes;
            for (int length = (bytes = decrypted).length, i = 0; i < length; ++i) {
                final int value = bytes[i];
                bitWriter.writeBits(8, value);
            }
            bitWriter.writePrefixedString(SafetyStore.getInstance().getCustomerName());
        }
        // Only these three brokers carry the 16-bit order type and 8-bit sequence here.
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bitWriter.writeBits(16, OrderForm.orderType);
            bitWriter.writeBits(8, OrderForm.orderSeq);
        }
        // A null accountNo or tradeCode stops the request with type 2 "無此單號", and readPacket
        // then returns a length of 0.
        if (OrderForm.accountNo != null) {
            bitWriter.writeString(OrderForm.accountNo, 9);
            if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                bitWriter.writeString(OrderForm.orderTypeName, 5);
            }
            if (OrderForm.tradeCode == null) {
                TradeService.notifyListener(2, false, "無此單號");
                return 0;
            }
            bitWriter.writeString(OrderForm.tradeCode, 7);
            if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                // Market width depends on the broker: 4 bits for MEGA, EASYTRADE and SPTRADE, 3
                // for SINO_PAC.
                bitWriter.writeBits(4, OrderForm.market);
            }
            else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
                bitWriter.writeBits(3, OrderForm.market);
            }
            if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                bitWriter.writeBits(2, OrderForm.side);
                bitWriter.writeBits(10, OrderForm.orderQuantity);
                bitWriter.writeBits(4, OrderForm.currency);
                bitWriter.writeBits(20, OrderForm.orderPrice);
            }
            else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
                bitWriter.writeBits(3, OrderForm.currency);
                bitWriter.writeBits(10, OrderForm.orderLevel);
            }
            if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                // If decryption gives null, the listener receives type 0 with the password error
                // text and no packet is sent.
                final byte[] decryptedData = SafetyStore.getInstance().decrypt(UserInfoStore.getTradePassword());
                if (decryptedData == null) {
                    TradeService.notifyListener(0, false, Quadetec.getAppContext().getString(ResourceIds2.certificate_password_error));
                    return 0;
                }
                // This length prefix is 16 bits, unlike the 8-bit prefix in the SINO_PAC block.
                bitWriter.writeBits(16, decryptedData.length);
                for (int length2 = decryptedData.length, j = 0; j < length2; ++j) {
                    bitWriter.writeBits(8, decryptedData[j]);
                }
                bitWriter.writePrefixedString(UserInfoStore.getTradePassword());
                bitWriter.writePrefixedString(SafetyStore.getInstance().getCustomerName());
            }
            return 1;
        }
        TradeService.notifyListener(2, false, "無此單號");
        return 0;
    }
}
