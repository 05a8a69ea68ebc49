/*
 * Plain record of one security's quote figures, filled by SecurityXmlParser and collected in the
 * static SECURITIES map. Only identCode and symbol have getters; the other fields are written
 * through setters.
 */
package com.quadetec.android.quadetec.data.foreign;

import java.util.HashMap;

public class SecurityInfo
{
  /**
   * Keyed by symbol + ":" + identCode, for example "ABC:X1". A later entry with the same key
   * replaces the earlier one, and SecurityXmlParser only adds to the map.
   */
  public static HashMap SECURITIES = new HashMap();
  private String identCode;
  private String symbol;
  private String exchange;
  /**
   * Numeric fields hold NaN when the parser found the element empty, and 0 when the element was
   * absent.
   */
  private float reference;
  private float last;
  private float thisYearHigh;
  private float thisYearLow;
  private float w52High;
  private float w52Low;
  private float close1W;
  private float close1M;
  private float close3M;
  private float close6M;
  private String cnName;

  public String getIdentCode()
  {
    return this.identCode;
  }

  public String getSymbol()
  {
    return this.symbol;
  }

  public void setIdentCode(String identCode)
  {
    this.identCode = identCode;
  }

  public void setSymbol(String symbol)
  {
    this.symbol = symbol;
  }

  public void setExchange(String exchange)
  {
    this.exchange = exchange;
  }

  public void setReference(float reference)
  {
    this.reference = reference;
  }

  public void setLast(float last)
  {
    this.last = last;
  }

  public void setThisYearHigh(float thisYearHigh)
  {
    this.thisYearHigh = thisYearHigh;
  }

  public void setThisYearLow(float thisYearLow)
  {
    this.thisYearLow = thisYearLow;
  }

  public void setW52High(float w52High)
  {
    this.w52High = w52High;
  }

  public void setW52Low(float w52Low)
  {
    this.w52Low = w52Low;
  }

  public void setClose1W(float close1W)
  {
    this.close1W = close1W;
  }

  public void setClose1M(float close1M)
  {
    this.close1M = close1M;
  }

  public void setClose3M(float close3M)
  {
    this.close3M = close3M;
  }

  public void setClose6M(float close6M)
  {
    this.close6M = close6M;
  }

  public void setCnName(String cnName)
  {
    this.cnName = cnName;
  }
}
