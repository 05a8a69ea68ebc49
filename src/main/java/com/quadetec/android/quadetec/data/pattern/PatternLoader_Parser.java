/*
 * Loads pattern groups and decodes the binary payload into PatternGroup objects. loadPatterns
 * either parses a bundled asset on a new thread or hands off to PatternManager with a
 * ParseCallback, which later passes the bytes back to parseBytes. parseBytes reads two blocks of
 * groups, each preceded by a 16-bit count, and gives the combined list to the static listener.
 * Results and errors reach the listener on whichever thread did the work.
 */
package com.quadetec.android.quadetec.data.pattern;

import android.content.Context;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PatternLoader_Parser {
	/**
	 * This flag is false by default, so loadPatterns goes through PatternManager unless other code
	 * sets it.
	 */
	static boolean useLocalAsset = false;
	static PatternListener listener;

	public static void loadPatterns(Context context) {
		if (useLocalAsset) {
			new Thread(new LoadAssetTask(context)).start();
		} else {
			PatternManager.init(context, new ParseCallback());
		}
	}

	public static void resetListener() {
		setListener(null);
		PatternManager.clearListener();
	}

	public static void setListener(PatternListener listener) {
		PatternLoader_Parser.listener = listener;
	}

	static void loadAssetPatterns(Context context) {
		try {
			parseStream(context.getAssets().open("us_test"), false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the stream into memory byte by byte, closes it and parses the bytes. A read error or
	 * any parsing exception is reported with code -1 instead of being thrown.
	 */
	private static void parseStream(InputStream stream, boolean cached) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int ch = stream.read(); ch != -1; ch = stream.read()) {
				baos.write(ch);
			}
			stream.close();
			parseBytes(baos.toByteArray(), cached);
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(-1, e.toString());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			if (listener != null) {
				listener.onError(-1, e2.toString());
			}
		}
	}

	public static void parseBytes(byte[] payload, boolean cached) {
		List groups = new ArrayList();
		BitReader buffer = new BitReader(payload, 0);
		// Example: counts of 2 and then 1 give three groups with ids 0, 0 and 1, in stream order.
		// A count of 0 skips its block.
		int count = buffer.readBits(16);
		for (int i = 0; i < count; i++) {
			readPatternGroup(buffer, 0, groups);
		}
		count = buffer.readBits(16);
		for (int i2 = 0; i2 < count; i2++) {
			readPatternGroup(buffer, 1, groups);
		}

		if (listener != null) {
			listener.onLoaded(groups, cached);
		}
	}

	public static void readPatternGroup(BitReader buffer, int groupId, List groups) {
		PatternGroup group = new PatternGroup();
		group.setId(groupId);
		String name = buffer.readUtf8String(6);
		group.setName(name);
		group.setItemCount(buffer.readBits(16));
		// The item loop below runs rank times, so rank sets how many item records are taken from
		// the stream.
		int rank = buffer.readBits(16);
		group.setRank(rank);
		List items = new ArrayList();
		// The commodity insert is opened before each group and closed after it, so these calls
		// must bracket the item reads.
		beginGroup();

		for (int i = 0; i < rank; i++) {
			PatternItem item = new PatternItem();

			CommodityData commodity = readItem(buffer);
			String label = commodity.getFullCode();
			String code = commodity.getName();
			item.setLabel(label);
			item.setCode(code);
			// values are sent scaled by 100
			float minValue = buffer.readBits(32) / 100f;
			// Both bounds are 32-bit reads divided as floats, so a raw 1550 becomes 15.5 and the
			// fraction is kept.
			float maxValue = buffer.readBits(32) / 100f;
			item.setMinValue(minValue);
			item.setMaxValue(maxValue);

			items.add(item);
		}

		endGroup();
		group.setItems(items);
		groups.add(group);
	}

	private static CommodityData readItem(BitReader buffer) {
		CommodityData comm = StockRecord.readCommodity(buffer);
		return comm;
	}

	private static void beginGroup() {
		StockRecord.beginCommodityInsert();
	}

	private static void endGroup() {
		StockRecord.endCommodityInsert();
	}
}
