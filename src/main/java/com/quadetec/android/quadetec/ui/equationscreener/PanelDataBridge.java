/*
 * Adapts the keypad's ParamInputListener calls to the editor fragment: each key press goes to
 * onKeyEntered with its type and value, getRules returns all items, and the four exclude lookups
 * return, in order, the function, variable, operator and constant codes.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import java.util.List;

public class PanelDataBridge implements ParamInputListener
{
    final EquationEditorFragment owner;

    public PanelDataBridge(EquationEditorFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onInput(int type, String value)
    {
        owner.onKeyEntered(type, value);
    }

    @Override
    public List getRules()
    {
        return owner.getAllItems();
    }

    @Override
    public Integer[] getExcludeForRdio1()
    {
        return owner.getFunctionCodes();
    }

    @Override
    public Integer[] getExcludeForRdio2()
    {
        return owner.getVariableCodes();
    }

    @Override
    public Integer[] getExcludeForRdio3()
    {
        return owner.getOperatorCodes();
    }

    @Override
    public Integer[] getExcludeForRdio4()
    {
        return owner.getConstantCodes();
    }
}
