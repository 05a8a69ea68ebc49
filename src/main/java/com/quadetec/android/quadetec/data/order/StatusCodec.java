/*
 * Requests an order status and decodes the reply into a single StatusRecord in
 * TradeService.resultList, reporting through listener event 2. readPacket writes a request only
 * for MEGA or JIHSUN, and onPacket skips the 9-byte reply header and parses only those two broker
 * types. The MEGA request carries the decrypted trade password, so a failed decryption stops the
 * encoding and reports event 0 instead.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.resources.ResourceIds2;

class StatusCodec implements PacketListener {

    @Override
    public void onPacket(byte[] buf, int off, int length, int id) {
        BitReader br = new BitReader(buf, off * 8);
        br.position += 72;
        if (BrokerConfig.brokerType == BrokerType.MEGA)
            parseStatusMega(br);
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN)
            parseStatusJihsun(br);
    }

    @Override
    public int readPacket(byte[] buf, int off) {
        BitWriter bw = new BitWriter(buf, off * 8);
        // A return of 0 signals that decryption failed, even though some bits are already written
        // to buf. Other broker types write nothing and get off back.
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            if (!writeMegaRequest(bw))
                return 0;
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN)
            writeJihsunRequest(bw);
        return (bw.position + 7) / 8;
    }

    private void parseStatusJihsun(BitReader br) {
        boolean success = false;
        int flag = br.readBits(8);
        // resultList is cleared before the flag is checked, so an error reply leaves it empty.
        TradeService.resultList.clear();
        String msg = "";
        if (flag == 0) {
            success = true;
            StatusRecord sr = new StatusRecord();

            // The record holds a 9-length id text, an 8-bit status, a 16-bit date, 16-bit minutes,
            // 8-bit seconds and a one-byte message length.
            String s = br.readUtf8String(9);
            sr.status = ResultStatus.fromValue(br.readBits(8));
            sr.date = br.readBits(16);
            sr.timeMinutes = br.readBits(16);
            sr.timeSeconds = br.readBits(8);
            int ti = br.readBits(8);
            // Success needs a non-FAIL status and an id other than all zeros; otherwise the
            // ti-byte message is read and success is cleared. The record is added in both cases.
            if (sr.status != ResultStatus.FAIL && !s.equals("000000000")) {

            } else {
                success = false;
                msg = br.readString(ti, "Big5");
            }
            TradeService.resultList.add(sr);
        } else {
            // For a non-zero flag, a length byte and Big5 error text follow, and no record is
            // added.
            msg = br.readString(br.readBits(8), "Big5");
        }
        if (TradeService.listener != null) {
            TradeService.notifyListener(2, success, msg);
        }
    }

    private void parseStatusMega(BitReader br) {
        boolean success = false;
        int flag = br.readBits(8);
        TradeService.resultList.clear();
        String msg = "";
        if (flag == 0) {
            success = true;
            StatusRecord sr = new StatusRecord();
            // The 9-length id is read only to move the reader forward.
            br.readUtf8String(9);

            if (BrokerConfig.brokerType == BrokerType.EASYTRADE
				|| BrokerConfig.brokerType == BrokerType.SPTRADE) {
                br.readUtf8String(5);
            }

            sr.status = ResultStatus.fromValue(br.readBits(8));
            sr.date = br.readBits(16);
            sr.timeMinutes = br.readBits(16);
            sr.timeSeconds = br.readBits(8);

            // The message is read whenever its length is positive, so a successful status can
            // still carry text.
            int ti = br.readBits(8);
            if (ti > 0) {
                msg = br.readString(ti, "Big5");
            }
            // a failed status counts as a failure whether or not it carries a message
            if (sr.status == ResultStatus.FAIL) {
                success = false;
            }

            TradeService.resultList.add(sr);
        } else {
            msg = br.readString(br.readBits(8), "Big5");
        }

        if (TradeService.listener != null) {
            TradeService.notifyListener(2, success, msg);
        }
    }

    private void writeJihsunRequest(BitWriter bw) {
        // Writes opcode 66/10, then sets isRequestMode before the shared header is written.
        bw.writeBits(8, 66);
        bw.writeBits(8, 10);
        TradeService.isRequestMode = true;
        OrderDataWriter.writeOrderHeader(bw, true, 0x1d);
        // The body has the account in 9, the trade code in 7, market and currency in 4 bits each,
        // and quantity in 16 bits.
        bw.writeString(OrderForm.accountNo, 9);
        bw.writeString(OrderForm.tradeCode, 7);
        bw.writeBits(4, OrderForm.market);
        bw.writeBits(4, OrderForm.currency);
        bw.writeBits(16, OrderForm.orderQuantity);
    }

    private boolean writeMegaRequest(BitWriter bw) {
        int n = 0;
        // The first opcode byte is 72 in TAI_CA market mode and 75 otherwise.
        if (BrokerConfig.getMarketMode() == MarketType.TAI_CA) {
            bw.writeBits(8, 72);
        } else {
            bw.writeBits(8, 75);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA) {
            bw.writeBits(8, 11);
        } else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            bw.writeBits(8, 22);
        } else {
            bw.writeBits(8, 11);
        }

        TradeService.isRequestMode = true;
        OrderDataWriter.writeOrderHeader(bw, true, 0x1d);
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            // For the three broker types the body is orderType (16 bits), orderSeq (8), account
            // (9), trade code (7), market (4), side (2), quantity (10, at most 1023), currency (4)
            // and price (20, at most 1048575). SINO_PAC instead adds a 16-bit orderLevel after
            // currency.
            bw.writeBits(16, OrderForm.orderType);
            bw.writeBits(8, OrderForm.orderSeq);
        }
        bw.writeString(OrderForm.accountNo, 9);
        if (BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bw.writeString(OrderForm.orderTypeName, 5);
        }
        bw.writeString(OrderForm.tradeCode, 7);
        bw.writeBits(4, OrderForm.market);
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bw.writeBits(2, OrderForm.side);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bw.writeBits(10, OrderForm.orderQuantity);
        }
        bw.writeBits(4, OrderForm.currency);
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bw.writeBits(20, OrderForm.orderPrice);
        }
        if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            bw.writeBits(16, OrderForm.orderLevel);
        }
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
            || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            // The decrypted password goes out as a 16-bit byte count and its bytes, followed by
            // the stored password and the customer name as prefixed strings.
            byte[] bp = SafetyStore.getInstance().decrypt(UserInfoStore.getTradePassword());
            // Without a decrypted password, the listener receives a certificate password error
            // under event 0, and readPacket returns 0.
            if(bp == null){
                TradeService.notifyListener(0, false, Quadetec.getAppContext().
                        getString(ResourceIds2.certificate_password_error));
                return false;
            }
            bw.writeBits(16, bp.length);
            for (int l = bp.length; n < l; n++) {
                bw.writeBits(8, bp[n]);
            }
            bw.writePrefixedString(UserInfoStore.getTradePassword());
            bw.writePrefixedString(SafetyStore.getInstance().getCustomerName());
        }
        return true;
    }
}
