/*
 * Writes and parses one binary login exchange for a SafetyStore. readPacket writes the request
 * into a caller's buffer, using the password decrypted for the certificate name. onPacket reads a
 * reply of the same type byte and either copies account, name, branch, status and dates into the
 * owner or takes an error message. It then saves and notifies only when readResult is 0.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;

class LoginPacketHandler implements PacketListener
{
    final SafetyStore owner;
    private final String account;
    private final String certificateName;

    LoginPacketHandler(SafetyStore ss, String ip, String cp)
    {
        owner = ss;
        account = ip;
        certificateName = cp;
    }

    @Override
    public void onPacket(byte[] data, int start, int length, int readResult)
    {
        String message = null;
        // BitReader counts in bits, so the byte offset start is multiplied by 8.
        BitReader reader = new BitReader(data, start * 8);
        int packetType = reader.readBits(8);
        if (packetType == 82) {
            reader.skipBits(8);
            // A zero bit means success; a one bit takes the error branch, which reads a Big5
            // message instead.
            boolean status = reader.readBits(1) == 0 ? true : false;
            if (status) {
                // The fields must be read in this order because each read advances the reader; the
                // two dates are fixed-length 14 reads, not length-prefixed.
                owner.accountNo = (owner.updateStringOrDefault(owner.accountNo,
                        reader.readPrefixedUtf8(), account));
                owner.customerName = (owner.updateString(owner.customerName,
                        reader.readPrefixedUtf8()));
                owner.branchCode = (owner.updateString(owner.branchCode,
                        reader.readPrefixedString("Big5")));
                owner.orderStatus = (OrderStatus2.fromCode(reader.readBits(8)));
                owner.beginDate = (owner.updateString(owner.beginDate,
                        reader.readUtf8String(14)));
                owner.endDate = (owner.updateString(owner.endDate,
                        reader.readUtf8String(14)));
            } else {
                message = reader
                        .readPrefixedString("Big5");
                owner.orderStatus = null;
            }

            // Any other readResult leaves the owner updated but neither saved nor notified.
            if (readResult == 0) {
                owner.saveIfDirty();
                owner.notifyListener(OperationResult.fromBoolean(status),
                        message);
            }
        }
    }

    @Override
    public int readPacket(byte[] data, int offset)
    {
        int length = 0;
        // With no decrypted password, nothing is written, the owner is told of a certificate
        // password error, and 0 is returned.
        byte[] certificatePassword = owner.decrypt(certificateName);
        if (certificatePassword != null) {
            // type, flag, user id (15 bytes), account (10 bytes), then the length-prefixed password
            data[offset++] = 82;
            data[offset++] = '\000';
            String userId = SecureConnection2.readBytes();
            // The old getBytes(int,int,byte[],int) copies the low byte of each char; the offset
            // then jumps a fixed 15 bytes whatever the id's length, and 10 for the account.
            userId.getBytes(0, userId.length(), data, offset);
            offset += 15;
            account.getBytes(0, account.length(), data, offset);
            offset += 10;
            data[offset++] = (byte) certificatePassword.length;
            System.arraycopy(certificatePassword, 0, data, offset,
                    certificatePassword.length);
            // This is the absolute end position in data, so offset 0 and a 6-byte password give 2
            // + 15 + 10 + 1 + 6 = 34.
            length = offset + certificatePassword.length;

        } else {
            owner.notifyListener(OperationResult.CERTIFICATE_PASSWORD_ERROR,
                    null);
        }

        return length;
    }

}
