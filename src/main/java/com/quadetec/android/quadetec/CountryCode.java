/*
 * Enumerates the four country codes TW, CN, US and HK.
 */
package com.quadetec.android.quadetec;

public enum CountryCode {

    TW,
    CN,
    US,
    HK
}
