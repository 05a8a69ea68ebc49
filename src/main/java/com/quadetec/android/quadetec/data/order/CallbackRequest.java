/*
 * Builds a request packet tagged with type 80 and parses the matching reply. readPacket writes
 * bytes straight into fixed slots of the buffer. onPacket reads the reply bit by bit and either
 * checks the returned entry data against the stored code through the sender, or reads a Big5
 * message. Every path of onPacket reports its outcome to the OrderSender given at construction,
 * and a zero status first disconnects the shared SecureConnection2 instance.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

class CallbackRequest implements PacketListener {
    final OrderSender handler;
    private final String key;
    private final String code;
    private final boolean flag;

    CallbackRequest(OrderSender sender, String key, String code, boolean flag) {
        this.handler = sender;
        this.key = key;
        this.code = code;
        this.flag = flag;
    }

    @Override
    public void onPacket(byte[] data, int offset, int length, int status) {
        boolean success = false;
        BitReader reader = new BitReader(data, offset * 8);
        int type = reader.readBits(8);
        String message = null;

        // A reply whose first byte is not 80 is rejected before any more bits are read, and it is
        // reported as a failure with a fixed message.
        if (type != 80) {
            handler.notifyListener(OperationResult.fromBoolean(false), "type not 80");
            return;
        }

        reader.skipBits(8);
        // One bit selects the body. With 0, an 8-bit count follows and readBytes(count * 8)
        // supplies the data checked by verifyCertPassword. With 1, a length-prefixed Big5 message
        // follows. A count of 0 leaves success false and message null.
        switch (reader.readBits(1)) {
            case 0:
                int entryCount = reader.readBits(8);
                if (entryCount > 0) {
                    byte[] entryData = reader.readBytes(entryCount * 8);
                    success = handler.verifyCertPassword(entryData, code);
                    break;
                }
                break;
            case 1:
                message = reader.readPrefixedString("Big5");
                break;
        }
        // Only a zero status can report success. Any other status reports failure but still passes
        // on the message read above.
        if (status == 0) {
            SecureConnection2.INSTANCE.disconnect();
            handler.notifyListener(OperationResult.fromBoolean(success), message);
        } else {
            handler.notifyListener(OperationResult.fromBoolean(false), message);
        }
    }

    @Override
    public int readPacket(byte[] data, int offset) {
        // Fixed trailer written right after the key
        byte[] suffix = new byte[] {'-', '0', '1', '-', 'M', '0', '0', '1'};
        int pos = offset;
        // The layout is byte 80, byte 0, the connection string in a 15-byte slot, the code in a
        // 16-byte slot, one mode byte, and then the key and trailer in a 20-byte slot. The
        // returned position is therefore offset + 2 + 15 + 16 + 1 + 20 = offset + 54.
        data[pos++] = 80;
        data[pos++] = 0;
        String str = SecureConnection2.readBytes();
        // This getBytes form keeps only the low 8 bits of each char, and it writes only as many
        // bytes as the string has characters.
        str.getBytes(0, str.length(), data, pos);
        pos += 15;
        code.getBytes(0, code.length(), data, pos);
        pos += 16;
        LoginManager manager = LoginManager.instance;
        // The mode byte is 1 or 3 when there are no primary entries but some secondary ones, and 0
        // or 2 otherwise. The flag adds 2 in both cases.
        if (manager.getPrimaryEntries().isEmpty() && !manager.getSecondaryEntries().isEmpty()) {
            data[pos] = (byte) (flag ? 3 : 1);
        } else {
            data[pos] = (byte) (flag ? 2 : 0);
        }
        ++pos;
        key.getBytes(0, key.length(), data, pos);
        // The trailer starts right after the key, so the key length plus 8 must fit in the 20-byte
        // slot. For example, a 10-character key puts the trailer at pos + 10 through pos + 17.
        System.arraycopy(suffix, 0, data, pos + key.length(), suffix.length);
        pos += 20;
        return pos;
    }
}
