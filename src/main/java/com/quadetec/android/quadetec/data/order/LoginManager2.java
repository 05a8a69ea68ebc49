/*
 * Singleton that starts a multi-account login. login first disconnects any current
 * SecureConnection. It then stores the callback that MultiLoginRequest will call and connects with
 * a new request built from the given accounts. source is a static label that callers set and read
 * on their own.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.ui.order_new.AccountRecord;

import java.util.ArrayList;

public class LoginManager2 {
	static final LoginManager2 instance = new LoginManager2();
	com.quadetec.android.quadetec.ui.order_new.AccountDatabaseHelper dbHelper;
	private static String source = "FromMainMenu";
	public static LoginManager2 getInstance() {
		return instance;
	}

	LoginCallback loginCallback;
	public void login(ArrayList<AccountRecord> items,
			LoginCallback callback) {
		SecureConnection.getInstance().disconnect();
		loginCallback = callback;
		SecureConnection.getInstance();
		SecureConnection.connect(new MultiLoginRequest(this, items), "A123456789",
				0);
	}
	public static void setSource(String from){
		source = from;
	}
	public static String getSource(){
		return source;
	}
}
