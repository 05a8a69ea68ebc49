/*
 * Keeps the last board selection (commodity, type number, channel number and show type id) both in
 * static fields and in the private SharedPreferences file "InfoPref". load opens the file and
 * refreshes the fields. save copies an InfoSelectionState into the fields and writes them. clear
 * writes a blank commodity and zero numbers.
 */
package com.quadetec.android.quadetec.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p class="brief">
 * 儲存任務區主板對應的金融商品及類別，內容來自 {@link InfoSelectionState}。
 * </p>
 */
public class InfoPreferences
{
    /**
     * Stays null until load runs; while it is null, save and clear update memory only and skip the
     * write.
     */
    static SharedPreferences preferences = null;
    
    private static int typeNumber = 0;
    private static int channelNumber = 0;
    private static String commodity = "";
    private static int showTypeId = 0;
    
    /**
     * 從 <code>SharedPreferences</code> 載入儲存格式
     * 
     * @param context
     *            使用上下文
     */
    public static void load(Context context)
    {
        preferences = context.getSharedPreferences("InfoPref", Context.MODE_PRIVATE);
        // Each read falls back to the value already in memory, so a missing key keeps whatever the
        // field held.
        commodity = preferences.getString("InfoPref_ExCurrentCommodity", commodity);
        typeNumber = preferences.getInt("InfoPref_TypeNumber", typeNumber);
        channelNumber = preferences.getInt("InfoPref_ChannelNumber", channelNumber);
        showTypeId = preferences.getInt("InfoPref_ShowTypeID", showTypeId);
    }
    
    /**
     * 儲存 <code>InfoPreferences</code> 格式
     * 
     * @param selectionState
     *            欲儲存的儲存格式物件
     */
    public static void save(InfoSelectionState selectionState)
    {
        commodity = selectionState.getCommodity();
        typeNumber = selectionState.getTypeNumber();
        channelNumber = selectionState.getChannelNumber();
        showTypeId = selectionState.getShowTypeId();
        if (preferences != null)
        {
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putString("InfoPref_ExCurrentCommodity", commodity);
        	editor.putInt("InfoPref_TypeNumber", typeNumber);
        	editor.putInt("InfoPref_ChannelNumber", channelNumber);
        	editor.putInt("InfoPref_ShowTypeID", showTypeId);
        	// commit writes the four keys together and blocks until the write finishes.
        	editor.commit();
        }
    }

    /**
     * 刪除舊有儲存的格式
     */
    public static void clear()
    {
        // Only commodity is reset in memory, so getTypeNumber, getChannelNumber and getShowTypeId
        // keep returning the earlier values until the next load or save.
        commodity = "";
        if (preferences != null)
        {
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putString("InfoPref_ExCurrentCommodity", commodity);
        	editor.putInt("InfoPref_TypeNumber", 0);
        	editor.putInt("InfoPref_ChannelNumber", 0);
        	editor.putInt("InfoPref_ShowTypeID", 0);
        	editor.commit();
        }
    }
    
    /**
     * 取出儲存的任務區類別號碼
     * 
     * @return 任務區主板類別
     */
    public static int getTypeNumber()
    {
        return typeNumber;
    }
    
    /**
     * 取出儲存的任務區頻道號碼
     * 
     * @return 任務區主板頻道
     */
    public static int getChannelNumber()
    {
        return channelNumber;
    }
    
    /**
     * 取出儲存的任務區交易商品名稱
     * 
     * @return 任務區主板交易商品
     */
    public static String getCommodity()
    {
        return commodity;
    }
    
    /**
     * 取出儲存的任務區顯示類別
     * 
     * @return 任務區主板顯示類別
     */
    public static int getShowTypeId()
    {
        return showTypeId;
    }
    
 
}
