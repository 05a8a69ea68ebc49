/*
 * Keeps a lazily loaded, shared list of rows read from the "emerging" table of the collection
 * database, and lets callers look a row up by its code. The list is read on the first getEmerging
 * call and again whenever needsReload is true. The static block registers the handler for TA type
 * 26 responses when the class is initialised.
 */
package com.quadetec.android.quadetec.data.tick;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BlobDatabase;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.stock.CollectionDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EmergingStocks
{
  static Callback callback;
  private static final PacketWriter requestBuilder = new EmergingRequestBuilder();
  static final BlobDatabase database = CollectionDatabase.getDatabase();
  private static final List emergingItems = new ArrayList();
  static boolean needsReload = true;

  static
  {
    ResponseRegistry.registerHandler(MessageType.TA, 26, new EmergingUpdateHandler());
  }

  public static void clearCallback()
  {
    PacketSender.send(requestBuilder, null);
  }

  public static Collection getEmerging()
  {
    if (needsReload)
    {
      // The cached list is cleared and refilled in place, so callers that already hold the
      // reference see the new rows; an empty cursor leaves the list empty.
      Cursor cursor = database.query3("emerging");
      emergingItems.clear();
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
        emergingItems.add(new CacheRow(cursor));
      cursor.close();
      needsReload = false;
    }
    return emergingItems;
  }

  public static CacheRow findById(int code)
  {
    // This linear scan may trigger the reload first, and it returns the first row whose code
    // matches, or null if none does.
    Iterator iterator = getEmerging().iterator();
    while (iterator.hasNext())
    {
      CacheRow row = (CacheRow)iterator.next();
      if (row.code == code)
        return row;
    }
    return null;
  }
}
