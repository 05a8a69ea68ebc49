/*
 * Enumerates the two API versions, V1 and V2, as enum constants.
 */
package com.quadetec.android.quadetec;

public enum ApiVersion
{
    V1, V2
}
