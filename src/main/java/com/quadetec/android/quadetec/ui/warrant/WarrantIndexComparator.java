/*
 * Orders warrant positions in WarrantList, as captured when the comparator is built, by the full
 * code of each warrant's underlying, compared as strings in ascending order. IssuerFilter sorts
 * its filtered positions with it.
 */
package com.quadetec.android.quadetec.ui.warrant;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.Comparator;
import java.util.List;

class WarrantIndexComparator implements Comparator {

    final IssuerFilter filter;
    private final List warrants;

    WarrantIndexComparator(IssuerFilter filter) {
        this.filter = filter;
        this.warrants = WarrantList.getList();
    }

    public int compare(Object item1,Object item2) {
        return compareIndices((Integer)item1,(Integer)item2);
    }

    public int compareIndices(Integer index1,Integer index2) {
        String key1 = sortKey(index1);
        String key2 = sortKey(index2);
        return key1.compareTo(key2);
    }

    private String sortKey(Integer index){
        if(index.intValue() < warrants.size()){
            WarrantQuote wquote = (WarrantQuote)warrants.get(index);
            CommodityData un = wquote.getUnderlying();
            if(un != null) return un.getFullCode();
        }
        // Positions past the end, or warrants without an underlying, get "~", which sorts after
        // codes that begin with an ASCII letter or digit, so they come last.
        return "~";
    }

}
