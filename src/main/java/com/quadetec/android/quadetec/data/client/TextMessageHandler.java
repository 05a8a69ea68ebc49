/*
 * Shows a server text message. One byte is skipped, then comes a length byte and that many UTF-8
 * bytes; the decoded string is displayed when it is not empty.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

class TextMessageHandler implements ResponseHandler//resp提示或解壓功能
{
	@Override
	public void handle(FrameInfo f)
	{
		BitReader reader = new BitReader(f.payload, f.firstIndex * 8);
		reader.readBits(8);
		int l = reader.readBits(8);
		String str = "";

		// l ranges from 0 to 255, and a zero length shows nothing.
		if (l > 0)
		{
			l = (l > 256) ? 256 : l;
			byte[] text = new byte[l];

			for (int i = 0; i < l; i++)
			{
				text[i] = (byte) reader.readBits(8);//閱讀字元.
			}

			try//轉成字串
			{
				// If decoding fails, the string stays empty and nothing is shown.
				str = new String(text, "UTF8");
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
			}

			if (str.compareTo("") != 0)
			{
				Quadetec.showMessage(str);
			}
		}
		else
			return;
	}
}
