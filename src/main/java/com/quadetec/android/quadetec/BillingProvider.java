/*
 * Enumerates billing providers: IAB, or NONE when there is no provider.
 */
package com.quadetec.android.quadetec;

public enum BillingProvider
{
    IAB, NONE
}
