/*
 * Outcome handed to ResultListener3; fromBoolean maps a success flag onto SUCCEEDED or FAILED.
 */
package com.quadetec.android.quadetec.data.order;

public enum OperationResult
{
    SUCCEEDED,
    FAILED,
    CERTIFICATE_PASSWORD_ERROR;
    
    static OperationResult fromBoolean(boolean success)
    {
        return success ? SUCCEEDED : FAILED;
    }
}
