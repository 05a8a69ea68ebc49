/*
 * Plain holder for one certificate's fields as used by the certificate activity. validity starts
 * as an empty string, while the other strings start as null.
 */
package com.quadetec.android.quadetec.ui.order_new;

public class CertificateInfo2 {

    public String name;
    public String serialNo;
    public String validity;
    public String subject;
    public String issuer;
    public String startDate;
    public String endDate;
    /**
     * Raw certificate bytes, passed back to BankCaManager.saveCa when the password changes.
     */
    byte[] content;
    final CertificateActivity2 owner;

    public CertificateInfo2(CertificateActivity2 owner) {
        this.owner = owner;
        this.validity = "";
    }
}
