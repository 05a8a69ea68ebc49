package com.quadetec.android.quadetec.ui.fundamental;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;
import java.util.Calendar;
import java.util.List;

/**
 * Panel that fills the broker summary page and its detail panel. It uses the latest foreign,
 * trust, dealer and margin records from dataSource2.
 */
public class FundamentalBroker extends LinearLayout {
	com.quadetec.android.quadetec.data.commodity.CommodityData currentStock;
	View storePage;
	BranchAdapter dataSource;
	View detailPanel;
	com.quadetec.android.quadetec.data.fundamentals.DatabaseManager dataSource2;
	com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry currentQuery;

	/**
	 * Fills the detail panel with foreign, dealer and trust amounts in units of 10^8, their
	 * totals, their share of the day's volume, and margin and short figures. Rows use foreign,
	 * dealer, trust order, while the lists are read as trust, foreign, dealer.
	 */
	private void bindDetailPanel() {
		TextView fa3, fa5, fa4, fa6, fa7, fa8, fa9, fa10, fa11, fa12, fa13,
				fa14, fa15, fa28;

		fa28 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview01_1);
		fa3 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_2);
		fa4 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_3);
		fa5 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_4);

		fa6 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_2);
		fa7 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_3);
		fa8 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_4);

		fa9 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_2);
		fa10 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_3);
		fa11 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_4);

		fa12 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_2);
		fa13 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_3);
		fa14 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_4);

		fa15 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview07_2);
		TextView fa30 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview09_2);

		TextView fa36 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview09_3);

		TextView fa31 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview11_2);

		TextView fa37 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview11_3);

		BrokerTrade b3_1 = new BrokerTrade();
		BrokerTrade b3_2 = new BrokerTrade();
		BrokerTrade b3_3 = new BrokerTrade();

		// The last item of each list is taken as the latest record. An empty list leaves a fresh
		// BrokerTrade, whose date is checked before it is shown.
		if (dataSource2.getTrustTrades().getItems().size() > 0) {
			b3_1 = (BrokerTrade) dataSource2.getTrustTrades().getItems()
					.get(dataSource2.getTrustTrades().getItems().size() - 1);
		}

		if (dataSource2.getForeignTrades().getItems().size() > 0) {
			b3_2 = (BrokerTrade) dataSource2.getForeignTrades().getItems()
					.get(dataSource2.getForeignTrades().getItems().size() - 1);
		}

		if (dataSource2.getDealerTrades().getItems().size() > 0) {
			b3_3 = (BrokerTrade) dataSource2.getDealerTrades().getItems()
					.get(dataSource2.getDealerTrades().getItems().size() - 1);
		}

		// amounts are converted to units of 10^8
		float cell1 = (float) (Math.floor(b3_2.getBuy() / 1E06F + 0.01) / 100);
		float cell2 = (float) (Math.floor(b3_2.getSell() / 1E06F + 0.01) / 100);
		float cell3;
		if (b3_2.getNet() > 0)
			cell3 = (float) (Math.floor(b3_2.getNet() / 1E06F) / 100);
		else
			cell3 = (float) (Math.ceil(b3_2.getNet() / 1E06F) / 100);

		float cell4 = (float) (Math.floor(b3_3.getBuy() / 1E06F + 0.01) / 100);
		float cell5 = (float) (Math.floor(b3_3.getSell() / 1E06F + 0.01) / 100);
		float cell6;
		if (b3_3.getNet() > 0)
			cell6 = (float) (Math.floor(b3_3.getNet() / 1E06F) / 100);
		else
			cell6 = (float) (Math.ceil(b3_3.getNet() / 1E06F) / 100);

		float cell7 = (float) (Math.floor(b3_1.getBuy() / 1E06F + 0.01) / 100);
		float cell8 = (float) (Math.floor(b3_1.getSell() / 1E06F + 0.01) / 100);
		float cell9;
		if (b3_1.getNet() > 0)
			cell9 = (float) (Math.floor(b3_1.getNet() / 1E06F) / 100);
		else
			cell9 = (float) (Math.ceil(b3_1.getNet() / 1E06F) / 100);

		// dates are packed as ((year - 1960) << 9) | (month << 5) | day
		Calendar date = Calendar.getInstance();
		// The 0x0F mask takes the four month bits and the 0x1F mask the five day bits. One is
		// taken off the month because Calendar months start at 0.
		date.set((b3_2.getDate() >> 9) + 1960, (b3_2.getDate() >> 5 & 0x0F) - 1,
				(b3_2.getDate() & 0x1F));
		// The date is decoded even when it is 0, but the label is written only for a real date.
		// With no foreign row the label keeps its old text.
		if (b3_2.getDate() != 0)
			fa28.setText(Formatter.formatDate(b3_2.getDate(),
					DateFormat.ROC_Y_M_D) + "("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");

		fa3.setText(String.format("%.2f", Float.valueOf(cell1)));
		fa4.setText(String.format("%.2f", Float.valueOf(cell2)));
		if (cell3 > 0) {
			fa5.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell3 * 100)
									/ 100)));
		} else {
			fa5.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell3 * 100) / 100)));
		}

		fa6.setText(String.format("%.2f", Float.valueOf(cell4)));
		fa7.setText(String.format("%.2f", Float.valueOf(cell5)));
		if (cell6 > 0) {
			fa8.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell6 * 100)
									/ 100)));
		} else {
			fa8.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell6 * 100) / 100)));
		}

		fa9.setText(String.format("%.2f", Float.valueOf(cell7)));
		fa10.setText(String.format("%.2f", Float.valueOf(cell8)));
		if (cell9 > 0) {
			fa11.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell9 * 100)
									/ 100)));
		} else {
			fa11.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell9 * 100) / 100)));
		}

		// totals over the three institution types
		float tmpC1 = cell1 * 100 + cell4 * 100 + cell7 * 100;
		fa12.setText(String.format("%.2f",
				Float.valueOf((float) (tmpC1) / 100)));

		float tmpC2 = cell2 * 100 + cell5 * 100 + cell8 * 100;
		fa13.setText(String.format("%.2f",
				Float.valueOf((float) (tmpC2) / 100)));

		// The sign and color of the total net come from the sum of the three nets, not from any
		// single row.
		float cell15 = cell3 + cell6 + cell9;
		if (cell15 > 0) {
			float tmpc3 = cell3 * 100 + cell6 * 100 + cell9 * 100;
			fa14.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) (tmpc3) / 100)));
		} else {
			float tmpc3 = cell3 * 100 + cell6 * 100 + cell9 * 100;
			fa14.setText(String.format("%.2f",
					Float.valueOf((float) (tmpc3) / 100)));
		}

		List<Candle> tmp = getDailyItems(currentQuery);
		float rate = 0.00F;
		if (tmp.size() != 0) {
			for (int i = tmp.size() - 1; i > 0; i--) {
				// The volume is matched on the foreign row's date only, even though the ratio
				// covers all three types.
				if (b3_2.getDate() == tmp.get(i).getDate()) {
					// Volume is scaled by 10^8 so it is in the same units as the cells it is
					// compared with below.
					rate = ((tmp.get(i).getVolume()) / 100000000F);
					break;
				}
			}
		}

		// The buy and sell of all three types are summed and halved, so each trade is counted once
		// before it is set against the day's volume.
		String ph = Formatter.formatRatio((cell1 + cell2 + cell7 + cell8 + cell4 + cell5) / 2.0F, rate, true, false);
		fa15.setText(ph);


		ColorPalette.applyTrendColor(cell3, fa3);
		ColorPalette.applyTrendColor(cell3, fa4);
		ColorPalette.applyTrendColor(cell3, fa5);

		ColorPalette.applyTrendColor(cell6, fa6);
		ColorPalette.applyTrendColor(cell6, fa7);
		ColorPalette.applyTrendColor(cell6, fa8);

		ColorPalette.applyTrendColor(cell9, fa9);
		ColorPalette.applyTrendColor(cell9, fa10);
		ColorPalette.applyTrendColor(cell9, fa11);

		ColorPalette.applyTrendColor(cell15, fa14);
		ColorPalette.applyTrendColor(cell15, fa12);
		ColorPalette.applyTrendColor(cell15, fa13);
		// "----" is the placeholder Formatter returns when no ratio can be shown. It is drawn in
		// black, not in the data color.
		if (fa15.getText().equals("----"))
			fa15.setTextColor(Color.BLACK);
		else
			fa15.setTextColor(ColorPalette.neutralColor);

		// With no margin records, a fresh DailyRecord is shown instead.
		DailyRecord b4 = new DailyRecord();
		if (dataSource2.getMarginRecords().getItems().size() > 0) {
			b4 = (DailyRecord) dataSource2.getMarginRecords().getItems()
					.get(dataSource2.getMarginRecords().getItems().size() - 1);
		}
		// Margin balance is shown in hundredths of the raw unit, e.g. 123456 / 100 = 1234.56,
		// floored to 1234, then 12.34.
		fa30.setText(String.valueOf(Math.floor(b4.getMarginBalance() / 100F) / 100D));
		// Margin change uses the same toward-zero cut as the nets above, so -123456 becomes
		// -12.34.
		if (b4.getMarginChange() > 0) {
			fa36.setText("+"
					+ String.format("%.2f",
							Double.valueOf(Math.floor(b4.getMarginChange() / 100F) / 100D)));
		} else
			fa36.setText(String.format("%.2f",
					Double.valueOf(Math.ceil(b4.getMarginChange() / 100F) / 100D)));
		fa31.setText(Formatter.formatNumber(b4.getShortBalance(), 6));
		fa37.setText(Formatter.formatNumber(b4.getShortChange(), 6));
		if (b4.getShortChange() > 0) {
			fa37.setText("+" + Formatter.formatNumber(b4.getShortChange(), 6));
		} else
			fa37.setText(Formatter.formatNumber(b4.getShortChange(), 6));

		ColorPalette.applyTrendColor(b4.getMarginChange(), fa30);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa36);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa31);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa37);
		if (fa30.getText().equals("----"))
			fa30.setTextColor(Color.BLACK);
		if (fa36.getText().equals("----"))
			fa36.setTextColor(Color.BLACK);
		if (fa31.getText().equals("----"))
			fa31.setTextColor(Color.BLACK);
		if (fa37.getText().equals("----"))
			fa37.setTextColor(Color.BLACK);
	}

	/**
	 * Fills the summary page with volumes for the latest trading day shared by the three
	 * institution types, then the margin and short figures with their own date.
	 */
	private void bindSummaryPanel() {
		TextView fa3, fa2, fa1, fa6, fa5, fa4, fa9, fa8, fa7, fa10, fa16;
		TextView c28 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_1_date),
				c29 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_1_date),
				c31 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_1_date),
				c35 = (TextView) storePage.findViewById(R.id.fa_2_4_textview09_1_date);

		fa1 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_2);
		fa2 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_3);
		fa3 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_4);

		fa4 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_2);
		fa5 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_3);
		fa6 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_4);

		fa7 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_2);
		fa8 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_3);
		fa9 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_4);

		fa10 = (TextView) storePage.findViewById(R.id.fa_2_4_textview05_2);

		BrokerTrade b1 = new BrokerTrade();
		BrokerTrade b2 = new BrokerTrade();
		BrokerTrade b3 = new BrokerTrade();
		if (dataSource2.getTrustTrades().getItems().size() > 0) {
			b1 = (BrokerTrade) dataSource2.getTrustTrades().getItems()
					.get(dataSource2.getTrustTrades().getItems().size() - 1);
		}

		if (dataSource2.getForeignTrades().getItems().size() > 0) {
			b2 = (BrokerTrade) dataSource2.getForeignTrades().getItems()
					.get(dataSource2.getForeignTrades().getItems().size() - 1);
		}

		if (dataSource2.getDealerTrades().getItems().size() > 0) {
			b3 = (BrokerTrade) dataSource2.getDealerTrades().getItems()
					.get(dataSource2.getDealerTrades().getItems().size() - 1);
		}

		// only the rows dated on the latest trading day are shown
		int MaxTime = Integer.MIN_VALUE;
		Calendar date = Calendar.getInstance();

		if (b2.getDate() != 0) {
			MaxTime = b2.getDate();
			date.set((b2.getDate() >> 9) + 1960, (b2.getDate() >> 5 & 0x0F) - 1,
					(b2.getDate() & 0x1F));
		} else
			c28.setText("");
		if (b1.getDate() != 0) {
			// Strict less-than means a later date replaces the current one. On a tie the date
			// already set is kept, so Calendar holds the latest date of the three.
			if (MaxTime < b1.getDate()) {
				MaxTime = b1.getDate();
				date.set((b1.getDate() >> 9) + 1960, (b1.getDate() >> 5 & 0x0F) - 1,
						(b1.getDate() & 0x1F));
			}
		} else
			c29.setText("");
		if (b3.getDate() != 0) {
			if (MaxTime < b3.getDate()) {
				MaxTime = b3.getDate();
				date.set((b3.getDate() >> 9) + 1960, (b3.getDate() >> 5 & 0x0F) - 1,
						(b3.getDate() & 0x1F));
			}
		} else
			c31.setText("");

		// A row whose date is older than MaxTime shows zeros in neutral color instead of stale
		// figures. A row with date 0 matches only when all three are 0, and MaxTime is then
		// MIN_VALUE, so it also shows zeros.
		if (MaxTime == b2.getDate()) {
			fa2.setText(Formatter.formatVolume(currentStock, b2.getSell()));
			fa1.setText(Formatter.formatVolume(currentStock, b2.getBuy()));
			fa3.setText(Formatter.formatSignedVolume(currentStock, b2.getNet(), true));

			fa2.setTextColor((b2.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa1.setTextColor((b2.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b2.getNet(), fa3);
		} else {
			fa2.setText("0");
			fa1.setText("0");
			fa3.setText("0");

			fa2.setTextColor(ColorPalette.neutralColor);
			fa1.setTextColor(ColorPalette.neutralColor);
			fa3.setTextColor(ColorPalette.neutralColor);
		}

		if (MaxTime == b1.getDate()) {

			fa5.setText(Formatter.formatVolume(currentStock, b1.getSell()));
			fa4.setText(Formatter.formatVolume(currentStock, b1.getBuy()));
			fa6.setText(Formatter.formatSignedVolume(currentStock, b1.getNet(), true));

			fa5.setTextColor((b1.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa4.setTextColor((b1.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b1.getNet(), fa6);
		} else {
			fa5.setText("0");
			fa4.setText("0");
			fa6.setText("0");

			fa5.setTextColor(ColorPalette.neutralColor);
			fa4.setTextColor(ColorPalette.neutralColor);
			fa6.setTextColor(ColorPalette.neutralColor);
		}

		if (MaxTime == b3.getDate()) {

			fa8.setText(Formatter.formatVolume(currentStock, b3.getSell()));
			fa7.setText(Formatter.formatVolume(currentStock, b3.getBuy()));
			fa9.setText(Formatter.formatSignedVolume(currentStock, b3.getNet(), true));

			fa8.setTextColor((b3.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa7.setTextColor((b3.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b3.getNet(), fa9);
		} else {
			fa8.setText("0");
			fa7.setText("0");
			fa9.setText("0");

			fa8.setTextColor(ColorPalette.neutralColor);
			fa7.setTextColor(ColorPalette.neutralColor);
			fa9.setTextColor(ColorPalette.neutralColor);
		}

		// All three date labels get the same latest date, because only rows on that date show
		// figures.
		if (MaxTime != Integer.MIN_VALUE) {
			c28.setText(Formatter.formatDate(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
			c29.setText(Formatter.formatDate(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
			c31.setText(Formatter.formatDate(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
		}

		float rate = 0;
		float tradeTotal = 0;
		List<Candle> tmp = getDailyItems(currentQuery);
		if (tmp.size() != 0) {
			Log.d("ss", "dailyItem~~");
			// buy and sell amounts of every row dated on the latest day
			if (b2.getDate() == MaxTime)
				tradeTotal += b2.getBuy() + b2.getSell();
			if (b1.getDate() == MaxTime)
				tradeTotal += b1.getBuy() + b1.getSell();
			if (b3.getDate() == MaxTime)
				tradeTotal += b3.getBuy() + b3.getSell();
			for (int i = tmp.size() - 1; i > 0; i--) {
				if (MaxTime == tmp.get(i).getDate()) {
					rate = tmp.get(i).getVolume();
					break;
				}
			}
		}

		// The traded amount, halved, is set against the day's volume of the candle dated MaxTime.
		// The rate stays 0 when no candle has that date.
		String ph = Formatter.formatRatio(tradeTotal / 2.0F, rate, true, false);
		fa10.setText(ph);


		if (fa10.getText().toString().equals("----"))
			fa10.setTextColor(Color.BLACK);
		else
			fa10.setTextColor(ColorPalette.neutralColor);

		TextView fa11, fa12, fa13, fa14, fa15, fa17, fa18;
		fa11 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_2);
		fa12 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_3);
		fa13 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_4);

		fa14 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_2);
		fa15 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_3);
		fa16 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_4);

		fa17 = (TextView) storePage.findViewById(R.id.fa_2_4_textview09_2);
		fa18 = (TextView) storePage.findViewById(R.id.fa_2_4_textview11_4);

		DailyRecord b4 = new DailyRecord();
		if (dataSource2.getMarginRecords().getItems().size() > 0) {
			b4 = (DailyRecord) dataSource2.getMarginRecords().getItems()
					.get(dataSource2.getMarginRecords().getItems().size() - 1);
		}
		fa11.setText(Formatter.formatVolume(currentStock, b4.getMarginBalance()));
		fa12.setText(Formatter.formatSignedVolume(currentStock, b4.getMarginChange(), true));
		fa13.setText(Formatter.formatPercent(b4.getMarginUsage() * 100, true, false));
		fa14.setText(Formatter.formatVolume(currentStock, b4.getShortBalance()));
		fa15.setText(Formatter.formatSignedVolume(currentStock, b4.getShortChange(), true));
		fa16.setText(Formatter.formatPercent(b4.getShortUsage() * 100, true, false));
		fa17.setText(Formatter.formatVolume(currentStock, b4.getOffsetVolume()));
		// short balance as a percentage of margin balance
		fa18.setText(Formatter.formatPercent(b4.getShortBalance() / b4.getMarginBalance()
				* 100, true, false));

		// Margin data has its own date, decoded separately from the trade date. The Calendar is
		// reused here only after the trade labels are written.
		if (b4.getDate() != 0) {
			 date.set((b4.getDate() >> 9) + 1960, (b4.getDate() >> 5 & 0x0F) - 1,
						(b4.getDate() & 0x1F));
			c35.setText(Formatter.formatDate(b4.getDate(),
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
		} else
			c35.setText("");

		ColorPalette.applyTrendColor(b4.getMarginChange(), fa11);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa12);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa13);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa14);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa15);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa16);
		// Offset volume and the short/margin ratio are always blue, whatever the trend.
		fa17.setTextColor(0xff0000ff);
		if (fa18.getText().toString().equals("----"))
			fa18.setTextColor(Color.BLACK);
		else
			fa18.setTextColor(0xff0000ff);

		if (fa13.getText().toString().equals("----"))
			fa13.setTextColor(Color.BLACK);
		if (fa16.getText().toString().equals("----"))
			fa16.setTextColor(Color.BLACK);
	}
}
