/*
 * Computes an implied volatility for each warrant in WarrantList and stores the results in the
 * activity's extraData, keyed by the warrant's underlying getExchange() value. Each warrant needs
 * a CALL or PUT type, the selected code's last or reference price, an expiry unpacked from
 * getRatio, getOpen, getTheta and a market price chosen from getBid, getDelta, getGamma or getAsk.
 * Any missing input or failure is stored as -999 instead. When done it posts ImpliedVolUiUpdater
 * to the UI thread, which clears loadStarted and refreshes the adapter, whose bindRow reads
 * extraData.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

class ImpliedVolLoader implements Runnable {
    final WarrantTActivity activity;

    ImpliedVolLoader(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Iterates over a copy, so changes to WarrantList's list during the loop do not affect
        // this pass; an empty list leaves extraData untouched but still posts the UI update.
        List list = new ArrayList(WarrantList.getList());
        if (list.size() > 0) {
            // -999 marks a warrant without a usable implied volatility
            HashMap result = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                WarrantQuote quote = (WarrantQuote) list.get(i);
                // Warrants without an underlying or without its exchange value get no map entry at
                // all.
                if (quote.getUnderlying() != null && quote.getUnderlying().getExchange() != null) {
                    BlackScholes formula = new BlackScholes();
                    boolean call;
                    // Only CALL and PUT types are priced; a null or any other type records -999
                    // and moves on to the next warrant.
                    if (quote.getOptionType() != null) {
                        if (quote.getOptionType().compareTo(OptionType.CALL) == 0) {
                            call = true;
                        } else if (quote.getOptionType().compareTo(OptionType.PUT) == 0) {
                            call = false;
                        } else {
                            result.put(quote.getUnderlying().getExchange(), -999.0d);
                            call = true;
                            continue;
                        }
                    } else {
                        result.put(quote.getUnderlying().getExchange(), -999.0d);
                        call = true;
                        continue;
                    }
                    // The selected code's quote comes from PortfolioManager.symbolCache; when it
                    // is absent ensureSymbol is called, but warrantQuote stays null for this pass,
                    // so the dereference below throws and the catch records -999.
                    activity.warrantQuote = PortfolioManager.symbolCache.get(activity.selectedCode);
                    if (activity.warrantQuote == null) {
                        PortfolioManager.ensureSymbol(activity.selectedCode);
                    }
                    try {
                        double impvol = 0.0d;
                        float lastPrice = activity.warrantQuote.quoteHolder.getLastPrice();
                        float prevClose = activity.warrantQuote.quoteHolder.getRefClose();
                        // The expiry is packed in getRatio and split into year, month and day by
                        // formatting it in each DateFormat style and parsing the text; a
                        // non-numeric result throws and ends in -999.
                        int expYear = Integer.parseInt(Formatter.formatDateByStyle(quote.getRatio(), DateFormat.Year));
                        int expMonth = Integer.parseInt(Formatter.formatDateByStyle(quote.getRatio(), DateFormat.M));
                        int expDay = Integer.parseInt(Formatter.formatDateByStyle(quote.getRatio(), DateFormat.D));
                        Calendar calendar = Calendar.getInstance();
                        int dueDay;
                        // after 13:30 the current day is no longer counted
                        if (calendar.get(Calendar.MINUTE) + (calendar.get(Calendar.HOUR_OF_DAY) * 100) > 1330) {
                            // The month is passed zero-based to match Calendar.MONTH. Example: if
                            // daysBetween gives 10, dueDay is 10 at 14:00 (1400 > 1330) and 11 at
                            // 13:30 itself, which yields 1330 and does not exceed the limit.
                            dueDay = (int) WarrantData.daysBetween(expYear, expMonth - 1, expDay, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        } else {
                            dueDay = (int) (WarrantData.daysBetween(expYear, expMonth - 1, expDay, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) + 1L);
                        }
                        // Example: dueDay 73 gives t = 0.2 years.
                        double t = dueDay / 365.0d;
                        // A zero last price falls back to the reference close.
                        double s = lastPrice == 0.0f ? prevClose : lastPrice;
                        double x = (double) quote.getOpen();
                        // The default ratio is divided by 100, so 1.5 becomes r = 0.015.
                        double r = Formatter.getDefaultRatio() / 100.0d;
                        double y = (double) quote.getTheta();
                        double cp;
                        // The market price prefers getBid, then the mean of getDelta and getGamma
                        // when both are non-zero, then whichever of them is non-zero, then getAsk.
                        // Example: bid 0, delta 1.20, gamma 1.30 gives cp = 1.25.
                        if (quote.getBid() != 0.0f) {
                            cp = quote.getBid();
                        } else if (quote.getDelta() != 0.0f && quote.getGamma() != 0.0f) {
                            cp = (quote.getDelta() + quote.getGamma()) / 2.0f;
                        } else if (quote.getDelta() != 0.0f) {
                            cp = quote.getDelta();
                        } else if (quote.getGamma() != 0.0f) {
                            cp = quote.getGamma();
                        } else {
                            cp = quote.getAsk();
                        }
                        // A zero among cp, s, x and y skips the formula and records -999.
                        if (cp != 0.0d && s != 0.0d && x != 0.0d && y != 0.0d) {
                            Log.d("testSC", "ID : " + quote.getUnderlying().getExchange() + " " + quote.getBid() + " " + quote.getDelta() + " " + quote.getGamma());
                            impvol = formula.impliedVolatility(call, s, x, t, r, y, cp, 0);
                            // A later warrant with the same exchange value overwrites this entry.
                            result.put(quote.getUnderlying().getExchange(), impvol);
                            Log.d("testSC", "ID : " + quote.getUnderlying().getExchange() + " Impvol :" + impvol + " dueDay :" + dueDay + " s " + s + " X " + x + " T " + t + " r " + r + " ratio " + y + " cm " + cp);
                        } else {
                            result.put(quote.getUnderlying().getExchange(), -999.0d);
                        }
                    } catch (Exception e) {
                        // Any exception above, such as a missing symbol quote or an unparsable
                        // date, leaves -999 for this warrant instead of ending the loop.
                        Log.d("testSC", "eID : " + quote.getUnderlying().getExchange() + " eImpvol :" + 0);
                        result.put(quote.getUnderlying().getExchange(), -999.0d);
                    }
                }
            }
            // Assigned only after the loop, so extraData never holds a partly filled map from this
            // pass.
            activity.extraData = result;
        }
        // Reached even when the list is empty, so the UI updater runs after every pass that gets
        // this far.
        activity.activity.runOnUiThread(new ImpliedVolUiUpdater(this));
    }
}
