/*
 * Orders row maps by the string form of their "symbol" entry, so the case-sensitive string order
 * puts uppercase letters before lowercase; a null symbol throws NullPointerException.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import java.util.Comparator;
import java.util.HashMap;

class SymbolComparator implements Comparator {

    final StockManageView_zh_tw outerView;

    SymbolComparator(StockManageView_zh_tw stockmanageview_zh_tw) {
        outerView = stockmanageview_zh_tw;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareSymbol((HashMap)obj, (HashMap)obj1);
    }

    public int compareSymbol(HashMap hashmap, HashMap hashmap1) {
         Object obj = hashmap.get("symbol"); 
         Object obj1 = hashmap1.get("symbol"); 
         return obj.toString().compareTo(obj1.toString()); 
    }
}
