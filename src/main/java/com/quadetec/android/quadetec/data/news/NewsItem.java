package com.quadetec.android.quadetec.data.news;

/**
 * One news headline of the period lists: its serial number, packed date and time and the
 * headline text. The article body arrives later, through NewsContentReceiver.
 */
public class NewsItem {
	private final int serialNo;
	private final int date;
	private final int time;
	private final String title;
	private String content = "";

	public NewsItem(int serialNo, int date, int time, String title) {
		this.serialNo = serialNo;
		this.date = date;
		this.time = time;
		this.title = title;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public int getDate() {
		return date;
	}

	public int getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
