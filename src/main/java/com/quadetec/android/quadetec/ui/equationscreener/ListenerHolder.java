/*
 * Holds one Listener reference; setListener replaces any previous one.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

public class ListenerHolder 
{
	Listener listener;
	
	public void setListener( Listener listener )
	{
		this.listener = listener;
	}
}
