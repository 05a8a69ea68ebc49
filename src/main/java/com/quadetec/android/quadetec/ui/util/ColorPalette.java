/*
 * Central table of colour ints and gradient arrays for price displays, plus helpers that pick a
 * colour by comparing a value with a reference or with limit prices. Region-dependent entries are
 * computed once, when the class is first initialised, from Quadetec.isUsRegion(): in the US branch
 * rises are green and falls red, elsewhere the reverse. The many alias fields at the end copy
 * those values under the names other code reads, and the many small methods all delegate to
 * colorFor, colorForIfDistinct, colorOf, fullColorFor or setTextColorByValue. Every field is
 * public, static and non-final, so callers can reassign them at run time.
 */
package com.quadetec.android.quadetec.ui.util;

import android.graphics.Color;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;

public class ColorPalette {
    /**
     * Static initialisers run once in textual order, so each isUsRegion() test here is fixed at
     * class load, and later changes to what it returns do not reach these fields.
     */
    public static int UP_FILL = Quadetec.isUsRegion() ? Color.rgb(169, 208, 107) : Color.rgb(236, 122, 161);
    public static int DOWN_FILL = Quadetec.isUsRegion() ? Color.rgb(236, 122, 161) : Color.rgb(169, 208, 107);
    /**
     * UP_COLOR and DOWN_COLOR swap the same two values between the branches, so exactly one of
     * them is pure red in either region.
     */
    public static int UP_COLOR = Quadetec.isUsRegion() ? Color.rgb(8, 146, 43) : Color.RED;
    public static int DOWN_COLOR = Quadetec.isUsRegion() ? Color.RED : Color.rgb(8, 146, 43);
    public static int BLUE_PURE = Color.BLUE; //blue normal
    public static int GRAY_LIGHT = Color.rgb(220, 220, 220);
    public static int PURPLE = Color.rgb(131, 18, 138); //purple normal
    public static int NAVY = Color.rgb(0, 57, 151);
    public static int TEAL_DARK = Color.rgb(0, 138, 184);
    public static int TEAL_LIGHT = Color.rgb(0, 169, 225);
    /**
     * BACKGROUND and GREEN_PALE, RED_BRIGHT and GREEN_BRIGHT, RED_DARK and GREEN_DARK exchange
     * values between the two branches, so in the US branch RED_BRIGHT, RED_DARK and RED_DEEP hold
     * greens while GREEN_BRIGHT and GREEN_DARK hold reds.
     */
    public static int BACKGROUND = Quadetec.isUsRegion() ? Color.rgb(205, 255, 206) : Color.rgb(255, 255, 255);
    public static int RED_BRIGHT = Quadetec.isUsRegion() ? Color.rgb(0, 160, 2) : Color.rgb(230, 0, 18);
    public static int RED_DARK = Quadetec.isUsRegion() ? Color.rgb(0, 221, 0) : Color.rgb(198, 51, 0);
    public static int RED_DEEP = Quadetec.isUsRegion() ? Color.rgb(8, 146, 43) : Color.rgb(180, 0, 5);
    public static int GREEN_PALE = Quadetec.isUsRegion() ? Color.rgb(255, 255, 255) : Color.rgb(205, 255, 206);
    public static int GREEN_BRIGHT = Quadetec.isUsRegion() ? Color.rgb(230, 0, 18) : Color.rgb(0, 160, 2);
    public static int GREEN_DARK = Quadetec.isUsRegion() ? Color.rgb(198, 51, 0) : Color.rgb(0, 221, 0);
    public static int PERIWINKLE = Color.rgb(204, 204, 255);
    public static int BLUE_DEEP = Color.rgb(0, 0, 204); //blue deep
    public static int BROWN = Color.rgb(187, 106, 1);
    public static int ORANGE = Color.rgb(253, 143, 0);
    public static int YELLOW = Color.rgb(255, 222, 0);
    public static int BLACK = Color.BLACK; //black
    /**
     * parseColor accepts #RRGGBB or #AARRGGBB; a malformed string would throw during class
     * initialisation and leave the whole class unusable.
     */
    public static int BROWN_DARK = Color.parseColor("#793504"); //brown
    public static int BLUE_STEEL = Color.parseColor("#008ab8"); //blue normal
    public static int YELLOW_PALE = Color.parseColor("#FFffe9a9"); //yellow pale
    public static int GREEN_LIME = Color.rgb(124, 245, 67); //green lime
    public static int GREEN_MID = Color.rgb(36, 208, 34); //green normal
    public static int GREEN_FOREST = Color.rgb(1, 149, 51); //green dark
    public static int GREEN_DEEP = Color.rgb(0, 88, 40); //green deep
    public static int RED = Color.rgb(251, 38, 38); //red normal
    public static int RED_CRIMSON = Color.rgb(212, 12, 8); //red dark
    public static int RED_WINE = Color.rgb(155, 4, 2); //red deep
    public static int RED_MAROON = Color.rgb(117, 4, 1); //red deep
    public static int CYAN_BRIGHT = Color.rgb(1, 215, 254); //cyan normal
    public static int BLUE_SKY = Color.rgb(1, 165, 255);
    public static int BLUE_ROYAL = Color.rgb(4, 97, 247); //blue normal
    public static int BLUE_INDIGO = Color.rgb(20, 3, 182); //blue deep
    public static int PURPLE_DEEP = Color.rgb(80, 1, 83);//purple deep
    public static int PURPLE_MID = Color.rgb(137, 2, 142);//purple normal
    public static int PURPLE_LIGHT = Color.rgb(215, 41, 252);//purple light
    /**
     * Same values as BROWN, ORANGE and YELLOW but separate fields, so ORANGE_WAVE and WAVE_COLORS
     * start with the same five colours in separate arrays.
     */
    public static int BROWN_ALT = Color.rgb(187, 106, 1);//brown deep
    public static int ORANGE_ALT = Color.rgb(253, 143, 0);//orange normal
    public static int YELLOW_ALT = Color.rgb(255, 222, 0);//yellow light
    public static int SLATE = Color.rgb(68, 83, 110);//slate deep
    public static int SLATE_MID = Color.rgb(99, 120, 158);//slate normal
    public static int SLATE_LIGHT = Color.rgb(145, 165, 222);//slate light
    public static int MAROON_DARK = Color.rgb(80, 2, 2); // maroon deep
    public static int MAROON = Color.rgb(124, 21, 21); //maroon normal
    public static int MAROON_LIGHT = Color.rgb(177, 100, 62); //maroon light
    public static int TEAL_DEEP = Color.rgb(1, 68, 53); //teal deep
    public static int TEAL_MID = Color.rgb(1, 106, 82);//teal normal
    public static int TEAL_PALE = Color.rgb(72, 163, 143);//teal light

    /**
     * Three-stop gradients run dark, light, dark; which hue family counts as up depends on the
     * region, matching UP_COLOR and DOWN_COLOR. Array contents are copied from the colour fields
     * at initialisation, so reassigning GREEN_DEEP later leaves these arrays unchanged.
     */
    public static int[] TREND_COLORS_A = Quadetec.isUsRegion() ? new int[]{GREEN_DEEP, GREEN_LIME, GREEN_DEEP} : new int[]{RED_MAROON, RED, RED_MAROON};
    public static int[] TREND_COLORS_B = Quadetec.isUsRegion() ? new int[]{RED_MAROON, RED, RED_MAROON} : new int[]{GREEN_DEEP, GREEN_LIME, GREEN_DEEP};
    public static int[] CYCLE_COLORS = new int[]{BLUE_INDIGO, CYAN_BRIGHT, BLUE_INDIGO};
    /**
     * Five-stop waves are symmetric around a light middle colour.
     */
    public static int[] WAVE_COLORS = new int[]{BROWN, ORANGE, YELLOW, ORANGE, BROWN};
    public static int[] PURPLE_WAVE = new int[]{PURPLE_DEEP, PURPLE_MID, PURPLE_LIGHT, PURPLE_MID, PURPLE_DEEP};
    public static int[] ORANGE_WAVE = new int[]{BROWN_ALT, ORANGE_ALT, YELLOW_ALT, ORANGE_ALT, BROWN_ALT};
    public static int[] SLATE_WAVE = new int[]{SLATE, SLATE_MID, SLATE_LIGHT, SLATE_MID, SLATE};
    public static int[] MAROON_WAVE = new int[]{MAROON_DARK, MAROON, MAROON_LIGHT, MAROON, MAROON_DARK};
    public static int[] TEAL_WAVE = new int[]{TEAL_DEEP, TEAL_MID, TEAL_PALE, TEAL_MID, TEAL_DEEP};
    public static int ORANGE_1 = Color.rgb(240, 131, 0);
    public static int ORANGE_2 = Color.rgb(237, 95, 5);
    public static int ORANGE_3 = Color.rgb(235, 64, 9);
    public static int ORANGE_4 = Color.rgb(233, 33, 13);
    public static int ORANGE_5 = Color.rgb(230, 0, 18);
    public static int GREEN_1 = Color.rgb(143, 195, 31);
    public static int GREEN_2 = Color.rgb(103, 183, 41);
    public static int GREEN_3 = Color.rgb(69, 173, 50);
    public static int GREEN_4 = Color.rgb(33, 162, 59);
    public static int GREEN_5 = Color.rgb(0, 153, 68);
    /**
     * GRADIENT_A and GRADIENT_B swap the green and orange ramps by region, the green ramp taking
     * the A side in the US branch.
     */
    public static int[] GRADIENT_A = Quadetec.isUsRegion() ? new int[]{GREEN_1, GREEN_2, GREEN_3, GREEN_4, GREEN_5} : new int[]{ORANGE_1, ORANGE_2, ORANGE_3, ORANGE_4, ORANGE_5};
    public static int[] GRADIENT_B = Quadetec.isUsRegion() ?  new int[]{ORANGE_1, ORANGE_2, ORANGE_3, ORANGE_4, ORANGE_5} : new int[]{GREEN_1, GREEN_2, GREEN_3, GREEN_4, GREEN_5};
    public static int INDIGO = Color.rgb(20, 3, 182); //blue deep
    public static int BROWN_RED = Color.rgb(128, 42, 42);
    /**
     * 0 as a colour int is fully transparent black, the same value fullColorFor returns when
     * horizentalY is true.
     */
    public static int ZERO = 0;
    public static int DEFAULT_COLOR = BLUE_PURE;

    public static int PLUM = Color.parseColor("#7f0f83");
    public static int PINK = Color.parseColor("#FF99CC");
    public static int MINT = Color.parseColor("#CCFFCC");
    public static int SKY = Color.parseColor("#99CCFF");
    public static int GREY = Color.parseColor("#969696");

    /**
     * Returns UP_COLOR when close is above basisValue, DOWN_COLOR when below, and blue when close
     * is zero, NaN or within 0.000005 of the basis. The near-equal snap absorbs float noise: basis
     * 12.5 and close 12.500003 give blue rather than UP_COLOR. A zero close counts as no data even
     * if the basis is negative, and a NaN basis with a valid close fails both comparisons and also
     * stays blue.
     */
    public static int colorFor(float basisValue, float close) {
        int color = Color.BLUE;
        if (close == 0 || Float.isNaN(close)) {
            color = Color.BLUE;
        } else {
            if (Math.abs(close - basisValue) < 0.000005) {
                close = basisValue;
            }
            if (close > basisValue) {
                color = ColorPalette.UP_COLOR;
            } else if (close < basisValue) {
                color = ColorPalette.DOWN_COLOR;
            }
        }
        return color;
    }

    /**
     * Returns -1 when the value equals either limit, else colorFor(reference, value); -1 as a
     * colour int is 0xFFFFFFFF, opaque white. Example with reference 100 and limits 110 and 90:
     * value 110 gives -1, 105 gives UP_COLOR, 100 gives blue. Which limit is top does not matter,
     * since both are tested the same way.
     */
    public static int colorForIfDistinct(float openValue, float bucketTop, float bucketBottom, float open) {
        int color;
        // Exact float comparison: a value that differs from a limit only by rounding, such as
        // 109.99999 against 110, is not treated as being at the limit.
        if ((open == bucketBottom) || (open == bucketTop)) {
            color = -1;
        } else {
            color = colorFor(openValue, open);
        }
        return color;
    }

    /**
     * Only basisValue and f take part; open and close are accepted and ignored, so limits never
     * give -1 here.
     */
    public static int colorOf(float basisValue, float open, float close, float f) {
        return colorFor(basisValue, f);
    }

    /**
     * Both colour arguments are ignored; the result depends on horizentalY alone: transparent 0
     * when true, YELLOW_PALE when false.
     */
    public static int neutralColor(float close, float basisValue, boolean horizentalY) {
        return horizentalY ? 0 : ColorPalette.YELLOW_PALE;
    }

    /**
     * Checked in order: when open and close are both 0 the neutral colour is used for any value; a
     * value equal to open gets UP_COLOR, one equal to close gets DOWN_COLOR, and anything else
     * gets the neutral colour. Example with open 110, close 90 and horizentalY false: 110 gives
     * UP_COLOR, 90 gives DOWN_COLOR, 100 gives YELLOW_PALE. If open equals close, the open test
     * wins. basisValue is passed on but does not change the result.
     */
    public static int fullColorFor(float basisValue, float open, float close, float f, boolean horizentalY) {
        int color;
        if (open == 0 && close == 0) {
            if (horizentalY) {
                color = 0;
            } else {
                color = ColorPalette.YELLOW_PALE;
            }
        } else if (f == open) {
            color = UP_COLOR;
        } else if (f == close) {
            color = DOWN_COLOR;
        } else {
            color = neutralColor(basisValue, f, horizentalY);
        }
        return color;
    }

    /**
     * Zero is blue, positive is UP_COLOR, and everything else is DOWN_COLOR, including NaN, since
     * NaN fails both earlier tests. tv must not be null.
     */
    public static void setTextColorByValue(double value, TextView tv) {
        if (value == 0) {
            tv.setTextColor(Color.BLUE);
        } else if (value > 0) {
            tv.setTextColor(UP_COLOR);
        } else {
            tv.setTextColor(DOWN_COLOR);
        }
    }

    /**
     * Same rule as the TextView overload; a call whose argument is typed FontFitTextView resolves
     * to this one.
     */
    public static void setTextColorByValue(double value, FontFitTextView tv) {
        if (value == 0) {
            tv.setTextColor(Color.BLUE);
        } else if (value > 0) {
            tv.setTextColor(UP_COLOR);
        } else {
            tv.setTextColor(DOWN_COLOR);
        }
    }

    /*
     * The names callers read for the colours above. Unchanged, no-data and zero values are blue,
     * as in colorFor; rises and falls follow the region's up and down colours.
     */
    public static int riseColor = UP_COLOR, upColor = UP_COLOR, colorUp = UP_COLOR, UP = UP_COLOR, positiveColor = UP_COLOR,
            colorPositive = UP_COLOR, gainTextColor = UP_COLOR, profitTextColor = UP_COLOR, buyColor = UP_COLOR,
            upLineColor = UP_COLOR, callColor = UP_COLOR, POSITIVE_VALUE_TEXT = UP_COLOR;
    /**
     * Each alias copies the int at initialisation, so they are independent: reassigning UP_COLOR
     * or DOWN_COLOR later does not update riseColor, fallColor and the rest.
     */
    public static int fallColor = DOWN_COLOR, downColor = DOWN_COLOR, colorDown = DOWN_COLOR, DOWN = DOWN_COLOR,
            negativeColor = DOWN_COLOR, colorNegative = DOWN_COLOR, lossTextColor = DOWN_COLOR, sellColor = DOWN_COLOR,
            downLineColor = DOWN_COLOR, putColor = DOWN_COLOR, NEGATIVE_VALUE_TEXT = DOWN_COLOR, sellTextColor = DOWN_COLOR;
    /**
     * BLUE_PURE is copied from Color.BLUE, the value colorFor returns for no change, so these
     * names match that result.
     */
    public static int flatColor = BLUE_PURE, neutralColor = BLUE_PURE, colorNeutral = BLUE_PURE, colorZero = BLUE_PURE,
            zeroColor = BLUE_PURE, noDataColor = BLUE_PURE, emptyColor = BLUE_PURE, idleColor = BLUE_PURE,
            neutralTextColor = BLUE_PURE, flatLineColor = BLUE_PURE, ZERO_VALUE_TEXT = BLUE_PURE, DEFAULT = DEFAULT_COLOR;
    /**
     * None of these come from a region-dependent field, so they are the same in both regions.
     */
    public static int defaultTextColor = BLACK, textColor = BLACK, listTextColor = BLACK, defaultColor = BLACK,
            valueTextColor = BLACK, baseTextColor = BLACK, normalTextColor = BLACK, normalColor = BLACK, valueColor = BLACK,
            nameTextColor = BLACK, foregroundColor = BLACK, priceColor = BLACK, midTextColor = BLACK, strikeColor = BLACK,
            detailColor = BLACK, ratioColor = BLACK, accentColor = NAVY, infoColor = NAVY, amountColor = NAVY,
            volumeColor = BROWN, volumeTextColor = BROWN, highlightColor = BROWN, volatilityColor = PURPLE,
            timeColor = NAVY, timeTextColor = NAVY, loadingColor = GREY, loadingTextColor = GREY, grayColor = GREY,
            gridColor = GRAY_LIGHT, conditionTextColor = BLACK, limitTextColor = Color.WHITE, mainLineColor = TEAL_DARK,
            baseLineColor = TEAL_DARK, defaultIndicatorColor = TEAL_DARK, chartMainColor = TEAL_DARK, chartCompareColor = ORANGE;
    /**
     * backgroundColor follows BACKGROUND and so the region; the high, low and limit entries take
     * UP_COLOR or DOWN_COLOR, the signal, alert, buy and sell order and fill-top entries take
     * UP_FILL or DOWN_FILL, and the rest are fixed.
     */
    public static int cellBackground = Color.WHITE, cellBackgroundColor = Color.WHITE, neutralBackground = Color.WHITE, backgroundColor = BACKGROUND,
            defaultBackground = Color.WHITE, listBackground = Color.WHITE, listRowBackground = Color.WHITE,
            conditionBackgroundColor = YELLOW_PALE, highlightBackground = YELLOW_PALE, highColor = UP_COLOR,
            lowColor = DOWN_COLOR, limitUpColor = UP_COLOR, limitDownColor = DOWN_COLOR, upperLimitBackground = UP_COLOR,
            lowerLimitBackground = DOWN_COLOR, buySignalColor = UP_FILL, sellSignalColor = DOWN_FILL,
            gainAlertColor = UP_FILL, profitAlertColor = UP_FILL, lossAlertColor = DOWN_FILL,
            buyOrderColor = UP_FILL, sellOrderColor = DOWN_FILL, completedOrderColor = MINT, failedOrderColor = GRAY_LIGHT,
            upFillTop = UP_FILL, upFillBottom = Color.WHITE, downFillTop = DOWN_FILL, downFillBottom = Color.WHITE,
            flatFillTop = SKY, flatFillBottom = Color.WHITE;
    /** Series colours of the multi-series charts, first to fifth. */
    public static int FIRST_SERIES_TEXT = ORANGE_5, SECOND_SERIES_TEXT = GREEN_5, THIRD_SERIES_TEXT = BLUE_ROYAL,
            FOURTH_SERIES_TEXT = PURPLE_MID, FIFTH_SERIES_TEXT = BROWN, LINE_COLOR_0 = ORANGE_5, LINE_COLOR_1 = GREEN_5,
            LINE_COLOR_2 = BLUE_ROYAL, LINE_COLOR_3 = PURPLE_MID, LINE_COLOR_4 = BROWN, barColor0 = ORANGE_5,
            barColor1 = GREEN_5, barColor2 = BLUE_ROYAL, barColor3 = PURPLE_MID, barColor4 = BROWN, labelColor1 = ORANGE_5,
            labelColor2 = GREEN_5, labelColor3 = BLUE_ROYAL, labelColor4 = PURPLE_MID, labelColor5 = BROWN;
    /** Gradients: rising bars use the up hue family, falling bars the down one, as TREND_COLORS_A and _B. */
    public static int[] riseGradient = TREND_COLORS_A, risingGradient = TREND_COLORS_A, upGradient = TREND_COLORS_A,
            UP_GRADIENT = TREND_COLORS_A, UP_COLORS = TREND_COLORS_A, BULLISH_COLORS = TREND_COLORS_A,
            riseGradientColors = TREND_COLORS_A, upCandleColors = TREND_COLORS_A, positiveBarColors = TREND_COLORS_A,
            longGradientColors = TREND_COLORS_A, gainGradientColors = TREND_COLORS_A, POSITIVE_AREA_GRADIENT = TREND_COLORS_A,
            firstSeriesGradient = TREND_COLORS_A, gradientLeft = TREND_COLORS_A;
    /**
     * Array aliases share one array object rather than copying it, so writing an element through
     * fallGradient also changes TREND_COLORS_B and every other alias of it.
     */
    public static int[] fallGradient = TREND_COLORS_B, fallingGradient = TREND_COLORS_B, downGradient = TREND_COLORS_B,
            DOWN_GRADIENT = TREND_COLORS_B, DOWN_COLORS = TREND_COLORS_B, BEARISH_COLORS = TREND_COLORS_B,
            fallGradientColors = TREND_COLORS_B, downCandleColors = TREND_COLORS_B, negativeBarColors = TREND_COLORS_B,
            shortGradientColors = TREND_COLORS_B, lossGradientColors = TREND_COLORS_B, NEGATIVE_AREA_GRADIENT = TREND_COLORS_B,
            secondSeriesGradient = TREND_COLORS_B, gradientRight = TREND_COLORS_B;
    /**
     * The flat entries reuse CYCLE_COLORS, the blue family, matching the blue used for unchanged
     * values.
     */
    public static int[] flatGradient = CYCLE_COLORS, FLAT_COLORS = CYCLE_COLORS, NEUTRAL_COLORS = CYCLE_COLORS,
            flatCandleColors = CYCLE_COLORS, volumeGradient = WAVE_COLORS, barGradientColors = WAVE_COLORS,
            mainBarGradient = TEAL_WAVE, compareBarGradient = ORANGE_WAVE;
    /**
     * The first two series gradients inherit the region swap of GRADIENT_A and GRADIENT_B; the
     * third to fifth are fixed.
     */
    public static int[] FIRST_SERIES_GRADIENT = GRADIENT_A, SECOND_SERIES_GRADIENT = GRADIENT_B, THIRD_SERIES_GRADIENT = SLATE_WAVE,
            FOURTH_SERIES_GRADIENT = PURPLE_WAVE, FIFTH_SERIES_GRADIENT = ORANGE_WAVE, barGradientColors1 = GRADIENT_A,
            barGradientColors2 = GRADIENT_B, barGradientColors3 = SLATE_WAVE, barGradientColors4 = PURPLE_WAVE,
            barGradientColors5 = ORANGE_WAVE, firstBarColors = GRADIENT_A, secondBarColors = GRADIENT_B,
            thirdBarColors = SLATE_WAVE, fourthBarColors = PURPLE_WAVE;

    /** colorFor under the names callers use: basis first, then the value. */
    public static int changeColor(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int trendColor(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int getPriceColor(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int priceColor(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int getChangeColor(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int colorForChange(float basisValue, float close) { return colorFor(basisValue, close); }
    public static int compareColor(float basisValue, float close) { return colorFor(basisValue, close); }

    /**
     * Reference, limit up, limit down and value. Beside a background from backgroundColorFor the
     * text is white at a limit; alone it keeps the colour against the reference.
     */
    public static int textColorFor(float ref, float high, float low, float value) { return colorForIfDistinct(ref, high, low, value); }
    public static int priceTextColor(float ref, float high, float low, float value) { return colorForIfDistinct(ref, high, low, value); }
    /**
     * Goes through colorOf, so the limits are ignored and a value at a limit gets its colour
     * against the reference.
     */
    public static int textColorForLimit(float ref, float high, float low, float value) { return colorOf(ref, high, low, value); }
    public static int priceColor(float ref, float high, float low, float value) { return colorForIfDistinct(ref, high, low, value); }
    public static int priceTextColorAlt(float ref, float high, float low, float value) { return colorOf(ref, high, low, value); }
    /**
     * Unlike the four-argument priceColor above, this goes through colorOf and never returns -1 at
     * a limit.
     */
    public static int getPriceColor(float ref, float high, float low, float value) { return colorOf(ref, high, low, value); }
    /**
     * Gives UP_COLOR or DOWN_COLOR when the value equals high or low, and otherwise 0 or
     * YELLOW_PALE depending on horizentalY.
     */
    public static int backgroundColorFor(float ref, float high, float low, float value, boolean horizentalY) {
        return fullColorFor(ref, high, low, value, horizentalY);
    }
    public static int priceBackground(float ref, float high, float low, float value, boolean horizentalY) {
        return fullColorFor(ref, high, low, value, horizentalY);
    }
    public static int priceBackColor(float ref, float high, float low, float value, boolean horizentalY) {
        return fullColorFor(ref, high, low, value, horizentalY);
    }

    /** setTextColorByValue under the names callers use. */
    public static void applyTrendColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void applyChangeColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void applyValueColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void setColorByChange(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void setRateColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void setTrendColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void setValueColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void setChangeColor(double value, TextView tv) { setTextColorByValue(value, tv); }
    public static void colorizeText(double value, TextView tv) { setTextColorByValue(value, tv); }
}
