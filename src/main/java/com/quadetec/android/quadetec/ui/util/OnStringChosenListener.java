package com.quadetec.android.quadetec.ui.util;

/**
 * <p class="brief">
 * 提供 <code>onChosen</code> 方法相應項目被選擇時的目標操作。
 * </p>
 */
public interface OnStringChosenListener
{
    /**
     * 在某項目被選擇時觸發。
     * 
     * @param position
     *            被選擇項目的位置
     * @param selected
     *            被選中的項目內容，為 <code>String</code>
     */
    public void onChosen(int position, String selected);
}
