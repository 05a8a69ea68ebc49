/*
 * Request sent after the session key arrives: the listener writes after the header, a 0 result
 * closes the socket, otherwise the data is encrypted under sessionKey.
 */
package com.quadetec.android.quadetec.data.order;

class ResponseHandler2 implements PacketEncoder {
	
	@Override
	public int encode(byte requestBuffer[], int requestLength) {
		int output = owner.packetListener.readPacket(requestBuffer, requestLength + 4);
		if (output == 0) {
			owner.closeSocket();
		} else {
			requestLength = SecureConnection2.encryptPacket(requestBuffer, requestLength, output, owner.sessionKey);
		}
		return requestLength;
	}

	final SecureConnection2 owner;

	ResponseHandler2(SecureConnection2 owner) {
		this.owner = owner;
	}
}
