/*
 * Handles the secure-socket setup exchange for brokers other than the web-page one. readPacket
 * writes the request bytes with the stored session key. onPacket decodes the reply's flags, new
 * session key and a run of records, then merges branches, products and blocked ids into
 * BrokerConfig before marking it loaded and saving.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

import java.util.Collection;

class SetupCallback implements PacketListener {

    final BrokerConfig owner;
    private final ResultCallback3 callback;

    SetupCallback(BrokerConfig owner, ResultCallback3 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPacket(byte[] data, int offset, int size, int errCode) {
        final BitReader bits = new BitReader(data, offset * 8);
        // Replies that do not start with 5 are ignored, with no callback.
        if (bits.readBits(8) == 5) {
            int remarkSetting = 0;
            // Because || short-circuits, a third byte is read only when the second is 11 or more,
            // and it must then be 0; the fields below start after whichever bytes were read.
            if (bits.readBits(8) < 11 || bits.readBits(8) == 0) {
                bits.skipBits(2);
                owner.setEnabled(bits.readBits(2) == 1);
                owner.secureMode = bits.readBits(2) == 1;
                bits.skipBits(28);
                // Session key
                for (int i = 0; i < 8; i++) {
                    owner.sessionKey[i] = (byte) bits.readBits(8);
                }

                bits.skipBits(24);
                // The 4-bit count allows at most 15 records; type 3 reads nothing further.
                remarkSetting = bits.readBits(4);
                for (int i = 0; i < remarkSetting; i++) {
                    final int type = bits.readBits(2);
                    switch (type) {
                        case 0:
                            readEntry(owner.branchEntries, bits);
                            break;
                        case 1:
                            readEntry(owner.productEntries, bits);
                            break;
                        case 2:
                            readErrorEntry(bits);
                            break;
                    }
                }
                // With a non-zero errCode the merged records stay in memory, but nothing is saved
                // and the callback is not called.
                if (errCode != 0) {
                    return;
                }
                owner.markLoaded();
                owner.saveIfChanged();
                if (callback != null) {
                    callback.onResult(true, null);
                }
            } else {
                String remark = bits.readPrefixedString("Big5");
                if (callback != null) {
                    callback.onResult(false, remark);
                }
            }
        }
    }

    @Override
    public int readPacket(byte[] data, int offset) {
        // From offset 0 this writes 5, 11 and the eight key bytes and returns 10.
        data[offset++] = (byte) 5;
        data[offset++] = (byte) 11;
        // Session key
        System.arraycopy(owner.sessionKey, 0, data, offset, 8);
        offset += 8;
        return offset;
    }

    private void readEntry(Collection entries, BitReader bits) {
        final String entryId = bits.readPrefixedUtf8();
        final String entryName = bits.readPrefixedString("Big5");
        // The id serves as both code and alias.
        owner.upsertEntry(entries, entryId, entryName, entryId);
    }

    private void readErrorEntry(BitReader bits) {
        final String errorId = bits.readPrefixedUtf8();
        // Adds each id once and sets changed so the next saveIfChanged stores it.
        if (!owner.blockedList.contains(errorId)) {
            owner.blockedList.add(errorId);
            owner.changed = true;
        }
    }

}
