/*
 * Handles a pick in the country dialog. It records the chosen index and display name on the
 * fragment, maps the name to the country key used for data lookup, updates the spinner text and
 * reloads the groups.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds2;

class CountrySelectListener  implements DialogInterface.OnClickListener{
    final MacroeconomicsIndexFragment2 fragment;
    CountrySelectListener(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        fragment.countryIndex = i;
        fragment.countryName = fragment.countryNames[((AlertDialog) dialog).
                getListView().getCheckedItemPosition()];

        // Display names map to keys here; a name that matches none of the three leaves the
        // previous key in place, so the reload uses the old country's data.
        if (fragment.countryName.equals(fragment.getString(ResourceIds2.taiwan))){
            fragment.country= fragment.getString(ResourceIds2.macroeconomics_bundle_tw);
        }else if (fragment.countryName.equals(fragment.getString(ResourceIds2.macroeconomics_china))){
            fragment.country = fragment.getString(ResourceIds2.macroeconomics_bundle_china);
        }else if (fragment.countryName.equals(fragment.getString(ResourceIds2.usa))){
            fragment.country = fragment.getString(ResourceIds2.macroeconomics_bundle_usa);
        }

        fragment.countrySpinner.setText(fragment.countryName);

        fragment.reloadData();
    }
}
