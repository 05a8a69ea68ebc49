/*
 * Holds one notice record, filled field by field by NoticeRequest.
 */
package com.quadetec.android.quadetec.data.order;

public class NoticeItem {
	
	public String kind;
	public String date;
	public String title;
	public String summary;
	public String link;

}
