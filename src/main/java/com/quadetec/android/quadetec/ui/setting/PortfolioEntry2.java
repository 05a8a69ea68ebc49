/*
 * Immutable portfolio row parsed from the sync response: a 1-based index and a name, written to
 * the portfolios table. The owner reference is kept but not read here.
 */
package com.quadetec.android.quadetec.ui.setting;

public class PortfolioEntry2 {

    private int index;
    private String name;
    final PortfolioSyncTask owner;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public PortfolioEntry2(PortfolioSyncTask owner, int index, String name) {
        this.owner = owner;
        this.index = index;
        this.name = name;
    }

    @Override
    public String toString() {
        return "{index:" + this.index + ", name:" + this.name + "}";
    }
}
