/*
 * Keeps a static rotation of up to two server addresses in host:port form, filled by
 * ServerListHandler after refreshServerList sends an init command. The static initializer
 * registers that handler for command 16 when the class loads. The current* methods read the entry
 * at currentIndex and return "" or 0 until at least one address has arrived.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.HashMap;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

public class ServerAddress {
	public static HashMap cache = null;
	static String[] servers = new String[] { "", "" };
	static byte serverCount = 0;
	private static byte currentIndex = 0;
	public static ServerAddress instance = new ServerAddress();

	/**
	 * Wraps to 0 once past serverCount; with no servers the index stays 0.
	 */
	public static void nextServer() {
		currentIndex = (byte) (currentIndex + 1);
		if (currentIndex >= serverCount) {
			currentIndex = 0;
		}
	}

	/**
	 * Example: "host:8080" gives 8080; with no servers the result is 0.
	 */
	public static int currentPort() {
		int port = 0;
		if (serverCount > 0) {
			String[] arr = servers[currentIndex].split(":");
			if (arr[1] != "") {
				port = new Integer(arr[1]);
			}
		}
		return port;
	}

	public static String currentHost() {
		String host = "";
		if (serverCount > 0) {
			String[] arr = servers[currentIndex].split(":");
			if (arr[0] != "") {
				host = arr[0];
			}
		}
		return host;
	}

	public static String currentServer() {
		String server = "";
		if (serverCount > 0) {
			server = servers[currentIndex];
		}
		return server;
	}

	public static void refreshServerList() {
		PacketSender.send(new InitCommandEncoder(), null);
	}

	static {
		cache = new HashMap();

		ResponseRegistry.registerHandler(MessageType.Command, 16,
				new ServerListHandler());
	}
}
