/*
 * Skips a CN company profile payload in the order CompanyProfileCn.decode reads it: three prefixed
 * strings, two 16-bit times and one variant double.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class ProfileHeaderCnReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        reader.skipBits(16);
        reader.skipBits(16);
        reader.readDoubleVariant();
    }
}
