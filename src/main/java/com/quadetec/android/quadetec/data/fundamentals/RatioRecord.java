/*
 * A record holding one package-writable float ratio, read through getRatio.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class RatioRecord extends RecordBase {
	float ratio;

	public RatioRecord() {
	}

	public float getRatio() {
		return this.ratio;
	}
}
