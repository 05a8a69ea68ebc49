/*
 * Enumerates theme styles: DEFAULT and LPCB.
 */
package com.quadetec.android.quadetec;

public enum ThemeStyle {
    DEFAULT,
    LPCB
}
