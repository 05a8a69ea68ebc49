/*
 * One code-to-message pair, filled by SetupConfig when it reads the stored error map.
 */
package com.quadetec.android.quadetec.data.order;

public class ErrorMapEntry {
	String code;
	String message;
}
