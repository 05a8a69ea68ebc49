/*
 * A runnable whose run does nothing; it only keeps a reference to the listener that created it.
 */
package com.quadetec.android.quadetec.ui.order_new;

class NoOpRunnable implements Runnable
{
	final InventoryDataListener listener; 
    NoOpRunnable(InventoryDataListener inventorydatamlistener)
    {
    	listener = inventorydatamlistener;
    }
    public void run()
    {
    	
    }
}
