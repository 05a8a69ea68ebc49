/*
 * Holds a column index with an on/off flag; WarrantHistoryLoader builds seven of these, indices 0
 * to 6, all enabled at start.
 */
package com.quadetec.android.quadetec.data.warrant;

public class ColumnSetting
{

    public int index;
    public boolean enabled;

    ColumnSetting(int index, boolean enabled)
    {
        this.index = index;
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled){
    	this.enabled = enabled;
    }
    
    public boolean isEnabled(){
    	return enabled;
    }
}
