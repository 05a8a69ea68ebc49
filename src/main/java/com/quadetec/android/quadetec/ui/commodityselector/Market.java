/*
 * Markets handled: SearchTask queries each one differently, and US grid buttons are left-aligned.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

public enum Market
{
    tw, ch, us
}
