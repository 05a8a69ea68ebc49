/*
 * Plain holder for one certificate: serial numbers, password, owner and issuer names, and byte
 * blocks for certificate, keys and payload, tied to the backup activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

public class CertData {
    byte[] certData;
    public String certPassword;
    byte[] extraKeyData;
    byte[] keyData;
    public String ownerName;
    byte[] payload;
    public String securitySerial;
    public String serialNumber;
    final CertificateBackupActivity parent;
    public String issuerName;

    public CertData(CertificateBackupActivity certificateBackupActivity) {
        this.parent = certificateBackupActivity;
    }
}
