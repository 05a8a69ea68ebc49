/*
 * Side of an option: call, put, or neither.
 */
package com.quadetec.android.quadetec.data.warrant;

public enum OptionType {
	CALL, PUT, NONE
}
