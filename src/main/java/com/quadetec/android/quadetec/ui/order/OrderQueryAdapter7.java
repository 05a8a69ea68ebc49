/*
 * Backs the order query list on Q98ProStockQueryActivity. The row count and cell text come from
 * the activity's reducedRecords, and its queryMode decides which columns are filled and how they
 * are styled. getView recycles rows through an OrderQueryHolder tag, resets all colors and
 * visibility, fills the eight text columns and then calls a broker-specific styling method. The
 * styling methods use the holder field that getView assigned last, so they must run after it. The
 * activity's displayRows and displayDetails sets, keyed by row position as a string, choose each
 * row's info icon.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Adapter for the order query list.
 * Renders 8 columns per row with broker-specific styling.
 */
class OrderQueryAdapter7 extends BaseAdapter {

  /**
   * Row data, mode and display sets are read from the activity on every call, so changes there
   * show on the next redraw.
   */
  final Q98ProStockQueryActivity activity;
  private LayoutInflater inflater;
  /**
   * Holder of the row being built; it is reassigned at the start of each getView and read by the
   * styling methods, so it is only meaningful during one getView call.
   */
  private OrderQueryHolder holder;

  OrderQueryAdapter7(Q98ProStockQueryActivity activity, Context context) {
    this.activity = activity;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return activity.reducedRecords.size();
  }

  @Override
  public Object getItem(int index) {
    // Returns the position itself rather than a record.
    return index;
  }

  @Override
  public long getItemId(int index) {
    return index;
  }

  /**
   * Recycled rows keep the colors, hidden columns and images of the row they showed before. This
   * puts every column back to visible default text and hides both images before any styling.
   */
  private void resetRowColors() {
    holder.column1.setTextColor(ColorPalette.defaultTextColor);
    holder.column2.setTextColor(ColorPalette.defaultTextColor);
    holder.column3.setTextColor(ColorPalette.defaultTextColor);
    holder.column4.setTextColor(ColorPalette.defaultTextColor);
    holder.column5.setTextColor(ColorPalette.defaultTextColor);
    holder.column6.setTextColor(ColorPalette.defaultTextColor);
    holder.column7.setTextColor(ColorPalette.defaultTextColor);
    holder.column8.setTextColor(ColorPalette.defaultTextColor);
    holder.column1.setVisibility(View.VISIBLE);
    holder.column2.setVisibility(View.VISIBLE);
    holder.column3.setVisibility(View.VISIBLE);
    holder.column4.setVisibility(View.VISIBLE);
    holder.column5.setVisibility(View.VISIBLE);
    holder.column6.setVisibility(View.VISIBLE);
    holder.column7.setVisibility(View.VISIBLE);
    holder.column8.setVisibility(View.VISIBLE);
    holder.image1.setVisibility(View.GONE);
    holder.image2.setVisibility(View.GONE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row inflates the item layout and caches its ten views in a holder stored as the tag,
    // and a recycled row reuses that tag, so findViewById runs once per row view.
    if (convertView == null) {
      holder = new OrderQueryHolder(this);
      convertView = inflater.inflate(LayoutIds.layout_q98_order_query_item, null);
      holder.column1 = (FontFitTextView) convertView.findViewById(ViewIds.item1);
      holder.column2 = (FontFitTextView) convertView.findViewById(ViewIds.item2);
      holder.column3 = (FontFitTextView) convertView.findViewById(ViewIds.item3);
      holder.column4 = (FontFitTextView) convertView.findViewById(ViewIds.item4);
      holder.column5 = (FontFitTextView) convertView.findViewById(ViewIds.item5);
      holder.column6 = (FontFitTextView) convertView.findViewById(ViewIds.item6);
      holder.column7 = (FontFitTextView) convertView.findViewById(ViewIds.item7);
      holder.column8 = (FontFitTextView) convertView.findViewById(ViewIds.item8);
      holder.image1 = (ImageView) convertView.findViewById(ViewIds.img1);
      holder.image2 = (ImageView) convertView.findViewById(ViewIds.img2);
      convertView.setTag(holder);
    } else {
      holder = (OrderQueryHolder) convertView.getTag();
    }
    resetRowColors();
    int pos = position;
    // With an empty record list nothing is filled or styled, and the row stays in its reset state.
    if (activity.reducedRecords.size() > 0) {
      switch (activity.queryMode) {
        default:
          break;

        // Modes 3, 4, 5 and 7 share one layout: account first, then values 2 through 8. Other
        // modes leave the text untouched.
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 7: // '\007'
          holder.column1.setText(activity.reducedRecords.get(pos).getAccount());
          holder.column2.setText(activity.reducedRecords.get(pos).getValue2());
          holder.column3.setText(activity.reducedRecords.get(pos).getValue3());
          holder.column4.setText(activity.reducedRecords.get(pos).getValue4());
          holder.column5.setText(activity.reducedRecords.get(pos).getValue5());
          holder.column6.setText(activity.reducedRecords.get(pos).getValue6());
          holder.column7.setText(activity.reducedRecords.get(pos).getValue7());
          holder.column8.setText(activity.reducedRecords.get(pos).getValue8());
          break;
      }
      // Only MEGA and JIHSUN get extra styling; other brokers keep the reset colors with both
      // images hidden.
      if (BrokerConfig.brokerType == BrokerType.MEGA) {
        applyMegaRowStyle(pos);
      } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
        applyJihsunRowStyle(pos);
      }
    }
    convertView.setTag(holder);
    convertView.getHeight();
    return convertView;
  }

  /**
   * Sets row styling for the Mega broker.
   */
  private void applyMegaRowStyle(int pos) {
    switch (activity.queryMode) {
      default:
        break;

      // Column 1 gets a fixed RGB color and column 4 red; the icon reflects the row's state and
      // the arrow image stays hidden but keeps its space.
      case 3: // '\003'
      case 7: // '\007'
        String s = String.valueOf(pos);
        holder.column1.setTextColor(Color.rgb(215, 107, 0));
        holder.column4.setTextColor(Color.RED);
        boolean flag = activity.displayRows.contains(s);
        // displayRows is checked first, so a position in both sets gets orangeinfo3, and a
        // position in neither set gets orangeinfo2.
        if (flag) {
          holder.image1.setImageResource(DrawableRes.orangeinfo3);
        } else if (activity.displayDetails.contains(s)) {
          holder.image1.setImageResource(DrawableRes.orangeinfo);
        } else {
          holder.image1.setImageResource(DrawableRes.orangeinfo2);
        }
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.INVISIBLE);
        if (holder.column2.getText().toString().contains("\u8CB7"))
          holder.column2.setTextColor(Color.RED);
        else
          holder.column2.setTextColor(ColorPalette.normalColor);
        break;

      case 4: // '\004'
        if (holder.column2.getText().toString().contains("\u8CB7"))
          holder.column2.setTextColor(Color.RED);
        else
          holder.column2.setTextColor(ColorPalette.normalColor);
        holder.column1.setTextColor(Color.rgb(215, 107, 0));
        break;

      // Column 8 is recomputed as value 7 times the cached last price of the symbol that
      // accountNames holds at this position. With no cache entry or a zero price, column 8 keeps
      // the text set in getView.
      case 5: // '\005'
        String s1 = String.valueOf(pos);
        boolean isExpanded = activity.displayRows.contains(s1);
        if (isExpanded) {
          holder.image1.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
        } else {
          // With no expanded state the icon is cleared, though the image view is still made
          // visible below.
          holder.image1.setImageDrawable(null);
        }
        PortfolioEntry entry = PortfolioManager.symbolCache
            .get(activity.accountNames.get(pos));
        if (entry != null) {
          String s2;
          float val1 = entry.quoteHolder.getLastPrice();
          if (val1 != 0.0F) {
            // Example: value 7 of "1000" and a last price of 25.5 give 25500.0, which is scaled to
            // one decimal rounded down as "25500.0" and shown as "25500".
            float val2 = Float.valueOf(activity.reducedRecords.get(pos).getValue7()) * val1;
            s2 = Float.isNaN(val2) || Float.isInfinite(val2)
                ? String.valueOf(val2) : new BigDecimal(val2).setScale(1, RoundingMode.DOWN).toPlainString();
            // A finite value always gives a plain string with a decimal point, so only NaN or
            // infinity, printed as "NaN" or "Infinity", reach the %1.2f branch.
            int i = s2.indexOf(".");
            if (i != -1)
              holder.column8.setText(s2.substring(0, i));
            else
              holder.column8.setText(String.format("%1.2f", Float.valueOf(val2)));
          }
        }
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        holder.image2.setImageResource(DrawableRes.orange_right_arrow);
        break;
    }
  }

  /**
   * Sets row styling for the Jihsun broker.
   */
  private void applyJihsunRowStyle(int pos) {
    switch (activity.queryMode) {
      default:
        break;

      // Modes 3, 4 and 7 style rows the same way as for MEGA. Mode 5 differs: no price is looked
      // up, and columns 4 and 8 are hidden.
      case 3: // '\003'
      case 7: // '\007'
        String s = String.valueOf(pos);
        holder.column1.setTextColor(Color.rgb(215, 107, 0));
        holder.column4.setTextColor(Color.RED);
        boolean flag = activity.displayRows.contains(s);
        if (flag) {
          holder.image1.setImageResource(DrawableRes.orangeinfo3);
        } else if (activity.displayDetails.contains(s)) {
          holder.image1.setImageResource(DrawableRes.orangeinfo);
        } else {
          holder.image1.setImageResource(DrawableRes.orangeinfo2);
        }
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.INVISIBLE);
        if (holder.column2.getText().toString().contains("\u8CB7"))
          holder.column2.setTextColor(Color.RED);
        else
          holder.column2.setTextColor(ColorPalette.normalColor);
        break;

      case 4: // '\004'
        if (holder.column2.getText().toString().contains("\u8CB7"))
          holder.column2.setTextColor(Color.RED);
        else
          holder.column2.setTextColor(ColorPalette.normalColor);
        holder.column1.setTextColor(Color.rgb(215, 107, 0));
        break;

      case 5: // '\005'
        String s1 = String.valueOf(pos);
        boolean isExpanded = activity.displayRows.contains(s1);
        if (isExpanded) {
          holder.image1.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
        } else {
          holder.image1.setImageDrawable(null);
        }
        // GONE removes these columns from the layout; resetRowColors makes them visible again when
        // the row view is reused.
        holder.column4.setVisibility(View.GONE);
        holder.column8.setVisibility(View.GONE);
        holder.image1.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        holder.image2.setImageResource(DrawableRes.orange_right_arrow);
        break;
    }
  }
}
