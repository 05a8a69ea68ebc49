/*
 * Mutable holder for one portfolio item's id, sort index and count; the id starts empty, both
 * numbers start at 0, and the index comparators sort on sortIndex.
 */
package com.quadetec.android.quadetec.data.portfolio2;

public class PortfolioItem {
    String itemId = "";
    int sortIndex;
    int count;

    public void setItemId(String id) {
        itemId = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setSortIndex(int index) {
        sortIndex = index;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setCount(int x) {
        count = x;
    }

    public int getCount() {
        return count;
    }
}
