/*
 * Finds trend lines in a symbol's recent daily closing prices and reports either a line's slope as
 * an angle or the relative change between two projected line values. A public method looks up the
 * entry in PortfolioManager.symbolCache, and computeTrendAngle then takes the last barCount daily
 * bars. It scans them four ways for swing highs and lows of the close, and picks one high-based
 * and one low-based point set by how many points each scan found. drawTrendLine fits a line
 * through each set, turns its slope into degrees after scaling by the window's price span and
 * barCount, and through storeIntercept writes the line's projected value into startValue (low
 * lines) or endValue (high lines). All results live in static fields that every call overwrites,
 * and Float.MIN_VALUE marks "no result".
 */
package com.quadetec.android.quadetec.data.cache;

import android.graphics.Color;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.technicalanalysis.LineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Everything is static; the one instance ever created is a temporary inside drawTrendLine, passed
 * to the TrendLineShape constructor.
 */
public class TrendLineCalculator {
    /**
     * Horizontal spacing per bar: a point's x is indexStep times its position in the recent
     * window, so with 1 the x value equals that position. It also scales the projection distance
     * in storeIntercept.
     */
    private static int indexStep = 1;
    /**
     * Number of newest daily bars analysed; entries with fewer bars give no result. It also
     * normalises dx in the angle and is the x position that storeIntercept projects to. It
     * persists across calls once setBarCount changes it.
     */
    private static int barCount = 120;
    /**
     * Price span of the current window, set by computeTrendAngle before any line is drawn, because
     * drawTrendLine divides dy by it.
     */
    private static double priceRange;
    /**
     * Full daily bar list last fetched; the window returned by getRecentBars is a subList view of
     * it.
     */
    private static List dailyBars;
    /**
     * Working extremes for computePriceRange, reset to zero at the start of each call.
     */
    private static double maxHigh = 0.0D;
    private static double minLow = 0.0D;

    //去执行计算TrendLine角度的函数
    //使用时需要 import com.quadetec.android.quadetec.data.cache.TrendLineCalculator;
    //调用计算角度方法是static的所以不用创建一个新的对象实体
    private static double startValue = Double.MIN_VALUE;
    /**
     * Together with startValue above, holds the projected values of the latest low-based line
     * (startValue) and high-based line (endValue). Double.MIN_VALUE means nothing has been stored
     * since the last reset.
     */
    private static double endValue = Double.MIN_VALUE;

    /**
     * Returns the angle in degrees of the low-based line (type 1 or 3) chosen by
     * computeTrendAngle, or Float.MIN_VALUE when the symbol is not cached or has too few daily
     * bars. It does not reset startValue or endValue, which it overwrites as a side effect.
     */
    public static float getUpTrendAngle(String symbol) {
        // A cache miss yields the sentinel rather than an exception.
        PortfolioEntry pfEntry = PortfolioManager.symbolCache.get(symbol);
        if (pfEntry != null)
            return computeTrendAngle(pfEntry, true);
        else {
            return Float.MIN_VALUE;
        }
    }

    /**
     * Same as getUpTrendAngle but returns the angle of the high-based line (type 0 or 2).
     */
    public static float getDownTrendAngle(String symbol) {
        PortfolioEntry pfEntry = PortfolioManager.symbolCache.get(symbol);
        if (pfEntry != null)
            return computeTrendAngle(pfEntry, false);
        else {
            return Float.MIN_VALUE;
        }
    }


    /**
     * Relative change from the low line's projected value to the high line's. For example,
     * startValue 50 and endValue 55 give (55 - 50) / 50 = 0.1. It returns Float.MIN_VALUE when
     * either value was not stored during this call, and a startValue of 0 gives an infinite or NaN
     * ratio.
     */
    public  static float getPriceChangeRatio(String symbol) {
        // The reset is needed because both fields persist from any earlier call, including calls
        // for other symbols; without it a stale value would feed the ratio.
        startValue = Double.MIN_VALUE;
        endValue = Double.MIN_VALUE;
        PortfolioEntry pfEntry = PortfolioManager.symbolCache.get(symbol);
        if(pfEntry != null){
            // The false flag only picks which angle is returned, and that angle is discarded.
            // computeTrendAngle draws both the high and the low line before returning, so both
            // values get stored either way.
            computeTrendAngle(pfEntry, false);
        }

        if(startValue==Double.MIN_VALUE || endValue==Double.MIN_VALUE) return Float.MIN_VALUE;
        else return (float)((endValue - startValue)/startValue);

    }

    /**
     * Affects only later calls and is not checked. A count of 0 gives an empty window and
     * therefore Float.MIN_VALUE, while a negative count makes subList throw.
     */
    public static void setBarCount(int b) {
        barCount = b;
    }

    /**
     * Returns the last barCount entries of the daily list, or an empty list when the entry is null
     * or has fewer bars. For example, 300 bars with barCount 120 give positions 180 to 299,
     * indexed 0 to 119 in the view. It also updates the static dailyBars.
     */
    private static List getRecentBars(PortfolioEntry pfEntry) {
        List recentBars;
        if (pfEntry != null) {
            dailyBars = pfEntry.chartHolder.getBars(Period.DAILY);
            if (dailyBars.size() < barCount) {
                recentBars = Collections.emptyList();
                return recentBars;
            }
        } else {
            recentBars = Collections.emptyList();
            return recentBars;
        }
        return dailyBars.subList(dailyBars.size() - barCount, dailyBars.size());
    }

    /**
     * Runs four scans of closing prices: forward for highs and lows, then backward for highs and
     * lows, each collecting x, close and bar index of qualifying bars. It then compares the point
     * counts, draws one high-based and one low-based line, and returns the angle of the low line
     * when upTrend is set, otherwise the high line. It returns Float.MIN_VALUE when the window is
     * empty.
     */
    private static float computeTrendAngle(PortfolioEntry pfEntry, boolean upTrend) {
        List highTrackX = new ArrayList();
        List highTrackY = new ArrayList();
        List lowTrackX = new ArrayList();
        List lowTrackY = new ArrayList();
        List highDataList = new ArrayList();
        List lowDataList = new ArrayList();
        List highTrackIndex = new ArrayList();
        List lowTrackIndex = new ArrayList();
        List highTrackX2 = new ArrayList();
        List highTrackY2 = new ArrayList();
        List lowTrackX2 = new ArrayList();
        List lowTrackY2 = new ArrayList();
        List highTrackIndex2 = new ArrayList();
        List lowTrackIndex2 = new ArrayList();
        List highDataList2 = new ArrayList();
        List lowDataList2 = new ArrayList();

        int index2, i;

        List recentBars = getRecentBars(pfEntry);


        // An empty window means a null entry or too few bars; returning here skips the price range
        // entirely.
        if (recentBars.isEmpty()) {
            return Float.MIN_VALUE;
        }

        // Must precede every drawTrendLine call, since the angle divides by priceRange.
        priceRange = computePriceRange(recentBars);

        // 算找高點軌跡
        for (i = 0; i < recentBars.size(); i++) {

            // A bar qualifies in this scan when its close is not below any earlier close and none
            // of the next five closes exceeds it, with the fifth one strictly lower. The first bar
            // is never a candidate because the list holds only one close at that point.
            index2 = 0; // 起始點

            Candle candle = (Candle) recentBars.get(i);
            // Closes, not highs, are compared in all four scans.
            float high = candle.getClose(); // 當前的高點

            highDataList.add(Float.valueOf(high));

            if (highDataList.size() > 1) // 了解盤勢是否為突破指定的時間
            {
                // The loop breaks at the first earlier close that is strictly greater. Reaching j
                // at the last entry (the current bar itself) means no earlier close exceeds it, so
                // ties still qualify.
                for (int j = 0; j < highDataList.size(); j++) {
                    float tempHigh = ((Float) highDataList.get(j)).floatValue();
                    if (tempHigh > high) {
                        break;
                    }
                    if (j == highDataList.size() - 1) // 目前為最高點 , 找尋想要突破的最高點
                    {
                        // The newest bar has no later bars to check, so it is added directly once
                        // it is the highest so far.
                        if (i == recentBars.size() - 1) { // 最新一根K線
                            // 加入第 i 根K線的價格
                            highTrackX.add(Float.valueOf(indexStep
                                    * recentBars.indexOf(candle)));
                            // indexOf returns the first position whose element equals this candle,
                            // which matches i as long as no earlier element equals it.
                            highTrackY.add(Float.valueOf(candle.getClose()));
                            highTrackIndex.add(Integer
                                    .valueOf(recentBars.indexOf(candle)));
                            break;
                        }
                        // For example, with 120 bars and i = 40 the window is 41 to 45. With i =
                        // 116 only 3 bars remain, so limit becomes 120 and the window is 117 to
                        // 119.
                        int limit = (i + 6); // 計算突破的最高範圍
                        if (recentBars.size() - 1 - i < 5) { // 如果要中的最高點(高點+5)沒超過目前盤勢涵蓋的範圍
                            limit = recentBars.size();
                        }
                        for (index2 = i + 1; index2 < limit; index2++)
                        {
                            if (index2 >= recentBars.size())
                                break;
                            Candle temp = (Candle) recentBars.get(index2);
                            if (temp.getClose() > candle.getClose()) {
                                // Setting i to index2 - 1 makes the outer i++ resume at the higher
                                // bar. The skipped bars are all at or below the current close, so
                                // leaving them out of highDataList does not change later maximum
                                // checks.
                                i = index2 - 1;
                                break;
                            } else if (high > temp.getClose()
                                    && index2 == limit - 1) {
                                // 加入第 i 根K線的價格
                                highTrackX.add(Float.valueOf(indexStep
                                        * recentBars.indexOf(candle)));
                                highTrackY.add(Float.valueOf(candle.getClose()));
                                highTrackIndex.add(Integer
                                        .valueOf(recentBars.indexOf(candle)));
                            }
                        }
                    }
                }
            }

        }
        // 算找底部軌跡
        for (i = 0; i < recentBars.size(); i++) {
            // This mirrors the forward high scan, looking for closes not above any earlier close
            // and followed by five closes that are not lower, with the fifth strictly higher.
            // Unlike the high scan, it breaks right after adding a point.
            index2 = 0; // 起始點
            Candle candle = (Candle) recentBars.get(i);
            float low = candle.getClose(); // 當前的底部

            lowDataList.add(Float.valueOf(low));

            if (lowDataList.size() > 1) // 了解盤勢是否為破低指定的時間
            {
                for (int j = 0; j < lowDataList.size(); j++) {
                    float tempLow = ((Float) lowDataList.get(j)).floatValue();
                    if (tempLow < low) {
                        break;
                    }
                    if (j == lowDataList.size() - 1) // 目前為最低點 , 找尋想要突破的最低點
                    {
                        if (i == recentBars.size() - 1) { // 最新一根K線
                            lowTrackX.add(Float.valueOf(indexStep
                                    * recentBars.indexOf(candle)));
                            lowTrackY.add(Float.valueOf(candle.getClose()));
                            lowTrackIndex.add(Integer
                                    .valueOf(recentBars.indexOf(candle)));
                            break;
                        }
                        int limit = (i + 6); // 計算突破的最底範圍
                        if (recentBars.size() - 1 - i < 5) { // 如果要中的最底點(底+5)沒超過目前盤勢涵蓋的範圍
                            limit = recentBars.size();
                        }
                        for (index2 = i + 1; index2 < limit; index2++)
                        {
                            if (index2 >= recentBars.size())
                                break;
                            Candle temp = (Candle) recentBars.get(index2);
                            if (temp.getClose() < candle.getClose()) {
                                // Resumes the outer loop at the lower bar, for the same reason as
                                // in the high scan.
                                i = index2 - 1;
                                break;
                            } else if (low < temp.getClose() && index2 == limit - 1) {
                                // 加入第 i 根K線的價格
                                lowTrackX.add(Float.valueOf(indexStep
                                        * recentBars.indexOf(candle)));
                                lowTrackY.add(Float.valueOf(candle.getClose()));
                                lowTrackIndex.add(Integer
                                        .valueOf(recentBars.indexOf(candle)));
                                break;
                            }
                        }
                    }
                }
            }
        }


        // 算找高點軌跡第二種方式
        for (i = recentBars.size() - 1; i >= 0; i--) {
            // Walks from the newest bar to the oldest, so a candidate's close must be at least
            // every newer close already seen. The list therefore fills newest first and its last
            // point is the oldest qualifying bar. The newest bar itself never qualifies, while the
            // oldest bar is added directly when it is the highest.
            index2 = 0; // 起始點
            Candle candle = (Candle) recentBars.get(i);
            float high = candle.getClose(); // 當前的高點
            highDataList2.add(Float.valueOf(high));

            if (highDataList2.size() > 1) // 了解盤勢是否為突破指定的時間
            {
                for (int j = 0; j < highDataList2.size(); j++) {
                    float tempHigh = ((Float) highDataList2.get(j)).floatValue();
                    if (tempHigh > high) {
                        break;
                    }
                    if (j == highDataList2.size() - 1) // 目前為最高點 , 找尋想要突破的最高點
                    {
                        if (i == 0) { // 最早一根K線
                            // 加入第 i 根K線的價格
                            highTrackX2.add(Float.valueOf(indexStep
                                    * recentBars.indexOf(candle)));
                            highTrackY2.add(Float.valueOf(candle.getClose()));
                            highTrackIndex2.add(Integer
                                    .valueOf(recentBars.indexOf(candle)));
                            break;
                        }
                        // The window runs from i - 1 down to limit + 1, and position 0 is never
                        // inspected. For example, i = 10 gives limit 4 and inspects 9 to 5; i = 3
                        // gives limit 0 and inspects 2 and 1; i = 1 gives an empty window, so
                        // nothing is added.
                        int limit = (i - 6 < 0) ? 0 : i - 6; // 計算突破的最底範圍
                        // 如果要中的最底點(底-6)沒超過目前盤勢涵蓋的範圍

                        for (index2 = i - 1; index2 > limit; index2--)
                        {
                            if (index2 <= 0)
                                break;
                            Candle temp = (Candle) recentBars.get(index2);
                            if (temp.getClose() > candle.getClose()) {
                                // Setting i to index2 + 1 makes the outer i-- resume at the higher
                                // older bar.
                                i = index2 + 1;
                                break;
                            } else if (high > temp.getClose()
                                    && index2 == limit + 1) {
                                // 加入第 i 根K線的價格
                                highTrackX2.add(Float.valueOf(indexStep
                                        * recentBars.indexOf(candle)));
                                highTrackY2.add(Float.valueOf(candle.getClose()));
                                highTrackIndex2.add(Integer
                                        .valueOf(recentBars.indexOf(candle)));
                                break;
                            }
                        }
                    }
                }
            }

        }
        // 算找底部軌跡第二種方式
        for (i = recentBars.size() - 1; i >= 0; i--) {
            // Backward mirror of the low scan; candidates must not be above any newer close, and
            // the oldest bar is added directly when lowest.
            index2 = 0; // 起始點
            Candle candle = (Candle) recentBars.get(i);
            float low = candle.getClose(); // 當前的底部

            lowDataList2.add(Float.valueOf(low));

            if (lowDataList2.size() > 1) // 了解盤勢是否為破低指定的時間
            {
                for (int j = 0; j < lowDataList2.size(); j++) {
                    float tempLow = ((Float) lowDataList2.get(j)).floatValue();
                    if (tempLow < low) {
                        break;
                    }
                    if (j == lowDataList2.size() - 1) // 目前為最低點 , 找尋想要突破的最低點
                    {
                        if (i == 0) { // 最早一根K線
                            lowTrackX2.add(Float.valueOf(indexStep
                                    * recentBars.indexOf(candle)));
                            lowTrackY2.add(Float.valueOf(candle.getClose()));
                            lowTrackIndex2.add(Integer
                                    .valueOf(recentBars.indexOf(candle)));
                            break;
                        }
                        int limit = (i - 6 < 0) ? 0 : i - 6; // 計算突破的最底範圍
                        // 如果要中的最底點(底-6)沒超過目前盤勢涵蓋的範圍
                        for (index2 = i - 1; index2 > limit; index2--)
                        {
                            if (index2 <= 0)
                                break;
                            Candle temp = (Candle) recentBars.get(index2);
                            if (temp.getClose() < candle.getClose()) {
                                i = index2 + 1;
                                break;
                            } else if (low < temp.getClose()
                                    && index2 == limit + 1) {
                                // 加入第 i 根K線的價格
                                lowTrackX2.add(Float.valueOf(indexStep
                                        * recentBars.indexOf(candle)));
                                lowTrackY2.add(Float.valueOf(candle.getClose()));
                                lowTrackIndex2.add(Integer
                                        .valueOf(recentBars.indexOf(candle)));
                                break;
                            }

                        }
                    }
                }
            }
        }


        // Each branch pairs one high set (type 0 or 2) with one low set (type 1 or 3), preferring
        // the scan direction that found more points. For example, 4 forward highs vs 2 backward
        // highs and 3 backward lows vs 1 forward low selects types 0 and 3.
        if (highTrackIndex.size() >= highTrackIndex2.size()
                && lowTrackIndex2.size() >= lowTrackIndex.size()) {
            // These two calls store both projected values, endValue from the high line and
            // startValue from the low line, which getPriceChangeRatio relies on. The return
            // statement then redraws the chosen line only to get its angle.
            drawTrendLine(0, highTrackX, highTrackY, highTrackIndex, recentBars);
            drawTrendLine(3, lowTrackX2, lowTrackY2, lowTrackIndex2,
                    recentBars);
            return upTrend
                    ? drawTrendLine(3, lowTrackX2, lowTrackY2, lowTrackIndex2, recentBars)
                    : drawTrendLine(0, highTrackX, highTrackY, highTrackIndex, recentBars);
        } else if (lowTrackIndex.size() >= lowTrackIndex2.size()
                && highTrackIndex2.size() >= highTrackIndex.size()) {
            drawTrendLine(1, lowTrackX, lowTrackY, lowTrackIndex, recentBars);
            drawTrendLine(2, highTrackX2, highTrackY2, highTrackIndex2,
                    recentBars);
            return upTrend
                    ? drawTrendLine(1, lowTrackX, lowTrackY, lowTrackIndex, recentBars)
                    : drawTrendLine(2, highTrackX2, highTrackY2, highTrackIndex2, recentBars);
        } else if (highTrackIndex.size() >= highTrackIndex2.size()
                && lowTrackIndex.size() >= lowTrackIndex2.size()) {
            drawTrendLine(0, highTrackX, highTrackY, highTrackIndex, recentBars);
            drawTrendLine(1, lowTrackX, lowTrackY, lowTrackIndex, recentBars);

            return upTrend
                    ? drawTrendLine(1, lowTrackX, lowTrackY, lowTrackIndex, recentBars)
                    : drawTrendLine(0, highTrackX, highTrackY, highTrackIndex, recentBars);
        } else if (highTrackIndex2.size() >= highTrackIndex.size()
                && lowTrackIndex2.size() >= lowTrackIndex.size()) {
            drawTrendLine(2, highTrackX2, highTrackY2, highTrackIndex2,
                    recentBars);
            drawTrendLine(3, lowTrackX2, lowTrackY2, lowTrackIndex2,
                    recentBars);
            return upTrend
                    ? drawTrendLine(3, lowTrackX2, lowTrackY2, lowTrackIndex2, recentBars)
                    : drawTrendLine(2, highTrackX2, highTrackY2, highTrackIndex2, recentBars);
        } else {
            return Float.MIN_VALUE;
        }

    }

    /**
     * 趨勢線（型別 type / 所有x值 _a / 所有y值_b / 所有對應的(bar)index _x / K線資料)
     *
     * @return float(趨勢線與X軸夾角)
     */
    static private float drawTrendLine(int type, List _a, List _b, List _x,
                                       List recentBars) {
        // With two or more points, the last point in the lists is the anchor: the newest bar for
        // forward scans and the oldest for backward scans. The partner is the point whose slope to
        // the anchor is smallest, using absolute slopes for types 0 and 3 and signed slopes for 1
        // and 2. The pair is stored as a shape via storeIntercept, and the result is the angle of
        // the segment between the two points.
        float dx, dy, angle;
        float num1, num2, x1, y1, x2, y2;
        float angleRadius;
        int index;
        boolean found;
        // Only the single-point branch keeps this initial value, so its NaN check always passes.
        float greater = Float.MIN_VALUE;
        // A freshly created object is never null, so requireNonNull here always passes it through.
        TrendLineCalculator calculator = new TrendLineCalculator();
        TrendLineShape tls = new TrendLineShape(Objects.requireNonNull(calculator));

        // Returns 0 rather than the sentinel and stores nothing, so startValue or endValue keep
        // their previous contents.
        if (_a == null || _b == null || _x == null) {
            return 0.0F;
        }
        if (_a.size() == 0 || _b.size() == 0) {
            return 0f;
        }

        if (_a.size() != 1) { // 當前最高點皆多於一個
            switch (type) {
                case 0: // 頂頂比 high高點趨勢下降線
                    num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                    num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素
                    // 以第二個點的斜率作為初始值
                    greater = Math.abs(num2 - ((Float) _b.get(1)).floatValue())
                            / Math.abs(num1 - ((Float) _a.get(1)).floatValue());
                    index = 0;
                    found = false;

                    // The anchor, the last point, is excluded because pairing it with itself gives
                    // NaN.
                    for (int i = 0; i < _a.size() - 1; i++) {
                        num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                        num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素

                        float num3 = ((Float) _a.get(i)).floatValue(); // x陣列中任一的元素
                        float num4 = ((Float) _b.get(i)).floatValue(); // y陣列中任一的元素

                        float Intercepts = Math.abs(num2 - num4)
                                / Math.abs(num1 - num3);
                        if (Float.isNaN(greater) && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        // For example, with points (10,50), (40,55) and anchor (90,52), the
                        // initial slope is 3/50 = 0.06 and point 0 gives 2/80 = 0.025, which is
                        // smaller, so index becomes 0.
                        if (Intercepts < greater && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        // Falling back to index 1 keeps the point the initial slope came from.
                        if (!found) {
                            // 尚未找到時取第二個點
                            index = 1;

                        }

                    }
                    x1 = ((Float) _a.get(index)).floatValue();
                    y1 = ((Float) _b.get(index)).floatValue();
                    x2 = ((Float) _a.get(_a.size() - 1)).floatValue();
                    y2 = ((Float) _b.get(_b.size() - 1)).floatValue();

                    // When every slope is NaN no shape is stored, but x1 to y2 are already set, so
                    // the angle below is still computed.
                    if (!Float.isNaN(greater)) {
                        if (x1 > x2) {
                            tls.setType(LineType.Trend_Line); // 頂頂比 high高點趨勢下降線
                            // The setters take ints, so prices are truncated (52.8 becomes 52) and
                            // storeIntercept works on the truncated values. Endpoints are ordered
                            // so that X1 is never greater than X2.
                            tls.setX1((int) x2);
                            tls.setY1((int) y2);
                            tls.setX2((int) x1);
                            tls.setY2((int) y1);
                        } else {
                            tls.setType(LineType.Trend_Line); // 頂頂比 high高點趨勢下降線
                            tls.setX1((int) x1);
                            tls.setY1((int) y1);
                            tls.setX2((int) x2);
                            tls.setY2((int) y2);
                        }


                        // No colour is set for this type, unlike types 1 to 3; storing with false
                        // writes endValue.
                        storeIntercept(tls, false);
                    }
                    break;
                case 1: // low低點趨勢上升線 底底比
                    num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                    num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素
                    // 以第二個點的斜率作為初始值
                    greater = (num2 - ((Float) _b.get(1)).floatValue())
                            / (num1 - ((Float) _a.get(1)).floatValue());
                    index = 0;
                    found = false;

                    // This loop also visits the anchor, but its 0/0 slope is NaN and is ignored by
                    // both checks.
                    for (int i = 0; i < _a.size(); i++) {
                        num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                        num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素

                        float num3 = ((Float) _a.get(i)).floatValue(); // x陣列中任一的元素
                        float num4 = ((Float) _b.get(i)).floatValue(); // y陣列中任一的元素

                        float Intercepts = (num2 - num4) / (num1 - num3);
                        if (Float.isNaN(greater) && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (Intercepts < greater && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (!found) {
                            // 尚未找到時取第二個點
                            index = 1;

                        }

                    }
                    x1 = ((Float) _a.get(index)).floatValue();
                    y1 = ((Float) _b.get(index)).floatValue();
                    x2 = ((Float) _a.get(_a.size() - 1)).floatValue();
                    y2 = ((Float) _b.get(_b.size() - 1)).floatValue();

                    if (!Float.isNaN(greater)) {
                        if (x1 > x2) {
                            tls.setType(LineType.Trend_Line); // low低點趨勢上升線 底底比
                            tls.setX1((int) x2);
                            tls.setY1((int) y2);
                            tls.setX2((int) x1);
                            tls.setY2((int) y1);
                        } else {
                            tls.setType(LineType.Trend_Line); // low低點趨勢上升線 底底比
                            tls.setX1((int) x1);
                            tls.setY1((int) y1);
                            tls.setX2((int) x2);
                            tls.setY2((int) y2);
                        }
                        tls.setColor(Color.GREEN);
                        // Storing with true writes startValue.
                        storeIntercept(tls, true);
                    }
                    break;
                case 2: // 底頂比 high高點趨勢上升線
                    num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                    num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素
                    // 以第二個點的斜率作為初始值
                    greater = (num2 - ((Float) _b.get(1)).floatValue())
                            / (num1 - ((Float) _a.get(1)).floatValue());
                    index = 0;
                    found = false;

                    for (int i = 0; i < _a.size() - 1; i++) {
                        num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                        num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素

                        float num3 = ((Float) _a.get(i)).floatValue(); // x陣列中任一的元素
                        float num4 = ((Float) _b.get(i)).floatValue(); // y陣列中任一的元素

                        float Intercepts = (num2 - num4) / (num1 - num3);
                        if (Float.isNaN(greater) && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (Intercepts < greater && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (!found) {
                            // 尚未找到時取第二個點
                            index = 1;

                        }

                    }
                    x1 = ((Float) _a.get(index)).floatValue();
                    y1 = ((Float) _b.get(index)).floatValue();
                    x2 = ((Float) _a.get(_a.size() - 1)).floatValue();
                    y2 = ((Float) _b.get(_b.size() - 1)).floatValue();

                    if (!Float.isNaN(greater)) {
                        if (x1 > x2) {
                            tls.setType(LineType.Trend_Line); // 底頂比 low高點趨勢上升線
                            tls.setX1((int) x2);
                            tls.setY1((int) y2);
                            tls.setX2((int) x1);
                            tls.setY2((int) y1);
                        } else {
                            tls.setType(LineType.Trend_Line); // 底頂比 low高點趨勢上升線
                            tls.setX1((int) x1);
                            tls.setY1((int) y1);
                            tls.setX2((int) x2);
                            tls.setY2((int) y2);
                        }

                        tls.setColor(Color.RED);
                        // Storing with false writes endValue.
                        storeIntercept(tls, false);
                    }
                    break;
                case 3: // 底底比 low低點趨勢下降線
                    num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                    num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素
                    // 以第二個點的斜率作為初始值
                    greater = Math.abs(num2 - ((Float) _b.get(1)).floatValue())
                            / Math.abs(num1 - ((Float) _a.get(1)).floatValue());
                    index = 0;
                    found = false;

                    for (int i = 0; i < _a.size() - 1; i++) {
                        num1 = ((Float) _a.get(_a.size() - 1)).floatValue(); // x陣列最後一個元素
                        num2 = ((Float) _b.get(_b.size() - 1)).floatValue(); // y陣列最後一個元素

                        float num3 = ((Float) _a.get(i)).floatValue(); // x陣列中任一的元素
                        float num4 = ((Float) _b.get(i)).floatValue(); // y陣列中任一的元素
                        float Intercepts = Math.abs(num2 - num4)
                                / Math.abs(num1 - num3);

                        if (Float.isNaN(greater) && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (Intercepts < greater && !Float.isNaN(Intercepts)) {
                            found = true;
                            index = i;
                            greater = Intercepts;
                        }
                        if (!found) {
                            // 尚未找到時取第二個點
                            index = 1;

                        }
                    }
                    x1 = ((Float) _a.get(index)).floatValue();
                    y1 = ((Float) _b.get(index)).floatValue();
                    x2 = ((Float) _a.get(_a.size() - 1)).floatValue();
                    y2 = ((Float) _b.get(_b.size() - 1)).floatValue();

                    if (!Float.isNaN(greater)) {
                        if (x1 > x2) {
                            tls.setType(LineType.Trend_Line); // 底底比 low低點趨勢下降線
                            tls.setX1((int) x2);
                            tls.setY1((int) y2);
                            tls.setX2((int) x1);
                            tls.setY2((int) y1);
                        } else {
                            tls.setType(LineType.Trend_Line); // 底底比 low低點趨勢下降線
                            tls.setX1((int) x1);
                            tls.setY1((int) y1);
                            tls.setX2((int) x2);
                            tls.setY2((int) y2);
                        }

                        tls.setColor(Color.GREEN);
                        // Storing with true writes startValue.
                        storeIntercept(tls, true);
                    }
                    break;
                default:
                    // computeTrendAngle only passes types 0 to 3. Any other type leaves all
                    // coordinates at zero, which makes the angle below 0/0 = NaN.
                    x1 = 0.0F;
                    y1 = 0.0F;
                    x2 = 0.0F;
                    y2 = 0.0F;
                    break;
            }
        } else { // 當前最高點只有一個

            // A lone point is paired with a window end. If its bar index is past the middle (for
            // example 70 > 120 / 2 = 60), it pairs with the oldest bar's close at x 0; otherwise
            // it pairs with the newest bar's close.
            if ( ((Integer) _x.get(0)).intValue()  > recentBars.size() / 2 ) {
                index = 0;
                x2 = ((Float) _a.get(index)).floatValue();
                y2 = ((Float) _b.get(index)).floatValue();
                x1 = indexStep * 0;
                y1 = ((Candle) recentBars.get(0)).getClose();
            } else {// 找出低於當前高點的 可取代點
                x2 = ((Float) _a.get(0)).floatValue();
                y2 = ((Float) _b.get(0)).floatValue();

                x1 = indexStep * (recentBars.size() - 1);
                y1 = ((Candle) recentBars.get(recentBars.size() - 1))
                        .getClose(); // K線最尾端的起始建置點
            }
            // Always true here because greater is still Float.MIN_VALUE, so a single-point line is
            // always stored.
            if (!Float.isNaN(greater)) {
                if (x1 > x2) {
                    tls.setType(LineType.Trend_Line); // 一個高點的趨勢線
                    tls.setX1((int) x2);
                    tls.setY1((int) y2);
                    tls.setX2((int) x1);
                    tls.setY2((int) y1);
                } else {
                    tls.setType(LineType.Trend_Line); // 一個高點的趨勢線
                    tls.setX1((int) x1);
                    tls.setY1((int) y1);
                    tls.setX2((int) x2);
                    tls.setY2((int) y2);
                }

                // Same type-to-field mapping as the multi-point cases: types 0 and 2 write
                // endValue, and types 1 and 3 write startValue.
                switch (type) {
                    case 0:
                        storeIntercept(tls, false);
                        break;
                    case 1:
                    case 3:
                        tls.setColor(Color.GREEN);
                        storeIntercept(tls, true);
                        break;
                    case 2:
                        tls.setColor(Color.RED);
                        storeIntercept(tls, false);
                        break;
                }
            }
        }

        // Measures from the left point to the right one, so a positive dy means the line rises
        // over time. Identical x values give dx 0 and an angle of ±90 degrees, or NaN when dy is
        // also 0.
        if (x1 > x2) {
            dx = x1 - x2;
            dy = y1 - y2;
        } else {
            dx = x2 - x1;
            dy = y2 - y1;
        }
        // Both axes are scaled to fractions of their full range. For example, dy 5 with priceRange
        // 20 and dx 60 with barCount 120 give 0.25 / 0.5 = 0.5, and atan(0.5) is about 0.4636
        // radians.
        angleRadius = (float) Math.atan((float) (dy / priceRange / (dx / barCount)));

        // 弧度轉角度
        angle = (float) (angleRadius / 0.017453292519943295);

        return angle;
    }

    /**
     * Returns the highest high minus the lowest low over the bars, ignoring bars whose high or low
     * is zero.
     */
    private static double computePriceRange(List bars) {
        maxHigh = 0.0;
        minLow = 0.0;

        for (Object item : bars) {
            Candle bar = (Candle) item;
            // Both extremes are reseeded from the current bar while either is still zero, so
            // leading bars with a zero field do not pin the minimum at zero.
            if ((maxHigh == 0.0D) || (minLow == 0.0D)) {
                maxHigh = bar.getHigh();
                minLow = bar.getLow();
            }
            if ((bar.getHigh() == 0.0F) || (bar.getLow() == 0.0F))
                continue;
            if (maxHigh < bar.getHigh()) {
                maxHigh = bar.getHigh();
            }

            if (minLow > bar.getLow()) {
                minLow = bar.getLow();
            }
        }

        // A flat window is widened so the span is never zero when prices exist. For example, all
        // prices at 5 give 4 to 6, a span of 2; all at 0.5 give 0 to 1.5, a span of 1.5.
        if ((maxHigh != 0.0D) && (minLow == maxHigh)) {
            if (minLow > 1.0D)
                minLow -= 1.0D;
            else {
                minLow = 0.0D;
            }
            maxHigh += 1.0D;
        }

        // Returns 0 when every bar has a zero high or low, and the angle division in drawTrendLine
        // then gives an infinite or NaN result.
        return maxHigh - minLow;
    }

    /**
     * Projects the line's rise from its left end out to x = barCount, and applies it to the left
     * endpoint's y in the line's direction. The result goes to startValue when up is set, and to
     * endValue otherwise.
     */
    static private void storeIntercept(TrendLineShape tls, boolean up) {
        // Shapes of any other type fall through and leave startValue and endValue untouched.
        switch (tls.getType()) {
            case Trend_Line: // 頂頂比 high高點趨勢下降線 底底比 low低點趨勢下降線
                //底底比 low低點趨勢上升線
                //底頂比 high高點趨勢上升線

                int x1 = tls.getX1();
                int x2 = tls.getX2();
                int y1 = tls.getY1();
                int y2 = tls.getY2();

                // Distances are taken on the truncated int coordinates, and with dx and dy both
                // zero the later arithmetic gives NaN.
                int dx = Math.abs(tls.getX2() - tls.getX1());
                int dy = Math.abs(y1 - y2);

                // Horizontal distance from the left end to x = barCount; with barCount 120 and
                // bars at 0 to 119 that is one step past the newest bar. For example, x1 = 20
                // gives 100.
                int dimension = Math
                        .abs((barCount - tls.getX1()) * indexStep);
                // The acos, cos, hypotenuse and Pythagoras steps reduce to dimension * dy / dx.
                // For example, (20,50) to (80,56) gives dx 60, dy 6 and dimension 100, so cos is
                // about 0.995, trueDimension about 100.5 and price 10, and the rising line stores
                // 50 + 10 = 60.
                double angle = Math.acos((float) dx
                        / (float) (Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2))));

                double cosValue = Math.cos(angle);

                float trueDimension = (float) (dimension / cosValue);

                float price = (float) Math.sqrt(Math.pow(trueDimension, 2)
                        - Math.pow(dimension, 2));


                // The price is applied to the left end's y value, subtracted when the line
                // slopes down and added otherwise.
                if (y1 > y2) {
                    if (up) {
                        startValue = y1 - price;
                    } else {
                        endValue = y1 - price;
                    }
                } else {
                    if (up) {
                        startValue = y1 + price;
                    } else {
                        endValue = y1 + price;
                    }
                }
                break;
        }
    }

}
