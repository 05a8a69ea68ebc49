/*
 * Holds one order row as strings. Each constructor takes 5, 8, 9, 12, 16 or 18 arguments, keeps
 * them in order in the values array, and also copies them into named fields through the setters,
 * using a layout that differs between constructors. getValueN reads by position and gives an empty
 * string for a missing or null slot, while the named getters return whatever their setter last
 * stored.
 */
package com.quadetec.android.quadetec.ui.order;

import android.database.DatabaseUtils;

import com.quadetec.android.quadetec.data.commodity.InsertCallback;

import java.util.HashMap;

public class OrderRecord implements InsertCallback{
	
	// Not read anywhere in this class
	private String reservedKey = "";
	private String reservedValue = "";
	private int reservedCount = 0;
	private String placeholderCode = "a";
	private String placeholderName = "a";
	private String placeholderTime = "a";
	private int placeholderCount = 0;
	private String placeholderStatus = "a";
	private String placeholderError = "a";
	private String placeholderMessage = "a";
	private String placeholderNote = "a";
	private String placeholderExtra = "a";

	/**
	 * Named fields start empty, so a field that a constructor skips reads as an empty string; a
	 * null argument is stored as null.
	 */
	private String account = "";
	private String localOrderNo = "";
	private String priceLimit = "";
	private String securityId = "";
	private String brokerBranchNo = "";
	private String orderNo = "";
	private String submitTime = "";
	private String orderStatus = "";
	private String errCode = "";
	private String errorMessage = "";
	private String messageId = "";
	private String message = "";
	private String equity = "";
	private String publisherId = "";
	private String exchange = "";
	private String exchangeOrderNo = "";
	private String orderType = "";
	private String immediateType = "";
	private String orderCondition = "";
	private String buySell = "";
	private String branchNo = "";
	private String date = "";
	/**
	 * Static, so one map is shared by every OrderRecord for as long as the class is loaded.
	 */
	public static HashMap cache = new HashMap<>();
	
	/**
	 * The body is empty, so an insert through this callback leaves the helper untouched and
	 * ignores userId.
	 */
	@Override
	public void applyInsert(DatabaseUtils.InsertHelper helper, String userId) {
		
	};
	
	/**
	 * Positions 1 to 5 go to account, local order number, price limit, security id and broker
	 * branch number.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5){
		this.values = new String[] { s1, s2, s3, s4, s5 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setBrokerBranchNo(s5);
	}
	
	/**
	 * Here position 5 is the submit time, not the broker branch number: getValue5 and
	 * getSubmitTime return the same argument, while getBrokerBranchNo stays empty.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8){
		this.values = new String[] { s1, s2, s3, s4, s5, s6, s7, s8 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setSubmitTime(s5);
		this.setOrderStatus(s6);
		this.setErrCode(s7);
		this.setErrorMessage(s8);
		
	}
	
	/**
	 * Same layout as the 8-argument form, with equity added at position 9.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,String s9){
		this.values = new String[] { s1, s2, s3, s4, s5, s6, s7, s8, s9 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setSubmitTime(s5);
		this.setOrderStatus(s6);
		this.setErrCode(s7);
		this.setErrorMessage(s8);
		this.setEquity(s9);
	}
	
	/**
	 * Extends the 9-argument layout with publisher id, exchange and exchange order number at
	 * positions 10 to 12.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,String s9,
			           String s10, String s11, String s12){
		this.values = new String[] { s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setSubmitTime(s5);
		this.setOrderStatus(s6);
		this.setErrCode(s7);
		this.setErrorMessage(s8);
		this.setEquity(s9);
		this.setPublisherId(s10);
		this.setExchange(s11);
		this.setExchangeOrderNo(s12);
	}	
	
	/**
	 * The only constructor that sets order condition, buy/sell, branch number and date, at
	 * positions 13 to 16.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,String s9,
			           String s10, String s11, String s12, String s13, String s14, String s15, String s16){
		this.values = new String[] { s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setSubmitTime(s5);
		this.setOrderStatus(s6);
		this.setErrCode(s7);
		this.setErrorMessage(s8);
		this.setEquity(s9);
		this.setPublisherId(s10);
		this.setExchange(s11);
		this.setExchangeOrderNo(s12);
		this.setOrderCondition(s13);
		this.setBuySell(s14);
		this.setBranchNo(s15);
		this.setDate(s16);
	}	
	
	/**
	 * A different layout: broker branch number, order number, message id and message are
	 * interleaved, so position 9 is the error code here but equity in the 9-argument form. It is
	 * also the only constructor that sets order type and immediate type.
	 */
	public OrderRecord(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8,String s9,
	           String s10, String s11, String s12, String s13, String s14, String s15, String s16,String s17, String s18){
		this.values = new String[] { s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18 };
		this.setAccount(s1);
		this.setLocalOrderNo(s2);
		this.setPriceLimit(s3);
		this.setSecurityId(s4);
		this.setBrokerBranchNo(s5);
		this.setOrderNo(s6);
		this.setSubmitTime(s7);
		this.setOrderStatus(s8);
		this.setErrCode(s9);
		this.setErrorMessage(s10);
		this.setMessageId(s11);
		this.setMessage(s12);
		this.setEquity(s13);
		this.setPublisherId(s14);
		this.setExchange(s15);
		this.setExchangeOrderNo(s16);
		this.setOrderType(s17);
		this.setImmediateType(s18);
	}	
	
	/**
	 * Setters change only the named field; values keeps the constructor argument, so getValueN
	 * still returns the old value afterwards.
	 */
	public void setAccount(String s1){
		account = s1;
	}
	
	public String getAccount(){
		return account;
	}
	
	public void setLocalOrderNo(String s1){
		localOrderNo = s1;
	}
	
	public String getLocalOrderNo(){
		return localOrderNo;
	}
	
	public void setPriceLimit(String s1){
		priceLimit = s1;
	}
	
	public String getPriceLimit(){
		return priceLimit;
	}
	
	public void setSecurityId(String s1){
		securityId = s1;
	}
	
	public String getSecurityId(){
		return securityId;
	}
	
	public void setBrokerBranchNo(String s1){
		brokerBranchNo = s1;
	}
	
	public String getBrokerBranchNo(){
		return brokerBranchNo;
	}	
	
	public void setOrderNo(String s1){
		orderNo = s1;
	}
	
	public String getOrderNo(){
		return orderNo;
	}
	
	public void setSubmitTime(String s1){
		submitTime = s1;
	}
	
	public String getSubmitTime(){
		return submitTime;
	}
	
	public void setOrderStatus(String s1){
		orderStatus = s1;
	}
	
	public String getOrderStatus(){
		return orderStatus;
	}
	
	public void setErrCode(String s1){
		errCode = s1;
	}
	
	public String getErrCode(){
		return errCode;
	}
	
	public void setErrorMessage(String s1){
		errorMessage = s1;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public void setMessageId(String s1){
		messageId = s1;
	}
	
	public String getMessageId(){
		return messageId;
	}
	
	public void setMessage(String s1){
		message = s1;
	}
	
	public String getMessage(){
		return message;
	}
	
	public void setEquity(String s1){
		equity = s1;
	}
	
	public String getEquity(){
		return equity;
	}
	
	public void setPublisherId(String s1){
		publisherId = s1;
	}
	
	public String getPublisherId(){
		return publisherId;
	}
	
	public void setExchange(String s1){
		exchange = s1;
	}
	
	public String getExchange(){
		return exchange;
	}
	
	public void setExchangeOrderNo(String s1){
		exchangeOrderNo = s1;
	}
	
	public String getExchangeOrderNo(){
		return exchangeOrderNo;
	}
	
	public void setOrderType(String s1){
		orderType = s1;
	}
	
	public String getOrderType(){
		return orderType;
	}
	
	public void setImmediateType(String s1){
		immediateType = s1;
	}
	
	public String getImmediateType(){
		return immediateType;
	}
	
	public void setOrderCondition(String s1){
		orderCondition = s1;
	}
	
	public String getOrderCondition(){
		return orderCondition;
	}
	
	public void setBuySell(String s1){
		buySell = s1;
	}
	
	public String getBuySell(){
		return buySell;
	}
	
	public void setBranchNo(String s1){
		branchNo = s1;
	}
	
	public String getBranchNo(){
		return branchNo;
	}
	
	public void setDate(String s1){
		date = s1;
	}
	
	public String getDate(){
		return date;
	}	

	/** Constructor arguments in order, for the list adapters that read cells by position. */
	private String[] values = new String[0];

	/** The n-th constructor argument (1-based); "" past the last one. */
	private String value(int n) {
		// The length test comes first so a number past the end never indexes the array; with a
		// 5-argument record, value(7) gives an empty string, as does value(3) when the third
		// argument was null.
		return n <= values.length && values[n - 1] != null ? values[n - 1] : "";
	}

	/**
	 * Positional getters follow constructor order, not field meaning, so getValue5 is the broker
	 * branch number for 5- and 18-argument records but the submit time for the others.
	 */
	public String getValue1() {
		return value(1);
	}

	public String getValue2() {
		return value(2);
	}

	public String getValue3() {
		return value(3);
	}

	public String getValue4() {
		return value(4);
	}

	public String getValue5() {
		return value(5);
	}

	public String getValue6() {
		return value(6);
	}

	public String getValue7() {
		return value(7);
	}

	public String getValue8() {
		return value(8);
	}

	public String getValue9() {
		return value(9);
	}

	public String getValue10() {
		return value(10);
	}

	public String getValue11() {
		return value(11);
	}

	public String getValue12() {
		return value(12);
	}

	public String getValue13() {
		return value(13);
	}

	public String getValue14() {
		return value(14);
	}

	public String getValue15() {
		return value(15);
	}

	public String getValue16() {
		return value(16);
	}

	public String getValue17() {
		return value(17);
	}

	public String getValue18() {
		return value(18);
	}

	/**
	 * No constructor takes more than 18 arguments, so getValue19 through getValue22 always return
	 * an empty string.
	 */
	public String getValue19() {
		return value(19);
	}

	public String getValue20() {
		return value(20);
	}

	public String getValue21() {
		return value(21);
	}

	public String getValue22() {
		return value(22);
	}
}
