package com.quadetec.android.quadetec.ui.util;

import android.graphics.Color;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;

public class ColorPalette {
    /**
     * Region-dependent colors are fixed once at class load, so a region change later is not
     * reflected until the process restarts.
     */
    public static int UP_FILL = Quadetec.isUsRegion() ? Color.rgb(169, 208, 107) : Color.rgb(236, 122, 161);
    public static int DOWN_FILL = Quadetec.isUsRegion() ? Color.rgb(236, 122, 161) : Color.rgb(169, 208, 107);
    /**
     * Up and down colors swap by region: green up and red down in the US region, red up and green
     * down otherwise.
     */
    public static int UP_COLOR = Quadetec.isUsRegion() ? Color.rgb(8, 146, 43) : Color.RED;
    public static int DOWN_COLOR = Quadetec.isUsRegion() ? Color.RED : Color.rgb(8, 146, 43);
    public static int BLUE_PURE = Color.BLUE; //blue normal
    public static int GRAY_LIGHT = Color.rgb(220, 220, 220);
    public static int PURPLE = Color.rgb(131, 18, 138); //purple normal
    public static int NAVY = Color.rgb(0, 57, 151);
    public static int TEAL_DARK = Color.rgb(0, 138, 184);
    public static int TEAL_LIGHT = Color.rgb(0, 169, 225);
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
     * Trend arrays follow the same region swap as UP_COLOR and DOWN_COLOR, so TREND_COLORS_A
     * always uses the "up" hue family.
     */
    public static int[] TREND_COLORS_A = Quadetec.isUsRegion() ? new int[]{GREEN_DEEP, GREEN_LIME, GREEN_DEEP} : new int[]{RED_MAROON, RED, RED_MAROON};
    public static int[] TREND_COLORS_B = Quadetec.isUsRegion() ? new int[]{RED_MAROON, RED, RED_MAROON} : new int[]{GREEN_DEEP, GREEN_LIME, GREEN_DEEP};
    public static int[] CYCLE_COLORS = new int[]{BLUE_INDIGO, CYAN_BRIGHT, BLUE_INDIGO};
    /**
     * Five-stop waves are symmetric, dark to light to dark, so the ends match when used as a
     * gradient.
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
     * Gradient A and B swap by region like the up and down fills; each array holds five stops.
     */
    public static int[] GRADIENT_A = Quadetec.isUsRegion() ? new int[]{GREEN_1, GREEN_2, GREEN_3, GREEN_4, GREEN_5} : new int[]{ORANGE_1, ORANGE_2, ORANGE_3, ORANGE_4, ORANGE_5};
    public static int[] GRADIENT_B = Quadetec.isUsRegion() ?  new int[]{ORANGE_1, ORANGE_2, ORANGE_3, ORANGE_4, ORANGE_5} : new int[]{GREEN_1, GREEN_2, GREEN_3, GREEN_4, GREEN_5};
    public static int INDIGO = Color.rgb(20, 3, 182); //blue deep
    public static int BROWN_RED = Color.rgb(128, 42, 42);
    public static int ZERO = 0;
    public static int DEFAULT_COLOR = BLUE_PURE;

    public static int PLUM = Color.parseColor("#7f0f83");
    public static int PINK = Color.parseColor("#FF99CC");
    public static int MINT = Color.parseColor("#CCFFCC");
    public static int SKY = Color.parseColor("#99CCFF");
    public static int GREY = Color.parseColor("#969696");

    /**
     * Returns blue when close is zero or NaN, treating it as no price. Differences under 0.000005
     * count as equal, so 10.000003 against 10.0 stays blue rather than up.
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
     * Returns -1 as a "no color" marker when open sits exactly on either bucket edge; callers must
     * check for it before painting.
     */
    public static int colorForIfDistinct(float openValue, float bucketTop, float bucketBottom, float open) {
        int color;
        if ((open == bucketBottom) || (open == bucketTop)) {
            color = -1;
        } else {
            color = colorFor(openValue, open);
        }
        return color;
    }

    /**
     * Only basisValue and f affect the result; open and close are ignored.
     */
    public static int colorOf(float basisValue, float open, float close, float f) {
        return colorFor(basisValue, f);
    }

    /**
     * Returns 0 (fully transparent) for a horizontal Y axis and the pale yellow otherwise; close
     * and basisValue are ignored.
     */
    public static int neutralColor(float close, float basisValue, boolean horizentalY) {
        return horizentalY ? 0 : ColorPalette.YELLOW_PALE;
    }

    /**
     * Both open and close at zero means no data and gets the neutral color. Otherwise f matching
     * open wins over matching close when both are equal.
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
            // Arguments are passed as (basisValue, f), swapped against the parameter names, but
            // neutralColor ignores both.
            color = neutralColor(basisValue, f, horizentalY);
        }
        return color;
    }

    /**
     * Zero is blue; positive and negative follow the region's up and down colors.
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
     * Same mapping as the TextView overload.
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
}
