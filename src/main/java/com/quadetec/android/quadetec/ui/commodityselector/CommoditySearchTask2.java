package com.quadetec.android.quadetec.ui.commodityselector;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * For searching/filtering the local commodity database.
 */
class CommoditySearchTask2 extends AsyncTask<String, Void, List>
{
    /**
     * Constructor.
     *
     * @param owner       Pointer to the portfolio activity that owns this task.
     * @param includeAll  True if all stocks are to be included in the search.
     * @param queryText   Text the search was started with.
     */
    CommoditySearchTask2(final PortfolioAddActivity owner, final boolean includeAll, final String queryText)
    {
        // The owner is stored so results can be pushed straight into its result list, progress bar
        // and adapter on the UI thread.
        this.owner = owner;
        this.includeAll = includeAll;
        this.queryText = queryText;
    }

    // METHODS FROM ASYNCTASK

    /** Shows the progress bar and clears the results before searching. */
    protected void onPreExecute()
    {
        super.onPreExecute();
        
        // Clearing the shown results before the search starts keeps stale matches from staying
        // visible while the new query runs.
        owner.resultView.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        
        owner.results.clear();
        owner.refreshAdapter();        
    }

    /** Executed in background thread. Will fill {@link #resultCodes} with search results. */
    protected List doInBackground(final String... keywords)
    {
        // This runs off the UI thread, so it must not touch owner views; it only fills and returns
        // resultCodes.
        return searchCodes(keywords);
    }

    /** Deliver results to adapter. */
    protected void onPostExecute(final List resultCodes)
    {
        deliverResults(resultCodes);
    }

    /** Deliver results of a cancelled search. */
    protected void onCancelled(final List resultCodes)
    {
        deliverCancelled(resultCodes);
    }
    
    // METHODS USED BY METHODS FROM ASYNCTASK
    
    /** Deliver results from the async processing. */
    protected void deliverResults(final List resultCodes)
    {
        // Mode 1 is checked below because the user may have left the search view while the query
        // ran.
        super.onPostExecute(resultCodes);
        
        // only update the list if the search view is still shown
        if (owner.mode == 1)
        {
            owner.results.clear();
            owner.results.addAll(resultCodes);

            if (owner.results.size() == 0)
            {
                // When nothing was found and all stocks are included, the search is handed to the
                // owner, but only if the input still holds the text this task started with. A
                // newer query therefore never triggers a retry for an old one.
                if (includeAll && queryText.equals(owner.searchInput.getText().toString()))
                {
                    owner.searchCommodity(queryText);
                    // Returning here leaves the progress bar visible and skips cleanup, so the
                    // follow-up search that was just started owns the progress state.
                    return;
                }
                owner.resultView.setVisibility(View.VISIBLE);
            }
            else
            {
                owner.resultView.setVisibility(View.GONE);
            }

            owner.refreshAdapter();
        }
        
        owner.progressBar.setVisibility(View.GONE);

        // cleanup
        this.resultCodes.clear();
        // After this the task cannot be reused, because searchCodes would hit a null list.
        this.resultCodes = null;
    }
    
    /** Deliver cancelled search that was running in the background. */
    protected void deliverCancelled(final List resultCodes)
    {
        // A cancelled search keeps the results already shown and only updates the empty-result
        // view and progress bar.
        super.onCancelled(resultCodes);
        
        // only update the list if the search view is still shown
        if (owner.mode == 1)
        {
            if (owner.results.size() == 0)
                owner.resultView.setVisibility(View.VISIBLE);
            else
                owner.resultView.setVisibility(View.GONE);
        }

        owner.progressBar.setVisibility(View.GONE);

        // cleanup
        this.resultCodes.clear();
        this.resultCodes = null;
    }

    // METHODS FOR DETAILED PROCESSING

    /**
     * @return Commodity codes that belong to the sector, that also contain the filter keyword.
     */
    protected List searchCodes(final String... filters)
    {
        // build and execute query
        resultCodes.clear();
        // Only the first keyword is used; any extra arguments are ignored.
        final String filterText = filters[0];

        // Empty text returns the empty list without querying the store.
        if (filterText.length() == 0)
            return resultCodes;

        // search in-group securities
        final Cursor cursor = CommodityData.securitiesStore.queryByKeyword(filterText, new CommodityColumn[] {CommodityColumn.ID, CommodityColumn.NAME});
        // A null cursor means no store result, which is treated as no matches.
        if (cursor == null)
            return resultCodes;
        // The row wraps the cursor, so it reads whichever record the cursor currently points at.
        final CommodityRow row = new CommodityRow(cursor);
        
        cursor.moveToFirst();
        while (! cursor.isAfterLast())
        {
            if (owner.isInGroup(row.getCommodityId()))
                resultCodes.add(row.getCommodityId());
            cursor.moveToNext();
        }
        cursor.close();

        // For the default text, listener codes are merged in as well, skipping codes already found
        // so none appear twice.
        if (filterText.equals(CommodityData.defaultText))
        {
            // also add the in-group codes of the listeners, if any
            synchronized (CommodityData.listeners)
            {
                for (final Map.Entry entry : (Set<Map.Entry>) CommodityData.listeners.entrySet())
                {
                    final String code = (String) entry.getKey();
                    if ((! resultCodes.contains(code)) && owner.isInGroup(code))
                        resultCodes.add(code);
                }
            }
        }

        return resultCodes;
    }

    // MEMBER VARIABLES
    
    /** Pointer to the portfolio activity that owns this task. */
    final PortfolioAddActivity owner;

    List resultCodes = new ArrayList();
    
    /** True if all stocks are to be included in the search. */
    boolean includeAll;

    /** Text the search was started with. */
    String queryText;
}
