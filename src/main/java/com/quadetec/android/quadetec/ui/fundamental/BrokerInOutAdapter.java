/*
 * Supplies the rows of a broker buy/sell list: each row reads the branch at its position from the
 * shared price series in SeriesRegistry and fills six text cells from it. The row count drops to
 * zero while the owning BrokerInOut has dateChanged set. Column widths come from the screen width
 * and a fixed-width name column, text colour follows the owner's orderSide, and each row's
 * horizontal scroll is matched to the owner's listHead.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.PriceBranch;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BrokerInOutAdapter extends BaseAdapter {

  private int screenWidth;
  /**
   * Width of the name column, four times the q98_text_size dimension.
   */
  private int fixedWidth;
  private LayoutInflater inflater;
  /**
   * Width of each figure column, a third of the screen width left beside the name column; these
   * three fields are recomputed every time a row is inflated and shared by all rows.
   */
  private int columnWidth;
  final BrokerInOut activity;

  public BrokerInOutAdapter(BrokerInOut activity, Context context) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // Zero rows while the owner's dateChanged flag is set, otherwise one row per branch in the
    // current price series.
    return (this.activity.dateChanged ? 0 : SeriesRegistry.getPriceSeries().getBranches().size());
  }

  @Override
  public Object getItem(int position) {
    // Returns the position rather than the branch; the row click listener looks the branch up by
    // position itself.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    BrokerInOutViewHolder holder;

    // Only a new row is inflated and measured; the holder is stored as the tag so recycled rows
    // skip the findViewById and layout work.
    if (convertView == null) {
      convertView = inflater.inflate(LayoutIds.fa_listitem_broker, null);
      holder = new BrokerInOutViewHolder(this.activity);
      holder.nameView =
          (FontFitTextView) convertView.findViewById(ViewIds.fa_textview01);
      holder.changeView = (FontFitTextView) convertView
          .findViewById(ViewIds.fa_textview02);
      holder.firstValueView = (FontFitTextView) convertView
          .findViewById(ViewIds.fa_textview03);
      holder.secondValueView = (FontFitTextView) convertView
          .findViewById(ViewIds.fa_textview04);
      holder.firstRatioView = (FontFitTextView) convertView
          .findViewById(ViewIds.fa_textview05);
      holder.secondRatioView = (FontFitTextView) convertView
          .findViewById(ViewIds.fa_textview06);
      holder.headScrollView =
          (ListViewHeadScroll) convertView
          .findViewById(ViewIds.listHead);
      // The width is re-read here for each inflated row, not once in the constructor.
      screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
      fixedWidth =
          (int) (activity.getResources().getDimension(DimenResourceIds.q98_text_size) * 4.0F);
      // For example a 1080 px screen and a 180 px name column give (1080 - 180) / 3 = 300 px per
      // column.
      columnWidth = (screenWidth - fixedWidth) / 3;
      // Every cell takes the owner's itemHeight; the name cell is fixedWidth wide and each of the
      // five figure cells columnWidth wide, so the figure cells together are five thirds of the
      // width beside the name cell.
      holder.headScrollView.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.FILL_PARENT,
          this.activity.itemHeight));
      holder.nameView.setLayoutParams(new LinearLayout.LayoutParams(
          fixedWidth,
          this.activity.itemHeight));
      holder.changeView.setLayoutParams(new LinearLayout.LayoutParams(
          columnWidth,
          this.activity.itemHeight));
      holder.firstValueView.setLayoutParams(new LinearLayout.LayoutParams(
          columnWidth,
          this.activity.itemHeight));
      holder.secondValueView.setLayoutParams(new LinearLayout.LayoutParams(
          columnWidth,
          this.activity.itemHeight));
      holder.firstRatioView
          .setLayoutParams(new LinearLayout.LayoutParams(
          columnWidth,
          this.activity.itemHeight));
      holder.secondRatioView
          .setLayoutParams(new LinearLayout.LayoutParams(
          columnWidth,
          this.activity.itemHeight));

      convertView.setTag(holder);
    } else {
      holder = (BrokerInOutViewHolder) convertView.getTag();
    }

    // Looked up on every call, so a recycled row always shows the branch now at this position.
    PriceBranch data =
        SeriesRegistry.getPriceSeries().getBranches().get(position);
    holder.nameView.setText(data.getResult().getName());
    // The first value cell shows the branch's open field and the second its high field, both
    // formatted as volumes for the branch's result.
    holder.firstValueView.setText(Formatter.formatVolume(data.getResult(),
                                                         data.getOpen()));
    holder.secondValueView.setText(Formatter
        .formatVolume(data.getResult(),
                      data.getHigh()));

    // Buy colours all five figure cells with buyColor and sell with sellColor; any other value
    // keeps whatever colour a recycled row already had.
    switch (this.activity.orderSide) {
    case BUY:
      holder.changeView.setTextColor(ColorPalette.buyColor);
      holder.firstValueView.setTextColor(ColorPalette.buyColor);
      holder.secondValueView.setTextColor(ColorPalette.buyColor);
      holder.firstRatioView.setTextColor(ColorPalette.buyColor);
      holder.secondRatioView.setTextColor(ColorPalette.buyColor);
      break;
    case SELL:
      holder.changeView.setTextColor(ColorPalette.sellColor);
      holder.firstValueView.setTextColor(ColorPalette.sellColor);
      holder.secondValueView.setTextColor(ColorPalette.sellColor);
      holder.firstRatioView.setTextColor(ColorPalette.sellColor);
      holder.secondRatioView.setTextColor(ColorPalette.sellColor);
      break;
    }
    // The change cell shows open minus high, e.g. open 500 and high 320 give 180.
    holder.changeView.setText(Formatter
        .formatVolumeForStock(data.getResult(), (data
        .getOpen() - data.getHigh()), true));
    // Float division by zero yields NaN for 0/0 and infinity for a non-zero numerator, e.g. low 30
    // over open 0; either case shows "----" instead of a ratio.
    if ((Float.isNaN(data.getLow() / data.getOpen()) || (Float
        .isInfinite(data.getLow() / data.getOpen())))) {
      holder.firstRatioView.setText("----");
    } else {
      holder.firstRatioView.setText(Formatter
          .formatPriceForStock(data.getResult(), data
          .getLow() / data.getOpen()));
    }

    // Same guard for close over high, e.g. close 0 over high 0 gives NaN and shows "----".
    if ((Float.isNaN(data.getClose() / data.getHigh()) || (Float.isInfinite(data.getClose() / data.getHigh())))) {
      holder.secondRatioView.setText("----");
    } else {
      holder.secondRatioView.setText(Formatter
          .formatPriceForStock(data.getResult(), data.getClose() / data.getHigh()));
    }

    // Placeholder cells are drawn black, overriding the side colour, so these checks must run
    // after the switch and after every cell's text is set.
    if ((holder.changeView.getText().equals("----"))) {
      holder.changeView.setTextColor(Color.BLACK);
    }

    if ((holder.firstValueView.getText().equals("----"))) {
      holder.firstValueView.setTextColor(Color.BLACK);
    }

    if ((holder.secondValueView.getText().equals("----"))) {
      holder.secondValueView.setTextColor(Color.BLACK);
    }

    if ((holder.firstRatioView.getText().equals("----"))) {
      holder.firstRatioView.setTextColor(Color.BLACK);
    }

    if ((holder.secondRatioView.getText().equals("----"))) {
      holder.secondRatioView.setTextColor(Color.BLACK);
    }

    // Keep the row's scrollable part aligned with the list header.
    View rightView =
        ((ViewGroup) ((ViewGroup) convertView).getChildAt(1))
            .getChildAt(0);
    // Scrolls only when the offsets differ, so rows already aligned with the header are left
    // untouched.
    int right = this.activity.listHead.getScrollX();
    if (rightView.getScrollX() != right) {
      rightView.scrollTo(this.activity.listHead.getScrollX(), 0);
    }

    return convertView;
  }

}
