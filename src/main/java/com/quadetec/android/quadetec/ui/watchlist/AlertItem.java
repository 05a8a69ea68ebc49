/*
 * Mutable model for one row in the watchlist alert screens. The constructor sets every text field
 * except stockCode, stockName, market and displayName to an empty string, so those four, and
 * targetId, read null until they are set. Besides plain accessors, it holds fixed-size arrays: 30
 * values and 30 flags. It also holds enabled and labels, with one slot per alert kind in
 * AlertConstants.titleIds. AlertDetailClickListener reads selected as AlertStore record ids, and
 * it scans the first selected.size() entries of values for its header time.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.ArrayList;
import java.util.List;

public class AlertItem {
    private String stockCode;
    private int kind;
    /**
     * Boxed, so it can be null; nothing here assigns it before setTargetId.
     */
    private Integer targetId;
    private String buyCondition;
    private String sellCondition;
    private String rateCondition;
    private String volumeCondition;
    private String priceText;
    private String sourceText;
    private String extraText;
    private String stockName;
    private String market;
    private String highText;
    private String lowText;
    private String risingText;
    private String fallingText;
    private String stopText;
    private String rateText;
    private String priceBand;
    private String volumeText;
    private String unitText;
    private String dateText;
    private String timeText;
    private String periodText;
    private String displayName;
    private String note;
    private String remark;
    /**
     * Running maximum fed by updateMaxValue; starts at 0.
     */
    private int maxValue;
    private float ratio;
    private double safetyMargin;
    /**
     * Fixed at 30 slots by the constructor; setValue writes to it without a range check.
     */
    private int[] values;
    /**
     * Integer ids kept in insertion order, with duplicates kept. The field is public and
     * getSelected returns it as-is, so every holder of the reference sees the same list.
     */
    public List selected;
    /**
     * 30 entries, written through setFlag, which drops out-of-range indices.
     */
    public boolean[] flags;
    /**
     * One entry per alert kind, indexed like AlertConstants.titleIds; all entries start false.
     */
    public boolean[] enabled;
    /**
     * Parallel to enabled; each label starts as the string "0".
     */
    public String[] labels;

    public AlertItem() {
        kind = 0;
        buyCondition = "";
        extraText = "";
        sourceText = "";
        note = "";
        remark = "";
        unitText = "";
        dateText = "";
        timeText = "";
        periodText = "";
        highText = "";
        lowText = "";
        risingText = "";
        fallingText = "";
        stopText = "";
        rateText = "";
        priceBand = "";
        volumeText = "";
        sellCondition = "";
        rateCondition = "";
        volumeCondition = "";
        priceText = "";
        safetyMargin = 0.0d;
        values = new int[30];
        maxValue = 0;
        ratio = 0.0f;
        selected = new ArrayList();
        // Because both arrays are sized from titleIds.length, adding a kind there grows them with
        // no change here.
        enabled = new boolean[AlertConstants.titleIds.length];
        labels = new String[AlertConstants.titleIds.length];

        for (int i = 0; i < AlertConstants.titleIds.length; i++) {
            enabled[i] = false;
            labels[i] = "0";
        }

        flags = new boolean[30];

        for (int i = 0; i < 30; i++) {
            flags[i] = false;
        }

    }

    /**
     * Indices outside 0..29 are ignored instead of throwing. For example, setFlag(30, true) leaves
     * every flag unchanged.
     */
    public void setFlag(int index, boolean value) {
        if ((index >= 0) && (index < 30)) {
            flags[index] = value;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * No bounds check: an index outside 0..29 throws ArrayIndexOutOfBoundsException.
     */
    public void setValue(int index, int value) {
        values[index] = value;
    }

    /**
     * Returns the backing array itself, so a caller's writes change this item's values.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Boxes the index; adding the same index twice stores it twice.
     */
    public void addSelected(int index) {
        selected.add(Integer.valueOf(index));
    }

    /**
     * Empties the shared list in place, so any reference obtained from getSelected also sees it
     * empty.
     */
    public void clearSelected() {
        selected.clear();
    }

    public List getSelected() {
        return selected;
    }

    public void setKind(int value) {
        kind = value;
    }

    public int getKind() {
        return kind;
    }

    public void setStockCode(String code) {
        stockCode = code;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setBuyCondition(String value) {
        buyCondition = value;
    }

    public String getBuyCondition() {
        return buyCondition;
    }

    public void setSellCondition(String value) {
        sellCondition = value;
    }

    public String getSellCondition() {
        return sellCondition;
    }

    public void setRateCondition(String value) {
        rateCondition = value;
    }

    public String getRateCondition() {
        return rateCondition;
    }

    public void setStockName(String name) {
        stockName = name;
    }

    public String getStockName() {
        return stockName;
    }

    public void setMarket(String value) {
        market = value;
    }

    public String getMarket() {
        return market;
    }

    public void setHighText(String value) {
        highText = value;
    }

    public String getHighText() {
        return highText;
    }

    public void setLowText(String value) {
        lowText = value;
    }

    public String getLowText() {
        return lowText;
    }

    public void setRisingText(String value) {
        risingText = value;
    }

    public String getRisingText() {
        return risingText;
    }

    public void setFallingText(String value) {
        fallingText = value;
    }

    public String getFallingText() {
        return fallingText;
    }

    public void setStopText(String value) {
        stopText = value;
    }

    public String getStopText() {
        return stopText;
    }

    public void setPriceBand(String value) {
        priceBand = value;
    }

    public String getPriceBand() {
        return priceBand;
    }

    public void setRateText(String value) {
        rateText = value;
    }

    public String getRateText() {
        return rateText;
    }

    public void setVolumeText(String value) {
        volumeText = value;
    }

    public String getVolumeText() {
        return volumeText;
    }

    public void setUnitText(String value) {
        unitText = value;
    }

    public void setDateText(String value) {
        dateText = value;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String value) {
        timeText = value;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(String value) {
        periodText = value;
    }

    public String getUnitText() {
        return unitText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setExtraText(String value) {
        extraText = value;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setVolumeCondition(String value) {
        volumeCondition = value;
    }

    public String getVolumeCondition() {
        return volumeCondition;
    }

    public void setPriceText(String value) {
        priceText = value;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setSourceText(String value) {
        sourceText = value;
    }

    public void setRatio(float value) {
        ratio = value;
    }

    public float getRatio() {
        return ratio;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setTargetId(Integer value) {
        targetId = value;
    }

    /**
     * Keeps the larger of the stored value and the given one. Calls with 5, 3, then 8 leave 8,
     * while values at or below 0 never move it from its starting 0.
     */
    public void updateMaxValue(int value) {
        if (maxValue < value) {
            maxValue = value;
        }

    }

    public int getMaxValue() {
        return maxValue;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setNote(String value) {
        note = value;
    }

    public String getNote() {
        return note;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public String getRemark() {
        return remark;
    }

    public double getSafetyMargin() {
        return safetyMargin;
    }

    public void setSafetyMargin(double value) {
        safetyMargin = value;
    }
}
