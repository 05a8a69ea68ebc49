/*
 * Holds one product filled by FutureAnalysisLoader.parseXml. Strings start empty and numbers start
 * at zero, so tags missing from the XML leave those defaults. relatedSymbolsCount comes from its
 * own tag and is not tied to the size of relatedSymbols.
 */
package com.quadetec.android.quadetec.data.future;

import java.util.ArrayList;

public class FutureProduct {
    final FutureAnalysisLoader owner;
    public String identCode;
    public String stockCode;
    public String name;
    public float yieldRate;
    public float capitalOfCostRate;
    public int relatedSymbolsCount;
    public ArrayList relatedSymbols;
    
    public FutureProduct(final FutureAnalysisLoader owner) {
        this.owner = owner;
        this.name = "";
        this.identCode = "";
        this.stockCode = "";
        this.yieldRate = 0.0f;
        this.capitalOfCostRate = 0.0f;
        this.relatedSymbolsCount = 0;
        this.relatedSymbols = new ArrayList<RelatedSymbol>();
    }
}
