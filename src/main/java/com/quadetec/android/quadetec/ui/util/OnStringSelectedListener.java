package com.quadetec.android.quadetec.ui.util;

/**
 * <p class="brief">
 * 提供 <code>onSelected</code> 方法相應單個項目被選擇時的目標操作。
 * </p>
 */
public interface OnStringSelectedListener
{
    /**
     * 在項目被選中時觸發。
     * 
     * @param position
     *            被選中項目的位置
     * @param selectedItem
     *            被選中的項目內容，為 <code>String</code>
     */
    public void onSelected(int position, String selectedItem);
}
