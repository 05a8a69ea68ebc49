/*
 * Newer capital increase record on CapitalEventNewBase, using the non-cacheable "capital_new"
 * table. Its values are variable-length doubles instead of compact floats, followed by an optional
 * 16-bit flags field. readExtra consumes the same layout without storing it, and store empties the
 * table in the entry's details database.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class CapitalIncreaseNew extends CapitalEventNewBase
{
  private double ratio, price;
  private double bonus, cash;
  private short flags;

  public double getRatio()
  {
    return ratio;
  }

  public double getPrice()
  {
    return price;
  }

  public double getBonus()
  {
    return bonus;
  }

  public double getCash()
  {
    return cash;
  }

  public int getFlags()
  {
    return flags;
  }

  CapitalIncreaseNew()
  {
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.CAPITAL_INCREMENT_NEW;
  }

  @Override
  String getTableName()
  {
    return "capital_new";
  }

  @Override
  int getRecordType()
  {
    return 4;
  }

  @Override
  int getVersion()
  {
    return -1;
  }

  @Override
  boolean isCacheable()
  {
    return false;
  }

  @Override
  boolean isPrefetch()
  {
    return false;
  }

  public void store(PortfolioEntry entry)
  {
    DatabaseManager db = entry.detailsHolder;
    TradeDatabaseQuery dbq = new TradeDatabaseQuery(DatabaseManager.context,
      db, isCacheable());
    dbq.delete(getTableName(), null);
    dbq.close();
  }

  @Override
  void reset()
  {
    super.reset();

    ratio = 0.0f;
    price = 0.0f;
    bonus = 0.0f;
    cash = 0.0f;
    flags = 0;
  }

  @Override
  void decode(DecimalReader reader)
  {
    super.decode(reader);

    // Reads four doubles in order: ratio, price, bonus, cash. flags is then read from 16 bits only
    // if the bit position plus 8 still fits in the data's bit length; otherwise it is 0.
    ratio = reader.readDoubleVariant();
    price = reader.readDoubleVariant();
    bonus = reader.readDoubleVariant();
    cash = reader.readDoubleVariant();

    // The trailing field may be missing.
    if (reader.position + 8 <= (reader.data.length * 8))
      flags = (short) reader.readBits(16);
    else
      flags = 0;
  }

  @Override
  void readExtra(DecimalReader reader)
  {
    // Takes the same four doubles and the optional 16 bits as decode and drops them, so the reader
    // ends where decode would leave it.
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();
    reader.readDoubleVariant();

    // The trailing field may be missing.
    if (reader.position + 8 <= (reader.data.length * 8))
      reader.readBits(16);
  }
}
