/*
 * Requests the pending quote list and turns the reply into OrderInfo entries appended to
 * TradeService.pendingList, then sends the listener event 4. readPacket picks a two-byte opcode by
 * broker type and adds the common order header. onPacket skips the reply header and hands the
 * reader to one of two parsers chosen by broker. Both parsers give priority to
 * TradeService.extraList: when it is non-empty, its CaRecord entries are copied into pendingList
 * and the reply body after the flag byte is ignored. Otherwise a zero flag means a counted record
 * list, and any other flag means a Big5 error text.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import java.util.Iterator;

class QuoteListCodec implements PacketListener {

    @Override
    public void onPacket(byte[] buf, int off, int length, int id) {
        BitReader br = new BitReader(buf, off * 8);
        // The 72 bits are a 9-byte reply header that neither parser reads; a broker type outside
        // the five listed gets no parsing and no notification.
        br.position += 72;
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
                || BrokerConfig.brokerType == BrokerType.SPTRADE || BrokerConfig.brokerType == BrokerType.SINO_PAC)
            parseQuotes(br, id);
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN)
            parseQuotesJihsun(br, id);
    }

    @Override
    public int readPacket(byte[] buf, int off) {
        BitWriter bw = new BitWriter(buf, off * 8);

        // MEGA, EASYTRADE and SPTRADE send 104/11, JIHSUN sends 68/10, and every other broker,
        // SINO_PAC included, sends 68/22.
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
                || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bw.writeBits(8, 104);
            bw.writeBits(8, 11);
        } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            bw.writeBits(8, 68);
            bw.writeBits(8, 10);
        } else {
            bw.writeBits(8, 68);
            bw.writeBits(8, 22);
        }
        TradeService.isRequestMode = false;

        // The header follows the opcode bytes, and the return value is an end byte offset because
        // the writer started at off * 8.
        OrderDataWriter.writeOrderHeader(bw, true, 0x1d);
        return (bw.position + 7) / 8;
    }

    private void parseQuotesJihsun(BitReader br, int id) {
        int flag = br.readBits(8);
        boolean success = false;
        String msg = "";
        // Copies cached CaRecord fields into order slots, for example beginDate into quantity and
        // key into price; success is true here even when the reply flag reported an error.
        if (TradeService.extraList.size() > 0) {
            success = true;
            CaRecord cr;
            for (Iterator iterator = TradeService.extraList.iterator(); iterator.hasNext();) {
                cr = (CaRecord) iterator.next();
                OrderInfo oi = new OrderInfo();
                oi.quantity = cr.beginDate;
                oi.name = cr.cpId;
                oi.brokerId = cr.brokerId;
                oi.type = cr.subject;
                oi.account = cr.serialNo;
                oi.remark = cr.pwd;
                oi.price = cr.key;
                oi.lotSize = cr.version;
                oi.volume = cr.endDate;
                TradeService.pendingList.add(oi);
            }
        } else if (flag == 0) {
            // The count is one byte, so at most 255 records are read.
            int count = br.readBits(8);
            success = true;
            for (int i = 0; i < count; i++) {
                OrderInfo oi = new OrderInfo();
                oi.name = br.readString(8, "Big5");
                // ti selects the Big5 account width: 0, 1, 2 and 3 give 4, 6, 8 and 10. Any other
                // value consumes no account bytes and leaves account unassigned.
                int ti = br.readBits(8);
                if (ti == 0){//長度4
                    oi.account = br.readString(4, "Big5");
                }else if (ti == 1){//長度6
                    oi.account = br.readString(6, "Big5");
                }else if (ti == 2){//長度8
                    oi.account = br.readString(8, "Big5");
                }else if (ti == 3){//長度10
                    oi.account = br.readString(10, "Big5");
                }
                oi.brokerId = br.readBits(24);
                oi.type = br.readBits(24);
                oi.rank = br.readBits(24);
                oi.count = br.readBits(24);
                oi.retry = br.readBits(24);
                oi.flag = br.readBits(32);
                // The 32-bit flag is kept both as a number and as its decimal text in time.
                oi.time = String.valueOf(oi.flag);
                // year and state share one byte as two 4-bit fields; state 1 adds mode (24 bits),
                // size (32) and total (32) before the price.
                oi.year = br.readBits(4);
                oi.state = br.readBits(4);
                if (oi.state == 1){
                    oi.mode = br.readBits(24);
                    oi.size = br.readBits(32);
                    oi.total = br.readBits(32);
                }
                // Price arrives as a 10-bit integer, 0 to 1023, and is stored as decimal text.
                oi.price = String.valueOf(br.readBits(10));
                oi.quantity = br.readBits(16);
                oi.volume = br.readBits(14);
                oi.lotSize = br.readBits(8);
                TradeService.pendingList.add(oi);
            }
        } else {
            // For a non-zero flag, a length byte is followed by that many bytes of Big5 error
            // text, which becomes the failure message.
            msg = br.readString(br.readBits(8), "Big5");
        }
        // Only id 0 notifies; other ids fill pendingList without a callback.
        if (id == 0 && TradeService.listener != null) {
            TradeService.notifyListener(4, success, msg);
        }
    }

    /**
     * The three brokers MEGA, EASYTRADE and SPTRADE share one record layout, and SINO_PAC has its
     * own; the broker type is tested again for each field group.
     */
    private void parseQuotes(BitReader br, int id) {
        boolean success = false;
        String msg = "";
        int flag = br.readBits(8);
        // Uses the same extraList precedence and field mapping as parseQuotesJihsun.
        if (TradeService.extraList.size() > 0) {
            success = true;
            CaRecord cr;
            for (Iterator iterator = TradeService.extraList.iterator(); iterator.hasNext();) {
                cr = (CaRecord) iterator.next();
                OrderInfo oi = new OrderInfo();
                oi.quantity = cr.beginDate;
                oi.name = cr.cpId;
                oi.brokerId = cr.brokerId;
                oi.type = cr.subject;
                oi.account = cr.serialNo;
                oi.remark = cr.pwd;
                oi.price = cr.key;
                oi.lotSize = cr.version;
                oi.volume = cr.endDate;
                TradeService.pendingList.add(oi);
            }
        } else if (flag == 0) {
            int count = br.readBits(8);
            success = true;
            for (int i = 0; i < count; i++) {
                OrderInfo oi = new OrderInfo();
                // In each record, EASYTRADE and SPTRADE first carry a 5-length note, and those two
                // plus MEGA carry a 7-length code, all before the 8-byte Big5 name.
                if (BrokerConfig.brokerType == BrokerType.EASYTRADE
                        || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    oi.note = br.readUtf8String(5);
                }

                if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
                        || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    oi.code = br.readUtf8String(7);
                }

                oi.name = br.readString(8, "Big5");
                int ti = br.readBits(8);
                // For the three brokers ti is the account length itself. For SINO_PAC the length
                // is (ti + 2) * 2, so ti 0 reads 4 bytes and ti 3 reads 10.
                if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
                        || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    oi.account = br.readString(ti, "Big5");
                } else {
                    oi.account = br.readString((ti + 2) * 2, "Big5");
                }

                // Each one-byte marker (seq, level, pageNo, index, step, limit) is followed by its
                // value only when it equals 1; any other marker value means the value is absent
                // from the stream and the field is left unassigned.
                if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE
                        || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    oi.type = br.readBits(24);
                    oi.brokerId = br.readBits(24);
                    oi.rank = br.readBits(24);
                    oi.seq = br.readBits(8);
                    if (oi.seq == 1) {
                        oi.count = br.readBits(24);
                    }

                    oi.level = br.readBits(8);
                    if (oi.level == 1) {
                        oi.offset = br.readBits(32);
                    }

                    oi.pageNo = br.readBits(8);
                    if (oi.pageNo == 1) {
                        oi.total = br.readBits(32);
                    }

                    oi.index = br.readBits(8);
                    if (oi.index == 1) {
                        oi.size = br.readBits(32);
                    }

                    oi.step = br.readBits(8);
                    if (oi.step == 1) {
                        oi.retry = br.readBits(24);
                    }

                    oi.limit = br.readBits(8);
                    if (oi.limit == 1) {
                        oi.mode = br.readBits(24);
                    }

                    // After the optional groups come a 32-bit flag (also kept as text), an 8-bit
                    // year, 16-bit quantity and volume, and an 8-bit lotSize.
                    oi.flag = br.readBits(32);
                    oi.time = String.valueOf(oi.flag);
                    oi.year = br.readBits(8);
                    oi.quantity = br.readBits(16);
                    oi.volume = br.readBits(16);
                    oi.lotSize = br.readBits(8);
                } else if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
                    oi.brokerId = br.readBits(24);
                    oi.type = br.readBits(24);
                    // SINO_PAC sends memo, owner, desc and time as UTF-8 strings, each preceded by
                    // a length byte; a zero length reads nothing and stores an empty string.
                    int length = br.readBits(8);
                    if (length != 0) {
                        oi.memo = br.readUtf8String(length);
                    } else {
                        oi.memo = "";
                    }

                    length = br.readBits(8);
                    if (length != 0) {
                        oi.owner = br.readUtf8String(length);
                    } else {
                        oi.owner = "";
                    }

                    length = br.readBits(8);
                    if (length != 0) {
                        oi.desc = br.readUtf8String(length);
                    } else {
                        oi.desc = "";
                    }

                    length = br.readBits(8);
                    if (length != 0) {
                        oi.time = br.readUtf8String(length);
                    } else {
                        oi.time = "";
                    }

                    // flag is taken from the time text when that text parses as an int; otherwise
                    // flag keeps its earlier value and the exception is dropped.
                    try {
                        if (oi.time.length() > 0)
                            oi.flag = Integer.parseInt(oi.time);
                    } catch (Exception e) {
                    }

                    oi.year = br.readBits(8);
                    oi.state = br.readBits(8);
                    if (oi.state == 1) {
                        oi.month = br.readBits(24);
                        oi.day = br.readBits(32);
                        oi.hour = br.readBits(32);
                    }

                    oi.quantity = br.readBits(16);
                    oi.volume = br.readBits(16);
                    oi.lotSize = br.readBits(8);
                    // remark and price are read straight from their length bytes, without the
                    // zero-length branch used above.
                    length = br.readBits(8);
                    oi.remark = br.readUtf8String(length);
                    length = br.readBits(8);
                    oi.price = br.readUtf8String(length);
                }

                TradeService.pendingList.add(oi);
            }
        } else {
            msg = br.readString(br.readBits(8), "Big5");
        }

        if (id == 0 && TradeService.listener != null) {
            TradeService.notifyListener(4, success, msg);
        }
    }
}
