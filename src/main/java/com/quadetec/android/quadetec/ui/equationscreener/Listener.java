/*
 * Empty marker interface with no methods, accepted by ListenerHolder.setListener.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

public interface Listener 
{
}
