/*
 * Builds the same editor layout as EquationEditVisibleFragment, but this class never hides its
 * store, clear and delete buttons or keypad row. setEditMode ignores its argument and always
 * enters mode 1 with the panels enabled and focusable and focus on the last item.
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

public class EquationEditorFragment2 extends EquationEditorFragment
{
    SecondFloorButton storeButton;
    SecondFloorButton clearButton2;
    SecondFloorButton deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inherited view fields are reassigned after super.onCreateView, so this inflated layout
        // is the one the fragment works with.
        rootView = inflater.inflate(LayoutIds.eq_editerv2, null);
        context = getActivity();
        // set buttons
        storeButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_store);
        clearButton2 = (SecondFloorButton) rootView.findViewById(ViewIds.bt_clear);
        deleteButton = (SecondFloorButton) rootView.findViewById(ViewIds.bt_delete);
        // set rows
        operationRow = (TableRow) rootView.findViewById(ViewIds.op_area);
        // set edit area
        editPanels = (EditPanelsView) rootView.findViewById(ViewIds.area);
        // set listeners
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        clearButton2.setOnClickListener(new ClearClickListener(this));
        storeButton.setOnClickListener(new StoreClickListener(this));
        // set keypad
        keypad = new EquationScreenerView(context);
        operationRow.addView(keypad.getView());
        // hide one keypad item.
        List<Integer> keys = Arrays.asList(116);
        keypad.setHideitem(keys);
        // Keypad input reaches this fragment through PanelDataBridge, which forwards each key to
        // onKeyEntered.
        keypad.setOnInputListener(new PanelDataBridge(this));
        editPanels.setOnEditLiser(new EmptyEditPanelListener(this));
        editPanels.initWebView();
        return rootView;
    }

    @Override
    protected void setEditMode(int mode)
    {
        // The base setEditMode is not called and mode is ignored: a call with 0 still sets
        // editMode to 1.
        editMode = 1;
        editPanels.setEnabled(true);
        editPanels.setFocusable(true);
        editPanels.setFocusableInTouchMode(true);
        focusPanel(getLastIndex());
    }
}
