/*
 * An Activity for editing the market mover settings through type, sort, top-count and
 * update-frequency spinners plus a scope button handled by MarketMoverSettingClickListener; the
 * scope spinner and its label are hidden. onCreate marks Quadetec1 active, applies the
 * orientation, sets the title and restores the spinner positions from the static fields of
 * MarketMoverSettings. onPause writes the positions back and derives the sort direction, page
 * size, refresh interval, sector array and sector scope key from them. The options menu has a
 * single back item that finishes the activity.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.SortOrder;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView2;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class MarketMover_Setting extends Activity {

    Button scopeButton;
    Spinner scopeSpinner;
    TextView scopeLabel;
    Spinner typeSpinner;
    TextView typeLabel;
    Spinner sortSpinner;
    TextView sortLabel;
    Spinner topCountSpinner;
    TextView topCountLabel;
    Spinner frequencySpinner;
    TextView frequencyLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Quadetec1.setActive(true);

        this.setupToolbar();

        String marketTitle = Quadetec.getAppContext().getString(ResourceIds2.MarketMover_title);
        String settingText = Quadetec.getAppContext().getString(ResourceIds2.MarketMover_Setting);
        this.setTitle(marketTitle + " - " + settingText);

        this.initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause stores the choices whichever way the screen is left, whether by back,
        // by the menu or by switching away.
        this.saveSettings();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        this.setContentView(LayoutIds.layout_marketmover_setting);

        scopeButton = (Button) this.findViewById(ViewIds.MarketMover_Setting_Button_Scope);
        scopeSpinner = (Spinner) this.findViewById(ViewIds.MarketMover_Setting_Spinner_Scope);
        typeSpinner = (Spinner) this.findViewById(ViewIds.MarketMover_Setting_Spinner_Type);
        sortSpinner = (Spinner) this.findViewById(ViewIds.MarketMover_Setting_Spinner_Sort);
        topCountSpinner = (Spinner) this.findViewById(ViewIds.MarketMover_Setting_Spinner_TopCount);
        frequencySpinner = (Spinner) this.findViewById(ViewIds.MarketMover_Setting_Spinner_UpdateFrequency);

        scopeLabel = (TextView) this.findViewById(ViewIds.MarketMover_Setting_TextView_Scope);
        typeLabel = (TextView) this.findViewById(ViewIds.MarketMover_Setting_TextView_Type);
        sortLabel = (TextView) this.findViewById(ViewIds.MarketMover_Setting_TextView_Sort);
        topCountLabel = (TextView) this.findViewById(ViewIds.MarketMover_Setting_TextView_TopCount);
        frequencyLabel = (TextView) this.findViewById(ViewIds.MarketMover_Setting_TextView_UpdateFrequency);

        scopeSpinner.setVisibility(View.GONE);
        scopeLabel.setVisibility(View.GONE);

        scopeButton.setOnClickListener(new MarketMoverSettingClickListener(this));

        this.restoreSettings();
    }

    private void restoreSettings() {
        // The stored values are spinner positions, so the spinner entry order must match the
        // mappings in saveSettings.
        typeSpinner.setSelection(MarketMoverSettings.dataType);
        sortSpinner.setSelection(MarketMoverSettings.sortOrder);
        topCountSpinner.setSelection(MarketMoverSettings.topCount);
        frequencySpinner.setSelection(MarketMoverSettings.period);
    }

    private void saveSettings() {
        MarketMoverSettings.dataType = typeSpinner.getSelectedItemPosition();
        MarketMoverSettings.sortOrder = sortSpinner.getSelectedItemPosition();
        MarketMoverSettings.topCount = topCountSpinner.getSelectedItemPosition();
        MarketMoverSettings.period = frequencySpinner.getSelectedItemPosition();

        // The sector array is rebuilt from CommoditySelectorView2's list each time. An empty list
        // gives a zero-length array and leaves sectorScope at its previous value.
        MarketMoverSettings.selectedSectors = null;
        List selcetSectorsList = CommoditySelectorView2.getSelcetSectorsList();
        int sectorCount = selcetSectorsList.size();
        MarketMoverSettings.selectedSectors = new Sector[sectorCount];

        if (sectorCount > 0) {
            // Sector ids are joined with "-" to form the scope key
            MarketMoverSettings.sectorScope = String.valueOf(((Sector) selcetSectorsList.get(0)).getSectorId());
            MarketMoverSettings.selectedSectors[0] = (Sector) selcetSectorsList.get(0);

            for (int i = 1; i < sectorCount; i++) {
                Sector sector = (Sector) selcetSectorsList.get(i);
                MarketMoverSettings.selectedSectors[i] = sector;
                MarketMoverSettings.sectorScope += "-" + String.valueOf(sector.getSectorId());
            }
        }

        // Position 0 means descending; every other position means ascending.
        if (sortSpinner.getSelectedItemPosition() == 0) {
            MarketMoverSettings.sortDirection = SortOrder.DESCENDING;
        } else {
            MarketMoverSettings.sortDirection = SortOrder.ASCENDING;
        }

        // Position p gives (p + 1) * 10, so position 0 gives 10 and position 2 gives 30.
        MarketMoverSettings.pageSize = (topCountSpinner.getSelectedItemPosition() + 1) * 10;

        // Positions 0 to 4 give 60 to 300 in steps of 60 and position 5 gives 0; any other
        // position keeps the previous interval.
        switch (frequencySpinner.getSelectedItemPosition()) {
            case 0:
                MarketMoverSettings.refreshInterval = 60;
                break;
            case 1:
                MarketMoverSettings.refreshInterval = 120;
                break;
            case 2:
                MarketMoverSettings.refreshInterval = 180;
                break;
            case 3:
                MarketMoverSettings.refreshInterval = 240;
                break;
            case 4:
                MarketMoverSettings.refreshInterval = 300;
                break;
            case 5:
                MarketMoverSettings.refreshInterval = 0;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0,
                this.getResources().getString(ResourceIds2.MarketMover_Setting_Menu_back));
        // The item is looked up by the id 0 it was just added with.
        menu.findItem(0).setIcon(android.R.drawable.ic_menu_revert);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item is reported as handled; only id 0 finishes the activity.
        super.onOptionsItemSelected(menuItem);
        switch (menuItem.getItemId()) {
            case 0:
                this.finish();
                return true;
            default:
                return true;
        }
    }

    public void setupToolbar() {
        // The orientation is applied before the title and content view are set in onCreate.
        OrientationController helper = new OrientationController(this);
        helper.applyOrientation();
    }
}
