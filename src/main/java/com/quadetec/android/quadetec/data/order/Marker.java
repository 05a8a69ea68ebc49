/*
 * Declares an empty marker interface that has no methods.
 */
package com.quadetec.android.quadetec.data.order;

public abstract interface Marker
{
	
}
