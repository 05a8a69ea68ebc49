/*
 * Holds one analysis branch read from a reply: a name and an 8-bit flag, followed by the parent
 * class's fields.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class AnalysisBranch
        extends Branch
{
    private String name;
    private int flag;

    public String getName()
    {
        return name;
    }

    public boolean isActive()
    {
        // Only a flag byte of exactly 1 counts as active; every other value from 0 to 255 is
        // inactive.
        return flag == 1;
    }

    @Override
    void readValue(DecimalReader reader)
    {
        name = reader.readPrefixedUtf8();
        flag = reader.readBits(8);
        super.readValue(reader);
    }
}
