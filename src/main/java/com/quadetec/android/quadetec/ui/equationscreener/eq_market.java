/*
 * Holds the static marketType that the editor and range screens compare against 0.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

public class eq_market extends ActionMenuActivity
{

    public static int marketType = 0;

    public eq_market()
    {
    }

}
