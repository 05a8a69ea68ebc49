/*
 * One strike row of an option chain. Strike and key are set when the row list arrives, and the
 * quote handlers overwrite the other fields in place. Rows sort by strike, and the order book
 * comes from one of two sources chosen by the layout flag.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.tick.PriceQuoteDecoder;
import com.quadetec.android.quadetec.data.tick.TickList;

import java.util.List;

public class QuoteRow
  implements Comparable
{
  /**
   * Set from the row list and kept by reset, which clears quote values only.
   */
  float strike;
  /**
   * The identifier sent with the row list; findByIndex matches on it.
   */
  int key;
  short decimals;
  /**
   * Handlers store short-cast values here, so it stays within the short range.
   */
  int volume;
  float bid;
  float open;
  float high;
  float low;
  float close;
  float change;
  float changePercent;
  float settlement;
  float bidPrice;
  float askPrice;
  float openInterest;
  float bidSize;
  float askSize;
  byte hasPriceData;
  byte isLocked;
  /**
   * A copy of the contract's raw expired value from the last full quote.
   */
  byte lockState;
  byte hasQuote;
  byte hasTrade;
  byte flag;
  float impliedVol;
  float theta;
  double turnover;
  double openInterestValue;
  long volumeValue;
  long tradeTime;
  byte status;
  byte tradeStatus;
  /**
   * getOrderBook reads only one of these two fields, chosen by Quadetec.isLpcbLayout.
   */
  PriceQuoteDecoder orderBook;
  TickList orderBookView;
  
  @Override
  public int compareTo(Object other)
  {
    return compareByStrike((QuoteRow)other);
  }
  
  QuoteRow() {}
  
  /**
   * Keeps strike and key. It also leaves hasQuote, hasTrade, flag, turnover, openInterestValue,
   * volumeValue, tradeTime, status and tradeStatus unchanged.
   */
  final void reset()
  {
    this.decimals = 0;
    this.volume = 0;
    this.bid = 0.0F;
    this.open = 0.0F;
    this.high = 0.0F;
    this.low = 0.0F;
    this.close = 0.0F;
    this.change = 0.0F;
    this.changePercent = 0.0F;
    this.settlement = 0.0F;
    this.bidPrice = 0.0F;
    this.askPrice = 0.0F;
    this.openInterest = 0.0F;
    this.bidSize = 0.0F;
    this.askSize = 0.0F;
    this.orderBook = null;
    this.orderBookView = null;
    this.hasPriceData = 0;
    this.isLocked = 0;
    this.lockState = 0;
    this.impliedVol = 0.0F;
    this.theta = 0.0F;
  }
  
  public float getStrike()
  {
    return this.strike;
  }
  
  public int getVolume()
  {
    return this.volume;
  }
  
  public float getBid()
  {
    return this.bid;
  }
  
  public float getOpen()
  {
    return this.open;
  }
  
  public float getHigh()
  {
    return this.high;
  }
  
  public float getLow()
  {
    return this.low;
  }
  
  public float getClose()
  {
    return this.close;
  }
  
  public float getChange()
  {
    return this.change;
  }
  
  public float getChangePercent()
  {
    return this.changePercent;
  }
  
  public float getSettlement()
  {
    return this.settlement;
  }
  
  public float getBidPrice()
  {
    return this.bidPrice;
  }
  
  public float getAskPrice()
  {
    return this.askPrice;
  }
  
  public float getOpenInterest()
  {
    return this.openInterest;
  }
  
  public float getBidSize()
  {
    return this.bidSize;
  }
  
  public float getAskSize()
  {
    return this.askSize;
  }
  
  public List getOrderBook()
  {
    if (Quadetec.isLpcbLayout()) {
      // Returns the shared empty lists instead of null when no book has been created.
      return this.orderBookView != null ? this.orderBookView.getSnapshot() : TickList.EMPTY;
    }
    return this.orderBook != null ? this.orderBook.getItems() : PriceQuoteDecoder.EMPTY_LIST;
  }
  
  public int compareByStrike(QuoteRow other)
  {
    // Float.compare orders -0.0 before 0.0 and NaN last, so the ordering is total.
    return Float.compare(this.strike, other.strike);
  }
}
