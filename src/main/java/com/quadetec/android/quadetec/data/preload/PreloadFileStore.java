/*
 * Applies downloaded preload files, named as dotted parts with a comma suffix, to the local
 * databases. "new" files are parsed record by record and each record goes to QuoteUpdater or a
 * FrameResponseHandler, while "del" files clear chart data or tables. Every file sets
 * lastModifyDate from one dotted part. Parsing shares static state: loadIndex fills itemList and
 * reader from an index file, and advanceBuffer keeps a 4096-byte window over inputStream. So
 * loadIndex must run before a dashed "new" file, whose records align with itemList, and calls must
 * not overlap.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.QuoteUpdater;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.fundamentals.FrameResponseHandler;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class PreloadFileStore {

	/**
	 * Sliding window over the current input file; the parsing loops keep the record being handled
	 * at buffer[0].
	 */
	private static byte[] buffer = new byte[4096];
	private static BufferedInputStream inputStream;
	/**
	 * One entry per 12-byte index record, "key:name" when active and "not-active" otherwise; entry
	 * i matches record i of a dashed "new" file.
	 */
	public static ArrayList itemList = new ArrayList();
	static String lastModifyDate;
	private static DecimalReader reader;
		
	private static Context context() {
		return Quadetec.getAppContext();
	}

	public static void processFile(String fileName) throws IOException {
		String firstName = fileName.split(",")[0];
		String type = firstName.split("[.]")[0];
		String key = firstName.split("[.]")[1];
		
		if (type.equals("new")) {
			if (key.contains("-")) {
				inputStream = new BufferedInputStream(context().openFileInput(fileName));
				int length = Integer.parseInt(fileName.split(",")[1]);
				// Records are 26 bytes each, so a length of 2600 gives 100 records. The loop also
				// stops at the end of itemList.
				int count = length / 26;
				advanceBuffer(buffer.length);
				Log.d("DataPreload", "data= " + firstName.split("[.]")[3]);
				for (int i = 0; (i < count) && (i < itemList.size()); i++) {
					// Inactive entries are skipped but still consume their 26 bytes below, keeping
					// later records aligned with itemList.
					if(!((String)itemList.get(i)).equals("not-active")) {
						String code = ((String) itemList.get(i)).split(":")[0];
						String name = ((String) itemList.get(i)).split(":")[1];
						if (code.equals("TW")) {
							// The database "name:TW.db" is copied from the asset that has '+' in
							// place of ':'. It goes to the data path when isQ98sWallpaper() is
							// true, otherwise to the app's database directory.
							String dbName = name + ":" + code + ".db";
							if (Quadetec.isQ98sWallpaper()) {
								File dbPath = new File(DataUtils.getDataPath(dbName));
								dbName = dbName.replace(':', '+');
								DataUtils.copyAssetFile(context(), dbName, dbPath);
							} else {
								File dbPath = context().getDatabasePath(dbName);
								dbName = dbName.replace(':', '+');
								DataUtils.copyAssetFile(context(), dbName, dbPath);
							}
							PortfolioEntry portfolioEntry = new PortfolioEntry(name, 0, 0, code);
							Log.d("DataPreload", name + ":" + code + ": startIndex0 type=" + key + "  modify=" + firstName.split("[.]")[3]);
							// The third character of the upper-cased key becomes the type argument
							// of QuoteUpdater.updateLatestBar.
							dispatchToDatabase(new FrameInfo(buffer, 0, 26, 0, 2, 1, 0, false), portfolioEntry, key.toUpperCase().charAt(2));
						}
					}
					advanceBuffer(26);
				}
				lastModifyDate = firstName.split("[.]")[3];
			} else if (!key.equals("seq")) {
				inputStream = new BufferedInputStream(context().openFileInput(fileName));
				byte[] b = new byte[2];
				inputStream.read(b);
				DecimalReader fileReader = new DecimalReader(b, 0);
				// Each record has a 2-byte code, a 1-byte name length, the name, a 1-byte t, a
				// 1-byte id and a 2-byte data length, followed by the data.
				int count = fileReader.readBits(16);
				// extract key length, key, name length, name and data length
				advanceBuffer(buffer.length);
				for (int i = 0, p = 0; i < count; i++) {
					String code = reader.readUtf8String(2);
					int lengthLength = reader.readBits(8);
					// Parsing stops when a header or its data would not fit in the 4096-byte
					// window.
					if (lengthLength < 0 || p + 7 + lengthLength > buffer.length) {
						break;
					}
					String name = reader.readUtf8String(lengthLength);
					int t = reader.readBits(8);
					int id = reader.readBits(8);
					int l = reader.readBits(16);
					if (l < 0 || l + 7 > buffer.length) {
						break;
					}
					p += 7;
					// p already holds the previous record's data length, so this shift drops that
					// data, the 7 fixed bytes and the name, leaving the new data at buffer[0]. A
					// first record with name length 4 shifts 11 bytes; if its data length is 10
					// and the next name length is 3, the next shift is 10 + 7 + 3 = 20.
					advanceBuffer(p + lengthLength); // move position
					PortfolioEntry portfolioEntry = new PortfolioEntry(name, 0, 0, code);
					// The id byte, not t, is the value dispatchByType compares.
					dispatchByType(new FrameInfo(buffer, 0, l, 0, t, id, 0, false), portfolioEntry, key, id);
					// advanceBuffer restarted the reader at the window's start, so skipping the
					// data leaves it on the next header.
					reader.skipBits(l * 8);
					p = l;
				}
				lastModifyDate = firstName.split("[.]")[2];
			} else {
				loadIndex(fileName);
				lastModifyDate = firstName.split("[.]")[2];
			}
		} else if (type.equals("del")) {
			lastModifyDate = firstName.split("[.]")[3];
			if (key.contains("-")) {
				// A dashed key applies a date filter to every TW database; any other key except
				// seq clears tables for one symbol.
				applyTwDelete(key.toUpperCase().charAt(2), firstName.split("[.]")[2]);
			} else if (!key.contains("seq")) {
				deleteByType(key, firstName.split("[.]")[2]);
			}
		}
	}
	
	private static void dispatchToDatabase(FrameInfo info, PortfolioEntry portfolioEntry, char type) {
		QuoteUpdater.updateLatestBar(info, portfolioEntry, type);
	}
	
	/**
	 * Each key maps to one detailsHolder section and is handled only when the id matches. "hey"
	 * and "heq" share id 12 and differ only by key, "bmt" accepts 28 or 34, and unmatched pairs
	 * are ignored.
	 */
	private static void dispatchByType(FrameInfo info, PortfolioEntry portfolioEntry, String key, int t) {
		if (key.equals("shm") && t == 21) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getMeetingDates()).handleFrame(info, portfolioEntry);
		} else if (key.equals("mho") && t == 9) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getShareHolders()).handleFrame(info, portfolioEntry);
		} else if (key.equals("bhp") && t == 20) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getBoardHolding()).handleFrame(info, portfolioEntry);
		} else if (key.equals("mpr") && t == 16) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getMainProducts()).handleFrame(info, portfolioEntry);
		} else if (key.equals("cpf") && t == 8) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getAccountTable()).handleFrame(info, portfolioEntry);
		} else if (key.equals("bsh") && t == 2) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getBalanceSheet()).handleFrame(info, portfolioEntry);
		} else if (key.equals("ist") && t == 3) { 
			new FrameResponseHandler(portfolioEntry.detailsHolder.getIncomeStatement()).handleFrame(info, portfolioEntry);
		} else if (key.equals("krt") && t == 4) { 
			new FrameResponseHandler(portfolioEntry.detailsHolder.getKeyRatios()).handleFrame(info, portfolioEntry);
		} else if (key.equals("cfl") && t == 5) { 
			new FrameResponseHandler(portfolioEntry.detailsHolder.getCashFlowStatement()).handleFrame(info, portfolioEntry);
		} else if (key.equals("hdv") && t == 11) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getHistoricDividends()).handleFrame(info, portfolioEntry);
		} else if (key.equals("hey") && t == 12) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getAnnualEps()).handleFrame(info, portfolioEntry);
		} else if (key.equals("heq") && t == 12) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getQuarterlyEps()).handleFrame(info, portfolioEntry);
		} else if (key.equals("rev") && t == 29) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getHistoricRevenue()).handleFrame(info, portfolioEntry);
		} else if (key.equals("bmh") && t == 27) {
			new FrameResponseHandler(portfolioEntry.detailsHolder.getHolderInfo()).handleFrame(info, portfolioEntry);
		} else if (key.equals("bmt")) {
			if(t == 28)	{
				new FrameResponseHandler(portfolioEntry.detailsHolder.getHolderTransfer()).handleFrame(info, portfolioEntry);
			} else if (t == 34) {
				new FrameResponseHandler(portfolioEntry.detailsHolder.getHolderTransferNew()).handleFrame(info, portfolioEntry);
			}
		}
	}

	public static void loadIndex(String fileName) {
		try {
			// Cleared first, so a null context or a failed read leaves the list empty rather than
			// stale.
			itemList.clear();
			if (context() != null) {
				inputStream = new BufferedInputStream(context().openFileInput(fileName));
				ByteArrayBuffer byteBuffer = new ByteArrayBuffer(4096);
				int bytesRead = 0;
				do {
					bytesRead = inputStream.read(buffer);
					if (bytesRead == -1) {
						// At end of file the whole index is parsed in 12-byte entries: 2-byte key,
						// 7-byte name, 2 skipped bytes and a 1-byte status. A 120-byte file yields
						// 10 entries, and a remainder under 12 bytes is ignored. This also
						// replaces the shared reader.
						reader = new DecimalReader(byteBuffer.toByteArray(), 0);
						for (int i = 0; byteBuffer.toByteArray().length >= i + 12; i += 12) {
							String key = reader.readUtf8String(2);
							String name = reader.readUtf8String(7); 
							reader.readBits(16); // modifyTime
							int status = reader.readBits(8); //status
							if(status == 1)
								itemList.add(key + ":" + name);
							else
								itemList.add("not-active");
						}
						break;
					}
					byteBuffer.append(buffer, 0, bytesRead);
				} while (true);
			} 
		} catch (Throwable thrown) {
			// Any failure, checked or not, reaches the caller unchanged without a throws clause.
			throw sneakyThrow(thrown);
		}
	}
	
	private static void applyTwDelete(char type, String delTime) {
		String[] dbNames = context().databaseList();
		for (String dbName : dbNames) {
			// Names such as "1234:TW.db" split into code "1234" and key "TW", the form processFile
			// copies in.
			if (dbName.contains("TW.db")) {
				String[] str = dbName.split("[.]");
				String code = str[0].split(":")[0];
				String key = str[0].split(":")[1];
				PortfolioEntry portfolioEntry = new PortfolioEntry(code, 0, 0, key);
				portfolioEntry.chartHolder.setDateFilter(type, delTime);
			}
		}
	}

	/**
	 * Drops the rows of one preloaded table from the symbol's cache database (data/fundamentals
	 * TradeDatabaseQuery: "<key>_.db", or "<key>_2.db" for the tables it does not cache there).
	 */
	private static void clearTable(String dbName, String table) {
		// Missing databases are skipped, so clearing never creates an empty one through
		// openOrCreateDatabase.
		if (!context().getDatabasePath(dbName).exists())
			return;
		SQLiteDatabase db = context().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		try {
			db.delete(table, null, null);
		} catch (SQLiteException e) {
			// the table was never created for this symbol
		} finally {
			db.close();
		}
	}

	private static void deleteByType(String key, String delTime) {
		// delTime is "code-name" and the database is "name:code_.db", so "AB-1234" gives
		// "1234:AB_.db". "all" deletes that whole database. Other keys clear their tables, and
		// "ist" and "cfl" use the "_2.db" file.
		String code = delTime.split("-")[0];
		String name = delTime.split("-")[1];
		String dbKey = name + ":" + code;
		String pathString = dbKey + "_.db";
		PortfolioEntry portfolioEntry = new PortfolioEntry(code, 0, 0, name);
		if (key.equals("all")) {
			context().deleteDatabase(pathString);
		} else if (key.equals("shm")) {
			clearTable(pathString, "meeting");
			clearTable(pathString, "ex_right");
			clearTable(pathString, "ex_dividend");
			clearTable(pathString, "capital");
		} else if (key.equals("bhp")) {
			clearTable(pathString, "board_holding");
			clearTable(pathString, "board_pledge");
		} else if (key.equals("mho")) {
			clearTable(pathString, "holders");
		} else if (key.equals("mpr")) {
			clearTable(pathString, "products");
		} else if (key.equals("cpf")) {
			clearTable(pathString, "profile");
		} else if (key.equals("bsh")) {
			clearTable(pathString, "balance");
		} else if (key.equals("ist")) {
			clearTable(dbKey + "_2.db", "income");
		} else if (key.equals("krt")) { 
			clearTable(pathString, "key_ratio");
		} else if (key.equals("cfl")) {
			clearTable(dbKey + "_2.db", "cash_flow");
		} else if (key.equals("hdv")) {
			clearTable(pathString, "dividend");
		} else if (key.equals("hey")) {
			clearTable(pathString, "annual_eps");
		} else if (key.equals("heq")) {
			clearTable(pathString, "quarterly_eps");
		} else if (key.equals("rev")) {
			clearTable(pathString, "revenue");
		} else if (key.equals("bmh")) {
			clearTable(pathString, "holder_info");
		} else if (key.equals("bmt")) {
			clearTable(pathString, "holder_transfer");
			clearTable(pathString, "holder_transfer_new");
		}
	}

	private static void advanceBuffer(int count) throws IOException {
		byte[] temp = new byte[count];
		inputStream.read(temp);
		// A full-size shift replaces the window with the last 4096 bytes read. A smaller one
		// shifts the window left and puts the new bytes at the end: count 26 moves bytes 26..4095
		// to 0..4069 and fills 4070..4095.
		if (count >= buffer.length) {
			System.arraycopy(temp, count - buffer.length, buffer, 0, buffer.length);
		} else {
			System.arraycopy(buffer, count, buffer, 0, buffer.length - count);
			System.arraycopy(temp, 0, buffer, buffer.length - count, temp.length);
		}
		reader = new DecimalReader(buffer, 0);
	}

	public static void writeFile(byte[] buffer, int mode, String fileName, int len) {
		try {
			// Each call opens and closes the file. An IOException is printed and that data is
			// dropped.
			OutputStream out = new BufferedOutputStream(context().openFileOutput(fileName, mode));
			out.write(buffer, 0, len);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
