/*
 * One quote row: a date, five price and size floats, a byte flag, a signal bit mask and three day
 * counts, filled by QuoteParser through the setters. decodeSignals expands the mask into
 * SignalType values, and reset clears a row so QuoteParser can reuse it.
 */
package com.quadetec.android.quadetec.data.quote2;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.ArrayList;
import java.util.List;

public class QuoteRecord
{
    CommodityData date;
    float open;
    float high;
    float low;
    float amount;
    float volume;
    /**
     * Set from integer tag 23; isRising and isFalling compare it against 4 and 5.
     */
    byte flag;
    /**
     * Bits 0 to 5 map, lowest first, to the six SignalType constants in declaration order.
     */
    int signalBits;
    int lookbackDays;
    int holdDays;
    int exitDays;
    /**
     * Not set by QuoteParser; only setCondition and reset change it.
     */
    private SignalType condition;
    /**
     * Reused by every decodeSignals call rather than reallocated.
     */
    private List signals;
    
    public QuoteRecord() {
        this.signals = new ArrayList();
    }
    
    public CommodityData getDate() {
        return this.date;
    }
    
    public void setDate(final CommodityData date) {
        this.date = date;
    }
    
    public float getOpen() {
        return this.open;
    }
    
    public void setOpen(final float open) {
        this.open = open;
    }
    
    public float getHigh() {
        return this.high;
    }
    
    public void setHigh(final float high) {
        this.high = high;
    }
    
    public float getLow() {
        return this.low;
    }
    
    public void setLow(final float low) {
        this.low = low;
    }
    
    public float getAmount() {
        return this.amount;
    }
    
    public void setAmount(final float amount) {
        this.amount = amount;
    }
    
    public float getVolume() {
        return this.volume;
    }
    
    public void setVolume(final float volume) {
        this.volume = volume;
    }
    
    public byte getFlag() {
        return this.flag;
    }
    
    public boolean isRising() {
        return this.flag == 4;
    }
    
    public boolean isFalling() {
        return this.flag == 5;
    }
    
    public void setFlag(final byte flag) {
        this.flag = flag;
    }
    
    public int getLookbackDays() {
        return this.lookbackDays;
    }
    
    public void setLookbackDays(final int lookbackDays) {
        this.lookbackDays = lookbackDays;
    }
    
    public int getHoldDays() {
        return this.holdDays;
    }
    
    public void setHoldDays(final int holdDays) {
        this.holdDays = holdDays;
    }
    
    public int getExitDays() {
        return this.exitDays;
    }
    
    public void setExitDays(final int exitDays) {
        this.exitDays = exitDays;
    }
    
    public SignalType getCondition() {
        return this.condition;
    }
    
    public void setCondition(final SignalType condition) {
        this.condition = condition;
    }
    
    /**
     * Reads the mask's binary string from its last character, which is the lowest bit, and maps
     * position length - index to a signal. Example: signalBits 5 gives "101"; index 2 is position
     * 1, Handle, and index 0 is position 3, Stop, so the result is [Handle, Stop]. The same list
     * instance is cleared and returned each time, so a caller holding an earlier result sees it
     * change.
     */
    public List decodeSignals() {
        final String binaryString = Integer.toBinaryString(this.signalBits);
        this.signals.clear();
        int length = binaryString.length();
        while (--length >= 0) {
            if (binaryString.charAt(length) == '1') {
                SignalType signalType = null;
                switch (binaryString.length() - length) {
                    case 1: {
                        signalType = SignalType.Handle;
                        break;
                    }
                    case 2: {
                        signalType = SignalType.Delay;
                        break;
                    }
                    case 3: {
                        signalType = SignalType.Stop;
                        break;
                    }
                    case 4: {
                        signalType = SignalType.Unusual;
                        break;
                    }
                    case 5: {
                        signalType = SignalType.Special;
                        break;
                    }
                    case 6: {
                        signalType = SignalType.NotTenDollar;
                        break;
                    }
                }
                this.signals.add(signalType);
            }
        }
        return this.signals;
    }
    
    /**
     * Called by QuoteParser.reserveRecords before a slot is refilled. It zeroes every field except
     * the signals list, which decodeSignals rebuilds anyway.
     */
    final void reset() {
        this.date = null;
        this.open = 0.0f;
        this.high = 0.0f;
        this.signalBits = 0;
        this.flag = 0;
        this.lookbackDays = 0;
        this.holdDays = 0;
        this.exitDays = 0;
        this.low = 0.0f;
        this.amount = 0.0f;
        this.volume = 0.0f;
        this.condition = null;
    }
}
