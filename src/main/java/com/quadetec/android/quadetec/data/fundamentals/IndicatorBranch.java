/*
 * An OhlcRecord preceded on the wire by a 16-bit sequence, which IndicatorRequester compares with
 * the quote count.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class IndicatorBranch
        extends OhlcRecord
{
    short sequence;

    public int getSequence()
    {
        return sequence;
    }

    @Override
    void read(DecimalReader reader)
    {
        // A 16-bit value stored in a short: 40000 reads back as -25536.
        sequence = (short) reader.readBits(16);
        super.read(reader);
    }
}
