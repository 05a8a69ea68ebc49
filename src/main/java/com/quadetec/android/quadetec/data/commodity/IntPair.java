/*
 * Holds two ints narrowed to 16-bit shorts; the getters widen them back to int.
 */
package com.quadetec.android.quadetec.data.commodity;

public class IntPair {
	public IntPair(int first, int second)
	{
		this.first = (short)first;
		this.second = (short)second;
	}
	
	private final short first, second;
	
	public int getFirst()
	{
		return first;
	}
	
	public int getSecond()
	{
		return second;
	}
}
