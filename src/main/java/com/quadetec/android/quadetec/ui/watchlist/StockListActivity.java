/*
 * Builds a four-level sector picker from the shared Sector.sectorsById map, where each level holds
 * the children of the item chosen one level up, matched by comparing getParentId with getSectorId.
 * Level 1 holds top-level sectors, filtered by the static watchListRegion for the CN, HK and US
 * watch lists and by CommodityHolder.commodityInfo otherwise. Each load method clears its list,
 * refills it and hands it to fillAdapter, which sorts the list in place so list and adapter
 * positions match. Levels must be loaded in order, since each indexes into the list above, and
 * loadLevel4Items reads the lastGroupCode left by loadLevel3Items.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.anyquote.CommodityHolder;
import com.quadetec.android.quadetec.ui.anyquote.SearchOrigin;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StockListActivity extends Activity {
    /**
     * One adapter per level; after fillAdapter each holds display names in the same order as its
     * level list.
     */
    ArrayAdapter level1Spinner;
    ArrayAdapter level2Spinner;
    ArrayAdapter level3Spinner;
    ArrayAdapter level4Spinner;
    private GridView level1Grid;
    GridView level2Grid;
    GridView level3Grid;
    GridView level4Grid;
    int gridColumnCount;
    int gridRowCount;
    int gridPadding;
    int gridSpacing;
    int gridMargin;
    private String level1Label = "";
    String level2Label = "";
    String level3Label = "";
    private TextView titleView;
    private int level1Index = 0;
    private int level2Index = 0;
    private int level3Index = 0;
    private final List level1Items = new ArrayList();
    final List level2Items = new ArrayList();
    final List level3Items = new ArrayList();
    private final List level4Items = new ArrayList();
    ButtonGridAdapter level1GridAdapter;
    StockNameAdapter level2GridAdapter;
    CategoryAdapter level3GridAdapter;
    SubCategoryAdapter level4GridAdapter;
    RegionGridAdapter titleGridAdapter;
    /**
     * Sector id of the level 1 item last passed to loadLevel2Items.
     */
    private int selectedGroupId;
    GridView contentGrid;
    Intent launchIntent = new Intent();
    Bundle launchExtras = new Bundle();
    /**
     * Static region that chooses the level 1 filter; it must be set before loadLevel1Items runs in
     * onCreate.
     */
    public static SearchOrigin watchListRegion;
    /**
     * Parent id recorded by loadLevel3Items and read by loadLevel4Items to decide whether a fourth
     * level is built.
     */
    private int lastGroupCode = 0;
    int lastLevel2Index = 0;
    int lastLevel3Index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.stocklistmenue);
        level1Grid = (GridView) findViewById(ViewIds.tGridView);
        level2Grid = (GridView) findViewById(ViewIds.mGridView);
        contentGrid = (GridView) findViewById(ViewIds.contentGirdview);
        level3Grid = (GridView) findViewById(ViewIds.level3Girdview);
        // Levels 3 and 4 start hidden; only the level 1, level 2 and content grids are visible at
        // first.
        level3Grid.setVisibility(View.GONE);
        level4Grid = (GridView) findViewById(ViewIds.level4Girdview);
        level4Grid.setVisibility(View.GONE);
        titleView = (TextView) findViewById(ViewIds.title);
        level1Spinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        level1Spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level1Spinner.clear();
        level2Spinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        level2Spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level2Spinner.clear();
        level3Spinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        level3Spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level3Spinner.clear();
        level4Spinner = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        level4Spinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level4Spinner.clear();
        // Level 1 must be filled before level 2, which takes the children of level 1's first item;
        // the grid adapters are created after both lists are filled.
        loadLevel1Items();
        loadLevel2Items(true, 0);
        level1GridAdapter = new ButtonGridAdapter(this,this);
        level1Grid.setAdapter(level1GridAdapter);
        level2GridAdapter = new StockNameAdapter(this,this);
        level2Grid.setAdapter(level2GridAdapter);
        level3GridAdapter = new CategoryAdapter(this,this);
        contentGrid.setAdapter(level3GridAdapter);
        level4GridAdapter =  new SubCategoryAdapter(this,this);
        titleGridAdapter = new RegionGridAdapter(this,this);
    }

    public void loadLevel1Items() {
        level1Items.clear();
        // Holds the map's lock for the whole walk and the fill, so other code that locks the same
        // map cannot change it mid-iteration.
        synchronized (Sector.sectorsById) {
            final Iterator iterator = Sector.sectorsById.values().iterator();
            while (iterator.hasNext()) {
                final Sector sector = (Sector) iterator.next();
                if (sector.getParentId() == 0) {
                    // Each watch list region keeps a fixed set: CN keeps ids 101 and 121 in
                    // category CN, HK keeps category HK plus id 950, and US keeps category US.
                    if (StockListActivity.watchListRegion == SearchOrigin.WatchListCN) {
                        if (sector.getCategory().getCode().equals("CN")) {
                            if (sector.getSectorId() == 101 || sector.getSectorId() == 121) {
                                level1Items.add(sector);
                            }
                        }
                    } else if (StockListActivity.watchListRegion == SearchOrigin.WatchListHK) {
                        if (sector.getCategory().getCode().equals("HK") || sector.getSectorId() == 950) {
                            level1Items.add(sector);
                        }
                    } else if (StockListActivity.watchListRegion == SearchOrigin.WatchListUS) {
                        if (sector.getCategory().getCode().equals("US")) {
                            level1Items.add(sector);
                        }
                    } else {
                        // Any other region filters by commodity type; if commodityInfo is null,
                        // this enum switch throws NullPointerException.
                        switch (CommodityHolder.commodityInfo) {
                            case Stock:
                                if (sector.getSecurityType() != CommodityHolder.commodityInfo) {
                                    // A continue inside the switch moves on to the next sector in
                                    // the while loop.
                                    continue;
                                }
                                // Stock keeps visible TW sectors of the stock type, minus ids 750
                                // and 1610. Future keeps sectors of the future type. Others keeps
                                // only id 590.
                                if (!("TW").equals(sector.getCategory().getCode()) || !sector.isVisible() || sector.getSectorId() == 750 || sector.getSectorId() == 1610) {
                                    continue;
                                }
                                level1Items.add(sector);
                                break;
                            case Future:
                                if (sector.getSecurityType() != CommodityHolder.commodityInfo) {
                                    continue;
                                }
                                level1Items.add(sector);
                                break;
                            case Others:
                                if (sector.getSectorId() != 590) {
                                    continue;
                                }
                                level1Items.add(sector);
                        }
                    }
                }
            }
            fillAdapter(this.level1Spinner, this.level1Items);
        }
    }

    /**
     * Applies the same filters as loadLevel1Items, but picks one by mode instead of region: 0 is
     * the commodity-type filter and 1 is the CN filter. Any other mode leaves level 1 empty and
     * its adapter cleared.
     */
    public void loadItemsByMode(int mode) {
        level1Items.clear();
        synchronized (Sector.sectorsById) {
            for (Iterator iterator = Sector.sectorsById.values().iterator(); iterator.hasNext(); ) {
                Sector sector = (Sector) iterator.next();

                if (sector.getParentId() == 0) {
                    switch (mode) {
                        case 0:
                            switch (CommodityHolder.commodityInfo) {
                                case Stock:
                                    if (sector.getSecurityType() != CommodityHolder.commodityInfo) {
                                        continue;
                                    }
                                    if (!("TW").equals(sector.getCategory().getCode()) || !sector.isVisible() || sector.getSectorId() == 750 || sector.getSectorId() == 1610) {
                                        continue;
                                    }
                                    level1Items.add(sector);
                                    break;
                                case Future:
                                    if (sector.getSecurityType() != CommodityHolder.commodityInfo) {
                                        continue;
                                    }
                                    level1Items.add(sector);
                                    break;
                                case Others:
                                    if (sector.getSectorId() != 590) {
                                        continue;
                                    }
                                    level1Items.add(sector);
                            }
                            break;
                        case 1:
                            if (sector.getCategory().getCode().equals("CN")) {
                                if (sector.getSectorId() == 101 || sector.getSectorId() == 121) {
                                    level1Items.add(sector);
                                }
                            }
                            break;
                    }
                }
            }
            fillAdapter(level1Spinner, level1Items);
        }
    }

    /**
     * Fills level 2 with the non-warrant children of level 1 item index. An index past the end, as
     * with an empty level 1, leaves level 2 empty and its adapter cleared.
     */
    void loadLevel2Items(boolean refresh, int index) {
        level2Items.clear();
        synchronized (Sector.sectorsById) {

            if (index < level1Items.size()) {
                int groupId = ((Sector) level1Items.get(index)).getSectorId();
                selectedGroupId = groupId;

                for (Iterator iterator = Sector.sectorsById.values().iterator(); iterator.hasNext();) {
                    Sector sector = (Sector) iterator.next();
                    if ((sector.getParentId() == groupId) && (sector.getSecurityType() != ProductType.Warrant)) {
                        level2Items.add(sector);
                    }
                }
            }
            this.fillAdapter(this.level2Spinner, level2Items);
        }
    }

    /**
     * The index must lie within level2Items, since the chosen sector is read for every map entry.
     * Unlike the level 1 and 2 loaders, this walk does not lock the map.
     */
    final void loadLevel3Items(int index) {
        level3Items.clear();
        Sector sector = null;
        if (index < level2Items.size()) {
            sector = (Sector) level2Items.get(index);
        }

        for (Iterator iterator = Sector.sectorsById.values().iterator(); iterator.hasNext();) {
            Sector itemSector = (Sector) iterator.next();
            if (itemSector.getParentId() == sector.getSectorId()) {
                level3Items.add(itemSector);
                // Every match shares one parent, so after the loop this holds the chosen sector's
                // id; if that sector has no children, the previous call's value remains.
                lastGroupCode = itemSector.getParentId();
            }
        }
        fillAdapter(this.level3Spinner, this.level3Items);
    }

    /**
     * Only groups 113 and 114 get a fourth level, built from the children of level 3 item i; 110,
     * 112, 951 and any other code build nothing. Only the 113/114 path refills level4Spinner, and
     * i must lie within level3Items because it is read before any check.
     */
    final void loadLevel4Items(int i) {
        level4Items.clear();
        Sector sector = (Sector) level3Items.get(i);
        if(lastGroupCode !=110 &&lastGroupCode != 112 && lastGroupCode != 951){
            if(lastGroupCode ==113 || lastGroupCode==114){
                sector = (Sector) level3Items.get(i);

                for (Iterator iterator  = Sector.sectorsById.values().iterator(); iterator.hasNext();) {
                    Sector sector1 = (Sector) iterator.next();
                    if (sector1.getParentId() == sector.getSectorId()) {
                        level4Items.add(sector1);
                    }
                }
                fillAdapter(this.level4Spinner, this.level4Items);
            }
        } else {
            Sector sector1 = (Sector) level3Items.get(0);
        }
    }

    /**
     * Sorts the list itself, not a copy, so position k in the list and in the adapter name the
     * same sector, which the load methods rely on when given an index.
     */
    private void fillAdapter(ArrayAdapter arrayAdapter, List list) {
        Collections.sort(list, new ItemOrderComparator(this));
        arrayAdapter.clear();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            arrayAdapter.add(((Sector) iterator.next()).getDisplayName());
        }
    }
}
