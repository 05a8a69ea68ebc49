/*
 * Holds one stock's divergence result: the stock, upper and lower bounds, an index array, and
 * daily and weekly value maps, each with a plain getter and setter.
 */
package com.quadetec.android.quadetec.ui.divergence;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

import java.util.HashMap;

public class StockResult {
    CommodityData stock;
    double upperBound, lowerBound;
    /**
     * The setter keeps the caller's array itself, so later changes to it show through getIndexes.
     */
    int[] indexes;
    HashMap dailyValues, weeklyValues;
    
    public void setStock(CommodityData item){
        stock = item;
    }
    public CommodityData getStock(){
        return stock;
    }
    
    public void setUpperBound(double bound){
        upperBound = bound;
    }
    
    public double getUpperBound(){
        return upperBound;
    }
    
    public void setLowerBound(double bound){
        lowerBound = bound;
    }
    
    public double getLowerBound(){
        return lowerBound;
    }
    
    public void setIndexes(int[] values){
        indexes = values;
    }
    
    public int[] getIndexes(){
        return indexes;
    }
    
    public void setDailyValues(HashMap values){
        dailyValues = values;
    }
    
    /**
     * The raw map is returned as HashMap<String, String> without a check, so a non-string entry
     * fails only when it is read and cast.
     */
    public HashMap<String, String> getDailyValues(){
        return dailyValues;
    }
    
    public void setWeeklyValues(HashMap values){
        weeklyValues = values;
    }
    
    public HashMap<String, String> getWeeklyValues(){
        return weeklyValues;
    }
}
