/*
 * Orders watchlist codes for a sort, choosing the key from the static
 * WarrantPortfolioActivity.selectedColumnIndex each time compare runs. Each code is resolved
 * through the shared PortfolioManager.symbolCache, CommodityData.securitiesStore and, for one
 * column, the watchlist's impliedVolMap. Columns 0 and 4 sort names ascending, and the numeric
 * columns put larger values first. In every column a code whose lookup data is missing sorts after
 * one that has it. Because the column is read on every call, it must not change while a sort is
 * running, or one sort would mix two orderings.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.OptionType;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;

import java.util.Comparator;

class StockComparator
  implements Comparator
{
  /**
   * Activity whose impliedVolMap supplies the key for column 7.
   */
  final WarrantPortfolioActivity watchlist;

  StockComparator(WarrantPortfolioActivity watchlist)
  {
    this.watchlist = watchlist;
  }

  /**
   * The comparator is raw, so elements are cast to String here; a non-String element throws
   * ClassCastException.
   */
  public int compare(Object o1, Object o2)
  {
    return compareStocks((String)o1, (String)o2);
  }


  /**
   * Returns a negative number when firstCode should come first, a positive number when it should
   * come after, and 0 for a tie or an unknown column index.
   */
  public int compareStocks(String firstCode, String secondCode)
  {
    // Either entry may be null when the code is not cached; most columns test for this before
    // reading quoteHolder.
    PortfolioEntry firstEntry = PortfolioManager.symbolCache.get(firstCode);
    PortfolioEntry secondEntry = PortfolioManager.symbolCache.get(secondCode);
    // The sort key depends on the selected column
    switch (WarrantPortfolioActivity.selectedColumnIndex)
    {
    // Column 0 sorts ascending by the security's name; codes absent from securitiesStore go after
    // present ones, and two absent codes tie.
    case 0:
        if ((!CommodityData.securitiesStore.contains(firstCode)) &&
                (!CommodityData.securitiesStore.contains(secondCode)))
        {
            return 0;
        }
        else if (CommodityData.securitiesStore.contains(firstCode))
        {
            if (!CommodityData.securitiesStore.contains(secondCode))
            {
                return -1;
            }
            else
            {
                String firstName = CommodityData.securitiesStore.get(firstCode).getName();
                String secondName = CommodityData.securitiesStore.get(secondCode).getName();
                // Present securities with a null name go after named ones, and two null names tie.
                if ((firstName == null) && (secondName == null)) {
                    return 0;
                }else if (firstName == null) {
                  return 1;
                }else if (secondName == null){
                  return -1;
                }else {
                  // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Alpha"
                  // vs "beta" compares 'A' (65) with 'b' (98) and returns a negative number,
                  // putting "Alpha" first.
                  return firstName.compareTo(secondName);
                }
            }
        }
        // Reached only when the first code is missing from the store and the second is present, so
        // the missing one goes last.
        return 1;
        // Column 1 groups by option type, putting CALL records ahead of all other types.
        case 1:
            // Same pattern as the other entry-based columns: a code with no cached entry goes
            // after one that has an entry.
            if ((firstEntry == null) && (secondEntry == null)) {
                return 0;
            }else if (firstEntry == null)
            {
                return 1;
            }else if (secondEntry == null)
            {
                return -1;
            } else
            {
                // quoteHolder is dereferenced without a null check, so any cached entry must carry
                // a record.
                StockRecord firstRecord = firstEntry.quoteHolder;
                StockRecord secondRecord = secondEntry.quoteHolder;

                // Records without a data object go after records that have one, then a null type
                // goes after a set type.
                if ((firstRecord.getDataObjectD() == null) && (secondRecord.getDataObjectD() == null)) {
                    return 0;
                }else if (firstRecord.getDataObjectD() == null) {
                    return 1;
                }else if (secondRecord.getDataObjectD() == null) {
                    return -1;
                }else if ((firstRecord.getDataObjectD().getType() == null) && (secondRecord.getDataObjectD().getType() == null)) {
                    return 0;
                }else if (firstRecord.getDataObjectD().getType() == null) {
                    return 1;
                }else if (secondRecord.getDataObjectD().getType() == null) {
                    return -1;
                }else {
                    OptionType firstType = firstRecord.getDataObjectD().getType();
                    OptionType secondType = secondRecord.getDataObjectD().getType();
                    // CALL maps to 1 and every other type maps to 0. For CALL vs PUT, 1 > 0
                    // returns -1, so the CALL goes first; two PUTs or two CALLs tie.
                    float f9 = firstType == OptionType.CALL ? 1 : 0;
                    float f10 = secondType == OptionType.CALL ? 1 : 0;
                    if (f9 < f10) {
                        return 1;
                    }else if (f9 > f10) {
                        return -1;
                    }
                }
            }
            // An equal key leaves the switch, and the method returns 0.
            break;
    // Column 2 sorts by close price, highest first. For closes 2.5 and 1.8, 2.5 > 1.8 returns -1,
    // so the 2.5 row goes first.
    case 2:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            float f7 = firstRecord.getClosePrice();
            float f8 = secondRecord.getClosePrice();
            if (f7 < f8) {
                return 1;
            }else if (f7 > f8) {
                return -1;
            }
        }
        break;
    // Column 3 sorts by relative change from the reference close, largest first.
    case 3:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            float f5 = firstRecord.getClosePrice() - firstRecord.getRefClose();
            float f6 = secondRecord.getClosePrice() - secondRecord.getRefClose();

            // Close 11 with reference 10 gives (11 - 10) / |10| = 0.1. A zero close is given -10,
            // so it ranks below any computed change greater than -10 and lands near the bottom.
            float f3 = firstRecord.getClosePrice() == 0.0F ? -10.0F : f5 / Math.abs(firstRecord.getRefClose());
            float f4 = secondRecord.getClosePrice() == 0.0F ? -10.0F : f6 / Math.abs(secondRecord.getRefClose());
            // Two zero reference closes tie outright. With one zero reference and a non-zero
            // close, float division yields Infinity, and 0/0 yields NaN; every comparison with NaN
            // is false, so that pair falls through to 0.
            if ((firstRecord.getRefClose() == 0.0F) && (secondRecord.getRefClose() == 0.0F)) {
                return 0;
            }else if (f3 < f4) {
                return 1;
            }else if (f3 > f4) {
                return -1;
            }
        }
        break;
    // Column 4 sorts ascending by the name of the underlying on each record's first leg. Records
    // with no data object or an empty leg list go after records that have legs.
    case 4:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            if (((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) && ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                // Only the leg at index 0 is considered, and the cast requires the leg list to
                // hold WarrantLeg objects.
                CommodityData firstUnderlying = ((WarrantLeg)firstRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData secondUnderlying = ((WarrantLeg)secondRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((firstUnderlying == null) && (secondUnderlying == null)) {
                    return 0;
                }else if (firstUnderlying == null) {
                    return 1;
                }else if (secondUnderlying == null) {
                    return -1;
                }else {
                    String firstName = firstUnderlying.getName();
                    String secondName = secondUnderlying.getName();
                    // Underlyings with a null name go after named ones; otherwise the names are
                    // compared lexicographically, as in column 0.
                    if ((firstName == null) && (secondName == null)) {
                        return 0;
                    }else if (firstName == null) {
                        return 1;
                    }else if (secondName == null) {
                        return -1;
                    }
                    // Every path in this column returns by this point, so control never continues
                    // into column 5.
                    return firstName.compareTo(secondName);
                }
            }
        }
    // Column 5 sorts by the close price of each warrant's underlying, highest first, after the
    // same checks on legs and underlyings as column 4.
    case 5:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            if (((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) && ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData firstUnderlying = ((WarrantLeg)firstRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData secondUnderlying = ((WarrantLeg)secondRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((firstUnderlying == null) && (secondUnderlying == null)) {
                    return 0;
                }else if (firstUnderlying == null) {
                    return 1;
                }else if (secondUnderlying == null) {
                    return -1;
                }else {
                    // The underlying's own quote comes from symbolCache under its full code. An
                    // underlying that is not cached goes after one that is.
                    PortfolioEntry firstUnderlyingEntry = PortfolioManager.symbolCache.get(firstUnderlying.getFullCode());
                    PortfolioEntry secondUnderlyingEntry = PortfolioManager.symbolCache.get(secondUnderlying.getFullCode());
                    if ((firstUnderlyingEntry == null) && (secondUnderlyingEntry == null)) {
                        return 0;
                    }else if (firstUnderlyingEntry == null)
                    {
                        return 1;
                    }else if (secondUnderlyingEntry == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord firstUnderlyingRecord = firstUnderlyingEntry.quoteHolder;
                        StockRecord secondUnderlyingRecord = secondUnderlyingEntry.quoteHolder;

                        float f11 = firstUnderlyingRecord.getClosePrice();
                        float f12 = secondUnderlyingRecord.getClosePrice();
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
    // Column 6 sorts by the relative change of the underlying's close, largest first.
    case 6:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            if (((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) && ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData firstUnderlying = ((WarrantLeg)firstRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData secondUnderlying = ((WarrantLeg)secondRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((firstUnderlying == null) && (secondUnderlying == null)) {
                    return 0;
                }else if (firstUnderlying == null) {
                    return 1;
                }else if (secondUnderlying == null) {
                    return -1;
                }else {
                    PortfolioEntry firstUnderlyingEntry = PortfolioManager.symbolCache.get(firstUnderlying.getFullCode());
                    PortfolioEntry secondUnderlyingEntry = PortfolioManager.symbolCache.get(secondUnderlying.getFullCode());
                    if ((firstUnderlyingEntry == null) && (secondUnderlyingEntry == null)) {
                        return 0;
                    }else if (firstUnderlyingEntry == null)
                    {
                        return 1;
                    }else if (secondUnderlyingEntry == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord firstUnderlyingRecord = firstUnderlyingEntry.quoteHolder;
                        StockRecord secondUnderlyingRecord = secondUnderlyingEntry.quoteHolder;

                        float f13 = firstUnderlyingRecord.getClosePrice() - firstUnderlyingRecord.getRefClose();
                        float f14 = secondUnderlyingRecord.getClosePrice() - secondUnderlyingRecord.getRefClose();

                        // Unlike column 3, this divides by the raw reference close and has no
                        // sentinel for a zero close. Close 105 with reference 100 gives 5 / 100 =
                        // 0.05.
                        float f15 = f13 / firstUnderlyingRecord.getRefClose();
                        float f16 = f14 / secondUnderlyingRecord.getRefClose();
                        // These debug lines run on every comparison in this column, so a sort of n
                        // rows logs about n·log n times.
                        Log.d("test", "rtT1.getClosePrice() " + firstUnderlyingRecord.getClosePrice());
                        Log.d("test", "rtT2.getClosePrice() " + secondUnderlyingRecord.getClosePrice());
                        Log.d("test", "diffPrice1" + f13);
                        Log.d("test", "diffPrice2" + f14);

                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v1 " + f15);
                        Log.d("test", "v2 " + f16);
                        // Two zero reference closes tie; other NaN results fail both comparisons
                        // below and end as 0.
                        if ((firstUnderlyingRecord.getRefClose() == 0.0F) && (secondUnderlyingRecord.getRefClose() == 0.0F)) {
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
    // Column 7 sorts by the implied volatility stored per code in the watchlist, highest first.
    // While the map is empty, every pair ties, so the sort leaves the order unchanged.
    case 7:
        if (!this.watchlist.impliedVolMap.isEmpty())
        {
            // A code with no volatility value goes after one that has a value.
            if ((this.watchlist.impliedVolMap.get(firstCode) == null) && (this.watchlist.impliedVolMap.get(secondCode) == null)) {
                return 0;
            }else if (this.watchlist.impliedVolMap.get(firstCode) == null)
            {
                return 1;
            }else if (this.watchlist.impliedVolMap.get(secondCode) == null)
            {
                return -1;
            } else
            {
                // Map values are cast to Double, so the map must hold Double values for these
                // codes.
                double d5 = ((Double)this.watchlist.impliedVolMap.get(firstCode)).doubleValue();
                double d6 = ((Double)this.watchlist.impliedVolMap.get(secondCode)).doubleValue();
                if (d5 < d6) {
                    return 1;
                }else if (d5 > d6) {
                    return -1;
                }
                return 0;
            }
        }
        return 0;
    // Column 8 sorts by the data object's ratio, highest first; records without a data object go
    // last.
    case 8:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;
            if ((firstRecord.getDataObjectD() == null) && (secondRecord.getDataObjectD() == null)) {
                return 0;
            }else if (firstRecord.getDataObjectD() == null) {
                return 1;
            }else if (secondRecord.getDataObjectD() == null) {
                return -1;
            } else {
                float f17 = firstRecord.getDataObjectD().getRatio();
                float f18 = secondRecord.getDataObjectD().getRatio();
                if (f17 < f18) {
                    return 1;
                }else if (f17 > f18) {
                    return -1;
                }
            }
        }
        break;
    // Column 9 sorts by how far the underlying's close sits past the getPrice value, in percent,
    // largest first.
    case 9:
        if ((firstEntry == null) && (secondEntry == null)) {
            return 0;
        }else if (firstEntry == null)
        {
            return 1;
        }else if (secondEntry == null)
        {
            return -1;
        } else
        {
            StockRecord firstRecord = firstEntry.quoteHolder;
            StockRecord secondRecord = secondEntry.quoteHolder;

            if (((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) && ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0))) {
                return 0;
            }else if ((firstRecord.getDataObjectD() == null) || (firstRecord.getDataObjectD().getLegs().size() <= 0)) {
                return 1;
            }else if ((secondRecord.getDataObjectD() == null) || (secondRecord.getDataObjectD().getLegs().size() <= 0)) {
                return -1;
            }else {
                CommodityData firstUnderlying = ((WarrantLeg)firstRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                CommodityData secondUnderlying = ((WarrantLeg)secondRecord.getDataObjectD().getLegs().get(0)).getUnderlying();
                if ((firstUnderlying == null) && (secondUnderlying == null)) {
                    return 0;
                }else if (firstUnderlying == null) {
                    return 1;
                }else if (secondUnderlying == null) {
                    return -1;
                }else {
                    PortfolioEntry firstUnderlyingEntry = PortfolioManager.symbolCache.get(firstUnderlying.getFullCode());
                    PortfolioEntry secondUnderlyingEntry = PortfolioManager.symbolCache.get(secondUnderlying.getFullCode());
                    if ((firstUnderlyingEntry == null) && (secondUnderlyingEntry == null)) {
                        return 0;
                    }else if (firstUnderlyingEntry == null)
                    {
                        return 1;
                    }else if (secondUnderlyingEntry == null)
                    {
                        return -1;
                    } else
                    {
                        StockRecord firstUnderlyingRecord = firstUnderlyingEntry.quoteHolder;
                        StockRecord secondUnderlyingRecord = secondUnderlyingEntry.quoteHolder;

                        // Percentage distance of the underlying's close from the strike
                        float f19 = 0.0F;
                        float f20 = 0.0F;
                        // For a CALL with price 50 and an underlying close of 55: (55 - 50) / 50 ·
                        // 100 = 10. A PUT with the same numbers gives (50 - 55) / 50 · 100 = -10.
                        // Any other type keeps 0.
                        if (firstRecord.getDataObjectD().getType() == OptionType.CALL) {
                          f19 = (firstUnderlyingRecord.getClosePrice() - firstRecord.getDataObjectD().getPrice()) / firstRecord.getDataObjectD().getPrice() * 100.0F;
                        } else if (firstRecord.getDataObjectD().getType() == OptionType.PUT) {
                          f19 = (firstRecord.getDataObjectD().getPrice() - firstUnderlyingRecord.getClosePrice()) / firstRecord.getDataObjectD().getPrice() * 100.0F;
                        }
                        if (secondRecord.getDataObjectD().getType() == OptionType.CALL) {
                          f20 = (secondUnderlyingRecord.getClosePrice() - secondRecord.getDataObjectD().getPrice()) / secondRecord.getDataObjectD().getPrice() * 100.0F;
                        } else if (secondRecord.getDataObjectD().getType() == OptionType.PUT) {
                          f20 = (secondRecord.getDataObjectD().getPrice() - secondUnderlyingRecord.getClosePrice()) / secondRecord.getDataObjectD().getPrice() * 100.0F;
                        }
                        // The larger percentage returns -1 and goes first; equal percentages leave
                        // the switch and return 0.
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
    // Reached on ties and for any column index without a case, so those pairs compare equal.
    return 0;
  }
}
