/*
 * Holds one news entry's date, time, author, source, link and title, plus public quote fields for
 * a code. Package-private fields such as the title and time are read through getters. The public
 * code, name and price fields are read and written directly.
 */
package com.quadetec.android.quadetec.data.order;

public class NewsInfo {
	
	int year;
	int month;
	int day;
	int count;
	
	int hour;
	int minute;
	
	String author;
	String source;
	String url;
	String tag;
	String title;
	String note;
	
	public String code;
	public String name;
	public String type;
	public String unit;
	
	public int open;
	public int low;
	public int high;
	public int price;
	
	public String market;
	
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getCount() {
		return count;
	}

	public String getUrl() {
		return url;
	}

	public String getAuthor() {
		return author;
	}

	public String getSource() {
		return source;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public String getTitle() {
		return title;
	}

}
