package com.quadetec.android.quadetec.ui.util;

/**
 * <p class="brief">
 * 進行如單擊等交互操作時觸發。
 * </p>
 */
public interface OnActionListener
{
    /**
     * 在進行單擊等操作時觸發。
     */
    public void onAction();
}
