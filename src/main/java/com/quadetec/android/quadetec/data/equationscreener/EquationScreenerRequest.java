/*
 * Entry point for equation screening. requestScreener clears the shared results list and sends the
 * type, commodity codes and equation through the encoder. EquationScreenerReplyHandler fills
 * results and calls the listener set here.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.ArrayList;
import java.util.List;

public class EquationScreenerRequest {

	static List results;
	static ScreenerResultListener listener;
	
	static {
		// The handler's sub-id depends on region (1 US, 2 Taiwan, 3 China) and matches the
		// encoder's header. In any other region, no handler is registered.
		if(Quadetec.isUsRegion()){
			ResponseRegistry.registerHandler(MessageType.EOD, 1, new EquationScreenerReplyHandler());
		}
		else if(Quadetec.isTaiwanRegion()){
			ResponseRegistry.registerHandler(MessageType.EOD, 2, new EquationScreenerReplyHandler());
		}
		else if(Quadetec.isChinaRegion()){
			ResponseRegistry.registerHandler(MessageType.EOD, 3, new EquationScreenerReplyHandler());
		}
		results = new ArrayList();
	}
	public static void setListener(ScreenerResultListener listener){
		EquationScreenerRequest.listener = listener;
	}
	/**
	 * 方程式
	 */
	public static void requestScreener(int type,List commodityList,String eq){
		EquationScreenerRequest.results.clear();
		// values[0] is the boxed type, values[1] a String array and values[2] the equation, as the
		// encoder reads them.
		PacketSender.send(new EquationScreenerRequestEncoder(), new Object[]{type,commodityList.toArray(new String[commodityList.size()]),eq});
	}
}
