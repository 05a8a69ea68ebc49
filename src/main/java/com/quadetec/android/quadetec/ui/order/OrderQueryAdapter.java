/*
 * List adapter that draws the query screen's rows, one view per entry of the activity's
 * currentRows, in a layout with eight text cells and two icons. Each call resets every cell's
 * colour, visibility and alignment, fills the cells from the row's eight fields, and then restyles
 * them according to the activity's queryType. For holdings (types 5 and 14) it also reads live
 * quotes through codeList, which must be in the same order as the rows, and writes the market
 * value and, for type 14, a profit figure worked out from cost, fee, rate and tax lists held by
 * the activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class OrderQueryAdapter extends BaseAdapter {
    /**
     * Shared across getView calls and re-pointed to the holder of whichever view is being drawn.
     */
    private ViewHolder holder;
    final Q98StockQueryActivity activity;
    private LayoutInflater inflater;

    OrderQueryAdapter(Q98StockQueryActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The count follows whichever list the last refresher put in currentRows.
        return activity.currentRows.size();
    }

    public Object getItem(int position) {
        // Items are identified by their position only; the row data is read straight from
        // currentRows.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        int s;
        PortfolioEntry portfolioEntry;
        CommodityData stock;
        int stockPrice;
        int fee;
        int stockSize;
        int clean;
        int realtkfee;
        int buy;
        int tax;
        // A new view is inflated and its cells found once; a recycled view brings its holder back
        // through its tag.
        if (view == null) {
            this.holder = new ViewHolder(this);
            view = this.inflater.inflate(LayoutIds.layout_q98_order_query_item, null);
            this.holder.codeView = (FontFitTextView) view.findViewById(ViewIds.item1);
            this.holder.nameView = (FontFitTextView) view.findViewById(ViewIds.item2);
            this.holder.sideView = (FontFitTextView) view.findViewById(ViewIds.item3);
            this.holder.priceView = (FontFitTextView) view.findViewById(ViewIds.item4);
            this.holder.changeView = (FontFitTextView) view.findViewById(ViewIds.item5);
            this.holder.quantityView = (FontFitTextView) view.findViewById(ViewIds.item6);
            this.holder.amountView = (FontFitTextView) view.findViewById(ViewIds.item7);
            this.holder.statusView = (FontFitTextView) view.findViewById(ViewIds.item8);
            this.holder.leftIcon = (ImageView) view.findViewById(ViewIds.img1);
            this.holder.rightIcon = (ImageView) view.findViewById(ViewIds.img2);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }
        // Recycled views keep the colours, visibility and gravity of the row drawn last, so all of
        // them are reset before the per-type styling.
        this.holder.codeView.setTextColor(ColorPalette.textColor);
        this.holder.nameView.setTextColor(ColorPalette.textColor);
        this.holder.sideView.setTextColor(ColorPalette.textColor);
        this.holder.priceView.setTextColor(ColorPalette.textColor);
        this.holder.changeView.setTextColor(ColorPalette.textColor);
        this.holder.quantityView.setTextColor(ColorPalette.textColor);
        this.holder.amountView.setTextColor(ColorPalette.textColor);
        this.holder.statusView.setTextColor(ColorPalette.textColor);
        this.holder.codeView.setVisibility(View.VISIBLE);
        this.holder.nameView.setVisibility(View.VISIBLE);
        this.holder.sideView.setVisibility(View.VISIBLE);
        this.holder.priceView.setVisibility(View.VISIBLE);
        this.holder.changeView.setVisibility(View.VISIBLE);
        this.holder.quantityView.setVisibility(View.VISIBLE);
        this.holder.amountView.setVisibility(View.VISIBLE);
        this.holder.statusView.setVisibility(View.VISIBLE);
        this.holder.leftIcon.setVisibility(View.GONE);
        this.holder.rightIcon.setVisibility(View.GONE);
        this.holder.priceView.setGravity(Gravity.RIGHT);
        this.holder.statusView.setGravity(Gravity.RIGHT);
        this.holder.codeView.setGravity(Gravity.TOP | Gravity.START);
        this.holder.sideView.setGravity(Gravity.TOP | Gravity.START);
        this.holder.changeView.setGravity(Gravity.TOP | Gravity.START);
        this.holder.amountView.setGravity(Gravity.TOP | Gravity.START);
        // Cells are filled only when there are rows; getCount returns 0 otherwise, so this mostly
        // guards the casts below.
        if (activity.currentRows.size() > 0) {
            // Every listed query type copies the row's eight fields straight into the eight cells
            // in order.
            switch (activity.queryType) {
                case 3:
                case 4:
                case 5:
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    this.holder.codeView.setText(((OrderRecord) activity.currentRows.get(position)).getAccount());
                    this.holder.nameView.setText(((OrderRecord) activity.currentRows.get(position)).getValue2());
                    this.holder.sideView.setText(((OrderRecord) activity.currentRows.get(position)).getValue3());
                    this.holder.priceView.setText(((OrderRecord) activity.currentRows.get(position)).getValue4());
                    this.holder.changeView.setText(((OrderRecord) activity.currentRows.get(position)).getValue5());
                    this.holder.quantityView.setText(((OrderRecord) activity.currentRows.get(position)).getValue6());
                    this.holder.amountView.setText(((OrderRecord) activity.currentRows.get(position)).getValue7());
                    this.holder.statusView.setText(((OrderRecord) activity.currentRows.get(position)).getValue8());
                    break;
                }
            }
            // Per-type styling runs after the text is set, because several cases choose colours by
            // reading the cell text back.
            switch (activity.queryType) {
                case 3:
                case 7: {
                    this.holder.codeView.setTextColor(Color.rgb(215, 107, 0));
                    this.holder.priceView.setTextColor(Color.RED);
                    // A position in markedIndexes takes the orangeinfo3 icon first; otherwise
                    // orangeinfo marks positions in enabledIndexes and orangeinfo2 the rest.
                    if (activity.markedIndexes.contains(String.valueOf(position))) {
                        s = 1;
                    } else {
                        s = 0;
                    }
                    if (s != 0) {
                        this.holder.leftIcon.setImageResource(DrawableRes.orangeinfo3);
                    } else if (activity.enabledIndexes.contains(String.valueOf(position))) {
                        this.holder.leftIcon.setImageResource(DrawableRes.orangeinfo);
                    } else {
                        this.holder.leftIcon.setImageResource(DrawableRes.orangeinfo2);
                    }
                    this.holder.leftIcon.setVisibility(View.VISIBLE);
                    // The right icon is kept invisible rather than gone, so it still takes its
                    // space.
                    this.holder.rightIcon.setVisibility(View.INVISIBLE);
                    this.holder.rightIcon.setImageResource(DrawableRes.orangeinfo2);
                    // The sixth cell turns red when it holds 買, the character for buy, and the
                    // down colour otherwise.
                    if (this.holder.quantityView.getText().toString().contains("買")) {
                        this.holder.quantityView.setTextColor(Color.RED);
                    } else {
                        this.holder.quantityView.setTextColor(ColorPalette.downColor);
                    }
                    break;
                }
                case 4: {
                    if (this.holder.quantityView.getText().toString().contains("買")) {
                        this.holder.quantityView.setTextColor(Color.RED);
                    } else {
                        this.holder.quantityView.setTextColor(ColorPalette.downColor);
                    }
                    this.holder.codeView.setTextColor(Color.rgb(215, 107, 0));
                    this.holder.amountView.setTextColor(ColorPalette.amountColor);
                    break;
                }
                case 5:
                case 14: {
                    this.holder.leftIcon.setVisibility(View.VISIBLE);
                    this.holder.rightIcon.setVisibility(View.VISIBLE);
                    this.holder.rightIcon.setImageResource(DrawableRes.orange_right_arrow);
                    if (activity.markedIndexes.contains(String.valueOf(position))) {
                        s = 1;
                    } else {
                        s = 0;
                    }
                    if (s != 0) {
                        this.holder.leftIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.orangeinfo3));
                    } else {
                        this.holder.leftIcon.setImageDrawable(null);
                    }
                    // The quote and commodity are found by the ":TW" key that TwStockListRefresher
                    // added at the same index, so codeList must line up with the rows.
                    portfolioEntry = PortfolioManager.symbolCache.get(activity.codeList.get(position));
                    stock = CommodityData.securitiesStore.get((String) activity.codeList.get(position));
                    // stockPrice is the cost shown in the seventh cell: 0 for type 5 and
                    // costs[position] for type 14; "%,d" prints 50000 as "50,000".
                    if (activity.queryType == 5) {
                        stockPrice = 0;
                    } else if (activity.queryType == 14) {
                        stockPrice = ((Integer) activity.costs.get(position)).intValue();
                    } else {
                        stockPrice = 0;
                    }
                    this.holder.amountView.setText(String.format("%,d", stockPrice));
                    // With no cached quote the cells keep the row's "----" placeholders.
                    if (portfolioEntry != null) {
                        StockRecord quote = portfolioEntry.quoteHolder;
                        // net is the close minus the reference close and only picks the change
                        // colour: red above zero, the down colour otherwise.
                        float c = quote.getClosePrice();
                        float net = c - quote.getRefClose();
                        this.holder.changeView.setText(Formatter.formatPriceForStock(stock, c));
                        if (c != 0.0f) {
                            // fee is the row's fourth field, the quantity, times the close,
                            // rounded: 1000 shares at 52.5 give 52500, shown as "52,500".
                            fee = Math
                                    .round(Float.valueOf(((OrderRecord) activity.currentRows.get(position)).getValue4()).floatValue() *
                                            c);
                            this.holder.quantityView.setText(String.format("%,d", fee));
                            if (net > 0.0f) {
                                this.holder.changeView.setTextColor(Color.RED);
                            } else {
                                this.holder.changeView.setTextColor(ColorPalette.downColor);
                            }
                            // The side index comes from the third field of the twStockRows entry
                            // at this position.
                            s = Q98StockQueryActivity.getSideIndex(activity, ((OrderRecord) activity.twStockRows.get(position)).getValue3());
                            // Broker fee of 0.1425% of the value, at least 20
                            stockSize = (int) ((((double) fee) * 1.425d) / 1000.0d);
                            if (stockSize < 20) {
                                stockSize = 20;
                            }
                            // Type 5 only clears the status cell; the values worked out in this
                            // block are not displayed.
                            if (activity.queryType == 5) {
                                clean = 0;
                                realtkfee = ((fee * 3) / 1000) + 0;
                                switch (s) {
                                    case 0:
                                    case 3:
                                        clean = (fee - (stockSize + stockPrice)) - realtkfee;
                                        break;
                                    case 4:
                                        clean = (stockPrice - stockSize) - fee;
                                        break;
                                }
                                this.holder.statusView.setText(null);
                                break;
                            } else if (activity.queryType == 14) {
                                // buy starts as fee times rates[position] per thousand, so 52500
                                // at rate 3 gives 157; the tax and extra lists must have an entry
                                // at this position too.
                                buy = ((fee * ((Integer) activity.rates.get(position)).intValue()) / 1000) + 0;
                                tax = 0 + ((Integer) activity.taxes.get(position)).intValue();
                                realtkfee = 0 + ((Integer) activity.extras.get(position)).intValue();
                                // Sides 0 and 3 subtract cost, the fee floor and buy, with side 3
                                // also subtracting tax; side 4 works the other way from the cost.
                                // For side 0, 52500 - (74 + 50000) - 157 = 2269, printed "+2,269"
                                // in red.
                                switch (s) {
                                    case 0:
                                        buy = (fee - (stockSize + stockPrice)) - buy;
                                        break;
                                    case 3:
                                        buy = (fee - (stockSize + stockPrice)) - buy - tax;
                                        break;
                                    case 4:
                                        buy = (stockPrice - stockSize) + tax - fee;
                                        break;
                                    default:
                                        buy = 0;
                                        break;
                                }
                                this.holder.statusView.setText(null);
                                this.holder.statusView.setText(String.format("%+,d", buy));
                                if (buy > 0) {
                                    this.holder.statusView.setTextColor(Color.RED);
                                    break;
                                } else if (buy < 0) {
                                    this.holder.statusView.setTextColor(ColorPalette.downColor);
                                }
                                // A zero result shows "----" instead of "+0".
                                if (buy == 0) {
                                    this.holder.statusView.setText("----");
                                    break;
                                }
                            }
                        } else {
                            // A close of 0 gives no value, so value and status show "----".
                            this.holder.quantityView.setText("----");
                            this.holder.statusView.setText("----");
                            break;
                        }
                    }
                    break;
                }
                case 10:
                case 11: {
                    // The side cell turns red for 買, and the price and status cells follow their
                    // sign: "-" takes the down colour, "+" red; a status of exactly "0" keeps the
                    // default colour, and any other status without "-" is red.
                    if (this.holder.sideView.getText().toString().contains("買")) {
                        this.holder.sideView.setTextColor(Color.RED);
                    } else {
                        this.holder.sideView.setTextColor(ColorPalette.downColor);
                    }
                    if (this.holder.priceView.getText().toString().contains("-")) {
                        this.holder.priceView.setTextColor(ColorPalette.downColor);
                    } else if (this.holder.priceView.getText().toString().contains("+")) {
                        this.holder.priceView.setTextColor(Color.RED);
                    }
                    if (!(this.holder.statusView.getText().toString().equals("0"))) {
                        if (this.holder.statusView.getText().toString().contains("-")) {
                            this.holder.statusView.setTextColor(ColorPalette.downColor);
                        } else {
                            this.holder.statusView.setTextColor(Color.RED);
                        }
                    }
                    // Every row but the last gets the orange code colour.
                    if (position != activity.currentRows.size() - 1) {
                        this.holder.codeView.setTextColor(Color.rgb(215, 107, 0));
                        break;
                    }
                    break;
                }
                case 12: {
                    // Type 12 shows only four cells and centres them.
                    this.holder.nameView.setVisibility(View.GONE);
                    this.holder.priceView.setVisibility(View.GONE);
                    this.holder.quantityView.setVisibility(View.GONE);
                    this.holder.statusView.setVisibility(View.GONE);
                    this.holder.codeView.setGravity(Gravity.CENTER);
                    this.holder.sideView.setGravity(Gravity.CENTER);
                    this.holder.changeView.setGravity(Gravity.CENTER);
                    this.holder.amountView.setGravity(Gravity.CENTER);
                    break;
                }
                case 13: {
                    // Type 13 keeps only the code, name and side cells, with code and name in
                    // orange.
                    this.holder.codeView.setTextColor(Color.rgb(215, 107, 0));
                    this.holder.nameView.setTextColor(Color.rgb(215, 107, 0));
                    this.holder.priceView.setVisibility(View.GONE);
                    this.holder.changeView.setVisibility(View.GONE);
                    this.holder.quantityView.setVisibility(View.GONE);
                    this.holder.amountView.setVisibility(View.GONE);
                    this.holder.statusView.setVisibility(View.GONE);
                    break;
                }
            }
        }
        view.setTag(this.holder);
        view.getHeight();
        return view;
    }
}
