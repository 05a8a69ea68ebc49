/*
 * Pairs a record's raw bytes with its decoded values and stores both arrays without copying.
 */
package com.quadetec.android.quadetec.data.format;

public class RawRecord{
	  public final byte[] data;
	  public final Object[] values;
	  public     RawRecord(byte[] data, Object[] values)
	  {
	    this.data = data;
	    this.values = values;
	  }
	}
