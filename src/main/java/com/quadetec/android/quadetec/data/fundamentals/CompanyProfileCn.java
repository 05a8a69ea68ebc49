/*
 * Holds one decoded row of the CN company profile: decode reads an identifier, name, sector, two
 * 16-bit times and a variant-encoded double, reset clears them, and the getters widen the times to
 * unsigned ints. Its type value 1 selects this record in ProfileRecordCn.parseRow, and
 * ProfileHeaderCnReader skips the same layout.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

public class CompanyProfileCn extends ProfileRecordCn {

    private String identifier;
    private short startTime;
    private short endTime;
    private String name;
    private String sector;
    private double amount;

    public String getIdentifier() {
        return identifier;
    }

    public int getStartTime() {
        return CompanyProfileCn.toUnsigned(startTime);
    }

    public int getEndTime() {
        return CompanyProfileCn.toUnsigned(endTime);
    }

    public String getName() {
        return name;
    }

    public String getSector() {
        return sector;
    }

    public double getAmount() {
        return amount;
    }

    CompanyProfileCn() {
    }

    /**
     * Same widening as in CompanyProfile: a short of -2 (0xFFFE) becomes 0x8000 | 0x7FFE, which is
     * 65534.
     */
    private static int toUnsigned(short value) {
        if (value < 0) {
            return 0x8000 | value & 0x7FFF;
        } else {
            return value;
        }
    }

    @Override
    void decode(DecimalReader reader) {
        identifier = reader.readPrefixedUtf8();
        name = reader.readPrefixedUtf8();
        sector = reader.readPrefixedUtf8();
        // The end time comes before the start time in the stream; swapping these two reads would
        // exchange the values without any error.
        endTime = (short) reader.readBits(16);
        startTime = (short) reader.readBits(16);
        amount = reader.readDoubleVariant();
    }

    @Override
    void reset() {
        identifier = null;
        startTime = 0;
        endTime = 0;
        name = null;
        sector = null;
        amount = 0.0d;
    }

    @Override
    DataTable getTableType() {
        return DataTable.COMPANY_PROFILE_CN;
    }

    @Override
    String getTableName() {
        return "profile_cn";
    }

    @Override
    int getCode() {
        return 8;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    int getType() {
        return 1;
    }

    /**
     * Unlike CompanyProfile, this record is neither cacheable nor prefetched.
     */
    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    MessageType getDataType() {
        return MessageType.bTA;
    }
}
