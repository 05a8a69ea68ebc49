/*
 * Base for the company profile rows, which share one code and are told apart by an 8-bit type.
 * parseRow reads that type and hands the rest to the matching DatabaseManager record's readLink,
 * which reads a 16-bit key and, when non-zero, the nested payload through the matching skip
 * reader; write sends the volume, the subclass type and the start position.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

abstract class ProfileRecord extends SingleRowBase {

    private static final EventListener headerReader = new ProfileHeaderReader();
    private static final EventListener tailReader = new ProfileTailReader();
    private static final EventListener pairListReader = new PairListReader();

    @Override
    boolean isPersistent() {
        return this instanceof CompanyProfile;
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
        // Type 1 goes to companyProfile, 2 to companyProfileEps and 3 to companyProfileTitle; any
        // other type returns null.
        switch (reader.readBits(8)) {
            default:
                return null;

            case 1:
                return DatabaseManager.companyProfile.readLink(reader, headerReader);

            case 2:
                return DatabaseManager.companyProfileEps.readLink(reader, tailReader);

            case 3:
                return DatabaseManager.companyProfileTitle.readLink(reader, pairListReader);
        }
    }

    LinkedRow readLink(DecimalReader reader, EventListener listener) {
        LinkedRow link = new LinkedRow();
        link.key = reader.readBits(16);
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
        // Request layout: 32-bit volume, 8-bit type, 16-bit start; it always returns true.
        writer.writeBits(32, entry.getVolume().intValue());
        writer.writeBits(8, getType());
        writer.writeBits(16, startBit);
        return true;
    }

    abstract int getType();
}
