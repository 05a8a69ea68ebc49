/*
 * Holds one static ProductType for the whole process, starting as null.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import com.quadetec.android.quadetec.data.format.ProductType;

public class CommodityHolder {

    public static ProductType commodityInfo = null;

    public CommodityHolder() {
    }

}
