/*
 * Static helpers and shared state for the option screen. They format prices, ratios and signed
 * changes into display strings and build the put/call summary from OptionInfoPanel.infoRows. They
 * also hold the two picker lists and indices that the choice listeners update. Most formatters
 * show zero, NaN or infinite values as "---" instead of a number. The percent formatters read the
 * mode from OptionCalcPanel.calcTypeIndex and sideIndex and the entered value from
 * OptionInfoPanel.emptyText, so those must be set before the call. adjustSelection must run after
 * either picker index changes, so the pair stays in a valid order for the current strategy.
 */
package com.quadetec.android.quadetec.ui.option;

import android.graphics.Color;

import com.quadetec.android.quadetec.data.chain.QuoteRow;

import java.math.BigDecimal;
import java.util.Calendar;

public class OptionFormatter {
	/**
	 * Labels for the first picker; FirstChoiceListener ignores indices at or past its length and
	 * adjustSelection reads its length, so it must be non-null before either runs.
	 */
	public static CharSequence[] monthNames;
	/**
	 * Labels for the second picker, used the same way by SecondChoiceListener and adjustSelection.
	 */
	public static CharSequence[] dayNames;
	/**
	 * Selected index in monthNames; adjustSelection may move it or dayIndex to keep the two
	 * ordered.
	 */
	public static int monthIndex=0;
	public static int dayIndex=0;
	/**
	 * Set when a buy or sell dialog opens, and cleared when the month or symbol changes.
	 */
	public static boolean dialogActive=false;
	/**
	 * Shared colors as packed ARGB ints; they are public and non-final, so any change is seen by
	 * every reader.
	 */
	public static int upColor=Color.rgb(61, 62, 157);
	public static int neutralColor=Color.rgb(169, 169, 169);
	public static int riseColor=Color.rgb(36, 40, 248);
	public static int fallColor=Color.rgb(0, 98, 123);
	public static int alertColor=Color.RED;
	/**
	 * Tab indices reached only through the static accessors at the end, with no range check.
	 */
	private static int selectedTab=0;
	private static int secondaryTab=0;
	/**
	 * Written by getPutCallSummary, and true only when its last call showed the open-interest
	 * ratio.
	 */
	public static boolean showPrevious=false;
	
	/**
	 * Every member is static, so an instance carries no state.
	 */
	public OptionFormatter() {
		super();
	}
	
 
	/**
	 * Sums settlement over every row's bid side and ask side, counting a missing side as zero, and
	 * returns ask over bid to two decimals. Example: bid total 200 and ask total 150 give 0.75,
	 * shown as "0.75". With no rows both sums are zero and the ratio is NaN, which sanitizeFloat
	 * turns into 0 and formatTwoDecimals shows as "---".
	 */
	public static String getProfitRatioText() {
		float sumCall=0;
		for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
			if(OptionInfoPanel.infoRows.get(i).getBid()==null){
				sumCall+=0.00;
			}else{
			sumCall+=OptionInfoPanel.infoRows.get(i).getBid().getSettlement();
			}
		}
		float sumPut=0;
		for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
			if(OptionInfoPanel.infoRows.get(i).getAsk()==null){
				sumPut+=0.00;
			}else{
			sumPut+=OptionInfoPanel.infoRows.get(i).getAsk().getSettlement();
			}
		}
		float profitRatio=sumPut/sumCall;

		profitRatio=sanitizeFloat(profitRatio);
		return formatTwoDecimals(profitRatio);
	}
	
	/**
	 * Builds the P/C label. At 13:44 or later it shows the ratio of ask prices. Before that it
	 * restarts the sums from zero and shows the ratio of open interest, and it
	 * sets showPrevious.
	 */
	public static String getPutCallSummary() {		
		showPrevious=false;
		Calendar calendar = Calendar.getInstance();
		// Minutes since midnight on the device clock; for example 13:44 gives 13*60+44 = 824, the
		// cut-off used below.
		int calculatedTime = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE);
		float profitRatio=0;
		String heading="P/C未平倉:";
		float sumCall=0;
		for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
			if(OptionInfoPanel.infoRows.get(i).getBid()==null){
				sumCall+=0.00;
			}else{
			sumCall+=OptionInfoPanel.infoRows.get(i).getBid().getAskPrice();
			}
		}
		
		float sumPut=0;
		for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
			if(OptionInfoPanel.infoRows.get(i).getAsk()==null){
				sumPut+=0.00;
			}else{
			sumPut+=OptionInfoPanel.infoRows.get(i).getAsk().getAskPrice();
			}
		}
		
		// The ask-price ratio is always computed here, and the open-interest branch then replaces
		// it.
		profitRatio=sumPut/sumCall;
		
		// Before 13:44 the sums are restarted and hold only the open interest
		if(calculatedTime<824){
			sumCall=0;
			sumPut=0;
			for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
				if(OptionInfoPanel.infoRows.get(i).getBid()==null){
					sumCall+=0.00;
				}else{
				sumCall+=OptionInfoPanel.infoRows.get(i).getBid().getOpenInterest();
				}
			}
			
			for(int i=0;i<OptionInfoPanel.infoRows.size();i++){
				if(OptionInfoPanel.infoRows.get(i).getAsk()==null){
					sumPut+=0.00;
				}else{
				sumPut+=OptionInfoPanel.infoRows.get(i).getAsk().getOpenInterest();
				}
			}
			
			profitRatio=sumPut/sumCall;
			showPrevious=true;
			heading="P/C昨倉:";
		}
		
		// With no rows the ratio is NaN, so after sanitizing the label ends in "---".
		profitRatio=sanitizeFloat(profitRatio);
		String ratioText=formatTwoDecimals(profitRatio);		
		return heading+ratioText;		
	}
	
	
	
	/**
	 * Returns the strike plus one offset as text, with both truncated toward zero to whole
	 * numbers. The offset is changePercent when calcTypeIndex and sideIndex are both 0, change
	 * when they are 1 and 0, and the close in every other case. An offset below 1 returns "---".
	 * Example: strike 17500.0 and changePercent 120.7 in mode 0/0 give 17500+120 = "17620".
	 */
	public static String formatSumValue(QuoteRow row) {
		int change = new BigDecimal(row.getChange()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int changePercent = new BigDecimal(row.getChangePercent()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int settlement = new BigDecimal(row.getClose()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int strikePrice = new BigDecimal(row.getStrike()).setScale(0, BigDecimal.ROUND_DOWN)
		.intValue();
		int calculatedValue;
		String formatedValue="---";
		if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0){
			if(changePercent<1){				
				return formatedValue;
			}else{
				calculatedValue=strikePrice+changePercent;
			}
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0){
			if(change<1){					
				return formatedValue;
			}else{
				calculatedValue=strikePrice+change;
			}
		}else if(settlement<1)
		{			
			return formatedValue;
		}else{
			calculatedValue=strikePrice+settlement;
		}
		
		if(Float.isNaN(calculatedValue)){
			formatedValue="---";
		}else{
			formatedValue=""+calculatedValue;
		}		
		return formatedValue;
	}
	
	/**
	 * Uses the same offset choice and "---" rule as formatSumValue but subtracts the offset.
	 * Example: strike 17500 and close 88.9, outside modes 0/0 and 1/0, give 17500-88 = "17412".
	 */
	public static String formatDiffValue(QuoteRow row) {
		int change = new BigDecimal(row.getChange()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int changePercent = new BigDecimal(row.getChangePercent()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int settlement = new BigDecimal(row.getClose()).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
		int strikePrice = new BigDecimal(row.getStrike()).setScale(0, BigDecimal.ROUND_DOWN)
		.intValue();
		int calculatedValue;
		String formatedValue="---";
		if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0){
			if(changePercent<1){				
				return formatedValue;
			}else{
				calculatedValue=strikePrice-changePercent;
			}
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0){
			if(change<1){					
				return formatedValue;
			}else{
				calculatedValue=strikePrice-change;				
			}
		}else if(settlement<1)
		{			
			return formatedValue;
		}else{
			calculatedValue=strikePrice-settlement;
		}
		
		if(Float.isNaN(calculatedValue)){
			formatedValue="---";
		}else{
			formatedValue=""+calculatedValue;
		}		
		return formatedValue;
	}
	
	/**
	 * Returns, as a percent of the offset, how far the value entered in OptionInfoPanel.emptyText
	 * lies from the strike plus offset, with the offset chosen as in formatSumValue. In
	 * calcTypeIndex 1 the sign of the difference is reversed. A null, empty or zero entry, or an
	 * offset below 1 in modes 0/0, 0/1, 1/0 and 1/1, gives "---". Non-numeric text makes
	 * Float.valueOf throw NumberFormatException. Example in mode 0/0: strike 17500, changePercent
	 * 100 and entry 17800 give (17800-17600)/100*100 = 200, shown as "200.0".
	 */
	public static String formatChangePercent(QuoteRow row) {
		float change = new BigDecimal(row.getChange()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float changePercent = new BigDecimal(row.getChangePercent()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float settlement = new BigDecimal(row.getClose()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float strikePrice = new BigDecimal(row.getStrike()).setScale(0, BigDecimal.ROUND_DOWN)
		.floatValue();
		String formatedValue;
		if(OptionInfoPanel.emptyText == null || OptionInfoPanel.emptyText.equals("")||Float.valueOf(OptionInfoPanel.emptyText)==0){
			return "---";
		}else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0&&changePercent<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==1&&settlement<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0&&change<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==1&&settlement<1){
			return "---";
		}

		float emptyValue = Float.valueOf(OptionInfoPanel.emptyText);
		// The entry is truncated toward zero, like the row values, before the formula runs.
		float change2 = new BigDecimal(emptyValue).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float calculatedValue;
		
		if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0){
			calculatedValue=((change2-(strikePrice+changePercent))/changePercent)*100;
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0){
			calculatedValue=((strikePrice+change-change2)/change)*100;
		}
		else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==1){
			calculatedValue=((change2-(strikePrice+settlement))/settlement)*100;
		}
		else{
			calculatedValue=((strikePrice+settlement-change2)/settlement)*100;
		}
		
		// calcTypeIndex 1 results are capped at 100 and floored at -9999, and calcTypeIndex 0
		// results are floored at -100 and capped at 9999. The type 0 limits leave infinities alone
		// so the check below turns them into "---".
		if(OptionCalcPanel.calcTypeIndex==1&&calculatedValue>100){
			calculatedValue=100;
		}else if(OptionCalcPanel.calcTypeIndex==0&&calculatedValue<-100&&!Float.isInfinite(calculatedValue)){
			calculatedValue=-100;
		}
		
		if(OptionCalcPanel.calcTypeIndex==1&&calculatedValue<-9999){
			calculatedValue=-9999;
		}else if(OptionCalcPanel.calcTypeIndex==0&&calculatedValue>9999&&!Float.isInfinite(calculatedValue)){
			calculatedValue=9999;
		}
		
		// A result of exactly 0 also prints "---", because formatPrice treats zero that way.
		if(Float.isNaN(calculatedValue)||Float.isInfinite(calculatedValue)){
			formatedValue="---";
		}else{
			formatedValue=formatPrice(calculatedValue);
		}		
		return formatedValue;
	}
	
	/**
	 * Mirror of formatChangePercent measured below the strike: strike minus offset replaces strike
	 * plus offset and both formulas flip sign, with the same "---" guards. Example in mode 0/0:
	 * strike 17500, changePercent 100 and entry 17300 give (17500-100-17300)/100*100 = 100, shown
	 * as "100.0".
	 */
	public static String formatReverseChangePercent(QuoteRow row) {
		float change = new BigDecimal(row.getChange()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float changePercent = new BigDecimal(row.getChangePercent()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float settlement = new BigDecimal(row.getClose()).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float strikePrice = new BigDecimal(row.getStrike()).setScale(0, BigDecimal.ROUND_DOWN)
		.floatValue();
		String formatedValue;
		if(OptionInfoPanel.emptyText == null || OptionInfoPanel.emptyText.equals("")||Float.valueOf(OptionInfoPanel.emptyText)==0){
			return "---";
		}else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0&&changePercent<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==1&&settlement<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0&&change<1){
			return "---";		
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==1&&settlement<1){
			return "---";
		}

		float emptyValue = Float.valueOf(OptionInfoPanel.emptyText);
		float change2 = new BigDecimal(emptyValue).setScale(0, BigDecimal.ROUND_DOWN)
				.floatValue();
		float calculatedValue;
		
		if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==0){
			calculatedValue=((strikePrice-changePercent-change2)/changePercent)*100;
		}else if(OptionCalcPanel.calcTypeIndex==1&&OptionCalcPanel.sideIndex==0){
			calculatedValue=((change2-(strikePrice-change))/change)*100;
		}else if(OptionCalcPanel.calcTypeIndex==0&&OptionCalcPanel.sideIndex==1){
			calculatedValue=((strikePrice-settlement-change2)/settlement)*100;
		}
		else{
			calculatedValue=((change2-(strikePrice-settlement))/settlement)*100;
		}
		
		// This single chain applies at most one limit, with the same bounds as
		// formatChangePercent; since each type's two bounds cannot both be crossed, the result is
		// the same.
		if(OptionCalcPanel.calcTypeIndex==1&&calculatedValue>100){
			calculatedValue=100;
		}else if(OptionCalcPanel.calcTypeIndex==1&&calculatedValue<-9999){
			calculatedValue=-9999;
		}else if(OptionCalcPanel.calcTypeIndex==0&&calculatedValue<-100&&!Float.isInfinite(calculatedValue)){
			calculatedValue=-100;
		}else if(OptionCalcPanel.calcTypeIndex==0&&calculatedValue>9999&&!Float.isInfinite(calculatedValue)){
			calculatedValue=9999;
		}
		
		if(Float.isNaN(calculatedValue)||Float.isInfinite(calculatedValue)){
			formatedValue="---";
		}else{
			formatedValue=formatPrice(calculatedValue);
		}		
		return formatedValue;
	}
	
	
	/**
	 * Replaces NaN and positive infinity with 0. "%s" prints positive infinity as "Infinity", so
	 * negative infinity does not match and passes through unchanged.
	 */
	public static float sanitizeFloat(float profitRatio) {
				String profitRatioText=String.format("%s",profitRatio);				
				if(Float.isNaN(profitRatio)||profitRatioText.equals("Infinity")){
					profitRatio=0;
				}
		return profitRatio;
	}
	
	/**
	 * Three decimals with trailing zeros removed, for example 1.250 gives "1.25"; zero gives
	 * "---".
	 */
	public static String formatThreeDecimals(float price){
		return formatWithPattern(price, "%.3f");
	}
	
	/**
	 * Two-decimal form of the same: 0.75 stays "0.75" and 2.00 becomes "2".
	 */
	public static String formatTwoDecimals(float price2) {
		return formatWithPattern(price2, "%.2f");
	}
	
	/**
	 * Shows fewer decimals as the magnitude grows: three below 10, two below 100, one below 1000
	 * and none above. It adds an explicit + or - sign, and zero gets no sign. Digits are
	 * truncated, not rounded. Adding 0.00001 first absorbs float error, so a value stored just
	 * under 2.345 still shows 2.345. Example: -12.3456 gives "-12.34", and NaN or infinity gives
	 * "----".
	 */
	public static String formatSignedValue(float value) {
		String retVal="-";
		if(Float.isNaN(value)||Float.isInfinite(value)){
			retVal="----";
		}else{
		String sign="";
		if(value>0){
			sign="+";
		}else if(value<0){
			sign="-";
		}
		if(Math.abs(value)<10){
		double rounded=Math.floor((Math.abs(value)+0.00001f)*1000f)/1000;
		retVal=sign+String.format("%.3f", rounded);
		}else if(Math.abs(value)<100){
			double rounded=Math.floor((Math.abs(value)+0.00001f)*100f)/100;
			retVal=sign+String.format("%.2f", rounded);
		}else if(Math.abs(value)<1000){
			double rounded=Math.floor((Math.abs(value)+0.00001f)*10f)/10;
			retVal=sign+String.format("%.1f", rounded);
		}else{			
			double rounded=Math.floor(Math.abs(value)+0.00001f);
			retVal=sign+String.format("%.0f", rounded);
		}
		}
		return retVal;
	}
	
	/**
	 * Zero, NaN and infinity give "---". Below 100 the value is truncated toward zero to one
	 * decimal through its Float.toString text, so 12.37 gives "12.3" and -12.37 gives "-12.3".
	 * From 100 up it is truncated to a whole number but printed as a float, so 17650.8 gives
	 * "17650.0".
	 */
	public static String formatPrice(float price){		
		String result="";
		if(price==0||Float.isNaN(price)||Float.isInfinite(price)){
			result="---";
		}else if(price<100){
		BigDecimal bd = new BigDecimal(Float.toString(price));
		price=bd.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		result=""+price;
		}else{
		BigDecimal bd = new BigDecimal(price);
		price=bd.setScale(0, BigDecimal.ROUND_DOWN).floatValue();
		result=""+price;
		}
		return result;
	}
	
	/**
	 * Values below 0.1, negatives included, use three decimals, and others use one. With locale
	 * below 50 the one-decimal text is returned as is, so 12.0 gives "12.0". Otherwise trailing
	 * zeros and a bare point are stripped, so 12.0 gives "12" and 0.050 gives "0.05". Zero gives
	 * "---".
	 */
	public static String formatTrimmed(float price, float locale) {
		String retVal;
		if(price==0){
			return "---";
		}
		retVal=price+"";
		if(price<0.1){
			retVal=String.format("%.3f",price);
		}else{
			if(locale<50){
			return String.format("%.1f",price);
			}else{
		retVal=String.format("%.1f",price);
			}
		}		
		int size=retVal.length();
		char ch=retVal.charAt(size-1);

		// Stops at the decimal point, so text such as "0.000" ends as "0".
		while(ch=='0'){
			size--;
			ch=retVal.charAt(size-1);
		}
		ch=retVal.charAt(size-1);
		if(ch=='.'){
			size--;
		}
		
		return retVal.substring(0, size);
	}
	

	
	/**
	 * Returns its argument unchanged.
	 */
	public static double passThroughDouble(double originalPrice){
        return originalPrice;
      }
	
	/**
	 * Formats with the given pattern, then strips trailing zeros and a trailing point; for example
	 * 1.50 with "%.2f" gives "1.5", and zero gives "---".
	 */
	public static String formatWithPattern(float value, String pattern) {
		String retVal;
		if(value==0){
			return "---";
		}
		retVal=String.format(pattern,value);
		int size=retVal.length();
		char ch=retVal.charAt(size-1);

		while(ch=='0'){
			size--;
			ch=retVal.charAt(size-1);
		}
		ch=retVal.charAt(size-1);
		if(ch=='.'){
			size--;
		}
		
		return retVal.substring(0, size);
	}
	
	/**
	 * Non-positive values give "---". Whole values drop the decimal, so 25.0 gives "25", and
	 * others show one decimal, so 25.5 gives "25.5".
	 */
	public static String formatWholeOrOneDecimal(float balanceStrike) {
		String strikeFormatted;
		if(balanceStrike<=0){
			strikeFormatted="---";
		}else if(isWholeNumber(balanceStrike)){
			strikeFormatted=String.format("%.0f",balanceStrike);
		}else{
			strikeFormatted=String.format("%.1f",balanceStrike);
		}
		return strikeFormatted;
	}
	
	/**
	 * True when the float remainder by 1 is zero.
	 */
	public static boolean isWholeNumber(float value) {
		return (value % 1 == 0);
	}

	/**
	 * Repairs the monthIndex/dayIndex pair after one of them changes: which 1 means monthIndex was
	 * set, and any other value means dayIndex was. Strategies 3 and below are left alone. For 4, 5
	 * and above 7 it keeps dayIndex strictly below monthIndex, and for 6 and 7 strictly above. In
	 * each case it first moves the changed index off the end that would leave no room. Example for
	 * strategy 4 with which 1: monthIndex 0 and dayIndex 0 become monthIndex 1 and dayIndex 0.
	 */
	public static void adjustSelection(int which) {
		if (which == 1) {
			if(OptionInfoPanel.strategyIndex<=3){
				return;
			}
			if((OptionInfoPanel.strategyIndex<6)||(OptionInfoPanel.strategyIndex>7)){
			if (OptionFormatter.monthIndex == 0) {
				OptionFormatter.monthIndex++;
			}
			if (OptionFormatter.monthIndex <= OptionFormatter.dayIndex) {
				OptionFormatter.dayIndex = OptionFormatter.monthIndex - 1;
			}		
			}else{
			// Example for strategy 6 with ten names: monthIndex 9 becomes 8, and a dayIndex of 8
			// or less becomes 9.
			if (OptionFormatter.monthIndex == OptionFormatter.monthNames.length-1) {
				OptionFormatter.monthIndex--;
			}
			if (OptionFormatter.monthIndex >= OptionFormatter.dayIndex) {
				OptionFormatter.dayIndex = OptionFormatter.monthIndex+1;
			}
			}
		} else {
			if(OptionInfoPanel.strategyIndex<=3){
				return;
			}
			if((OptionInfoPanel.strategyIndex<6)||(OptionInfoPanel.strategyIndex>7)){
			if (OptionFormatter.dayIndex == OptionFormatter.dayNames.length - 1) {
				OptionFormatter.dayIndex--;
			}
			if (OptionFormatter.monthIndex <= OptionFormatter.dayIndex) {
				OptionFormatter.monthIndex = OptionFormatter.dayIndex + 1;
			}
			}else{
			if (OptionFormatter.dayIndex ==0) {
				OptionFormatter.dayIndex++;
			}
			if (OptionFormatter.monthIndex >= OptionFormatter.dayIndex) {
				OptionFormatter.monthIndex = OptionFormatter.dayIndex - 1;
			}
			}
		}

	}
	
	/**
	 * Each wrapper puts the input, as is, inside an HTML font tag of one fixed color.
	 */
	public static String wrapBrownFont(String input){
		return String.format("<font color=#793504>%s</font>",input);
	}
	
	public static String wrapNavyFont(String input){
		return String.format("<font color=#00003c>%s</font>",input);
	}
	
	public static String wrapBlueFont(String input){
		return String.format("<font color=#2a2eAE>%s</font>",input);
	}
	
	public static String wrapGrayFont(String input){
		return String.format("<font color=#a9a9a9>%s</font>",input);
	}
	public static String wrapRedFont(String input){
		return String.format("<font color=#ff0000>%s</font>",input);
	}

	public static void setSelectedTab(int tabIndex) {
		OptionFormatter.selectedTab = tabIndex;
		
	}
	
	public static int getSecondaryTab() {
		return secondaryTab;
	}

	public static void setSecondaryTab(int secondaryTab) {
		OptionFormatter.secondaryTab = secondaryTab;
	}
	
	public static int getSelectedTab() {
		return selectedTab;
	}
	
}
