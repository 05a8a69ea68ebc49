/*
 * Checked exception wrapping a BillingResult. All four constructors end in the (detail, cause)
 * one, which takes detail.getMessage() as the exception message, so a null detail throws
 * NullPointerException there.
 */
package com.quadetec.android.quadetec.data.error;

public class ProtocolErrorException extends Exception {

    BillingResult detail;

    public ProtocolErrorException(BillingResult detail) {
        this(detail, null);
    }

    public ProtocolErrorException(int code, String message) {
        this(new BillingResult(code, message));
    }

    public ProtocolErrorException(BillingResult detail, Exception cause) {
        super(detail.getMessage(), cause);
        this.detail = detail;
    }

    public ProtocolErrorException(int code, String message, Exception cause) {
        this(new BillingResult(code, message), cause);
    }

    public BillingResult getDetail() {
        return detail;
    }
}
