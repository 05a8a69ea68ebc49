package com.quadetec.android.quadetec.data.news;

/**
 * SymbolEntry — a related symbol entry holding symbol ID, identification code,
 * and stock code.
 */
public class SymbolEntry {
    /**
     * Empty strings, not null, until set.
     */
    String symbolId = "";
    String identCode = "";
    /**
     * There is no getter for symbolId; it is only written.
     */
    String stockCode = "";

    /**
     * Sets the unique symbol identifier.
     *
     * @param id the symbol id
     */
    public void setSymbolId(String id) {
        this.symbolId = id;
    }

    /**
     * Sets the identification code for this symbol.
     *
     * @param code the ident code
     */
    public void setIdentCode(String code) {
        this.identCode = code;
    }

    /**
     * Sets the stock code for this symbol.
     *
     * @param code the stock code
     */
    public void setStockCode(String code) {
        this.stockCode = code;
    }

    /**
     * Returns the identification code.
     *
     * @return the ident code
     */
    public String getIdentCode() {
        return this.identCode;
    }

    /**
     * Returns the stock code.
     *
     * @return the stock code
     */
    public String getStockCode() {
        return this.stockCode;
    }
}
