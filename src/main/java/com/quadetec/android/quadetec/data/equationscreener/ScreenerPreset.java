/*
 * Twelve fixed sets of four float offsets, read through getters.
 * CandlestickScreener.createDefaultItem reads PRESET_1, taking offset A as high, B as low, D as
 * open and C as close, which gives 3.5, -3.5, -1.5 and 1.5.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public enum ScreenerPreset {
    PRESET_1(3.5f, -3.5f, 1.5f, -1.5f),
    PRESET_2(3.5f, -3.5f, -1.5f, 1.5f),
    PRESET_3(3.5f, -3.5f, 3.5f, 1.5f),
    PRESET_4(3.5f, -3.5f, 1.5f, 3.5f),
    PRESET_5(3.5f, -3.5f, -1.5f, -3.5f),
    PRESET_6(3.5f, -3.5f, -3.5f, -1.5f),
    PRESET_7(3.5f, -3.5f, 3.5f, -3.5f),
    PRESET_8(3.5f, -3.5f, -3.5f, 3.5f),
    PRESET_9(3.5f, -3.5f, 1.5f, 1.5f),
    PRESET_10(3.5f, -3.5f, -3.5f, -3.5f),
    PRESET_11(3.5f, -3.5f, 3.5f, 3.5f),
    PRESET_12(-1.5f, -1.5f, -1.5f, -1.5f);

    ScreenerPreset(float offsetA, float offsetB, float offsetC, float offsetD) {
        this.offsetA = offsetA;
        this.offsetB = offsetB;
        this.offsetC = offsetC;
        this.offsetD = offsetD;
    }

    /**
     * Each constant's constructor sets these once, in the order A, B, C, D, and nothing in the
     * enum changes them afterwards.
     */
    float offsetA;
    float offsetB;
    float offsetC;
    float offsetD;

    public float getOffsetA() {
        return offsetA;
    }

    public float getOffsetB() {
        return offsetB;
    }

    public float getOffsetC() {
        return offsetC;
    }

    public float getOffsetD() {
        return offsetD;
    }
}
