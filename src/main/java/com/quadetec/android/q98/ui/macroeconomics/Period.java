/*
 * toString maps YEAR to "0", with an empty string as the fallback after the switch.
 */
package com.quadetec.android.q98.ui.macroeconomics;

enum Period {
    YEAR;

    @Override
    public String toString() {
        switch (this) {
            case YEAR: {
                return "0";
            }
        }
        return "";
    }
}
