/*
 * Kind of a chart mark; drawMark draws buy or sell alone, and any other value draws both bitmaps.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public enum TaMarkType
{
  buy, 
  sell, 
  ALL;
  
  private TaMarkType() {}
}
