/*
 * Value holder for one rating, filled through its setters by SecurityRatingLoader's parser. Every
 * text field starts as "", so a tag missing from the response reads back as an empty string
 * instead of null. identCode can be written here but has no getter in this class.
 */
package com.quadetec.android.q98.rating;

/**
 * One of the elements retrieved by <code>SecurityRatingLoader</code>.
 * Holds one security rating parsed from the server response.
 * @see SecurityRatingLoader
 */
public class SecurityRatingItem {
	
	/**
	 * The loader that created this item, set once at construction.
	 */
	final SecurityRatingLoader loader;
	private String dataDate;
	private String stockName;
	private String identCode;
	private String stockCode;
	private String institute;
	private String suggest;
	private String targetPrice;
	private String preSuggest;
	private String reason;
	
	/**
	 * The loader is the only constructor argument; every text field is left empty until the parser
	 * reaches its tag.
	 */
	public SecurityRatingItem(SecurityRatingLoader loader) {
		this.loader = loader;
		dataDate = "";
		stockName = "";
		identCode = "";
		stockCode = "";
		institute = "";
		suggest = "";
		targetPrice = "";
		preSuggest = "";
		reason = "";
	}

	public String getDataDate() {
		return dataDate;
	}

	public void setDataDate(String dataDate) {
		this.dataDate = dataDate;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/**
	 * Only write access exists for this field.
	 */
	public void setIdentCode(String identCode) {
		this.identCode = identCode;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getTargetPrice() {
		return targetPrice;
	}

	public void setTargetPrice(String targetPrice) {
		this.targetPrice = targetPrice;
	}

	public String getPreSuggest() {
		return preSuggest;
	}

	public void setPreSuggest(String preSuggest) {
		this.preSuggest = preSuggest;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
}
