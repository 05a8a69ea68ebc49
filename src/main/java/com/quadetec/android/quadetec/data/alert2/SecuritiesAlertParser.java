/*
 * Decodes frames registered under Securities code 21: a 16-bit alert count, then per alert its id,
 * a 9- or 12-bit type code, two limits and a bitmap of securities. Every set bit yields an
 * AlertItem with state NONE. All alerts go into one reused list that is not filtered by AlertIds.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifyService;

import java.util.ArrayList;
import java.util.List;

class SecuritiesAlertParser
  implements ResponseHandler
{
  final AlertManager manager;
 List alerts;

  SecuritiesAlertParser(AlertManager manager)
  {
    this.manager = manager;
    this.alerts = new ArrayList();
  }

  public void handle(FrameInfo frame)
  {
	  DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);

    synchronized (WiselyNotifyService.lock)
    {
      List items = this.alerts;

      items.clear();
      System.out.println("DataParser");
      int i4 = reader.readBits(16);
      for (int i = 0; i < i4;i++)
	  {
	    int i5 = reader.readBits(32);
        int i3 = 0;
	    int flag = reader.readBits(1);
	    if (flag == 0)
	      i3 = reader.readBits(9);
	    else if (flag == 1)
	      i3 = reader.readBits(12);
        float f1 = reader.readFloatCompact();
        float f2 = reader.readFloatCompact();
        int k = reader.readBits(8);
        // one bit per security slot, k bytes long
        int[] arrayOfInt = new int[k * 8];
        for (int j = 0; j < k * 8; j++)
          arrayOfInt[j] = reader.readBits(1);
        // With k = 1 and bits 0,1,0,0,0,0,0,1, the indexes are {2, 8}, so two items are added.
        int[] stockCodes = this.manager.bitsToIndexes(arrayOfInt);
        for (int j = 0; j < stockCodes.length; j++)
        {
          AlertState state = AlertState.fromCode(0);
          AlertItem item = new AlertItem(i5, stockCodes[j], i3, f1, f2, state);
          this.alerts.add(item);
        }
      }
    }
    // Unlike PushAlertParser, the size check and the callback run after the lock is released.
    if ((!(frame.step != 0)) && (AlertManager.listener != null) && (this.alerts.size() != 0))
      AlertManager.listener.onAlertsChanged(this.alerts);
  }
}
