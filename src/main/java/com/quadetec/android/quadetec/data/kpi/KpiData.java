/*
 * Holds shared static KPI state. The static block registers KpiResponseDecoder for MessageType.KPI
 * with 3, and that decoder fills items and sets limit, sequence and flags. requestUpdate sends a
 * request through KpiRequestEncoder. Only the first limit entries of items are current.
 */
package com.quadetec.android.quadetec.data.kpi;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Arrays;
import java.util.List;

public class KpiData {
    public static int sequence;
    public static int flags;
    static int limit;
    public static KpiItem[] items = new KpiItem[0];
    private static List cache;
    private static final KpiRequestEncoder encoder;
    
    static {
        KpiData.sequence = 0;
        KpiData.flags = 0;
        ResponseRegistry.registerHandler(MessageType.KPI, 3, new KpiResponseDecoder());
        encoder = new KpiRequestEncoder();
    }
    
    public static void setListener(final KpiListener kpiListener) {
        KpiResponseDecoder.listener = kpiListener;
    }
    
    public static void requestUpdate(final int[] codes, final int[] fields, final int[][] fieldParams) {
        PacketSender.send(KpiData.encoder, new Object[] { codes, fields, fieldParams });
    }
    
    /**
     * Builds a fixed-size list view over items, cut to the first limit entries, and reuses it
     * until setLimit clears it. For example, 10 items with a limit of 4 give a view of items 0 to
     * 3.
     */
    public static List getItems() {
        if (KpiData.cache == null) {
            KpiData.cache = Arrays.asList(KpiData.items);
            if (KpiData.limit < KpiData.items.length) {
                KpiData.cache = KpiData.cache.subList(0, KpiData.limit);
            }
        }
        return KpiData.cache;
    }
    
    static void setLimit(final int limit) {
        KpiData.limit = limit;
        KpiData.cache = null;
    }
}
