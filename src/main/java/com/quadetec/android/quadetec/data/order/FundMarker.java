/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.quadetec.android.quadetec.data.order;

public interface FundMarker {}
