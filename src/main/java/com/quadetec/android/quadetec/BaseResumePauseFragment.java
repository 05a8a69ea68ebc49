/*
 * Extends ActionMenuActivity and keeps a private resumed flag that is true between onResume and
 * onPause.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

public class BaseResumePauseFragment extends ActionMenuActivity
{
    private boolean resumed;

    public BaseResumePauseFragment()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
    }
}
