/*
 * Wraps one broker branch row read from a cursor. Columns 0 and 2 are blobs decoded through
 * BitReader as length-prefixed UTF-8 text, and column 1 is a short rank. Two branches are equal
 * when their codes match, and two null codes also match.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.BitReader;

public class BrokerBranch {

	final String code;
	private final short rank;
	private final String name;

	BrokerBranch(Cursor cursor) {
		code =  new BitReader(cursor.getBlob(0)).readPrefixedUtf8();
		rank =  cursor.getShort(1);
		name = new BitReader(cursor.getBlob(2)).readPrefixedUtf8();		
	}
	public String getCode(){
		return code;
	}
	public int getRank(){
		return rank;
	}
	public String getName(){
		return name;
	}	
	public boolean isSameAs(BrokerBranch other) {
		return other != null && (this.code == null ? other.code == null : this.code.equals(other.code));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BrokerBranch? isSameAs((BrokerBranch) o): super.equals(o);
	}


}
