/*
 * Builds an equation editor whose store, clear and delete buttons and keypad row start hidden and
 * are shown when edit mode 1 is set. onCreateView inflates the layout, wires each button to a
 * listener that calls back into this fragment, and puts an EquationScreenerView keypad into the
 * operation row with a PanelDataBridge as its input listener. setEditMode runs the base behaviour
 * first and then toggles visibility.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.Arrays;
import java.util.List;

public class EquationEditVisibleFragment extends EquationEditorFragment
{
    SecondFloorButton storeButton;
    SecondFloorButton clearButton3;
    SecondFloorButton deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView, context, operationRow, editPanels and keypad are inherited fields reassigned
        // here after super.onCreateView, so the values set below are the ones this fragment works
        // with.
        rootView = inflater.inflate(LayoutIds.eq_editerv2, null);
        context = getActivity();
        // set buttons
        storeButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_store);
        clearButton3 = (SecondFloorButton) rootView.findViewById(ViewIds.bt_clear);
        deleteButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_delete);
        // set rows
        operationRow = (TableRow) rootView.findViewById(ViewIds.op_area);
        // set edit area
        editPanels = (EditPanelsView) rootView.findViewById(ViewIds.area);
        // set listeners
        deleteButton.setOnClickListener(new VisibleDeleteClickListener(this));
        clearButton3.setOnClickListener(new VisibleClearClickListener(this));
        storeButton.setOnClickListener(new VisibleStoreClickListener(this));
        // set keypad
        keypad = new EquationScreenerView(context);
        // The keypad view lives inside operationRow, so hiding that row hides the keypad too.
        operationRow.addView(keypad.getView());
        keypad.setOnInputListener(new PanelDataBridge(this));
        editPanels.initWebView();
        // hide one keypad item.
        List<Integer> keys = Arrays.asList(116);
        keypad.setHideitem(keys);
        editPanels.setOnEditLiser(new EmptyEditPanelListener(this));
        // editing controls stay hidden until edit mode 1 is set.
        storeButton.setVisibility(View.GONE);
        clearButton3.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        operationRow.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void setEditMode(int mode)
    {
        // The base class applies the mode first; this override only changes visibility.
        super.setEditMode(mode);
        switch (mode)
        {
            case 0:
            {
                storeButton.setVisibility(View.GONE);
                clearButton3.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                operationRow.setVisibility(View.GONE);
                break;
            }
            case 1:
            {
                storeButton.setVisibility(View.VISIBLE);
                clearButton3.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                operationRow.setVisibility(View.VISIBLE);
                break;
            }
            // Any other mode leaves visibility as it was, so mode 2 after mode 1 keeps the buttons
            // shown.
            default:
            {
                break;
            }
        }
    }
}
