/*
 * Keeps the wizard's layout choice, sort type and sort order in static fields and mirrors them
 * into a private SharedPreferences file. load must run first, because save writes nothing until
 * load has set prefs.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.Context;
import android.content.SharedPreferences;

public class WizardLayoutPrefs {
    static SharedPreferences prefs = null;
    private static int chooseLayout = 0;
    private static int sortType;
    private static int sort;

    private static boolean loaded = false;

    /**
     * Saves all three values, then records isLoaded; passing true makes later load calls keep the
     * in-memory values.
     */
    public static void setChooseLayout(int layout, boolean isLoaded) {
        chooseLayout = layout;
        save();
        loaded = isLoaded;
    }

    public static int getChooseLayout() {
        return chooseLayout;
    }

    /**
     * The sort setters change only memory; the value is stored on the next save or
     * setChooseLayout.
     */
    public static void setSortType(int type) {
    	sortType = type;
    }

    public static int getSortType() {
        return sortType;
    }

    public static void setSort(int value) {
    	sort = value;
    }

    public static int getSort() {
        return sort;
    }

    /**
     * Each stored value defaults to the current in-memory one; loaded is never set here, so
     * repeated calls read the file again.
     */
    public static void load(Context context) {
        if (!loaded) {
            prefs = context.getSharedPreferences("StockWizard_ChooseLayout",Context.MODE_PRIVATE);
            chooseLayout = prefs.getInt("StockWizard_ChooseLayout", chooseLayout);
            sortType = prefs.getInt("StockWizard_SortType", sortType);
            sort = prefs.getInt("StockWizard_Sort", sort);
        }
    }

    public static void save() {
        if (prefs != null){
            prefs.edit().putInt("StockWizard_ChooseLayout", chooseLayout).commit();
            prefs.edit().putInt("StockWizard_SortType", sortType).commit();
            prefs.edit().putInt("StockWizard_Sort", sort).commit();
        }
    }
}
