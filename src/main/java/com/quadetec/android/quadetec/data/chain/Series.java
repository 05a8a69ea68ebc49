/*
 * Tracks one contract and side: the rows for its strikes, a reset stamp, the period code and seq
 * from the row list, and the last underlying price. Rows live in an array whose first rowCount
 * entries are valid. Handlers fill these rows in place, and lookups scan only that range.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.commodity.MarketInfo;

import java.util.Arrays;
import java.util.List;

class Series
{
  OptionContract contract;
  OptionType side;
  byte periodCode;
  private short resetStamp;
  int seq;
  float lastPrice;
  QuoteRow[] rows = new QuoteRow[0];
  int rowCount;
  
  final void bind(OptionContract contract, OptionType side)
  {
    this.contract = contract;
    this.side = side;
    // Binding zeroes rowCount to hide the rows but keeps the old array.
    this.resetStamp = 0;
    this.periodCode = 0;
    this.seq = 0;
    this.lastPrice = 0.0F;
    this.rowCount = 0;
  }
  
  final void copyFrom(Series other)
  {
    if (other != null)
    {
      this.contract = other.contract;
      this.side = other.side;
      this.resetStamp = other.resetStamp;
      this.periodCode = other.periodCode;
      this.seq = other.seq;
      this.lastPrice = other.lastPrice;
      // The row array is shared with other, not copied, so changes to a row show in both.
      this.rows = other.rows;
      this.rowCount = other.rowCount;
    }
  }
  
  // Clears every row once a newer stamp arrives
  final void resetRowsIfNewer(int stamp)
  {
    // An equal or older stamp leaves the rows alone: with a stored 3, an incoming 3 does nothing
    // and an incoming 4 clears them.
    if (this.resetStamp < stamp)
    {
      for (int i = 0; i < this.rowCount; i++) {
        this.rows[i].reset();
      }
      this.resetStamp = ((short)stamp);
    }
  }
  
  final void allocateRows(int count)
  {
    QuoteRow[] newRows = new QuoteRow[count];
    for (int i = 0; i < count; i++) {
      newRows[i] = new QuoteRow();
    }
    this.rows = newRows;
    this.rowCount = count;
  }
  
  public List getRows()
  {
    // Arrays.asList gives a fixed-size view, so writes reach the array and adds fail.
    return this.rows.length == this.rowCount ? Arrays.asList(this.rows) : Arrays.asList(this.rows).subList(0, this.rowCount);
  }
  
  public MarketInfo getPeriod()
  {
    return MarketInfo.findMarket(this.periodCode);
  }
  
  final QuoteRow findByIndex(int key)
  {
    for (int i = 0; i < this.rowCount; i++) {
      if (this.rows[i].key == key) {
        return this.rows[i];
      }
    }
    return null;
  }
  
  // Matches the strike digits against the sixth ':'-separated field of the symbol
  final QuoteRow findBySymbol(String symbol)
  {
    for (int i = 0; i < this.rowCount; i++) {
      // The strike is printed in Float's string form with the dot removed, so 12.5 matches 125.
      // The symbol needs at least six fields.
      if (symbol.split(":")[5].equals(String.valueOf(this.rows[i].strike).replace(".", ""))) {
        return this.rows[i];
      }
    }
    return null;
  }
}
