/*
 * Holds one parsed quote as plain fields: prices, volumes, order-book values, ratios, index and
 * breadth figures, and the ranking columns of later record groups. The fields are package-private,
 * so classes in this package assign them directly, while code elsewhere reads them only through
 * the getters. clear() resets every field declared before it to zero or null and leaves the fields
 * declared after it as they are. Several getters share a field, such as getAuctionPrice with
 * getMetric1 and getIndexValue with getRank8Change1, so each pair always returns the same value.
 */
package com.quadetec.android.quadetec.data.parser;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

/**
 * There is no explicit constructor, so a new instance starts with every number at 0 and every
 * reference at null. That is the same state clear() gives the fields declared before it.
 */
public class QuoteRecord {

	  /**
	   * Returns the stored CommodityData reference itself, not a copy, so changes made through it
	   * are seen by every holder. It is null on a new instance and after clear().
	   */
	  public CommodityData getSnapshot() { return this.snapshot; }
	  
	  public float getOpen() { return this.open; }
	  
	  public float getHigh() { return this.high; }
	  
	  public float getLow() { return this.low; }
	  
	  public float getClose() { return this.close; }
	  
	  /**
	   * Like the other price getters, this returns 0 both for a new or cleared record and for a
	   * real zero price; the value alone cannot tell these apart.
	   */
	  public float getLastPrice() { return this.lastPrice; }
	  
	  public float getPrevClose() { return this.prevClose; }
	  
	  public float getChange() { return this.change; }
	  
	  public float getChangeRate() { return this.changeRate; }
	  
	  public float getBidPrice() { return this.bidPrice; }
	  
	  public float getAskPrice() { return this.askPrice; }
	  
	  public float getBidVolume() { return this.bidVolume; }
	  
	  public float getAskVolume() { return this.askVolume; }
	  
	  public float getVolume() { return this.volume; }
	  
	  public float getAmount() { return this.amount; }
	  
	  public float getTurnover() { return this.turnover; }
	  
	  /**
	   * Volumes and amounts are floats and hold whole numbers exactly only up to 16777216 (2^24).
	   * Beyond that they round, e.g. a total of 123456789 is stored and returned as 123456792.
	   */
	  public float getTotalVolume() { return this.totalVolume; }
	  
	  public float getTotalAmount() { return this.totalAmount; }
	  
	  public float getHighLimit() { return this.highLimit; }
	  
	  public float getLowLimit() { return this.lowLimit; }
	  
	  public float getAvgPrice() { return this.avgPrice; }
	  
	  public float getPreSettle() { return this.preSettle; }
	  
	  public float getSettlePrice() { return this.settlePrice; }
	  
	  public float getOpenInterest() { return this.openInterest; }
	  
	  public float getPrevOpenInterest() { return this.prevOpenInterest; }
	  
	  /**
	   * The trade count is an int, so whole counts stay exact up to Integer.MAX_VALUE, unlike the
	   * float volume fields.
	   */
	  public int getTradeCount() { return this.tradeCount; }
	  
	  public float getPreMarketPrice() { return this.preMarketPrice; }
	  
	  public float getAuctionPrice() { return this.auctionPrice; }
	  
	  public float getAuctionVolume() { return this.auctionVolume; }
	  
	  public float getDayLow() { return this.dayLow; }
	  
	  public float getDayOpen() { return this.dayOpen; }
	  
	  public float getDayClose() { return this.dayClose; }
	  
	  public float getDayVolume() { return this.dayVolume; }
	  
	  /**
	   * Status codes come back exactly as stored; this class gives them no meaning and does no
	   * range check.
	   */
	  public int getTradeStatus() { return this.tradeStatus; }
	  
	  public float getMinPrice() { return this.minPrice; }
	  
	  public float getMaxPrice() { return this.maxPrice; }
	  
	  public float getDayHigh() { return this.dayHigh; }
	  
	  /**
	   * Returns null on a new instance and after clear().
	   */
	  public String getQuoteCode() { return this.quoteCode; }
	  
	  public int getMarketType() { return this.marketType; }
	  
	  public int getBoardType() { return this.boardType; }
	  
	  public int getSector() { return this.sector; }
	  
	  public float getLastTradeSize() { return this.lastTradeSize; }
	  
	  public int getMarketStatus() { return this.marketStatus; }
	  
	  public float getDayAmount() { return this.dayAmount; }
	  
	  public float getBid8Volume() { return this.bid8Volume; }
	  
	  public float getBid9Volume() { return this.bid9Volume; }
	  
	  public float getBid10Volume() { return this.bid10Volume; }
	  
	  public float getAsk6Volume() { return this.ask6Volume; }
	  
	  public float getAsk7Volume() { return this.ask7Volume; }
	  
	  public float getAsk8Volume() { return this.ask8Volume; }
	  
	  public float getAsk9Volume() { return this.ask9Volume; }
	  
	  public float getAsk10Volume() { return this.ask10Volume; }
	  
	  public float getUpperLimitRate() { return this.upperLimitRate; }
	  
	  public float getLowerLimitRate() { return this.lowerLimitRate; }
	  
	  public float getOpenAuctionPrice() { return this.openAuctionPrice; }
	  
	  public float getCloseAuctionPrice() { return this.closeAuctionPrice; }
	  
	  public float getSettleRate() { return this.settleRate; }
	  
	  public float getDayRange() { return this.dayRange; }
	  
	  public float getYearHigh() { return this.yearHigh; }
	  
	  public float getYearLow() { return this.yearLow; }
	  
	  public float getMonthHigh() { return this.monthHigh; }
	  
	  public float getMonthLow() { return this.monthLow; }
	  
	  public float getWeekHigh() { return this.weekHigh; }
	  
	  public float getWeekLow() { return this.weekLow; }
	  
	  public float getYtdReturn() { return this.ytdReturn; }
	  
	  public float getSharesOutstanding() { return this.sharesOutstanding; }
	  
	  public float getFloatShares() { return this.floatShares; }
	  
	  public float getBid2Price() { return this.bid2Price; }
	  
	  public float getBid3Price() { return this.bid3Price; }
	  
	  public float getBid4Price() { return this.bid4Price; }
	  
	  public float getBid5Price() { return this.bid5Price; }
	  
	  public float getAsk2Price() { return this.ask2Price; }
	  
	  public float getAsk3Price() { return this.ask3Price; }
	  
	  public float getAsk4Price() { return this.ask4Price; }
	  
	  public float getAsk5Price() { return this.ask5Price; }
	  
	  public float getBid2Volume() { return this.bid2Volume; }
	  
	  public float getBid3Volume() { return this.bid3Volume; }
	  
	  public float getBid4Volume() { return this.bid4Volume; }
	  
	  public float getBid5Volume() { return this.bid5Volume; }
	  
	  public float getAsk2Volume() { return this.ask2Volume; }
	  
	  public float getAsk3Volume() { return this.ask3Volume; }
	  
	  public float getAsk4Volume() { return this.ask4Volume; }
	  
	  public float getAsk5Volume() { return this.ask5Volume; }
	  
	  public float getBid6Price() { return this.bid6Price; }
	  
	  public float getBid7Price() { return this.bid7Price; }
	  
	  public float getBid8Price() { return this.bid8Price; }
	  
	  public float getBid9Price() { return this.bid9Price; }
	  
	  public float getBid10Price() { return this.bid10Price; }
	  
	  public float getAsk6Price() { return this.ask6Price; }
	  
	  public float getAsk7Price() { return this.ask7Price; }
	  
	  public float getAsk8Price() { return this.ask8Price; }
	  
	  public float getAsk9Price() { return this.ask9Price; }
	  
	  public float getAsk10Price() { return this.ask10Price; }
	  
	  /**
	   * Each getRatioN returns the field ratioN. The getters are declared out of numeric order (10
	   * to 15 come before 4 to 9), so find them by name rather than by position.
	   */
	  public float getRatio1() { return this.ratio1; }
	  
	  public float getRatio2() { return this.ratio2; }
	  
	  public float getRatio3() { return this.ratio3; }
	  
	  public float getRatio10() { return this.ratio10; }
	  
	  public float getRatio11() { return this.ratio11; }
	  
	  public float getRatio12() { return this.ratio12; }
	  
	  public float getRatio13() { return this.ratio13; }
	  
	  public float getRatio14() { return this.ratio14; }
	  
	  public float getRatio15() { return this.ratio15; }
	  
	  public float getRatio4() { return this.ratio4; }
	  
	  public float getRatio5() { return this.ratio5; }
	  
	  public float getRatio6() { return this.ratio6; }
	  
	  public float getRatio7() { return this.ratio7; }
	  
	  public float getRatio8() { return this.ratio8; }
	  
	  public float getRatio9() { return this.ratio9; }
	  
	  public float getRatio16() { return this.ratio16; }
	  
	  public float getRatio17() { return this.ratio17; }
	  
	  public float getRatio18() { return this.ratio18; }
	  
	  public float getRatio19() { return this.ratio19; }
	  
	  public float getRatio20() { return this.ratio20; }
	  
	  public float getRatio21() { return this.ratio21; }
	  
	  /**
	   * An int, not a float, so tick counts are exact; clear() sets it to 0.
	   */
	  public int getTickCount() { return this.tickCount; }
	  
	  /**
	   * Times are long fields, unlike the float prices. This class records no unit for them,
	   * converts nothing, and clear() sets them to 0L.
	   */
	  public long getTradeTime() { return this.tradeTime; }
	  
	  public float getBidAvgPrice() { return this.bidAvgPrice; }
	  
	  public float getAskAvgPrice() { return this.askAvgPrice; }
	  
	  public long getSessionEnd() { return this.sessionEnd; }
	  
	  public float getNetValue() { return this.netValue; }
	  
	  public float getNetAssets() { return this.netAssets; }
	  
	  public float getNavPerShare() { return this.navPerShare; }
	  
	  public float getPremium() { return this.premium; }
	  
	  public float getDiscount() { return this.discount; }
	  
	  /**
	   * Reads the same field as getRank8Change1. getIndexChange, getIndexVolume and getIndexAmount
	   * likewise share fields with getRank8Change2, 4 and 5.
	   */
	  public float getIndexValue() { return this.indexValue; }
	  
	  public float getIndexChange() { return this.indexChange; }
	  
	  /**
	   * Reads indexChangeRate, a different field from indexRate behind getRank8Change3. The two
	   * can hold different values, and only this one is reset by clear().
	   */
	  public float getIndexChangeRate() { return this.indexChangeRate; }
	  
	  public float getIndexHigh() { return this.indexHigh; }
	  
	  public float getIndexLow() { return this.indexLow; }
	  
	  public float getIndexOpen() { return this.indexOpen; }
	  
	  public float getIndexClose() { return this.indexClose; }
	  
	  public float getIndexVolume() { return this.indexVolume; }
	  
	  public float getIndexAmount() { return this.indexAmount; }
	  
	  public float getAdRising() { return this.adRising; }
	  
	  public float getAdFalling() { return this.adFalling; }
	  
	  public float getAdUnchanged() { return this.adUnchanged; }
	  
	  /**
	   * Counts here are floats, exact only up to 16777216 (2^24); above that a count such as
	   * 16777217 is held as 16777216.
	   */
	  public float getLimitUpCount() { return this.limitUpCount; }
	  
	  public float getLimitDownCount() { return this.limitDownCount; }
	  
	  public float getUpCount() { return this.upCount; }
	  
	  public float getDownCount() { return this.downCount; }
	  
	  public float getDetailA() { return this.detailA; }
	  
	  public float getDetailB() { return this.detailB; }
	  
	  public float getDetailC() { return this.detailC; }
	  
	  public float getDetailD() { return this.detailD; }
	  
	  public float getDetailE() { return this.detailE; }
	  
	  public float getDetailF() { return this.detailF; }
	  
	  /**
	   * level, phase and detailH to detailJ are the int fields among the detail values; the rest
	   * are floats.
	   */
	  public int getLevel() { return this.level; }
	  
	  public int getDetailH() { return this.detailH; }
	  
	  public int getDetailI() { return this.detailI; }
	  
	  public int getDetailJ() { return this.detailJ; }
	  
	  public int getPhase() { return this.phase; }
	  
	  public float getDetailL() { return this.detailL; }
	  
	  public float getDetailM() { return this.detailM; }
	  
	  public float getDetailN() { return this.detailN; }
	  
	  public float getDetailO() { return this.detailO; }
	  
	  public float getDetailP() { return this.detailP; }
	  
	  public float getDetailQ() { return this.detailQ; }
	  
	  public float getDetailR() { return this.detailR; }
	  
	  public float getDetailS() { return this.detailS; }
	  
	  public float getDetailT() { return this.detailT; }
	  
	  public float getDetailU() { return this.detailU; }
	  
	  public float getDetailV() { return this.detailV; }
	  
	  public float getDetailW() { return this.detailW; }
	  
	  public float getDetailX() { return this.detailX; }
	  
	  public float getDetailY() { return this.detailY; }
	  
	  public float getDetailZ() { return this.detailZ; }
	  
	  public float getFlagC() { return this.flagC; }
    /**
     * Package-private like every field below, so classes in this package set it directly rather
     * than through setters; clear() nulls it.
     */
    CommodityData snapshot;

    float open;
    float high;
    float low;
    float close;
    float lastPrice;
    float prevClose;
    float change;
    float changeRate;
    float bidPrice;
    float askPrice;
    float bidVolume;
    float askVolume;
    float volume;
    float amount;
    float turnover;
    float totalVolume;
    float totalAmount;
    float highLimit;
    float lowLimit;
    float avgPrice;
    float preSettle;
    float settlePrice;
    float openInterest;
    float prevOpenInterest;
    int tradeCount;
    float preMarketPrice;
    float auctionPrice;
    float auctionVolume;
    float dayLow;
    float dayOpen;
    float dayClose;
    float dayVolume;
    float weight;
    float lotSize;
    float faceValue;
    float issuedShares;
    float commission;
    float bid6Volume;
    /**
     * One of the long timestamp fields declared among the floats; clear() resets it to 0L.
     */
    long exchangeTime;
    float bid7Volume;
    int tradeStatus;
    float minPrice;
    float maxPrice;
    float dayHigh;
    /**
     * The only String among the fields reset by clear(); it is null until assigned and null again
     * after clear().
     */
    String quoteCode;
    int marketType;
    int boardType;
    int sector;
    float lastTradeSize;
    float dividend;
    int marketStatus;
    float dayAmount;
    float eps;
    float peRatio;
    float pbRatio;
    float marketCap;
    float dividendYield;
    float turnoverRate;
    float volumeRatio;
    float bid8Volume;
    float bid9Volume;
    float bid10Volume;
    float ask6Volume;
    float ask7Volume;
    float ask8Volume;
    float ask9Volume;
    float ask10Volume;
    float upperLimitRate;
    float lowerLimitRate;
    float openAuctionPrice;
    float closeAuctionPrice;
    float settleRate;
    float dayRange;
    float yearHigh;
    float yearLow;
    float monthHigh;
    float monthLow;
    float weekHigh;
    float weekLow;
    float ytdReturn;
    float sharesOutstanding;
    float floatShares;
    float bid2Price;
    float bid3Price;
    float bid4Price;
    float bid5Price;
    float ask2Price;
    float ask3Price;
    float ask4Price;
    float ask5Price;
    float bid2Volume;
    float bid3Volume;
    float bid4Volume;
    float bid5Volume;
    float ask2Volume;
    float ask3Volume;
    float ask4Volume;
    float ask5Volume;
    float bid6Price;
    float bid7Price;
    float bid8Price;
    float bid9Price;
    float bid10Price;
    float ask6Price;
    float ask7Price;
    float ask8Price;
    float ask9Price;
    float ask10Price;
    float ratio1;
    float ratio2;
    float ratio3;
    float ratio4;
    float ratio5;
    float ratio6;
    float ratio7;
    float ratio8;
    float ratio9;
    float ratio10;
    float ratio11;
    float ratio12;
    float ratio13;
    float ratio14;
    float ratio15;
    float ratio16;
    float ratio17;
    float ratio18;
    float ratio19;
    float ratio20;
    float ratio21;
    int tickCount;
    long auctionTime;
    float auctionTurnover;
    float auctionAmount;
    long tradeTime;
    float bidAvgPrice;
    float askAvgPrice;
    long sessionStart;
    float fiveDayChange;
    long sessionEnd;
    float netValue;
    float netAssets;
    float navPerShare;
    float premium;
    float discount;
    float indexValue;
    float indexChange;
    float indexChangeRate;
    float indexHigh;
    float indexLow;
    float indexOpen;
    float indexClose;
    float indexVolume;
    float indexAmount;
    float adRising;
    float adFalling;
    float adUnchanged;
    float limitUpCount;
    float limitDownCount;
    float upCount;
    float downCount;
    float detailA;
    float detailB;
    float detailC;
    float detailD;
    float detailE;
    float detailF;
    int level;
    int detailH;
    int detailI;
    int detailJ;
    int phase;
    float detailL;
    float detailM;
    float detailN;
    float detailO;
    float detailP;
    float detailQ;
    float detailR;
    float detailS;
    float detailT;
    float detailU;
    float detailV;
    float detailW;
    float detailX;
    float detailY;
    float detailZ;
    float flagC;
    
    /**
     * Assigns 0, 0L, 0.0F or null to every field declared above it, one by one. The fields
     * declared after this method, from auctionCount through group23Value16, are not touched. So
     * getMetric4, getMetric6 to getMetric50, getRank8Change3, the other getRank getters,
     * getStreakDays and getSignedValue keep returning their last stored values after clear() until
     * those fields are reassigned.
     */
    final void clear()
    {
      // Only the reference is dropped; the CommodityData object it pointed to is left unchanged
      // for any other holder.
      this.snapshot = null;
      this.open = 0.0F;
      this.high = 0.0F;
      this.low = 0.0F;
      this.close = 0.0F;
      this.lastPrice = 0.0F;
      this.prevClose = 0.0F;
      this.change = 0.0F;
      this.changeRate = 0.0F;
      this.bidPrice = 0.0F;
      this.askPrice = 0.0F;
      this.bidVolume = 0.0F;
      this.askVolume = 0.0F;
      this.volume = 0.0F;
      this.amount = 0.0F;
      this.turnover = 0.0F;
      this.totalVolume = 0.0F;
      this.totalAmount = 0.0F;
      this.highLimit = 0.0F;
      this.lowLimit = 0.0F;
      this.avgPrice = 0.0F;
      this.preSettle = 0.0F;
      this.settlePrice = 0.0F;
      this.openInterest = 0.0F;
      this.prevOpenInterest = 0.0F;
      this.tradeCount = 0;
      this.preMarketPrice = 0.0F;
      // auctionPrice and the next field, auctionVolume, are reset here, so getMetric1 and
      // getMetric2 read 0 after clear(), just as getAuctionPrice and getAuctionVolume do.
      this.auctionPrice = 0.0F;
      this.auctionVolume = 0.0F;
      this.dayLow = 0.0F;
      this.dayOpen = 0.0F;
      this.dayClose = 0.0F;
      this.dayVolume = 0.0F;
      this.weight = 0.0F;
      this.lotSize = 0.0F;
      this.faceValue = 0.0F;
      this.issuedShares = 0.0F;
      this.commission = 0.0F;
      this.bid6Volume = 0.0F;
      this.exchangeTime = 0L;
      this.bid7Volume = 0.0F;
      this.tradeStatus = 0;
      this.minPrice = 0.0F;
      this.maxPrice = 0.0F;
      this.dayHigh = 0.0F;
      // After this, getQuoteCode returns null, so a caller that calls a method on the returned
      // String throws NullPointerException until a new code is assigned.
      this.quoteCode = null;
      this.marketType = 0;
      this.boardType = 0;
      this.sector = 0;
      this.lastTradeSize = 0.0F;
      this.dividend = 0.0F;
      this.marketStatus = 0;
      this.dayAmount = 0.0F;
      this.eps = 0.0F;
      this.peRatio = 0.0F;
      this.pbRatio = 0.0F;
      this.marketCap = 0.0F;
      this.dividendYield = 0.0F;
      this.turnoverRate = 0.0F;
      this.volumeRatio = 0.0F;
      this.bid8Volume = 0.0F;
      this.bid9Volume = 0.0F;
      this.bid10Volume = 0.0F;
      this.ask6Volume = 0.0F;
      this.ask7Volume = 0.0F;
      this.ask8Volume = 0.0F;
      this.ask9Volume = 0.0F;
      this.ask10Volume = 0.0F;
      this.upperLimitRate = 0.0F;
      this.lowerLimitRate = 0.0F;
      this.openAuctionPrice = 0.0F;
      this.closeAuctionPrice = 0.0F;
      this.settleRate = 0.0F;
      this.dayRange = 0.0F;
      this.yearHigh = 0.0F;
      this.yearLow = 0.0F;
      this.monthHigh = 0.0F;
      this.monthLow = 0.0F;
      this.weekHigh = 0.0F;
      this.weekLow = 0.0F;
      this.ytdReturn = 0.0F;
      this.sharesOutstanding = 0.0F;
      this.floatShares = 0.0F;
      this.bid2Price = 0.0F;
      this.bid3Price = 0.0F;
      this.bid4Price = 0.0F;
      this.bid5Price = 0.0F;
      this.ask2Price = 0.0F;
      this.ask3Price = 0.0F;
      this.ask4Price = 0.0F;
      this.ask5Price = 0.0F;
      this.bid2Volume = 0.0F;
      this.bid3Volume = 0.0F;
      this.bid4Volume = 0.0F;
      this.bid5Volume = 0.0F;
      this.ask2Volume = 0.0F;
      this.ask3Volume = 0.0F;
      this.ask4Volume = 0.0F;
      this.ask5Volume = 0.0F;
      this.bid6Price = 0.0F;
      this.bid7Price = 0.0F;
      this.bid8Price = 0.0F;
      this.bid9Price = 0.0F;
      this.bid10Price = 0.0F;
      this.ask6Price = 0.0F;
      this.ask7Price = 0.0F;
      this.ask8Price = 0.0F;
      this.ask9Price = 0.0F;
      this.ask10Price = 0.0F;
      this.ratio1 = 0.0F;
      this.ratio2 = 0.0F;
      this.ratio3 = 0.0F;
      this.ratio4 = 0.0F;
      this.ratio5 = 0.0F;
      this.ratio6 = 0.0F;
      this.ratio7 = 0.0F;
      this.ratio8 = 0.0F;
      this.ratio9 = 0.0F;
      this.ratio10 = 0.0F;
      this.ratio11 = 0.0F;
      this.ratio12 = 0.0F;
      this.ratio13 = 0.0F;
      this.ratio14 = 0.0F;
      this.ratio15 = 0.0F;
      this.ratio16 = 0.0F;
      this.ratio17 = 0.0F;
      this.ratio18 = 0.0F;
      this.ratio19 = 0.0F;
      this.ratio20 = 0.0F;
      this.ratio21 = 0.0F;
      this.tickCount = 0;
      // auctionTime and, two lines down, auctionAmount are reset here, so getMetric5 and
      // getMetric3 read 0 after clear(). getMetric4 and getMetric6 keep their values because their
      // fields are declared after this method.
      this.auctionTime = 0L;
      this.auctionTurnover = 0.0F;
      this.auctionAmount = 0.0F;
      this.tradeTime = 0L;
      this.bidAvgPrice = 0.0F;
      this.askAvgPrice = 0.0F;
      this.sessionStart = 0L;
      this.fiveDayChange = 0.0F;
      this.sessionEnd = 0L;
      this.netValue = 0.0F;
      this.netAssets = 0.0F;
      this.navPerShare = 0.0F;
      this.premium = 0.0F;
      this.discount = 0.0F;
      // indexValue, indexChange, indexVolume and indexAmount are reset here but indexRate is not.
      // After clear(), getRank8Change1, 2, 4 and 5 read 0 while getRank8Change3 can still return
      // an old value.
      this.indexValue = 0.0F;
      this.indexChange = 0.0F;
      this.indexChangeRate = 0.0F;
      this.indexHigh = 0.0F;
      this.indexLow = 0.0F;
      this.indexOpen = 0.0F;
      this.indexClose = 0.0F;
      this.indexVolume = 0.0F;
      this.indexAmount = 0.0F;
      this.adRising = 0.0F;
      this.adFalling = 0.0F;
      this.adUnchanged = 0.0F;
      this.limitUpCount = 0.0F;
      this.limitDownCount = 0.0F;
      this.upCount = 0.0F;
      this.downCount = 0.0F;
      this.detailA = 0.0F;
      this.detailB = 0.0F;
      this.detailC = 0.0F;
      this.detailD = 0.0F;
      this.detailE = 0.0F;
      this.detailF = 0.0F;
      // level and phase are int fields, so they reset to 0 rather than 0.0F.
      this.level = 0;
      this.detailH = 0;
      this.detailI = 0;
      this.detailJ = 0;
      this.phase = 0;
      this.detailL = 0.0F;
      this.detailM = 0.0F;
      this.detailN = 0.0F;
      this.detailO = 0.0F;
      this.detailP = 0.0F;
      this.detailQ = 0.0F;
      this.detailR = 0.0F;
      this.detailS = 0.0F;
      this.detailT = 0.0F;
      this.detailU = 0.0F;
      this.detailV = 0.0F;
      this.detailW = 0.0F;
      this.detailX = 0.0F;
      this.detailY = 0.0F;
      this.detailZ = 0.0F;
      // This is the last field reset here; nothing declared from auctionCount onward is reset by
      // this method.
      this.flagC = 0.0F;
    }

	/**
	 * Fields of the later record groups that DataParser fills (auction, status, clearing, index,
	 * futures, options, warrants, bonds, FX and groups 15-23); they have no getters.
	 */
	float auctionCount;
	/**
	 * Stored as a long and returned whole by getMetric6, while auctionCount on the line above is a
	 * float that getMetric4 truncates to int.
	 */
	long auctionFlags;
	/**
	 * Returned by getMetric9. It is null on a new instance, and clear() does not reset it, so it
	 * keeps the last text stored.
	 */
	String statusText;
	/**
	 * auctionStatus and statusA to statusC are floats read back through int getters (getMetric7
	 * and getMetric10 to 12), so a stored 2.6F is returned as 2.
	 */
	float auctionStatus, auctionMark, statusA, statusB, statusC, statusValue, clearPrice;
	/**
	 * clearPrice through clearFlag back getMetric14 to 18 and, like the rest of this block, keep
	 * their values across clear().
	 */
	float clearVolume, clearAmount, clearOpenInterest, clearFlag, limitUpPrice, limitDownPrice, bidCount, askCount;
	float bidAmount, askAmount, tickAmount, marketValue, marketVolume;
	long startTime, endTime, sequence;
	/**
	 * indexRate, read by getRank8Change3, is declared here rather than with the index fields
	 * above, which is why clear() does not reset it.
	 */
	float rate, rawIndex, rawCount, indexRate, futureOpen, futureHigh, futureLow, futureClose;
	/**
	 * futureSettle, which starts this line, is returned by getRank9Change5. The option fields that
	 * follow feed getRank10Value1 to 5 and then getRank10Previous1 to 5, in declared order.
	 */
	float futureSettle, optionStrike, optionBid, optionAsk, optionLast, optionVolume, optionAmount, optionOpenInterest;
	float optionDelta, optionGamma, optionVega, warrantPrice, warrantChange, warrantRate, warrantVolume, warrantAmount;
	/**
	 * The warrant fields feed getRank11Value1 to 5 and then getRank11Previous1 to 5. The bond
	 * fields start at bondPrice: the first eight feed getRank12Value1 to 8 and the next eight,
	 * bondAmount to bondSpread, feed getRank12Previous1 to 8.
	 */
	float warrantRatio, warrantPremium, warrantLeverage, warrantIssued, warrantOutstanding, bondPrice, bondYield, bondCoupon;
	float bondAccrued, bondFaceValue, bondDuration, bondConvexity, bondVolume, bondAmount, bondCount, bondHigh;
	/**
	 * The fx fields start at fxRate: the first six feed getRank13Value1 to 6 and the next six,
	 * fxClose to fxSpread, feed getRank13Previous1 to 6.
	 */
	float bondLow, bondOpen, bondClose, bondChange, bondSpread, fxRate, fxBid, fxAsk;
	float fxHigh, fxLow, fxOpen, fxClose, fxChange, fxVolume, fxAmount, fxMid;
	/**
	 * group15Value1 to 6 are returned by getRank14Value1 to 6 and group15Value7 to 12 by
	 * getRank14Previous1 to 6.
	 */
	float fxSpread, group15Value1, group15Value2, group15Value3, group15Value4, group15Value5, group15Value6, group15Value7;
	float group15Value8, group15Value9, group15Value10, group15Value11, group15Value12;
	/**
	 * Group 16 mixes int, long and float fields. getMetric19 to 24 return its first six values in
	 * their own types, so group16Value2 and group16Value5 come back as long with no conversion.
	 */
	int group16Value1;
	long group16Value2;
	float group16Value3, group16Value4;
	long group16Value5;
	float group16Value6, group16Value7;
	long group16Value8;
	float group16Value9;
	long group16Value10;
	/**
	 * group16Value11 starts the line; group17Value1 to 7 feed getMetric25 to 31.
	 */
	float group16Value11, group17Value1, group17Value2, group17Value3, group17Value4, group17Value5, group17Value6, group17Value7;
	/**
	 * group18Value1 to 6 feed getMetric32 to 37, and group19Value1 to 5 feed getMetric38 to 42,
	 * continuing onto the next line.
	 */
	float group18Value1, group18Value2, group18Value3, group18Value4, group18Value5, group18Value6, group19Value1, group19Value2;
	float group19Value3, group19Value4, group19Value5, group20Value1, group20Value2, group20Value3, group20Value4, group21Value1;
	float group21Value2, group21Value3, group21Value4;
	/**
	 * The group 22 values are ints, returned unchanged by getStreakDays1 to 5, so no float
	 * truncation applies to them.
	 */
	int group22Value1, group22Value2, group22Value3, group22Value4, group22Value5;
	/**
	 * group23Value1 to 16 are returned one for one by getSignedValue1 to 16, with sign and
	 * fraction passed through unchanged.
	 */
	float group23Value1, group23Value2, group23Value3, group23Value4, group23Value5, group23Value6, group23Value7, group23Value8;
	float group23Value9, group23Value10, group23Value11, group23Value12, group23Value13, group23Value14, group23Value15, group23Value16;

	/*
	 * Ranking columns. A ranking query of type N (DataStore.request's first value) is answered with
	 * record group N + 1 (QuerySender sends N + 1 as the subtype, DataParser reads that group), so the
	 * getters below are named by the ranking type the screens request and return that group's fields
	 * in wire order: getMetric1..13 = type 4 (group 5, after getTradeCount), 14..18 = type 5 (group 6),
	 * 19..24 = type 15 (group 16), 25..31 = 16, 32..37 = 17, 38..42 = 18, 43..46 = 19, 47..50 = 20
	 * (groups 17..21); getRankN* = technical ranking type N (groups 9..15; Value = the first half of
	 * the group, Previous = the second half); getStreakDays = type 21 (group 22); getSignedValue = type
	 * 22 (group 23).
	 */
	  public float getMetric1() { return this.auctionPrice; }
	  /**
	   * Together with getMetric1, reads the same fields as getAuctionPrice and getAuctionVolume,
	   * so each pair always returns the same value.
	   */
	  public float getMetric2() { return this.auctionVolume; }
	  public float getMetric3() { return this.auctionAmount; }
	  /**
	   * The (int) cast truncates toward zero: a stored 12.9F returns 12 and -3.7F returns -3.
	   * Values outside the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN
	   * gives 0.
	   */
	  public int getMetric4() { return (int) this.auctionCount; }
	  public long getMetric5() { return this.auctionTime; }
	  public long getMetric6() { return this.auctionFlags; }
	  /**
	   * Truncates auctionStatus the same way getMetric4 does, e.g. -1.5F gives -1.
	   */
	  public int getMetric7() { return (int) this.auctionStatus; }
	  public float getMetric8() { return this.auctionMark; }
	  /**
	   * Can return null, since statusText starts as null and nothing in this class assigns it.
	   */
	  public String getMetric9() { return this.statusText; }
	  /**
	   * getMetric10 to 12 truncate statusA to statusC to int, so any fraction stored there is
	   * lost.
	   */
	  public int getMetric10() { return (int) this.statusA; }
	  public int getMetric11() { return (int) this.statusB; }
	  public int getMetric12() { return (int) this.statusC; }
	  /**
	   * Unlike the three getters before it, this returns statusValue as a float with its fraction
	   * kept.
	   */
	  public float getMetric13() { return this.statusValue; }
	  public float getMetric14() { return this.clearPrice; }
	  public float getMetric15() { return this.clearVolume; }
	  public float getMetric16() { return this.clearAmount; }
	  public float getMetric17() { return this.clearOpenInterest; }
	  public float getMetric18() { return this.clearFlag; }
	  public int getMetric19() { return this.group16Value1; }
	  /**
	   * Returns group16Value2 as a long; getMetric23 does the same for group16Value5.
	   */
	  public long getMetric20() { return this.group16Value2; }
	  public float getMetric21() { return this.group16Value3; }
	  public float getMetric22() { return this.group16Value4; }
	  public long getMetric23() { return this.group16Value5; }
	  public float getMetric24() { return this.group16Value6; }
	  public float getMetric25() { return this.group17Value1; }
	  public float getMetric26() { return this.group17Value2; }
	  public float getMetric27() { return this.group17Value3; }
	  public float getMetric28() { return this.group17Value4; }
	  public float getMetric29() { return this.group17Value5; }
	  public float getMetric30() { return this.group17Value6; }
	  public float getMetric31() { return this.group17Value7; }
	  public float getMetric32() { return this.group18Value1; }
	  public float getMetric33() { return this.group18Value2; }
	  public float getMetric34() { return this.group18Value3; }
	  public float getMetric35() { return this.group18Value4; }
	  public float getMetric36() { return this.group18Value5; }
	  public float getMetric37() { return this.group18Value6; }
	  public float getMetric38() { return this.group19Value1; }
	  public float getMetric39() { return this.group19Value2; }
	  public float getMetric40() { return this.group19Value3; }
	  public float getMetric41() { return this.group19Value4; }
	  public float getMetric42() { return this.group19Value5; }
	  public float getMetric43() { return this.group20Value1; }
	  public float getMetric44() { return this.group20Value2; }
	  public float getMetric45() { return this.group20Value3; }
	  public float getMetric46() { return this.group20Value4; }
	  public float getMetric47() { return this.group21Value1; }
	  public float getMetric48() { return this.group21Value2; }
	  public float getMetric49() { return this.group21Value3; }
	  public float getMetric50() { return this.group21Value4; }
	  public float getRank8Change1() { return this.indexValue; }
	  public float getRank8Change2() { return this.indexChange; }
	  /**
	   * Reads indexRate, not indexChangeRate; of the getRank8Change getters, this is the only one
	   * whose field clear() leaves in place.
	   */
	  public float getRank8Change3() { return this.indexRate; }
	  public float getRank8Change4() { return this.indexVolume; }
	  public float getRank8Change5() { return this.indexAmount; }
	  /**
	   * The getRank9Change getters read the five future fields, none of which clear() resets.
	   */
	  public float getRank9Change1() { return this.futureOpen; }
	  public float getRank9Change2() { return this.futureHigh; }
	  public float getRank9Change3() { return this.futureLow; }
	  public float getRank9Change4() { return this.futureClose; }
	  public float getRank9Change5() { return this.futureSettle; }
	  /**
	   * Value getters return the first five option fields and Previous getters the next five, in
	   * declared order.
	   */
	  public float getRank10Value1() { return this.optionStrike; }
	  public float getRank10Value2() { return this.optionBid; }
	  public float getRank10Value3() { return this.optionAsk; }
	  public float getRank10Value4() { return this.optionLast; }
	  public float getRank10Value5() { return this.optionVolume; }
	  public float getRank10Previous1() { return this.optionAmount; }
	  public float getRank10Previous2() { return this.optionOpenInterest; }
	  public float getRank10Previous3() { return this.optionDelta; }
	  public float getRank10Previous4() { return this.optionGamma; }
	  public float getRank10Previous5() { return this.optionVega; }
	  public float getRank11Value1() { return this.warrantPrice; }
	  public float getRank11Value2() { return this.warrantChange; }
	  public float getRank11Value3() { return this.warrantRate; }
	  public float getRank11Value4() { return this.warrantVolume; }
	  public float getRank11Value5() { return this.warrantAmount; }
	  public float getRank11Previous1() { return this.warrantRatio; }
	  public float getRank11Previous2() { return this.warrantPremium; }
	  public float getRank11Previous3() { return this.warrantLeverage; }
	  public float getRank11Previous4() { return this.warrantIssued; }
	  public float getRank11Previous5() { return this.warrantOutstanding; }
	  /**
	   * Bond values split eight and eight: Value1 to 8 read bondPrice to bondVolume, and Previous1
	   * to 8 read bondAmount to bondSpread.
	   */
	  public float getRank12Value1() { return this.bondPrice; }
	  public float getRank12Value2() { return this.bondYield; }
	  public float getRank12Value3() { return this.bondCoupon; }
	  public float getRank12Value4() { return this.bondAccrued; }
	  public float getRank12Value5() { return this.bondFaceValue; }
	  public float getRank12Value6() { return this.bondDuration; }
	  public float getRank12Value7() { return this.bondConvexity; }
	  public float getRank12Value8() { return this.bondVolume; }
	  public float getRank12Previous1() { return this.bondAmount; }
	  public float getRank12Previous2() { return this.bondCount; }
	  public float getRank12Previous3() { return this.bondHigh; }
	  public float getRank12Previous4() { return this.bondLow; }
	  public float getRank12Previous5() { return this.bondOpen; }
	  public float getRank12Previous6() { return this.bondClose; }
	  public float getRank12Previous7() { return this.bondChange; }
	  public float getRank12Previous8() { return this.bondSpread; }
	  /**
	   * Six fx fields each back the Value getters and the Previous getters, split at fxClose.
	   */
	  public float getRank13Value1() { return this.fxRate; }
	  public float getRank13Value2() { return this.fxBid; }
	  public float getRank13Value3() { return this.fxAsk; }
	  public float getRank13Value4() { return this.fxHigh; }
	  public float getRank13Value5() { return this.fxLow; }
	  public float getRank13Value6() { return this.fxOpen; }
	  public float getRank13Previous1() { return this.fxClose; }
	  public float getRank13Previous2() { return this.fxChange; }
	  public float getRank13Previous3() { return this.fxVolume; }
	  public float getRank13Previous4() { return this.fxAmount; }
	  public float getRank13Previous5() { return this.fxMid; }
	  public float getRank13Previous6() { return this.fxSpread; }
	  /**
	   * getRank14Value1 to 6 read group15Value1 to 6, and getRank14Previous1 to 6 read
	   * group15Value7 to 12.
	   */
	  public float getRank14Value1() { return this.group15Value1; }
	  public float getRank14Value2() { return this.group15Value2; }
	  public float getRank14Value3() { return this.group15Value3; }
	  public float getRank14Value4() { return this.group15Value4; }
	  public float getRank14Value5() { return this.group15Value5; }
	  public float getRank14Value6() { return this.group15Value6; }
	  public float getRank14Previous1() { return this.group15Value7; }
	  public float getRank14Previous2() { return this.group15Value8; }
	  public float getRank14Previous3() { return this.group15Value9; }
	  public float getRank14Previous4() { return this.group15Value10; }
	  public float getRank14Previous5() { return this.group15Value11; }
	  public float getRank14Previous6() { return this.group15Value12; }
	  /**
	   * Returned as int directly from an int field, so no cast or rounding takes place.
	   */
	  public int getStreakDays1() { return this.group22Value1; }
	  public int getStreakDays2() { return this.group22Value2; }
	  public int getStreakDays3() { return this.group22Value3; }
	  public int getStreakDays4() { return this.group22Value4; }
	  public int getStreakDays5() { return this.group22Value5; }
	  /**
	   * Each getSignedValueN returns group23ValueN as stored, with no scaling or sign handling
	   * here.
	   */
	  public float getSignedValue1() { return this.group23Value1; }
	  public float getSignedValue2() { return this.group23Value2; }
	  public float getSignedValue3() { return this.group23Value3; }
	  public float getSignedValue4() { return this.group23Value4; }
	  public float getSignedValue5() { return this.group23Value5; }
	  public float getSignedValue6() { return this.group23Value6; }
	  public float getSignedValue7() { return this.group23Value7; }
	  public float getSignedValue8() { return this.group23Value8; }
	  public float getSignedValue9() { return this.group23Value9; }
	  public float getSignedValue10() { return this.group23Value10; }
	  public float getSignedValue11() { return this.group23Value11; }
	  public float getSignedValue12() { return this.group23Value12; }
	  public float getSignedValue13() { return this.group23Value13; }
	  public float getSignedValue14() { return this.group23Value14; }
	  public float getSignedValue15() { return this.group23Value15; }
	  /**
	   * Like every getter whose field is declared after clear(), this returns the last value
	   * stored until group23Value16 is reassigned.
	   */
	  public float getSignedValue16() { return this.group23Value16; }
}
