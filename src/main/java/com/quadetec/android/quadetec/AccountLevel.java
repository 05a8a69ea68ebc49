/*
 * Lists the two account levels, BASIC and PREMIUM, as enum constants.
 */
package com.quadetec.android.quadetec;

public enum AccountLevel
{
    BASIC, PREMIUM
}
