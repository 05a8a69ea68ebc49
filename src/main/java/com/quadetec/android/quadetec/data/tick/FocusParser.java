/*
 * Reads a 32-bit time stamp and an 8-bit code from the frame payload, starting at bit 8 ×
 * firstIndex, and only logs them; no state is changed.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class FocusParser
  implements ResponseHandler
{
  @Override
  public void handle(FrameInfo frame)
  {
    DecimalReader reader = new DecimalReader(frame.payload, 8 * frame.firstIndex);
    int i = reader.readBits(32);
    int j = reader.readBits(8);
    Log.d("ss", "set focus   time_stamp = " + i);
    Log.d("ss", "set focus   code = " + j);
  }
}
