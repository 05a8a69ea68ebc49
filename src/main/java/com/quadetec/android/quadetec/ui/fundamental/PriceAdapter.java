/*
 * Row n binds entry n of each broker list, and each column blanks itself when its list is too
 * short or its branch code is unknown. Every filled name cell gets the row holder as its tag, plus
 * its own click and long-click listeners that open branch detail.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.TradeDataHolder;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Two-column list adapter: the left column shows buy rows from firstDataList and the right column
 * shows sell rows from the broker's second list.
 */
class PriceAdapter
    extends BaseAdapter {
        final FundamentalBroker broker;
	private LayoutInflater inflater;

	public PriceAdapter(FundamentalBroker broker, Context context) {
            this.broker = broker;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
	    // The count is the longer list's size; for example, 7 buy and 4 sell entries give 7 rows,
	    // with rows 4 to 6 blank on the right.
	    if (broker.firstDataList.size() > broker.secondDataList.size())
			return broker.firstDataList.size();
		else
			return broker.secondDataList.size();
	}

	@Override
	public Object getItem(int position) {

		// Both item lookups return fixed values; the listeners read rows from the broker's lists
		// through the holder's position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// Rows are recycled: a layout and holder are created only when no convertView is given,
		// otherwise the tagged holder is reused. Because of that, every text and listener below is
		// reset on each call.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.fa_listitem_main_price,
			                               null);
			holder = new ViewHolder2(broker);
			holder.leftPriceView = (FontFitTextView) convertView
			    .findViewById(ViewIds.fa_textview01);
			holder.leftVolumeView = (FontFitTextView) convertView
			    .findViewById(ViewIds.fa_textview02);
			holder.rightPriceView = (FontFitTextView) convertView
			    .findViewById(ViewIds.fa_textview03);
			holder.rightVolumeView = (FontFitTextView) convertView
			    .findViewById(ViewIds.fa_textview04);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// Colors are set per column on every bind: the left volume uses the positive color and the
		// right price the negative color.
		holder.leftVolumeView.setTextColor(ColorPalette.positiveColor);
		holder.rightPriceView.setTextColor(ColorPalette.negativeColor);

		if (broker.firstDataList.size() > position) {
		    TradeDataHolder data = (TradeDataHolder) broker.firstDataList
			.get(position);
		    // An unknown branch blanks the cell and removes listeners a recycled view may still
		    // carry from an earlier row.
		    if (BrokerBranchCache.getByCode(data.getName()) == null) {
			holder.leftPriceView.setText("");
			holder.leftVolumeView.setText("");
			holder.leftPriceView.setOnClickListener(null);
			holder.leftPriceView.setOnLongClickListener(null);
			// No early return here, so the right column is still bound for this row.
		    } else {
			// The branch rank serves as the broker id. The broker name alone is shown when the
			// branch code equals that id as text (code "12" with rank 12) or the names match;
			// otherwise the broker name and branch name are joined.
			int brokerId = BrokerBranchCache.getByCode(data.getName()).getRank();
			if (BrokerBranchCache.getByCode(data.getName()).getCode().equals(
			     String.valueOf(brokerId))
			    || BrokerCache.getBroker(brokerId).getBrokerName().
			    equals(BrokerBranchCache.getByCode(data.getName()).getName())) {
			    holder.leftPriceView.setText(BrokerCache.getBroker(
				brokerId).getBrokerName());
			} else
			    holder.leftPriceView.setText(
				BrokerCache.getBroker(brokerId).getBrokerName() +
				BrokerBranchCache.getByCode(data.getName()).getName());
			// The amount is shown in thousands with no decimals and a plus sign; 12500 gives
			// "+13", because %.0f rounds half up.
			holder.leftVolumeView.setText("+" + String.format("%.0f",
			    data.getAmount() / 1000.0));
			// Position is written before the tag and listeners. Both cells of a row share one
			// holder, and both write the same position.
			holder.position = position;
			holder.leftPriceView.setTag(holder);
			holder.leftPriceView.setOnClickListener(new
			    DetailClickListener(this));
			holder.leftPriceView.setOnLongClickListener(new
			    DetailLongClickListener(this));
		    }
		} else {
		    holder.leftPriceView.setText("");
		    holder.leftVolumeView.setText("");
		    holder.leftPriceView.setOnClickListener(null);
		    holder.leftPriceView.setOnLongClickListener(null);
		}

		if (broker.secondDataList.size() > position) {
		    TradeDataHolder data = (TradeDataHolder)
			broker.secondDataList.get(position);
		    // The right column mirrors the left with the roles swapped: the price view shows the
		    // total, while the volume view shows the name and carries the listeners.
		    if (BrokerBranchCache.getByCode(data.getName()) == null) {
			holder.rightPriceView.setText("");
			holder.rightVolumeView.setText("");
			holder.rightVolumeView.setOnClickListener(null);
			holder.rightVolumeView.setOnLongClickListener(null);
		    } else {
			int brokerId2 = BrokerBranchCache.
			    getByCode(data.getName()).getRank();
			// The total is shown in thousands with no sign; 4500 gives "5".
			holder.rightPriceView.setText(String.format("%.0f", data.
			    getTotal() / 1000.0));
			if (BrokerBranchCache.getByCode(data.getName()).getCode().equals(
			     String.valueOf(brokerId2))
			    || BrokerCache.getBroker(brokerId2).getBrokerName().
			    equals(BrokerBranchCache.getByCode(data.getName()).getName())) {
			    holder.rightVolumeView.setText(BrokerCache.getBroker(
				brokerId2).getBrokerName());
			} else
			    holder.rightVolumeView.setText(
				BrokerCache.getBroker(brokerId2).getBrokerName() +
				BrokerBranchCache.getByCode(data.getName()).getName());
			holder.position = position;
			holder.rightVolumeView.setTag(holder);
			holder.rightVolumeView.setOnClickListener(new
			    SecondDetailClickListener(this));
			holder.rightVolumeView.setOnLongClickListener(new
			    SecondDetailLongClickListener(this));
		    }
		} else {
		    holder.rightPriceView.setText("");
		    holder.rightVolumeView.setText("");
		    holder.rightVolumeView.setOnClickListener(null);
		    holder.rightVolumeView.setOnLongClickListener(null);
		}
		return convertView;
	}


}
