/*
 * Mutable holder for one edit panel's display state: an enabled flag, title, subtitle, row index
 * and tab index, each set freely through setters. Only the owning EditPanelsView is fixed; it is
 * given at construction and never reassigned.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

public class EditPanelState
{
    boolean enabled;
    String title;
    String subtitle;
    int rowIndex;
    int tabIndex;
    final EditPanelsView panelsView;

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String s )
    {
        title = s;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean flag )
    {
        enabled = flag;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }

    public void setTabIndex( int i )
    {
        tabIndex = i;
    }

    public void setRowIndex( int i )
    {
        rowIndex = i;
    }

    public void setSubtitle( String s )
    {
        subtitle = s;
    }

    public EditPanelState( EditPanelsView editpanelsview )
    {
        panelsView = editpanelsview;
    }
}
