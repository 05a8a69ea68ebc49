/*
 * Mutable holder for one board selection: commodity, type number, channel number and show type id,
 * which InfoPreferences.save writes out. A new instance takes its commodity from
 * PortfolioManager's current symbol and starts with all numbers at 0. update replaces all four
 * values at once, because the setters are private.
 */
package com.quadetec.android.quadetec.ui.util;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * <p class="brief">
 * 儲存任務區主板對應的金融商品及類別，可透過 {@link InfoPreferences} 保存。
 * </p>
 */
public class InfoSelectionState
{
    private int typeNumber = 0;
    private int channelNumber = 0;
    private int showTypeId = 0;
    /**
     * The constructor overwrites this with the current symbol, so it is null only when that symbol
     * is.
     */
    private String commodity = null;

    public InfoSelectionState()
    {
        setCommodity(PortfolioManager.getCurrentSymbol());
        
    }
    
    /**
     * The argument order differs from the field order: newTypeId is the third argument and becomes
     * showTypeId.
     */
    public void update(int newTypeNumber, int newChannelNumber, int newTypeId, String newCommodity)
    {
        setTypeNumber(newTypeNumber);
        setChannelNumber(newChannelNumber);
        setCommodity(newCommodity);
        setShowTypeId(newTypeId);
    }
    
    public String getCommodity()
    {
        return commodity;
    }
    
    public int getTypeNumber()
    {
        return typeNumber;
    }
    
    public int getChannelNumber()
    {
        return channelNumber;
    }
    
    public int getShowTypeId()
    {
        return showTypeId;
    }

    private void setTypeNumber(int newTypeNumber)
    {
        typeNumber = newTypeNumber;
    }

    private void setChannelNumber(int newChannelNumber)
    {
        channelNumber = newChannelNumber;
    }

    private void setCommodity(String newCommodity)
    {
        commodity = newCommodity;
    }

    private void setShowTypeId(int newShowTypeId)
    {
        showTypeId = newShowTypeId;
    }
     
}
