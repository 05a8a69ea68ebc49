package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

/**
 * Full profile row; it is the only ProfileRecord subtype reported as persistent.
 */
public class CompanyProfile extends ProfileRecord {

    private String identifier;
    /**
     * Held as signed shorts; the getters widen them back to the unsigned 16-bit value that was
     * read.
     */
    private short startTime;
    private short endTime;
    private String name;
    private String sector;
    private String industry;
    private String website;
    private short flags;
    private float revenue;
    private float profit;
    private float assets;
    private String reserved1;
    private String reserved2;
    private String summary;
    private String notes;

    public int getStartTime() {
        return CompanyProfile.toUnsigned(startTime);
    }

    public int getEndTime() {
        return CompanyProfile.toUnsigned(endTime);
    }

    public String getName() {
        return name;
    }

    public String getSector() {
        return sector;
    }

    public String getIndustry() {
        return industry;
    }

    public String getWebsite() {
        return website;
    }

    public float getRevenue() {
        return revenue;
    }

    public float getProfit() {
        return profit;
    }

    public float getAssets() {
        return assets;
    }

    public String getSummary() {
        return summary;
    }

    public String getNotes() {
        return notes;
    }

    CompanyProfile() {
    }

    /**
     * Maps a negative short to its unsigned 16-bit value, e.g. -1 becomes 0xFFFF (65535).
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
        identifier = reader.readPrefixedUtf8();
        startTime = (short) reader.readBits(16);
        endTime = (short) reader.readBits(16);
        name = reader.readPrefixedUtf8();
        sector = reader.readPrefixedUtf8();
        industry = reader.readPrefixedUtf8();
        website = reader.readPrefixedUtf8();
        flags = (short) reader.readBits(16);
        revenue = reader.readFloatCompact();
        profit = reader.readFloatCompact();
        assets = reader.readFloatCompact();
        reserved1 = reader.readPrefixedUtf8();
        reserved2 = reader.readPrefixedUtf8();
        summary = readString((BitReader) reader);
        // The notes string is read only when at least one more byte is available; otherwise it
        // becomes the empty string rather than null.
        if (8 + (reader.position - start) <= 8 * reader.data.length) {
            notes = reader.readPrefixedUtf8();
        } else {
            notes = "";
        }
    }

    @Override
    void reset() {
        identifier = null;
        startTime = 0;
        endTime = 0;
        name = null;
        sector = null;
        industry = null;
        website = null;
        flags = 0;
        revenue = 0.0F;
        profit = 0.0F;
        assets = 0.0F;
        reserved1 = null;
        reserved2 = null;
        summary = null;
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
