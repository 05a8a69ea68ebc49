/*
 * Sorts OptionContract objects using a caller-supplied map from ticker to priority. Tickers not in
 * the map sort after all listed ones and are ordered by ticker text among themselves.
 * DataUtils.sortByFutureOrder uses this comparator, and an element of any other type causes a
 * ClassCastException.
 */
package com.quadetec.android.quadetec.data.format;

import com.quadetec.android.quadetec.data.chain.OptionContract;

import java.util.Comparator;
import java.util.HashMap;

// Orders contracts by ticker priority; names containing "W" sort after the others.
class StockComparator implements Comparator {
    private final HashMap priorityMap;

    StockComparator(HashMap map) {
        priorityMap = map;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareStocks((OptionContract)o1, (OptionContract)o2);
    }

    /**
     * When tickers are equal, contracts in the same "W" group are ordered by earlier year first
     * and then by name text. Example: same ticker, years 2024 and 2023, neither name containing
     * "W", returns 1, so the 2023 contract sorts first.
     */
    public int compareStocks(OptionContract s1, OptionContract s2) {
        Integer priority1 = (Integer)priorityMap.get(s1.getTicker());
        Integer priority2 = (Integer)priorityMap.get(s2.getTicker());
        int comparison =
            (priority1 == null ? Integer.valueOf(Integer.MAX_VALUE) : priority1).compareTo(
            (priority2 == null ? Integer.valueOf(Integer.MAX_VALUE) : priority2));

        if (comparison == 0) {
            comparison = s1.getTicker().compareTo(s2.getTicker());
            if (comparison == 0) {
                if (s1.getName().contains("W") && s2.getName().contains("W")) {
                    comparison = Integer.valueOf(s1.getYear()).compareTo(s2.getYear());
                    comparison = (comparison == 0) ? s1.getName().compareTo(s2.getName()) : comparison;
                } else if (s1.getName().contains("W")) {
                    comparison = 1;
                } else if (s2.getName().contains("W")) {
                    comparison = -1;
                } else {
                    comparison = Integer.valueOf(s1.getYear()).compareTo(s2.getYear());
                    comparison = (comparison == 0) ? s1.getName().compareTo(s2.getName()) : comparison;
                }
            }
        }
        return comparison;
    }
}
