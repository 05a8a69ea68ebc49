/*
 * Record for one stock-list entry, set directly by StockInfoQueryCommand.onData and exposed
 * through getters. Its unit, category, sector and market fields hold enum values decoded from
 * single bytes.
 */
package com.quadetec.android.quadetec.data.order;

public class StockInfo {
  String code;
  /**
   * Set to the same string as code by the parser.
   */
  String alias;
  String remark;
  String isin;
  String name;
  Side unit;
  AccountType category;
  PriceLimitType sector;
  int referencePrice;
  /**
   * upperLimit, isin, alias, remark and count have no getters and are reached only from within the
   * package.
   */
  int upperLimit;
  int lowerLimit;
  int tickSize;
  int lotSize;
  int decimals;
  OrderStatus market;
  int level;
  int volume;
  int flag;
  int count;
  private boolean active;
  private boolean favorite;

  public int getLevel() {
    return this.level;
  }

  public int getVolume() {
    return this.volume;
  }

  public int getFlag() {
    return this.flag;
  }

  public String getName() {
    return this.name;
  }

  public String getCode() {
    return this.code;
  }

  public AccountType getCategory() {
    return this.category;
  }

  public Side getUnit() {
    return this.unit;
  }

  public OrderStatus getMarket() {
    return this.market;
  }

  public int getReferencePrice() {
    return this.referencePrice;
  }

  public int getLowerLimit() {
    return this.lowerLimit;
  }

  public int getTickSize() {
    return this.tickSize;
  }

  public int getLotSize() {
    return this.lotSize;
  }

  public PriceLimitType getSector() {
    return this.sector;
  }

  public int getDecimals() {
    return this.decimals;
  }

  public boolean isActive() {
    return this.active;
  }

  public boolean isFavorite() {
    return this.favorite;
  }
}
