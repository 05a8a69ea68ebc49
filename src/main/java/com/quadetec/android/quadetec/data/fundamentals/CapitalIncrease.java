/*
 * Capital increase record on CapitalEventBase, stored in the cacheable "capital" table with record
 * type 4. decode reads the parent's fields first, then four compact floats. readExtra reads the
 * same four values and discards them, so the reader ends where decode would leave it.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class CapitalIncrease extends CapitalEventBase
{
  private float ratio, price;
  private float bonus, cash;

  public float getRatio()
  {
    return ratio;
  }

  public float getPrice()
  {
    return price;
  }

  public float getBonus()
  {
    return bonus;
  }

  public float getCash()
  {
    return cash;
  }

  CapitalIncrease()
  {
  }

  @Override
  DataTable getTableType()
  {
    return DataTable.CAPITAL_INCREMENT;
  }

  @Override
  String getTableName()
  {
    return "capital";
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
    return true;
  }

  @Override
  boolean isPrefetch()
  {
    return false;
  }

  /**
   * Deletes every row of the "capital" table (a null where-clause) in the entry's details
   * database.
   */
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

    // Clears the four values so a reused object keeps nothing from an earlier record.
    ratio = 0.0f;
    price = 0.0f;
    bonus = 0.0f;
    cash = 0.0f;
  }

  @Override
  void decode(DecimalReader reader)
  {
    super.decode(reader);

    // Read order is fixed as ratio, price, bonus, cash; reordering these lines shifts every later
    // value into the wrong field.
    ratio = reader.readFloatCompact();
    price = reader.readFloatCompact();
    bonus = reader.readFloatCompact();
    cash = reader.readFloatCompact();
  }

  @Override
  void readExtra(DecimalReader reader)
  {
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
    reader.readFloatCompact();
  }
}
