package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.Comparator;

class PriceComparator implements Comparator {

        final WarrantTActivity activity;
        PriceComparator(WarrantTActivity activity) {
            this.activity = activity;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            return compare((WarrantQuote) arg0, (WarrantQuote) arg1);
        }

        /**
         * Sorts ascending by open price. NaN is ordered after every other value, so missing
         * prices sort last.
         */
        public int compare(WarrantQuote arg0, WarrantQuote arg1) {
            float c0 = arg0.getOpen();
            float c1 = arg1.getOpen();
            if (c0 < c1) {
                return -1;
            }
            if (c0 > c1) {
                return 1;
            }
            return Float.compare(c0, c1);
        }

    }
