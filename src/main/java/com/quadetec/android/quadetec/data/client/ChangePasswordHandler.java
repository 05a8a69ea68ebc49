/*
 * Reads the one-byte result at the frame's first payload index, logs it, and passes it to
 * Client.handlePasswordResult.
 */
package com.quadetec.android.quadetec.data.client;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.FrameInfo;

class ChangePasswordHandler implements ResponseHandler//resp信息給client
{
	@Override
	public void handle(FrameInfo f)
	{
		Log.d("ChangePassword", "ParserOfChangePassword");

		byte result = f.payload[f.firstIndex];
		// The byte is signed, so values above 127 are logged as negative numbers.
		String Result = Integer.toString(result);//轉String
		Client.handlePasswordResult(result);//看更改結果()
		Log.d("ParserChangePassword", Result);
	}
}
