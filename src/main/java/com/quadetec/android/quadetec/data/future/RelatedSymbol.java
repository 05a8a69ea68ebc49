/*
 * One related symbol of a product; futureCode and endDate stay empty unless their tags are parsed.
 */
package com.quadetec.android.quadetec.data.future;

public class RelatedSymbol {
  final FutureAnalysisLoader owner;
  public String futureCode;
  public String endDate;
  
  public RelatedSymbol(final FutureAnalysisLoader owner) {
    this.owner = owner;
    this.futureCode = "";
    this.endDate = "";
  }
}
