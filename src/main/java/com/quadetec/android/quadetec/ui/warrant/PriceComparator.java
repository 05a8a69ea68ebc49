/*
 * Orders WarrantQuote objects by open price for sorting; the untyped compare casts both arguments,
 * so any other element type throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.Comparator;

class PriceComparator implements Comparator {

        final WarrantTActivity activity;
        PriceComparator(WarrantTActivity activity) {
            this.activity = activity;
        }

        @Override
        public int compare(Object first, Object second) {
            return compare((WarrantQuote) first, (WarrantQuote) second);
        }

        /**
         * Sorts ascending by open price. NaN is ordered after every other value, so missing
         * prices sort last.
         */
        public int compare(WarrantQuote first, WarrantQuote second) {
            float c0 = first.getOpen();
            float c1 = second.getOpen();
            if (c0 < c1) {
                return -1;
            }
            if (c0 > c1) {
                return 1;
            }
            // Reached only when neither value is below the other: equal values give 0, a NaN goes
            // last, and -0.0 sorts before 0.0.
            return Float.compare(c0, c1);
        }

    }
