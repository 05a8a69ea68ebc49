/*
 * Walks a snapshot of WarrantList and derives each warrant's implied volatility with BlackScholes,
 * using the activity's underlying quote. It also derives a second, rho-based figure, and stores
 * both in maps keyed by the underlying's exchange value. When the list is non-empty these maps
 * replace the activity's priceCache and rateCache, which WarrantComparator reads for sort keys 10
 * and 11. It then posts ImpVolDoneRunnable to the UI thread whether or not the list was empty.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

class ImpVolCalcTask implements Runnable
{
    final WarrantCalcActivity activity;

    ImpVolCalcTask(WarrantCalcActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void run()
    {
        WarrantQuote warrant;
        List list;
        HashMap map;
        HashMap map1;
        // The loop works on a copy, so changes to WarrantList during the run don't shift the
        // indices used here.
        list = new ArrayList(WarrantList.getList());

        if (list.size() > 0)
        {
            // Both maps are keyed by the underlying's exchange value, so a later warrant with the
            // same key overwrites the earlier entry.
            map = new HashMap();
            map1 = new HashMap();
            for (int i = 0; i < list.size(); i++)
            {
                warrant = (WarrantQuote) list.get(i);
                // Warrants without an underlying or exchange get no entry in either map, and the
                // comparator then treats them as 0.
                if (warrant.getUnderlying() == null || warrant.getUnderlying().getExchange() == null) continue;
                BlackScholes blackscholes = new BlackScholes();
                // flag is true for a call and false for a put; any other or missing option type
                // records -999 and skips the model.
                boolean flag = true;
                // -999 marks a warrant whose volatility could not be computed
                if (warrant.getOptionType() != null)
                {
                    if (warrant.getOptionType().compareTo(OptionType.CALL) == 0) flag = true;
                    else if (warrant.getOptionType().compareTo(OptionType.PUT) == 0) flag = false;
                    else
                    {
                        map.put(warrant.getUnderlying().getExchange(), -999f);
                        continue;
                    }
                }
                else
                {
                    map.put(warrant.getUnderlying().getExchange(), -999f);
                    continue;
                }
                // warrantData is looked up again on each iteration and written to the activity
                // field that WarrantComparator also reads for keys 8 and 12.
                activity.warrantData = com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.symbolCache
                        .get(activity.warrantCode);
                if (activity.warrantData == null) PortfolioManager
                        .ensureEntry(activity.warrantCode);
                // Any exception in this block, such as a date part that Integer.parseInt rejects,
                // is caught below and records -999 for this warrant.
                try
                {
                    float f = activity.warrantData.quoteHolder.getLastPrice();
                    float f2 = activity.warrantData.quoteHolder.getRefClose();
                    // Expiry year, month and day come from formatting getRatio with three
                    // DateFormat styles and parsing each result as an integer.
                    int j = Integer
                            .parseInt(Formatter.formatDateByStyle(
                                    warrant.getRatio(),
                                    DateFormat.Year));
                    int k = Integer
                            .parseInt(Formatter.formatDateByStyle(
                                    warrant.getRatio(),
                                    DateFormat.M));
                    int i1 = Integer
                            .parseInt(Formatter.formatDateByStyle(
                                    warrant.getRatio(),
                                    DateFormat.D));
                    Calendar calendar = Calendar.getInstance();
                    // The month is zero-based; the expiry month gets k - 1 to match.
                    int j1 = calendar.get(Calendar.YEAR);
                    int k1 = calendar.get(Calendar.MONTH);
                    int l1 = calendar.get(Calendar.DAY_OF_MONTH);
                    int l = calendar.get(Calendar.HOUR_OF_DAY);
                    int i2 = calendar.get(Calendar.MINUTE);
                    int l2;

                    // after 13:30 the current day is no longer counted
                    if (100 * l + i2 > 1330)
                    {
                        l2 = (int) WarrantData.daysBetween(j, k - 1, i1, j1, k1, l1);
                    }
                    else
                    {
                        l2 = 1 + (int) WarrantData.daysBetween(j, k - 1, i1, j1, k1, l1);
                    }

                    // Days become a fraction of a year, so 73 days gives 0.2; the underlying price
                    // falls back to the reference close when the last price is 0.
                    double d9 = (double) l2 / 365D;
                    double d = f == 0 ? f2 : f;
                    double d2 = warrant.getOpen();
                    // The rate is getDefaultRatio divided by 100, so a value of 2 gives 0.02.
                    double d3 = Formatter.getDefaultRatio() / 100D;
                    double d1 = warrant.getTheta();
                    double d4 = 0;
                    // The market price d4 prefers the bid. Next comes the average of getDelta and
                    // getGamma when both are non-zero (0.40 and 0.44 give 0.42), then whichever
                    // one is non-zero, and finally the ask.
                    if (warrant.getBid() != 0) d4 = warrant.getBid();
                    else if (warrant.getDelta() != 0 && warrant.getGamma() != 0)
                        d4 = (warrant.getDelta() + warrant.getGamma()) / 2;
                    else if (warrant.getDelta() != 0) d4 = warrant.getDelta();
                    else if (warrant.getGamma() != 0) d4 = warrant.getGamma();
                    else d4 = warrant.getAsk();

                    // A zero market price, underlying price, getOpen or getTheta skips the model
                    // and marks the warrant -999.
                    if (d4 == 0 || d == 0 || d2 == 0 || d1 == 0)
                    {
                        map.put(warrant.getUnderlying().getExchange(), -999f);
                    }
                    else
                    {
                        Log.d("testSC", "ID : " + warrant.getUnderlying().getExchange() + " "
                                + warrant.getBid() + " " + warrant.getDelta() + " "
                                + warrant.getGamma());
                        // The result feeds priceCache, which sort key 10 orders from largest to
                        // smallest, so -999 entries fall toward the end of the list.
                        float f4 = (float) blackscholes.impliedVolatility(flag, d,
                                d2, d9, d3, d1, d4, 0);
                        map.put(warrant.getUnderlying().getExchange(), f4);

                        Log.d("testSC", "ID : "
                                + warrant.getUnderlying().getExchange()
                                + " Impvol :"
                                + f4
                                + " dueDay :"
                                + l2
                                + " s "
                                + d
                                + " X "
                                + d2
                                + " T "
                                + d9
                                + " r "
                                + d3
                                + " ratio "
                                + d1
                                + " cm "
                                + d4);

                        // The rate figure is last price divided by market price, times rho at the
                        // implied volatility (default rate passed for both rate arguments), times
                        // getTheta. It uses f rather than the fallback d, and only warrants that
                        // reach this branch get a rateCache entry.
                        float f6 = (float) (f
                                / d4
                                * (float) (blackscholes.rho(
                                        flag,
                                        d,
                                        d2,
                                        d9,
                                        Formatter.getDefaultRatio() / 100D,
                                        Formatter.getDefaultRatio() / 100D,
                                        f4) * d1));
                        map1.put(warrant.getUnderlying().getExchange(), f6);
                    }
                }
                catch (Exception exception)
                {
                    Log.d("testSC", "eID : " + warrant.getUnderlying().getExchange()
                            + " eImpvol :0");
                    map.put(warrant.getUnderlying().getExchange(), -999f);
                }

            }

            // The caches are replaced only after the loop and only for a non-empty list, so an
            // empty list keeps the previous values.
            activity.priceCache = map;
            activity.rateCache = map1;
        }

        // Posted in every case, so loading is cleared even when there was nothing to calculate.
        activity.activity.runOnUiThread(new ImpVolDoneRunnable(this));
    }


}
