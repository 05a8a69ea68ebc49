/*
 * Screens a price series of Candle bars for candlestick conditions and answers true or false for
 * one bar index. setBars or setBarsAll load the bars into a private list, optionally dropping bars
 * dated after AlertStore's trade date, and the constructor loads the ScreenerSettings list once
 * from a CandlestickScreener. checkPattern finds the settings for a pattern and direction, then
 * runs per-bar filter checks (shadow, body, colour and close-change ranges, decided through
 * matchesRange) and an optional breakout or narrow-range test. matchesPattern instead dispatches
 * to one of twelve pairs of fixed bullish and bearish rules. The list is read oldest first, so
 * shift - k is the bar k steps before shift, and the entry checks return false when their
 * look-back would leave the list.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Candle;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own copy of the bar list and of the settings list, so separate instances
 * can screen separate series.
 */
public class EquationScreener 
{
	/**
	 * Candle bars in oldest-first order. It stays null until the first setBars call, and later
	 * calls refill the same list object.
	 */
	private List bars;
	/**
	 * ScreenerSettings copied in by the constructor; findEquation searches it by mode and count.
	 */
	private List equations;
	/**
	 * Context given to the constructor; the code shown uses it only to build the
	 * CandlestickScreener.
	 */
	Context context;

    /**
     * The first call makes a new ArrayList copy of list, and later calls clear that copy and add
     * the new elements. The caller's list object is therefore never trimmed by the step below. The
     * public check methods other than checkPattern and matchesPattern assume this has been called
     * at least once.
     */
    public void setBars(List list, boolean isBarsAll)
	{
		if(bars == null)
		{
			bars = new ArrayList(list);
		}
		else
		{
			bars.clear();
			bars.addAll(list);
		}
		// Trimming runs after the copy, so it edits only this screener's list.
		if(!isBarsAll)
			removeAfterToday(bars);
	}

    /**
     * Loads the series with no trimming, so bars dated after the trade date stay in.
     */
    public void setBarsAll(List list)
	{
		setBars(list, true);
	}
	/**
	 * Removes, in place and keeping order, each bar whose date is later than
	 * AlertStore.getTradeDate().
	 */
	private void removeAfterToday(List bars)
	{
        int today = AlertStore.getTradeDate();
		for(int i = 0; i < bars.size(); i++)
		{
			Candle bar = (Candle)bars.get(i);
			// Only the low 16 bits of the date take part in the comparison.
			if((bar.getDate() & 0xFFFF) > today)
			{
				bars.remove(i);
				// Stepping i back after a removal keeps the bar that has just shifted into slot i
				// from being skipped. For example, with future bars at slots 3 and 4, slot 3 is
				// removed, the old slot 4 moves to 3, and it is tested and removed too.
				i--;
			}
		}
	}
	/**
	 * The CandlestickScreener lives only for this call: its results are copied into a new
	 * ArrayList before release() is called, and the screener itself is not stored.
	 */
	public EquationScreener(Context context)
	{
		this.context = context;
		CandlestickScreener screener = new CandlestickScreener(context);
		equations = new ArrayList(screener.getAllResults());
		screener.release();
	}

	/**
	 * Linear search that returns the first setting whose getMode() equals pattern and whose
	 * getCount() equals direction. It returns null when the list is null or nothing matches. When
	 * two settings share a mode and count, the earlier one in the list wins.
	 */
	private ScreenerSettings findEquation(int pattern, int direction)
	{
		if(equations != null)
		{
			for(int i = 0; i < equations.size(); i++)
			{
				if(((ScreenerSettings)equations.get(i)).getMode() == pattern)
				{
					if(((ScreenerSettings)equations.get(i)).getCount() == direction)
					{
						return (ScreenerSettings)equations.get(i);
					}
				}
			}
		}
		return null;
	}
	/**
	 * Tests the bar at index shift against the stored setting for pattern, passing direction 0
	 * when isUp is true and 1 otherwise. It returns false for an unset or empty series or when no
	 * setting matches. Each non-empty filter i describes the bar i steps before shift, and row i
	 * of the grid picks the checks run on it. The first failing check returns false at once.
	 */
	public boolean checkPattern(int pattern, boolean isUp, int shift)
	{
		if(bars == null)
			return false;
		if(bars.size() == 0)
			return false;
		ScreenerSettings equation = findEquation(pattern, (isUp ? 0 : 1));
		if(equation != null)
		{
			// stays false unless at least one filter check ran
			boolean result = false;
			// Filters are walked from the highest index, the oldest bar, down to 0, the bar at
			// shift itself.
			for(int i = equation.filters.length - 1; i >= 0; i--)
			{
				CandlestickItem item = equation.filters[i];
				if(!item.isEmpty())
				{
					// realIndex becomes the nearest non-empty filter after i, which is an older
					// bar, and its close is the divisor in the move checks. For example, with
					// filters 0 and 2 filled and 1 empty, filter 0 gets 2 and filter 2 gets -1,
					// which the checks turn into 3, the bar just before it.
					int realIndex = -1;
					for(int n = i + 1; n < equation.filters.length; n++)
					{
						if(!equation.filters[n].isEmpty())
						{
							realIndex = n;
							break;
						}
					}
					// Grid column 0 runs the upper-shadow test. Values 0, 1 and 2 choose the
					// matchesRange mode (tolerance band, at least, no more than), and 3 or more
					// skips the test. Columns 1, 3 and 4 work the same way for body size, lower
					// shadow and close change.
					if(equation.getGrid()[i][0] < 3)
					{
						result = checkUpwardMove(shift, i, realIndex, equation.filters[i], equation.getRatio(), equation.getGrid()[i][0]);
						if(!result) return false;
					}
					if(equation.getGrid()[i][1] < 3)
					{
						result = checkDownwardMove(shift, i, realIndex, equation.filters[i], equation.getRatio(), equation.getGrid()[i][1]);
						if(!result) return false;
					}
					// Column 2 only switches the colour check on, for values below 2; the value
					// itself is not passed on. The bar compared is shift - i.
					if(equation.getGrid()[i][2] < 2)
					{
						result = isTrendAligned(shift - i, item);
						if(!result) return false;
					}
					if(equation.getGrid()[i][3] < 3)
					{
						result = checkReversal(shift, i, realIndex, equation.filters[i], equation.getRatio(), equation.getGrid()[i][3]);
						if(!result) return false;
					}
					if(equation.getGrid()[i][4] < 3)
					{
						result = checkDrop(shift, i, equation.filters[i], equation.getRatio(), equation.getGrid()[i][4]);
						if(!result) return false;
					}
				}
			}
			// After every filter passes, the flag can add one whole-window test: -1 none, 0 high
			// breakout, 1 low breakout, 2 narrow range. Any other value falls through to the
			// filter result.
			if(equation.getFlag() != -1)
			{
				if(equation.getFlag() == 0)
				{
					result = isHighBreakout(shift, equation.getFirst());
					if(!result)	return false;
				}
				else if(equation.getFlag() == 1)
				{
					result = isLowBreakout(shift, equation.getFirst());
					if(!result)	return false;
				}
				else if(equation.getFlag() == 2)
				{
					// The reference ratio is 1 + getLast()/100. A getLast() of 5 gives 1.05, so
					// the largest and smallest 5-bar averages in the window must differ by less
					// than 5%; for example, 10.4 over 10.0 gives 1.04, which passes.
					result = isRangeNarrow(shift, equation.getFirst(), 1.0f + Float.valueOf(equation.getLast()/100.0f));
					if(!result)
						return false;
					else
						return true;
				}
				return result;
			}
			// result is still false when no filter check and no flag test ran, so a setting whose
			// filters are all empty and whose flag is -1 never matches.
			return result;
		}
		return false;
	}

	/**
	 * Passes when two conditions hold. First, the highest high of today-4..today must be at least
	 * the highest high of the examined window. Second, the lowest 20-bar close average over those
	 * five bars must be at least the highest shifted 20-bar average over the window. The window
	 * spans today back through the loop i < days, so days 10 covers today-9..today. When days is 5
	 * or less, the first condition always holds.
	 */
	public boolean isHighBreakout(int today, float days)
	{
		 // make sure shift is within range
		 if(today - days - 20 - 5 < 0) return false;
		 // With the look-back guard above, this keeps every read inside the list. The deepest
		 // read, averageClose(5, 20, today - days + 1), reaches index today - days - 23 for
		 // whole-number days. For example, with today 40 and days 10, that read covers bars 26
		 // down to 7.
		 if(today >= bars.size()) return false;

		 boolean pastBreakout = true;
		 boolean pastMovingAverageDown = true;
		 // highest high of the last 5 bars
		 float recent_high = ((Candle)bars.get(today)).getHigh();
		 for(int i = 1; i < 5; i++)
		 {

			 float temp_high = ((Candle)bars.get(today - i)).getHigh();
			 if(!(recent_high < temp_high))
			 {
				 temp_high = recent_high;
			 }
			 recent_high = temp_high;
		 }
		// highest high of the examined days
		float current_high = ((Candle)bars.get(today)).getHigh();
		 for(int i = 1; i < days; i++)
		{
			float temp_high = ((Candle)bars.get(today - i)).getHigh();
			if(!(current_high < temp_high))
			{
				temp_high = current_high;
			}
			current_high = temp_high;
		}

		// lowest 20-bar average of the last 5 bars
		float bb_middle = averageClose(0, 20, today);
		// averageClose(0, 20, t) is the mean close of bars t-19..t, including t itself.
		// averageClose(5, 20, t), used below, is the mean of t-24..t-5.
		for(int i = 1; i < 5; i++)
		{
			float temp_middle = averageClose(0, 20, today-i);
			if(!(bb_middle > temp_middle)) temp_middle = bb_middle;
			bb_middle = temp_middle;
		}
		// highest 20-bar average, shifted back 5 bars, of the examined days
		float dc_middle = averageClose(5, 20, today);
		for(int i = 1; i < days; i++)
		{
			float temp_middle = averageClose(5, 20, today-i);
			if(!(dc_middle < temp_middle)) temp_middle = dc_middle;
			dc_middle = temp_middle;
		}
		// check condition
		pastBreakout &= (recent_high >= current_high);
		pastMovingAverageDown &= (bb_middle >= dc_middle);
		return pastBreakout && pastMovingAverageDown;
	}
	/**
	 * Mirror of isHighBreakout. The lowest low of today-4..today must be at or below the lowest
	 * low of the examined window. The highest 20-bar average over the last five bars must be at or
	 * below the lowest shifted 20-bar average over the window. It uses the same guard and the same
	 * window length.
	 */
	public boolean isLowBreakout(int today, float days)
	{
		 // make sure shift is within range
		 if(today - days - 20 - 5 < 0) return false;
		 if(today >= bars.size()) return false;

		boolean pastBreakout = true;
		boolean pastMovingAverageDown = true;
		// lowest low of the last 5 bars
		float recent_low = ((Candle)bars.get(today)).getLow();
		for(int i = 1; i < 5; i++)
		{
			float temp_low = ((Candle)bars.get(today - i)).getLow();
			if(!(recent_low > temp_low))
			{
				temp_low = recent_low;
			}
			recent_low = temp_low;
		}

		// lowest low of the examined days
		float current_low = ((Candle)bars.get(today)).getLow();
		for(int i = 1; i < days; i++)
		{
			float temp_low = ((Candle)bars.get(today - i)).getLow();
			if(!(current_low > temp_low))
			{
				temp_low = current_low;
			}
			current_low = temp_low;
		}

		// highest 20-bar average of the last 5 bars
		float bb_middle = averageClose(0, 20, today);
		for(int i = 1; i < 5; i++)
		{

			float temp_middle = averageClose(0, 20, today-i);
			if(!(bb_middle < temp_middle)) temp_middle = bb_middle;
			bb_middle = temp_middle;
		}
		// lowest 20-bar average, shifted back 5 bars, of the examined days
		float dc_middle = averageClose(5, 20, today);
		for(int i = 1; i < days; i++)
		{

			float temp_middle = averageClose(5, 20, today-i);
			if(!(dc_middle > temp_middle)) temp_middle = dc_middle;
			dc_middle = temp_middle;
		}
		// check condition
		pastBreakout &= (recent_low <= current_low);
		pastMovingAverageDown &= (bb_middle <= dc_middle);
		return pastBreakout && pastMovingAverageDown;
	}
    /**
     * Takes the largest and smallest averageClose(1, 5, t) for t across the examined window ending
     * at today. Each value is the mean of the five closes t-5..t-1, leaving t itself out. The
     * check passes when largest divided by smallest is below reference.
     */
    public boolean isRangeNarrow(int today, float days, float reference)
    {
        // make sure shift is within range
        if(today - days - 20 - 5 < 0) return false;
        if(today >= bars.size()) return false;

        float bb_upper, bb_middle, bb_lower;
        bb_upper = bb_middle = bb_lower = averageClose(1, 5, today);
        for(int i = 1; i < days; i++)
        {
            float temp = averageClose(1, 5, today - i);
            bb_upper = (bb_upper < temp) ? temp:bb_upper;
            bb_lower = (bb_lower > temp) ? temp:bb_lower;
        }

        // For example, averages ranging from 10.0 to 10.3 give 1.03, which passes a reference of
        // 1.05 and fails one of 1.02.
        if(bb_upper/bb_lower < reference)
            return true;
        else
            return false;
    }
    /**
     * Requires the bar at today to have the same colour as the filter item. A white or flat item
     * (close >= open) needs close >= open on the bar, and a black item needs close < open. A
     * negative or too-large today returns false.
     */
    public boolean isTrendAligned(int today, CandlestickItem item)
    {
        if(today < 0) return false;
        if(today >= bars.size()) return false;

        boolean result;

        if(item.getClose() >= item.getOpen())
        {
            result =
                    (((Candle)bars.get(today)).getClose() >= ((Candle)bars.get(today)).getOpen()) ? true:false;
        }
        else
        {
            result =
                    (((Candle)bars.get(today)).getClose() < ((Candle)bars.get(today)).getOpen()) ? true:false;
        }
        return result;

    }

	/**
	 * Measures the upper shadow of the bar at today - lastDay, meaning the high minus the higher
	 * of open and close, as a fraction of the close at today - nextDay. matchesRange then compares
	 * it with the item's scaled upper shadow. For example, high 105, close 103, open 100 and
	 * previous close 100 give 0.02, which passes mode 1 against an item value of 2.
	 */
	public boolean checkUpwardMove(int today, int lastDay, int nextDay, CandlestickItem item, float ratio, int index)
	{
		if(nextDay == -1) nextDay = lastDay + 1;
		
		// When nextDay is above lastDay, as checkPattern always arranges, this single test also
		// keeps today - lastDay from going negative.
		if(today - nextDay < 0) return false;
		if(today >= bars.size()) return false;
		 boolean result = false;
		 float currentUpwardMove = (float) 0;
		 float absoluteValue = (float) 0;
		 absoluteValue = (float) 0.0;
		 float previousClose = 0;

		 if(((Candle)bars.get(today-lastDay)).getClose() >= ((Candle)bars.get(today-lastDay)).getOpen())
		 {
			 currentUpwardMove = ((Candle)bars.get(today-lastDay)).getHigh() - ((Candle)bars.get(today-lastDay)).getClose();
		 }
		 else
		 {
			 currentUpwardMove = ((Candle)bars.get(today-lastDay)).getHigh() - ((Candle)bars.get(today-lastDay)).getOpen();
		 }
		// get previous close
		 previousClose = ((Candle)bars.get(today-nextDay)).getClose();
		// compute upward move as percentage
		currentUpwardMove /= previousClose;
		// get value
		float open = ScreenerCriteria.scale(item.getOpen(), ratio);
		// Item prices go through ScreenerCriteria.scale with the setting's ratio. matchesRange
		// reads the scaled result as a percent, while the measured move stays a fraction.
		float close = ScreenerCriteria.scale(item.getClose(), ratio);
		float high = ScreenerCriteria.scale(item.getHigh(), ratio);
		if(close >= open)
		{
			absoluteValue = high-close;
		}
		else
		{
			absoluteValue = high-open;	
		}
		result = matchesRange(absoluteValue, ratio, currentUpwardMove, index);
		return result;
	}
	/**
	 * Same flow as checkUpwardMove, but it measures the real body, the absolute difference of
	 * close and open on the bar at today - lastDay, over the close at today - nextDay. That is
	 * compared with the item's scaled body. For example, open 50, close 48.5 and previous close 50
	 * give 0.03.
	 */
	public boolean checkDownwardMove(int today, int lastDay, int nextDay, CandlestickItem item, float ratio, int index)
	{
		if(nextDay == -1) nextDay = lastDay+1;
		
		if(today - nextDay < 0) return false;
		if(today >= bars.size()) return false;
		 boolean result = false;
		 float currentDownwardMove = 0;
		 float absoluteValue = 0;
		 absoluteValue = 0;
		 float previousClose;
		 currentDownwardMove = 0;

		 if(((Candle)bars.get(today-lastDay)).getClose() >= ((Candle)bars.get(today-lastDay)).getOpen())
		 {
			 currentDownwardMove = ((Candle)bars.get(today-lastDay)).getClose() - ((Candle)bars.get(today-lastDay)).getOpen();
		 }
		 else
		 {
			 currentDownwardMove = ((Candle)bars.get(today-lastDay)).getOpen() - ((Candle)bars.get(today-lastDay)).getClose();
		 }
		// get previous close
		 previousClose = ((Candle)bars.get(today-nextDay)).getClose();
		// compute body size as percentage
		currentDownwardMove /= previousClose;
		// get value
		 float open = ScreenerCriteria.scale(item.getOpen(), ratio);
		 float close = ScreenerCriteria.scale(item.getClose(), ratio);
		if(close >= open)
		{
			absoluteValue = close-open;
		}
		else
		{
			absoluteValue = open-close;	
		}

        result = matchesRange(absoluteValue, ratio, currentDownwardMove, index);
		return result;
	}
	/**
	 * Same flow again, using the lower shadow: the lower of open and close minus the low of the
	 * bar at today - lastDay, over the close at today - nextDay, compared with the item's scaled
	 * lower shadow.
	 */
	public boolean checkReversal(int today, int lastDay, int nextDay, CandlestickItem item, float ratio, int index)
	{
		if(nextDay == -1) nextDay = lastDay+1;
		
		if(today - nextDay < 0) return false;
		if(today >= bars.size()) return false;
		 boolean result = false;
		 float lowerShadow = (float) 0;
		 float absoluteValue = (float) 0;
		 absoluteValue = (float) 0.0;
		 float previousClose;
		 lowerShadow = (float) 0.0;

		if(((Candle)bars.get(today-lastDay)).getClose() >= ((Candle)bars.get(today-lastDay)).getOpen())
		{
			lowerShadow = ((Candle)bars.get(today-lastDay)).getOpen() - ((Candle)bars.get(today-lastDay)).getLow();
		}
		else
		{
			lowerShadow = ((Candle)bars.get(today-lastDay)).getClose() - ((Candle)bars.get(today-lastDay)).getLow();
		}

		// get previous close
		 previousClose = ((Candle)bars.get(today-nextDay)).getClose();
		// compute lower shadow as percentage
		lowerShadow /= previousClose;
		// get value
		float open = ScreenerCriteria.scale(item.getOpen(), ratio);
		float close = ScreenerCriteria.scale(item.getClose(), ratio);
		float low = ScreenerCriteria.scale(item.getLow(), ratio);
		if(close >= open)
		{
			absoluteValue = open-low;
		}
		else
		{
			absoluteValue = close-low;	
		}

		result = matchesRange(absoluteValue, ratio, lowerShadow, index);
		return result;
	}
	/**
	 * Compares the close-to-close change of the bar at today - lastDay with the item's scaled
	 * close, read as a percent. It always uses the bar immediately before, never the next
	 * non-empty filter. For example, closes 20.0 then 19.0 give -0.05, and mode 2 with an item
	 * value of -3 passes because -0.05 <= -0.03.
	 */
	public boolean checkDrop(int today, int lastDay, CandlestickItem item, float ratio, int index)
	{
        boolean result = false;
		if(today - lastDay - 1 < 0) return false;
		if(today >= bars.size()) return false;
		 float absoluteValue = 0;
		 float drop = 0;
		// compute drop against the previous close
        drop = (((Candle)bars.get(today-lastDay)).getClose() - ((Candle)bars.get(today-lastDay-1)).getClose())/((Candle)bars.get(today-lastDay-1)).getClose();
		// get value
		absoluteValue = ScreenerCriteria.scale(item.getClose(), ratio);
		result = matchesRange(absoluteValue, ratio, drop, index);
		return result;
	}
	/**
	 * Decides one check, where absValue is a percent (3 means 3%) and check is a fraction. Mode 0
	 * gets a two-element band from ScreenerCriteria.toleranceRange, divides both ends by 100 and
	 * tests check against it. Mode 1 requires check >= absValue/100, mode 2 requires check <=
	 * absValue/100, and any other mode, negatives included, fails.
	 */
	private boolean matchesRange(float absValue, float ratio, float check, int index)
	{
		float lBound, uBound;
		boolean result = false;
		switch(index)
		{
			case 0: // within tolerance range
	    		if(absValue > 0)
	    		{
	    			float[] bounds = ScreenerCriteria.toleranceRange(absValue);
	    			lBound = bounds[0];
	    			uBound = bounds[1];
	    			 // shrink
	    			lBound /= 100;
	    			uBound /= 100;
	    			// For a positive item value, the band is open below and closed above.
	    			if(check <= uBound && check > lBound) result = true;
	    		}
	    		else if(absValue < 0)
	    		{
	    			float[] bounds = ScreenerCriteria.toleranceRange(absValue);
	    			lBound = bounds[0];
	    			uBound = bounds[1];
	    			 // shrink
	    			lBound /= 100;
	    			uBound /= 100;
	    			// For a negative item value, the test can only pass when the first band
	    			// element is greater than the second.
	    			if(check < lBound && check >= uBound) result = true;
	    		}
	    		else
	    		{
	    			// A zero item value matches only a measurement of exactly zero, such as a bar
	    			// with no upper shadow.
	    			result = check == 0 ? true : false; // a zero
	    		}
				break;
			case 1: // at least
	    	    result = (check >= absValue / 100.0f) ? true : false;
				break;
			case 2: // no more than
	    	    result = (check <= absValue / 100.0f) ? true : false;
				break;
			default:
				result = false;
				break;
		}
		return result;
	}
    /**
     * True only when the high of bar barIndex - today is strictly above the high of each of the 20
     * bars before it. The first equal or higher high ends the loop with false. For example,
     * barIndex 30 with today 1 compares bar 29 with bars 9..28. Nothing here checks bounds, so
     * callers must keep barIndex - today at least 20.
     */
    public boolean isHighsRising(int today, int examineDays, int barIndex)
    {
        boolean higherHighs = false;
        // check if higher highs
        float currentHigh = ((Candle)bars.get(barIndex-today)).getHigh();
        for(int i = barIndex-today-20; i < barIndex-today; i++)
        {

            if(currentHigh > ((Candle) bars.get(i)).getHigh())

            {
                higherHighs = true;
            }
            else
            {
                higherHighs = false;
                break;
            }
        }
        return higherHighs;
    }
    /**
     * Mirror of isHighsRising. The low of bar barIndex - today must be strictly below the low of
     * each of the 20 bars before it, and callers must again keep barIndex - today at least 20.
     */
    public boolean isLowsFalling(int today, int lowsDays, int barIndex)
    {
        boolean lowerLows = false;
        // check if lower lows
        float currentLow = ((Candle)bars.get(barIndex-today)).getLow();
        for(int i = barIndex-today-20; i < barIndex-today; i++)
        {

            if(currentLow < ((Candle) bars.get(i)).getLow())
            {
                lowerLows = true;
            }
            else
            {
                lowerLows = false;
                break;
            }
        }
        return lowerLows;
    }
    /**
     * Mean of range closes, starting at today - start and going back. For example, (1, 5, 40)
     * averages bars 39 down to 35, leaving 40 out. There is no bounds check, so callers must keep
     * today - start - range + 1 at or above 0.
     */
    private float averageClose(int start, int range, int today)
    {
        float average = 0;
        // smooth e.g. middle the 20SD
        for(int i = today-start; i > today-start-range; i--)
        {
            average += ((Candle)bars.get(i)).getClose();
        }
        // for simple moving average, all have same weighting
        return average/range;
    }

	// pattern 0..11 selects the check, isUp picks the bullish or the bearish variant
	public boolean matchesPattern(int pattern, boolean isUp, int today)
	{
		// shift is handed unchanged to the chosen rule. An unset or empty series, or a pattern
		// outside 0..11, returns false.
		int shift = today;
		boolean isPassed = false;
		if(bars == null) return isPassed;
		if(bars.size() == 0) return isPassed;
		switch(pattern)
		{
			case 0:
				isPassed = isUp ? isStrongBullishCandle(shift) :
									isStrongBearishCandle(shift);
				break;
			case 1:
				isPassed = isUp ? isBullishEngulfing(shift) :
									isBearishEngulfing(shift);
				break;
			case 2:
				isPassed = isUp ? isBullishReversal(shift) :
									isBearishReversal(shift);
				break;
			case 3:
				isPassed = isUp ? isThreeRisingBars(shift) :
									isThreeFallingBars(shift);
				break;
			case 4:
				isPassed = isUp ? isBullishHammer(shift) :
									isBearishShootingStar(shift);
				break;
			case 5:
				isPassed = isUp ? isMorningStarLike(shift) :
									isEveningStarLike(shift);
				break;
			case 6:
				isPassed = isUp ? isBullishGap(shift) :
									isBearishGap(shift);
				break;
			case 7:
				isPassed = isUp ? isBullishBreakout(shift) :
									isBearishBreakdown(shift);
				break;
			case 8:
				isPassed = isUp ? isBullishMarubozu(shift) :
									isBearishMarubozu(shift);
				break;
			case 9:
				isPassed = isUp ? isBullishDojiTrend(shift) :
									isBearishDojiTrend(shift);
				break;
			case 10:
				isPassed = isUp ? isBullishPinBar(shift) :
									isBearishPinBar(shift);
				break;
			case 11:
				isPassed = isUp ? isBullishTwoBarPattern(shift) :
									isBearishTwoBarPattern(shift);
				break;
			default:
				isPassed = false;
		}
		return isPassed;
	}
	private boolean isStrongBullishCandle(int shift)
	{
		// the white real body is larger than a share of the previous close
        float FACTOR_BODY_SIZE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.035f : 0.07f;
		boolean result = false;
        if(shift - 1 < 0) return false;
        if(shift >= bars.size()) return false;
        float body;
        float previousClose = 0;
        body = ((Candle)bars.get(shift)).getClose() - ((Candle)bars.get(shift)).getOpen();
        previousClose = ((Candle)bars.get(shift-1)).getClose();
        result = (body > previousClose * FACTOR_BODY_SIZE) ? true : false;
        return result;
	}

	/**
	 * Needs two white bars in a row that each close near their high and each have a long lower
	 * shadow. The current bar's shadow must exceed FACTOR_SHADE_SIZE of the previous close. With a
	 * tolerance of 1.005, a close of 100 needs a high below 100.5. The previous bar must be
	 * strictly white, while the current one may be flat.
	 */
	private boolean isBullishEngulfing(int shift)
	{
        boolean result;
        float FACTOR_BREAKDOWN_TOLERANCE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 1.005f : 1.001f;
        float FACTOR_SHADE_SIZE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.02f : 0.03f;

        if(shift - 2 < 0) return false;
        if(shift >= bars.size()) return false;
        float current_close, current_open, current_high, current_low;
        float previous_close, previous_open, previous_high, previous_low;
        float other_low;
        current_close = ((Candle)bars.get(shift)).getClose();
        current_open = ((Candle)bars.get(shift)).getOpen();
        current_high = ((Candle)bars.get(shift)).getHigh();
        current_low = ((Candle)bars.get(shift)).getLow();
        previous_close = ((Candle)bars.get(shift-1)).getClose();
        previous_open = ((Candle)bars.get(shift-1)).getOpen();
        previous_high = ((Candle)bars.get(shift-1)).getHigh();
        previous_low = ((Candle)bars.get(shift-1)).getLow();
        // The low of the bar two back scales the previous bar's lower shadow.
        other_low = ((Candle)bars.get(shift-2)).getLow();
        result = ((current_high/current_close) < FACTOR_BREAKDOWN_TOLERANCE
                && current_close >= current_open
                && (current_open - current_low > FACTOR_SHADE_SIZE*previous_close)
                && (previous_high/previous_close) < FACTOR_BREAKDOWN_TOLERANCE
                && previous_close > previous_open
                && (previous_open - previous_low > FACTOR_SHADE_SIZE*other_low)
                ) ? true : false;
        return result;
	}
	/**
	 * Three-bar rule after a new low, where shift-1 must have a low below the 20 lows before it.
	 * Outside the US and China, shift-2 is black with a body over 2% of the close at shift-3.
	 * shift-1 has a body under 0.5% of its close and a high at or below shift-2's low. shift is
	 * white with a body over 2% of the previous close, a low at or above shift-1's high, and a
	 * close at or above shift-2's open.
	 */
	private boolean isBullishReversal(int shift)
	{
        boolean result;
        int reversalLength;
        float FACTOR_REVERSAL_REBOUND_SIZE;
		
    	if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
    	{
            reversalLength = 20;
            FACTOR_REVERSAL_REBOUND_SIZE = 0.02f;
    	}
    	else
    	{
            reversalLength = 15;
            FACTOR_REVERSAL_REBOUND_SIZE = 0.02f;
    	}
    	
        // isLowsFalling(1, ...) reads from shift - 21 back, and the pattern reads shift - 3; this
        // guard keeps both in range.
        if(shift - 1 - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isLowsFalling(1, reversalLength, shift);
        if(!result) return false;
        float current_close, current_open, current_low;
        float previous_close, previous_open, previous_high;
        float previous_open_2, previous_low_2, previous_close_2; 
        float previous_close_3; 
        current_close = ((Candle)bars.get(shift)).getClose();
        current_open = ((Candle)bars.get(shift)).getOpen();
        current_low = ((Candle)bars.get(shift)).getLow();
        previous_close = ((Candle)bars.get(shift-1)).getClose();
        previous_open = ((Candle)bars.get(shift-1)).getOpen();
        previous_high = ((Candle)bars.get(shift-1)).getHigh();
        previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        previous_low_2 = ((Candle)bars.get(shift-2)).getLow();
        previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        previous_close_3 = ((Candle)bars.get(shift-3)).getClose();
        if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
        {
        	result = (result && 
                (current_close - current_open) > FACTOR_REVERSAL_REBOUND_SIZE*previous_close
                && current_close >= previous_open_2
                && current_low >= previous_high
                && ((previous_close >= previous_open) ? previous_close - previous_open : previous_open - previous_close)/previous_close < 0.005f
                && previous_high <= previous_low_2
                && (previous_open_2 - previous_close_2 > FACTOR_REVERSAL_REBOUND_SIZE*previous_close_3)
                ) ? true : false;
        }
        else
        {
        	// In the US and China branch, the gaps allow 0.5% slack and the small body may reach
        	// 1% of its close. The current close only needs to recover more than half of shift-2's
        	// body: with shift-2 open at 110 and close at 100, the current close must exceed 105.
        	result = (result && 
                (current_close - current_open) > FACTOR_REVERSAL_REBOUND_SIZE*previous_close
                && (current_close - previous_close_2) > (previous_open_2 - previous_close_2)*0.50f
                && current_low >= 0.995f*previous_high
                && ((previous_close >= previous_open) ? previous_close - previous_open : previous_open - previous_close) < 0.01f*previous_close
                && previous_high <= 1.005f*previous_low_2
                && (previous_open_2 - previous_close_2 > FACTOR_REVERSAL_REBOUND_SIZE*previous_close_3)
                ) ? true : false;
        }
        return result;
	}
    /**
     * The bars shift-2..shift must all be white, and each high and each low must be strictly above
     * those of the bar before, reaching back to shift-3.
     */
    private boolean isThreeRisingBars(int shift)
    {
        if(shift - 4 < 0) return false;
        if(shift >= bars.size()) return false;
        boolean isRising = false;
        // cond 1 all are white candles
        for(int i = 0; i < 3; i++)
        {
            isRising = ((Candle)bars.get(shift-i)).getClose() > ((Candle)bars.get(shift-i)).getOpen() ?
                    true : false;
            if(!isRising) return false;
        }
        // cond 2 all highs are rising 
        for(int i = 0; i < 3; i++)
        {
            isRising = ((Candle)bars.get(shift-i)).getHigh() > ((Candle)bars.get(shift-i-1)).getHigh() ?
                    true : false;
            if(!isRising) return false;
        }
        // cond 3 all lows are rising 
        for(int i = 0; i < 3; i++)
        {
            isRising = ((Candle)bars.get(shift-i)).getLow() > ((Candle)bars.get(shift-i-1)).getLow() ?
                    true : false;
            if(!isRising) return false;
        }

        // A strictly rising close for each of the three bars is also required, but only in the US
        // and China.
        if(Quadetec.isUsRegion() || Quadetec.isChinaRegion())
        {
        	// cond 4 all closes are rising 
            for(int i = 0; i < 3; i++)
            {
                isRising = ((Candle)bars.get(shift-i)).getClose() > ((Candle)bars.get(shift-i-1)).getClose() ?
                        true : false;
                if(!isRising) return false;
            }
        }
        return true;
    }
    /**
     * Three-bar rule. shift-2 is white with a body over the factor times the close at shift-3.
     * shift-1 is black, with its body inside shift-2's body. shift is white, with a body over the
     * factor times the previous close, opening below and closing above shift-1's body. With a
     * factor of 0.02 and a previous close of 50, the last body must exceed 1.0.
     */
    private boolean isBullishHammer(int shift)
    {
        float FACTOR_CLOSE_RISING = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.02f : 0.03f;
        boolean result = false;
        if(shift - 3 < 0) return false;
        if(shift >= bars.size()) return false;
        float current_close, current_open;
        float previous_close, previous_open;
        float previous_close_2, previous_open_2;
        float previous_close_3;
        current_close = ((Candle)bars.get(shift)).getClose();
        current_open = ((Candle)bars.get(shift)).getOpen();
        previous_close = ((Candle)bars.get(shift-1)).getClose();
        previous_open = ((Candle)bars.get(shift-1)).getOpen();
        previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        previous_close_3 = ((Candle)bars.get(shift-3)).getClose();
        result = (
                 (current_close - current_open) > FACTOR_CLOSE_RISING*previous_close
                 && previous_open > previous_close
                 && (previous_close_2 - previous_open_2) > FACTOR_CLOSE_RISING*previous_close_3
                 && current_close > previous_open
                 && current_open < previous_close
                 && previous_open < previous_close_2
                 && previous_close > previous_open_2
                 ) ? true : false;
        return result;
    }
	/**
	 * The three bars before shift must each have open >= close, and shift must be white with a
	 * body covering their whole span. For example, with opens 12, 11.5, 11 and closes 11.6, 11.1,
	 * 10.5, the current bar must open at or below 10.5 and close at or above 12.
	 */
	private boolean isMorningStarLike(int shift)
	{
        boolean result = false;
        if(shift - 3 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        boolean isRedCandle = false;
        // the previous three bars must not close above their open
        for(int i = 0; i < 3; i++)
        {
            isRedCandle = ((Candle)bars.get(shift-1-i)).getOpen() >= ((Candle)bars.get(shift-1-i)).getClose() ?
                    true : false;
            if(!isRedCandle) return false;
        }
        float highest_open = ((Candle)bars.get(shift-1)).getOpen();
        for(int i = 1; i < 3; i++)
        {
            highest_open = (highest_open < ((Candle)bars.get(shift-1-i)).getOpen()) ?
                    ((Candle)bars.get(shift-1-i)).getOpen() : highest_open;
        }
        float lowest_close = ((Candle)bars.get(shift-1)).getClose();
        for(int i = 1; i < 3; i++)
        {
            lowest_close = (lowest_close > ((Candle)bars.get(shift-1-i)).getClose()) ?
                    ((Candle)bars.get(shift-1-i)).getClose() : lowest_close;
        }
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float current_close = ((Candle)bars.get(shift)).getClose();
        result = (isRedCandle &&
                  current_close > current_open &&
                  current_close >= highest_open &&
                  current_open <= lowest_close) ? true : false;
        return result;
	}

	/**
	 * shift-1 must set a low below the 20 lows before it and sit more than 2% below both
	 * neighbours. For example, if its high is 50, the current low and the low at shift-2 must both
	 * exceed 51.
	 */
	private boolean isBullishGap(int shift)
	{
        float FACTOR_GAP_TOLERANCE = 1.02f; //2%
        boolean result = false;
        if(shift - 1 - 20 < 0) return false;
        if(shift >= bars.size()) return false;

        result = isLowsFalling(1, 20, shift);
        if(!result) return false;

        float current_low = ((Candle)bars.get(shift)).getLow();
        float previous_high = ((Candle)bars.get(shift-1)).getHigh();
        float previous_low_2 = ((Candle)bars.get(shift-2)).getLow();

        result = (result && current_low > previous_high*FACTOR_GAP_TOLERANCE
        		&& previous_low_2 > previous_high*FACTOR_GAP_TOLERANCE)? true : false;
        return result;
	}

	/**
	 * shift must make a high above the 20 highs before it after a quiet stretch. The 20 values of
	 * averageClose(1, 5, i), for i from shift - 19 up to shift, must stay within the tolerance
	 * ratio: 2% outside the US and China, 3% inside. The current white body must also exceed the
	 * rebound share of the previous close.
	 */
	private boolean isBullishBreakout(int shift)
	{
        boolean result;
        float FACTOR_BREAKOUT_TOLERANCE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 1.02f : 1.03f; // 2%
        float FACTOR_REBOUND_SIZE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.02f : 0.03f;// 2%

        // The deepest read is averageClose(1, 5, shift - 19), which reaches bar shift - 24.
        if(shift - 1 - 5 - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isHighsRising(0, 20, shift);
        if(!result) return false;
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float path_min_bb_middle = 0;
        float path_max_bb_middle = 0;
        float current_bb_middle;
        
        // look for minimum
        path_min_bb_middle = averageClose(1, 5, shift);
        // Together with the starting value, this loop covers i from shift down to shift - 19, so
        // 20 averages are compared; the maximum loop below covers the same span.
        for(int i = shift - 1; i > shift - 20; i--)
        {
        	current_bb_middle = averageClose(1, 5, i);
        	path_min_bb_middle = path_min_bb_middle < current_bb_middle ?
        						 path_min_bb_middle : current_bb_middle;
        }
        
        // look for maximum
        path_max_bb_middle = averageClose(1, 5, shift);
        for(int i = shift - 1; i > shift - 20; i--)
        {
        	current_bb_middle = averageClose(1, 5, i);
        	path_max_bb_middle =  path_max_bb_middle > current_bb_middle ?
        						  path_max_bb_middle : current_bb_middle;
        }

        result = (path_max_bb_middle / path_min_bb_middle < FACTOR_BREAKOUT_TOLERANCE &&
                result &&
                (current_close - current_open) > previous_close*FACTOR_REBOUND_SIZE
                ) ? true : false;
        return result;
	}
	/**
	 * shift must set a low below the 20 lows before it and have a lower shadow longer than 2% of
	 * the previous close, or 5% in the US and China. The shadow runs from the lower of open and
	 * close down to the low. For example, a previous close of 30 outside those regions needs a
	 * shadow over 0.6.
	 */
	private boolean isBullishMarubozu(int shift)
	{
    	boolean result = false;
        if(shift - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isLowsFalling(0, 20, shift);
        if(!result) return false;

        float shadow_tolerance;
    	if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
    	{
    		shadow_tolerance = 0.02f;// 2% of last close
    	}
    	else
    	{
    		shadow_tolerance = 0.05f;// 5% of last close
    	}
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float current_low = ((Candle)bars.get(shift)).getLow();
        float shadow;
        shadow = current_close >= current_open ?
                current_open - current_low : current_close - current_low;
        result = (result && shadow > shadow_tolerance*previous_close) ?
                true : false;
        return result;
	}
	/**
	 * Looks at a strong white bar at shift-3, with a body over the factor times the close at
	 * shift-4, and the three bars shift-2..shift that follow it. Their highest high must not
	 * exceed shift-3's high, and their lowest close must stay at or above the middle of shift-3's
	 * body. For example, shift-3 opening at 20 and closing at 22 gives a floor of 21.
	 */
	private boolean isBullishDojiTrend(int shift)
	{
        float FACTOR_SHADOW_TOLERANCE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())? 0.02f : 0.03f;
        boolean result = false;
        if(shift - 4 < 0) return false;
        if(shift >= bars.size()) return false;
        float last5days_max = ((Candle)bars.get(shift)).getHigh();
        for(int i = 1; i < 3; i++)
            last5days_max = last5days_max < ((Candle)bars.get(shift-i)).getHigh() ?
            				((Candle)bars.get(shift-i)).getHigh() : last5days_max;
        float last5days_min = ((Candle)bars.get(shift)).getClose();
        for(int i = 1; i < 3; i++)
            last5days_min = last5days_min > ((Candle)bars.get(shift-i)).getClose() ?
            				((Candle)bars.get(shift-i)).getClose() : last5days_min;
        float previous_close_3 = ((Candle)bars.get(shift-3)).getClose();
        float previous_open_3 = ((Candle)bars.get(shift-3)).getOpen();
        float previous_close_4 = ((Candle)bars.get(shift-4)).getClose();
        float previous_high_3 = ((Candle)bars.get(shift-3)).getHigh();

        boolean breakDown = last5days_max <= previous_high_3 ? true : false;
        boolean strongTrendDay = (previous_close_3 - previous_open_3) > FACTOR_SHADOW_TOLERANCE*previous_close_4 ? true : false;
        boolean closedOnOpen = last5days_min >= (previous_open_3 + previous_close_3)/2.0f ? true : false;
        result = (strongTrendDay &&
                  breakDown &&
                  closedOnOpen) ? true : false;
        return result;
	}
	/**
	 * shift must set a high above the 20 highs before it and be black, with a body smaller than
	 * close - open of both shift-1 and shift-2. Because its own body is positive, those two bars
	 * can only pass if they are white with larger bodies. Outside the US and China, the close must
	 * be at or above shift-1's high; inside them, the low must be.
	 */
	private boolean isBullishPinBar(int shift)
	{
        boolean result = false;
        if(shift - 20 < 0) return false;

        if(shift >= bars.size()) return false;
        result = isHighsRising(0, 20, shift);
        if(!result) return false;
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float current_low = ((Candle)bars.get(shift)).getLow();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float previous_open = ((Candle)bars.get(shift-1)).getOpen();
        float previous_high = ((Candle)bars.get(shift-1)).getHigh();
        float previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        float previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
        {
        	result = (result &&
                    current_close < current_open &&
                    current_close >= previous_high &&
                    current_open - current_close < previous_close - previous_open &&
                    current_open - current_close < previous_close_2 - previous_open_2
                    )
                   ? true : false;
        }
        else
        {
        	result = (result &&
                    current_close < current_open &&
                    current_low >= previous_high &&
                    current_open - current_close < previous_close - previous_open &&
                    current_open - current_close < previous_close_2 - previous_open_2
                    )
                   ? true : false;
        }
        
        return result;
	}
	/**
	 * shift-2 sets a low below the 20 lows before it and is black. shift-1 is a white bar whose
	 * high and low stay inside shift-2's range. shift is white, with a body over the factor times
	 * the previous close, and closes at or above shift-2's high.
	 */
	private boolean isBullishTwoBarPattern(int shift)
	{
        boolean result = false;
        if(shift - 2 - 20 < 0) return false;

        if(shift >= bars.size()) return false;
        result = isLowsFalling(2, 20, shift);
        if(!result) return false;
        float FACTOR_REBOUND = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())? 0.02f : 0.03f;
        float previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        float previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        float previous_high = ((Candle)bars.get(shift-1)).getHigh();
        float previous_high_2 = ((Candle)bars.get(shift-2)).getHigh();
        float previous_low = ((Candle)bars.get(shift-1)).getLow();
        float previous_low_2 = ((Candle)bars.get(shift-2)).getLow();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float previous_open = ((Candle)bars.get(shift-1)).getOpen();
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        result = (result &&
                previous_open_2 > previous_close_2 && // black candle
                previous_high <= previous_high_2 &&
                previous_low >= previous_low_2 &&
                previous_close > previous_open &&
                current_close - current_open > FACTOR_REBOUND*previous_close &&
                current_close >= previous_high_2)
            ? true : false;
        return result;
	}
	/**
	 * Mirror of isStrongBullishCandle with the body taken as open minus close, so with positive
	 * prices only black bars can pass.
	 */
	private boolean isStrongBearishCandle(int shift)
	{
		// the black real body is larger than a share of the previous close
        float FACTOR_BODY_SIZE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.035f : 0.07f;
		boolean result = false;
        if(shift - 1 < 0) return false;
        if(shift >= bars.size()) return false;
        float body;
        float previousClose = 0;
        body = ((Candle)bars.get(shift)).getOpen() - ((Candle)bars.get(shift)).getClose();
        previousClose = ((Candle)bars.get(shift-1)).getClose();
        result = (body > previousClose * FACTOR_BODY_SIZE) ? true : false;
        return result;
	}
	/**
	 * Mirror of isBullishEngulfing for two bars with open >= close. Each must close near its low
	 * (close/low under the tolerance) and have a long upper shadow. The previous bar's upper
	 * shadow is scaled by the close of the bar two back.
	 */
	private boolean isBearishEngulfing(int shift)
	{
        boolean result;
        float FACTOR_BREAKDOWN_TOLERANCE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 1.005f : 1.001f;
        float FACTOR_SHADE_SIZE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.02f : 0.03f;
        if(shift - 2 < 0) return false;
        if(shift >= bars.size()) return false;
        float current_close, current_open, current_high, current_low;
        float previous_close, previous_open, previous_high, previous_low;
        float other_high;
        current_close = ((Candle)bars.get(shift)).getClose();
        current_open = ((Candle)bars.get(shift)).getOpen();
        current_high = ((Candle)bars.get(shift)).getHigh();
        current_low = ((Candle)bars.get(shift)).getLow();
        previous_close = ((Candle)bars.get(shift-1)).getClose();
        previous_open = ((Candle)bars.get(shift-1)).getOpen();
        previous_high = ((Candle)bars.get(shift-1)).getHigh();
        previous_low = ((Candle)bars.get(shift-1)).getLow();
        other_high = ((Candle)bars.get(shift-2)).getClose();
        result = (
                (current_close / current_low) < FACTOR_BREAKDOWN_TOLERANCE
                && current_open >= current_close
                && (current_high - current_open > FACTOR_SHADE_SIZE*previous_close)
                && (previous_close / previous_low) < FACTOR_BREAKDOWN_TOLERANCE
                && previous_open >= previous_close
                && (previous_high - previous_open > FACTOR_SHADE_SIZE*other_high)
                ) ? true : false;
        return result;
	}
	/**
	 * Mirror of isBullishReversal after a new high, where shift-1's high must be above the 20
	 * highs before it. shift-2 is white, shift-1 is small-bodied above it, and shift is black
	 * below it. shift-2's body is compared with a share of its own close, not the close at
	 * shift-3.
	 */
	private boolean isBearishReversal(int shift)
	{
        boolean result;
        int reversalLength;
        float FACTOR_REVERSAL_REBOUND_SIZE;
		
    	if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
    	{
            reversalLength = 20;
            FACTOR_REVERSAL_REBOUND_SIZE = 0.02f;
    	}
    	else
    	{
            reversalLength = 15;
            FACTOR_REVERSAL_REBOUND_SIZE = 0.02f;
    	}
    	
        if(shift - 1 - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isHighsRising(1, reversalLength, shift);
        if(!result) return false;
        float current_close, current_open, current_high;
        float previous_close, previous_open, previous_low;
        float previous_open_2, previous_high_2, previous_close_2; 
        current_close = ((Candle)bars.get(shift)).getClose();
        current_open = ((Candle)bars.get(shift)).getOpen();
        current_high = ((Candle)bars.get(shift)).getHigh();
        previous_close = ((Candle)bars.get(shift-1)).getClose();
        previous_low = ((Candle)bars.get(shift-1)).getLow();
        previous_open = ((Candle)bars.get(shift-1)).getOpen();
        previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        previous_high_2 = ((Candle)bars.get(shift-2)).getHigh();
        if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
        {
        	result = (result && 
                (current_open - current_close) > FACTOR_REVERSAL_REBOUND_SIZE*previous_close
                && current_close <= previous_open_2
                && current_high <= previous_low
                && ((previous_close >= previous_open) ? previous_close - previous_open : previous_open - previous_close)/previous_close < 0.005f
                && previous_low >= previous_high_2
                && (previous_close_2 - previous_open_2 > FACTOR_REVERSAL_REBOUND_SIZE*previous_close_2)
                ) ? true : false;
        }
        else
        {
        	// In the US and China branch, the current close must fall below the middle of
        	// shift-2's body: with shift-2 open at 100 and close at 110, it must be under 105. The
        	// gaps allow 0.5% slack and the small body may reach 1%.
        	result = (result && 
        			(current_open - current_close) > FACTOR_REVERSAL_REBOUND_SIZE*previous_close
        			&& (current_close - previous_open_2) < (previous_close_2 - previous_open_2)*0.50f
        	        && current_high <= 1.005f*previous_low
        	        && ((previous_close >= previous_open) ? previous_close - previous_open : previous_open - previous_close) < 0.01f*previous_close
        	        && previous_low >= 0.995f*previous_high_2
        	        && (previous_close_2 - previous_open_2 > FACTOR_REVERSAL_REBOUND_SIZE*previous_close_2)
        			) ? true : false;
        }
        return result;
	}
    /**
     * Mirror of isThreeRisingBars. shift-2..shift must be black, with each high and low strictly
     * below those of the bar before, and in the US and China each close as well.
     */
    private boolean isThreeFallingBars(int shift)
    {
        if(shift - 4 < 0) return false;
        if(shift >= bars.size()) return false;
        boolean isFalling = false;
        // cond 1 all are black candles
        for(int i = 0; i < 3; i++)
        {
            isFalling = ((Candle)bars.get(shift-i)).getClose() < ((Candle)bars.get(shift-i)).getOpen() ?
                    true : false;
            if(!isFalling) return false;
        }
        // cond 2 all highs are falling 
        for(int i = 0; i < 3; i++)
        {
            isFalling = ((Candle)bars.get(shift-i)).getHigh() < ((Candle)bars.get(shift-i-1)).getHigh() ?
                    true : false;
            if(!isFalling) return false;
        }
        // cond 3 all lows are falling 
        for(int i = 0; i < 3; i++)
        {
            isFalling = ((Candle)bars.get(shift-i)).getLow() < ((Candle)bars.get(shift-i-1)).getLow() ?
                    true : false;
            if(!isFalling) return false;
        }
        if(Quadetec.isUsRegion() || Quadetec.isChinaRegion())
        {
        	// cond 4 all closes are falling 
        	for(int i = 0; i < 3; i++)
        	{
        		isFalling = ((Candle)bars.get(shift-i)).getClose() < ((Candle)bars.get(shift-i-1)).getClose() ?
        				true : false;
        		if(!isFalling) return false;
        	}
        }
        return true;
    }

	/**
	 * Mirror of isBullishHammer. shift-2 is black with a large body, shift-1 is white inside it,
	 * and shift is black with a large body that opens above and closes below shift-1's body.
	 */
	private boolean isBearishShootingStar(int shift)
	{
        boolean result = false;
        if(shift - 3 < 0) return false;

        if(shift >= bars.size()) return false;
        float FACTOR_STAR_SHADOW = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())? 0.02f : 0.03f;
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float previous_open = ((Candle)bars.get(shift-1)).getOpen();
        float previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        float previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        float previous_close_3 = ((Candle)bars.get(shift-3)).getClose();
        result = (current_open - current_close > FACTOR_STAR_SHADOW*previous_close
                && previous_close > previous_open
                && previous_open_2 - previous_close_2 > FACTOR_STAR_SHADOW*previous_close_3
                && current_open > previous_close
                && current_close < previous_open
                && previous_close < previous_open_2
                && previous_open > previous_close_2
                ) ? true : false;
        return result;
	}
	/**
	 * The three bars before shift must each have close >= open. shift must be black, opening at or
	 * above their highest close and closing at or below their lowest open.
	 */
	private boolean isEveningStarLike(int shift)
	{
        boolean result = false;
        if(shift - 3 - 1 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        boolean isWhiteCandle = false;

        // the previous three bars must not close below their open
        for(int i = 0; i < 3; i++)
        {
            isWhiteCandle = ((Candle)bars.get(shift-1-i)).getClose() >= ((Candle)bars.get(shift-1-i)).getOpen() ?
                    true : false;
            if(!isWhiteCandle) return false;
        }
        float lowest_open = ((Candle)bars.get(shift-1)).getOpen();
        for(int i = 1; i < 3; i++)
        {
            lowest_open = (lowest_open < ((Candle)bars.get(shift-1-i)).getOpen()) ?
                    lowest_open : ((Candle)bars.get(shift-1-i)).getOpen();
        }
        float highest_close = ((Candle)bars.get(shift-1)).getClose();
        for(int i = 1; i < 3; i++)
        {
            highest_close = (highest_close > ((Candle)bars.get(shift-1-i)).getClose()) ?
                    highest_close : ((Candle)bars.get(shift-1-i)).getClose();
        }
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float current_close = ((Candle)bars.get(shift)).getClose();
        result = (isWhiteCandle &&
                  current_open > current_close &&
                  current_open >= highest_close &&
                  current_close <= lowest_open) ? true : false;
        return result;
	}
	/**
	 * shift-1 sets a high above the 20 highs before it, and its low must be more than 2% above
	 * both the current high and shift-2's high. For example, a low of 102 needs both highs below
	 * 100.
	 */
	private boolean isBearishGap(int shift)
	{
        boolean result = false;
    	if(shift - 1 - 20 < 0) return false;
        if(shift >= bars.size()) return false;
        result = isHighsRising(1, 20, shift);
        if(!result) return false;

        float FACTOR_TOLERANCE = 1.02f; //2%
        float previous_low = ((Candle)bars.get(shift-1)).getLow();
        float current_high = ((Candle)bars.get(shift)).getHigh();
        float previous_high_2 = ((Candle)bars.get(shift-2)).getHigh();
        result = (
                 previous_low > current_high*FACTOR_TOLERANCE
                 && previous_low > previous_high_2*FACTOR_TOLERANCE
                 ) ? true : false;
        return result;
	}
	

	/**
	 * Mirror of isBullishBreakout, with a new low below the 20 lows before shift and a black body.
	 * The band limit on the 5-bar averages is a fixed 1.03 in every region.
	 */
	private boolean isBearishBreakdown(int shift)
	{
        boolean result;
        float FACTOR_REBOUND_CLOSE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion()) ? 0.02f : 0.03f;

    	if(shift - 1 - 5 - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isLowsFalling(0, 20, shift);
        if(!result) return false;
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float path_min_bb_middle = 0;
        float path_max_bb_middle = 0;
        float current_bb_middle;

        // look for minimum
        path_min_bb_middle = averageClose(1, 5, shift);
        for(int i = shift - 1; i > shift - 20; i--)
        {
        	current_bb_middle = averageClose(1, 5, i);
        	path_min_bb_middle =  path_min_bb_middle < current_bb_middle ?
        						  path_min_bb_middle : current_bb_middle;
        }

        // look for maximum
        path_max_bb_middle = averageClose(1, 5, shift);
        for(int i = shift - 1; i > shift - 20; i--)
        {
        	current_bb_middle = averageClose(1, 5, i);
        	path_max_bb_middle =  path_max_bb_middle > current_bb_middle ?
        						  path_max_bb_middle : current_bb_middle;
        }

        result = (path_max_bb_middle / path_min_bb_middle < 1.03f &&
        		result &&
                (current_open - current_close) > previous_close*FACTOR_REBOUND_CLOSE
                   ) ? true : false;
        return result;
	}
	/**
	 * shift sets a high above the 20 highs before it and must have an upper shadow over 2% of the
	 * previous close, or 5% in the US and China. The shadow runs from the high down to the higher
	 * of open and close.
	 */
	private boolean isBearishMarubozu(int shift)
	{
    	boolean result = false;
        if(shift - 20 < 0) return false;
        // bounds checking
        if(shift >= bars.size()) return false;
        result = isHighsRising(0, 20, shift);
        if(!result) return false;

        float shadow_tolerance;
    	if(!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())
    	{
    		shadow_tolerance = 0.02f;// 2% of last close
    	}
    	else
    	{
    		shadow_tolerance = 0.05f;// 5% of last close
    	}
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float current_high = ((Candle)bars.get(shift)).getHigh();
        float shadow;
        shadow = current_close >= current_open ?
        		 current_high - current_close : current_high - current_open;
        result = (result &&
        		shadow > shadow_tolerance*previous_close) ?
                true : false;
        return result;
	}

	/**
	 * Mirror of isBullishDojiTrend. A strong black bar sits at shift-3, and the three bars after
	 * it keep their lowest low at or above its low and their highest high at or below the middle
	 * of its body.
	 */
	private boolean isBearishDojiTrend(int shift)
	{
        float FACTOR_SHADOW_TOLERANCE = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())? 0.02f : 0.03f;
        boolean result = false;
        if(shift - 4 < 0) return false;
        if(shift >= bars.size()) return false;
        float last5days_min = ((Candle)bars.get(shift)).getLow();
        for(int i = 1; i < 3; i++)
            last5days_min = last5days_min > ((Candle)bars.get(shift-i)).getLow() ?
            				((Candle)bars.get(shift-i)).getLow() : last5days_min;
        float last5days_max = ((Candle)bars.get(shift)).getHigh();
        for(int i = 1; i < 3; i++)
            last5days_max = last5days_max < ((Candle)bars.get(shift-i)).getHigh() ?
            				((Candle)bars.get(shift-i)).getHigh() : last5days_max;
        float previous_close_3 = ((Candle)bars.get(shift-3)).getClose();
        float previous_open_3 = ((Candle)bars.get(shift-3)).getOpen();
        float previous_close_4 = ((Candle)bars.get(shift-4)).getClose();
        float previous_low_3 = ((Candle)bars.get(shift-3)).getLow();

        boolean breakDown = last5days_min >= previous_low_3 ? true : false;
        boolean strongTrendDay = (previous_open_3 - previous_close_3) > FACTOR_SHADOW_TOLERANCE*previous_close_4 ? true : false;
        boolean closedOnOpen = last5days_max <= (previous_open_3 + previous_close_3)/2.0f ? true : false;
        result = (strongTrendDay &&
                  breakDown &&
                  closedOnOpen) ? true : false;
        return result;
	}

	/**
	 * shift sets a low below the 20 lows before it, is white, has its high at or below the
	 * previous low, and has a body smaller than open - close of shift-1. shift-1 therefore has to
	 * be a black bar with a larger body. No region branch applies.
	 */
	private boolean isBearishPinBar(int shift)
	{
        boolean result = false;
        if(shift - 20 < 0) return false;

        if(shift >= bars.size()) return false;
        result = isLowsFalling(0, 20, shift);
        if(!result) return false;
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        float current_high = ((Candle)bars.get(shift)).getHigh();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float previous_open = ((Candle)bars.get(shift-1)).getOpen();
        float previous_low = ((Candle)bars.get(shift-1)).getLow();
        result = (result
                && current_close > current_open
                && current_high <= previous_low
                && current_close - current_open < previous_open - previous_close
                ) ? true : false;
        return result;
	}
	/**
	 * Mirror of the bullish two-bar rule. shift-2 sets a high above the 20 highs before it and is
	 * white. shift-1 is a black bar inside its range. shift is black, with a body over the factor
	 * times the previous close, and closes at or below shift-2's low.
	 */
	private boolean isBearishTwoBarPattern(int shift)
	{
        boolean result = false;
        if(shift - 2 - 20 < 0) return false;

        if(shift >= bars.size()) return false;
        result = isHighsRising(2, 20, shift);
        if(!result) return false;
        float FACTOR_REBOUND = (!Quadetec.isUsRegion() && !Quadetec.isChinaRegion())? 0.02f : 0.03f;
        float previous_open_2 = ((Candle)bars.get(shift-2)).getOpen();
        float previous_close_2 = ((Candle)bars.get(shift-2)).getClose();
        float previous_high = ((Candle)bars.get(shift-1)).getHigh();
        float previous_high_2 = ((Candle)bars.get(shift-2)).getHigh();
        float previous_low = ((Candle)bars.get(shift-1)).getLow();
        float previous_low_2 = ((Candle)bars.get(shift-2)).getLow();
        float previous_close = ((Candle)bars.get(shift-1)).getClose();
        float previous_open = ((Candle)bars.get(shift-1)).getOpen();
        float current_close = ((Candle)bars.get(shift)).getClose();
        float current_open = ((Candle)bars.get(shift)).getOpen();
        result = (result &&
                previous_open_2 < previous_close_2 &&
                previous_high <= previous_high_2 &&
                previous_low >= previous_low_2 &&
                previous_open > previous_close &&
                current_open - current_close > FACTOR_REBOUND*previous_close &&
                current_close <= previous_low_2)
            ? true : false;
        return result;
	}

}
