/*
 * Requests the holdings list and parses the reply into TradeService.holdingList, reporting result
 * type 5 once the final packet (remaining == 0) arrives. readPacket clears the list and writes
 * request code 69, a broker-dependent byte and the order header with isRequestMode set to false.
 * onPacket uses TradeService.cachedResultList when it is non-empty, copying its entries instead of
 * reading the packet body. Otherwise a zero result code leads into readHoldings, and a non-zero
 * one into a Big5 error text. readHoldings turns each entry into zero, one or several
 * BrokerRecords, depending on the broker and on which values are present.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.util.List;

class HoldingQueryTask implements PacketListener
{
    /**
     * Appends to list without clearing it, so entries from several packets accumulate; the count
     * is 8 bits, allowing at most 255 entries per packet.
     */
    private void readHoldings(final BitReader br, final List<BrokerRecord> list) {
        final int count = br.readBits(8);
        for (int i = 0; i < count; ++i) {
            final BrokerRecord brokerRecord = new BrokerRecord();
            final String code = br.readUtf8String(7);
            // A "ZZZZZZZ" entry is skipped after its 7 characters, with no further fields read for
            // it.
            if (!code.equals("ZZZZZZZ")) {
                brokerRecord.code = code.trim();
                // The 4-bit length n gives a name of (n + 2) * 2 bytes, e.g. n = 3 gives 10 bytes;
                // the range is 4 to 34.
                final int nameLength = br.readBits(4);
                int hasEasyValue1 = 0;
                int hasEasyValue2 = 0;
                int hasEasyValue3 = 0;
                // Each presence bit decides whether a 24-bit value follows later; an absent value
                // is stored as 0.
                final int hasValue1 = br.readBits(1);
                final int hasValue2 = br.readBits(1);
                final int hasValue3 = br.readBits(1);
                final int hasValue4 = br.readBits(1);
                // EASYTRADE and SPTRADE add a second group of flags: three presence bits and five
                // bits read only to skip them, which completes a full byte with the four bits
                // above.
                if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    hasEasyValue1 = br.readBits(1);
                    hasEasyValue2 = br.readBits(1);
                    hasEasyValue3 = br.readBits(1);
                    br.readBits(1);
                    br.readBits(1);
                    br.readBits(1);
                    br.readBits(1);
                    br.readBits(1);
                }
                // The name comes after all the flags and before any of the values, so the flag
                // widths must match the broker exactly.
                brokerRecord.name = br.readString((nameLength + 2) * 2, "Big5");
                if (hasValue1 == 1) {
                    // Each 24-bit value ranges from 0 to 16777215.
                    brokerRecord.value1 = br.readBits(24);
                }
                else {
                    brokerRecord.value1 = 0;
                }
                if (hasValue2 == 1) {
                    brokerRecord.value2 = br.readBits(24);
                }
                else {
                    brokerRecord.value2 = 0;
                }
                if (hasValue3 == 1) {
                    brokerRecord.value3 = br.readBits(24);
                }
                else {
                    brokerRecord.value3 = 0;
                }
                if (hasValue4 == 1) {
                    brokerRecord.value4 = br.readBits(24);
                }
                else {
                    brokerRecord.value4 = 0;
                }
                // For other brokers the easy flags stay 0, so these fields become 0 and no bits
                // are read.
                if (hasEasyValue1 == 1) {
                    brokerRecord.easyValue1 = br.readBits(24);
                }
                else {
                    brokerRecord.easyValue1 = 0;
                }
                if (hasEasyValue2 == 1) {
                    brokerRecord.easyValue2 = br.readBits(24);
                }
                else {
                    brokerRecord.easyValue2 = 0;
                }
                if (hasEasyValue3 == 1) {
                    brokerRecord.easyValue3 = br.readBits(24);
                }
                else {
                    brokerRecord.easyValue3 = 0;
                }
                // The untrimmed code read from the packet is passed here, not the trimmed one.
                brokerRecord.codeLimit = TradeService.getCodeLimit(code);
                int flagCount = 0;
                if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                    // For EASYTRADE and SPTRADE the count adds hasValue2 to the three easy flags,
                    // while hasValue1, hasValue3 and hasValue4 are ignored.
                    flagCount += hasEasyValue1 + hasValue2 + hasEasyValue2 + hasEasyValue3;
                }
                else {
                    flagCount += hasValue1 + hasValue2 + hasValue3 + hasValue4;
                }
                // An entry whose counted flags are all 0 is dropped.
                if (flagCount > 0) {
                    if (BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
                        // With two or more counted flags, one record is added for each set easy
                        // flag, pairing value1, value3 or value4 with easyValue1, 2 or 3; the
                        // combined record is not added. Example: hasValue2, hasEasyValue1 and
                        // hasEasyValue3 set gives a count of 3 and two records.
                        if (flagCount > 1) {
                            if (hasEasyValue1 > 0) {
                                final BrokerRecord brokerRecord2 = new BrokerRecord();
                                brokerRecord2.code = brokerRecord.code;
                                brokerRecord2.name = brokerRecord.name;
                                brokerRecord2.codeLimit = brokerRecord.codeLimit;
                                brokerRecord2.value1 = brokerRecord.value1;
                                brokerRecord2.easyValue1 = brokerRecord.easyValue1;
                                list.add(brokerRecord2);
                            }
                            if (hasEasyValue2 > 0) {
                                final BrokerRecord brokerRecord3 = new BrokerRecord();
                                brokerRecord3.code = brokerRecord.code;
                                brokerRecord3.name = brokerRecord.name;
                                brokerRecord3.codeLimit = brokerRecord.codeLimit;
                                brokerRecord3.value3 = brokerRecord.value3;
                                brokerRecord3.easyValue2 = brokerRecord.easyValue2;
                                list.add(brokerRecord3);
                            }
                            if (hasEasyValue3 > 0) {
                                final BrokerRecord brokerRecord4 = new BrokerRecord();
                                brokerRecord4.code = brokerRecord.code;
                                brokerRecord4.name = brokerRecord.name;
                                brokerRecord4.codeLimit = brokerRecord.codeLimit;
                                brokerRecord4.value4 = brokerRecord.value4;
                                brokerRecord4.easyValue3 = brokerRecord.easyValue3;
                                list.add(brokerRecord4);
                            }
                        }
                        else if (hasValue2 == 0) {
                            list.add(brokerRecord);
                        }
                    }
                    else {
                        list.add(brokerRecord);
                    }
                }
            }
        }
    }
    
    @Override
    public int readPacket(final byte[] buffer, final int offset) {
        // The list is cleared when the request is built, because readHoldings only appends.
        if (TradeService.holdingList != null) {
            TradeService.holdingList.clear();
        }
        final BitWriter bitWriter = new BitWriter(buffer, offset * 8);
        // The second byte is 11 for MEGA, EASYTRADE and SPTRADE, 10 for JIHSUN, and 22 otherwise.
        bitWriter.writeBits(8, 69);
        if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.EASYTRADE || BrokerConfig.brokerType == BrokerType.SPTRADE) {
            bitWriter.writeBits(8, 11);
        }
        else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
            bitWriter.writeBits(8, 10);
        }
        else {
            bitWriter.writeBits(8, 22);
        }
        TradeService.isRequestMode = false;
        OrderDataWriter.writeOrderHeader(bitWriter, true, 29);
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
        // When cached entries exist, the result code and body are ignored; only code, name and
        // value1 to value4 are copied, so codeLimit and the easy values keep their defaults.
        // Elements must be CachedHolding, or the loop throws ClassCastException.
        if (TradeService.cachedResultList.size() > 0) {
            TradeService.holdingList.clear();
            for (final CachedHolding cachedHolding : (List<CachedHolding>) TradeService.cachedResultList) {
                final BrokerRecord brokerRecord = new BrokerRecord();
                brokerRecord.code = cachedHolding.code;
                brokerRecord.name = cachedHolding.name;
                brokerRecord.value1 = cachedHolding.value1;
                brokerRecord.value2 = cachedHolding.value2;
                brokerRecord.value3 = cachedHolding.value3;
                brokerRecord.value4 = cachedHolding.value4;
                TradeService.holdingList.add(brokerRecord);
            }
            success = true;
        }
        else if (bits == 0) {
            this.readHoldings(bitReader, TradeService.holdingList);
            success = true;
        }
        else {
            // The error text is an 8-bit length followed by that many Big5 bytes.
            result = bitReader.readString(bitReader.readBits(8), "Big5");
        }
        // Only the last packet notifies, so a reply spread over several packets is reported once.
        if (TradeService.listener != null && remaining == 0) {
            TradeService.notifyListener(5, success, result);
        }
    }
}
