/*
 * Activity for picking the sector that market-type-0 searches use, kept in the static
 * selectedSector. onCreate resolves that id through Sector.sectorsById, falling back to 21 when it
 * is unknown. It then works out the top-level market, highlights its button and fills the grid
 * with that market's child sectors. The button listeners and CommodityGridAdapter work on the same
 * sectors list and fields.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class eq_range extends ActionMenuActivity
{

    /**
     * Static, so the choice outlives this screen; eq_editorActivity reads it when starting and
     * saving searches.
     */
    public static int selectedSector = 21;
    MainButton taiwanButton;
    SecondFloorButton centralButton;
    SecondFloorButton otcButton;
    SecondFloorButton allButton;
    TextView titleView;
    GridView sectorGrid;
    CommodityGridAdapter sectorAdapter;
    List sectors;
    /**
     * Parent id whose children fill the grid; onCreate sets it and currentSector to the same
     * top-level market.
     */
    int marketGroup;
    int currentSector;
    int selectedTab;

    public eq_range()
    {
        marketGroup = 21;
        currentSector = 0;
        selectedTab = 0;
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutIds.eq_range);
        taiwanButton = (MainButton)findViewById(ViewIds.button1);
        centralButton = (SecondFloorButton)findViewById(ViewIds.button2);
        otcButton = (SecondFloorButton)findViewById(ViewIds.button3);
        allButton = (SecondFloorButton)findViewById(ViewIds.button5);
        titleView = (TextView)findViewById(ViewIds.tv_title);
        sectorGrid = (GridView)findViewById(ViewIds.gridView1);
        allButton.setTag("allsector");
        sectors = new ArrayList();
        sectorAdapter = new CommodityGridAdapter(this, this);
        sectorGrid.setAdapter(sectorAdapter);
        sectorGrid.setTag("sector");
        taiwanButton.setText(getResources().getString(ResourceIds2.taiwan));
        centralButton.setText("\u96C6\u4E2D");
        otcButton.setText("\u5E97\u982D");
        centralButton.setOnClickListener(new PeriodButtonListener(this));
        otcButton.setOnClickListener(new PeriodButtonListener(this));
        allButton.setOnClickListener(new ConfirmSelectionListener(this));
        selectTab(selectedTab);
        // The fallback lookup is unchecked, so sectorsById must contain id 21.
        Sector sector = Sector.sectorsById.get(Integer.valueOf(selectedSector));
        if(sector == null)
        {
            selectedSector = 21;
            sector = Sector.sectorsById.get(Integer.valueOf(selectedSector));
            currentSector = sector.getSectorId();
            marketGroup = sector.getParentId();
        } else
        {
            currentSector = sector.getSectorId();
            marketGroup = sector.getParentId();
        }
        // A sector with parent 0 is its own market: choosing 21 gives 21 for both. A child whose
        // parent is 2 gives 2 for both, and the grid lists the children of 2.
        if(marketGroup == 0)
        {
            marketGroup = currentSector;
        } else
        {
            currentSector = marketGroup;
        }
        
        selectMarket(currentSector);
        loadSectors(marketGroup);
        postLayoutUpdate();
    }

    private void postLayoutUpdate()
    {
        centralButton.post(new ShowHelpRunnable2(this));
    }

    /**
     * Only tab 0 is handled; any other value changes nothing.
     */
    private void selectTab(int tab)
    {
        switch(tab)
        {
        case 0:
            taiwanButton.setSelected(true);
            selectedTab = 0;
            break;
        }
    }

    /**
     * Only markets 21 and 2 are handled; any other value just clears the "all" button. That button
     * shows as selected only when selectedSector is the market itself.
     */
    public void selectMarket(int svalue)
    {
        allButton.setSelected(false);
        switch(svalue)
        {
        case 21:
            centralButton.setSelected(true);
            otcButton.setSelected(false);
            allButton.setText("\u96C6\u4E2D\u5E02\u5834 \u5168\u90E8");
            if(selectedSector == 21)
            {
                allButton.setSelected(true);
                break;
            }
            allButton.setSelected(false);
            break;

        case 2:
            otcButton.setSelected(true);
            centralButton.setSelected(false);
            allButton.setText("\u5E97\u982D\u5E02\u5834 \u5168\u90E8");
            if(selectedSector == 2)
            {
                allButton.setSelected(true);
                break;
            }
            allButton.setSelected(false);
            break;
        }
    }

    /**
     * Keeps the children of parentId except id 45 and Index or Warrant types, then sorts them and
     * refreshes the grid; if none match, the grid is empty.
     */
    void loadSectors(int parentId)
    {
        Collection originalList = null;
        originalList = Sector.sectorsById.values();
        sectors.clear();
        for (Object s1 : originalList) {
            Sector s = (Sector)s1;
        	if((s).getParentId() == parentId && (s).getSectorId() != 45)
                if(s.getSecurityType() != ProductType.Index && s.getSecurityType() != ProductType.Warrant){
                	sectors.add(s);
                }
        		
                
        }
        sortSectors(sectors);
        sectorAdapter.notifyDataSetChanged();
    }

    /**
     * Order comes from ItemComparator, applied in place.
     */
    private void sortSectors(List list)
    {
        Collections.sort(list, new ItemComparator(this));
    }

    
    /**
     * Back simply finishes; selectedSector keeps whatever the listeners last set.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {

        if(i == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }



}
