/*
 * Applies a batch of per-symbol field updates from a response frame to the matching quote records,
 * then re-grades each watchlist alert. handle reads a 16-bit item count, then for each item a
 * symbol id, an op code and a body length in bytes. The op picks a read method, which decodes
 * delta floats into fixed record fields, and the length sets where the next item starts.
 * compareBand then compares each alerted symbol's close price with two fields chosen by the last
 * op.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

import java.util.List;

class BatchUpdateParser implements ResponseHandler {

	/**
	 * Grades the close price against two values picked by codes 7 to 12: 1 if it is above the
	 * first, -1 if below the second, else 0. Any other code, or either value at or below zero,
	 * gives 0. For code 7 with first 10 and second 8, a close of 12 gives 1, 9 gives 0 and 7 gives
	 * -1.
	 */
	private int compareBand(StockRecord record, int code) {
		float lower, upper, item;

		switch (code) {
		case 7:
			lower = record.getOpenPrice();
			upper = record.getTurnover();
			item = record.getClosePrice();
			break;
		case 8:
			lower = record.getHighPrice();
			upper = record.getBuyVolume();
			item = record.getClosePrice();
			break;
		case 9:
			lower = record.getLowPrice();
			upper = record.getSellVolume();
			item = record.getClosePrice();
			break;
		case 10:
			lower = record.getAvgPrice();
			upper = record.getBidPrice();
			item = record.getClosePrice();
			break;
		case 11:
			lower = record.getLastPrice();
			upper = record.getAskPrice();
			item = record.getClosePrice();
			break;
		case 12:
			lower = record.getVolume();
			upper = record.getChangeValue();
			item = record.getClosePrice();
			break;
		default:
			return 0;
		}

		if (lower <= 0 || upper <= 0)
			return 0;

		if (item > lower) {
			return 1;
		} else if (item < upper) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * All items are applied to their records before any alert is graded, so grading sees the whole
	 * batch.
	 */
	@Override
	public void handle(FrameInfo inFrameInfo) {
		int how;
		int op = 0;
		StockRecord record = null;
		// Reader positions count bits, while the frame's start index counts bytes.
		DecimalReader in = new DecimalReader(inFrameInfo.payload,
                inFrameInfo.firstIndex * 8);

		int count = in.readBits(16);

		for (int i = 1; i <= count; ++i) {
			PortfolioEntry entry = StockRecord.findById(in.readBits(32));

			// An unknown id leaves record null; the read methods still consume that item's values
			// but store nothing.
			if (entry != null)
				record = entry.quoteHolder;
			else
				record = null;

			// The byte after the id is skipped, and how gives the body length in bytes.
			in.readBits(8);
			op = in.readBits(8);
			how = in.readBits(8);

			// end marks where the next item starts: position 120 with a 3-byte body gives 144.
			// Setting position to end afterwards skips any body bytes the read method left unread.
			int end = in.position + how * 8;

			switch (op) {
			// An unknown op ends the whole call, so later items and the alert pass are skipped.
			default:
				return;
			case 6:
				readQuad(in, record, op);
				break;
			case 7:
				readLimitPair(in, record, op);
				break;
			case 8:
				readTargetPair(in, record, op);
				break;
			case 9:
				readStopPair(in, record, op);
				break;
			case 10:
				readAlertPair(in, record, op);
				break;
			case 11:
				readSignalPair(in, record, op);
				break;
			case 12:
				readTrendPair(in, record, op);
				break;
			}

			in.position = end;
		}

        // op still holds the last item's code here, so every alert is graded with that code; with
        // no items op is 0, and each kind becomes 0.
        for (AlertItem alert : (List<AlertItem>) WiselyNotifySetting.alertItems) {
            PortfolioEntry entry = PortfolioManager.symbolCache.get(alert.getStockCode());

            if (entry != null) {
                alert.setKind(compareBand(entry.quoteHolder, op));
            }
        }
	}

	/**
	 * Reads four delta floats from base 0 into the tick high, low, open and close, in that order.
	 */
	private static void readQuad(DecimalReader in, StockRecord record, int code) {

		for (int i = 0; i < 4; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.tickHigh = value;
					break;
				case 1:
					record.tickLow = value;
					break;
				case 2:
					record.tickOpen = value;
					break;
				case 3:
					record.tickClose = value;
					break;
				}
			}
		}
	}

	/**
	 * Each pair reader reads two delta floats from base 0 into two record fields in order; this
	 * one fills openPrice, then turnover.
	 */
	private static void readLimitPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.openPrice = value;
					break;
				case 1:
					record.turnover = value;
					break;
				}
			}
		}
	}

	private static void readTargetPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.highPrice = value;
					break;
				case 1:
					record.buyVolume = value;
					break;
				}
			}
		}
	}

	private static void readStopPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.lowPrice = value;
					break;
				case 1:
					record.sellVolume = value;
					break;
				}
			}
		}
	}

	private static void readAlertPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.avgPrice = value;
					break;
				case 1:
					record.bidPrice = value;
					break;
				}
			}
		}
	}

	private static void readSignalPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.lastPrice = value;
					break;
				case 1:
					record.askPrice = value;
					break;
				}
			}
		}
	}

	/**
	 * Fills volume, then changeValue.
	 */
	private static void readTrendPair(DecimalReader in, StockRecord record,
			int code) {

		for (int i = 0; i < 2; ++i) {
			float value = in.readFloatDelta(0);

			if (record != null) {
				switch (i) {
				default:
					break;
				case 0:
					record.volume = value;
					break;
				case 1:
					record.changeValue = value;
					break;
				}
			}
		}
	}
}
