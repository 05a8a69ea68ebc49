package com.quadetec.android.quadetec.ui.watchlist;

/**
 * An item in the WatchList: the commodity id and its name.
 */
public class WatchListItem
{

  /**
   * Both fields start as the empty string.
   */
  public String commodityId;
  public String commodityName;
  final WatchListConditionStore owner;

  public WatchListItem(WatchListConditionStore watchlistconditionstore)
  {
    owner = watchlistconditionstore;
    commodityId = "";
    commodityName = "";
  }
}
