/*
 * Builds weekly, monthly, one-minute and five-minute candle lists for one chart request. A full
 * reload reads the period's stored table and then appends live bars. Weekly and monthly bars fold
 * the newest daily bars, and intraday bars are rebuilt from the quote record's ticks, bucketed
 * inside the market's session range. isReady and isPending decide when an incremental rebuild is
 * due, and buildBars regroups the intraday list into wider spans.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

class PeriodSeries extends BaseCache
{
    Period period;

    /**
     * Set by isReady when the quote date or count changes, and cleared at the start of
     * aggregateFiveMinute.
     */
    private boolean fiveMinPending;

    /**
     * Start of the first market session, filled by loadMinuteRange; intraday times are clamped up
     * to it.
     */
    private short firstDate;

    /**
     * End of the last market session; it clamps intraday times and caps bucket times.
     */
    private short lastDate2;

    private boolean oneMinPending;

    private short fiveMinDate;

    private short fiveMinTime;

    private short oneMinDate;

    private short oneMinTime;

    void setPeriod(Period period) {
        switch (period) {
            case WEEKLY:
            case MONTHLY:
            case MINUTE_1:
            case MINUTE_5:
                if (this.period != period) {
                    this.period = period;
                    dirty = true;
                }
            break;
        }
    }

    @Override
    void load(PortfolioEntry entry) {
        if (dirty) {
            dirty = false;
            
            // Intraday tables are read only from the local store and never filled through
            // mergePreload.
            if (!period.isIntraday() && Quadetec.isQ98F() == false) {
                DataCache.mergePreload(entry, period.tableName, request.chartHolder.store);
            }
            
            Cursor cursor = request.chartHolder.store.queryAll(period.tableName);
            
            // A raw list is used because the element type depends on the period; the spare slot
            // fits a live bar.
            bars = new ArrayList(cursor.getCount() + 1);
            
            switch (period) {
                case WEEKLY:
                case MONTHLY:
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        Candle bar = new PriceBar(cursor);
                        bars.add(bar);
                    }
                break;
                case MINUTE_1:
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        MinuteBar bar = new MinuteBar(cursor);
                        bars.add(bar);
                    }
                break;
                case MINUTE_5:
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        IntervalBar bar = new IntervalBar(cursor);
                        bars.add(bar);
                    }
                break;
                default:
                break;
            }
            
            cursor.close();
            // The last stored date bounds every later append: only data dated after it becomes a
            // live bar.
            lastDate = !bars.isEmpty() ? ((Candle) bars.get(bars.size() - 1)).getDate() : 0;
            appendPeriodBars();
        } else if (isPending()) {
            bars = new ArrayList(bars);
            appendForPeriod(period);
            appendPeriodBars();
        }
    }

    /**
     * Bits 9 and up hold years since 1960, bits 5 to 8 hold the month counted from 1, and bits 0
     * to 4 hold the day. The calendar steps back DAY_OF_WEEK - 1 days, which lands on Sunday
     * because Calendar.SUNDAY is 1, and the result is repacked in the same layout.
     */
    private static int toWeekStart(int date) {
        Calendar calendar = new GregorianCalendar((date >> 9) + 1960, (date >> 5 & 15) - 1, date & 31);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        
        int weekDate = (calendar.get(Calendar.YEAR) - 1960 << 9) | (calendar.get(Calendar.MONTH) + 1 << 5);
        weekDate |= calendar.get(Calendar.DAY_OF_MONTH);
        
        return weekDate;
    }

    /**
     * Keeps the year and month bits and sets the day field to 1.
     */
    private static int toMonthStart(int date) {
        return date & 0xffe0 | 1;
    }

    private void appendPeriodBars() {
        switch (this.period) {
            case WEEKLY:
                aggregateDaily(true);
            break;
            case MONTHLY:
                aggregateDaily(false);
            break;
            case MINUTE_1:
                aggregateOneMinute();
            break;
            case MINUTE_5:
                aggregateFiveMinute();
            break;
        }
    }

    /**
     * Folds the daily bars dated after lastDate into one bar for the current week or month. The
     * copy of the newest day keeps its close; each earlier day in range replaces the open, adds
     * its volume and widens the high and low. For three new days, the bar gets the first day's
     * open, the third day's close and the summed volume.
     */
    private void aggregateDaily(boolean useWeek) {
        List days = request.chartHolder.getBars(Period.DAILY);
        if (days.isEmpty()) {
            return;
        }
        
        int index = days.size();
        Candle dayBar = (Candle)days.get(index - 1);
        int dayDate = dayBar.getDate() & 0xFFFF;
        if (dayDate <= (this.lastDate & 0xFFFF)) {
            return;
        }
        
        PriceBar bar = new PriceBar(dayBar);
        int cutoff = useWeek ? toWeekStart(dayDate) : toMonthStart(dayDate);
        for (int i = index - 2; i >= 0; --i) {
            Candle earlier = (Candle)days.get(i);
            dayDate = earlier.getDate() & 0xFFFF;
            // The walk stops at the first day before the period start or already stored, so older
            // days never enter the live bar.
            if (dayDate >= cutoff && dayDate > (this.lastDate & 0xFFFF)) {
                bar.open = earlier.getOpen();
                bar.volume += earlier.getVolume();
                if (bar.high < earlier.getHigh()) {
                    bar.high = earlier.getHigh();
                }
                if (bar.low > earlier.getLow()) {
                    bar.low = earlier.getLow();
                }
                continue;
            }
            break;
        }
        this.bars.add(bar);
    }

    /**
     * Rebuilds today's five-minute bars from the quote ticks after the stored bars, and returns
     * early when the quote date is not after lastDate. Ticks must come in time order, because a
     * new bar starts whenever a tick's bucket differs from the previous tick's.
     */
    private void aggregateFiveMinute() {
        this.fiveMinPending = false;
        StockRecord record = this.request.quoteHolder;
        int currentDate = record.getDateValue();
        if (currentDate <= (this.lastDate & 0xFFFF)) {
            return;
        }
        
        loadMinuteRange();
        int barTime = -5;
        IntervalBar currentBar = null;
        List<TickView> ticks = (List<TickView>) record.getItemsSynced();
        for (TickView tick : ticks) {
            int bucketTime = bucketTime(tick.getQuantity(), 5);
            float price = tick.getPrice();
            if (barTime != bucketTime) {
                barTime = bucketTime;
                if (price != 0.0F) {
                    currentBar = new IntervalBar(currentDate, barTime, price, price, price, price, tick.getVolume());
                } else {
                    // A zero price gives no usable value. The high starts at Float.MIN_VALUE and
                    // the low at Float.MAX_VALUE, so the first positive price in the bucket
                    // replaces both.
                    currentBar = new IntervalBar(currentDate, barTime, price, Float.MIN_VALUE, Float.MAX_VALUE, price, tick.getVolume());
                }
                this.bars.add(currentBar);
                continue;
            }
            currentBar.volume += (float)tick.getVolume();
            if (price != 0.0F) {
                currentBar.close = price;
            }
            if (currentBar.getOpen() == 0.0F) {
                currentBar.open = price;
            }
            if (currentBar.high < price && price != 0.0F) {
                currentBar.high = price;
            }
            // Zero prices are skipped for the low, so they never pull it down to 0.
            if (currentBar.low <= price || price == 0.0F) continue;
            currentBar.low = price;
        }
    }

    /**
     * Uses the same tick fold as the five-minute case, but each bar is one tick time rather than a
     * bucket. Times are clamped into the session range, so ticks outside it merge into the first
     * or last bar.
     */
    private void aggregateOneMinute() {
        this.oneMinPending = false;
        StockRecord record = this.request.quoteHolder;
        int currentDate = record.getDateValue();
        if (currentDate <= (this.lastDate & 0xFFFF)) {
            return;
        }
        
        loadMinuteRange();
        int barTime = -1;
        MinuteBar currentBar = null;
        List<TickView> ticks = (List<TickView>) record.getItemsSynced();
        for (TickView tick : ticks) {
            int tickTime = tick.getQuantity();
            if (tickTime < this.firstDate) {
                tickTime = this.firstDate;
            }
            if (tickTime > this.lastDate2) {
                tickTime = this.lastDate2;
            }
            
            float price = tick.getPrice();
            if (barTime != tickTime) {
                barTime = tickTime;
                if (price != 0.0F) {
                    currentBar = new MinuteBar(currentDate, barTime, price, price, price, price, tick.getVolume());
                } else {
                    currentBar = new MinuteBar(currentDate, barTime, price, Float.MIN_VALUE, Float.MAX_VALUE, price, tick.getVolume());
                }
                this.bars.add(currentBar);
                continue;
            }
            
            currentBar.volume += (float)tick.getVolume();
            if (price != 0.0F) {
                currentBar.close = price;
            }
            if (currentBar.getOpen() == 0.0F) {
                currentBar.open = price;
            }
            if (currentBar.high < price && price != 0.0F) {
                currentBar.high = price;
            }
            if (currentBar.low <= price || price == 0.0F) continue;
            currentBar.low = price;
        }
    }

    /**
     * If the market has no session list, the previous range is kept; for a new series that range
     * starts at 0.
     */
    private void loadMinuteRange() {
        MarketInfo market = MarketInfo.findMarket(request.getFlag());
        List sessions = market.getSessions();
        if (sessions != null) {
            this.firstDate = (short)((IntPair)sessions.get(0)).getFirst();
            this.lastDate2 = (short)((IntPair)sessions.get(sessions.size() - 1)).getSecond();
        }
    }

    /**
     * Clamps the time up to the session start, rounds it down to a multiple of span counted from
     * there, and labels the bucket by its end, capped at the session end. With firstDate 100 and
     * span 5, times 99 to 104 give 105, and 105 gives 110.
     */
    private int bucketTime(int tickTime, int span) {
        if (tickTime < this.firstDate) {
            tickTime = this.firstDate;
        }
        
        int bucketTime = (tickTime - this.firstDate) / span * span + this.firstDate + span;
        return bucketTime <= this.lastDate2 ? bucketTime : this.lastDate2;
    }

    /**
     * Regroups this.bars into span-minute bars in a new list, or returns null for periods without
     * a span, so load must run first. Each group keeps its first bar's date and open, the last
     * close, the summed volume and the widest high and low.
     */
    List buildBars(Period period) {
        int span = 0;
        switch (period) {
            case MINUTE_1:
                span = 1;
            break;
            case MINUTE_5:
                span = 5;
            break;
            case MINUTE_15:
                span = 15;
            break;
            case MINUTE_30:
                span = 30;
            break;
            case MINUTE_60:
                span = 60;
            break;
            default:
                return null;
        }
        
        loadMinuteRange();
        ArrayList results = new ArrayList();
        int barTime = -span;
        MinuteBar minuteBar = null;
        IntervalBar intervalBar = null;
        if (span == 1) {
            Iterator it = this.bars.iterator();
            while (it.hasNext()) {
                Candle bar = (Candle)it.next();
                int time = bar.getIndex();
                if (time < this.firstDate) {
                    time = this.firstDate;
                }
                
                if (time > this.lastDate2) {
                    time = this.lastDate2;
                }
                
                if (barTime != time) {
                    barTime = time;
                    minuteBar = new MinuteBar(bar, barTime);
                    results.add(minuteBar);
                    continue;
                }
                
                minuteBar.close = bar.getClose();
                minuteBar.volume += bar.getVolume();
                if (minuteBar.high < bar.getHigh()) {
                    minuteBar.high = bar.getHigh();
                }
                if (minuteBar.low <= bar.getLow()) continue;
                minuteBar.low = bar.getLow();
            }
        } else {
            Iterator it = this.bars.iterator();
            while (it.hasNext()) {
                Candle bar = (Candle)it.next();
                // Subtracting 1 puts a bar labelled by its bucket end back inside that bucket.
                // With firstDate 100 and span 15, indexes 105, 110 and 115 all map to 115, and 120
                // maps to 130.
                int bucketTime = bucketTime(bar.getIndex() - 1, span);
                if (barTime != bucketTime) {
                    barTime = bucketTime;
                    intervalBar = new IntervalBar(bar, barTime);
                    results.add(intervalBar);
                    continue;
                }
                
                intervalBar.close = bar.getClose();
                intervalBar.volume += bar.getVolume();
                if (intervalBar.high < bar.getHigh()) {
                    intervalBar.high = bar.getHigh();
                }
                if (intervalBar.low <= bar.getLow()) continue;
                intervalBar.low = bar.getLow();
            }
        }
        
        return results;
    }

    /**
     * Weekly and monthly lists go through trimBars. Intraday lists drop trailing bars dated after
     * lastDate so the live bars can be rebuilt.
     */
    private void appendForPeriod(Period period) {
        switch (period) {
            case WEEKLY:
            case MONTHLY:
                trimBars();
            break;
            case MINUTE_1:
            case MINUTE_5:
                trimLastBars();
            break;
            default:
            break;
        }
    }

    /**
     * Removes bars from the end while their unsigned date is after lastDate, and stops at the
     * first stored one.
     */
    private void trimLastBars() {
        int index = this.bars.size() - 1;
        
        while (index >= 0) {
            Candle bar = (Candle)this.bars.get(index);
            if ((bar.getDate() & 0xFFFF) <= (this.lastDate & 0xFFFF)) break;
            this.bars.remove(bar);
            --index;
        }
    }

    private boolean isPending() {
        boolean pending = false;
        switch (this.period) {
            case WEEKLY:
            case MONTHLY:

                // Weekly and monthly rebuilds follow the daily series and are pending while its
                // live bar is marked changed. The cast requires the daily entry to be a
                // DailySeries.
                BaseCache cache = this.request.chartHolder.findCurrentEntry(Period.DAILY);
                pending = cache != null ? ((DailySeries)cache).dirty2 : false;
            break;
            case MINUTE_1:
                pending = this.oneMinPending;
            break;
            case MINUTE_5:
                pending = this.fiveMinPending;
            break;
        }
        
        return pending;
    }

    /**
     * Weekly and monthly readiness defers to the daily period. Intraday periods become ready when
     * the quote's date or count differs from the last pair seen, and stay ready until the matching
     * aggregate clears the flag.
     */
    @Override
    boolean isReady() {
        boolean ready = false;
        switch (this.period) {
            case WEEKLY:
            case MONTHLY:
                ready = this.request.chartHolder.isPeriodReady(Period.DAILY);
            break;
            case MINUTE_1:
                StockRecord record = this.request.quoteHolder;
                int minuteDate = record.getDateValue();
                int minuteCount = record.getBidCount();
                if (this.oneMinDate != minuteDate || this.oneMinTime != minuteCount) {
                    // The pair is narrowed to short, so a count outside the short range never
                    // matches on the next call and marks the series pending every time.
                    this.oneMinDate = (short)minuteDate;
                    this.oneMinTime = (short)minuteCount;
                    this.oneMinPending = true;
                }
                
                ready = this.oneMinPending;
            break;
            case MINUTE_5:
                StockRecord record2 = this.request.quoteHolder;
                int intervalDate = record2.getDateValue();
                int intervalCount = record2.getBidCount();
                if (this.fiveMinDate != intervalDate || this.fiveMinTime != intervalCount) {
                    this.fiveMinDate = (short)intervalDate;
                    this.fiveMinTime = (short)intervalCount;
                    this.fiveMinPending = true;
                }
                
                ready = this.fiveMinPending;
            break;
            default:
            break;
        }
        
        return ready;
    }
}
