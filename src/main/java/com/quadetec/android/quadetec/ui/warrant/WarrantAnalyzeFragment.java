/*
 * Computes and shows a warrant analysis table. loadData2 reads quotes for the current symbol and
 * the selected key from PortfolioManager.symbolCache and combines them with static WarrantData
 * terms. From these it derives break-even, return, intrinsic value, moneyness, gearing, implied
 * volatilities and Greeks, and writes them into the bound TextViews. refresh binds the views and
 * registers two listeners, and onPause and onStop remove those listeners. Quote and data callbacks
 * copy fresh prices into the package-visible fields and post Runnables that rerun loadData2 on the
 * UI thread, so the price fields are state shared by several classes.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.DataListener;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Prices are package-visible fields so that the listener classes in this package can overwrite
 * them before a reload.
 */
public class WarrantAnalyzeFragment extends BaseFragment2 {
    /**
     * Replaced with a new instance on every loadData2 pass.
     */
    BlackScholes calculator;

    /**
     * Set only while a selection exists; otherwise it keeps whatever entry was last assigned.
     */
    PortfolioEntry warrantData;
    StockRecord quoteManager;

    /**
     * Label chosen from the sign of premiumPercent; empty when the side text matches neither
     * branch.
     */
    String moneyness = "";

    private float breakEven = 0f;
    private float returnRate = 0f;
    private float gearing = 0f;
    private float premiumPercent = 0f;
    private float intrinsicValue = 0f;
    private float fairPrice = 0f;
    /**
     * Prices of the current symbol, written by loadData2, onActivityCreated, refresh and
     * WarrantQuoteListener2; every fallback in this class treats 0 as missing.
     */
    float dealPrice = 0f;
    float refPrice = 0f;
    float askPrice = 0f;
    float bidPrice = 0f;

    /**
     * Close price of the selected key's entry, or 0 when nothing is selected; when it is 0,
     * targetRefPrice takes its place in the volatility inputs.
     */
    float targetDealPrice = 0f;
    private float targetRefPrice = 0f;

    /**
     * Null until onActivityCreated or refresh binds them; loadData2 stops before any display while
     * priceInOutView is null.
     */
    TextView priceInOutView, valueTimeView, valueContainsView, lossFlatSpotView, dLossFlatSpotView, leverView,
            bivView, sivView, ivView, hvView, oProportionView, deltaView, gammaView, vegaView,
            thetaView;
    Activity activity;

    /**
     * Registered in refresh and cleared in onPause and onStop; both listeners hold this fragment
     * as owner.
     */
    private DataListener updateListener = new WarrantUpdateListenerImpl(this);
    private ItemUpdatedListener quoteListener = new WarrantQuoteListener2(this);

    // Ask price, else bid price, else reference price.
    private float pickPrice() {
        // Zero counts as no quote: ask 0, bid 1.20 and ref 1.15 give 1.20, and all three zero give
        // 0.
        if (askPrice != 0f) {
            return askPrice;
        }

        if (bidPrice != 0f) {
            return bidPrice;
        }

        return refPrice;
    }

    /**
     * Re-reads prices, derives every figure and, once views are bound, writes them. The Runnables
     * in this package call it on the UI thread.
     */
    final void loadData2() {
        Log.d("testSC", "loadData()");

        PortfolioManager.touchSymbol(PortfolioManager.getCurrentSymbol());

        // The current symbol must have an entry in symbolCache, since quoteHolder is read from it
        // straight away.
        PortfolioEntry selfRecord = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        dealPrice = selfRecord.quoteHolder.getClosePrice();
        refPrice = selfRecord.quoteHolder.getRefClose();
        askPrice = selfRecord.quoteHolder.getLimitDown();
        bidPrice = selfRecord.quoteHolder.getLimitUp();

        // Slot 0 is pointed at the selected key before that entry's prices are read.
        if (PortfolioManager.getSelectedKey().equals("") == false) {
            PortfolioManager.setSlotSymbol(0, PortfolioManager.getSelectedKey());
            warrantData = PortfolioManager.symbolCache.get(PortfolioManager.getSelectedKey());
            quoteManager = warrantData.quoteHolder;
            targetDealPrice = quoteManager.getClosePrice();
            targetRefPrice = quoteManager.getRefClose();
        } else {
            targetDealPrice = 0f;
        }

        Log.d("testSC", "target_dealPrice : " + targetDealPrice);
        Log.d("testSC", "dealPrice : " + dealPrice);
        Log.d("testSC", "refPrice : " + refPrice);
        Log.d("testSC", "AskPrice : " + askPrice);
        Log.d("testSC", "BidPrice : " + bidPrice);

        double iv;
        boolean isCall = true;

        calculator = new BlackScholes();

        // Side, leverage ratio and strike come from static WarrantData members, not from either
        // cached entry.
        String warrantSideText = WarrantData.getSide();
        float warrantLeverageRatio = WarrantData.ratio;
        float warrantStrikePrice = WarrantData.getPrice();

        // Call branch. With pickPrice 0.50, ratio 0.1 and strike 50, break-even is 0.50/0.1+50 =
        // 55. With target 52, the return is (55-52)/52 ≈ 0.058, intrinsic value is (52-50)*0.1 =
        // 0.2 and premiumPercent is (2/50)*100 = 4.
        if (warrantSideText.equals("\u8a8d\u8cfc")) {
            breakEven = pickPrice() / warrantLeverageRatio + warrantStrikePrice;
            returnRate = (breakEven - targetDealPrice) / targetDealPrice;
            intrinsicValue = (targetDealPrice - warrantStrikePrice) > 0f
                    ? ((targetDealPrice - warrantStrikePrice) * warrantLeverageRatio)
                    : 0;
            premiumPercent = ((targetDealPrice - warrantStrikePrice) / warrantStrikePrice) * 100f;
            if (premiumPercent < 0f) {
                moneyness = "\u50f9\u5916";
            } else {
                moneyness = "\u50f9\u5167";
            }
            isCall = true;
        } else if (warrantSideText.equals("\u8a8d\u552e")) {
            // Put branch, the mirror of the call. With pickPrice 0.50, ratio 0.1, strike 50 and
            // target 48, break-even is 50-5 = 45, the return is (48-45)/48 = 0.0625, intrinsic
            // value is 2*0.1 = 0.2 and premiumPercent is 4.
            breakEven = warrantStrikePrice - pickPrice() / warrantLeverageRatio;
            returnRate = (targetDealPrice - breakEven) / targetDealPrice;
            intrinsicValue = (warrantStrikePrice - targetDealPrice) > 0f
                    ? ((warrantStrikePrice - targetDealPrice) * warrantLeverageRatio)
                    : 0;
            premiumPercent = ((warrantStrikePrice - targetDealPrice) / warrantStrikePrice) * 100f;
            if (premiumPercent < 0f) {
                moneyness = "\u50f9\u5916";
            } else {
                moneyness = "\u50f9\u5167";
            }
            isCall = false;
        } else {
            // When neither side matches, intrinsicValue and premiumPercent keep their values from
            // the previous pass and isCall stays true.
            breakEven = 0f;
            returnRate = 0f;
            moneyness = "";
        }
        Log.d("test", "warrantStrikePrice" + String.valueOf(warrantStrikePrice));
        Log.d("test", "target_dealPrice" + String.valueOf(targetDealPrice));
        Log.d("test", "warrantStrikePrice" + String.valueOf(warrantStrikePrice));

        // Made absolute only after the label was chosen, so the label carries the sign and the
        // text shows the magnitude.
        if (premiumPercent < 0f) {
            premiumPercent = premiumPercent * -1;
        }

        // Uses dealPrice, or the ask/bid midpoint when it is 0, less intrinsic value; for example
        // 0.60 - 0.20 = 0.40.
        fairPrice = (dealPrice != 0f ? dealPrice : (askPrice + bidPrice) / 2f)
                - intrinsicValue;

        // The figures above are stored even while the views are unbound, so later readers see
        // them.
        if (priceInOutView == null)
            return;

        Log.d("testSC", "loadData(*)");
        // Years to expiry on a 365-day year; 73 days gives 0.2.
        double X = (double) WarrantData.getDaysToExpiry() / 365.0;
        // Falls back from the deal price to the bid/ask midpoint when both are present, then to
        // bid, then ask, then refPrice; bid 0.48 and ask 0.52 give 0.50.
        double _dealPrice = dealPrice != 0f ? dealPrice : (bidPrice != 0f && askPrice != 0f ? ((bidPrice + askPrice) / 2f) : (bidPrice != 0f ? bidPrice : (askPrice != 0f ? askPrice : refPrice)));
        double _targetDealPrice = targetDealPrice != 0f ? targetDealPrice : targetRefPrice;

        // iv, biv and siv share every input except the final price (_dealPrice, bidPrice or
        // askPrice); the default ratio is passed divided by 100.
        iv = calculator.impliedVolatility(isCall, _targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0, warrantLeverageRatio,
                _dealPrice, 0);

        Log.d("testV",
                "isCall :" + isCall + " target_dealPrice:" + _targetDealPrice
                        + " warrantStrikePrice:" + warrantStrikePrice + " X:" + X + " ratio:"
                        + warrantLeverageRatio + " price:" + _dealPrice + " IV:" + iv);

        double biv = calculator.impliedVolatility(isCall, _targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0, warrantLeverageRatio,
                bidPrice, 0);
        double siv = calculator.impliedVolatility(isCall, _targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0, warrantLeverageRatio,
                askPrice, 0);
        // Each Greek is multiplied by WarrantData.ratio. They use iv before the -999 marker below
        // is applied, so Greeks can still show while the volatilities show dashes.
        double delta = calculator.delta(isCall, _targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0,
                Formatter.getDefaultRatio() / 100.0, iv)
                * WarrantData.ratio;
        double gamma = calculator.gamma(_targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0,
                Formatter.getDefaultRatio() / 100.0, iv)
                * WarrantData.ratio;
        double vega = calculator.vega(_targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0,
                Formatter.getDefaultRatio() / 100.0, iv)
                * WarrantData.ratio;
        double theta = calculator.theta(isCall, _targetDealPrice, warrantStrikePrice, X,
                Formatter.getDefaultRatio() / 100.0,
                Formatter.getDefaultRatio() / 100.0, iv)
                * WarrantData.ratio;
        // -999 marks the volatilities as unusable when an input price is missing
        if (_dealPrice == 0 || _targetDealPrice == 0
                || warrantStrikePrice == 0 || warrantLeverageRatio == 0) {
            iv = -999;
        }

        // Target 50, _dealPrice 0.50 and delta 0.05 give 50/0.50*0.05 = 5. A zero targetDealPrice
        // gives 0, and a zero _dealPrice gives a non-finite value; both show as dashes below.
        gearing = (float) (targetDealPrice / _dealPrice * (float) delta);
        // Shows dashes when there is no target price; otherwise it shows the label followed by the
        // magnitude to two decimals.
        priceInOutView.setText(targetDealPrice == 0f ? "----" : moneyness + " "
                + String.format("%.2f", premiumPercent) + "%");
        valueTimeView.setText(String.format("%.3f", fairPrice));
        valueContainsView.setText(String.format("%.3f", intrinsicValue));
        // Hidden when break-even is 0 or pickPrice finds no price at all.
        lossFlatSpotView.setText((breakEven != 0 && pickPrice() != 0f) ? String
                .format("%.2f", breakEven) : "----");
        // Hidden when the return is zero, infinite (as from a target price of 0) or no price
        // exists.
        dLossFlatSpotView.setText((returnRate != 0 && pickPrice() != 0f && !Float
                .isInfinite
                (returnRate)) ? Formatter.formatPercentFloat(returnRate, true) : "----");

        // String.valueOf of a float gives "NaN", "Infinity" or "-Infinity", so these comparisons
        // screen out non-finite gearing along with zero.
        leverView.setText(gearing == 0
                || String.valueOf(gearing).equals("NaN")
                || String.valueOf(gearing).equals("Infinity")
                || String.valueOf(gearing).equals("-NaN")
                || String.valueOf(gearing).equals("-Infinity")
                ? "-----"
                : String.valueOf(String.format("%.2f", gearing)) + "(倍)");

        // Truncated rather than rounded to one decimal percent: 0.2567 becomes floor(256.7)/10 =
        // 25.6%. An iv of -999 blanks all three volatility views.
        bivView.setText((iv != -999 && !Double.isNaN(biv) && !Double
                .isInfinite(biv)) ? (Math.floor(biv * 100 * 10) / 10D)
                + "%" : "----");

        sivView.setText((iv != -999 && !Double.isNaN(siv) && !Double
                .isInfinite(siv)) ? (Math.floor((siv) * 100 * 10) / 10D)
                + "%" : "----");

        ivView.setText((iv != -999 && !Double.isNaN(iv) && !Double
                .isInfinite(iv)) ? (Math.floor(iv * 100 * 10) / 10D)
                + "%" : "----");
        // Both static values show dashes when they are 0.
        hvView.setText(WarrantData.getHv30() == 0 ? "-----"
                : Formatter.formatPercentDefault((WarrantData.getHv30())));
        oProportionView.setText(WarrantData.getRatio() == 0 ? "-----"
                : Formatter.formatPercentDefault(WarrantData.getRatio()));

        deltaView.setText((!Double.isInfinite(delta) && !Double.isNaN(delta)) ? String
                .format("%.4f", delta) : "----");
        gammaView.setText((!Double.isInfinite(gamma) && !Double.isNaN(gamma)) ? String
                .format("%.4f", gamma) : "----");
        // Vega is shown divided by 100 and theta divided by 365, the same day count used for X.
        vegaView.setText(
                (!Double.isInfinite(vega / 100) && !Double.isNaN(vega / 100)) ? String
                        .format(
                                "%.4f", vega / 100) : "----");
        thetaView
                .setText((!Double.isInfinite(theta / 365)
                        && !Double.isNaN(theta / 365)) ? String.format(
                        "%.4f", theta / 365) : "----");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container to attach to, no view is created.
        if (container == null) {
            return null;
        }

        return inflateLayout(inflater, container,
                LayoutIds.warrant_analysis_table);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // Seeding prices and binding views happen only when a selection exists; refresh binds the
        // views in any case.
        if (PortfolioManager.getSelectedKey().compareTo("") != 0) {
            if (WarrantRankingActivity.loaded == false) {
            }

            // Seeds the price fields the same way loadData2 does, so values are present before the
            // first reload.
            PortfolioEntry selfRecord = PortfolioManager.symbolCache
                    .get(PortfolioManager.getCurrentSymbol());

            dealPrice = selfRecord.quoteHolder.getClosePrice();
            refPrice = selfRecord.quoteHolder.getRefClose();
            askPrice = selfRecord.quoteHolder.getLimitDown();
            bidPrice = selfRecord.quoteHolder.getLimitUp();

            if (PortfolioManager.getSelectedKey().equals("") == false) {
                PortfolioManager.setSlotSymbol(0, PortfolioManager.getSelectedKey());
                warrantData = PortfolioManager.symbolCache.get(PortfolioManager.getSelectedKey());
                quoteManager = warrantData.quoteHolder;
                targetDealPrice = quoteManager.getClosePrice();
            } else {
                targetDealPrice = 0f;
            }

            priceInOutView = (TextView) getActivity().findViewById(ViewIds.warrant_priceInOut);
            valueTimeView = (TextView) getActivity().findViewById(ViewIds.warrant_valueTime);
            valueContainsView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_valueContains);
            lossFlatSpotView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_lossFlatSpot);
            dLossFlatSpotView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_dLossFlatSpot);
            leverView = (TextView) getActivity().findViewById(ViewIds.warrant_lever);
            bivView = (TextView) getActivity().findViewById(ViewIds.warrant_BIV);
            sivView = (TextView) getActivity().findViewById(ViewIds.warrant_SIV);
            ivView = (TextView) getActivity().findViewById(ViewIds.warrant_IV);
            hvView = (TextView) getActivity().findViewById(ViewIds.warrant_HV);
            oProportionView = (TextView) getActivity().findViewById(ViewIds.warrant_oProportion);
            deltaView = (TextView) getActivity().findViewById(ViewIds.warrant_delta);
            gammaView = (TextView) getActivity().findViewById(ViewIds.warrant_gamma);
            vegaView = (TextView) getActivity().findViewById(ViewIds.warrant_vega);
            thetaView = (TextView) getActivity().findViewById(ViewIds.warrant_theta);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-registers listeners and redraws the table.
        refresh();
    }

    public void refresh() {
        PortfolioManager.touchSymbol(PortfolioManager.getCurrentSymbol());
        // Listeners are registered before anything is subscribed, so updates from the new
        // subscription reach this fragment.
        WarrantData.setDataListener(updateListener);
        StockRecord.setItemListener(quoteListener, 1);

        // Outside warrant mode the selection is cleared and the current symbol is subscribed. Its
        // underlying is then resolved, which may queue a reload.
        if (Quadetec.isWarrant() == false) {
            clearSelection();
            pushQuote(PortfolioManager.getCurrentSymbol());
            loadUnderlying(PortfolioManager.getCurrentSymbol());
        }

        if (getActivity() != null) {
            priceInOutView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_priceInOut);
            valueTimeView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_valueTime);
            valueContainsView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_valueContains);
            lossFlatSpotView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_lossFlatSpot);
            dLossFlatSpotView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_dLossFlatSpot);
            leverView = (TextView) getActivity()
                    .findViewById(
                            ViewIds.warrant_lever);
            bivView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_BIV);
            sivView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_SIV);
            ivView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_IV);
            hvView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_HV);
            oProportionView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_oProportion);
            deltaView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_delta);
            gammaView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_gamma);
            vegaView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_vega);
            thetaView = (TextView) getActivity().findViewById(
                    ViewIds.warrant_theta);
            // Called from onResume on the UI thread, runOnUiThread runs loadData2 at once, so the
            // price reads below only refresh the fields for the next pass.
            refreshOnUiThread();
            if (PortfolioManager.getSelectedKey().equals("") == false) {
                warrantData = PortfolioManager.symbolCache.get(PortfolioManager.getSelectedKey());
                quoteManager = warrantData.quoteHolder;
                targetDealPrice = quoteManager.getClosePrice();
            } else {
                targetDealPrice = 0f;
            }

            PortfolioEntry selfRecord = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
            dealPrice = selfRecord.quoteHolder.getClosePrice();
            askPrice = selfRecord.quoteHolder.getLimitDown();
            refPrice = selfRecord.quoteHolder.getRefClose();
            bidPrice = selfRecord.quoteHolder.getLimitUp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping both listeners stops callbacks from driving reloads while the fragment is not
        // visible; onStop does the same.
        StockRecord.setItemListener((ItemUpdatedListener) null, 1);
        WarrantData.setDataListener((DataListener) null);
    }

    @Override
    public void onStop() {
        super.onStop();
        StockRecord.setItemListener((ItemUpdatedListener) null, 1);
        WarrantData.setDataListener((DataListener) null);
    }

    /**
     * Skipped when the fragment has no activity, because the Runnable needs one to be posted.
     */
    final void refreshOnUiThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new LoadDataRunnable(this));
        }
    }

    /**
     * Resolves the underlying of the first leg of the symbol's D data object, makes it the current
     * index and slot 0, then queues loadData2. Nothing happens when there is no data object, there
     * are no legs or the code is empty.
     */
    public void loadUnderlying(String symbol) {
        // Local variable; the warrantData field is left untouched.
        PortfolioEntry warrantData = PortfolioManager.symbolCache.get(symbol);
        String strUnderlyingKey;

        if (warrantData.quoteHolder.getDataObjectD() != null &&
                warrantData.quoteHolder.getDataObjectD().getLegs().size() > 0) {
            strUnderlyingKey = ((WarrantLeg) warrantData.quoteHolder.getDataObjectD().getLegs().get(0))
                    .getUnderlying().getFullCode();

            if (strUnderlyingKey.compareTo("") != 0) {
                PortfolioManager.setCurrentIndex(strUnderlyingKey);
                PortfolioManager.setSlotSymbol(0, strUnderlyingKey);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new UnderlyingLoadRunnable(this));
                }
            }
        }
    }

    /**
     * Subscribes the cached entry for live quotes; symbols not in symbolCache are skipped.
     */
    public void pushQuote(String symbol) {
        PortfolioEntry warrantData = PortfolioManager.symbolCache.get(symbol);
        if (warrantData != null) {
            StockRecord.subscribeItem(warrantData);
        }
    }

    /**
     * Resets the current index only when a selection exists.
     */
    public void clearSelection() {
        if (PortfolioManager.getSelectedKey().equals("") == false) {
            PortfolioManager.setCurrentIndex("");
        }
    }
}
