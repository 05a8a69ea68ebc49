/*
 * Newer meeting-date events: after the fields CapitalEventNewBase decodes come a rate, a bonus and
 * a cash dividend as variant doubles, then an optional prefixed note. decode keeps these values
 * and readExtra reads past the same fields with the same end-of-data test, so both leave the
 * reader at the same place. clearData empties this loader's table for one stock.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class MeetingDatesNew extends CapitalEventNewBase {

    private double rate, bonus, cashDividend;
    private String meetingNote;

    public double getRate() {
        return rate;
    }

    public double getBonus() {
        return bonus;
    }

    public double getCashDividend() {
        return cashDividend;
    }
    
    public String getMeetingNote(){
        return meetingNote;
    }

    MeetingDatesNew() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.MEETING_DATES_NEW;
    }

    @Override
    String getTableName() {
        return "meeting_new";
    }

    @Override
    int getRecordType() {
        return 1;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    void reset() {
        super.reset();

        rate = bonus = cashDividend = 0;
        meetingNote = null;
    }

    @Override
    void decode(DecimalReader reader) {
        super.decode(reader);

        rate = reader.readDoubleVariant();
        bonus = reader.readDoubleVariant();
        cashDividend = reader.readDoubleVariant();
        // The note is only present when at least one more byte remains
        if ((reader.position + 8) <= reader.data.length * 8) {
            meetingNote = reader.readPrefixedUtf8();
        } else {
            // An absent note becomes an empty string, whereas reset leaves null.
            meetingNote = "";
        }
    }

    @Override
    void readExtra(DecimalReader reader) {
        int pos = reader.position;
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        if ((reader.position + 8) <= reader.data.length * 8) {
            reader.readPrefixedUtf8();
        }
    }

    public void clearData(PortfolioEntry stock) {
        DatabaseManager granted = stock.detailsHolder;
        TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, granted, isCacheable());
        query.delete(getTableName(), null);
        query.close();
    }

}
