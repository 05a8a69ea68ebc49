/*
 * Keeps broker setup entries in two shared static views: setupList in order, and setupById keyed
 * by broker id. The entries are saved to a private file named after the broker. loadSetup sends a
 * SetupRequest, whose reply refills both views and calls saveSetup. restoreSetup refills them from
 * the file instead. For some adState values, the static block also loads a stored code-to-message
 * error map into errorMapCollection.
 */
package com.quadetec.android.quadetec.data.order;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds the broker configuration and feature flags, chosen once in the static block from
 * Quadetec.adState.
 */
public class SetupConfig {
	/**
	 * This value is kept when adState matches no case in the static block. It also prefixes both
	 * file names.
	 */
	public static Broker broker = Broker.YUANTA;
	static final SetupConfig instance;
	public static boolean tradeEnabled = false;
	public static boolean quoteEnabled = false;
	public static boolean marginEnabled = false;
	public static boolean historyEnabled = false;
	public static boolean defaultEnabled = true;
	final Collection brokerCollection = Collections
			.synchronizedCollection(new ArrayList());
	final Collection errorCollection = Collections
			.synchronizedCollection(new ArrayList());
	private final Collection pendingCollection = Collections
			.synchronizedCollection(new ArrayList());
	/**
	 * Filled by loadErrorMap. errorMapLoaded shows whether at least one entry was read.
	 */
	final Collection errorMapCollection = Collections
			.synchronizedCollection(new ArrayList());
	private final byte[] buffer = new byte[8];
	private boolean loaded;
	private boolean errorMapLoaded;

	public static SetupConfig getInstance() {
		return instance;
	}

	public static Broker getBroker() {
		return broker;
	}

	public void loadSetup(SetupCallback2 callback) {
		// SetupRequest.onData handles the reply. The callback gets type 0 on connect and type 1
		// after parsing.
		SecureConnection.getInstance();
		SecureConnection.connect(new SetupRequest(this, callback), "A123456789", 0);
	}

	public static String getSetupFileName() {
		// The enum's name is used. For example, broker YUANTA gives the file YUANTA.setup2.
		return broker + ".setup2";
	}

	private static String getErrorMapFileName() {
		// For example, broker EASYTRADE gives EASYTRADE.errmap.
		return broker + ".errmap";
	}

	final void saveSetup() {
		try {
			// The Context returned here is used to open the app-private file.
			Context context = SecureConnection2.flushBuffer();
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
					context.openFileOutput(getSetupFileName(), Context.MODE_PRIVATE)));
			try {
				writeSetup(out, setupList);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void restoreSetup() {
		try {
			Context context = SecureConnection2.flushBuffer();
			File file3 = new File(context.getFilesDir(), getSetupFileName());
			// A missing file leaves both views and loaded unchanged.
			if (file3.exists()) {
				DataInputStream in = new DataInputStream(new BufferedInputStream(
						context.openFileInput(getSetupFileName())));
				if (in != null) {
					try {
						readSetup(in, setupList);
					} finally {
						in.close();
					}
					// loaded becomes true only after readSetup returns without an IOException.
					loaded = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeSetup(DataOutputStream out, ArrayList setupList)
			throws IOException {
		// Holds the list's lock while iterating. readSetup does not take the lock.
		synchronized (setupList) {
			// write(int) keeps only the low 8 bits of the count. For example, 300 entries are
			// saved as 44, so the count must stay below 256 to read back fully.
			out.write(setupList.size());
			Iterator iter = setupList.iterator();
			SetupItem item;
			while (iter.hasNext()) {
				item = (SetupItem) iter.next();
				// Each entry is saved as an int id, a modified-UTF name and three ints, the same
				// order readSetup uses.
				out.writeInt(item.brokerId);
				out.writeUTF(item.brokerName);
				out.writeInt(item.brokerType);
				out.writeInt(item.brokerState);
				out.writeInt(item.level);
			}
		}
	}

	private static void readSetup(DataInputStream in, ArrayList setupList)
			throws IOException {
		// read() returns -1 at end of file. That gives zero loop passes, but the list is still
		// cleared.
		int size = in.read();
		// Only setupList is cleared here. Map entries for ids missing from the file remain in
		// setupById.
		setupList.clear();
		for (int i = 0; i < size; i++) {
			SetupItem item = new SetupItem();
			int num = in.readInt();
			item.brokerId = num;
			item.brokerName = in.readUTF();
			item.brokerType = in.readInt();
			item.brokerState = in.readInt();
			item.level = in.readInt();
			// With a locked broker, entries for other ids are read and skipped.
			if (Quadetec.isBrokerLocked() && num != Quadetec.getLockedBrokerId()) {
				continue;
			}
			setupList.add(item);
			// A repeated id replaces the earlier map entry, while both copies stay in setupList.
			setupById.put(num, item);
		}
	}

	private void loadErrorMap() {
		try {
			Context context = SecureConnection2.flushBuffer();
			// Reset first, so a missing file or an IOException leaves the flag false.
			errorMapLoaded = false;
			File file = new File(context.getFilesDir(), getErrorMapFileName());
			if (file.exists()) {
				DataInputStream in = new DataInputStream(new BufferedInputStream(
						context.openFileInput(getErrorMapFileName())));
				if (in != null) {
					try {
						readErrorMapEntries(in, errorMapCollection);
					} finally {
						in.close();
					}
					// An empty map counts as not loaded.
					if (errorMapCollection != null
							&& errorMapCollection.size() > 0) {
						errorMapLoaded = true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void readErrorMapEntries(DataInputStream in,
			Collection errorList) throws IOException {
		// The count is a single byte here too; -1 at end of file gives an empty list.
		int count = in.read();
		errorList.clear();
		for (int i = 0; i < count; i++) {
			ErrorMapEntry entry = new ErrorMapEntry();
			entry.code = in.readUTF();
			entry.message = in.readUTF();
			errorList.add(entry);
		}
	}

	/**
	 * Both are assigned at the end of the static block and filled by restoreSetup or SetupRequest.
	 */
	public static ArrayList<SetupItem> setupList;
	public static SortedMap<Integer, SetupItem> setupById;
	static {
		// instance is created before the switch so loadErrorMap can run on it. In each case,
		// broker is assigned before loadErrorMap because the file name depends on it.
		instance = new SetupConfig();
		// Values 2, 3 and 4 load the error map; values 1 and 5 do not. Any other value keeps
		// broker YUANTA, leaves the trade, quote, margin and history flags false, and loads no
		// map.
		switch (Quadetec.adState) {
		case 3:
			tradeEnabled = true;
			broker = Broker.EASYTRADE;
			instance.loadErrorMap();
			break;
		case 1:
			tradeEnabled = true;
			quoteEnabled = true;
			marginEnabled = true;
			broker = Broker.SINO_PAC;
			break;
		case 2:
			tradeEnabled = true;
			quoteEnabled = true;
			marginEnabled = true;
			historyEnabled = true;
			broker = Broker.YUANTA;
			instance.loadErrorMap();
			break;
		case 4:
			tradeEnabled = true;
			broker = Broker.SPTRADE;
			instance.loadErrorMap();
			break;
		case 5:
			tradeEnabled = true;
			quoteEnabled = true;
			marginEnabled = true;
			broker = Broker.MEGA;	
			break;
		}
		setupList = new ArrayList();
		setupById = new TreeMap();
	}

	/**
	 * True until restoreSetup or a setup reply stores at least one entry, or when the broker lock
	 * filtered out every id.
	 */
	public static boolean isSetupEmpty() {
		return setupById.size() == 0;
	}
}
