package com.quadetec.android.quadetec.ui.util;

/**
 * <p class="brief">
 * 在操作完成時觸發。
 * </p>
 */
public interface OnCompleteListener
{
    /**
     * 在操作完成時觸發。
     */
    public void onComplete();
}
