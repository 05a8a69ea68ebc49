/*
 * Holds aggregate counters and a map of TallyEntry values. reset zeroes the instance totals and
 * each entry's fields, leaving the map's keys and the static fields untouched. The static fields
 * are shared by every Tally.
 */
package com.quadetec.android.quadetec.data.tally;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Tally {
    private static boolean cacheDirty = false;
    private static int startIndex = 0;
    private static int endIndex = 0;
    private static int rangeStart = 0;
    private static int rangeEnd = 0;
    public static boolean hasData = false;
    public static boolean reverse = false;
    private int count;
    private float total;
    private float minimum;
    private float maximum;
    /**
     * The values are TallyEntry objects, as reset casts them; the key type is not fixed here.
     */
    private Map entries = new HashMap();

    /**
     * Zeroes the totals and every entry's stats but keeps the map's keys.
     */
    public void reset() {
        this.count = 0;
        this.total = 0.0f;
        this.minimum = 0.0f;
        this.maximum = 0.0f;
        for (TallyEntry entry : (Collection<TallyEntry>) this.entries.values()) {
            entry.hitCount = 0;
            entry.minValue = 0.0f;
            entry.maxValue = 0.0f;
            entry.startIndex = 0;
            entry.endIndex = 0;
        }
    }
}
