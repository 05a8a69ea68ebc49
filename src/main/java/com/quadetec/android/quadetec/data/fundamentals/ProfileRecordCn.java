/*
 * CN counterpart of ProfileRecord with two row types instead of three: parseRow reads an 8-bit
 * type and hands the stream to companyProfileCn or companyProfileTitleCn, whose readLink reads a
 * 16-bit key and, when non-zero, the nested payload through the matching CN skip reader.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

abstract class ProfileRecordCn extends SingleRowBase {

    private static final EventListener headerCnReader = new ProfileHeaderCnReader();
    private static final EventListener pairListCnReader = new PairListCnReader();

    @Override
    boolean isPersistent() {
        return this instanceof CompanyProfileCn;
    }

    @Override
    void decode(DecimalReader reader) {
    }

    @Override
    void reset() {
    }

    @Override
    RowData parseRow(DecimalReader reader, PortfolioEntry entry) {
        RowData data = new RowData();
        // Type 1 maps to companyProfileCn and 2 to companyProfileTitleCn; anything else, including
        // 3, returns null.
        switch (reader.readBits(8)) {
            default:
                return null;

            case 1:
                return DatabaseManager.companyProfileCn.readLink(reader, headerCnReader);

            case 2:
                return DatabaseManager.companyProfileTitleCn.readLink(reader, pairListCnReader);
        }
    }

    LinkedRow readLink(DecimalReader reader, EventListener listener) {
        LinkedRow link = new LinkedRow();
        link.key = reader.readBits(16);
        // A zero key returns null with the nested payload left unread.
        if (link.key != 0) {
            link.data = reader.readNested(listener);
            link.target = this;
            return link;
        } else {
            return null;
        }
    }

    @Override
    boolean write(BitWriter writer, PortfolioEntry entry, int startBit) {
        // Writes 56 bits: 32-bit volume, 8-bit getType value and 16-bit start.
        writer.writeBits(32, entry.getVolume().intValue());
        writer.writeBits(8, getType());
        writer.writeBits(16, startBit);
        return true;
    }

    abstract int getType();
}
