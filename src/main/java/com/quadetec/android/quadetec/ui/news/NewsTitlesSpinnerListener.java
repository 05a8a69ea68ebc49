/*
 * When a spinner row is chosen, shows the loading dialog, sets the loading flag and takes the
 * sector at that position in MainNewsActivity.sectorNodes. It then syncs that sector through
 * NewsCache2 and rebuilds the title list.
 */
package com.quadetec.android.quadetec.ui.news;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.news.NewsCache2;

public class NewsTitlesSpinnerListener implements AdapterView.OnItemSelectedListener{
    final NewsTitles titles;
    public NewsTitlesSpinnerListener(NewsTitles titles){
        this.titles=titles;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l){
        titles.loadingDialog.show();
        titles.loading=true;
        // The cast requires each sectorNodes entry to be a NewsCache2, and position i must lie
        // inside the list.
        NewsTitles.sectorId=((NewsCache2) MainNewsActivity.sectorNodes.get(i)).getId();
        NewsCache2.syncSector(NewsTitles.sectorId);
        titles.setupTitleList();
    }

    /**
     * With nothing selected, the static sectorId keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterview){
    }
}
