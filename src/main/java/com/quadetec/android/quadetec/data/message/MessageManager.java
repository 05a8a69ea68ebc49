/*
 * Holds the message state shared across the package: the static registration of three response
 * handlers, the current account code, the query date and counts used by the request and response
 * classes, and the in-memory message list. loadMessages rebuilds that list from an account's
 * database and notifies the change listener. requestMessages sends the day request.
 * MessageCountHandler, registered under that request's type and code, then sends the id query,
 * whose type and code MessageInsertHandler handles. Each call opens a new database object, and the
 * caller closes it.
 */
package com.quadetec.android.quadetec.data.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.ui.consultancy.ConsultancyPanel;

import java.util.ArrayList;
import java.util.List;

//主控管理端
public class MessageManager {
	static MessageReceiver messageReceiver;
	
	static {
		// Runs once, when the class is first initialized, so the handlers are registered only
		// after something touches MessageManager.
		ResponseRegistry.registerHandler(MessageType.RT, 18, new MessagePushHandler());
		ResponseRegistry.registerHandler(MessageType.ConsultancyVIP, 2, new MessageInsertHandler());
		ResponseRegistry.registerHandler(MessageType.ConsultancyVIP, 3, new MessageCountHandler());
	}
	static Thread workerThread = null;
	
	static MessageManager instance = null;
	
	/**
	 * Created on the first call. The handlers check instance for null and reload the list only
	 * after it exists.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}
	private MessageManager() {}
	
	private static MessageChangeListener changeListener;
	
	public void setChangeListener(MessageChangeListener listener) {
		changeListener = listener;
	}
	
	public void setMessageReceiver(MessageReceiver receiver) {
		messageReceiver = receiver;
	}
	
	public static List messages = new ArrayList();
	static int queryDate;
	static int missingCount = 0;
	static int totalCount = 0;
	/**
	 * Monitor that MessageCountHandler and MessageIdQueryRequest hold while they use queryDate,
	 * totalCount and missingCount.
	 */
	static String lock = "";
	static int accountId;
	/**
	 * Holds the most recently opened database. Each open replaces it, and callers close the
	 * returned object themselves.
	 */
	private static MessageDatabase cachedDatabase;
	
	/**
	 * Does nothing unless a change listener is set. Otherwise, while holding the messages monitor,
	 * it clears the list and refills it from every row whose deleted column is 0, highest
	 * unique_id first.
	 */
	public void loadMessages(int accountId) {
		synchronized(messages) {
			if (changeListener != null) {
				messages.clear();
				
				MessageDatabase db = openDatabase(accountId);
				Cursor cursor = db.queryAll("message");
				try {
				cursor.moveToFirst();
				String uniqueId, title, body;
				int date, time;
				while (!cursor.isAfterLast()) {
					// Columns are read by position, following MessageDbHelper's create order: 0
					// unique_id, 2 date, 3 time, 4 content, 5 deleted.
					int delete = cursor.getInt(5);
					if (delete == 0) {
						uniqueId = cursor.getString(0);
						date = cursor.getInt(2);
						time = cursor.getInt(3);
						String content = cursor.getString(4);
						title = extractTitle(content);
						body = extractBody(content);
						messages.add(new MessageItem(uniqueId, date, time, title, body));
					}
					cursor.moveToNext();
				}
				} finally {
					cursor.close();
					db.close();
				}
				
				// The listener runs on the calling thread while the messages monitor is still
				// held.
				changeListener.onChanged();
			}
		}
	}
	
	public static void requestMessages() {
		PacketSender.send(new MessageDayRequest(), null);	
	}
	
	//openDB by QuadetecAccount
	protected static MessageDatabase openDefaultDatabase() {
		// The database file follows the account last set through setAccountId.
		cachedDatabase = new MessageDatabase(Quadetec.getAppContext());
		return cachedDatabase;
	}
	
	protected static MessageDatabase openDatabase(int accountID) {
		cachedDatabase = new MessageDatabase(Quadetec.getAppContext(), accountID);
		return cachedDatabase;
	}
	public void deleteMessage(String unique_id) {
		// quotes are doubled so the id stays a single SQL literal
		String where = "unique_id = '" + String.valueOf(unique_id).replace("'", "''") + "'";
		ContentValues values = new ContentValues();
		
		MessageDatabase db = openDefaultDatabase();
		db.deleteWhere("message", where);
		db.close();
	}
	/**
	 * Once the account holds 100 or more rows, deletes the row with the lowest unique_id in text
	 * order. It first marks that id through ConsultancyPanel and saves the panel. Both push and
	 * query handlers call this before inserting.
	 */
	static void trimOldMessages(int accountID) {
		MessageDatabase db = openDatabase(accountID);
		Cursor cursor = db.queryAll("message");
		if (cursor.getCount() >= 100) {
			if (cursor.moveToLast()) {
				String where = "unique_id=" + cursor.getString(0);
				ConsultancyPanel.markUnread(cursor.getString(0));
				ConsultancyPanel.save();
				db.deleteWhere("message", where);
				db.close();
			} else {
				db.close();
			}
		} else {
			db.close();
		}
		cursor.close();
	}
	/**
	 * Returns the text between the first <TITLE> and the first </TITLE>, with entity markers
	 * removed. For example, <TITLE>Hi</TITLE> gives Hi. Both tags must appear in that order, or
	 * substring throws.
	 */
	static String extractTitle(String s) {
		int titleStartIdx = s.indexOf("<TITLE>");
		int titleEndIdx = s.indexOf("</TITLE>");
		String title = s.substring(titleStartIdx + "<TITLE>".length(), titleEndIdx);
		return stripTags(title);
	}
	/**
	 * Returns everything from after </TITLE> up to the first </BODY>, so any opening BODY tag
	 * stays in the result.
	 */
	private String extractBody(String s) {
		int titleEndIdx = s.indexOf("</TITLE>");
		int bodyEndIdx = s.indexOf("</BODY>");
		String body = s.substring(titleEndIdx + "</TITLE>".length(), bodyEndIdx);
		return body;
	}
	/**
	 * Deletes the escaped angle-bracket entities rather than turning them back into brackets, so
	 * a&lt;b&gt; becomes ab.
	 */
	private static String stripTags(String s) {
		String stripped = s;
		stripped = stripped.replace("&lt;", "");
		stripped = stripped.replace("&gt;", "");
		return stripped;
	}
	/**
	 * accountId is also read directly by MessageDayRequest and MessageIdQueryRequest, and by the
	 * one-argument MessageDatabase constructor.
	 */
	public static void setAccountId(int accountID) {
		accountId = accountID;
	}
	
	public static int getAccountId() {
		return accountId;
	}
}
