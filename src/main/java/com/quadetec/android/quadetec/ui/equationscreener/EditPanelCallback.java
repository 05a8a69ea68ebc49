/*
 * Declares the calls an edit panel host answers, from resetting and selecting items to reporting
 * selected ids, periods, colors, units and functions. Lists are raw types, so callers cast their
 * elements.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import java.util.List;

public abstract interface EditPanelCallback
{
    public abstract void reset();

    public abstract void selectItem(int index);

    public abstract void setItems(List items, boolean refresh);

    public abstract boolean hasItems(List items);

    public abstract String getLabel(int index);

    public abstract List getItems();

    public abstract Integer[] getSelectedIds();

    public abstract Integer[] getPeriods();

    public abstract Integer[] getColors();

    public abstract Integer[] getUnits();

    public abstract List getFunctions();
}
