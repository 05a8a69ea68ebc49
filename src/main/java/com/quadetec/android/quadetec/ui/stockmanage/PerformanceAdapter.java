/*
 * Binds the trade list on the performance screen: each row shows dates, symbol, prices, volume,
 * fee, net profit and return ratio for one trade, plus a remove button. The adapter holds the same
 * list object that owner.tradeRows referred to when it was built, and DeleteConfirmListener
 * removes rows from that list. Column widths are worked out when a row view is first inflated, and
 * every bind moves the row's horizontal scroll to the header's offset. Price colours depend on
 * whether the owner shows the long or the short list.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.HashMap;
import java.util.List;

public class PerformanceAdapter extends BaseAdapter {
	final PerformanceView owner;
	
	/**
	 * Each map is one trade keyed by strings such as "enterDate", "exitPrice" and
	 * "net_Profit_or_Loss"; getView calls toString on these values, so a missing key throws
	 * NullPointerException.
	 */
	List<HashMap> items;
	
	private LayoutInflater inflater;

	PerformanceAdapter(PerformanceView owner, final Context context) {
		this.owner=owner;
		items = this.owner.tradeRows;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * getItem and getItemId return null and 0; rows are read from items directly.
	 */
	public Object getItem(final int position) {
		return null;
	}

	public long getItemId(final int position) {
		return 0;
	}

	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder4 holder;
		View view = convertView;
		// A new row is inflated and its cells are looked up once and kept in a ViewHolder4 tag, so
		// recycled views skip findViewById.
		if (view == null) {
			holder = new ViewHolder4(this);
			view = inflater.inflate(
					LayoutIds.stockmanage_performance_center_view_item, null);
			holder.enterDate = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate);
			holder.exitDate = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_ExitDate);
			holder.name = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_Name);
			holder.enterPrice = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice);
			holder.exitPrice = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_ExitPrice);
			holder.volume = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_Volume);
			holder.fee = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_Fee);
			holder.netProfit = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_Net_Profit_or_Loss);
			holder.returnRatio = (FontFitTextView) view
					.findViewById(ViewIds.stockmanage_portfolio_management_return_ration);
			holder.removeButton = (ImageButton) view
					.findViewById(ViewIds.stockmanage_portfolio_management_Remove);

			// The screen width is read through the owner's context, which must be a
			// StockManage_performance_management activity or this cast throws ClassCastException.
			owner.layoutWidth = ((StockManage_performance_management) owner.context)
					.getWindowManager().getDefaultDisplay().getWidth();
			// The other columns split the remaining width three ways in portrait or four in
			// landscape; e.g. width 1920 with a 240-pixel date column in landscape gives (1920 -
			// 240) / 4 = 420, stored in owner.layoutHeight and used as the cell width below.
			int windowDate = (int) (owner.getResources().getDimension(
					DimenResourceIds.q98_text_size) * 6);// 日期欄的寬度
			if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				owner.columnCount = 3;
			}
			if (owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				owner.columnCount = 4;
			}
			owner.layoutHeight = (owner.layoutWidth - windowDate)
					/ owner.columnCount;

			// textSize only widens the exit price cell, by twice its value, e.g. 40 extra pixels
			// for a 20-pixel size.
			int textSize = (int) owner.context.getResources().getDimension(
					DimenResourceIds.q98k_text_size);
			// Every cell uses owner.itemHeight as its height, so that value must be set before the
			// first row is inflated.
			holder.enterDate.setLayoutParams(new LinearLayout.LayoutParams(
					windowDate, owner.itemHeight));
			holder.exitDate.setLayoutParams(new LinearLayout.LayoutParams(
					windowDate, owner.itemHeight));
			holder.name.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.enterPrice.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.exitPrice.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight + 2 * textSize, owner.itemHeight));

			holder.volume.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.fee.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.netProfit.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.returnRatio.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));
			holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(
					owner.layoutHeight, owner.itemHeight));

			view.setTag(holder);
		} else {
			holder = (ViewHolder4) view.getTag();
		}
		// Values are shown through toString, so they appear as stored; the fee always gets a
		// leading minus.
		holder.enterDate.setText(items.get(position).get("enterDate")
				.toString());
		holder.exitDate
				.setText(items.get(position).get("exitDate").toString());
		holder.name.setText(items.get(position).get("symbol").toString());
		holder.enterPrice.setText(items.get(position).get("enterPrice")
				.toString());
		holder.exitPrice
				.setText(items.get(position).get("exitPrice").toString());
		holder.volume.setText(items.get(position).get("volume").toString());
		holder.fee.setText("-" +  items.get(position).get("exitFee").toString());

		// The return ratio must be stored as a Double object, otherwise this cast throws
		// ClassCastException.
		double rr = (Double) items.get(position).get("return_ration");

		holder.enterDate.setTextColor(Color.BLUE);
		holder.exitDate.setTextColor(Color.BLUE);
		holder.name.setTextColor(Color.BLUE);
		holder.enterPrice.setTextColor(Color.BLUE);

		// Net profit is parsed as an int, so a stored value with a decimal point throws
		// NumberFormatException; zero and positive values get a plus, e.g. 150 shows as "+150".
		if (Integer.valueOf(
				items.get(position).get("net_Profit_or_Loss").toString())
				.intValue() >= 0) {
			holder.netProfit.setText("+"
					+ items.get(position).get("net_Profit_or_Loss").toString());
		} else {
			holder.netProfit.setText(items.get(position).get("net_Profit_or_Loss").toString());
		}

		if (Double.valueOf(items.get(position).get("return_ration").toString())
				.doubleValue() >= 0.0) {
			// E.g. 2.5 shows as "+2.5%", while -1.2 shows as "-1.2%" with the minus taken from the
			// number itself.
			holder.returnRatio.setText("+" + rr + "%");
		} else {
			holder.returnRatio.setText(rr + "%");
		}
		// On the long list a higher exit price is shown in the rise colour and on the short list a
		// lower one is. Equality is tested on the string forms, so "10" against "10.0" is not
		// equal and gets the fall colour.
		if (owner.dbName.equals("longDB")) {
			if (Double.valueOf(items.get(position).get("exitPrice").toString())
					.doubleValue() > Double.valueOf(
					items.get(position).get("enterPrice").toString())
					.doubleValue()) {
				holder.exitPrice.setTextColor(ColorPalette.riseColor);
			} else if (items.get(position).get("exitPrice").toString()
					.equals(items.get(position).get("enterPrice").toString())) {
				holder.exitPrice.setTextColor(Color.BLUE);
			} else
				holder.exitPrice.setTextColor(ColorPalette.fallColor);
		} else {
			if (Double.valueOf(items.get(position).get("exitPrice").toString())
					.doubleValue() < Double.valueOf(
					items.get(position).get("enterPrice").toString())
					.doubleValue()) {
				holder.exitPrice.setTextColor(ColorPalette.riseColor);
			} else if (items.get(position).get("exitPrice").toString()
					.equals(items.get(position).get("enterPrice").toString())) {
				holder.exitPrice.setTextColor(Color.BLUE);
			} else
				holder.exitPrice.setTextColor(ColorPalette.fallColor);
		}
		// Net profit is coloured rise when positive, blue when exactly zero and fall when
		// negative; the return ratio below follows the same rule.
		if (Integer.valueOf(
				items.get(position).get("net_Profit_or_Loss").toString())
				.intValue() > 0) {
			holder.netProfit.setTextColor(ColorPalette.riseColor);
		} else if (Integer.valueOf(
				items.get(position).get("net_Profit_or_Loss").toString())
				.equals(0)) {
			holder.netProfit.setTextColor(Color.BLUE);
		} else {
			holder.netProfit.setTextColor(ColorPalette.fallColor);
		}
		if (Double.valueOf(items.get(position).get("return_ration").toString())
				.doubleValue() > 0.0D)
			holder.returnRatio.setTextColor(ColorPalette.riseColor);
		else if (Double.valueOf(items.get(position).get("return_ration").toString())
				.doubleValue() == 0.0D) {
			holder.returnRatio.setTextColor(Color.BLUE);
		} else {
			holder.returnRatio.setTextColor(ColorPalette.fallColor);
		}
		holder.volume.setTextColor(Color.BLUE);
		holder.fee.setTextColor(Color.RED);

		// A fresh listener is set on every bind, so a recycled row's button acts on the position
		// it now shows and not on the one it was created for.
		holder.removeButton.setOnClickListener(new DeleteClickListener(this,position));

		// This walk expects the row's second child to be a group whose first child is the
		// horizontally scrolling part; a different item layout breaks these casts.
		final ViewGroup dl = (ViewGroup) view;

		final ViewGroup lvb = (ViewGroup) dl.getChildAt(1);

		final View hs = lvb.getChildAt(0);

		// Recycled rows can keep an old horizontal offset; moving them to the header's offset
		// keeps their cells under the header labels.
		final int scrollX = owner.headScroll.getScrollX();
		final int scrollY = hs.getScrollX();

		if (scrollY != scrollX) {// 如果滚动条不在同一位置
			hs.scrollTo(owner.headScroll.getScrollX(), 0);// 滚动条滚到同一位置
		}

		return view;
	}

}
