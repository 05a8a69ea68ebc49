/*
 * Switches the compare-index screen to the country whose button was tapped. It reparses the
 * metadata, replaces the activity's index groups with the level-2 entries found under that
 * country's name string, marks the button and reloads. On the listed product variants it also
 * saves the choice to preferences. The US button hides usaLayout and turns usMode on, while the
 * other two buttons show usaLayout with usMode off.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaData;

class CountryButtonListener implements View.OnClickListener {
    final CompareIndexActivity activity;

    CountryButtonListener(CompareIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Resets to the non-US state first; only the US branch below turns it back on.
        this.activity.usMode = false;
        // The US branch sets View.GONE.
        this.activity.usaLayout.setVisibility(View.VISIBLE);
        // A new MetaData is built and parsed on every tap, before findLevel2ByName reads it.
        this.activity.metaData = new MetaData(this.activity.activity, this.activity.handler);
        this.activity.metaData.parseXml();
        this.activity.indexGroups.clear();
        this.activity.clearViews();
        // The branches test view IDs, so a view with none of the three IDs leaves indexGroups
        // empty but still reloads and saves.
        if (view.getId() == ViewIds.get_twbtn) {
            this.activity.indexGroups.addAll(this.activity.metaData.findLevel2ByName(this.activity.getString(ResourceIds2.macroeconomics_bundle_tw)));
            this.activity.selectedCountry = this.activity.getString(ResourceIds2.macroeconomics_bundle_tw);
            this.activity.selectCountryButton(1);
        } else if (view.getId() == ViewIds.get_chbtn) {
            this.activity.indexGroups.addAll(this.activity.metaData.findLevel2ByName(this.activity.getString(ResourceIds2.macroeconomics_bundle_china)));
            this.activity.selectedCountry = this.activity.getString(ResourceIds2.macroeconomics_bundle_china);
            this.activity.selectCountryButton(2);
        } else if (view.getId() == ViewIds.get_usbtn) {
            this.activity.indexGroups.addAll(this.activity.metaData.findLevel2ByName(this.activity.getString(ResourceIds2.macroeconomics_bundle_usa)));
            this.activity.selectedCountry = this.activity.getString(ResourceIds2.macroeconomics_bundle_usa);
            this.activity.usaLayout.setVisibility(View.GONE);
            this.activity.usMode = true;
            this.activity.selectCountryButton(3);
        }
        this.activity.reload();
        // Both keys go into the same commit call, so usMode and the country name are written
        // together.
        if (Quadetec.isQuadetecF() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()) {
            CompareIndexActivity.preferencesEditor.putBoolean("usMode", this.activity.usMode);
            CompareIndexActivity.preferencesEditor.putString("country", this.activity.selectedCountry);
            CompareIndexActivity.preferencesEditor.commit();
        }
    }
}
