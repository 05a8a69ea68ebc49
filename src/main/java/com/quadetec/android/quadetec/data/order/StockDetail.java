/*
 * Plain record filled field by field by StockDetailQueryCommand.onData and read through getters.
 * The fields it sets are package-private so that parser can assign them directly. The private
 * fields are not set in this class.
 */
package com.quadetec.android.quadetec.data.order;

public class StockDetail {
  String code;
  String exchange;
  String name;
  String category;
  int price;
  private String strikeText;
  private int subtype;
  int openInterest;
  int volume;
  int type;
  int strikeStep;
  int expiryDate;
  int settlementPrice;
  String underlyingCode;
  String lastTradeDay;
  String contractMonth;
  String settleDate;
  String marketCode;
  String tickSpec;
  String statusText;
  String nameEn;

  public int getOpenInterest() {
    return this.openInterest;
  }

  public int getVolume() {
    return this.volume;
  }

  public int getType() {
    return this.type;
  }

  public String getExchange() {
    return this.exchange;
  }

  public String getName() {
    return this.name;
  }

  public String getCategory() {
    return this.category;
  }

  public int getPrice() {
    return this.price;
  }

  public String getStrikePrice() {
    // A null or empty strikeText yields the string "0" instead of null or an empty string.
    if (this.strikeText == null || this.strikeText.length() == 0) {
      return "0";
    } else {
      return this.strikeText;
    }
  }

  public int getExpiryDate() {
    return this.expiryDate;
  }

  public String getCode() {
    return this.code;
  }

  /**
   * Exposes the private subtype field under the name getFlag.
   */
  public int getFlag() {
    return this.subtype;
  }
  /** The trailing byte of the record (seconds of the time in volume). */
  int second;

  public int getSecond() {
    return this.second;
  }
}
