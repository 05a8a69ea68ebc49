/*
 * Holds one parsed sector snapshot: its timestamp, its sector id and the list of security records
 * that ForeignSectorLoader fills in directly through the package-private fields.
 */
package com.quadetec.android.quadetec.data.foreign;

import java.util.ArrayList;
import java.util.List;

public class ForeignSectorData
{
  String dataTimestamp;
  int sectorId;
  List securities;
  final ForeignSectorLoader loader;

  public ForeignSectorData(ForeignSectorLoader loader)
  {
    this.loader = loader;
    this.securities = new ArrayList();
  }

  public int getSectorId()
  {
    return this.sectorId;
  }

  public List getSecurities()
  {
    return this.securities;
  }

  /**
   * Keeps the same list object, so a caller holding the list from getSecurities sees it empty.
   */
  public void clear()
  {
    this.dataTimestamp = "";
    this.sectorId = 0;
    this.securities.clear();
  }
}
