package com.quadetec.android.quadetec.data.order;

/**
 * A holding kept from an earlier holdings reply (code, name and the four quantities).
 */
public class CachedHolding {
	String code;
	String name;
	int value1;
	int value2;
	int value3;
	int value4;
}
