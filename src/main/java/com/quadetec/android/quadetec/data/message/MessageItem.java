package com.quadetec.android.quadetec.data.message;

/**
 * One server message of the inbox (MessageManager): its unique id, date and time as the server
 * sends them, and the title and body taken from its content.
 */
public class MessageItem {
	private final String unique;
	private final int date;
	private final int time;
	private final String title;
	private final String body;

	public MessageItem(String unique, int date, int time, String title, String body) {
		this.unique = unique;
		this.date = date;
		this.time = time;
		this.title = title;
		this.body = body;
	}

	public String getUnique() { return unique; }
	public int getDate() { return date; }
	public int getTime() { return time; }
	public String getTitle() { return title; }
	public String getBody() { return body; }
}
