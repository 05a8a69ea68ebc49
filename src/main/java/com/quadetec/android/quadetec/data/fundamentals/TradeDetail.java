/*
 * Requests trade detail data for one portfolio entry, interval and index, building its list
 * records as TradeDataHolder objects through createRecord. The constructor registers a
 * TradeResponseHandler for GENERAL message 45. Each request ends by sending the TradeRequestWriter
 * through PacketSender. interval, rangeStart, rangeEnd, scaleFactor, label and name are static, so
 * all instances share them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.MessageType;
import java.util.List;

public class TradeDetail
    extends RecordListBase {
  int index;
  short flag;
  PortfolioEntry entry;
  private final PacketWriter writer = new TradeRequestWriter(this);
  static MinuteInterval interval;
  static int rangeStart;
  static int rangeEnd;
  static double scaleFactor;
  static String label;
  static String name;
  static Object lock = new Object();

  public static int getRangeStart() {
    return rangeStart;
  }

  public static int getRangeEnd() {
    return rangeEnd;
  }

  /**
   * Instance getter over the shared static label.
   */
  public String getLabel() {
    return label;
  }

  TradeDetail() {
    ResponseRegistry.registerHandler(MessageType.GENERAL, 45, new TradeResponseHandler(this));
  }

  @Override
  LabelledAmount createRecord() {
    return new TradeDataHolder();
  }

  public List getPrimaryList() {
    return super.getPrimaryList();
  }

  public List getSecondaryList() {
    return super.getSecondaryList();
  }

  void resetLists() {
    this.setPrimaryCount(0);
    this.setSecondaryCount(0);
  }

  void request(PortfolioEntry portfolioEntry, MinuteInterval newInterval, int index) {
    // interval is compared by reference. A change in entry, interval or index clears both lists
    // before the request, while an unchanged request keeps them. This overload leaves the stored
    // range as it was.
    if (!portfolioEntry.equals(this.entry) || newInterval != interval || index != this.index) {
      this.entry = portfolioEntry;
      interval = newInterval;
      this.index = index;
      this.resetLists();
    }
    this.requestItem(getCurrentEntry());
    this.onRefresh();
  }

  void request(PortfolioEntry portfolioEntry, MinuteInterval newInterval, int index, int rangeStart, int rangeEnd) {
    // A null entry makes the call do nothing: no state change, no request and no send.
    if (portfolioEntry != null) {
      // Here a change in rangeStart or rangeEnd also clears the lists. For example, repeating a
      // call with the same range but a new end value resets both lists.
      if (!portfolioEntry.equals(this.entry) || newInterval != interval || index != this.index || rangeStart != TradeDetail.rangeStart || rangeEnd !=
          TradeDetail.rangeEnd) {
        this.entry = portfolioEntry;
        interval = newInterval;
        TradeDetail.rangeStart = rangeStart;
        TradeDetail.rangeEnd = rangeEnd;
        this.index = index;
        this.resetLists();
      }
      this.requestItem(getCurrentEntry());
      this.onRefresh();
    }
  }

  @Override
  void onRefresh() {
    PacketSender.send(this.writer, null);
  }
}
