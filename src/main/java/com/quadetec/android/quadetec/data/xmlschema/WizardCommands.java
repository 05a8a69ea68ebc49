package com.quadetec.android.quadetec.data.xmlschema;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

/**
 * Requests the wizard's XML data from the server
 * and registers the handler for the reply.
 */
class WizardCommands {
	/**
	 * The request carries the stored date, so the server can compare it against the date of its
	 * own data.
	 */
	static void requestArguments() {
		PacketSender.send(new WizardRequest(), null);
	}
	
	static {
		// Command 18 replies are routed here once this class is initialized.
		ResponseRegistry.registerHandler(
				MessageType.Command, 18, new WizardResponseHandler());
	}
}
