/*
 * Applies a confirmed dialog choice to the ConditionItem at position in fragment.equations: copies
 * function id, unit and the getN/getM values from fragment.parameterPicker, picks a value for
 * setV, sets the type, redraws the item and moves focus. It then cancels the dialog and marks the
 * fragment changed and unsaved.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;

class ConfirmItemClickListener implements DialogInterface.OnClickListener
{
    final EquationEditorFragment fragment;
    private final int             position;
    private final Context         context;
    private final int             type;
    private final int             defaultValue;

    ConfirmItemClickListener(EquationEditorFragment fragment, int position, Context context, int type, int defaultValue)
    {
        this.fragment = fragment;
        this.position = position;
        this.context = context;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // copy the picked parameters into the item.
        ((ConditionItem) fragment.equations.get(position)).setFuncId(fragment.parameterPicker.getfuncid());
        ((ConditionItem) fragment.equations.get(position)).setUnit(fragment.parameterPicker.getUnit());
        ((ConditionItem) fragment.equations.get(position)).setN(fragment.parameterPicker.getN());
        ((ConditionItem) fragment.equations.get(position)).setM(fragment.parameterPicker.getM());
        // The value for setV comes from one of three places: the picker when the type's equation
        // refs contain 10, defaultValue when type is 35 in numeric mode, otherwise entry 2 of the
        // type's parameter row.
        if (EquationHelper.getEquationRefs(context, type).contains(10))
        {
            ((ConditionItem) fragment.equations.get(position)).setV(fragment.parameterPicker.getV());
        }
        else if ((type == 35) && (fragment.isNumericMode()))
        {
            ((ConditionItem) fragment.equations.get(position)).setV(defaultValue);
        }
        else
        {
            // Index 2 is read with no length check, so the parameter row for this type must hold
            // at least three entries.
            int[] row = EquationHelper.getEquationParams(context, type);
            ((ConditionItem) fragment.equations.get(position)).setV(row[2]);
        }
        ((ConditionItem) fragment.equations.get(position)).setType(type);
        fragment.refreshItem(position);
        // For a function token the bracket is closed first and focus lands one past the item; any
        // other type keeps focus on the item itself.
        if (fragment.isFunctionToken(type))
        {
            fragment.closeBracket(position);
            fragment.focusPanel(position + 1);
        }
        else
        {
            fragment.focusPanel(position);
        }
        // reset dialog state
        dialog.cancel();
        fragment.changed = true;
        fragment.saved = false;
    }
}
