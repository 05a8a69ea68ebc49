/*
 * Sorts code strings using a caller-supplied map from prefix to priority. Codes whose first two
 * characters are not in the map sort after all listed ones. The map is only read, never modified.
 * DataUtils.sortByCodePrefix builds the map and uses this comparator to sort a list.
 */
package com.quadetec.android.quadetec.data.format;

import java.util.Comparator;
import java.util.HashMap;

// Orders codes by the priority of their two-letter prefix, then by the character at index 5.
class CodeComparator implements Comparator {
    private final HashMap priorityMap;

    CodeComparator(HashMap map) {
        priorityMap = map;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareCodes((String)o1, (String)o2);
    }

    /**
     * Codes need at least three characters, and six when both fall in the same digit or letter
     * group, because charAt(5) is read there. When the prefixes tie, a letter at index 2 sorts
     * before a digit. Example: "TX1234" against "TXA234" returns 1.
     */
    public int compareCodes(String s1, String s2) {
        String code1 = s1.substring(0, 2);
        String code2 = s2.substring(0, 2);

        Integer priority1 = (Integer)priorityMap.get(code1);
        Integer priority2 = (Integer)priorityMap.get(code2);
        // Prefixes missing from the map count as Integer.MAX_VALUE, so two unlisted prefixes tie
        // here and fall through to a plain comparison of the prefix text.
        int comparison =
            (priority1 == null ? Integer.valueOf(Integer.MAX_VALUE) : priority1).compareTo(
            (priority2 == null ? Integer.valueOf(Integer.MAX_VALUE) : priority2));

        if (comparison == 0) {
            comparison = code1.compareTo(code2);
            if (comparison == 0) {
                if (Character.isDigit(s1.charAt(2)) && Character.isDigit(s2.charAt(2))) {
                    comparison = Character.valueOf(s1.charAt(5)).compareTo(s2.charAt(5));
                    comparison = (comparison == 0) ? s1.compareTo(s2) : comparison;
                } else if (Character.isDigit(s1.charAt(2))) {
                    comparison = 1;
                } else if (Character.isDigit(s2.charAt(2))) {
                    comparison = -1;
                } else {
                    comparison = Character.valueOf(s1.charAt(5)).compareTo(s2.charAt(5));
                    comparison = (comparison == 0) ? s1.compareTo(s2) : comparison;
                }
            }
        }
        return comparison;
    }
}
