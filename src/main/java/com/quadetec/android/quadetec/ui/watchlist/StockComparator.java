package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.OptionType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;

import java.util.Comparator;

/**
 * Orders portfolio codes by the column in WarrantPortfolioActivity.selectedColumnIndex. Numeric
 * columns sort descending, and missing entries, records or values sort last.
 */
class StockComparator
  implements Comparator
{
  final WarrantPortfolioActivity watchlist;

  StockComparator(WarrantPortfolioActivity watchlist)
  {
    this.watchlist = watchlist;
  }

  public int compare(Object o1, Object o2)
  {
    return compareStocks((String)o1, (String)o2);
  }


  /**
   * Both codes are looked up in the symbol cache before the switch; each case decides how a null
   * entry is ordered.
   */
  public int compareStocks(String paramString1, String paramString2)
  {
    PortfolioEntry localPortfolioEntry1 = PortfolioManager.symbolCache.get(paramString1);
    PortfolioEntry localPortfolioEntry2 = PortfolioManager.symbolCache.get(paramString2);
    // The sort key depends on the selected column
    switch (WarrantPortfolioActivity.selectedColumnIndex)
    {
    // Codes known to securitiesStore come before unknown ones; known pairs are ordered by name,
    // with a null name placed last.
    case 0:
        if ((!CommodityData.securitiesStore.contains(paramString1)) &&
                (!CommodityData.securitiesStore.contains(paramString2)))
        {
            return 0;
        }
        else if (CommodityData.securitiesStore.contains(paramString1))
        {
            if (!CommodityData.securitiesStore.contains(paramString2))
            {
                return -1;
            }
            else
            {
                String str1 = CommodityData.securitiesStore.get(paramString1).getName();
                String str2 = CommodityData.securitiesStore.get(paramString2).getName();
                if ((str1 == null) && (str2 == null)) {
                    return 0;
                }else if (str1 == null) {
                  return 1;
                }else if (str2 == null){
                  return -1;
                }else {
                  return str1.compareTo(str2);
                }
            }
        }
        // Reached only when the first code is unknown and the second is known, so the known code
        // comes first.
        return 1;
        case 1:
            if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
                return 0;
            }else if (localPortfolioEntry1 == null)
            {
                return 1;
            }else if (localPortfolioEntry2 == null)
            {
                return -1;
            } else
            {
                StockRecord localStockRecord9 = localPortfolioEntry1.quoteHolder;
                StockRecord localStockRecord10 = localPortfolioEntry2.quoteHolder;

                if ((localStockRecord9.getDataObjectD() == null) && (localStockRecord10.getDataObjectD() == null)) {
                    return 0;
                }else if (localStockRecord9.getDataObjectD() == null) {
                    return 1;
                }else if (localStockRecord10.getDataObjectD() == null) {
                    return -1;
                }else if ((localStockRecord9.getDataObjectD().getType() == null) && (localStockRecord10.getDataObjectD().getType() == null)) {
                    return 0;
                }else if (localStockRecord9.getDataObjectD().getType() == null) {
                    return 1;
                }else if (localStockRecord10.getDataObjectD().getType() == null) {
                    return -1;
                }else {
                    OptionType localOptionType3 = localStockRecord9.getDataObjectD().getType();
                    OptionType localOptionType4 = localStockRecord10.getDataObjectD().getType();
                    // CALL maps to 1 and any other type to 0, so calls come before puts.
                    float f9 = localOptionType3 == OptionType.CALL ? 1 : 0;
                    float f10 = localOptionType4 == OptionType.CALL ? 1 : 0;
                    if (f9 < f10) {
                        return 1;
                    }else if (f9 > f10) {
                        return -1;
                    }
                }
            }
            // Without an early return, the break leads to the final return 0 and the pair compares
            // as equal.
            break;
    case 2:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord7 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord8 = localPortfolioEntry2.quoteHolder;

            float f7 = localStockRecord7.getClosePrice();
            float f8 = localStockRecord8.getClosePrice();
            // Higher close prices come first.
            if (f7 < f8) {
                return 1;
            }else if (f7 > f8) {
                return -1;
            }
        }
        break;
    case 3:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord5 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord6 = localPortfolioEntry2.quoteHolder;

            float f5 = localStockRecord5.getClosePrice() - localStockRecord5.getRefClose();
            float f6 = localStockRecord6.getClosePrice() - localStockRecord6.getRefClose();

            // A record with a zero close gets -10 so it sorts after real changes. For example, a
            // close of 11 and a previous close of 10 gives 0.1. Dividing by the absolute previous
            // close keeps the sign of the change.
            float f3 = localStockRecord5.getClosePrice() == 0.0F ? -10.0F : f5 / Math.abs(localStockRecord5.getRefClose());
            float f4 = localStockRecord6.getClosePrice() == 0.0F ? -10.0F : f6 / Math.abs(localStockRecord6.getRefClose());
            // When both previous closes are zero the pair is equal; if only one is zero, its
            // quotient is infinite or NaN and is compared as it stands.
            if ((localStockRecord5.getRefClose() == 0.0F) && (localStockRecord6.getRefClose() == 0.0F)) {
                return 0;
            }else if (f3 < f4) {
                return 1;
            }else if (f3 > f4) {
                return -1;
            }
        }
        break;
    case 4:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord3 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord4 = localPortfolioEntry2.quoteHolder;

            // Warrants without an option context or legs sort after those that have one.
            if (((localStockRecord3.getDataObjectD() == null) || (localStockRecord3.getDataObjectD().getLegs().size() <= 0)) && ((localStockRecord4.getDataObjectD() == null) || (localStockRecord4.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((localStockRecord3.getDataObjectD() == null) || (localStockRecord3.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((localStockRecord4.getDataObjectD() == null) || (localStockRecord4.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData localCommodityData3 = ((WarrantLeg)localStockRecord3.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData localCommodityData4 = ((WarrantLeg)localStockRecord4.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((localCommodityData3 == null) && (localCommodityData4 == null)) {
                    return 0;
                }else if (localCommodityData3 == null) {
                    return 1;
                }else if (localCommodityData4 == null) {
                    return -1;
                }else {
                    // Ordered by the first leg's commodity name, ascending. This case returns on
                    // every path, so it never falls through to case 5.
                    String str3 = localCommodityData3.getName();
                    String str4 = localCommodityData4.getName();
                    if ((str3 == null) && (str4 == null)) {
                        return 0;
                    }else if (str3 == null) {
                        return 1;
                    }else if (str4 == null) {
                        return -1;
                    }
                    return str3.compareTo(str4);
                }
            }
        }
    case 5:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord1 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord2 = localPortfolioEntry2.quoteHolder;

            if (((localStockRecord1.getDataObjectD() == null) || (localStockRecord1.getDataObjectD().getLegs().size() <= 0)) && ((localStockRecord2.getDataObjectD() == null) || (localStockRecord2.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((localStockRecord1.getDataObjectD() == null) || (localStockRecord1.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((localStockRecord2.getDataObjectD() == null) || (localStockRecord2.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData localCommodityData1 = ((WarrantLeg)localStockRecord1.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData localCommodityData2 = ((WarrantLeg)localStockRecord2.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((localCommodityData1 == null) && (localCommodityData2 == null)) {
                    return 0;
                }else if (localCommodityData1 == null) {
                    return 1;
                }else if (localCommodityData2 == null) {
                    return -1;
                }else {
                    // The first leg's full code is looked up again in the symbol cache to compare
                    // the underlying's own quote.
                    PortfolioEntry localPortfolioEntry3 = PortfolioManager.symbolCache.get(localCommodityData1.getFullCode());
                    PortfolioEntry localPortfolioEntry4 = PortfolioManager.symbolCache.get(localCommodityData2.getFullCode());
                    if ((localPortfolioEntry3 == null) && (localPortfolioEntry4 == null)) {
                        return 0;
                    }else if (localPortfolioEntry3 == null)
                    {
                        return 1;
                    }else if (localPortfolioEntry4 == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord localStockRecord11 = localPortfolioEntry3.quoteHolder;
                        StockRecord localStockRecord12 = localPortfolioEntry4.quoteHolder;

                        float f11 = localStockRecord11.getClosePrice();
                        float f12 = localStockRecord12.getClosePrice();
                        // Higher underlying close prices come first.
                        if (f11 < f12) {
                            return 1;
                        }else if (f11 > f12) {
                            return -1;
                        }
                    }
                }
            }
        }
        break;
    case 6:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord13 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord14 = localPortfolioEntry2.quoteHolder;

            if (((localStockRecord13.getDataObjectD() == null) || (localStockRecord13.getDataObjectD().getLegs().size() <= 0)) && ((localStockRecord14.getDataObjectD() == null) || (localStockRecord14.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((localStockRecord13.getDataObjectD() == null) || (localStockRecord13.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((localStockRecord14.getDataObjectD() == null) || (localStockRecord14.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData localCommodityData5 = ((WarrantLeg)localStockRecord13.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData localCommodityData6 = ((WarrantLeg)localStockRecord14.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((localCommodityData5 == null) && (localCommodityData6 == null)) {
                    return 0;
                }else if (localCommodityData5 == null) {
                    return 1;
                }else if (localCommodityData6 == null) {
                    return -1;
                }else {
                    PortfolioEntry localPortfolioEntry5 = PortfolioManager.symbolCache.get(localCommodityData5.getFullCode());
                    PortfolioEntry localPortfolioEntry6 = PortfolioManager.symbolCache.get(localCommodityData6.getFullCode());
                    if ((localPortfolioEntry5 == null) && (localPortfolioEntry6 == null)) {
                        return 0;
                    }else if (localPortfolioEntry5 == null)
                    {
                        return 1;
                    }else if (localPortfolioEntry6 == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord localStockRecord15 = localPortfolioEntry5.quoteHolder;
                        StockRecord localStockRecord16 = localPortfolioEntry6.quoteHolder;

                        // The underlying's percentage change, for example (11 - 10) / 10 = 0.1.
                        // The denominator is taken as it stands, without abs, unlike case 3.
                        float f13 = localStockRecord15.getClosePrice() - localStockRecord15.getRefClose();
                        float f14 = localStockRecord16.getClosePrice() - localStockRecord16.getRefClose();

                        float f15 = f13 / localStockRecord15.getRefClose();
                        float f16 = f14 / localStockRecord16.getRefClose();
                        Log.d("test", "rtT1.getClosePrice() " + localStockRecord15.getClosePrice());
                        Log.d("test", "rtT2.getClosePrice() " + localStockRecord16.getClosePrice());
                        Log.d("test", "diffPrice1" + f13);
                        Log.d("test", "diffPrice2" + f14);

                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v2 " + f16);
                        // Both previous closes zero makes the pair equal. Otherwise the quotients
                        // computed above, which may be infinite or NaN, decide the order.
                        if ((localStockRecord15.getRefClose() == 0.0F) && (localStockRecord16.getRefClose() == 0.0F)) {
                            return 0;
                        }else if (f15 < f16) {
                            return 1;
                        }else if (f15 > f16) {
                            return -1;
                        }
                    }
                }
            }
        }
        break;
    case 7:
        // With an empty map every pair compares equal, so the order stays as it is until values
        // are filled in.
        if (!this.watchlist.impliedVolMap.isEmpty())
        {
            // Codes without an implied volatility value sort last; those with one sort highest
            // first.
            if ((this.watchlist.impliedVolMap.get(paramString1) == null) && (this.watchlist.impliedVolMap.get(paramString2) == null)) {
                return 0;
            }else if (this.watchlist.impliedVolMap.get(paramString1) == null)
            {
                return 1;
            }else if (this.watchlist.impliedVolMap.get(paramString2) == null)
            {
                return -1;
            } else
            {
                double d5 = ((Double)this.watchlist.impliedVolMap.get(paramString1)).doubleValue();
                double d6 = ((Double)this.watchlist.impliedVolMap.get(paramString2)).doubleValue();
                if (d5 < d6) {
                    return 1;
                }else if (d5 > d6) {
                    return -1;
                }
                return 0;
            }
        }
        return 0;
    case 8:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord17 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord18 = localPortfolioEntry2.quoteHolder;
            if ((localStockRecord17.getDataObjectD() == null) && (localStockRecord18.getDataObjectD() == null)) {
                return 0;
            }else if (localStockRecord17.getDataObjectD() == null) {
                return 1;
            }else if (localStockRecord18.getDataObjectD() == null) {
                return -1;
            } else {
                // Higher metric values come first; records without an option context sort last.
                float f17 = localStockRecord17.getDataObjectD().getRatio();
                float f18 = localStockRecord18.getDataObjectD().getRatio();
                if (f17 < f18) {
                    return 1;
                }else if (f17 > f18) {
                    return -1;
                }
            }
        }
        break;
    case 9:
        if ((localPortfolioEntry1 == null) && (localPortfolioEntry2 == null)) {
            return 0;
        }else if (localPortfolioEntry1 == null)
        {
            return 1;
        }else if (localPortfolioEntry2 == null)
        {
            return -1;
        } else
        {
            StockRecord localStockRecord19 = localPortfolioEntry1.quoteHolder;
            StockRecord localStockRecord20 = localPortfolioEntry2.quoteHolder;

            if (((localStockRecord19.getDataObjectD() == null) || (localStockRecord19.getDataObjectD().getLegs().size() <= 0)) && ((localStockRecord20.getDataObjectD() == null) || (localStockRecord20.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((localStockRecord19.getDataObjectD() == null) || (localStockRecord19.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((localStockRecord20.getDataObjectD() == null) || (localStockRecord20.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData localCommodityData7 = ((WarrantLeg)localStockRecord19.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData localCommodityData8 = ((WarrantLeg)localStockRecord20.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((localCommodityData7 == null) && (localCommodityData8 == null)) {
                    return 0;
                }else if (localCommodityData7 == null) {
                    return 1;
                }else if (localCommodityData8 == null) {
                    return -1;
                }else {
                    PortfolioEntry localPortfolioEntry7 = PortfolioManager.symbolCache.get(localCommodityData7.getFullCode());
                    PortfolioEntry localPortfolioEntry8 = PortfolioManager.symbolCache.get(localCommodityData8.getFullCode());
                    if ((localPortfolioEntry7 == null) && (localPortfolioEntry8 == null)) {
                        return 0;
                    }else if (localPortfolioEntry7 == null)
                    {
                        return 1;
                    }else if (localPortfolioEntry8 == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord localStockRecord21 = localPortfolioEntry7.quoteHolder;
                        StockRecord localStockRecord22 = localPortfolioEntry8.quoteHolder;

                        // Percentage distance of the underlying's close from the strike
                        float f19 = 0.0F;
                        float f20 = 0.0F;
                        // A CALL uses (close - strike) / strike * 100 and a PUT uses (strike -
                        // close) / strike * 100; for example a close of 110 against a strike of
                        // 100 gives 10 for a call and -10 for a put. Any other type keeps 0.
                        if (localStockRecord19.getDataObjectD().getType() == OptionType.CALL) {
                          f19 = (localStockRecord21.getClosePrice() - localStockRecord19.getDataObjectD().getPrice()) / localStockRecord19.getDataObjectD().getPrice() * 100.0F;
                        } else if (localStockRecord19.getDataObjectD().getType() == OptionType.PUT) {
                          f19 = (localStockRecord19.getDataObjectD().getPrice() - localStockRecord21.getClosePrice()) / localStockRecord19.getDataObjectD().getPrice() * 100.0F;
                        }
                        if (localStockRecord20.getDataObjectD().getType() == OptionType.CALL) {
                          f20 = (localStockRecord22.getClosePrice() - localStockRecord20.getDataObjectD().getPrice()) / localStockRecord20.getDataObjectD().getPrice() * 100.0F;
                        } else if (localStockRecord20.getDataObjectD().getType() == OptionType.PUT) {
                          f20 = (localStockRecord20.getDataObjectD().getPrice() - localStockRecord22.getClosePrice()) / localStockRecord20.getDataObjectD().getPrice() * 100.0F;
                        }
                        // Larger percentages come first.
                        if (f19 < f20) {
                            return 1;
                        }else if (f19 > f20) {
                            return -1;
                        }
                    }
                }
            }
        }
        break;
    }
    return 0;
  }
}
