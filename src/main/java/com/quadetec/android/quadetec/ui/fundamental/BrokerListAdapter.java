/*
 * Feeds a broker list with one row per branch of the shared indicator series. The first time a row
 * is built, getView inflates it, caches its views in a BrokerListViewHolder stored as the view
 * tag, and sizes the columns from the display width; reused rows get that holder back. Each bind
 * formats the branch's date, the open-minus-high difference, both values and two ratios using the
 * listed stock's commodity. It colours them by the sign of that difference and lines up the row's
 * horizontal scroll with the list header.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.data.fundamentals.IndicatorBranch;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class BrokerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final BrokerList brokerList;

    /**
     * These widths are recomputed only when a new row is inflated; reused rows keep the layout
     * params they were given then.
     */
    private int displayWidth;
    private int firstColumnWidth;
    private int columnWidth;

    public BrokerListAdapter(final BrokerList brokerList, final Context context) {
        super();
        this.brokerList = brokerList;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the shared indicator series on every call, so
        // notifyDataSetChanged picks up branches added or removed there.
        return SeriesRegistry.getIndicatorSeries().getBranches().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BrokerListViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent drops any layout params of the XML root, so each
            // column's size is set explicitly below.
            view = inflater.inflate(LayoutIds.fa_listitem_broker, null);
            holder = new BrokerListViewHolder(brokerList);
            holder.nameView = (FontFitTextView) view.findViewById(ViewIds.fa_textview01);
            holder.changeView = (FontFitTextView) view.findViewById(ViewIds.fa_textview02);
            holder.firstValueView = (FontFitTextView) view.findViewById(ViewIds.fa_textview03);
            holder.secondValueView = (FontFitTextView) view.findViewById(ViewIds.fa_textview04);
            holder.firstRatioView = (FontFitTextView) view.findViewById(ViewIds.fa_textview05);
            holder.secondRatioView = (FontFitTextView) view.findViewById(ViewIds.fa_textview06);
            holder.headScrollView = (ListViewHeadScroll) view.findViewById(ViewIds.listHead);

            displayWidth = brokerList.getWindowManager().getDefaultDisplay().getWidth();
            // The first column gets six times the text-size dimension and the rest of the width is
            // split into thirds. For example, a 720 px display and a 20 px text size give 120 px
            // for the name and (720 - 120) / 3 = 200 px per data column.
            firstColumnWidth = (int) (brokerList.getResources().getDimension(DimenResourceIds.q98_text_size)*6);
            columnWidth = (displayWidth-firstColumnWidth)/3;

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,brokerList.itemHeight);
            holder.headScrollView.setLayoutParams(params);

            params = new LinearLayout.LayoutParams(firstColumnWidth,brokerList.itemHeight);
            holder.nameView.setLayoutParams(params);
            // Five data columns share this width, so the row is wider than the display; its
            // horizontal offset is matched to the header at the end of getView.
            params = new LinearLayout.LayoutParams(columnWidth,brokerList.itemHeight);
            holder.changeView.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(columnWidth,brokerList.itemHeight);
            holder.firstValueView.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(columnWidth,brokerList.itemHeight);
            holder.secondValueView.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(columnWidth,brokerList.itemHeight);
            holder.firstRatioView.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(columnWidth,brokerList.itemHeight);
            holder.secondRatioView.setLayoutParams(params);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BrokerListViewHolder) view.getTag();
        }

        // Bind the data efficiently with the holder.

        IndicatorBranch indicator = SeriesRegistry.getIndicatorSeries().getBranches().get(position);
        // The formatters below use the commodity of the listed stock.
        CommodityData commodityData = CommodityData.securitiesStore.get(brokerList.stockId);

        // Only the low 16 bits of the sequence reach the date formatter; a sequence of 0x00031234
        // passes 0x1234.
        holder.nameView.setText(Formatter.formatDate(indicator.getSequence() & 0xFFFF));

        // Open minus high drives both the signed change text and the colours; the three-way check
        // further down overwrites this first colour.
        holder.changeView.setTextColor(
                ((indicator.getOpen() - indicator.getHigh()) > 0.0F) ? ColorPalette.riseColor : ColorPalette.fallColor);
        holder.changeView.setText(Formatter.formatVolumeForStock(commodityData, (indicator.getOpen() - indicator.getHigh()), true));

        holder.firstValueView.setText(Formatter.formatVolume(commodityData, indicator.getOpen()));
        holder.secondValueView.setText(Formatter.formatVolume(commodityData, indicator.getHigh()));

        // Float division by zero gives infinity, or NaN for 0/0, instead of throwing, so the
        // checks below test the divisor and the infinite results before formatting. With low 50
        // and open 200 the first ratio is 0.25.
        float firstAvg = indicator.getLow()/indicator.getOpen();
        float secondAvg = indicator.getClose()/indicator.getHigh();

        if (indicator.getOpen() == 0 || firstAvg == Float.POSITIVE_INFINITY || firstAvg == Float.NEGATIVE_INFINITY) {
            holder.firstRatioView.setText("----");
        } else {
            holder.firstRatioView.setText(Formatter.formatPriceForStock(commodityData, (indicator.getLow() / indicator.getOpen()) ));
        }

        if (indicator.getHigh() == 0 || secondAvg == Float.POSITIVE_INFINITY || secondAvg == Float.NEGATIVE_INFINITY) {
            holder.secondRatioView.setText("----");
        } else {
            holder.secondRatioView.setText(Formatter.formatPriceForStock(commodityData, (indicator.getClose() / indicator.getHigh()) ));
        }

        // A positive difference gives every value column the rise colour, a negative one the fall
        // colour, and exactly zero the flat colour.
        if ((indicator.getOpen() - indicator.getHigh()) > 0.0f) {
            holder.changeView.setTextColor(ColorPalette.riseColor);
            holder.firstValueView.setTextColor(ColorPalette.riseColor);
            holder.secondValueView.setTextColor(ColorPalette.riseColor);
            holder.firstRatioView.setTextColor(ColorPalette.riseColor);
            holder.secondRatioView.setTextColor(ColorPalette.riseColor);
        } else if ((indicator.getOpen() - indicator.getHigh()) < 0.0f) {
            holder.changeView.setTextColor(ColorPalette.fallColor);
            holder.firstValueView.setTextColor(ColorPalette.fallColor);
            holder.secondValueView.setTextColor(ColorPalette.fallColor);
            holder.firstRatioView.setTextColor(ColorPalette.fallColor);
            holder.secondRatioView.setTextColor(ColorPalette.fallColor);
        } else {
            holder.changeView.setTextColor(ColorPalette.flatColor);
            holder.firstValueView.setTextColor(ColorPalette.flatColor);
            holder.secondValueView.setTextColor(ColorPalette.flatColor);
            holder.firstRatioView.setTextColor(ColorPalette.flatColor);
            holder.secondRatioView.setTextColor(ColorPalette.flatColor);
        }

        // After the trend colouring, any column whose text is exactly the placeholder dashes, such
        // as a ratio with a zero divisor, is reset to black.
        if (holder.changeView.getText().equals("----")) {
            holder.changeView.setTextColor(Color.BLACK);
        }

        if (holder.firstValueView.getText().equals("----")) {
            holder.firstValueView.setTextColor(Color.BLACK);
        }

        if (holder.secondValueView.getText().equals("----")) {
            holder.secondValueView.setTextColor(Color.BLACK);
        }

        if (holder.firstRatioView.getText().equals("----")) {
            holder.firstRatioView.setTextColor(Color.BLACK);
        }

        if (holder.secondRatioView.getText().equals("----")) {
            holder.secondRatioView.setTextColor(Color.BLACK);
        }

        // The row root's second child must be a ViewGroup whose first child is the scrolling part.
        // Recycled rows keep their old offset, so each bind scrolls them to the header's current
        // X.
        View nameViewList = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(0);
        int headScrollX = brokerList.listHead.getScrollX();
        if (nameViewList.getScrollX() != headScrollX) {
            nameViewList.scrollTo(brokerList.listHead.getScrollX(), 0);
        }

        return view;
    }
}
