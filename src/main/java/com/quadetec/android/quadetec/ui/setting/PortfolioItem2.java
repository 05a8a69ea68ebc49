/*
 * Immutable portfolio member parsed from the sync response: commodity id, the index of its
 * portfolio and its order there. savePortfolios writes it to itemsOfPortfolio and uses the
 * portfolio index minus one as the list position of its PortfolioManager.
 */
package com.quadetec.android.quadetec.ui.setting;

public class PortfolioItem2 {

    private String id;
    private int portfolio;
    private int order;
    final PortfolioSyncTask owner;

    public String getId() {
        return id;
    }

    public int getPortfolio() {
        return portfolio;
    }

    public int getOrder() {
        return order;
    }

    public PortfolioItem2(PortfolioSyncTask owner, String id, int portfolio, int order) {
        this.owner = owner;
        this.id = id;
        this.portfolio = portfolio;
        this.order = order;
    }

    @Override
    public String toString() {
        return "{id:" + this.id + ", portfolio:" + this.portfolio + ", order:" + this.order + "}";
    }
}
