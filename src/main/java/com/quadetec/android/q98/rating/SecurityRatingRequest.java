/*
 * Holds five string criteria that default to "", reports whether all of them are filled, and
 * renders them as the XML body that SecurityRatingLoader.requestRatings sends.
 */
package com.quadetec.android.q98.rating;

import android.text.TextUtils;

public class SecurityRatingRequest implements XmlRequest {
	
	/**
	 * The empty defaults let isComplete and toXml run before any setter is called.
	 */
	private String identCode = "";
	private String stockCode = "";
	private String institute = "";
	private String suggestion = "";
	private String duration = "";

	public String getIdentCode() {
		return identCode;
	}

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

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returns completeness of current request.
	 * @return <code>true</code> if all the required values are set.
	 */
	public boolean isComplete() {
		// Only the exact empty string counts as missing, so " " passes.
		if (!"".equals(identCode) && !"".equals(stockCode) && !"".equals(institute)
				&& !"".equals(suggestion) && !"".equals(duration)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Builds the security rating request XML from the current values.
	 */
	@Override
	public String toXml() {
		
		// The XML is built whether or not isComplete holds; an empty field becomes an empty
		// element.
		StringBuilder builder = new StringBuilder();
		
		builder.append("<security_rating_rqs>");
		builder.append("<symbol>");
		// Both codes sit inside <symbol>, separated by one space: "A&B" and "12" give
		// <ident_code>A&amp;B</ident_code> <stock_code>12</stock_code>.
		builder.append("<ident_code>" + escape(getIdentCode()) + "</ident_code> <stock_code>" 
				+ escape(getStockCode()) + "</stock_code>");
		builder.append("</symbol>");
		builder.append("<institute>" + escape(getInstitute()) + "</institute>");
		builder.append("<suggestion>" + escape(getSuggestion()) + "</suggestion>");
		builder.append("<duration>" + escape(getDuration()) + "</duration>");
		builder.append("</security_rating_rqs>");
		
		return builder.toString();
	}

	/**
	 * Escapes XML special characters; a null value is kept as is.
	 */
	private static String escape(String value) {
		// htmlEncode replaces &, <, > and quote characters with entities, so values cannot break
		// the element structure.
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
