/*
 * Handles long presses in the selector's selected-items list. Only in mode 7, and only for a
 * top-level sector (parent id 0), a long press toggles that sector in the shared allItems
 * collection. Removing it shows a cancel toast. Adding it also drops any of its child sectors
 * already in allItems, so the parent stands for the whole group. Either way selectionChanged is
 * set, and the view is refreshed for any position inside selectedItems.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    ItemLongClickListener(final CommoditySelectorView owner)
    {
        this.owner = owner;
    }

    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Positions at or past the end of selectedItems are ignored entirely and do not refresh
        // the view.
        if (position < CommoditySelectorView.selectedItems.size())
        {
            final String selectedCode = CommoditySelectorView.selectedItems.get(position);                        
            
            if (owner.mode == 7)
            {
                Sector highLightSector = null;
                // In mode 7 the entries of selectedItems are sector ids held as decimal strings,
                // parsed here and looked up in sectorsById.
                highLightSector =Sector.sectorsById.get(Integer.valueOf(selectedCode));
                 
                List<Sector> selectedsectors = new ArrayList<Sector>();
                if (highLightSector.getParentId() == 0)
                {
                    if (CommoditySelectorView.allItems.contains(highLightSector))
                    {                        
                        CommoditySelectorView.allItems.remove(highLightSector);
                        ToastHelper.showToast(owner.activity, owner.activity.getResources().getString(ResourceIds2.cancel_select)+": "+highLightSector.getDisplayName());
                    }
                    else
                    {
                        CommoditySelectorView.allItems.add(highLightSector);

                        // Children are gathered into a separate list and removed in a second loop,
                        // so allItems is not modified while it is being iterated. For example, if
                        // sectors 12 and 13 have parent 4 and are in allItems, adding sector 4
                        // removes both of them.
                        for (Sector sector : CommoditySelectorView.allItems)
                        {
                            if (sector.getParentId() ==  highLightSector.getSectorId())
                                selectedsectors.add(sector);
                        }

                        for (Sector sector : selectedsectors)
                        {
                            CommoditySelectorView.allItems.remove(sector);
                        }

                        ToastHelper.showToast(owner.activity, highLightSector.getDisplayName()+owner.activity.getResources().getString(ResourceIds2.all_select));
                    }

                    // Only set for top-level sectors; a long press on a sub-sector changes nothing
                    // but still refreshes the view.
                    CommoditySelectorView.selectionChanged = true;
                }
                
                
            }                       
             // Runs for every valid position, whatever the mode.
             owner.refreshView();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    private final CommoditySelectorView owner;
}
