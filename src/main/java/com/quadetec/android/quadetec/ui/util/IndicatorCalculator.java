/*
 * Evaluates screener formulas built from ConditionItem tokens over a list of Candle bars, giving
 * one result per bar. buildFormula turns a token list into formula text and the ordered names of
 * the series it refers to. collectSeries computes a SeriesData of numbers or flags for each such
 * name through computeIndicator, computeBooleanOp, nested conditions or stored sub-charts, and
 * substituteValues puts each series' value at one bar in place of its name before
 * ExpressionEvaluator runs. runScan drives up to three token lists this way, and emitSignals
 * reports each bar's result to the DataUpdateListener from the last bar back, then asks it to
 * refresh. Every series array is indexed by bar position, with Double.MIN_VALUE meaning "no
 * value", and in multi-period mode series from another period are mapped onto this instance's bars
 * by date.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.TrendLineCalculator;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.ExpressionEvaluator;
import com.quadetec.android.quadetec.data.equationscreener.SubchartDao;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RangeValue;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaIndicator;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Each instance is bound to the bar list, period and instrument passed to its constructor. Every
 * scan and evaluation reads these fields, and one evaluator and one number format are reused
 * across all calls.
 */
public class IndicatorCalculator {

    /**
     * Result kinds compared with ExpressionEvaluator.valueKind. Numeric paths parse an
     * UNBOOLEAN_VALUE result as a double and boolean paths parse a BOOLEAN_VALUE result as a
     * boolean. Any other kind becomes 0.0 in evaluateFormulaSeries, false in
     * evaluateFormulaBooleans and Double.MIN_VALUE in emitSignals.
     */
    static interface Value {

        static final String UNBOOLEAN_VALUE = "UNBOOLEAN_VALUE";
        static final String BOOLEAN_VALUE = "BOOLEAN_VALUE";
    }

    /**
     * Starts the core of every series name built by tokenToText and is followed by the token type
     * and '#'; for a type-40 token the core is "NO#40#".
     */
    private static final String NO_SUFFIX = "NO#";
    /**
     * Text that tokenToText gives a type-12 token, so digit tokens (types 2..11) and this one
     * spell out a decimal literal such as 1.5 in the formula.
     */
    private static final char NUMBER_SPLITTER = '.';
    String indicatorsLabel = "Indicators";

    /**
     * Indexed by ConditionItem.getPeriodIndex() in tokenToText, so indices run 0..4. The letter
     * opens the series name, which gives the same indicator on different periods distinct names.
     */
    private String[] periodCodes = {"D", "W", "M", "Q", "Y"};
    /**
     * Set by cancel() and checked by emitSignals before each bar; runScan and emitSignals put it
     * back to false.
     */
    boolean cancelled = false;
    /**
     * True from the start of runScan until emitSignals finishes, or until runScan returns early
     * because every list is trivial; isBusy reports it.
     */
    boolean busy = false;
    /**
     * Receives every per-bar result through dispatchSignal and a refresh at the end of
     * emitSignals; when it is null, results are dropped.
     */
    DataUpdateListener listener;
    /**
     * When true, getSeriesFor reads each token's bars from the portfolio entry by the token's
     * period index, and alignDoubles and alignBooleans remap results onto this instance's bars.
     * When false, every token reads bars and the align methods return their input unchanged.
     */
    boolean multiPeriod = false;

    Context context;
    /**
     * The instance's own bar list. sign, isUpBar and emitSignals index it directly, and getBars
     * hands out this same list.
     */
    List bars;
    private CommodityData stock;
    /**
     * Its ordinal is compared with each token's period index to decide whether a result must be
     * aligned, and it selects TaIndicator settings in resolveParam.
     */
    private Period period;

    /**
     * A single evaluator shared by every formula evaluation on this instance.
     */
    ExpressionEvaluator evaluator;
    /**
     * Portfolio entry looked up by the stock's full code. Its chart holder supplies per-period
     * bars in multi-period mode, and its details holder supplies the records for types 50..65.
     * computeIndicator returns marker arrays when this is null.
     */
    PortfolioEntry dataSet;
    /**
     * Formats substituted numbers with at most 11 decimals, no grouping, no trailing zeros and '.'
     * as the separator under Locale.ROOT, so the formula text is the same on every device locale.
     * For example, 1234.5 becomes "1234.5" and 0.1 + 0.2 becomes "0.3".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.###########",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * stock must not be null, since its full code is read here. The bar list is copied, so later
     * changes to the caller's list do not reach this instance.
     */
    public IndicatorCalculator(Context context, List bars,
            Period period, CommodityData stock, boolean isMultiPeriod) {
        this.context = context;

        if (this.bars == null) {
            this.bars = new ArrayList(bars);
        } else {
            this.bars.clear();
            this.bars.addAll(bars);
        }

        this.period = period;
        this.stock = stock;
        cancelled = false;
        busy = false;
        evaluator = new ExpressionEvaluator();
        // Looked up once per instance, so an entry added to the cache later is not picked up by
        // this calculator.
        dataSet = PortfolioManager.symbolCache.get(stock.getFullCode());
        multiPeriod = isMultiPeriod;
    }

    /**
     * Returns the listener's answer, or false with no listener. emitSignals passes the bar's date
     * as pid, the bar's index as paramPid, and formulaId 1, 2 or 3 for the list that produced
     * value.
     */
    public boolean dispatchSignal(int eventType, int formulaId, CommodityData stock,
            Period period, int barNum, int pid, int paramPid, double value) {
        if (this.listener != null) {
            return this.listener.onDataUpdate(eventType, formulaId,
                    stock, period, barNum, pid, paramPid, value);
        }

        return false;
    }

    /**
     * Called once by emitSignals after busy and cancelled are reset, so a listener that checks
     * isBusy during refresh sees false.
     */
    public void fireFinished() {
        if (this.listener != null) {
            this.listener.refresh();
        }
    }

    public void setListener(DataUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the internal list, not a copy; changing it changes what later evaluations read.
     */
    public List getBars() {
        return this.bars;
    }

    /**
     * Only sets the flag. emitSignals stops at its next bar, while series computation already
     * under way in runScan runs to completion.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Only the daily period passes. On any other period, computeIndicator returns the marker array
     * for record types 50..65.
     */
    private boolean hasCompleteData() {
        return this.period.isDaily();
    }

    /**
     * Reuses dArray when it already has size slots, otherwise allocates a new one. Every slot,
     * including any beyond size, is filled with Double.MIN_VALUE, which all other methods read as
     * "no value". That marker is the smallest positive double, not the most negative, so a real
     * value of 4.9E-324 would also read as missing. Callers pass new double[0] to get a fresh
     * array.
     */
    private double[] resetDoubles(double[] dArray, int size) {
        if (dArray.length < size) {
            dArray = new double[size];
        }
        double initVal = Double.MIN_VALUE;
        Arrays.fill(dArray, initVal);
        return dArray;
    }

    /**
     * Follows the same reuse rule as resetDoubles but fills with false; callers pass new
     * boolean[0] for a fresh array of size slots.
     */
    private boolean[] resetBooleans(boolean[] bArray, int size) {
        if (bArray.length < size) {
            bArray = new boolean[size];
        }
        Arrays.fill(bArray, false);
        return bArray;
    }

    /**
     * type is the length of every result array, normally the bar count; from..to is the inclusive
     * bar range to evaluate; position is handed to emitSignals as the event type. All three
     * formulas are built before any series is computed, and every series goes into one shared
     * parameters list, which emitSignals reads for each bar.
     */
    public void runScan(List conditionItems1, List conditionItems2, List conditionItems3,
            int type, int from, int to, int position) {
        this.busy = true;
        this.cancelled = false;

        // A list that is null, empty or holds any type-0 token counts as trivial. When all three
        // are trivial, the run ends here with busy cleared and no refresh sent to the listener.
        boolean isZero1 = isTrivial(conditionItems1);
        boolean isZero2 = isTrivial(conditionItems2);
        boolean isZero3 = isTrivial(conditionItems3);

        if (isZero1 && isZero2 && isZero3) {
            this.busy = false;
            this.cancelled = false;
            return;
        }
        // Shared by all three lists. collectSeries skips a name that is already present, so a
        // series used by two formulas is computed once.
        List parameters = new ArrayList();

        List formula_title1 = new ArrayList();
        List formula_title2 = new ArrayList();
        List formula_title3 = new ArrayList();

        ItemGroup itemGroup1 = null;
        ItemGroup itemGroup2 = null;
        ItemGroup itemGroup3 = null;

        if (!isZero1) {
            // The suffixes f1..f3 go only into the names of window-function tokens, so identical
            // nested conditions in different lists keep separate series.
            itemGroup1 = buildFormula(conditionItems1, formula_title1, "f1");
        }

        if (!isZero2) {
            itemGroup2 = buildFormula(conditionItems2, formula_title2, "f2");
        }

        if (!isZero3) {
            itemGroup3 = buildFormula(conditionItems3, formula_title3, "f3");
        }

        if (!isZero1) {
            // Each call must get the same suffix as the matching buildFormula call, or
            // substituteValues will not find the nested-condition series.
            collectSeries(conditionItems1, type, from, to, "f1", parameters);
        }

        if (!isZero2) {
            collectSeries(conditionItems2, type, from, to, "f2", parameters);
        }

        if (!isZero3) {
            collectSeries(conditionItems3, type, from, to, "f3", parameters);
        }

        // emitSignals clears busy and notifies the listener. parameters is cleared only after it
        // returns, since every bar's substitution reads it.
        emitSignals(itemGroup1, itemGroup2, itemGroup3, type, from, to, position, parameters);

        parameters.clear();
    }

    /**
     * Returns one flag per bar in an array of type slots. Bars outside from..to, bars where any
     * series lacks a value, and every bar of a trivial list stay false. Names are built and
     * collected with an empty suffix, which is what collectSeries passes for nested conditions.
     */
    public boolean[] evaluateBooleanCondition(List conditionItems, int type, int from, int to) {
        boolean[] booleanArray = null;
        boolean isZero = isTrivial(conditionItems);
        if (isZero) {
            booleanArray = resetBooleans(new boolean[0], type);
        } else {
            List formula_title = new ArrayList();
            List parameters = new ArrayList();
            ItemGroup itemGroup = buildFormula(conditionItems, formula_title, "");
            if (itemGroup != null) {
                collectSeries(conditionItems, type, from, to, "", parameters);
                booleanArray = this.evaluateFormulaBooleans(itemGroup.getTitle(),
                        itemGroup.getValues(), type, from, to, parameters);
                if (formula_title != null) {
                    formula_title.clear();
                }
            } else {
                booleanArray = resetBooleans(new boolean[0], type);
            }
            parameters.clear();
        }
        return booleanArray;
    }

    /**
     * Numeric counterpart of evaluateBooleanCondition: an array of type slots with the formula's
     * value at each bar of from..to and Double.MIN_VALUE elsewhere. collectSeries is always called
     * with an empty suffix here, so subTitle must be "" for window-function names to match; both
     * callers pass "".
     */
    private double[] evaluateDoubles(List conditionItems, int type, int from, int to, String subTitle) {
        double[] dArray = null;
        boolean isZero = isTrivial(conditionItems);

        if (isZero) {
            dArray = resetDoubles(new double[0], type);
        } else {
            ItemGroup itemGroup = buildFormula(conditionItems, new ArrayList(), subTitle);
            List parameters = new ArrayList();

            collectSeries(conditionItems, type, from, to, "", parameters);
            dArray = evaluateFormulaSeries(itemGroup.getTitle(),
                    itemGroup.getValues(), type, from, to, parameters);
            parameters.clear();
        }

        return dArray;
    }

    /**
     * Evaluates formula once per bar of from..to. If the text contains "null" anywhere, the name
     * list is cleared and an all-marker array is returned without evaluating anything.
     */
    private double[] evaluateFormulaSeries(String formula, List values, int type, int from, int to, List parameters) {
        double[] seriesData = this.resetDoubles(new double[0], type);

        if (formula.indexOf("null") != -1) {
            if (values != null) {
                values.clear();
            }
            return seriesData;
        }

        for (int k = from; k <= to; k++) {
            // A null expression means some series had no usable value at k, so k keeps the marker.
            // Evaluation errors and non-numeric results store 0.0, while infinite or NaN results
            // keep the marker. A k past the array's end returns what has been filled so far.
            String expression = this.substituteValues(values, formula, k, parameters);
            if (expression != null) {
                double calc_result;
                try {
                    Object evaluate_result = evaluator.evaluate(expression);
                    String result_type = evaluator.valueKind(evaluate_result);
                    if (result_type.equals(Value.UNBOOLEAN_VALUE)) {
                        calc_result = Double.valueOf((String) evaluate_result);
                    } else {
                        calc_result = 0.0D;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    calc_result = 0.0D;
                }
                if (!Double.isInfinite(calc_result) && !Double.isNaN(calc_result)) {
                    if (k >= seriesData.length) {
                        return seriesData;
                    }
                    seriesData[k] = calc_result;
                }
            }
        }
        return seriesData;
    }

    /**
     * Boolean twin of evaluateFormulaSeries. Each bar of from..to whose expression substitutes
     * fully is evaluated, and it stores true only for a BOOLEAN_VALUE result reading "true" in any
     * case. There is no try block, so an evaluator exception reaches the caller. The name list is
     * cleared after the loop as well as on the "null" early return.
     */
    private boolean[] evaluateFormulaBooleans(String formula, List values, int type, int from, int to, List parameters) {
        boolean[] seriesData = this.resetBooleans(new boolean[0], type);

        if (formula.indexOf("null") != -1) {
            if (values != null) {
                values.clear();
            }
            return seriesData;
        }

        for (int k = from; k <= to; k++) {
            String expression = this.substituteValues(values, formula, k, parameters);
            if (expression != null) {
                Object evaluate_result = evaluator.evaluate(expression);
                String result_type = evaluator.valueKind(evaluate_result);
                boolean calc_result;
                if (result_type.equals(Value.BOOLEAN_VALUE)) {
                    calc_result = Boolean.valueOf((String) evaluate_result).booleanValue();
                } else {
                    calc_result = false;
                }
                // seriesData has type slots, so to must stay below type.
                seriesData[k] = calc_result;
            }
        }

        if (values != null) {
            values.clear();
        }

        return seriesData;
    }

    /**
     * Adds to chartItems one SeriesData per series name that buildFormula produces for the same
     * list, named the same way so substituteValues can find it, and skips any name already
     * present. Type 35 evaluates a stored sub-chart formula. Types 20 and 116 consume the nested
     * tokens up to the closing token (type 1, parameter 4) and turn them into a run-of-true flag
     * series or an EMA. Types 46 and 47 give flag series from computeBooleanOp, and the remaining
     * types from 37 that are not window functions give numbers from computeIndicator. Tokens of
     * other types add nothing.
     */
    private void collectSeries(List conditionItems, int type, int from, int to, String subTitle, List chartItems) {
        // One flag reused for each duplicate-name check and reset before every continue.
        boolean isZero = false;

        if (conditionItems.size() == 0) {
            return;
        }

        for (int i = 0; i < conditionItems.size(); i++) {
            ConditionItem conditionItem = (ConditionItem) conditionItems.get(i);
            if (conditionItem.getType() == 35) {
                // The name is the token text plus its parameter, with no index or suffix, so every
                // use of the same sub-chart with the same settings in any list shares one series.
                String name = this.tokenToText(conditionItem) + conditionItem.getParameter();

                for (Iterator it = chartItems.iterator(); it.hasNext();) {
                    SeriesData chartItem = (SeriesData) it.next();
                    if (chartItem.getName().equals(name)) {
                        isZero = true;
                        break;
                    }
                }

                if (isZero) {
                    isZero = false;
                    continue;
                }

                SeriesData seriesData = new SeriesData(IndicatorCalculator.this);
                seriesData.setName(name);
                // the parameter packs the sub-chart range as two digits
                int eqFrom = conditionItem.getParameter() / 10;
                // For example, parameter 35 gives eqFrom 3, eqTo 5 and the title "3to5".
                int eqTo = conditionItem.getParameter() % 10;
                String eqTitle = eqFrom + "to" + eqTo;
                List eqConditionItems = SubchartDao.loadFormats(eqTitle);
                // The stored tokens are evaluated over from..to, then the token's shift, window
                // and aggregation are applied starting at bar 0. This series is not aligned to
                // another period.
                double[] eqData = this.evaluateDoubles(eqConditionItems, type, from, to, "");
                double[] modified_data = this.aggregateWindow(
                        eqData, conditionItem.getShift(), conditionItem.getWindow(), conditionItem.getAggregation(), 0, to);
                seriesData.setData(modified_data);
                chartItems.add(seriesData);

                continue;
            }

            String seriesName;

            // Types 46 and 47 skip this block and are handled by computeBooleanOp after it.
            if (conditionItem.getType() != 46 && conditionItem.getType() != 47) {
                if (conditionItem.getType() == 20) {

                    // The index i and subTitle are part of the name, as in buildFormula's naming
                    // of window-function tokens. Both methods walk the same list, so the indices
                    // agree.
                    seriesName = this.tokenToText(conditionItem) + i + subTitle;

                    for (Iterator it = chartItems.iterator(); it.hasNext();) {
                        SeriesData chartItem = (SeriesData) it.next();
                        if (chartItem.getName().equals(seriesName)) {
                            isZero = true;
                            break;
                        }
                    }

                    if (isZero) {
                        isZero = false;
                        continue;
                    }

                    SeriesData seriesData = new SeriesData(IndicatorCalculator.this);
                    seriesData.setName(seriesName);

                    // The parameter is the run length: the nested condition must hold on that many
                    // consecutive bars. A run length of 0 never matches.
                    int below_good = conditionItem.getParameter();
                    int eqShift = conditionItem.getShift();
                    List eqConditionItems = new ArrayList();
                    // i moves onto the first nested token, and the loop leaves it on the closing
                    // token (type 1, parameter 4), which the outer loop's increment then steps
                    // past. The list must contain that closing token.
                    ++i;
                    // collect the nested condition up to its closing token
                    for (ConditionItem item = (ConditionItem) conditionItems.get(i);
                            item.getType() != 1 || item.getParameter() != 4;
                            item = (ConditionItem) conditionItems.get(i)) {
                        eqConditionItems.add(item);
                        ++i;
                    }
                    // The range starts below_good + eqShift - 1 bars before from so the earliest
                    // window has values. Negative bars in that range simply stay false, because
                    // substituteValues returns null for a negative position.
                    boolean[] boolData = this.evaluateBooleanCondition(eqConditionItems, type,
                            from - below_good - eqShift + 1, to);
                    eqConditionItems.clear();
                    boolean[] winBoolData = this.resetBooleans(new boolean[0], type);
                    // Walks from to down to from. With shift 1 and run length 3, bar k needs flags
                    // k-3..k-1 all true. The loop stops once l - below_good is negative, which
                    // here is every k below 4, so those bars stay false.
                    for (int k = to; k >= from; --k) {
                        int l = k - eqShift;
                        int match_start = l - below_good + 1;
                        if (l - below_good < 0) {
                            break;
                        }
                        boolean matchFlag = false;
                        if (match_start >= 0) {
                            for (int j = l; j >= match_start; --j) {
                                matchFlag = boolData[j];
                                if (!matchFlag) {
                                    break;
                                }
                            }
                        }
                        winBoolData[k] = matchFlag;
                    }

                    // The flags are remapped onto this.bars by date only in multi-period mode, and
                    // only when the token's period differs from this instance's.
                    if (this.multiPeriod) {
                        List dataPoint = this.getSeriesFor(conditionItem);
                        if (this.period.ordinal() != conditionItem.getPeriodIndex()) {
                            winBoolData = this.alignBooleans(this.bars, dataPoint, this.period, winBoolData,
                                    from, to);
                        }
                    }

                    seriesData.setFlags(winBoolData);
                    chartItems.add(seriesData);
                    continue;
                }

                if (conditionItem.getType() == 116) {

                    seriesName = this.tokenToText(conditionItem) + i + subTitle;

                    for (Iterator it = chartItems.iterator(); it.hasNext();) {
                        SeriesData chartItem = (SeriesData) it.next();
                        if (chartItem.getName().equals(seriesName)) {
                            isZero = true;
                            break;
                        }
                    }

                    if (isZero) {
                        isZero = false;
                        continue;
                    }

                    SeriesData seriesData = new SeriesData(IndicatorCalculator.this);
                    seriesData.setName(seriesName);
                    List eqConditionItems = new ArrayList();
                    ++i;
                    for (ConditionItem item = (ConditionItem) conditionItems.get(i);
                            item.getType() != 1 || item.getParameter() != 4;
                            item = (ConditionItem) conditionItems.get(i)) {
                        eqConditionItems.add(item);
                        ++i;
                    }
                    // Evaluated from bar 0 rather than from, so computeEma's seed over the first N
                    // values has data. computeEma also applies the token's shift, window and
                    // aggregation.
                    double[] eqData = this.evaluateDoubles(eqConditionItems, type, 0, to, "");
                    eqConditionItems.clear();
                    double[] winData = this.resetDoubles(new double[0], type);
                    winData = this.computeEma(conditionItem, eqData);

                    if (this.multiPeriod) {
                        List dataPoint = this.getSeriesFor(conditionItem);
                        if (this.period.ordinal() != conditionItem.getPeriodIndex()) {
                            winData = this.alignDoubles(this.bars, dataPoint, this.period, winData,
                                    from, to);
                        }
                    }

                    seriesData.setData(winData);
                    chartItems.add(seriesData);
                    continue;
                }

                // Tokens below 37 not handled above (digits, brackets, operators, literals) only
                // add text in buildFormula and have no series. Other window-function types are
                // skipped here too.
                if (conditionItem.getType() < 37 || (EquationHelper.isWindowFunction(conditionItem.getType()))) {
                    continue;
                }

                // The name has no index or suffix here, so the same indicator token is computed
                // once and shared by every list in runScan.
                seriesName = this.tokenToText(conditionItem);

                for (Iterator it = chartItems.iterator(); it.hasNext();) {
                    SeriesData chartItem = (SeriesData) it.next();
                    if (chartItem.getName().equals(seriesName)) {
                        isZero = true;
                        break;
                    }
                }

                if (isZero) {
                    isZero = false;
                    continue;
                }

                SeriesData seriesData = new SeriesData(IndicatorCalculator.this);
                seriesData.setName(seriesName);
                // The instance's period ordinal is passed so computeIndicator can align the result
                // when the token's period index differs.
                double[] rawData = this.computeIndicator(this.bars,
                        this.getSeriesFor(conditionItem), this.period.ordinal(), conditionItem, from, to);
                seriesData.setData(rawData);
                chartItems.add(seriesData);
                continue;
            }

            // Only types 46 and 47 reach this point.
            seriesName = this.tokenToText(conditionItem);
            for (Iterator it = chartItems.iterator(); it.hasNext();) {
                SeriesData chartItem = (SeriesData) it.next();
                if (chartItem.getName().equals(seriesName)) {
                    isZero = true;
                    break;
                }
            }

            if (isZero) {
                isZero = false;
                continue;
            }

            SeriesData seriesData = new SeriesData(IndicatorCalculator.this);
            seriesData.setName(seriesName);
            boolean[] flags = this.computeBooleanOp(this.bars,
                    this.getSeriesFor(conditionItem), this.period.ordinal(), conditionItem, from, to);
            seriesData.setFlags(flags);
            chartItems.add(seriesData);
        }
    }

    /**
     * With multiPeriod, period index 0, 1 or 2 takes the daily, weekly or monthly bars from the
     * portfolio entry's chart holder, and any other index returns null. Otherwise every token
     * reads this instance's bars.
     */
    public List getSeriesFor(ConditionItem conditionItem) {
        List dataPoint = null;
        if (this.multiPeriod) {
            if (conditionItem.getPeriodIndex() == 0) {
                dataPoint = this.dataSet.chartHolder.getBars(Period.DAILY);
            } else if (conditionItem.getPeriodIndex() == 1) {
                dataPoint = this.dataSet.chartHolder.getBars(Period.WEEKLY);
            } else if (conditionItem.getPeriodIndex() == 2) {
                dataPoint = this.dataSet.chartHolder.getBars(Period.MONTHLY);
            }
        } else {
            dataPoint = bars;
        }

        return dataPoint;
    }

    /**
     * Returns the first series with that name, or null. A ConcurrentModificationException during
     * the scan is printed and treated as not found.
     */
    private SeriesData findSeries(String name, List dataList) {
        try {
            for (int i = 0; i < dataList.size(); i++) {
                SeriesData seriesData = (SeriesData) dataList.get(i);
                if (name.equals(seriesData.getName())) {
                    return seriesData;
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * conditionItem is the bar list the token reads, and shift is this instance's period ordinal.
     * The result is sized to that bar list, and only from..to, clipped to its last index, is
     * filled. offset moves the compared bar back, so bar i tests bar i - offset.
     */
    private boolean[] computeBooleanOp(List dataPoint, List conditionItem,
            int shift, ConditionItem item, int from, int to) {
        boolean[] result = new boolean[0];
        int offset = item.getShift();
        result = this.resetBooleans(result, conditionItem.size());
        int size = conditionItem.size();
        if (to >= size) {
            to = size - 1;
        }
        switch (item.getType()) {
            case 46:
                // high above every high of the preceding window
                for (int i = to; i >= from; i--) {
                    int ptr = i - offset;
                    int range = item.getParameter();
                    if (ptr < 0) {
                        break;
                    }
                    // The parameter is the window length including the compared bar, but the scan
                    // needs ptr >= parameter. The first bar short of that ends the loop, and
                    // earlier bars stay false.
                    if (ptr - range < 0) {
                        break;
                    }
                    double comp_val = ((Candle) conditionItem.get(ptr)).getHigh();
                    boolean windowDown = false;
                    // Compares with bars ptr-parameter+1 up to ptr-1, farthest first, and stops at
                    // the first bar not exceeded. For example, with parameter 3 and ptr 10,
                    // high[10] must beat high[8] and high[9]. A parameter of 1 or less never
                    // enters the loop and gives false.
                    while (range > 1) {
                        if (comp_val > ((Candle) conditionItem.get(ptr - range + 1)).getHigh()) {
                            windowDown = true;
                        } else {
                            windowDown = false;
                        }
                        if (!windowDown) {
                            break;
                        }
                        range--;
                    }
                    result[i] = windowDown;
                }
                break;
            case 47:
                // low below every low of the preceding window
                for (int i = to; i >= from; i--) {
                    int ptr = i - offset;
                    int range = item.getParameter();
                    if (ptr < 0) {
                        break;
                    }
                    if (ptr - range < 0) {
                        break;
                    }
                    double comp_val = ((Candle) conditionItem.get(ptr)).getLow();
                    boolean windowDown = false;
                    // Mirror of type 46 using lows: the compared low must be strictly below each
                    // earlier low in the window.
                    while (range > 1) {
                        if (comp_val < ((Candle) conditionItem.get(ptr - range + 1)).getLow()) {
                            windowDown = true;
                        } else {
                            windowDown = false;
                        }
                        if (!windowDown) {
                            break;
                        }
                        range--;
                    }
                    result[i] = windowDown;
                }
                break;
            default:
                break;
        }

        // When the token's period index differs, alignBooleans maps the flags onto dataPoint's
        // dates.
        if (shift != item.getPeriodIndex()) {
            result = this.alignBooleans(dataPoint, conditionItem,
                    Period.values()[shift], result, from, to);
        }
        return result;
    }

    /**
     * Maps values computed on sourceData's bars onto dataPoint's bars. dataPoint is walked from to
     * down to from while backStep walks sourceData back from its last bar. A target bar takes the
     * source value whose date (daily), week start (weekly) or year-month (monthly) matches. When
     * the target is earlier than the source bar, the cursor moves back one bar only, so both lists
     * must be in ascending date order; a target bar with no match keeps the marker. Without
     * multiPeriod the input is returned unchanged.
     */
    private double[] alignDoubles(List dataPoint, List sourceData, Period shift,
            double[] doubles, int from, int to) {
        double[] result = doubles;
        if (this.multiPeriod) {
            // The result is sized to dataPoint, the target, not to doubles.
            result = this.resetDoubles(new double[0], dataPoint.size());

            int backStep = sourceData.size() - 1;

            if (to >= dataPoint.size()) {
                to = dataPoint.size() - 1;
            }

            for (int i = to; i >= from; i--) {
                // Dates are 16-bit values. Masking with 0xFFFF compares them as unsigned 0..65535,
                // so a stored short of -1 ranks as 65535, above 100; equality needs no mask.
                short date1 = ((Candle) dataPoint.get(i)).getDate();
                short date2 = ((Candle) sourceData.get(backStep)).getDate();
                if (shift.equals(Period.DAILY)) {
                    // When the target date is later than the source bar's, neither branch runs:
                    // the bar stays unmatched and the cursor waits for an earlier target bar.
                    if (date1 == date2) {
                        result[i] = doubles[backStep];
                    } else if ((date1 & 0xFFFF) < (date2 & 0xFFFF)) {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (date1 == ((Candle) sourceData.get(backStep)).getDate()) {
                            result[i] = doubles[backStep];
                        }
                    }
                } else if (shift.equals(Period.WEEKLY)) {
                    int week1 = TaMarkRenderer.getWeekStartDate(date1);
                    int week2 = TaMarkRenderer.getWeekStartDate(date2);
                    if (week1 == week2) {
                        result[i] = doubles[backStep];
                    } else if (week1 < week2) {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (week1 == TaMarkRenderer.getWeekStartDate(((Candle) sourceData.get(backStep)).getDate())) {
                            result[i] = doubles[backStep];
                        }
                    }
                } else {
                    // Periods other than daily, weekly and monthly end the loop at once, leaving
                    // only markers.
                    if (!shift.equals(Period.MONTHLY)) {
                        break;
                    }
                    String yearMonth = TaMarkRenderer.formatYearMonth(date1);
                    if (yearMonth.equals(TaMarkRenderer.formatYearMonth(date2))) {
                        result[i] = doubles[backStep];
                    } else {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (yearMonth.equals(TaMarkRenderer.formatYearMonth(((Candle) sourceData.get(backStep)).getDate()))) {
                            result[i] = doubles[backStep];
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Flag twin of alignDoubles with the same cursor walk and date rules; unmatched target bars
     * stay false.
     */
    private boolean[] alignBooleans(List dataPoint, List conditionList, Period shift,
            boolean[] booleans, int from, int to) {
        boolean[] result = booleans;
        if (this.multiPeriod) {
            result = this.resetBooleans(new boolean[0], dataPoint.size());

            int backStep = conditionList.size() - 1;

            if (to >= dataPoint.size()) {
                to = dataPoint.size() - 1;
            }

            for (int i = to; i >= from; i--) {
                short date1 = ((Candle) dataPoint.get(i)).getDate();
                short date2 = ((Candle) conditionList.get(backStep)).getDate();
                if (shift.equals(Period.DAILY)) {
                    if (date1 == date2) {
                        result[i] = booleans[backStep];
                    } else if ((date1 & 0xFFFF) < (date2 & 0xFFFF)) {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (date1 == ((Candle) conditionList.get(backStep)).getDate()) {
                            result[i] = booleans[backStep];
                        }
                    }
                } else if (shift.equals(Period.WEEKLY)) {
                    int week1 = TaMarkRenderer.getWeekStartDate(date1);
                    int week2 = TaMarkRenderer.getWeekStartDate(date2);
                    if (week1 == week2) {
                        result[i] = booleans[backStep];
                    } else if (week1 < week2) {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (week1 == TaMarkRenderer.getWeekStartDate(((Candle) conditionList.get(backStep)).getDate())) {
                            result[i] = booleans[backStep];
                        }
                    }
                } else {
                    if (!shift.equals(Period.MONTHLY)) {
                        break;
                    }
                    String yearMonth = TaMarkRenderer.formatYearMonth(date1);
                    if (yearMonth.equals(TaMarkRenderer.formatYearMonth(date2))) {
                        result[i] = booleans[backStep];
                    } else {
                        backStep--;
                        if (backStep < 0) {
                            break;
                        }
                        if (yearMonth.equals(TaMarkRenderer.formatYearMonth(((Candle) conditionList.get(backStep)).getDate()))) {
                            result[i] = booleans[backStep];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Concatenates token texts into one formula string and appends each data-series name to
     * optionizedList in the order it appears, which substituteValues relies on. subTitle is appended
     * only to the names of window-function tokens, matching the subTitle suffix collectSeries
     * gives them.
     */
    private ItemGroup buildFormula(List conditionItems, List optionizedList, String subTitle) {
        // For example, close (type 40), '>' (type 22) and digit 5 (type 7), with period index 0,
        // shift 0, parameter 0 and no aggregation, give the formula "(D0NO#40#)>5" and the name
        // list ["(D0NO#40#)"].
        String formula = "";
        String seriesName;

        for (int i = 0; i < conditionItems.size(); i++) {
            if (((ConditionItem) conditionItems.get(i)).getType() == 15) {
                formula = formula + this.tokenToText((ConditionItem) conditionItems.get(i));
            } else if (((ConditionItem) conditionItems.get(i)).getType() == 14) {
                formula = formula + this.tokenToText((ConditionItem) conditionItems.get(i));
            } else if (((ConditionItem) conditionItems.get(i)).getType() >= 2
                    && ((ConditionItem) conditionItems.get(i)).getType() <= 12) {
                formula = formula + this.tokenToText((ConditionItem) conditionItems.get(i));
            } else if (((ConditionItem) conditionItems.get(i)).getType() == 29
                    && ((ConditionItem) conditionItems.get(i)).getParameter() == 1) {
                // Type 29 with parameter 1 writes an ASCII minus. Any other type-29 token reaches
                // the 22..31 branch below and writes U+2500 instead.
                formula = formula + "-";

            } else if (((ConditionItem) conditionItems.get(i)).getType() == 35) {
                seriesName = this.tokenToText((ConditionItem) conditionItems.get(i))
                        + ((ConditionItem) conditionItems.get(i)).getParameter();
                formula = formula + seriesName;
                optionizedList.add(seriesName);
            } else if (((ConditionItem) conditionItems.get(i)).getType() == 1) {
                formula = formula + this.tokenToText((ConditionItem) conditionItems.get(i));
            } else if (((ConditionItem) conditionItems.get(i)).getType() >= 37
                    && (!EquationHelper.isWindowFunction(((ConditionItem) conditionItems.get(i)).getType()))) {
                seriesName = this.tokenToText((ConditionItem) conditionItems.get(i));
                formula = formula + seriesName;
                optionizedList.add(seriesName);
            } else if (((ConditionItem) conditionItems.get(i)).getType() >= 22
                    && ((ConditionItem) conditionItems.get(i)).getType() <= 31) {
                if (((ConditionItem) conditionItems.get(i)).getType() == 29) {
                    formula = formula + "\u2500";
                } else if (((ConditionItem) conditionItems.get(i)).getType() == 27) {
                    // Type 27 is written as "=" directly; tokenToText gives it no text.
                    formula = formula + "=";
                } else {
                    formula = formula + this.tokenToText((ConditionItem) conditionItems.get(i));
                }
            } else if (((ConditionItem) conditionItems.get(i)).getType() >= 32
                    && ((ConditionItem) conditionItems.get(i)).getType() <= 34) {
                if (((ConditionItem) conditionItems.get(i)).getType() == 32) {
                    formula = formula + "&";
                } else if (((ConditionItem) conditionItems.get(i)).getType() == 33) {
                    formula = formula + "^";
                } else if (((ConditionItem) conditionItems.get(i)).getType() == 34) {
                    formula = formula + "~";
                }
            } else if (((ConditionItem) conditionItems.get(i)).getType() == 36) {
                // Type 36 contributes the token's stored value text verbatim, with no name.
                formula = formula + ((ConditionItem) conditionItems.get(i)).getValue();

            } else if (EquationHelper.isWindowFunction(((ConditionItem) conditionItems.get(i)).getType())) {

                // The name carries index i and subTitle, matching collectSeries' naming for types
                // 20 and 116. The nested tokens are then skipped, since collectSeries evaluates
                // them as a condition of their own.
                seriesName = this.tokenToText((ConditionItem) conditionItems.get(i)) + i + subTitle;

                formula = formula + seriesName;
                optionizedList.add(seriesName);
                // skip the nested condition up to its closing token
                for (i = i + 1; ((ConditionItem) conditionItems.get(i)).getType() != 1
                        || ((ConditionItem) conditionItems.get(i)).getParameter() != 4;) {
                    i++;
                }
            } else {

                // Any other type adds its text but no name, so nothing is substituted for it.
                seriesName = this.tokenToText((ConditionItem) conditionItems.get(i));
                formula = formula + seriesName;
            }

        }
        ItemGroup result = new ItemGroup(this);
        result.setTitle(formula);
        result.setValues(optionizedList);

        return result;
    }

    /**
     * Computes one numeric series for a token from conditionItem, the bars chosen by getSeriesFor,
     * into an array sized to those bars. Price and record types fill only temp_from..to, while
     * most indicator types fill every bar from their seed on. Most cases then pass the array
     * through aggregateWindow with the token's shift, window and aggregation, and when the token's
     * period index differs from period the result is aligned onto dataPoint. Cases that return
     * early skip the alignment.
     */
    private double[] computeIndicator(List dataPoint, List conditionItem, int period,
            ConditionItem item, int from, int to) {
        double[] result;

        // Every slot starts as the marker, so bars that a case does not write read as missing in
        // substituteValues.
        result = resetDoubles(new double[0], conditionItem.size());
        double plus_DM1 = 0.0;
        double minus_DM1 = 0.0;
        double sma_DX = 0.0;
        // Period-specific lengths from TaIndicator, used by types 68..70.
        int slowP = this.resolveParam(TaIndicator.EMA1);
        int fastP = this.resolveParam(TaIndicator.EMA2);
        // p is the signal-line length for types 69 and 70, and M is the minimum bar count for type
        // 72; both are the token's parameter.
        int p = item.getParameter();
        int M = item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();
        item.getParameter();

        if (this.dataSet == null) {
            return result;
        }
        if (conditionItem == null) {
            return result;
        }
        // An empty bar list returns a marker array sized to dataPoint instead of the empty one.
        if (conditionItem.size() == 0) {
            result = resetDoubles(result, dataPoint.size());
            return result;
        }
        DatabaseManager db = null;
        if (this.dataSet != null) {
            db = this.dataSet.detailsHolder;
        }
        // True only when the entry's security in CommodityData.securitiesStore has type
        // MarketIndex; type 56 then divides by float shares instead of share capital.
        boolean isMarketIndex = (this.dataSet != null
                ? CommodityData.securitiesStore.get(this.dataSet.getKey()).getType() : null)
                == ProductType.MarketIndex;

        int shift = item.getShift();
        int offset = item.getWindow();
        int aggregation = item.getAggregation();

        int size = conditionItem.size();

        // from is moved back by the shift and window so the aggregation at from has raw values.
        // For example, from 100, shift 2 and window 5 give temp_from 93, and bar 100 then reads
        // raw bars 94..98, or bar 93 with no aggregation. The value is clamped to 0..size-1.
        int temp_from = from - shift - offset;
        if (temp_from < 0) {
            temp_from = 0;
        }
        if (temp_from >= size) {
            temp_from = size - 1;
        }
        if (to >= size) {
            to = size - 1;
        }
        switch (item.getType()) {
            // Types 37..40 copy each bar's open, high, low or close over temp_from..to before the
            // shift and aggregation.
            case 37:
                for (int a = temp_from; a <= to; a++) {
                    result[a] = conditionItem.size() <= a ? Double.MIN_VALUE
                            : ((Candle) conditionItem.get(a)).getOpen();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 38:
                for (int a = temp_from; a <= to; a++) {
                    result[a] = conditionItem.size() <= a ? Double.MIN_VALUE
                            : ((Candle) conditionItem.get(a)).getHigh();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 39:
                for (int a = temp_from; a <= to; a++) {
                    result[a] = conditionItem.size() <= a ? Double.MIN_VALUE
                            : ((Candle) conditionItem.get(a)).getLow();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 40:
                for (int a = temp_from; a <= to; a++) {
                    result[a] = conditionItem.size() <= a ? Double.MIN_VALUE
                            : ((Candle) conditionItem.get(a)).getClose();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 41:
                break;
            case 42:
                break;
            case 43:
                // Bar 0 has no previous close, so the close-to-close difference starts at bar 1.
                if (temp_from <= 0) {
                    temp_from = 1;
                }
                for (int a = temp_from; a <= to; a++) {
                    Candle item2 = (Candle) conditionItem.get(a - 1);
                    result[a] = ((Candle) conditionItem.get(a)).getClose()
                            - item2.getClose();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 44:
                // The change is relative to the previous close, so 10 to 11 gives 0.1. A previous
                // close of 0 gives an infinite or NaN value, which substituteValues treats as
                // missing.
                if (temp_from <= 0) {
                    temp_from = 1;
                }
                for (int a = temp_from; a <= to; a++) {
                    Candle item2 = (Candle) conditionItem.get(a - 1);
                    result[a] = (double) (((Candle) conditionItem.get(a)).getClose()
                            - item2.getClose())
                            / item2.getClose();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 45:
                for (int a = temp_from; a <= to; a++) {
                    result[a] = conditionItem.size() <= a ? Double.MIN_VALUE
                            : ((Candle) conditionItem.get(a)).getVolume();
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 48: {
                // Mean of the last N closes. temp_from is raised to at least N and filling starts
                // one bar earlier, so with N 5 the first bar filled is bar 4, holding the mean of
                // bars 0..4.
                int N = item.getParameter();
                if (temp_from <= N) {
                    temp_from = N;
                }
                for (int a = temp_from - 1; a <= to; a++) {
                    double sum = 0.0D;
                    for (int b = a - N + 1; b <= a; b++) {
                        if (b < size) {
                            sum += ((Candle) conditionItem.get(b)).getClose();
                        }
                    }
                    result[a] = sum / N;
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 49: {
                // Same running window as type 48, over volume.
                int N = item.getParameter();
                if (temp_from <= N) {
                    temp_from = N;
                }
                for (int a = temp_from - 1; a <= to; a++) {
                    double sum = 0.0D;
                    for (int b = a - N + 1; b <= a; b++) {
                        if (b < size) {
                            sum += ((Candle) conditionItem.get(b)).getVolume();
                        }
                    }
                    result[a] = sum / N;
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 50:
                // Types 50..65 need daily bars and the portfolio entry's records; otherwise the
                // marker array is returned without alignment.
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    // For each bar, the record list is scanned for the first record whose code
                    // equals the bar's date, and one field is copied; bars with no such record
                    // keep the marker. The scan repeats for every bar, so the cost grows with bars
                    // times records.
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getShareCapital();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 51:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getMarketValue();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 52:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getBookValue();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 53:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getPeRatio();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 54:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getDividendYield();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 55:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getPbRatio();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 56: {
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            // Market value per share count: float shares for a market index, share
                            // capital otherwise. For example, 500 over 50 gives 10, and a zero
                            // divisor stores the marker.
                            double value = isMarketIndex ? record.getFloatShares() : record.getShareCapital();
                            result[a] = value != 0
                                    ? record.getMarketValue() / value : Double.MIN_VALUE;
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 57:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getMarginTrading().getMarginTrades();
                    for (DailyRecord record : (List<DailyRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getFloatShares();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 58:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    // Types 58 and 62 read the first and second value of the same record list;
                    // types 63 and 64 take the second value from two other lists.
                    List list = db.getInstituteForeign().getItems();
                    for (PriceRangeRecord record : (List<PriceRangeRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getFirstValue();
                            break;
                        }
                    }

                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 59:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getTradeForeign().getBrokers();
                    for (BrokerTrade record : (List<BrokerTrade>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getNet();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 60:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getTradeBroker().getBrokers();
                    for (BrokerTrade record : (List<BrokerTrade>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getNet();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 61:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getTradeFund().getBrokers();
                    for (BrokerTrade record : (List<BrokerTrade>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getNet();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 62:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list = db.getInstituteForeign().getItems();
                    for (PriceRangeRecord record : (List<PriceRangeRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getSecondValue();
                            break;
                        }
                    }

                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 63:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }

                for (int a = temp_from; a <= to; a++) {
                    List list = db.getInstituteBroker().getItems();
                    for (PriceRangeRecord record : (List<PriceRangeRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getSecondValue();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 64:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }

                for (int a = temp_from; a <= to; a++) {
                    List list = db.getInstituteFund().getItems();
                    for (PriceRangeRecord record : (List<PriceRangeRecord>) list) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getSecondValue();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 65:
                if (!hasCompleteData() || (db == null)) {
                    return result;
                }
                for (int a = temp_from; a <= to; a++) {
                    List list_ = db.getBoardHolding().getRecords();
                    for (RangeValue record : (List<RangeValue>) list_) {
                        if (record.getCode() == ((Candle) conditionItem.get(a)).getDate()) {
                            result[a] = record.getMin();
                            break;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            case 66: { // KD stochastic, K line
                int N = item.getParameter();
                if (size == 0) {
                    return null;
                }

                // From bar N-1, RSV places the close between the lowest low and highest high of
                // the last N bars on a 0..100 scale, or 50 when they are equal. K is (2*previous K
                // + RSV)/3, seeded with the first RSV. For example, low 10, high 20 and close 18
                // give RSV 80, and with a previous K of 50 the new K is 60.
                double preK = 0.0;
                for (int i = N - 1; i < size; i++) {
                    double LN = Double.MAX_VALUE;
                    double HN = 0.0;
                    for (int j = i - N + 1; j <= i; j++) {
                        Candle item2 = (Candle) conditionItem.get(j);
                        if (LN > item2.getLow()) {
                            LN = item2.getLow();
                        }
                        if (HN < item2.getHigh()) {
                            HN = item2.getHigh();
                        }
                    }
                    double RSV;
                    if (HN > LN) {
                        RSV = 100 * (((Candle) conditionItem.get(i)).getClose() - LN) / (HN - LN);
                    } else {
                        RSV = 50;
                    }

                    double x = preK;
                    if (i == N - 1) {
                        x = RSV;
                    }
                    preK = ((2 * x) + RSV) / 3;

                    result[i] = preK;
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 67: { // KD stochastic, D line
                int N = item.getParameter();
                // K is result itself, since resetDoubles reuses an array that is already size
                // long.
                double[] K = resetDoubles(result, size);

                if (size == 0) {
                    return null;
                }

                double D = 0.0;
                double preK = 0.0;

                for (int i = N - 1; i < size; i++) {
                    double LN = Double.MAX_VALUE;
                    double HN = 0.0;
                    for (int j = i - N + 1; j <= i; j++) {
                        Candle item2 = (Candle) conditionItem.get(j);
                        if (LN > item2.getLow()) {
                            LN = item2.getLow();
                        }
                        if (HN < item2.getHigh()) {
                            HN = item2.getHigh();
                        }
                    }

                    double RSV;
                    if (HN > LN) {
                        RSV = 100 * (((Candle) conditionItem.get(i)).getClose() - LN) / (HN - LN);
                    } else {
                        RSV = 50;
                    }

                    // Both averages are seeded with the first RSV. D is then smoothed from RSV,
                    // and the stored value from D, each with weight 1/3 on the new input. For
                    // example, a seed of 80 stays 80 on that bar, and a next RSV of 50 gives D 70
                    // and a stored 76.67.
                    if (i == N - 1) {
                        preK = RSV;
                        D = RSV;
                    }

                    D = (RSV + (2 * D)) / 3;
                    preK = ((2 * preK) + D) / 3;
                    K[i] = preK;
                }

                result = this.aggregateWindow(K, shift, offset, aggregation, temp_from, to);
                break;
            }
            case 68:
            case 69:
            case 70: {
                // longP is the length of the longer average, so differences start at bar longP -
                // 1, where both are seeded.
                int longP = Math.max(slowP, fastP);
                double[] shortTerm = new double[size];
                double[] Y = new double[size];
                double shortSum = 0.0;
                double longSum = 0.0;
                double[] temp_MACDline = resetDoubles(new double[0], size);
                // macdLine and temp_MACDline are the same array here, because resetDoubles reuses
                // an array that is already size long; only type 70 gives macdLine its own array.
                double[] macdLine = resetDoubles(temp_MACDline, size);
                resetDoubles(temp_MACDline, size);

                // Both averages use the price (2*close + high + low)/4. Each is seeded with a
                // simple mean at its length - 1 and then updated as (previous*(length-2) +
                // 2*price)/length, so with length 12 that is previous*10/12 + price*2/12. Before
                // the seed they hold 0.
                for (int k = 0; k < size; k++) {
                    Candle cdl = (Candle) conditionItem.get(k);
                    float highLow = cdl.getLow() + cdl.getHigh();
                    double temp = (cdl.getClose() * 2.0F + highLow) / 4.0F;
                    if (k < slowP) {
                        shortSum += temp;
                        if (k == slowP - 1) {
                            shortTerm[k] = shortSum / slowP;
                        }
                    } else {
                        shortTerm[k] = (shortTerm[k - 1] * (slowP - 2) + 2.0 * temp) / slowP;
                    }

                    if (k < fastP) {
                        longSum += temp;
                        if (k == fastP - 1) {
                            Y[k] = longSum / fastP;
                        }
                    } else {
                        Y[k] = (temp * 2.0 + Y[k - 1] * (fastP - 2)) / fastP;
                    }
                }

                // DIF
                if (item.getType() == 68) {
                    for (int k = longP - 1; k < size; k++) {
                        result[k] = shortTerm[k] - Y[k];
                    }
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                    break;
                }
                // Type 70 keeps the shifted and aggregated difference for the final subtraction,
                // while the signal below is built from the raw difference.
                if (item.getType() == 70) {
                    for (int k = longP - 1; k < size; k++) {
                        temp_MACDline[k] = shortTerm[k] - Y[k];
                    }
                    macdLine = this.aggregateWindow(temp_MACDline,
                            shift, offset, aggregation, temp_from, to);
                } else {
                    for (int k = longP - 1; k < size; k++) {
                        temp_MACDline[k] = shortTerm[k] - Y[k];
                    }
                }

                // signal line
                double sigLine = 0;
                // The signal is seeded with the mean of p differences starting at bar longP-1, so
                // longP 26 and p 9 seed at bar 33. It is then updated as (previous*(p-1) +
                // 2*difference)/(p+1), and bars before the seed keep the marker.
                int seedEnd = longP + p - 2;
                for (int k = longP - 1; k < size; k++) {
                    if (k <= seedEnd) {
                        sigLine += temp_MACDline[k];
                        if (k == seedEnd) {
                            result[k] = sigLine / p;
                        }
                    } else {
                        result[k] = (result[k - 1] * (p - 1) + temp_MACDline[k] * 2.0) / (p + 1);
                    }
                }

                if (item.getType() == 69) {
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                    break;
                }
                System.out.print("D-M");

                // For type 70, the signal is shifted and aggregated like the difference, and each
                // bar stores their difference, or the marker when either side lacks a value. The
                // last call, with zero shift, window and aggregation, only keeps temp_from..to.
                double[] signal = aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);

                for (int k = 0; k < size; k++) {
                    result[k] = (macdLine[k] == Double.MIN_VALUE || signal[k] == Double.MIN_VALUE)
                            ? Double.MIN_VALUE : macdLine[k] - signal[k];
                }
                result = this.aggregateWindow(result,
                        0, 0, 0, temp_from, to);
                break;
            }
            case 71: { // RSI. Relative Strength Index
                double upsi = 0;
                double downsi = 0;
                int N = item.getParameter();

                // Gains and losses of bars 1..N are summed and divided by N at bar N; after that,
                // each average is updated as (new move + (N-1)*average)/N. The value is
                // 100*up/(up+down), or 50 when both are 0, so averages of 2 and 1 give 66.67.
                for (int i = 1; i < size; ++i) {
                    double d = ((Candle) conditionItem.get(i)).getClose()
                            - ((Candle) conditionItem.get(i - 1)).getClose();

                    if (i <= N) {
                        if (d >= 0) {
                            upsi += d;
                        } else {
                            downsi -= d;
                        }

                        if (i == N) {
                            upsi = upsi / N;
                            downsi = downsi / N;
                        }
                    } else {
                        upsi = (((d > 0) ? d : 0) + (N - 1) * upsi) / N;
                        downsi = (((d < 0) ? -d : 0) + (N - 1) * downsi) / N;
                    }

                    if (i >= N) {
                        result[i] = (upsi + downsi) != 0 ? (100 * upsi) / (upsi + downsi) : 50;
                    }
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 72: { // BIAS. (Price-average(Price,n))x100/average(Price,n)
                // If there are fewer bars than the parameter, the marker array is returned.
                if (size < M) {
                    return result;
                }
                // A running sum of the last N closes supplies the average from bar N-1 on; a close
                // of 110 over an average of 100 gives 10.
                int N = item.getParameter();
                double sum_bias = 0;

                for (int i = 0; i < size; i++) {
                    double close = ((Candle) conditionItem.get(i)).getClose();

                    sum_bias += close;

                    if (i >= N) {
                        sum_bias -= ((Candle) conditionItem.get(i - N)).getClose();
                    }

                    if (i >= N - 1) {
                        result[i] = ((close * 100) / (sum_bias / N)) - 100;
                    }
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 73: { // W%R index
                if (size == 0) {
                    return null;
                }
                int N = item.getParameter();
                // HN and LN are the highest high and lowest low of the N bars ending at i. The
                // stored value reduces to 100*(HN - close)/(HN - LN), or 50 for a flat range, so
                // high 20, low 10 and close 18 give 20.
                for (int i = N - 1; i < size; i++) {
                    double LN = Double.MAX_VALUE;
                    double HN = 0.0;
                    for (int j = i; j > i - N; j--) {
                        Candle cd = (Candle) conditionItem.get(j);
                        if (HN < cd.getHigh()) {
                            HN = cd.getHigh();
                        }
                        if (LN > cd.getLow()) {
                            LN = cd.getLow();
                        }
                    }

                    double spread = HN - LN;
                    result[i] = 100 - (spread != 0
                            ? 100 - ((HN - ((Candle) conditionItem.get(i)).getClose()) * 100) / spread : 50);
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 74: { // PSY
                if (size == 0) {
                    return null;
                }
                int psy = 0;
                int N = item.getParameter();

                // psy counts rising closes among the last N bar-to-bar moves using isUpBar on
                // this.bars, and the value is their percentage; 7 rises with N 10 give 70.
                for (int i = 1; i < size; ++i) {
                    psy += this.isUpBar(i);

                    if (i > N) {
                        psy -= this.isUpBar(i - N);
                    }

                    if (i >= N) {
                        result[i] = (double) (psy * 100) / N;
                    }
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 75: // PROC
            case 76: {
                int N = item.getParameter();
                // Close as a percentage of the close N bars earlier, so 105 against 100 gives 105.
                // Type 76 first averages it over N bars with the token's shift, then applies the
                // token's own shift and aggregation.
                for (int i = N; i < size; i++) {
                    result[i] = 100.0F * ((Candle) conditionItem.get(i)).getClose()
                            / ((Candle) conditionItem.get(i - N)).getClose();
                }

                if (item.getType() == 75) {
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                } else {
                    result = this.aggregateWindow(result,
                            shift, N, 4, temp_from, to);
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                }
                break;
            }
            case 77:
            case 78: {
                int N = item.getParameter();
                // Close minus the close N bars earlier; type 78 first averages it over N bars, as
                // type 76 does.
                for (int i = N; i < size; i++) {
                    result[i] = ((Candle) conditionItem.get(i)).getClose()
                            - ((Candle) conditionItem.get(i - N)).getClose();
                }

                if (item.getType() == 77) {
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                } else {
                    result = this.aggregateWindow(result,
                            shift, N, 4, temp_from, to);
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                }
                break;
            }
            case 79: { // ARINDEX
                double sumHO = 0;
                int N = item.getParameter();
                double sumOL = 0;

                // Running N-bar sums of high - open and open - low. The value is their ratio, or 0
                // when the second sum is 0, so sums of 6 and 4 give 1.5.
                for (int i = 0; i < size; i++) {
                    Candle chart = (Candle) conditionItem.get(i);

                    double openPrice = chart.getOpen();

                    sumHO += chart.getHigh() - openPrice;
                    sumOL += openPrice - chart.getLow();

                    if (i >= N) {
                        Candle tempChart = (Candle) conditionItem.get(i - N);

                        double temp_openPrice = tempChart.getOpen();

                        sumHO -= tempChart.getHigh() - temp_openPrice;
                        sumOL -= temp_openPrice - tempChart.getLow();
                    }

                    if (i >= N - 1) {
                        result[i] = sumOL != 0 ? sumHO / sumOL : 0;
                    }
                }

                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 80: { // CRINDEX
                double sumH1 = 0;
                int N = item.getParameter();
                double sumL1 = 0;
                // As type 79 but measured from the previous close, so it starts at bar 1. The term
                // for bar i-N leaves the window once i reaches N+1.
                for (int i = 1; i < size; i++) {
                    Candle chart = (Candle) conditionItem.get(i);
                    // close of the previous bar
                    double closeYesterdayPrice = ((Candle) conditionItem.get(i - 1)).getClose();

                    sumH1 += chart.getHigh() - closeYesterdayPrice;
                    sumL1 += closeYesterdayPrice - chart.getLow();
                    if (i >= N + 1) {
                        Candle chart2 = (Candle) conditionItem.get(i - N);
                        double closeYesterdayPrice_2 = ((Candle) conditionItem.get(i - N - 1)).getClose();

                        sumH1 -= chart2.getHigh() - closeYesterdayPrice_2;
                        sumL1 -= closeYesterdayPrice_2 - chart2.getLow();
                    }

                    if (i >= N) {
                        result[i] = sumL1 != 0 ? sumH1 / sumL1 : 0;
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 81: { // +DI
                int N = item.getParameter();
                double TR2 = 0;
                double plusSum = 0;
                double minusSum = 0;
                for (int i = 1; i < size; i++) {
                    Candle chart = (Candle) conditionItem.get(i);
                    Candle chart_Y = (Candle) conditionItem.get(i - 1);
                    double highPrice = chart.getHigh();
                    double lowPrice = chart.getLow();
                    double closPriceY = chart_Y.getClose();

                    double plus_DMh = highPrice - chart_Y.getHigh();
                    double minus_DMl = chart_Y.getLow() - lowPrice;
                    if (plus_DMh < 0) {
                        plus_DMh = 0D;
                    }
                    if (minus_DMl < 0) {
                        minus_DMl = 0D;
                    }
                    double DM = 0;
                    // The up move is high - previous high and the down move is previous low - low,
                    // with negatives set to 0. If the up move is larger, only it counts; if the
                    // down move is larger, the up move is zeroed; if they are equal, both sums get
                    // the same move.
                    if (!(plus_DMh > minus_DMl)) {
                        if (plus_DMh < minus_DMl) {
                            plus_DMh = 0;
                            DM = minus_DMl;
                        } else {
                            DM = plus_DMh;
                        }
                    }

                    double r1 = Math.abs(highPrice - lowPrice);
                    double r2 = Math.abs(highPrice - closPriceY);
                    double r3 = Math.abs(lowPrice - closPriceY);
                    // True range is the largest of high - low, |high - previous close| and |low -
                    // previous close|; high 12, low 10 and previous close 9 give 3.
                    double TC = r1;
                    if (TC < r2) {
                        TC = r2;
                    }
                    if (TC < r3) {
                        TC = r3;
                    }

                    // The sums build over bars 1..N and afterwards decay as previous*(N-1)/N plus
                    // the new term. From bar N the value is 100*up-move sum/true-range sum, or 0
                    // with no range.
                    if (i <= N) {
                        plusSum = plus_DMh + plusSum;
                        minusSum += DM;
                        TR2 += TC;
                    } else {
                        plusSum = plus_DMh + (N - 1) * plusSum / N;
                        minusSum = (N - 1) * minusSum / N + DM;
                        TR2 = (N - 1) * TR2 / N + TC;
                    }

                    if (i >= N) {
                        double DI_Plus;
                        if (TR2 != 0) {
                            DI_Plus = 100 * plusSum / TR2;
                            double DI_Minus = 100 * minusSum / TR2;
                        } else {
                            DI_Plus = 0;
                        }

                        result[i] = DI_Plus;
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 82: { // -DI
                int N = item.getParameter();
                double sumTR = 0;
                double DI_Minus = 0;
                for (int i = 1; i < size; i++) {
                    Candle chart = (Candle) conditionItem.get(i);
                    Candle chart_Y = (Candle) conditionItem.get(i - 1);
                    double highPrice = chart.getHigh();
                    double lowPrice = chart.getLow();
                    double closPriceY = chart_Y.getClose();

                    double plus_DMh = highPrice - chart_Y.getHigh();
                    double minus_DMl = chart_Y.getLow() - lowPrice;
                    if (plus_DMh < 0) {
                        plus_DMh = 0;
                    }
                    if (minus_DMl < 0) {
                        minus_DMl = 0;
                    }
                    double temp_MinusDM = 0D;
                    if (!(plus_DMh > minus_DMl)) {
                        if (plus_DMh < minus_DMl) {
                            plus_DMh = 0D;
                            temp_MinusDM = minus_DMl;
                        } else {
                            temp_MinusDM = plus_DMh;
                        }
                    }

                    double r1 = Math.abs(highPrice - lowPrice);
                    double r2 = Math.abs(highPrice - closPriceY);
                    double r3 = Math.abs(lowPrice - closPriceY);
                    double TC = r1;
                    if (TC < r2) {
                        TC = r2;
                    }
                    if (TC < r3) {
                        TC = r3;
                    }

                    // Same accumulation as type 81, on the method-level plus_DM1 and minus_DM1.
                    // From bar N each bar stores 100*down-move sum/true-range sum, and bars 1..N-1
                    // store 0.
                    if (i <= N) {
                        plus_DM1 = plus_DMh + plus_DM1;
                        minus_DM1 += temp_MinusDM;
                        sumTR += TC;
                    } else {
                        plus_DM1 = plus_DMh + (N - 1) * plus_DM1 / N;
                        minus_DM1 = (N - 1) * minus_DM1 / N + temp_MinusDM;
                        sumTR = (N - 1) * sumTR / N + TC;
                    }

                    if (i >= N) {
                        if (sumTR != 0) {
                            double DI_Plus = 100 * plus_DM1 / sumTR;
                            DI_Minus = 100 * minus_DM1 / sumTR;
                        } else {
                            DI_Minus = 0.0;
                        }
                    }
                    result[i] = DI_Minus;
                }
                break;
            }
            case 83: { // ADX
                int N = item.getParameter();
                double plusDm = 0;
                double minusDm = 0;
                double tr = 0;
                for (int i = 1; i < size; i++) {
                    Candle current_c = (Candle) conditionItem.get(i);
                    Candle previous_c = (Candle) conditionItem.get(i - 1);

                    double h = current_c.getHigh(); // new high
                    double l = current_c.getLow(); // new low
                    double yc = previous_c.getClose(); // previous close

                    double tempPlusDm = h - previous_c.getHigh();
                    double tempMinusDm = previous_c.getLow() - l;

                    if (tempPlusDm < 0) {
                        tempPlusDm = 0;
                    }
                    if (tempMinusDm < 0) {
                        tempMinusDm = 0;
                    }
                    double DM = 0;
                    if (!(tempPlusDm > tempMinusDm)) {
                        if (tempPlusDm < tempMinusDm) {
                            tempPlusDm = 0;
                            DM = tempMinusDm;
                        } else {
                            DM = tempPlusDm;
                        }
                    }

                    double r1 = Math.abs(h - l);
                    double r2 = Math.abs(h - yc);
                    double r3 = Math.abs(l - yc);
                    double TC = r1;
                    if (TC < r2) {
                        TC = r2;
                    }
                    if (TC < r3) {
                        TC = r3;
                    }

                    // +DI and -DI are built as in types 81 and 82. From bar N, DX = 100*|+DI -
                    // -DI|/(+DI + -DI), so 30 and 10 give 50.
                    if (i <= N) {
                        minusDm += DM;
                        plusDm = tempPlusDm + plusDm;
                        tr += TC;
                    } else {
                        minusDm = (N - 1) * minusDm / N + DM;
                        plusDm = tempPlusDm + (N - 1) * plusDm / N;
                        tr = (N - 1) * tr / N + TC;
                    }

                    if (i >= N) {
                        double DI_Plus;
                        double DI_Minus;
                        if (tr != 0) {
                            DI_Plus = 100 * plusDm / tr;
                            DI_Minus = 100 * minusDm / tr;
                        } else {
                            DI_Minus = 0;
                            DI_Plus = 0;
                        }

                        double sum_DI = DI_Plus + DI_Minus;
                        double dx;
                        if (sum_DI != 0) {
                            dx = Math.abs(DI_Plus - DI_Minus) * 100 / sum_DI;
                        } else {
                            dx = 0;
                        }

                        // DX is summed over bars N..2N-1 and then decays as previous*(N-1)/N plus
                        // the new DX. The stored ADX is that sum over N, first written at bar
                        // 2N-1.
                        if (i < N + N) {
                            sma_DX = dx + sma_DX;
                        } else {
                            sma_DX = dx + (N - 1) * sma_DX / N;
                        }

                        if (i >= N + N - 1) {
                            result[i] = sma_DX / N;
                        }
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 84: { // OBV
                double sumY = 0;
                int N = item.getParameter();
                for (int i = 1; i < size; i++) {
                    // Adds sign(i) over the last N moves: the bar's volume when the close rose,
                    // its negative when it fell, and 0 when flat. Rises of 100 and a fall of 40
                    // give 60. sign reads this.bars.
                    sumY += this.sign(i);

                    if (i > N) {
                        sumY -= this.sign(i - N);
                    }

                    if (i >= N) {
                        result[i] = sumY;
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 85: { // SAR
                int N = item.getParameter();
                int AF = 0; // acceleration factor in percent
                boolean upTrend = true;

                if (size >= N) {
                    int N_SKIP_MAX = 2;
                    double SAR = 0.0;
                    int N_SKIP = 0;
                    // For each bar, maxPrice and minPrice span the previous N-1 bars. On the first
                    // bar of a trend, SAR resets to the extreme of those bars and the current bar.
                    // Later bars move SAR toward the previous bar's high (uptrend) or low by AF
                    // percent of the gap, so SAR 100, high 110 and AF 4 give 100.4. The trend
                    // flips when the next bar crosses SAR.
                    for (int i = 0; i < size; i++) {
                        double maxPrice = Double.MIN_VALUE;
                        double minPrice = Double.MAX_VALUE;

                        for (int j = 1; j < N && i >= j; j++) {
                            Candle chart = (Candle) conditionItem.get(i - j);
                            if (maxPrice < chart.getHigh()) {
                                maxPrice = chart.getHigh();
                            }
                            if (minPrice > chart.getLow()) {
                                minPrice = chart.getLow();
                            }
                        }

                        boolean reverse;
                        if (upTrend) {
                            if (N_SKIP == 0) {
                                SAR = Math.min(minPrice, ((Candle) conditionItem.get(i)).getLow());
                            } else {
                                if (N_SKIP == 1) {
                                    // AF starts at 2 percent on the second bar of a trend and
                                    // grows by 2, up to 20, whenever the bar makes a new extreme.
                                    AF = N_SKIP_MAX;
                                } else if (((Candle) conditionItem.get(i)).getHigh() > maxPrice && AF < 20) {
                                    AF += N_SKIP_MAX;
                                }

                                SAR = (((Candle) conditionItem.get(i - 1)).getHigh() - SAR) * AF / 100.0 + SAR;
                            }

                            reverse = i + 1 < size && SAR > ((Candle) conditionItem.get(i + 1)).getLow();
                        } else {
                            if (N_SKIP == 0) {
                                SAR = Math.max(maxPrice, ((Candle) conditionItem.get(i)).getHigh());
                            } else {
                                if (N_SKIP == 1) {
                                    AF = N_SKIP_MAX;
                                } else if (((Candle) conditionItem.get(i)).getLow() < minPrice && AF < 20) {
                                    AF += N_SKIP_MAX;
                                }

                                SAR -= (SAR - ((Candle) conditionItem.get(i - 1)).getLow()) * AF / 100.0;
                            }

                            reverse = i + 1 < size && SAR < ((Candle) conditionItem.get(i + 1)).getHigh();
                        }

                        if (reverse) {
                            upTrend = !upTrend;
                            N_SKIP = 0;
                        } else {
                            N_SKIP++;
                        }

                        if (i >= 0) {
                            result[i] = SAR;
                        }
                    }

                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                    break;
                }
                // With fewer than N bars, the marker array is returned without aggregation or
                // alignment.
                return result;
            }
            case 106: // BBUP
            case 107: { // BBDOWN
                int N = item.getParameter();
                int times = this.resolveParam(TaIndicator.SD); // multiple of the standard deviation
                int first = N - 1;
                double sum = 0.0;
                double sumSd = 0;
                // A running sum and sum of squares over the last N closes give the mean and the
                // variance sumSd/N - (sum/N)^2, and the band is times standard deviations from the
                // mean. Closes 9, 10 and 11 with N 3 and times 2 give mean 10, offset 1.63, upper
                // 11.63 and lower 8.37.
                for (int i = N - N; i < size; i++) {
                    double total = ((Candle) conditionItem.get(i)).getClose();
                    sum += total;
                    sumSd = total * total + sumSd;

                    if (i >= N) {
                        double old = ((Candle) conditionItem.get(i - N)).getClose();
                        sumSd -= old * old;
                        sum -= old;
                    }

                    if (i >= first) {
                        double av = sum / N;
                        double sd = sumSd / N - sum * sum / (N * N);
                        double deviation;
                        // Rounding can make the variance slightly negative, and the offset is then
                        // 0. The lower band is floored at 0.
                        if (sd >= 0.0) {
                            deviation = Math.sqrt(sd * times * times);
                        } else {
                            deviation = 0.0;
                        }

                        double upBound = av + deviation;
                        double lowBound = (av > deviation) ? av - deviation : 0.0;
                        if (item.getType() == 106) {
                            lowBound = upBound;
                        }
                        result[i] = lowBound;
                    }

                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 108: { // EMA
                int N = item.getParameter();
                // alpha is 2/(N+1), which is 0.2 for N 9. The first N-1 bars keep the marker, bar
                // N-1 holds the mean of the first N closes, and later bars blend close*alpha with
                // the previous value.
                double alpha = 2.0F / Float.valueOf(N + 1);
                double initVal = 0;
                for (int i = 0; i < size; i++) {
                    double closePrice = ((Candle) conditionItem.get(i)).getClose();
                    if (i < N - 1) {
                        initVal += closePrice;
                        result[i] = Double.MIN_VALUE;
                    } else if (i == N - 1) {
                        initVal += closePrice;
                        result[i] = initVal / Float.valueOf(N).floatValue();
                    } else {
                        result[i] = closePrice * alpha + result[i - 1] * (1.0 - alpha);
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 109: // Upper envelope. EMA+ENV
            case 110: { // Lower envelope. EMA-ENV
                int ENV = this.resolveParam(TaIndicator.COEF); // envelope percentage
                int N = item.getParameter();
                double alpha = 2.0F / Float.valueOf(N + 1);
                double[] EMA = new double[size];
                double sum = 0.0;

                for (int i = 0; i < size; i++) {
                    double presentPrice = ((Candle) conditionItem.get(i)).getClose();
                    if (i < N - 1) {
                        sum = presentPrice + sum;
                        result[i] = Double.MIN_VALUE;
                        EMA[i] = Double.MIN_VALUE;
                    } else if (i == N - 1) {
                        sum += presentPrice;
                        EMA[i] = sum / Float.valueOf(N).floatValue();
                        // The EMA is raised or lowered by ENV percent, so an EMA of 50 with ENV 10
                        // gives 55 for type 109 and 45 for type 110.
                        result[i] = (item.getType() == 109)
                                ? (EMA[i] + EMA[i] * (ENV / 100.0F))
                                : (EMA[i] - EMA[i] * (ENV / 100.0F));
                    } else {
                        EMA[i] = presentPrice * alpha + EMA[i - 1] * (1.0 - alpha);
                        result[i] = (item.getType() == 109)
                                ? (EMA[i] + EMA[i] * (ENV / 100.0F))
                                : (EMA[i] - EMA[i] * (ENV / 100.0F));
                    }
                }
                result = this.aggregateWindow(result,
                        shift, offset, aggregation, temp_from, to);
                break;
            }
            case 111: { // ATR
                int N = item.getParameter();
                // Each bar from N takes AtrCalculator's value over N bars. With N bars or fewer,
                // the marker array is returned without alignment.
                if (size > N) {
                    AtrCalculator atr = new AtrCalculator(this);
                    for (int i = N; i < size; i++) {
                        result[i] = atr.averageTrueRange(i, N);
                    }

                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                    break;
                }
                return result;
            }
            case 112: { // CCI
                int N = item.getParameter();
                // Same pattern as type 111, using CciCalculator.
                if (size > N) {
                    CciCalculator cci = new CciCalculator(this);
                    for (int i = N; i < size; i++) {
                        result[i] = cci.cci(i, N);
                    }
                    result = this.aggregateWindow(result,
                            shift, offset, aggregation, temp_from, to);
                    break;
                }
                return result;
            }
            case 113: {
                double downTrendAngle = TrendLineCalculator.getDownTrendAngle(this.stock.getFullCode());
                // A Float.MIN_VALUE result widened to double is not equal to Double.MIN_VALUE, so
                // it is mapped to the marker that substituteValues skips. The single value then
                // fills temp_from..to without shift or aggregation.
                downTrendAngle = downTrendAngle == Float.MIN_VALUE ? Double.MIN_VALUE : downTrendAngle;

                for (int a = temp_from; a <= to; a++) {
                    result[a] = downTrendAngle;
                }
                break;
            }
            case 114: {
                double upTrendAngle = TrendLineCalculator.getUpTrendAngle(this.stock.getFullCode());
                upTrendAngle = upTrendAngle == Float.MIN_VALUE ? Double.MIN_VALUE : upTrendAngle;

                for (int a = temp_from; a <= to; a++) {
                    result[a] = upTrendAngle;
                }
                break;
            }
            case 115: {
                double priceChangeRatio = TrendLineCalculator.getPriceChangeRatio(this.stock.getFullCode());
                priceChangeRatio = priceChangeRatio == Float.MIN_VALUE ? Double.MIN_VALUE : priceChangeRatio;

                for (int a = temp_from; a <= to; a++) {
                    result[a] = priceChangeRatio;
                }
                break;
            }
            default:
                break;
        }

        // period is this instance's period ordinal; a token on another period is mapped onto
        // dataPoint's dates from temp_from.
        if (period != item.getPeriodIndex()) {
            result = this.alignDoubles(dataPoint, conditionItem,
                    Period.values()[period], result, temp_from, to);
        }

        return result;
    }

    /**
     * Requires i >= 1 on this.bars; Double.compare makes equal closes give 0.
     */
    private double sign(int i) {
        Candle cd = (Candle) this.bars.get(i);
        int r = Double.compare(cd.getClose(), ((Candle) this.bars.get(i - 1)).getClose());
        return r > 0 ? cd.getVolume() : r < 0 ? -cd.getVolume() : 0.0;
    }

    /**
     * Returns that TaIndicator setting for this instance's period.
     */
    private int resolveParam(TaIndicator ti) {
        return ti.getValue(this.period);
    }

    /**
     * Returns 1 only when the close is strictly above the previous close; i must be at least 1.
     */
    private int isUpBar(int i) {
        Candle bar = (Candle) this.bars.get(i);
        return bar.getClose() > ((Candle) this.bars.get(i - 1)).getClose() ? 1 : 0;
    }

    /**
     * True for null or empty lists and for any list with a type-0 token anywhere, even after other
     * tokens. Callers then produce all-marker or all-false results.
     */
    private boolean isTrivial(List chartList) {
        if (chartList == null || chartList.size() == 0) {
            return true;
        }
        for (Iterator it = chartList.iterator(); it.hasNext();) {
            ConditionItem conditionItem = (ConditionItem) it.next();
            if (conditionItem.getType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the expression for bar pos. Each name in titles, in order, replaces its first
     * remaining occurrence in title with that series' value at pos: "t" or "f" when isChanged() is
     * true, and the formatted number otherwise. Returns null if a name has no series, pos is
     * outside its array, or the value is the marker, NaN or infinite, so one missing input drops
     * the whole bar.
     */
    private String substituteValues(List titles, String title, int pos, List chartList) {
        for (int i = 0; i < titles.size(); i++) {
            String name = (String) titles.get(i);
            SeriesData seriesData = this.findSeries(name, chartList);

            if (seriesData == null) {
                return null;
            }

            String text;

            if (seriesData.isChanged()) {
                if (pos < 0 || pos >= seriesData.getFlags().length) {
                    return null;
                }
                text = seriesData.getFlags()[pos] ? "t" : "f";

            } else {
                double[] dArray = seriesData.getData();
                if (pos < 0 || pos >= dArray.length) {
                    return null;
                }
                double value = dArray[pos];
                if (value == Double.MIN_VALUE || Double.isNaN(value) || Double.isInfinite(value)) {
                    return null;
                } else {
                    text = this.decimalFormat.format(value);
                }
            }
            // the name is used as a regular expression, so its parentheses are escaped
            if (name.contains("(")) {
                name = name.replace("(", "\\(");
            }
            if (name.contains(")")) {
                name = name.replace(")", "\\)");
            }
            // replaceFirst also treats '$' and '\' in the replacement specially, and the formatted
            // numbers and "t"/"f" never contain them. For example, with close 10.5 at pos,
            // "(D0NO#40#)÷2" becomes "10.5÷2".
            title = title.replaceFirst(name, text);
        }

        return title;
    }

    /**
     * Series tokens (type 35, types from 37, window functions) become "(" + an optional
     * MIN/MAX/SUM/AVG wrapper with the window + period letter + shift + "NO#" + type + "#" +
     * parameter + ")". A type-48 token on period index 1 with shift 2, parameter 20, aggregation 4
     * and window 5 gives "(AVG5(W2NO#48#20))". Other tokens map to bracket, digit, point or
     * operator text.
     */
    private String tokenToText(ConditionItem conditionItem) {
        String result = "";
        if (conditionItem.getType() >= 37
                || conditionItem.getType() == 35
                || (EquationHelper.isWindowFunction(conditionItem.getType()))) {
            result = NO_SUFFIX + conditionItem.getType() + "#";

            // The period letter and shift open the name, so the same indicator with a different
            // period or shift is a different series. A parameter of 0 is left out.
            String period = periodCodes[conditionItem.getPeriodIndex()] + conditionItem.getShift() + result;
            String param = "";
            if (conditionItem.getParameter() == 0) {
                param += period;
            } else {
                param += period + conditionItem.getParameter();
            }

            switch (conditionItem.getAggregation()) {
                case 1:
                    param = "MIN" + conditionItem.getWindow() + "(" + param + ")";
                    break;
                case 2:
                    param = "MAX" + conditionItem.getWindow() + "(" + param + ")";
                    break;
                case 3:
                    param = "SUM" + conditionItem.getWindow() + "(" + param + ")";
                    break;
                case 4:
                    param = "AVG" + conditionItem.getWindow() + "(" + param + ")";
                    break;
                default:
                    break;
            }

            result = "(" + param + ")";
        } else if (conditionItem.getType() == 14) {
            result = "(";
        } else if (conditionItem.getType() == 15) {
            result = "((";
        } else if (conditionItem.getType() == 1 && conditionItem.getParameter() == 0) {
            result = ")";
        } else if (conditionItem.getType() == 1 && conditionItem.getParameter() == 1) {
            result = ")?(";
        } else if (conditionItem.getType() == 1 && conditionItem.getParameter() == 2) {
            result = "):(";
        } else if (conditionItem.getType() == 1 && conditionItem.getParameter() == 3) {
            result = "))";
        } else if (conditionItem.getType() == 0) {
            result = "";
        } else if (conditionItem.getType() >= 2 && conditionItem.getType() <= 11) {
            // Types 2..11 are the digits 0..9, so type 7 gives "5".
            result = String.valueOf(conditionItem.getType() - 2);
        } else if (conditionItem.getType() <= 12) {
            result = String.valueOf(NUMBER_SPLITTER);
        } else {
            // Comparison and arithmetic signs are Unicode characters (≧, ≦, ≠, a full-width plus,
            // ×, ÷), so ExpressionEvaluator must accept these rather than ASCII >=, <=, +, * and
            // /. Unlisted types above 12 give an empty string.
            switch (conditionItem.getType()) {
                case 22:
                    result = ">";
                    break;
                case 23:
                    result = "<";
                    break;
                case 24:
                    result = "\u2267";
                    break;
                case 25:
                    result = "\u2266";
                    break;
                case 26:
                    result = "\u2260";
                    break;
                case 28:
                    result = "\uFF0B"; // full-width plus sign
                    break;
                case 30:
                    result = "\u00D7";
                    break;
                case 31:
                    result = "\u00F7";
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Returns a new array and leaves d untouched. For each k in from..to it reads at tempStep = k
     * - timeShift, and with aggregation 0 it copies d[tempStep - times], so there the window
     * length acts as an extra shift. Slots outside from..to, or where tempStep - times is
     * negative, keep the marker. For example, shift 1, window 3 and aggregation 4 give bar 10 the
     * mean of d[7..9].
     */
    private double[] aggregateWindow(double[] d, int timeShift, int times, int type, int from, int to) {
        double[] postToAry = new double[d.length];
        postToAry = resetDoubles(postToAry, postToAry.length);
        for (int k = from; k <= to; k++) {
            int tempStep = k - timeShift;
            if (tempStep < 0) {
                continue;
            }

            // 0 takes the shifted value, 1..4 take MIN, MAX, SUM, AVG over the window
            switch (type) {
                case 0:
                    if (tempStep - times >= 0) {
                        int j = tempStep - times;
                        postToAry[k] = d[j];
                    }
                    break;
                case 1:
                    if (tempStep - times >= 0) {
                        postToAry[k] = this.windowMin(d, tempStep, times);
                    }
                    break;
                case 2:
                    if (tempStep - times >= 0) {
                        postToAry[k] = this.windowMax(d, tempStep, times);
                    }
                    break;
                case 3:
                    if (tempStep - times >= 0) {
                        postToAry[k] = this.windowSum(d, tempStep, times);
                    }
                    break;
                case 4:
                    if (tempStep - times >= 0) {
                        postToAry[k] = this.windowAverage(d, tempStep, times);
                    }
                    break;
                default:
                    break;
            }
        }

        return postToAry;
    }

    /**
     * Computes an EMA over value with length N from the token's parameter and weight 2/(N+1) as a
     * float (0.2 for N 9), seeded at index N-1 with the mean of the first N values. Markers inside
     * the input are added as their tiny value, not skipped. The token's shift, window and
     * aggregation are then applied over the whole array.
     */
    private double[] computeEma(ConditionItem conditionItems, double value[]) {
        int N = conditionItems.getParameter();
        float productScale = (float) 2 / ((Float.valueOf(N)) + 1);
        double initVal = 0;
        double[] EMA_array = new double[value.length];
        EMA_array = resetDoubles(EMA_array, EMA_array.length);

        for (int i = 0; i < value.length; i++) {
            double presentPrice = value[i];
            if (i < N - 1) {
                initVal += presentPrice;
                EMA_array[i] = Double.MIN_VALUE;
            } else if (i == N - 1) {
                initVal += presentPrice;
                EMA_array[i] = initVal / (Float.valueOf(N)).floatValue();
            } else {
                EMA_array[i] = productScale * presentPrice + ((double) 1 - productScale) * EMA_array[i - 1];
            }

        }

        return this.aggregateWindow(EMA_array, conditionItems.getShift(),
                conditionItems.getWindow(), conditionItems.getAggregation(), 0, EMA_array.length - 1);
    }

    /**
     * Returns the minimum of d over the range slots ending at from, or the marker as soon as any
     * of them holds it. aggregateWindow calls these window methods only when tempStep - times >=
     * 0, so the window never reaches below index 0.
     */
    private double windowMin(double[] d, int from, int range) {

        double v = d[from];
        double base = 0.0D;
        for (int p = from; p > from - range && p >= 0; p--) {
            if (d[p] == Double.MIN_VALUE) {
                v = Double.MIN_VALUE;
                break;
            }
            if (d[p] == Double.MIN_VALUE) {
                base = 0.0D;
            } else {
                base = d[p];
            }
            v = v > base ? base : v;
        }
        return v;
    }

    /**
     * Returns the maximum over the same window, with the same marker rule as windowMin.
     */
    private double windowMax(double[] d, int from, int range) {

        double v = d[from];
        double base = 0.0D;

        for (int p = from; p > from - range && p >= 0; p--) {
            if (d[p] == Double.MIN_VALUE) {
                base = 0.0D;
            } else {
                base = d[p];
            }

            if (d[p] == Double.MIN_VALUE) {
                v = Double.MIN_VALUE;
                break;
            }

            v = v < base ? d[p] : v;
        }
        return v;
    }

    /**
     * Returns the sum over the window. The marker's tiny value is added before the check, but the
     * early return then discards the sum.
     */
    private double windowSum(double[] d, int from, int range) {
        double v = Double.MIN_VALUE;
        double sum = 0.0;

        for (int p = from; p > from - range && p >= 0; p--) {

            sum += d[p];

            if (d[p] == Double.MIN_VALUE) {
                return v;
            }
        }

        v = sum;
        return v;
    }

    /**
     * Returns the mean over the window, always dividing by range; a range of 0 gives 0/0, NaN,
     * which substituteValues drops.
     */
    private double windowAverage(double[] d, int from, int range) {
        double v = Double.MIN_VALUE;
        double sum = 0.0;
        for (int p = from; p > from - range && p >= 0; p--) {
            if (d[p] == Double.MIN_VALUE) {
                return v;
            }

            sum += d[p];
        }
        v = sum / range;
        return v;
    }

    /**
     * Evaluates up to three formulas at every bar from to down to from, stopping early once
     * cancel() was called. Each result goes to the listener with formula id 1, 2 or 3 and the
     * bar's date and index, and eventType comes from runScan's position. After the loop the name
     * lists are cleared, busy and cancelled are reset and the listener is refreshed, even after a
     * cancel.
     */
    private void emitSignals(ItemGroup items1, ItemGroup items2,
            ItemGroup items3, int i, int from, int to, int eventType, List chartData) {

        for (; to >= from && !this.cancelled; to--) {
            String formula;
            if (items1 != null) {
                // A bar whose formula cannot be substituted, throws during evaluation or gives a
                // non-numeric kind is still reported, with Double.MIN_VALUE as its value.
                double calc_result = Double.MIN_VALUE;
                Object evaluate_results = null;
                formula = this.substituteValues(items1.getValues(),
                        items1.getTitle(), to, chartData);
                if (formula != null) {
                    try {
                        evaluate_results = evaluator.evaluate(formula);
                        String result_type = evaluator.valueKind(evaluate_results);
                        if (result_type.equals(Value.UNBOOLEAN_VALUE)) {
                            calc_result = Double.valueOf((String) evaluate_results);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // continue goes straight to the next bar, so formulas 2 and 3 get no report
                    // for this bar; formula 3 below only skips its own report.
                    if (Double.isInfinite(calc_result) || Double.isNaN(calc_result)) {
                        continue;
                    }
                    // Bars at or past the end of this.bars are not reported, since the date and
                    // index come from the bar.
                    if (to < this.bars.size()) {
                        this.dispatchSignal(eventType, 1, this.stock,
                                this.period, to,
                                ((Candle) this.bars.get(to)).getDate(),
                                ((Candle) this.bars.get(to)).getIndex(),
                                calc_result);
                    }
                } else if (to < this.bars.size()) {
                    this.dispatchSignal(eventType, 1, this.stock,
                            this.period, to,
                            ((Candle) this.bars.get(to)).getDate(),
                            ((Candle) this.bars.get(to)).getIndex(),
                            calc_result);
                }
            }

            if (items2 != null) {
                double calc_result = Double.MIN_VALUE;
                Object evaluate_results = null;
                formula = this.substituteValues(items2.getValues(),
                        items2.getTitle(), to, chartData);
                if (formula != null) {
                    try {
                        evaluate_results = evaluator.evaluate(formula);
                        String result_type = evaluator.valueKind(evaluate_results);
                        if (result_type.equals(Value.UNBOOLEAN_VALUE)) {
                            calc_result = Double.valueOf((String) evaluate_results);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (Double.isInfinite(calc_result) || Double.isNaN(calc_result)) {
                        continue;
                    }
                    if (to < this.bars.size()) {
                        this.dispatchSignal(eventType, 2, this.stock,
                                this.period, to,
                                ((Candle) this.bars.get(to)).getDate(),
                                ((Candle) this.bars.get(to)).getIndex(),
                                calc_result);
                    }
                } else if (to < this.bars.size()) {
                    this.dispatchSignal(eventType, 2, this.stock,
                            this.period, to,
                            ((Candle) this.bars.get(to)).getDate(),
                            ((Candle) this.bars.get(to)).getIndex(),
                            calc_result);
                }
            }

            if (items3 != null) {
                double calc_result = Double.MIN_VALUE;
                Object evaluate_results = null;
                formula = this.substituteValues(items3.getValues(),
                        items3.getTitle(), to, chartData);
                if (formula != null) {
                    try {
                        evaluate_results = evaluator.evaluate(formula);
                        String result_type = evaluator.valueKind(evaluate_results);
                        if (result_type.equals(Value.UNBOOLEAN_VALUE)) {
                            calc_result = Double.valueOf((String) evaluate_results);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    if (!Double.isInfinite(calc_result) && !Double.isNaN(calc_result) && to < this.bars.size()) {
                        this.dispatchSignal(eventType, 3, this.stock,
                                this.period, to,
                                ((Candle) this.bars.get(to)).getDate(),
                                ((Candle) this.bars.get(to)).getIndex(),
                                calc_result);
                    }
                } else if (to < this.bars.size()) {
                    this.dispatchSignal(eventType, 3, this.stock,
                            this.period, to,
                            ((Candle) this.bars.get(to)).getDate(),
                            ((Candle) this.bars.get(to)).getIndex(),
                            calc_result);
                }
            }
        }

        // The name lists are cleared after the loop, so these ItemGroups cannot be evaluated
        // again; runScan builds new ones for each run.
        if (items1 != null) {
            items1.getValues().clear();
        }

        if (items2 != null) {
            items2.getValues().clear();
        }

        if (items3 != null) {
            items3.getValues().clear();
        }

        // Reset even when the loop ended on a cancel, so the next runScan starts with both flags
        // false and the listener is refreshed either way.
        this.busy = false;
        this.cancelled = false;
        this.fireFinished();
    }
}
