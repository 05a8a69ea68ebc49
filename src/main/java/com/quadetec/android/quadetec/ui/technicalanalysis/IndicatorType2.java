/*
 * Lists the sub-chart indicators in an order that also encodes their grouping: contiguous runs of
 * constants form groups 0 to 7, bounded by the ordinals of each group's first constant.
 * fromGroupOffset turns a group number and an offset into a constant, and getGroup with
 * getIndexInGroup go the other way. getLine picks the chart's renderer field for each constant.
 * toString builds display labels from resource arrays, from branch names kept in preferences, or
 * from SubchartDao group names, indexing each source by the constant's position within its group.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.R;

import java.util.Set;

/**
 * The order of constants is significant: inserting, removing or moving one shifts the ordinals,
 * the group boundaries below and the in-group indexes used to read the label arrays.
 */
public enum IndicatorType2 {
    VOL,
    RSI,
    KDJ,
    MACD,
    BIAS,
    OBV,
    PSY,
    WR,
    MTM,
    OSC,
    ARBR,
    DMI,
    VR,
    Three_Line_Break,
    ATR,
    CCI,
    Future_AMOUNT_SHARE_SUM,
    Future_Price_Diff,
    FOREIGN_VALUE,
    FOREIGN_INSTITUTE,
    FOREIGN_RATIO,
    BROKER_INSTITUTE,
    FUND_INSTITUTE,
    THREE_INSTITUTES,
    AMOUNT_VALUE,
    AMOUNT_OFFSET,
    AMOUNT_RATIO,
    SHARE_VALUE,
    SHARE_OFFSET,
    SHARE_RATIO,
    SHARE_AMOUNT_RATIO,
    LOAN_OFFSET,
    LOAN_VOL_RATIO,
    AMOUNT_VOL_RATIO,
    SHARE_VOL_RATIO,
    AMOUNT_SHARE_OFFSET,
    AMOUNT_SHARE_SUM,
    VOL_LOAN_OFFSET,
    Future_FOREIGN,
    Future_FUND,
    Future_BROKER,
    Future_THREE,
    Future_THREE_AMOUNT_SHARE_SUM,
    Branch1,
    Branch2,
    Branch3,
    Branch4,
    Branch5,
    Branch6,
    Branch7,
    Format1,
    Format2,
    Format3,
    Format4,
    Format5,
    REWARDS,
    REWARDSRATE,
    GAIN,
    Consultancy_DECISION,
    Consultancy_TRACE,
    Consultancy_EXTREME,
    Consultancy_TODAYINDEX;

    /**
     * Lazily filled label caches; the institute, margin and future labels are kept once loaded,
     * while the branch and equation labels are rebuilt on every toString call.
     */
    private static String[] institudeLabels;
    private static String[] marginLabels;
    private static String[] equationLabels;
    private static String[] branchLabels;
    private static String[] futureThreeLabels;
    /**
     * Ordinal of the first constant of each group; with the current order FOREIGN_VALUE is 18,
     * AMOUNT_VALUE 24, Future_FOREIGN 38, Branch1 43, Format1 50, REWARDS 55 and GAIN 57.
     */
    static final int foreignValueStart = FOREIGN_VALUE.ordinal();
    static final int amountValueStart = AMOUNT_VALUE.ordinal();
    static final int futureForeignStart = Future_FOREIGN.ordinal();
    static final int branch1Start = Branch1.ordinal();
    static final int format1Start = Format1.ordinal();
    static final int rewardsStart = REWARDS.ordinal(); 
    private static final int gainStart = GAIN.ordinal();
    private static final int consultancyDecisionStart = Consultancy_DECISION.ordinal();
    
    /**
     * Adds the group's start ordinal to the offset, e.g. group 2 with offset 1 gives 24 + 1 = 25,
     * AMOUNT_OFFSET; group 0 or any unlisted group uses the offset as the ordinal itself.
     */
    static IndicatorType2 fromGroupOffset(int group, int offset) {
        switch (group) {
        case 1:
            offset += foreignValueStart;
            break;

        case 2:
            offset += amountValueStart;
            break;

        case 3:
            offset += futureForeignStart;
            break;
        case 4:
            offset += branch1Start;
            break;
        case 5:
            offset += format1Start;
            break;
        case 6:
            offset += rewardsStart;
            break;
        case 7:
            offset += gainStart;
            break;
        }
        // An offset past the last constant throws ArrayIndexOutOfBoundsException; values() returns
        // a fresh copy of the constants on each call.
        return values()[offset];
    }
    
    /**
     * Tests the boundaries in ascending order, so the first start the ordinal lies below decides
     * the group; everything from GAIN on, including the four Consultancy constants, falls into
     * group 7.
     */
    public int getGroup() {
        int group;
        if (ordinal() < foreignValueStart) {
            group = 0;
        } else if (ordinal() < amountValueStart) {
            group = 1;
        } else if (ordinal() < futureForeignStart) {
            group = 2;
        } else if (ordinal() <  branch1Start) {
            group = 3;
        } else if (ordinal() < format1Start) {
            group = 4;
        } else if (ordinal() < rewardsStart) {
            group = 5;
        } else if (ordinal() < gainStart) {
            group = 6; 
        } else {
            group = 7; 
        }
        return group;
    }
    
    /**
     * Subtracts the group's start ordinal, e.g. SHARE_OFFSET (28) in group 2 gives 28 - 24 = 4,
     * and Consultancy_DECISION (58) in group 7 gives 1.
     */
    int getIndexInGroup() {
        int index = 0;
        switch (getGroup()) {
        case 0:
            index = ordinal();
            break;
        case 1:
            index = ordinal() - foreignValueStart;
            break;
        case 2:
            index = ordinal() - amountValueStart;
            break;
        case 3:
            index = ordinal() - futureForeignStart;
            break;
        case 4:
            index = ordinal() - branch1Start;
            break;
        case 5:
            index = ordinal() - format1Start;
            break;
        case 6:
            index = ordinal() - rewardsStart;
            break;
        case 7:
            index = ordinal() - gainStart;
            break;
        }
        return index;
    }
    
    /**
     * Each constant is mapped to the renderer field written in its case, not to a field with a
     * matching name, e.g. RSI returns chart.macdRenderer. AMOUNT_SHARE_SUM and
     * Future_AMOUNT_SHARE_SUM both return chart.dualLineRenderer, so they share one panel and its
     * state. Every constant has a case, so null comes back only for a constant added without one.
     */
    public IndicatorPanel getLine(SubChart chart) {
        IndicatorPanel indicator = null;
        switch (this) {
        case VOL:
            indicator = chart.trendLineRenderer;
            break;
        case RSI:
            indicator = chart.macdRenderer;
            break;
        case KDJ:
            indicator = chart.kdRenderer;
            break;
        case MACD:
            indicator = chart.rsiRenderer;
            break;
        case BIAS:
            indicator = chart.barRenderer;
            break;
        case OBV:
            indicator = chart.lineRenderer;
            break;
        case PSY:
            indicator = chart.histogramRenderer;
            break;
        case WR:
            indicator = chart.dotRenderer;
            break;
        case MTM:
            indicator = chart.crossRenderer;
            break;
        case OSC:
            indicator = chart.candleRenderer;
            break;
        case ARBR:
            indicator = chart.areaRenderer;
            break;
        case DMI:
            indicator = chart.stepRenderer;
            break;
        case VR:
            indicator = chart.ribbonRenderer;
            break;
        case Three_Line_Break:
            indicator = chart.signalRenderer;
            break;
        case ATR:
            indicator = chart.fillRenderer;
            break;
        case CCI:
            indicator = chart.gradientRenderer;
            break;
        case Future_AMOUNT_SHARE_SUM:
            indicator = chart.dualLineRenderer;
            break;
        case Future_Price_Diff:
            indicator = chart.marginRenderer;
            break;  
        case FOREIGN_VALUE:
            indicator = chart.gapRenderer;
            break;
        case FOREIGN_INSTITUTE:
            indicator = chart.spikeRenderer;
            break;
        case FOREIGN_RATIO:
            indicator = chart.dashRenderer;
            break;
        case BROKER_INSTITUTE:
            indicator = chart.bubbleRenderer;
            break;
        case FUND_INSTITUTE:
            indicator = chart.wedgeRenderer;
            break;
        case THREE_INSTITUTES:
            indicator = chart.flagRenderer;
            break;
        case AMOUNT_VALUE:
            indicator = chart.arrowRenderer;
            break;  
        case AMOUNT_OFFSET:
            indicator = chart.hollowRenderer;
            break;  
        case AMOUNT_RATIO:
            indicator = chart.outlineRenderer;
            break;
        case SHARE_VALUE:
            indicator = chart.dotSeriesRenderer;
            break;  
        case SHARE_OFFSET:
            indicator = chart.coloredBarRenderer;
            break;
        case SHARE_RATIO:
            indicator = chart.pillarRenderer;
            break;
        case SHARE_AMOUNT_RATIO:
            indicator = chart.sideRenderer;
            break;
        case LOAN_OFFSET:
            indicator = chart.ballRenderer;
            break;
        case LOAN_VOL_RATIO:
            indicator = chart.ballHotRenderer;
            break;
        case AMOUNT_VOL_RATIO:
            indicator = chart.tickRenderer;
            break;
        case SHARE_VOL_RATIO:
            indicator = chart.stripRenderer;
            break;
        case AMOUNT_SHARE_OFFSET:
            indicator = chart.lineSegRenderer;
            break;
        case AMOUNT_SHARE_SUM:
            indicator = chart.dualLineRenderer;
            break;
        case VOL_LOAN_OFFSET:
            indicator = chart.linePixelGapRenderer;
            break;
            
        case Future_FOREIGN:
            indicator = chart.hotRenderer;
            break;
        case Future_FUND:
            indicator = chart.gainRenderer;
            break;
        case Future_BROKER:
            indicator = chart.vortexRenderer;
            break;  
        case Future_THREE:
            indicator = chart.foreignRenderer;
            break;
        case Future_THREE_AMOUNT_SHARE_SUM:
            indicator = chart.tradeRenderer;
            break;
        case Branch1:
            indicator = chart.emptyRendererP;
            break;      
        case Branch2:
            indicator = chart.emptyRendererQ;
            break;          
        case Branch3:
            indicator = chart.emptyRendererR;
            break;          
        case Branch4:
            indicator = chart.emptyRendererS;
            break;          
        case Branch5:
            indicator = chart.emptyRendererT;
            break;          
        case Branch6:
            indicator = chart.emptyRendererU;
            break;          
        case Branch7:
            indicator = chart.emptyRendererV;
            break;      
        case Format1:
            indicator = chart.branchRenderer0;
            break;  
        case Format2:
            indicator = chart.branchRenderer1;
            break;
        case Format3:
            indicator = chart.branchRenderer2;
            break;
        case Format4:
            indicator = chart.branchRenderer3;
            break;
        case Format5:
            indicator = chart.branchRenderer4;
            break;
            
        case REWARDS:
            indicator = chart.futureRenderer;
            break;
        case REWARDSRATE:
            indicator = chart.futureLineRenderer;
            break;
        case GAIN:
            indicator = chart.fallbackRenderer;
            break;
            
        case Consultancy_DECISION:
            indicator = chart.volumeRenderer;
            break;  
        case Consultancy_TRACE:
            indicator = chart.amountRenderer;
            break;
        case Consultancy_EXTREME:
            indicator = chart.valueBarRenderer;
            break;  
        case Consultancy_TODAYINDEX:
            indicator = chart.valueLineRenderer;
            break;

        default:
            break;
        }
        return indicator;
    }
    
    /**
     * WR and ARBR get fixed labels; every other constant is labelled by its group, using its
     * in-group index into that group's label list.
     */
    @Override
    public String toString() {
        switch (this) {
        case WR:
            return "W%R";
            
        case ARBR:
            return "AR/BR";
            
        default:
            switch (getGroup()) {
            case 1:
                // Loaded once from resources; the array must list the group's constants in enum
                // order, e.g. FOREIGN_RATIO reads entry 2.
                if (institudeLabels == null) {
                    institudeLabels = Quadetec.getAppContext().getResources()
                            .getStringArray(R.array.institute_indicators);
                }
                return institudeLabels[getIndexInGroup()];
                
            case 2:
                if (marginLabels == null) {
                    marginLabels = Quadetec.getAppContext().getResources()
                            .getStringArray(R.array.margin_indicators);
                }
                return marginLabels[getIndexInGroup()];
                
            case 3:
                if (futureThreeLabels == null) {
                    futureThreeLabels = Quadetec.getAppContext().getResources()
                            .getStringArray(R.array.Future_three_indicators);
                }
                return futureThreeLabels[getIndexInGroup()];
                
            case 4:
                // Because the cache is cleared first, the block below runs on every call and
                // returns from inside it, so the names are always re-read from preferences.
                branchLabels = null;
                if (branchLabels == null) {
                    // Entries are stored as "index:name" strings.
                    Set<String> set =  AppPreferences.getInstance(Quadetec.getAppContext()).getBranchIndicators();
                    String[] names;
                    // 第一次執行，需要初始所有的分點名字
                    if (set.size() == 0) {
                        String[] branch = Quadetec.getAppContext().getResources().getStringArray(R.array.branch_indicators);
                        names = new String[branch.length];
                        for (int i =0; i<branch.length; i++) {
                            set.add(i + ":" + branch[i]);
                            names[i] = branch[i];
                        }
                    }
                    // 第一執行過，不是第一次執行，需要取得所有分點名字
                    else {
                        // For each index i, the stored entries are scanned for the one beginning
                        // with "i:"; if none is found, names[i] stays null. Entries such as "11:x"
                        // do not match "1:", because the colon position differs.
                        Object[] obj = set.toArray();
                        names = new String[set.size()];
                        for (int i =0; i<obj.length; i++) {
                            for (int j =0; j<obj.length; j++) {
                                if (obj[j].toString().startsWith(i + ":")) {
                                    // Splitting "3:Name" on "3:" gives an empty string and "Name",
                                    // and the part after the prefix is kept; if the name itself
                                    // contains "3:", only the text before that later occurrence is
                                    // kept.
                                    names[i] = obj[j].toString().split(i + ":")[1];
                                    break;
                                }
                            }
                        }
                    }
                    // Branch3 has index 2, so it reads names[2].
                    return names[getIndexInGroup()];
                }
                // falls through to the equation labels
                
            case 5:
                // Rebuilt on every call from the current SubchartDao group names, so a renamed
                // group shows up at once; e.g. Format2 reads getGroupName(1).
                equationLabels = null;
                if (equationLabels == null) {
                    equationLabels = new String[SubchartDao.getGroupCount()];
                    for (int i = 0; i < SubchartDao.getGroupCount(); i++) {
                        equationLabels[i] = SubchartDao.getGroupName(i);
                    }
                }
                return equationLabels[getIndexInGroup()];
                
            case 6:
                // Read from resources on each call without caching: REWARDS reads entry 0 and
                // REWARDSRATE reads entry 1.
                return Quadetec.getAppContext().getResources()
                    .getStringArray(R.array.backtesting_indicators)[getIndexInGroup()];

            default:
                // Group 0 constants other than WR and ARBR, and all of group 7, are shown by their
                // constant name, e.g. "GAIN".
                return super.toString();
            }
        }
    }
}
