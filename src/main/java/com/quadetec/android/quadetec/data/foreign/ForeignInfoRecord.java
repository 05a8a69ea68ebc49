package com.quadetec.android.quadetec.data.foreign;

/**
 * One security of a sector snapshot, filled field by field by ForeignSectorLoader from the
 * &lt;security&gt; element. Prices are NaN when the element is empty and 0 when it is absent.
 */
public class ForeignInfoRecord
{
  final ForeignSectorLoader loader;
  String identCode;
  String symbol;
  String name;
  String cnName;
  String exchange;
  float reference;
  float last;
  float thisYearHigh;
  float thisYearLow;
  float w52High;
  float w52Low;
  float close1W;
  float close1M;
  float close3M;
  float close6M;

  public ForeignInfoRecord(ForeignSectorLoader loader)
  {
    this.loader = loader;
  }

  public String getIdentCode()
  {
    return this.identCode;
  }

  public String getSymbol()
  {
    return this.symbol;
  }

  public String getName()
  {
    return this.name;
  }

  public String getCnName()
  {
    return this.cnName;
  }

  /** The exchange code, used as the market part of a "market:symbol" key. */
  public String getMarket()
  {
    return this.exchange;
  }

  public float getPreviousClose()
  {
    return this.reference;
  }

  public float getLastPrice()
  {
    return this.last;
  }

  public float getYearHigh()
  {
    return this.thisYearHigh;
  }

  public float getYearLow()
  {
    return this.thisYearLow;
  }

  public float getHigh52Week()
  {
    return this.w52High;
  }

  public float getLow52Week()
  {
    return this.w52Low;
  }

  /** Close one week ago. */
  public float getFirstReferencePrice()
  {
    return this.close1W;
  }

  /** Close one month ago. */
  public float getSecondReferencePrice()
  {
    return this.close1M;
  }

  /** Close three months ago. */
  public float getThirdReferencePrice()
  {
    return this.close3M;
  }

  /** Close six months ago. */
  public float getFourthReferencePrice()
  {
    return this.close6M;
  }
}
