/*
 * Callback receiving a selected int together with a string value.
 */
package com.quadetec.android.quadetec.ui.util;

public interface ValueSelectListener
{
    void onValueSelected(int i, String s);
}
