/*
 * Holds each technical indicator's period lengths as mutable state on the enum constants, one each
 * for daily, weekly, monthly and minute charts, and stores them in a private app file.
 * loadFromFile overwrites the constants from the file, the setters change them from dialog fields,
 * and saveToFile writes all of them back. Because the constants are singletons, every reader sees
 * a change at once. Names come from app resources through TaSettingsView.appContext, so createView
 * must run before getDisplayName or toString is called.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Context;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * The four arguments are the default daily, weekly, monthly and minute lengths, in that order;
 * MA2, for example, starts at 10, 13, 6 and 12. Declaration order fixes ordinal(), which toString
 * uses to index the ta_settings array and the Q98F row mapping uses to pick constants. Reordering
 * or inserting constants shifts both mappings.
 */
public enum TaIndicator {
    MA1(5, 5, 3, 6),
    MA2(10, 13, 6, 12),
    MA3(20, 26, 12, 24),
    MA4(60, 52, 24, 36),
    MA5(120, 104, 60, 48),
    MA6(240, 260, 120, 54),
    SAR(10, 13, 12, 12),
    BB(20, 13, 12, 12),
    SD(2, 2, 2, 2),
    EMA_1(5, 5, 6, 35),
    EMA_2(20, 13, 12, 60),
    EMA_3(60, 26, 24, 200),
    COEF(5, 5, 5, 5),
    VOL1(5, 5, 6, 6),
    VOL2(10, 13, 12, 12),
    RSI1(5, 5, 6, 6),
    RSI2(10, 13, 12, 12),
    KD(9, 9, 9, 9),
    EMA1(12, 12, 12, 12),
    EMA2(26, 26, 26, 26),
    MACD(9, 9, 9, 9),
    BIAS(20, 13, 12, 12),
    OBV(60, 52, 24, 36),
    PSY(20, 13, 12, 12),
    WR(9, 9, 9, 9),
    MTM(10, 13, 12, 12),
    OSC(10, 13, 12, 12),
    AR(20, 26, 24, 24),
    BR(20, 26, 24, 24),
    DMI(10, 13, 12, 12),
    VR(20, 26, 24, 24),
    ATR(14, 14, 14, 14),
    CCI(20, 13, 12, 60),
    MFI(14, 14, 14, 14);

    /**
     * Refilled on every toString call and shared by all constants, so it is only a scratch
     * reference.
     */
    private static String[] displayNames;
    /**
     * Package-private so TaSettingsAdapter can read the lengths directly. The setters keep them in
     * 1 to 999, but loadFromFile stores whatever shorts the file holds.
     */
    short dailyValue;
    short weeklyValue;
    short monthlyValue;
    short minuteValue;
    /**
     * Record key in the saved file. It equals name(), so loadFromFile finds the constant again
     * with valueOf, and renaming a constant orphans its saved values.
     */
    private String key = name();

    /**
     * Maps a constant to its ResourceIds2 string. All 34 constants have a case, so the empty
     * initial value comes back for none of them, and a null argument throws at the switch.
     * findIndicatorByTerm compares these strings with term ids.
     */
    public static String getDisplayName(final TaIndicator name) {
        String queryTechName = "";

        switch (name) {
            case COEF:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_coef);
                break;
            case RSI1:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_Rsi1);
                break;
            case RSI2:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_Rsi2);
                break;
            case KD:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_KD);
                break;
            case EMA1:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_EMA_1);
                break;
            case EMA2:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_EMA_2);
                break;
            case MACD:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MACD);
                break;
            case BIAS:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_BIAS);
                break;
            case OBV:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_OBV);
                break;
            case PSY:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_PSY);
                break;
            case WR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_WR);
                break;
            case MTM:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MTM);
                break;
            case OSC:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_OSC);
                break;
            case AR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_AR);
                break;
            case BR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_BR);
                break;
            case DMI:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_DMI);
                break;
            case VR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_VR);
                break;
            case ATR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_ATR);
                break;
            case CCI:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_CCI);
                break;
            case MFI:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MFI);
                break;
            case MA1:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA1);
                break;
            case MA2:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA2);
                break;
            case MA3:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA3);
                break;
            case MA4:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA4);
                break;
            case MA5:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA5);
                break;
            case MA6:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_MA6);
                break;
            case SAR:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_sar);
                break;
            case BB:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_BB);
                break;
            case SD:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_SD);
                break;
            case EMA_1:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_EMA1);
                break;
            case EMA_2:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_EMA2);
                break;
            case EMA_3:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_EMA3);
                break;
            case VOL1:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_Vol1);
                break;
            case VOL2:
                queryTechName = TaSettingsView.appContext.getResources().getString(ResourceIds2.setting_Vol2);
                break;
        }

        return queryTechName;
    }

    /**
     * Indexes 0 to 5 give MA1 to MA6 and any other index gives null, so callers must check the
     * result; 2 gives MA3, while 6 gives null.
     */
    public static TaIndicator maByIndex(int i) {
        TaIndicator ma = null;
        switch (i) {
            case 0:
                ma = MA1;
                break;
            case 1:
                ma = MA2;
                break;
            case 2:
                ma = MA3;
                break;
            case 3:
                ma = MA4;
                break;
            case 4:
                ma = MA5;
                break;
            case 5:
                ma = MA6;
                break;
        }
        return ma;
    }

    /**
     * Same scheme for the EMA_ constants: 0 to 2 give EMA_1 to EMA_3, anything else gives null.
     */
    public static TaIndicator emaByIndex(int i) {
        TaIndicator ema = null;
        switch (i) {
            case 0:
                ema = EMA_1;
                break;
            case 1:
                ema = EMA_2;
                break;
            case 2:
                ema = EMA_3;
                break;
        }
        return ema;
    }

    /**
     * Narrows each int to short; every default is at most 260, so the casts keep the values
     * unchanged.
     */
    TaIndicator(int dailyValue, int weeklyValue, int monthlyValue, int minuteValue) {
        this.dailyValue = (short) dailyValue;
        this.weeklyValue = (short) weeklyValue;
        this.monthlyValue = (short) monthlyValue;
        this.minuteValue = (short) minuteValue;

    }

    /**
     * MONTHLY, WEEKLY and DAILY have their own fields. Every other Period value falls through to
     * minuteValue, including MINUTE_5, which the edit dialog passes.
     */
    public int getValue(Period period) {
        switch (period) {
            case MONTHLY:
                return monthlyValue;
            case WEEKLY:
                return weeklyValue;
            case DAILY:
                return dailyValue;
        }
        return minuteValue;
    }

    /**
     * Clamps the entered length to 1..999 and keeps original when the text is not a positive
     * integer. "1200" gives 999 and "15" gives 15, while "0", "-3", "" and "abc" all return
     * original.
     */
    private short parseParam(EditText editText, short original) {
        try {
            int value = Integer.parseInt(editText.getText().toString());
            // The upper bound is checked on the int before the cast, so an entry such as 70000
            // cannot wrap around when narrowed to short.
            if (value > 999) return 999;
            if (value > 0) return (short) value;
        } catch (NumberFormatException e) {
        }

        return original;
    }

    /**
     * Each setter changes only memory; SaveClickListener calls saveToFile afterwards to persist
     * the new length.
     */
    public void setDailyValue(EditText editText) {
        dailyValue = parseParam(editText, dailyValue);
    }

    public void setWeeklyValue(EditText editText) {
        weeklyValue = parseParam(editText, weeklyValue);
    }

    public void setMonthlyValue(EditText editText) {
        monthlyValue = parseParam(editText, monthlyValue);
    }

    public void setMinuteValue(EditText editText) {
        minuteValue = parseParam(editText, minuteValue);
    }

    /**
     * The label is the ta_settings array entry at this constant's ordinal. The array must hold at
     * least 34 entries in declaration order, or this throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public String toString() {
        displayNames = TaSettingsView.appContext.getResources().getStringArray(ResourceIds.ta_settings);
        return displayNames[this.ordinal()];
    }

    /**
     * One record is the key in modified UTF-8 with a two-byte length prefix, then the four lengths
     * as shorts, eight bytes in all. readFrom and the skipBytes(8) in loadFromFile both depend on
     * this layout.
     */
    private void writeTo(DataOutputStream out) throws IOException {
        out.writeUTF(key);
        out.writeShort(dailyValue);
        out.writeShort(weeklyValue);
        out.writeShort(monthlyValue);
        out.writeShort(minuteValue);
    }

    /**
     * Reads the shorts in the order writeTo wrote them; the caller has already consumed the key.
     */
    private void readFrom(DataInputStream in) throws IOException {
        dailyValue = in.readShort();
        weeklyValue = in.readShort();
        monthlyValue = in.readShort();
        minuteValue = in.readShort();
    }

    /**
     * Writes every constant in declaration order to TaParamsV2.dat in the app's private files
     * directory. An IOException is only printed, so the file may then hold fewer records than
     * there are constants, while the in-memory values stay as they are.
     */
    static void saveToFile(Context context) {
        DataOutputStream out = null;
        try {
            // The file is overwritten whole each save.
            out = new DataOutputStream(new BufferedOutputStream(context.openFileOutput("TaParamsV2.dat", Context.MODE_PRIVATE)));
            for (TaIndicator indicator : TaIndicator.values()) {
                indicator.writeTo(out);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // Closing flushes the buffered stream, so the records reach the file here; the finally
            // block runs even after an exception.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches records by key rather than by position, so a file with records in another order, or
     * with some constants missing, still loads. Constants absent from the file keep their current
     * values. An IOException, such as from a truncated record, is printed, and the records read
     * before it stay applied.
     */
    public static void loadFromFile(Context context) {
        DataInputStream in = null;
        try {
            File file = new File(context.getFilesDir(), "TaParamsV2.dat");
            // With no saved file this returns at once, leaving the defaults or the values already
            // in memory.
            if (!file.exists()) return;

            in = new DataInputStream(new BufferedInputStream(context.openFileInput("TaParamsV2.dat")));
            // Each pass consumes one key plus eight bytes, until the stream reports no bytes left.
            while (in.available() > 0) {
                // valueOf throws IllegalArgumentException for an unknown key; that record's four
                // shorts are then skipped and the null check leaves it out.
                TaIndicator indicator = null;
                try {
                    indicator = TaIndicator.valueOf(in.readUTF());
                } catch (IllegalArgumentException e) {
                    in.skipBytes(8);
                }
                if (indicator != null) {
                    indicator.readFrom(in);
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
}
