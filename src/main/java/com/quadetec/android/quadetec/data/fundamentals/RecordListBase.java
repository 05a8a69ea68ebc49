/*
 * Keeps two arrays of LabelledAmount records, primary and secondary, each with a count of the
 * entries in use, and exposes each through a lazily built list view. The capacity methods resize
 * the arrays, filling slots from createRecord. The setCount methods update a count and drop the
 * cached view so the next get rebuilds it. requestItem subscribes an entry to stock record updates
 * through a CompletionListener bound to this list.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import java.util.Arrays;
import java.util.List;

abstract class RecordListBase {
  LabelledAmount[] primaryRecords = new LabelledAmount[0];
  LabelledAmount[] secondaryRecords = new LabelledAmount[0];
  int primaryCount, secondaryCount;

  private List primaryView, secondaryView;

  /**
   * The view wraps the array and is trimmed to primaryCount when fewer entries are in use; for
   * example, length 10 with count 4 yields a 4-element list. It stays cached until setPrimaryCount
   * clears it.
   */
  List getPrimaryList() {
    if (primaryView == null) {
      primaryView = Arrays.asList(primaryRecords);
      if (primaryCount < primaryRecords.length)
        primaryView = primaryView.subList(0, primaryCount);
    }
    return primaryView;
  }

  List getSecondaryList() {
    if (secondaryView == null) {
      secondaryView = Arrays.asList(secondaryRecords);
      if (secondaryCount < secondaryRecords.length)
        secondaryView = secondaryView.subList(0, secondaryCount);
    }
    return secondaryView;
  }

  /**
   * Growing keeps the existing records and creates the new ones; for example, growing from 3 to 5
   * keeps slots 0 to 2 and creates slots 3 and 4. Shrinking builds an entirely new array of fresh
   * records. want is returned unchanged.
   */
  int ensurePrimaryCapacity(int want) {
    if (primaryRecords.length < want) {
      LabelledAmount[] old = primaryRecords.length == 0 ? null
        : primaryRecords.clone();
      primaryRecords = new LabelledAmount[want];
      for (int i = 0; i < primaryRecords.length; ++i) {
        if (i < (old != null ? old.length : 0))
          primaryRecords[i] = old[i];
        else
          primaryRecords[i] = createRecord();
      }
    } else if (primaryRecords.length > want) {
      LabelledAmount[] old = new LabelledAmount[want];
      for (int i = 0; i < old.length; ++i)
        old[i] = createRecord();
      primaryRecords = old;
    }
    return want;
  }

  /**
   * Follows the same grow and shrink rules as ensurePrimaryCapacity, applied to the secondary
   * array.
   */
  int ensureSecondaryCapacity(int want) {
    if (secondaryRecords.length < want) {
      LabelledAmount[] old = secondaryRecords.length == 0 ? null
        : secondaryRecords.clone();
      secondaryRecords = new LabelledAmount[want];
      for (int i = 0; i < secondaryRecords.length; ++i) {
        if (i < (old != null ? old.length : 0))
          secondaryRecords[i] = old[i];
        else
          secondaryRecords[i] = createRecord();
      }
    } else if (secondaryRecords.length > want) {
      LabelledAmount[] old = new LabelledAmount[want];
      for (int i = 0; i < old.length; ++i)
        old[i] = createRecord();
      secondaryRecords = old;
    }
    return want;
  }

  void setPrimaryCount(int count) {
    primaryCount = count;
    // Dropping the cached view makes the next getPrimaryList rebuild with the new count.
    primaryView = null;
  }

  void setSecondaryCount(int count) {
    secondaryCount = count;
    // Dropping the cached view makes the next getSecondaryList rebuild with the new count.
    secondaryView = null;
  }

  abstract LabelledAmount createRecord();

  abstract void onRefresh();

  void requestItem(PortfolioEntry c) {
    // A null entry is ignored and nothing is subscribed.
    if (c != null)
      StockRecord.subscribe(new PortfolioEntry[] {c}, itemListener);
  }

  private final ItemReceivedListener itemListener =
    new CompletionListener(this);

  static PortfolioEntry getCurrentEntry() {
    // Looks up the entry for PortfolioManager's current symbol in symbolCache.
    return PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
  }
}
