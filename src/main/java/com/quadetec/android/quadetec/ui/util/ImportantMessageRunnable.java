/*
 * Runnable that calls Quadetec.showRunnableZ when run; the receiver it holds is not read.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.Quadetec;

class ImportantMessageRunnable
  implements Runnable
{
  final ImportantMessageReceiver receiver;

  ImportantMessageRunnable(ImportantMessageReceiver receiver)
  {
    this.receiver = receiver;
  }

  public void run()
  {
    Quadetec.showRunnableZ();
  }
}
