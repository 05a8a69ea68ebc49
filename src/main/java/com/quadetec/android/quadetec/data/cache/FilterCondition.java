package com.quadetec.android.quadetec.data.cache;

/**
 * One term of the technical-analysis term list (TermLoader): id, short name, full name and the
 * URL of its explanation page.
 */
public class FilterCondition {
	private final String termId;
	private final String abbreviation;
	private final String fullName;
	private final String url;

	public FilterCondition(String termId, String abbreviation, String fullName, String url) {
		this.termId = termId;
		this.abbreviation = abbreviation;
		this.fullName = fullName;
		this.url = url;
	}

	public String getTermId() { return termId; }
	public String getAbbreviation() { return abbreviation; }
	public String getFullName() { return fullName; }
	public String getUrl() { return url; }
}
