package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

/**
 * What this app kept of the support library's WakefulBroadcastReceiver (which support-v4 r7 lacks):
 * the static table of active wake locks and the next id, starting at 1; neither is read or written
 * anywhere in this class.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
	
    private static final SparseArray activeWakeLocks = new SparseArray();
    private static int nextId = 1;
}
