/*
 * Orders WarrantQuote objects by a numeric sort key fixed at construction. The name, option type,
 * exercise style and prove type keys return a direct comparison. Every other key computes a float
 * per warrant, and the shared tail puts larger values first. Several keys read activity state: the
 * priceCache and rateCache filled by ImpVolCalcTask, the warrantData quote, and the
 * calcTheoreticalPrice and calcReturnRate methods.
 */
package com.quadetec.android.quadetec.ui.warrant;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;

class WarrantComparator implements Comparator
{
    final WarrantCalcActivity activity;
    /**
     * A key without a case leaves both values at 0, so all warrants compare equal.
     */
    private final int sortKey;

    WarrantComparator(WarrantCalcActivity activity1, int i)
    {
        activity = activity1;
        sortKey = i;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareWarrants((WarrantQuote)obj, (WarrantQuote)obj1);
    }

    public int compareWarrants(WarrantQuote w1, WarrantQuote w2)
    {
        // A null on either side counts as equal instead of throwing.
        if (w1 == null || w2 == null) return 0;
        
        float w1Data = 0;
        float w2Data = 0;

        switch(sortKey)
        {
        case 0: // name
            String w1Data_1 = null;
            String w2Data_1 = null;
            // Warrants without an underlying, and then those without a name, sort after named
            // ones; names compare ascending in String order.
            if (w1.getUnderlying() == null && w2.getUnderlying() == null)
            {
                return 0;
            }
            else if (w1.getUnderlying() == null)
            {
                return 1;
            }
            else if (w2.getUnderlying() == null)
            {
                return -1;
            }

            w1Data_1 = w1.getUnderlying().getName();
            w2Data_1 = w2.getUnderlying().getName();
            if (w1Data_1 == null && w2Data_1 == null)
            {
                return 0;
            }
            else if (w1Data_1 == null)
            {
                return 1;
            }
            else if (w2Data_1 == null)
            {
                return -1;
            }
            else
            {
                return w1Data_1.compareTo(w2Data_1);
            }
        case 2: // recovery
            w1Data = activity.calcTheoreticalPrice(w1);
            w2Data = activity.calcTheoreticalPrice(w2);
            break;
        case 3: // leverage
            w1Data = activity.calcReturnRate(w1);
            w2Data = activity.calcReturnRate(w2);
            break;
        case 10: // implied volatility
            // A missing key or a null value counts as 0, and so does NaN below, because NaN fails
            // both tail tests and would compare equal to every value.
            if (!activity.priceCache.containsKey(w1.getUnderlying().getExchange())) w1Data = 0;
            else if (activity.priceCache.get(w1.getUnderlying().getExchange()) != null)
                w1Data = (Float) activity.priceCache.get(w1.getUnderlying().getExchange());
            else w1Data = 0;
            if (!activity.priceCache.containsKey(w2.getUnderlying().getExchange())) w2Data = 0;
            else if (activity.priceCache.get(w2.getUnderlying().getExchange()) != null)
                w2Data = (Float) activity.priceCache.get(w2.getUnderlying().getExchange());
            else w2Data = 0;
            if (Float.isNaN(w1Data)) w1Data = 0;
            if (Float.isNaN(w2Data)) w2Data = 0;
            break;
        case 11: // index
            // Same lookup as key 10 but on rateCache, whose entries exist only where
            // ImpVolCalcTask completed the model.
            if (!activity.rateCache.containsKey(w1.getUnderlying().getExchange())) w1Data = 0;
            else if (activity.rateCache.get(w1.getUnderlying().getExchange()) != null)
                w1Data = (Float) activity.rateCache.get(w1.getUnderlying().getExchange());
            else w1Data = 0;
            if (!activity.rateCache.containsKey(w2.getUnderlying().getExchange())) w2Data = 0;
            else if (activity.rateCache.get(w2.getUnderlying().getExchange()) != null)
                w2Data = (Float) activity.rateCache.get(w2.getUnderlying().getExchange());
            else w2Data = 0;
            if (Float.isNaN(w1Data)) w1Data = 0;
            if (Float.isNaN(w2Data)) w2Data = 0;
            break;
        // Keys 1, 7 and 9 compare getBid, getOpen and getRatio directly, largest first.
        case 1: // last price
            w1Data = w1.getBid();
            w2Data = w2.getBid();
            break;
        case 7: // strike price
            w1Data = w1.getOpen();
            w2Data = w2.getOpen();
            break;
        case 9: // expiry date
            w1Data = w1.getRatio();
            w2Data = w2.getRatio();
            break;
        case 4: // option type
            // Keys 4 to 6 compare toString forms in ascending order, unlike the numeric keys.
            return w1.getOptionType().toString().compareTo(w2.getOptionType().toString());
        case 5:
            return w1.getExerciseStyle().toString().compareTo(w2.getExerciseStyle().toString());
        case 6:
            return w1.getProveType().toString().compareTo(w2.getProveType().toString());
        case 8: // out of the money
            // Percentage distance between the activity's last price and getOpen. A call uses (last
            // − open) / open × 100, so last 50 and open 40 give 25; a put flips the sign and gives
            // −25.
            if (w1.getOptionType().compareTo(OptionType.CALL) == 0)
            {
                w1Data = (activity.warrantData.quoteHolder.getLastPrice() - w1
                          .getOpen()) / w1.getOpen() * 100f;
            }
            else
            {
                w1Data = (w1.getOpen() - activity.warrantData.quoteHolder
                          .getLastPrice()) / w1.getOpen() * 100f;
            }

            if (w2.getOptionType().compareTo(OptionType.CALL) == 0)
            {
                w2Data = (activity.warrantData.quoteHolder.getLastPrice() - w2
                          .getOpen()) / w2.getOpen() * 100f;
            }
            else
            {
                w2Data = (w2.getOpen() - activity.warrantData.quoteHolder
                          .getLastPrice()) / w2.getOpen() * 100f;
            }
            break;

        case 12: // break-even
            // A zero getGamma yields 0 and skips dividing by getTheta. Otherwise a call uses (open
            // + gamma / theta − last) × 100 / last, so open 40, gamma 2, theta 0.5 and last 50
            // give −12. A put uses (last − (open − gamma / theta)) × 100 / last.
            if (w1.getGamma() == 0) w1Data = 0;
            else
            {
                if (w1.getOptionType().compareTo(OptionType.CALL) == 0)
                {
                    w1Data = (w1
                              .getOpen()
                              + w1.getGamma()
                              / w1.getTheta() - activity.warrantData.quoteHolder
                                     .getLastPrice())
                             * 100f / activity.warrantData.quoteHolder.getLastPrice();
                }
                else
                {
                    w1Data = (activity.warrantData.quoteHolder
                              .getLastPrice() - (w1
                              .getOpen() - w1.getGamma()
                              / w1.getTheta())) * 100f
                            / activity.warrantData.quoteHolder.getLastPrice();
                }
            }
            if (w2.getGamma() == 0) w2Data = 0;
            else
            {
                if (w2.getOptionType().compareTo(OptionType.CALL) == 0)
                {
                    w2Data = (w2
                              .getOpen()
                              + w2.getGamma()
                              / w2.getTheta() - activity.warrantData.quoteHolder
                                     .getLastPrice())
                             * 100f / activity.warrantData.quoteHolder.getLastPrice();
                }
                else
                {
                    w2Data = (activity.warrantData.quoteHolder
                              .getLastPrice() - (w2
                              .getOpen() - w2.getGamma()
                              / w2.getTheta())) * 100f
                            / activity.warrantData.quoteHolder.getLastPrice();
                }
            }
            break;
        }

        // The result is reversed so larger values come first: w1 = 25 and w2 = 10 returns −1,
        // which places w1 before w2.
        if (w1Data < w2Data) return 1;
        if (w1Data > w2Data) return -1;

        return 0;
    }
}
