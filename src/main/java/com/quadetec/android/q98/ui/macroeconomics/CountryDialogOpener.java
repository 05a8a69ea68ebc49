/*
 * Opens the country picker when the spinner-style button is tapped. A single-choice dialog lists
 * the fragment's country names with the current index pre-checked, and the fragment's country
 * dialog listener receives the pick.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class CountryDialogOpener implements View.OnClickListener{
    final MacroeconomicsIndexFragment2 fragment;
    CountryDialogOpener(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        new DialogHelper(fragment.activity).showSingleChoiceStrings(
                fragment.countryNames, fragment.countryIndex, fragment.getString(ResourceIds2.country), fragment.countryDialogListener);
    }
}
