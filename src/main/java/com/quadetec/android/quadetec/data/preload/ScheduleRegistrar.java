/*
 * Loading this class registers ScheduleDataReceiver for command 0x15, so the reply handler is in
 * place before requestSchedule sends a request.
 */
package com.quadetec.android.quadetec.data.preload;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

class ScheduleRegistrar {

	static {
		ResponseRegistry.registerHandler(MessageType.Command, 0x15, new ScheduleDataReceiver());
	}
	
    static void requestSchedule() {
		PacketSender.send(new ScheduleRequestHandler(), null);
    }
}
