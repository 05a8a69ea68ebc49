/*
 * An empty interface that declares no methods.
 */
package com.quadetec.android.quadetec.data.order;

public interface CaMarker {
}
