/*
 * Parses a certificate backup file into its fields in a fixed order: an optional marker, five UTF
 * strings, length-prefixed byte blocks, then a trailing payload. The block layout depends on the
 * broker type. That type is found by indexing SetupConfig.setupList with the parent activity's
 * brokerNum and then looking up its brokerId in SetupConfig.setupById. The fields are meaningful
 * only after readCertFile returns true.
 */
package com.quadetec.android.quadetec.ui.order_new;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import com.quadetec.android.quadetec.data.order.SetupConfig;

class CertFileReader {
    byte[] certData;
    String certPassword;
    byte[] extraKeyData;
    byte[] keyData;
    String ownerName;
    byte[] payload;
    String securitySerial;
    String serialNumber;
    String issuerName;
    final CertificateBackupActivity parent;

    CertFileReader(CertificateBackupActivity certificateBackupActivity) {
        this.parent = certificateBackupActivity;
    }

    /**
     * Returns false for a null stream, a wrong marker, a bad block length or any IOException. The
     * finally block closes a non-null stream on every path.
     */
    final boolean readCertFile(FileInputStream fileInputStream) {
        try {
            if (fileInputStream != null) {
                DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(fileInputStream));
                // Files for type-1 brokers start with a format marker
                if (SetupConfig.setupById.get(SetupConfig.setupList.get(this.parent.brokerNum).brokerId).brokerType == 1 && !dataInputStream.readUTF().equals("QuadeTec_0")) {
                    return false;
                }
                this.serialNumber = dataInputStream.readUTF();
                this.securitySerial = dataInputStream.readUTF();
                this.certPassword = dataInputStream.readUTF();
                this.ownerName = dataInputStream.readUTF();
                this.issuerName = dataInputStream.readUTF();
                // Type 1 stores three blocks in the order certificate, key, extra key. Any other
                // type stores only the key block, so certData and extraKeyData are not assigned
                // here.
                if (SetupConfig.setupById.get(SetupConfig.setupList.get(this.parent.brokerNum).brokerId).brokerType == 1) {
                    this.certData = new byte[readBlockLength(dataInputStream)];
                    dataInputStream.read(this.certData);
                    this.keyData = new byte[readBlockLength(dataInputStream)];
                    dataInputStream.read(this.keyData);
                    this.extraKeyData = new byte[readBlockLength(dataInputStream)];
                    dataInputStream.read(this.extraKeyData);
                } else {
                    this.keyData = new byte[readBlockLength(dataInputStream)];
                    dataInputStream.read(this.keyData);
                }
                // The rest of the file is the payload
                this.payload = new byte[dataInputStream.available()];
                dataInputStream.read(this.payload);
                dataInputStream.close();
                return true;
            }
            return false;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return false;
        }
        finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    /**
     * Reads a four-byte big-endian length and accepts it only when 0 <= length <= available(). For
     * example, a length of 300 with 200 bytes available throws before any array is allocated, and
     * readCertFile turns that into false.
     */
    private static int readBlockLength(DataInputStream dataInputStream) throws IOException {
        int length = dataInputStream.readInt();
        if (length < 0 || length > dataInputStream.available()) {
            throw new IOException("Invalid block length: " + length);
        }
        return length;
    }
}
