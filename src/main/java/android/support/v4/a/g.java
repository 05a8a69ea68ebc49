package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

/**
 * Holds a static sparse array and a counter starting at 1; neither is read or written anywhere in
 * this class.
 */
public abstract class g extends BroadcastReceiver {
	
    private static final SparseArray a_3 = new SparseArray();
    private static int b = 1;
}
