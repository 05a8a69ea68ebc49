/*
 * Formats and classifies price values for display. Double.MIN_VALUE is treated as a missing value,
 * and, like NaN and infinity, it yields an empty string or no trend.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

public class PriceFormatter
{
   /**
    * Positive values get an up arrow, negative ones a down arrow; zero and NaN, which fail both
    * comparisons, get an empty string.
    */
   public static String trendArrow(double val)
   {
      if (val > 0.0)
         return "↑";
      if (val < 0.0)
         return "↓";
      return "";
   }

   /**
    * Returns 1 if closePrice[i] rose from the previous entry and -1 if it fell. It returns 0 for
    * no change, when i is 0 or out of range, or when either value is the missing marker.
    */
   public static int trendDirection(double[] closePrice, int i)
   {
      int trendIndicator = 0;
      if (i > 0 && i < closePrice.length)
      {
         double previousPrice = closePrice[i - 1];
         double currentPrice = closePrice[i];
         if ((currentPrice != Double.MIN_VALUE) && (previousPrice != Double.MIN_VALUE))
         {
            if (currentPrice > previousPrice)
            {
               trendIndicator = 1;
            }
            else if (currentPrice < previousPrice)
            {
               trendIndicator = -1;
            }
         }
      }
      return trendIndicator;
   }

   /**
    * The sign is kept apart and the magnitude is floored, so negatives are cut toward zero, and
    * precision drops as the magnitude grows. Example: 1.2345 plus the small offset floors to 1.234
    * and prints as 1.23, while 1.239 prints as 1.24. 12.349 prints as 12.34, 123.47 as 123.4, and
    * 1234.9 as 1234.
    */
   public static String formatChange(double val)
   {
      if ((Double.isNaN(val)) || (Double.isInfinite(val)) || (val == Double.MIN_VALUE))
      {
         return "";
      }
      String signText = "";
      if (val > 0.0)
         signText = "";
      else if (val < 0.0)
      {
         signText = "-";
      }
      if (val == 0.0)
         return "0.0";
      if (Math.abs(val) < 10.0)
         return signText + String.format("%.2f", new Object[] { Double.valueOf(Math.floor(1000.0D * (Math.abs(val) + 9.999999747378752E-006D)) / 1000D) });
      if (Math.abs(val) < 100.0)
        return signText + String.format("%.2f", new Object[] { Double.valueOf(Math.floor(100D * (Math.abs(val) + 9.999999747378752E-006D)) / 100D) }); 
      if (Math.abs(val) < 1000.0)
         return signText + String.format("%.1f", new Object[] { Double.valueOf(Math.floor(10D* (Math.abs(val) + 9.999999747378752E-006D)) / 10D) });
      return signText + String.format("%.0f", new Object[] { Double.valueOf(Math.floor(Math.abs(val) + 9.999999747378752E-006D)) });
   }

   /**
    * Scales by ten thousand and rounds to two decimals; 123456 gives "12.35". Zero returns "0.0",
    * and negative values keep their sign through the format.
    */
   public static String formatTenThousand(double val)
   {
      if ((Double.isNaN(val)) || (Double.isInfinite(val)) || (val == Double.MIN_VALUE))
      {
         return "";
      }
      if (val == 0.0)
      {
         return "0.0";
      }
      return String.format("%.2f", new Object[] { Double.valueOf(val / 10000.0D) });
   }

   /**
    * Drops the fraction toward zero, so -12.7 gives "-12". Zero returns "0", and very large
    * magnitudes are capped by the int cast.
    */
   public static String formatInteger(double val)
   {
      if ((Double.isNaN(val)) || (Double.isInfinite(val)) || (val == Double.MIN_VALUE))
      {
         return "";
      }
      String signText = "";
      if (val > 0.0)
         signText = "";
      else if (val < 0.0)
      {
         signText = "-";
      }
      if (val == 0.0)
      {
         return "0";
      }
      return signText + String.valueOf((int) Math.abs(val));
   }
}
