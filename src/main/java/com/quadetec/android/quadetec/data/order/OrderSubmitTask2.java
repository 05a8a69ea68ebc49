/*
 * Sends an order built from AccountSession and parses a reply carrying one status record into
 * TradeService.resultList, reporting it as result type 0. The first byte is 64 for JIHSUN, and
 * otherwise 70 in TAI_CA market mode or 73. The second byte is 10 for JIHSUN, 22 for SINO_PAC and
 * 11 for the rest. For MEGA, EASYTRADE and SPTRADE, the decrypted password bytes, the password and
 * the customer name follow, and the request returns 0 if decryption gives null.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.resources.ResourceIds2;

class OrderSubmitTask2 implements PacketListener
{
    @Override
    public int readPacket(final byte[] buffer, final int offset) {
        final BitWriter bitWriter = new BitWriter(buffer, offset * 8);
        if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
            if (BrokerConfig.getMarketMode() == MarketType.TAI_CA) {
                bitWriter.writeBits(8, 70);
            }
            else {
                bitWriter.writeBits(8, 73);
            }
        }
        else {
            bitWriter.writeBits(8, 64);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            bitWriter.writeBits(8, 11);
        }
        else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            bitWriter.writeBits(8, 22);
        }
        else if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bitWriter.writeBits(8, 11);
        }
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            bitWriter.writeBits(8, 10);
        }
        else {
            bitWriter.writeBits(8, 11);
        }
        TradeService.isRequestMode = true;
        OrderDataWriter.writeOrderHeader(bitWriter, true, 29);
        // Field widths: 7 for the account string, then 4 bits market, 2 side, 10 type and 4
        // quantity.
        bitWriter.writeString(AccountSession.accountNo, 7);
        bitWriter.writeBits(4, AccountSession.market);
        bitWriter.writeBits(2, AccountSession.side);
        bitWriter.writeBits(10, AccountSession.type);
        bitWriter.writeBits(4, AccountSession.quantity);
        // The 20-bit price is written only when the quantity field is 0, so the packet is 20 bits
        // shorter for any other value.
        if (AccountSession.quantity == 0) {
            bitWriter.writeBits(20, AccountSession.price);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            final byte[] decrypted = SafetyStore.getInstance().decrypt(UserInfoStore.getTradePassword());
            if (decrypted == null) {
                TradeService.notifyListener(0, false, Quadetec.getAppContext().getString(ResourceIds2.certificate_password_error));
                return 0;
            }
            // The 16-bit prefix allows up to 65535 decrypted bytes.
            bitWriter.writeBits(16, decrypted.length);
            for (int length = decrypted.length, i = 0; i < length; ++i) {
                bitWriter.writeBits(8, decrypted[i]);
            }
            bitWriter.writePrefixedString(UserInfoStore.getTradePassword());
            bitWriter.writePrefixedString(SafetyStore.getInstance().getCustomerName());
        }
        return (bitWriter.position + 7) / 8;
    }
    
    @Override
    public void onPacket(final byte[] data, final int offset, final int length, final int remaining) {
        final BitReader bitReader = new BitReader(data, offset * 8);
        // skip the response header
        bitReader.position += 72;
        int value = bitReader.readBits(8);
        String result = "";
        TradeService.resultList.clear();
        boolean success = false;
        if (value == 0) {
            final StatusRecord record = new StatusRecord();
            final String utf8String = bitReader.readUtf8String(9);
            if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                bitReader.readUtf8String(5);
            }
            record.status = ResultStatus.fromValue(bitReader.readBits(8));
            if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                // For EASYTRADE and SPTRADE, a side byte follows the status: the character '1'
                // sets the shared orderSide to 0, and any other value sets it to 1.
                if ((char)bitReader.readBits(8) == '1') {
                    TradeService.orderSide = 0;
                }
                else {
                    TradeService.orderSide = 1;
                }
            }
            record.date = bitReader.readBits(16);
            // Two 16-bit fields are read into date, so only the second one is kept.
            record.date = bitReader.readBits(16);
            record.timeMinutes = bitReader.readBits(16);
            record.timeSeconds = bitReader.readBits(8);
            value = bitReader.readBits(8);
            // Success needs an empty message, a status other than FAIL, and a first field that
            // does not end in nine zeros.
            if (value > 0 || record.status == ResultStatus.FAIL || utf8String.endsWith("000000000")) {
                result = bitReader.readString(value, "Big5");
            }
            else {
                success = true;
            }
            TradeService.resultList.add(record);
        }
        else {
            value = bitReader.readBits(8);
            result = bitReader.readString(value, "Big5");
        }
        if (TradeService.listener != null) {
            // Type 0 is also used for the password error sent from readPacket, so both reach the
            // listener the same way.
            TradeService.notifyListener(0, success, result);
        }
    }
}
