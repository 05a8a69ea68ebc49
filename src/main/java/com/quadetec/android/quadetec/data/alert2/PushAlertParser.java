/*
 * Decodes a pushed alert frame into AlertItem objects while holding WiselyNotifyService.lock. An
 * alert id, type code and two limits come first, then a one-byte count of entries, each a security
 * index byte and a state byte. Entries are kept only if the manager's AlertIds contain the id.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifyService;

import java.util.ArrayList;
import java.util.List;

class PushAlertParser
  implements ResponseHandler
{
  final AlertManager manager;
  List alerts;

  PushAlertParser(AlertManager manager)
  {
    this.manager = manager;
    this.alerts = new ArrayList();
  }

  public void handle(FrameInfo frame)
  {
    // firstIndex is scaled by 8 into a bit offset for the reader.
    DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
    synchronized (WiselyNotifyService.lock)
    {
      List items = this.alerts;
      items.clear();
      System.out.println("DataPushParser");
      int i3 = reader.readBits(32);
      int i = reader.readBits(1);
      int i2 = 0;
      // One flag bit picks the width of the type code: 9 bits (up to 511) for 0, 12 bits (up to
      // 4095) for 1.
      if (i == 0)
        i2 = reader.readBits(9);
      else if (i == 1)
        i2 = reader.readBits(12);
      float f1 = reader.readFloatCompact();
      float f2 = reader.readFloatCompact();
      int securitiyCount = reader.readBits(8);
      for (int j = 0; j < securitiyCount; j++)
      {
        i = reader.readBits(8);
        int k = reader.readBits(8);
        AlertState state = AlertState.fromCode(k);
        // The id check is the same for every entry, so all entries are kept or none, but each is
        // still read to keep the reader in step.
        if ((this.manager.alertIds != null) && (this.manager.alertIds.contains(i3)))
        {
          AlertItem item = new AlertItem(i3, i, i2, f1, f2, state);
          this.alerts.add(item);
        }
      }
      // Reported only for step 0 with a listener set and at least one item, while the lock is
      // still held.
      if ((!(frame.step != 0)) && (AlertManager.listener != null) && (this.alerts.size() != 0))
        AlertManager.listener.onAlertsChanged(this.alerts);
    }
  }
}
