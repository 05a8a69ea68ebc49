/*
 * Immutable holder for one frame's payload with its index range, step, bounds, flags and final
 * marker. The bounds are boxed Integers built from int arguments, so they are never null here.
 */
package com.quadetec.android.quadetec.data.format;

public class FrameInfo {
    public final byte[] payload;
    public final int firstIndex;
    public final int count;
    public final int step;
    public final Integer lowerBound;
    public final Integer upperBound;
    public final int flags;
    public final boolean isFinal;

    public FrameInfo(byte[] payload, int firstIndex, int count, int step, int lowerBound, int upperBound, int flags, boolean isFinal)
    {
        this.payload = payload;
        this.firstIndex = firstIndex;
        this.count = count;
        this.step = step;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.flags = flags;
        this.isFinal = isFinal;
    }
}
