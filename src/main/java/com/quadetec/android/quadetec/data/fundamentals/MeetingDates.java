/*
 * Holds meeting-date events with a rate, a bonus and a cash dividend after the fields
 * CapitalEventBase decodes, stored in a cacheable table under record type 1. decode and readExtra
 * consume the same three compact floats, the first keeping them and the second discarding them.
 * handleFrame passes each frame to a fresh FrameResponseHandler, and clearData empties this
 * loader's table for one stock.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public class MeetingDates extends CapitalEventBase {

    private float rate, bonus, cashDividend;

    public float getRate() {
        return rate;
    }

    public float getBonus() {
        return bonus;
    }

    public float getCashDividend() {
        return cashDividend;
    }

    MeetingDates() {
    }

    @Override
    DataTable getTableType() {
        return DataTable.MEETING_DATES;
    }

    @Override
    String getTableName() {
        return "meeting";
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
        return true;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    void reset() {
        super.reset();

        // Zeroed after the base state so no values from a previous stock survive a reset.
        rate = bonus = cashDividend = 0;
    }

    @Override
    void decode(DecimalReader reader) {
        super.decode(reader);

        // The order rate, bonus, cash dividend must match the stream; a swap would mix up the
        // values, and readExtra must skip the same count.
        rate = reader.readFloatCompact();
        bonus = reader.readFloatCompact();
        cashDividend = reader.readFloatCompact();
    }

    @Override
    void readExtra(DecimalReader reader) {
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
    }

    public void handleFrame(FrameInfo frame, PortfolioEntry portfolio) {
        new FrameResponseHandler(this).handleFrame(frame, portfolio);
    }

    public void clearData(PortfolioEntry stock) {
        DatabaseManager granted = stock.detailsHolder;
        TradeDatabaseQuery query = new TradeDatabaseQuery(DatabaseManager.context, granted, isCacheable());
        // The delete carries no filter, and the query is closed right after it.
        query.delete(getTableName(), null);
        query.close();
    }

}
