/*
 * Keeps a static table that maps a message type and ID to a handler; dispatch routes each incoming
 * frame to the handler registered for its pair.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Hashtable;

/**
 * Maps "messageType-messageId" keys to the handlers of the matching responses.
 */

public class ResponseRegistry//response 轉 資訊內部分類
{
	public static Hashtable handlers = null;

	static 
	{	
		handlers = new Hashtable();
	}

	public static void registerHandler(MessageType mt, int msgid, ResponseHandler handler)
	{
		// The key is the type's text, a dash, then the ID; for example, type T with ID 6 gives
		// "T-6". Registering the same pair again replaces the earlier handler.
		handlers.put(mt.toString() + "-" + Integer.valueOf(msgid).toString(), handler);//註冊不同功能
	}

	public static void dispatch(MessageType mt, int msgid, FrameInfo f)//處理不同功能，對server解壓
	{
		ResponseHandler handler = (ResponseHandler) handlers.get(mt.toString() + "-" + Integer.valueOf(msgid).toString());
		// A frame with no registered handler is dropped without notice.
		if (handler != null)
			handler.handle(f);
	}
}
