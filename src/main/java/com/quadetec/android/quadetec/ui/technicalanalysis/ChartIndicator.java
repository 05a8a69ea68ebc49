/*
 * Enumerates every sub-chart indicator the technical analysis screens can show, in eleven
 * contiguous groups whose boundaries are the ordinals of each group's first constant. groupIndex
 * finds a constant's group by comparing its ordinal against those boundaries. indexInGroup then
 * subtracts the matching boundary to get a zero-based position. getSeries maps each constant to
 * one series field of a ConsultancySubChart, and the futures and CHUSHK variants reuse the same
 * technical and formula fields. toString turns group and position into a display label taken from
 * string resources, branch preferences or SubchartDao group names, and caches some of them in
 * static arrays shared by all constants.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.R;

import java.util.Set;

/**
 * Declaration order matters: groupIndex and indexInGroup derive positions from ordinals, and
 * toString uses those positions to index label arrays, so adding, removing or moving a constant
 * shifts the group and label of every constant after it. Ordinals run from 0 (VOL) to 91
 * (Consultancy_TRACE).
 */
public enum ChartIndicator {
	// Technical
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

    // Chip - Amount, Share, Margin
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

    // Branch
    Branch1,
    Branch2,
    Branch3,
    Branch4,
    Branch5,
    Branch6,

    // Formula
    Format1,
    Format2,
    Format3,
    Format4,
    Format5,
    
    // futures
    Future_VOL,
    Future_RSI,
    Future_KDJ,
    Future_MACD,
    Future_BIAS,
    Future_OBV,
    Future_PSY,
    Future_WR,
    Future_MTM,
    Future_OSC,
    Future_ARBR,
    Future_DMI,
    Future_VR,
    Future_Three_Line_Break,
    Future_AMOUNT_SHARE_SUM,
    Future_Price_Diff,
    Future_FOREIGN,
    Future_FUND,
    Future_BROKER,
    Future_THREE,
    Future_THREE_AMOUNT_SHARE_SUM,
    
    // Formula
    Future_format1,
    Future_format2,
    Future_format3,
    Future_format4,
    Future_format5,
    
    // sub chart for 出清
    CHUSHK_VOL,
    CHUSHK_RSI,
    CHUSHK_KDJ,
    CHUSHK_MACD,
    CHUSHK_BIAS,
    CHUSHK_OBV,
    CHUSHK_PSY,
    CHUSHK_WR,
    CHUSHK_MTM,
    CHUSHK_OSC,
    CHUSHK_ARBR,
    CHUSHK_DMI,
    CHUSHK_VR,
    CHUSHK_Three_Line_Break,
    
    // Formula
    CHUSHK_format1,
    CHUSHK_format2,
    CHUSHK_format3,
    CHUSHK_format4,
    CHUSHK_format5,

    // 投顧建議看版
    Consultancy_DECISION,
    Consultancy_TRACE;

    /**
     * The ordinals of the first items of each group.
     */
    private static final int foreignStart = FOREIGN_VALUE.ordinal();
    /**
     * The boundaries come out as 14, 20, 34, 40, 45, 61, 66, 71, 85 and 90. groupIndex treats
     * everything from one start up to the next as one group, so each start must be the first
     * constant of its group.
     */
    private static final int amountStart = AMOUNT_VALUE.ordinal();
    private static final int branchStart = Branch1.ordinal();
    private static final int formatStart = Format1.ordinal();
    private static final int futureVolStart = Future_VOL.ordinal();
    private static final int futureForeignStart = Future_FOREIGN.ordinal();
    private static final int futureFormatStart = Future_format1.ordinal();
    private static final int chushkStart = CHUSHK_VOL.ordinal();
    private static final int chushkFormatStart = CHUSHK_format1.ordinal();
    private static final int consultancyStart = Consultancy_DECISION.ordinal();

    /**
     * Tests the boundaries in ascending order and returns the first group whose end lies past this
     * ordinal, so the result is always 0 to 10. For example SHARE_RATIO has ordinal 25: it is not
     * below 14 or 20 but is below 34, giving group 2, while Consultancy_TRACE (91) passes every
     * test and gets 10.
     */
    public int groupIndex() {
        return ordinal() < foreignStart ? 0
                : (ordinal() < amountStart ? 1
                        : (ordinal() < branchStart ? 2
                                : (ordinal() < formatStart ? 3
                                        : (ordinal() < futureVolStart ? 4 
                                        		: (ordinal() < futureForeignStart ? 5
                                        				: (ordinal() < futureFormatStart ? 6 
                                        						: (ordinal() < chushkStart ? 7
                                        								: (ordinal() < chushkFormatStart ? 8
                                    				                            : (ordinal() < consultancyStart ? 9 : 10)))))))));
    }

    /**
     * Subtracts the start of this constant's group from its ordinal, giving the zero-based index
     * toString uses. SHARE_RATIO gives 25 - 20 = 5 and Branch6 gives 39 - 34 = 5, while a group-0
     * constant keeps its ordinal because that group starts at 0.
     */
    int indexInGroup() {
        switch (groupIndex()) {
            case 0:
                return ordinal();
            case 1:
                return ordinal() - foreignStart;
            case 2:
                return ordinal() - amountStart;
            case 3:
                return ordinal() - branchStart;
            case 4:
                return ordinal() - formatStart;
            case 5:
                return ordinal() - futureVolStart;
            case 6:
                return ordinal() - futureForeignStart;
            case 7:
                return ordinal() - futureFormatStart;
            case 8:
                return ordinal() - chushkStart;
            case 9:
                return ordinal() - chushkFormatStart;
            case 10:
                return ordinal() - consultancyStart;
            default:
                return 0; // Error!
        }
    }

    /**
     * Selects the ConsultancySubChart field that holds this indicator's data. Futures and CHUSHK
     * technical and formula constants return the same fields as their plain counterparts
     * (Future_RSI and CHUSHK_RSI both give rsiSeries), so what they show depends on how the passed
     * sub-chart was filled. Every case reads from subChart, so it must be non-null, and a constant
     * added without a case gets null.
     */
    public ChartSeries getSeries(ConsultancySubChart subChart) {
        switch (this) {
            case BROKER_INSTITUTE:
                return subChart.brokerInstituteSeries;
            case FUND_INSTITUTE:
                return subChart.fundInstituteSeries;
            case THREE_INSTITUTES:
                return subChart.threeInstitutesSeries;
            case FOREIGN_INSTITUTE:
                return subChart.foreignInstituteSeries;
            case FOREIGN_RATIO:
                return subChart.foreignRatioSeries;
            case FOREIGN_VALUE:
                return subChart.foreignValueSeries;
            case AMOUNT_OFFSET:
                return subChart.amountOffsetSeries;
            case AMOUNT_RATIO:
                return subChart.amountRatioSeries;
            case AMOUNT_VALUE:
                return subChart.amountValueSeries;
            case LOAN_OFFSET:
                return subChart.loanOffsetSeries;
            case SHARE_AMOUNT_RATIO:
                return subChart.shareAmountRatioSeries;
            case SHARE_OFFSET:
                return subChart.shareOffsetSeries;
            case SHARE_RATIO:
                return subChart.shareRatioSeries;
            case SHARE_VALUE:
                return subChart.shareValueSeries;
            case LOAN_VOL_RATIO:
                return subChart.loanVolRatioSeries;
            case AMOUNT_VOL_RATIO:
                return subChart.amountVolRatioSeries;
            case SHARE_VOL_RATIO:
                return subChart.shareVolRatioSeries;
            case Three_Line_Break:
            	return subChart.threeLineBreakSeries;
            case Branch1:
                return subChart.branch1Series;
            case Branch2:
                return subChart.branch2Series;
            case Branch3:
                return subChart.branch3Series;
            case Branch4:
                return subChart.branch4Series;
            case Branch5:
                return subChart.branch5Series;
            case Branch6:
                return subChart.branch6Series;
            case VOL:
                return subChart.volSeries;
            case RSI:
                return subChart.rsiSeries;
            case KDJ:
                return subChart.kdjSeries;
            case MACD:
                return subChart.macdSeries;
            case BIAS:
                return subChart.biasSeries;
            case OBV:
                return subChart.obvSeries;
            case PSY:
                return subChart.psySeries;
            case WR:
                return subChart.wrSeries;
            case MTM:
                return subChart.mtmSeries;
            case OSC:
                return subChart.oscSeries;
            case ARBR:
                return subChart.arbrSeries;
            case DMI:
                return subChart.dmiSeries;
            case VR:
                return subChart.vrSeries;
            case Format1:
            	return subChart.format1Series;
            case Format2:
            	return subChart.format2Series;
            case Format3:
            	return subChart.format3Series;
            case Format4:
            	return subChart.format4Series;
            case Format5:
            	return subChart.format5Series;
            case Consultancy_DECISION:
                return subChart.decisionSeries;
            case Consultancy_TRACE:
            	return subChart.traceSeries;
            case AMOUNT_SHARE_OFFSET:
            	return subChart.amountShareOffsetSeries;
            case AMOUNT_SHARE_SUM:
            	return subChart.amountShareSumSeries;
            case VOL_LOAN_OFFSET:
            	return subChart.volLoanOffsetSeries;
            case Future_VOL:
                return subChart.volSeries;
            case Future_RSI:
                return subChart.rsiSeries;
            case Future_KDJ:
                return subChart.kdjSeries;
            case Future_MACD:
                return subChart.macdSeries;
            case Future_BIAS:
                return subChart.biasSeries;
            case Future_OBV:
                return subChart.obvSeries;
            case Future_PSY:
                return subChart.psySeries;
            case Future_WR:
                return subChart.wrSeries;
            case Future_MTM:
                return subChart.mtmSeries;
            case Future_OSC:
                return subChart.oscSeries;
            case Future_ARBR:
                return subChart.arbrSeries;
            case Future_DMI:
                return subChart.dmiSeries;
            case Future_VR:
                return subChart.vrSeries;
            case Future_Three_Line_Break:
            	return subChart.threeLineBreakSeries;
            case Future_AMOUNT_SHARE_SUM:
            	return subChart.amountShareSumSeries;
            // Future_Price_Diff is the only constant mapped to priceDiffSeries.
            case Future_Price_Diff:
            	return subChart.priceDiffSeries;
            case Future_format1:
            	return subChart.format1Series;
            case Future_format2:
            	return subChart.format2Series;
            case Future_format3:
            	return subChart.format3Series;
            case Future_format4:
            	return subChart.format4Series;
            case Future_format5:
            	return subChart.format5Series;
            case Future_FOREIGN:
            	return subChart.futureForeignSeries;
            case Future_FUND:
            	return subChart.futureFundSeries;
            case Future_BROKER:
            	return subChart.futureBrokerSeries;
            case Future_THREE:
            	return subChart.futureThreeSeries;
            case Future_THREE_AMOUNT_SHARE_SUM:
            	return subChart.futureThreeAmountShareSumSeries;
            case CHUSHK_VOL:
                return subChart.volSeries;
            case CHUSHK_RSI:
                return subChart.rsiSeries;
            case CHUSHK_KDJ:
                return subChart.kdjSeries;
            case CHUSHK_MACD:
                return subChart.macdSeries;
            case CHUSHK_BIAS:
                return subChart.biasSeries;
            case CHUSHK_OBV:
                return subChart.obvSeries;
            case CHUSHK_PSY:
                return subChart.psySeries;
            case CHUSHK_WR:
                return subChart.wrSeries;
            case CHUSHK_MTM:
                return subChart.mtmSeries;
            case CHUSHK_OSC:
                return subChart.oscSeries;
            case CHUSHK_ARBR:
                return subChart.arbrSeries;
            case CHUSHK_DMI:
                return subChart.dmiSeries;
            case CHUSHK_VR:
                return subChart.vrSeries;
            case CHUSHK_Three_Line_Break:
            	return subChart.threeLineBreakSeries;
            case CHUSHK_format1:
            	return subChart.format1Series;
            case CHUSHK_format2:
            	return subChart.format2Series;
            case CHUSHK_format3:
            	return subChart.format3Series;
            case CHUSHK_format4:
            	return subChart.format4Series;
            case CHUSHK_format5:
            	return subChart.format5Series;
            default:
                return null; // ERROR!
        }
    }

    /**
     * Label arrays shared by all constants. The institute, margin, futures technical and futures
     * three arrays are loaded on first use and kept for later calls, while screenerNames is
     * rebuilt from SubchartDao on each call that needs it.
     */
    private static String[] instituteNames;
    private static String[] marginNames;
    private static String[] screenerNames;
    private static String[] branchNames;
    private static String[] futuresTechnicalNames;
    private static String[] futuresThreeNames;
    
    /**
     * Builds the label shown for the indicator. WR and ARBR get fixed symbols. Every other group-0
     * constant falls through to the enum's own name, so MACD shows as "MACD". Constants in groups
     * 1 to 10 take entry indexInGroup() from that group's list of labels.
     */
    @Override
    public String toString() {
        switch (this) {
            case WR:
                return "W%R";
            case ARBR:
                return "AR/BR";
            default:
                switch (groupIndex()) {
                    case 1:
                        // Loaded from resources on the first call for a group-1 constant and
                        // reused afterwards; THREE_INSTITUTES reads index 5, so the array needs at
                        // least six entries in declaration order.
                        instituteNames = instituteNames != null ? instituteNames : Quadetec.getAppContext().getResources().getStringArray(R.array.institute_indicators);
                        return instituteNames[indexInGroup()];
                    case 2:
                        // Same lazy load for margin labels; the 14 margin constants read indexes 0
                        // to 13, so the resource array must follow their declaration order.
                        marginNames = marginNames != null ? marginNames : Quadetec.getAppContext().getResources().getStringArray(R.array.margin_indicators);
                        return marginNames[indexInGroup()];
                    case 3:
                        // Branch labels are recomputed on every call, so they follow the current
                        // branch-indicator preference set instead of a cached copy.
                        branchNames = null;
                        if (branchNames == null) {
                        	 Set<String> branchIndicators = AppPreferences.getInstance(Quadetec.getAppContext()).getBranchIndicators();
                        	 String[] names;
                             // An empty preference set means no custom names yet: the defaults
                             // come from the branch_indicators resource, and each is added to the
                             // set in "index:name" form so the set matches the names returned.
                             if (branchIndicators.size() == 0) {
                            	 String idxName[] = Quadetec.getAppContext().getResources().getStringArray(R.array.branch_indicators);
                            
                                 names = new String[idxName.length];
	                             for (int i = 0; i < idxName.length; i++) {
	                            	 // stored entries are "<index>:<name>"
	                            	 branchIndicators.add(i + ":" + idxName[i]);
	                            	 names[i] = idxName[i];
	                             }
                             }else{
                            	 // A Set has no order, so for each slot i the inner loop scans
                            	 // every entry for the prefix "i:" and keeps the text after it.
                            	 // With entries {"1:B", "0:A"}, slot 0 finds "0:A" and slot 1
                            	 // finds "1:B", giving ["A", "B"]. A slot with no matching entry
                            	 // stays null, and the colon in the prefix keeps slot 1 from
                            	 // matching "10:...".
                            	 Object[] sort = branchIndicators.toArray();
                            	 names = new String[branchIndicators.size()];
                            	 for (int i = 0; i < sort.length; i++) {
                            		 for (int k = 0; k < sort.length; k++){
	                            		 if(sort[k].toString().startsWith(i+":")){
	                            			 names[i] = sort[k].toString().split(i+":")[1];
	                            			 break;
	                            		 }
                            		 }
		                          }
                             }
                             // Branch6 reads slot 5, so the set or the resource array must supply
                             // at least six names or this throws ArrayIndexOutOfBoundsException.
                             return names[indexInGroup()];
                        }
                    case 4:
                        screenerNames = null;
                        // Group-4 labels come from SubchartDao on every call: an array sized by
                        // getGroupCount() is filled with getGroupName for each group, and the
                        // entry at indexInGroup is returned, so Format3 (index 2) needs at least
                        // three groups.
                        screenerNames = screenerNames != null ? screenerNames : new String[SubchartDao.getGroupCount()];
                        for (int i = 0; i < SubchartDao.getGroupCount(); i++) {
                            screenerNames[i] = SubchartDao.getGroupName(i);
                        }
                        return screenerNames[indexInGroup()];
                    case 5:
                    	// Futures technical labels are cached after the first load; the array must
                    	// cover the 16 constants from Future_VOL to Future_Price_Diff in
                    	// declaration order.
                    	futuresTechnicalNames = futuresTechnicalNames != null ? futuresTechnicalNames : Quadetec.getAppContext().getResources().getStringArray(R.array.technical_indicators_futures);
                        return futuresTechnicalNames[indexInGroup()];
                    case 6:
                    	// Covers the five constants Future_FOREIGN to
                    	// Future_THREE_AMOUNT_SHARE_SUM, also cached after the first load.
                    	futuresThreeNames = futuresThreeNames != null ? futuresThreeNames : Quadetec.getAppContext().getResources().getStringArray(R.array.Future_three_indicators);
                        return futuresThreeNames[indexInGroup()];
                    case 7:
                    	screenerNames = null;
                        // Futures formula slots reuse the SubchartDao group names of group 4, so
                        // Future_format2 and Format2 get the same label.
                        screenerNames = screenerNames != null ? screenerNames : new String[SubchartDao.getGroupCount()];
                        for (int i = 0; i < SubchartDao.getGroupCount(); i++) {
                            screenerNames[i] = SubchartDao.getGroupName(i);
                        }
                        return screenerNames[indexInGroup()];
                        
                    case 8:
                        // CHUSHK technical labels are read from the technical_indicators resource
                        // on every call, with no cache. CHUSHK_WR maps to index 7 there and does
                        // not get the W%R symbol used for WR.
                        return Quadetec.getAppContext().getResources().getStringArray(R.array.technical_indicators)[indexInGroup()];
                    case 9:
                    	screenerNames = null;
                        // The same SubchartDao lookup as groups 4 and 7, so CHUSHK_format1 reads
                        // group name 0.
                        screenerNames = screenerNames != null ? screenerNames : new String[SubchartDao.getGroupCount()];
                        for (int i = 0; i < SubchartDao.getGroupCount(); i++) {
                            screenerNames[i] = SubchartDao.getGroupName(i);
                        }
                        return screenerNames[indexInGroup()];
                        
                    case 10:
                    	// Consultancy labels are also loaded on every call, with
                    	// Consultancy_DECISION reading index 0 and Consultancy_TRACE index 1.
                    	return Quadetec.getAppContext().getResources().getStringArray(R.array.consultancy_indicators)[indexInGroup()];
                    default:
                        return super.toString();
                }
        }
    }
}
