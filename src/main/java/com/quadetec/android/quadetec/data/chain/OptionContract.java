/*
 * Holds one option contract. Its identity fields are fixed at construction, and the package
 * handlers write its status and group fields in place. Quote data is not stored here: the getters
 * check whether this object is the contract of QuoteManager's call or put series, then read rows
 * or the last price from that series, and return empty or zero results when it is not tracked. The
 * code byte packs the month in its low four bits and a week number in its high four.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Collections;
import java.util.List;

public class OptionContract
{
  private static final List EMPTY_LIST = Collections.emptyList();
  final String underlying;
  final String ticker;
  final byte yearOffset;
  final byte code;
  Sector group;
  String name;
  byte halted;
  byte closed;
  byte expired;
  byte statusCode;
  float highPrice;
  float lowPrice;
  
  OptionContract(String underlying, String ticker, int yearOffset, int code)
  {
    this.underlying = underlying;
    this.ticker = ticker;
    this.yearOffset = ((byte)yearOffset);
    this.code = ((byte)code);
  }
  
  public String getTicker()
  {
    return this.ticker;
  }
  
  public int getYear()
  {
    return this.yearOffset + 1960;
  }
  
  public int getMonth()
  {
    return this.code & 0xF;
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public int getWeekNumber()
  {
    return this.code >> 4;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public Sector getGroup()
  {
    return this.group;
  }
  
  public boolean isHalted()
  {
    return this.halted == 1;
  }
  
  public boolean isClosed()
  {
    return this.closed == 1;
  }
  
  public boolean isExpired()
  {
    return this.expired == 1;
  }
  
  public String getLabel()
  {
    int week = getWeekNumber();
    // Weekly contracts show W and the week, so code 0x23 gives W2. Others show the whole code
    // padded to two digits, so 7 gives 07.
    return week != 0 ? new StringBuilder().append("W").append(week).toString() : String.format("%02d", new Object[] { Byte.valueOf(this.code) });
  }
  
  public String getLongLabel()
  {
    int week = getWeekNumber();
    // Weekly labels put the two-digit month first, so code 0x23 gives 03W2.
    return week != 0 ? new StringBuilder().append(String.format("%02d", new Object[] { Integer.valueOf(this.code & 0xF) })).append("W").append(week).toString() : String.format("%02d", new Object[] { Byte.valueOf(this.code) });
  }
  
  public String getRootName()
  {
    int week = getWeekNumber();
    // For weekly contracts the last ticker character is replaced by the week number, so ticker ABC
    // in week 2 gives AB2.
    return week != 0 ? new StringBuilder().append(this.ticker.substring(0, this.ticker.length() - 1)).append(week).toString() : this.ticker;
  }
  
  private Series findUnderlying()
  {
    // Matches the series by object identity, not by ticker, and ignores the side.
    return this == QuoteManager.callChain.contract ? QuoteManager.callChain : this == QuoteManager.putChain.contract ? QuoteManager.putChain : null;
  }
  
  final Series findTracked(OptionType type)
  {
    // Both the contract object and the side must match; the call series is checked first.
    return (this == QuoteManager.callChain.contract) && (type == QuoteManager.callChain.side) ? QuoteManager.callChain : (this == QuoteManager.putChain.contract) && (type == QuoteManager.putChain.side) ? QuoteManager.putChain : null;
  }
  
  public float getTurnover()
  {
    Series series = findUnderlying();
    // Returns zero when neither series holds this contract.
    return series != null ? series.lastPrice : 0.0F;
  }
  
  public List getQuotes(OptionType type)
  {
    Series series = findTracked(type);
    return series != null ? series.getRows() : EMPTY_LIST;
  }
  
  public List getCalls()
  {
    return getQuotes(OptionType.CALL);
  }
  
  public List getPuts()
  {
    return getQuotes(OptionType.PUT);
  }
}
