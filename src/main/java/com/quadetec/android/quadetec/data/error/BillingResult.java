/*
 * Pairs a billing response code with a message that is built once in the constructor; only code 0
 * counts as success.
 */
package com.quadetec.android.quadetec.data.error;

/**
 * Result of an in-app billing operation: the response code (0 is success) and its message.
 */
public class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        // Null or blank with code 5 gives "code 5", and "Timeout" with 5 gives "Timeout (code 5)".
        this.message = (message == null || message.trim().length() == 0) ? "code " + code : message + " (code " + code + ")";
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
