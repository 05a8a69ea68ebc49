/*
 * Activity listing back-test tactics. onCreate inflates the list, creates a TacticsRepository,
 * loads the tactics from it and binds a BackTestingAdapter to the list. Each onResume posts an
 * OnlineHelperRunnable onto the list, reloads the tactics and notifies the adapter, so the rows
 * follow the repository's current data.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.os.Bundle;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class BackTesting extends ActionMenuActivity {
    ListView listView;
    BackTestingAdapter adapter;
    TacticsRepository dataSource;
    /**
     * Static so BackTestingRange can read it as the settings id passed to loadRange; it starts at
     * 0.
     */
    public static int selectedRangeId = 0;

    public BackTesting() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.backtesting);
        listView = (ListView) findViewById(ViewIds.listview);
        dataSource = new TacticsRepository(this);
        dataSource.loadTactics(); // 從資料庫載入買賣策略 資料
        adapter = new BackTestingAdapter(this, this);
        listView.setAdapter(adapter);
    }

    private void refreshList() {
        listView.post(new OnlineHelperRunnable(this));
    }

    public void onResume(){
        super.onResume();
        refreshList();
        dataSource.loadTactics(); // 從資料庫載入買賣策略 資料
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        super.onPause();
    }
}
