/*
 * Holds one decoded company profile row: decode reads its fields in a fixed stream order, reset
 * clears them, and the getters expose most of them, with the two 16-bit dates widened to unsigned
 * ints. The name, code, version, type and flag overrides feed the shared row logic in
 * ProfileRecord, whose parseRow maps type 1 to DatabaseManager.companyProfile and whose write
 * sends getType. readFrame hands a frame to a FrameResponseHandler bound to this instance.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class CompanyProfile extends ProfileRecord {

    private String companyName;
    /**
     * Kept as raw 16 bits; getFoundDate and getStartDate turn the value back into the range 0 to
     * 65535.
     */
    private short foundDate;
    private short startDate;
    private String phone;
    private String fax;
    private String address;
    private String website;
    private short flags;
    private float employeeCount;
    private float capital;
    private float sharesOutstanding;
    private String reserved1;
    private String reserved2;
    private String introduction;
    private String notes;

    public String getCompanyName() {
        return companyName;
    }

    public int getFoundDate() {
        return CompanyProfile.toUnsigned(foundDate);
    }

    public int getStartDate() {
        return CompanyProfile.toUnsigned(startDate);
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public float getEmployeeCount() {
        return employeeCount;
    }

    public float getCapital() {
        return capital;
    }

    public float getSharesOutstanding() {
        return sharesOutstanding;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNotes() {
        return notes;
    }

    CompanyProfile() {
    }

    /**
     * Reinterprets the 16 bits as unsigned: for -1 (0xFFFF) the low 15 bits 0x7FFF are ORed with
     * 0x8000, giving 65535, while non-negative values pass through unchanged.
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
        int start = reader.position;
        companyName = reader.readPrefixedUtf8();
        foundDate = (short) reader.readBits(16);
        startDate = (short) reader.readBits(16);
        phone = reader.readPrefixedUtf8();
        fax = reader.readPrefixedUtf8();
        address = reader.readPrefixedUtf8();
        website = reader.readPrefixedUtf8();
        // Fields with no getter, such as flags and the two reserved strings, are still read so
        // that every later field starts at the right place in the stream.
        flags = (short) reader.readBits(16);
        employeeCount = reader.readFloatCompact();
        capital = reader.readFloatCompact();
        sharesOutstanding = reader.readFloatCompact();
        reserved1 = reader.readPrefixedUtf8();
        reserved2 = reader.readPrefixedUtf8();
        // The introduction is read through the inherited readString rather than as a prefixed
        // UTF-8 string, which is why the reader is cast to BitReader here.
        introduction = readString((BitReader) reader);
        // Position is compared with eight times the byte length, so it counts bits; notes are read
        // only when at least 8 bits remain, and otherwise become an empty string rather than null.
        if (8 + reader.position <= 8 * reader.data.length) {
            notes = reader.readPrefixedUtf8();
        } else {
            notes = "";
        }
    }

    @Override
    void reset() {
        companyName = null;
        foundDate = 0;
        startDate = 0;
        phone = null;
        fax = null;
        address = null;
        website = null;
        flags = 0;
        employeeCount = 0.0F;
        capital = 0.0F;
        sharesOutstanding = 0.0F;
        reserved1 = null;
        reserved2 = null;
        introduction = null;
        notes = null;
    }

    @Override
    DataTable getTableType() {
        return DataTable.COMPANY_PROFILE;
    }

    @Override
    String getTableName() {
        return "profile";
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

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isPrefetch() {
        return true;
    }

    public void readFrame(FrameInfo frameInfo, PortfolioEntry entry) {
        new FrameResponseHandler(this).handleFrame(frameInfo, entry);
    }

    /**
     * Deletes every row of this record's table through the entry's database holder, using the
     * cacheable flag for the query.
     */
    public void load(PortfolioEntry entry) {
        DatabaseManager dm = entry.detailsHolder;
        TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, dm, isCacheable());
        query.delete(getTableName(), null);
        query.close();
    }
}
