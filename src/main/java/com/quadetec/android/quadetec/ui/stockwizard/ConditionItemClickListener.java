/*
 * Toggles a sector in the wizard's sector filter when its button is clicked, matching the button
 * text against each sector's display name. A checked sector is unchecked and removed from
 * selectedSectors, and an unchecked one is added and checked. The button's selected state follows
 * in both cases.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.sectorChecked;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedSectors;

import android.view.View;
import android.widget.Button;

import com.quadetec.android.quadetec.data.commodity.Sector;

/**
 * Toggles the sector whose display name matches the clicked button. The sectorChecked array shares its
 * indices with the sector list.
 */
class ConditionItemClickListener implements View.OnClickListener {
    
final StockWizardConditionView conditionView;
    
    ConditionItemClickListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    @Override
    public void onClick(final View view) {
        // findViewById with the view's own id resolves to the clicked view itself.
        final Button selectedBtn = (Button) view.findViewById(view.getId());
        // The loop does not stop at the first match, so every sector whose display name equals the
        // button text is toggled.
        for (int idx = 0; idx < this.conditionView.commodityList.getItems()
                .size(); idx++) {
            if (selectedBtn.getText().toString()
                    .equals(
                            ((Sector) this.conditionView.commodityList.getItems().get(idx))
                                    .getDisplayName())) {
                selectedBtn.setSelected(true);
                if (sectorChecked[idx]) {
                    for (int handle = 0; handle < selectedSectors.size(); handle++) {
                        if (this.conditionView.commodityList.getItems().get(idx)
                                .equals(selectedSectors.get(handle)))
                            selectedSectors.remove(handle);
                    }
                    // Unchecking this sector also clears the view's centralMarketSelected flag;
                    // checking it leaves the flag as it was.
                    if (((Sector) this.conditionView.commodityList.getItems().get(idx))
                            .getDisplayName().equals("加權指數"))
                    {
                        this.conditionView.centralMarketSelected = false;
                    }
                    sectorChecked[idx] = false;
                    selectedBtn.setSelected(false);
                    
                } else {
                    selectedSectors
                            .add((Sector) this.conditionView.commodityList.getItems().get(idx));
                    sectorChecked[idx] = true;
                    selectedBtn.setSelected(true);
                }
            }
            
        }
    }
}
