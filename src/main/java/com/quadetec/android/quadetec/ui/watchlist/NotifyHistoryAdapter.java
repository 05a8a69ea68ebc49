/*
 * Binds each alert in the static WiselyNotifySetting.alertItems list to a history row, using the
 * live quote for its stock code from PortfolioManager.symbolCache. For each row, getView
 * highlights the name when an alert condition is met and colours the last price against the
 * reference close and limit prices. It also builds the profit, loss, volume and entry/exit marks
 * as HTML and fills ten icon slots with sell and buy counts. The row's prices are written into the
 * shared AlertHistoryView fields. The current row's holder is kept in a field that both reset
 * helpers read, so they only work after getView has set it.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert2.AlertRecord;
import com.quadetec.android.quadetec.data.alert2.AlertStore;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.resources.R;

import java.util.List;

/**
 * 歷史警示清單Adapter
 */
public class NotifyHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Scratch state owned by the AlertHistoryView. getView overwrites its threshold and limit
     * fields with each bound row's quote values.
     */
    final AlertHistoryView quoteState;
    /**
     * Holder of the row being bound. It is set at the start of every getView call and read by
     * resetAlertIcons and resetPriceColor.
     */
    NotifyHistoryHolder currentHolder;

    public NotifyHistoryAdapter(AlertHistoryView s, Context context) {
        this.quoteState = s;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The row count follows the static alertItems list, the same list getView indexes by
        // position.
        return WiselyNotifySetting.alertItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are cached in a holder stored as the view's tag. A
        // recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notify_history_item, null);

            currentHolder = new NotifyHistoryHolder(this);
            currentHolder.nameText = (FontFitTextView) convertView
                    .findViewById(R.id.NotifyHistory_item_tv_name);
            currentHolder.priceText = (FontFitTextView) convertView
                    .findViewById(R.id.NotifyHistory_item_tv_price);
            currentHolder.volumeText = (FontFitTextView) convertView
                    .findViewById(R.id.NotifyHistory_item_tv_volume);
            currentHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.alert_linearlayout2);
            currentHolder.count1 = (TextView) convertView.findViewById(R.id.alert_count1);
            currentHolder.count2 = (TextView) convertView.findViewById(R.id.alert_count2);
            currentHolder.count3 = (TextView) convertView.findViewById(R.id.alert_count3);
            currentHolder.count4 = (TextView) convertView.findViewById(R.id.alert_count4);
            currentHolder.count5 = (TextView) convertView.findViewById(R.id.alert_count5);
            currentHolder.count6 = (TextView) convertView.findViewById(R.id.alert_count6);
            currentHolder.count7 = (TextView) convertView.findViewById(R.id.alert_count7);
            currentHolder.count8 = (TextView) convertView.findViewById(R.id.alert_count8);
            currentHolder.count9 = (TextView) convertView.findViewById(R.id.alert_count9);
            currentHolder.count10 = (TextView) convertView.findViewById(R.id.alert_count10);

            convertView.setTag(currentHolder);
        } else {
            currentHolder = (NotifyHistoryHolder) convertView.getTag();
        }
        // The row's live quote is the symbolCache entry for the alert's stock code. Every price
        // and volume check below reads its quoteHolder.
        AlertItem map = WiselyNotifySetting.alertItems.get(position);
        PortfolioEntry item = PortfolioManager.symbolCache
                .get(map.getStockCode());


        // Recycled rows keep the previous row's price colour and background, so both are cleared
        // before any new colour is set.
        resetPriceColor();

        // The test after this line highlights the name in #e76510 only while alertShown is set and
        // one of four conditions holds. (1) timeRange is not 6 and kind is non-zero. (2) The last
        // price is non-zero and at or above the buy condition. (3) The last price is non-zero and
        // below extraText. (4) Volume is at least sourceText. For example, buy condition "50" with
        // last price 52 highlights the row. Empty condition strings are skipped, and a non-numeric
        // one makes Float.valueOf throw NumberFormatException.
        currentHolder.nameText.setText(map.getDisplayName());
        // 進出場被觸發
        if (PortfolioActivity.alertShown
                && ((WatchlistFragment.timeRange != 6 && map.getKind() != 0)
                || (!map.getBuyCondition().equals("") && Float
                .valueOf(map.getBuyCondition()) <= item.quoteHolder.getLastPrice() && item.quoteHolder
                .getLastPrice() != 0)
                || (!map.getExtraText().equals("") && Float.valueOf(map
                .getExtraText()) > item.quoteHolder.getLastPrice() && item.quoteHolder
                .getLastPrice() != 0)
                || (!map.getSourceText().equals("") && Float.valueOf(map
                .getSourceText()) <= item.quoteHolder.getVolume()))) {

            currentHolder.nameText.setBackgroundColor(Color
                    .parseColor("#e76510"));
        } else {
            // Clearing the background returns a recycled row to no highlight.
            currentHolder.nameText.setBackgroundDrawable(null);
        }

        // threshold holds the last price, upperLimit the reference close, lowerLimit the limit-up
        // price and changeLimit the limit-down price. The colouring below compares these fields.
        quoteState.threshold = item.quoteHolder.getLastPrice();
        quoteState.upperLimit = item.quoteHolder.getRefClose();
        quoteState.lowerLimit = item.quoteHolder.getLimitUp();
        quoteState.changeLimit = item.quoteHolder.getLimitDown();

        String priceVal = Formatter.formatPriceByCode(map.getStockCode(),
                item.quoteHolder.getLastPrice());

        // 現價
        if (quoteState.threshold != 0) {
            // A non-zero last price is coloured against the reference close: above gives upColor,
            // below gives downColor and equal gives blue. For example, last 10.5 with close 10.0
            // gives upColor.
            if (quoteState.threshold - quoteState.upperLimit > 0) {
                currentHolder.priceText
                        .setTextColor(ColorPalette.upColor);
            } else if (quoteState.threshold - quoteState.upperLimit < 0) {
                currentHolder.priceText
                        .setTextColor(ColorPalette.downColor);
            } else {
                currentHolder.priceText
                        .setTextColor(Color.BLUE);
            }

            // Matching the limit-up price overrides that colour with an upColor background and
            // white text. Matching limit-down gives a downColor background and white text. The
            // limit-up check is made first, so it wins if both match.
            if (quoteState.threshold.compareTo(quoteState.lowerLimit) == 0) {
                currentHolder.priceText
                        .setBackgroundColor(ColorPalette.upColor);
                currentHolder.priceText.setTextColor(Color.WHITE);
            } else if (quoteState.threshold.compareTo(quoteState.changeLimit) == 0) {
                currentHolder.priceText
                        .setBackgroundColor(ColorPalette.downColor);
                currentHolder.priceText.setTextColor(Color.WHITE);
            }
        } else {
            // A zero last price stays black and gets no limit check.
            currentHolder.priceText.setTextColor(Color.BLACK);
        }
        currentHolder.priceText.setText(priceVal);

//      利、損、量
        String profit = "";
        String lose = "";
        String vol = "";
        String entryOrLeave = "";
        // Each mark stays empty unless its condition string is non-empty and met. Profit needs a
        // non-zero last price at or above the buy condition. Loss needs a non-zero last price
        // below extraText. Volume needs volume at or above sourceText.
        if (!map.getBuyCondition().equals("")) {
            if (item.quoteHolder.getLastPrice() != 0
                    && Float.valueOf(map.getBuyCondition()) <= item.quoteHolder
                    .getLastPrice()) {
                profit = "利";
            }

        }

        if (!map.getExtraText().equals("")) {

            if (item.quoteHolder.getLastPrice() != 0
                    && Float.valueOf(map.getExtraText()) > item.quoteHolder.getLastPrice()) {
                lose = "損";
            }
        }
        if (!map.getSourceText().equals("")) {
            if (Float.valueOf(map.getSourceText()) <= item.quoteHolder
                    .getVolume()) {
                vol = "量";
            }
        }
        // The entry or exit mark needs timeRange other than 6, with kind 1 for entry or -1 for
        // exit. Any other kind leaves it empty.
        if (WatchlistFragment.timeRange != 6
                && map.getKind() == 1) {
            entryOrLeave = "進";
        } else if (WatchlistFragment.timeRange != 6
                && map.getKind() == -1) {
            entryOrLeave = "出";
        }

        // The four marks are joined as HTML font runs, and only the last mark's colour depends on
        // kind: #ff0000 for kind 1, #08922b otherwise. For example, profit and volume met with
        // kind 1 show the profit mark in #ff0000 and the volume mark in #0000ff.
        if (map.getKind() == 1) {
            currentHolder.volumeText
                    .setText(Html
                            .fromHtml(String
                                    .format("<font color=#ff0000>%s</font><font color=#08922b>%s</font><font color=#0000ff>%s</font><font color=#ff0000>%s</font>",
                                            profit, lose, vol, entryOrLeave)));
        } else {
            currentHolder.volumeText
                    .setText(Html
                            .fromHtml(String
                                    .format("<font color=#ff0000>%s</font><font color=#08922b>%s</font><font color=#0000ff>%s</font><font color=#08922b>%s</font>",
                                            profit, lose, vol, entryOrLeave)));
        }

        // All ten icon slots are reset before counting, because recycled rows keep the previous
        // row's icons.
        resetAlertIcons();
        currentHolder.countLayout
                .setVisibility(View.VISIBLE);
        int saleCount = 0, buyCount = 0;

        // getSelected holds 1-based positions into AlertStore.getAlerts(), hence the minus one. An
        // alert whose type equals "賣" counts as a sale, and any other type counts as a buy.
        List seletedAlarmList = map.getSelected();
        for (int i = 0; i < map.getSelected().size(); i++) {
            AlertRecord an = (AlertRecord) AlertStore.getAlerts().get(
                    (Integer) seletedAlarmList.get(i) - 1);
            if (an.getType().compareTo("賣") == 0) {
                saleCount++;
            } else {
                buyCount++;
            }
        }

        // Sell icons fill leftward from count5 to count1, and buy icons fill rightward from count6
        // to count10, at most five each. For example, 2 sells and 3 buys mark count4 and count5
        // with sell icons and count6 to count8 with buy icons, leaving the rest alert_none. Counts
        // above five mark no extra slot.
        for (int i = 1; i <= saleCount; i++) {
            switch (i) {
                case 1:
                    currentHolder.count5
                            .setBackgroundResource(R.drawable.alert_sell);
                    break;
                case 2:
                    currentHolder.count4
                            .setBackgroundResource(R.drawable.alert_sell);
                    break;
                case 3:
                    currentHolder.count3
                            .setBackgroundResource(R.drawable.alert_sell);
                    break;
                case 4:
                    currentHolder.count2
                            .setBackgroundResource(R.drawable.alert_sell);
                    break;
                case 5:
                    currentHolder.count1
                            .setBackgroundResource(R.drawable.alert_sell);
                    break;
                default:
                    break;
            }
        }

        for (int i = 1; i <= buyCount; i++) {
            switch (i) {
                case 1:
                    currentHolder.count6
                            .setBackgroundResource(R.drawable.alert_buy);
                    break;
                case 2:
                    currentHolder.count7
                            .setBackgroundResource(R.drawable.alert_buy);
                    break;
                case 3:
                    currentHolder.count8
                            .setBackgroundResource(R.drawable.alert_buy);
                    break;
                case 4:
                    currentHolder.count9
                            .setBackgroundResource(R.drawable.alert_buy);
                    break;
                case 5:
                    currentHolder.count10
                            .setBackgroundResource(R.drawable.alert_buy);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Sets every slot of currentHolder to alert_none, so the holder for this row must already be
     * assigned.
     */
    private void resetAlertIcons() {

        currentHolder.count1
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count2
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count3
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count4
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count5
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count6
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count7
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count8
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count9
                .setBackgroundResource(R.drawable.alert_none);
        currentHolder.count10
                .setBackgroundResource(R.drawable.alert_none);

    }
    /**
     * Restores black text and no background on currentHolder's price view.
     */
    private void resetPriceColor() {
        currentHolder.priceText
                .setTextColor(Color.BLACK);
        currentHolder.priceText.setBackgroundDrawable(null);
    }
}
