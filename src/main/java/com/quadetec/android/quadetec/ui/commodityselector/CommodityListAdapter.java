/*
 * Builds and draws the item list of the commodity selector from static state held in
 * CommoditySelectorView2. reloadItems rebuilds the shared sectorCodes list from one of four
 * sources: child sectors filtered by selector mode, sorted option contracts, the securities store,
 * or a cached database cursor. Which source it uses depends on portfolioMode, sectorOpened and the
 * current sector. getCount and getView then read that list, or PortfolioManager.portfolios in
 * portfolio mode, under the same lock, and getView labels each row and marks it with "V" where it
 * applies. In the cursor case, list positions match cursor rows, so reloadItems must run before
 * rows are drawn, and closeCursor forces a fresh query on the next reload. Scroll state changes
 * are passed on to the host as a busy flag.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CursorRow;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter class for the item list that appears in commodity selector view.
 */
public class CommodityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
    /**
     * Receives the busy flag from onScrollStateChanged; if it is null, those calls throw and the
     * catch there swallows the exception.
     */
    CommoditySelectorView2 scrollHost = null;
    /**
     * Supplies mode, pendingUpdate, refreshView and the activity; its mode picks the filter
     * reloadItems applies and the labels getView writes.
     */
    final CommoditySelectorView2 selector;
    private LayoutInflater inflater;

    /**
     * Besides storing references, this replaces whatever mode selector already had with
     * CommoditySelectorView.initialMode.
     */
    public CommodityListAdapter(CommoditySelectorView2 selector, Context context, CommoditySelectorView2 mScrollListener)
    {
        this.selector = selector;
        this.inflater = LayoutInflater.from(context);

        this.selector.mode = CommoditySelectorView.initialMode;
        this.scrollHost = mScrollListener;
    }

    /**
     * Reload the list of commodity items that correspond to the currently
     * selected group id.
     */
    @SuppressWarnings("unchecked")
    final void reloadItems()
    {
        // getCount and getView lock the same list, so they never see it half rebuilt. Java
        // monitors are reentrant, so the recursive reloadItems calls below can take this lock
        // again without blocking.
        synchronized(CommoditySelectorView2.sectorCodes)
        {
            // In portfolio mode nothing is rebuilt; getCount and getView read the portfolios
            // directly.
            if (!CommoditySelectorView2.portfolioMode)
            {
                // With no sector opened, the list holds the ids of the child sectors of
                // currentSectorId as decimal strings. With a sector opened, it holds that sector's
                // instruments or contracts.
                if (!CommoditySelectorView2.sectorOpened)
                {
                    // Locks are taken in the order sectorCodes, then sectorsById; other code that
                    // holds both should keep this order.
                    synchronized(Sector.sectorsById)
                    {
                        // The list is rebuilt from empty, so entries from an earlier sector never
                        // remain.
                        CommoditySelectorView2.sectorCodes.clear();
                        for (Sector s : Sector.sectorsById.values())
                        {
                            // Only direct children of currentSectorId pass this test; the group ==
                            // 0 checks below therefore apply only when listing the root.
                            int group = s.getParentId();
                            if (group == CommoditySelectorView2.currentSectorId.intValue())
                            {
                                if (selector.mode == 6)
                                {
                                    // Mode 6 keeps only option sectors whose id is below 650.
                                    if (s.getSecurityType() == ProductType.Option && s.getSectorId() < 650)
                                    {
                                        CommoditySelectorView2.sectorCodes.add(new Integer(s.getSectorId()).toString());
                                    }
                                }
                                else if (selector.mode == 7)
                                {
                                    // Mode 7 drops news, option, future, ETF, forex and index
                                    // sectors, and keeps ids below 650.
                                    if (s.getSecurityType() != ProductType.News &&
                                            s.getSecurityType() != ProductType.Option &&
                                            s.getSecurityType() != ProductType.Future &&
                                            s.getSecurityType() != ProductType.ETF &&
                                            s.getSecurityType() != ProductType.Forex &&
                                            s.getSecurityType() != ProductType.Index &&
                                            s.getSectorId() < 650)
                                    {
                                        int idx = CommoditySelectorView2.sectorCodes.size();
                                        // At the root, sector 21 is put at the front.
                                        // Collections.sort is stable, so it stays ahead of any
                                        // sector with an equal sort order after the sort below.
                                        if (group == 0 && s.getSectorId() == 21)
                                        {
                                            idx = 0;
                                        }
                                        CommoditySelectorView2.sectorCodes.add(idx, new Integer(s.getSectorId()).toString());
                                    }
                                }
                                else if (selector.mode == 8)
                                {
                                    // Mode 8 drops only news and option sectors, and its id bound
                                    // is 655 rather than 650.
                                    if (s.getSecurityType() != ProductType.News &&
                                            s.getSecurityType() != ProductType.Option &&
                                            s.getSectorId() < 655)
                                    {
                                        int idx = CommoditySelectorView2.sectorCodes.size();
                                        if (group == 0 && s.getSectorId() == 21)
                                        {
                                            idx = 0;
                                        }
                                        CommoditySelectorView2.sectorCodes.add(idx, new Integer(s.getSectorId()).toString());
                                    }
                                }
                                else if (selector.mode == 11)
                                {
                                    // By operator precedence, group == 0 applies only to the NYSE
                                    // test. Names containing NASDAQ, AMEX or USA INDICES match at
                                    // any level, and every match also needs an id below 655.
                                    if (s.getSectorId() < 655 && (
                                            (group == 0 && s.getDisplayName().indexOf("NYSE") >= 0) ||
                                                    s.getDisplayName().indexOf("NASDAQ") >= 0 ||
                                                    s.getDisplayName().indexOf("AMEX") >= 0 ||
                                                    s.getDisplayName().indexOf("USA INDICES") >= 0
                                    ))
                                    {
                                        CommoditySelectorView2.sectorCodes.add(new Integer(s.getSectorId()).toString());
                                    }
                                }
                                else if (selector.mode == 12)
                                {
                                    if (s.getSectorId() < 655 && s.getSecurityType() == ProductType.Stock)
                                    {
                                        // At the root, only stock sectors with category code "CN"
                                        // are listed; below the root, every stock sector under 655
                                        // is kept.
                                        if (group == 0 && !s.getCategory().getCode().equals("CN"))
                                        {
                                        //skip
                                        }
                                        else
                                        {
                                            CommoditySelectorView2.sectorCodes.add(new Integer(s.getSectorId()).toString());
                                        }
                                    }
                                }
                                else if (s.getSecurityType() != ProductType.News &&
                                        s.getSecurityType() != ProductType.Option &&
                                        ((!Quadetec.isWarrantEnabled()) ? (s.getSecurityType() != ProductType.Warrant) : true) &&
                                        (s.getSectorId() < 650 ||
                                                CommoditySelectorView2.sectorLevel != 0 ||
                                                s.getSectorId() == 950 ||
                                                (s.getSectorId() == 650 && Quadetec.isWarrantEnabled())))
                                {
                                    // Other modes reach here after dropping news and option
                                    // sectors, and dropping warrants when warrants are disabled.
                                    // At sectorLevel 0 only ids below 650, id 950, or id 650 with
                                    // warrants enabled get this far; deeper levels accept any id.
                                    // Mode 10 at the root then keeps only ids 21, 2 and 650.
                                    if (selector.mode != 10 ||
                                            s.getSectorId() == 21 ||
                                            s.getSectorId() == 2 ||
                                            (s.getSectorId() == 650 || CommoditySelectorView2.sectorLevel != 0))
                                    {
                                        int idx = CommoditySelectorView2.sectorCodes.size();
                                        if (group == 0 && s.getSectorId() == 21)
                                        {
                                            idx = 0;
                                        }

                                        // Sector 950 is added only when
                                        // Quadetec.isGroup950Enabled() also returns true.
                                        if (s.getSectorId() == 950)
                                        {
                                            if (Quadetec.isGroup950Enabled())
                                            {
                                                CommoditySelectorView2.sectorCodes.add(idx, new Integer(s.getSectorId()).toString());
                                            }
                                        }
                                        else
                                        {
                                            CommoditySelectorView2.sectorCodes.add(idx, new Integer(s.getSectorId()).toString());
                                        }
                                    }
                                }
                            }
                        }

                        // Sort the items by their order
                        Collections.sort(CommoditySelectorView2.sectorCodes, new SortKeyComparator(this));
                    }
                }
                else
                {
                    // An opened sector clears the list and refills it from contracts, the
                    // securities store or the cached cursor.
                    CommoditySelectorView2.sectorCodes.clear();

                    if (selector.mode == 6)
                    {
                        // The contracts are copied into a new list before sorting, so the
                        // manager's own list keeps its order. Each row is stored as "ticker name".
                        List<OptionContract> tickers = new ArrayList<OptionContract>(QuoteManager.getContracts());
                        DataUtils.sortByFutureOrder(tickers);

                        for (OptionContract contract : tickers)
                        {
                            if (contract.getGroup().getSectorId() == CommoditySelectorView2.currentSectorId.intValue())
                            {
                                // A marker contract that arrives while the list is still empty
                                // takes the plain append below. Later marker contracts are
                                // inserted ahead of the other entries, keeping all marker rows at
                                // the top in the order they arrive.
                                if (contract.getName().indexOf("台指") >= 0 &&
                                        CommoditySelectorView2.sectorCodes.size() != 0
                                        )
                                {

                                    // Insert this contract before the first entry without "台指",
                                    // so the "台指" rows stay at the top of the list
                                    int index = 0;
                                    boolean found = false;
                                    for (String sym : CommoditySelectorView2.sectorCodes)
                                    {
                                        if (sym.indexOf("台指") < 0)
                                        {
                                            found = true;
                                            CommoditySelectorView2.sectorCodes.add(index, contract.getTicker() + " " + contract.getName());
                                            break;
                                        }
                                        index++;
                                    }

                                    // If every entry so far holds the marker text, the contract is
                                    // appended, which still keeps the marker rows together.
                                    if (!found)
                                    {
                                        CommoditySelectorView2.sectorCodes.add(contract.getTicker() + " " + contract.getName());
                                    }
                                }
                                else
                                {
                                    CommoditySelectorView2.sectorCodes.add(contract.getTicker() + " " + contract.getName());
                                }
                            }
                        }
                    }
                    else
                    {
                        // The current sector's category code picks the source. Codes other than
                        // "US" for which DataUtils reports neither a Chinese nor a Hong Kong stock
                        // are read from the securities store; the rest use the cached cursor.
                        Sector sector = Sector.sectorsById.get(CommoditySelectorView2.currentSectorId);


                        String TSECountry = sector.getCategory().getCode();
                        if (!TSECountry.equals("US") && !DataUtils.isChinaStock(TSECountry)
                                && !DataUtils.isHongKongStock(TSECountry))
                        {
                            // CommodityRow reads the commodity id of whatever row the cursor
                            // currently points at, so it follows the moveToFirst and moveToNext
                            // calls.
                            Cursor securities = CommodityData.securitiesStore.queryBySector(CommoditySelectorView2.currentSectorId.intValue(), new CommodityColumn[]{});
                            CommodityRow instruments = new CommodityRow(securities);
                            securities.moveToFirst();

                            while (!securities.isAfterLast())
                            {
                                String ins = instruments.getCommodityId();
                                // insert the object in sorted order
                                Boolean appended = false;

                                // This is an insertion sort by String.compareTo: each id goes
                                // before the first existing entry that is greater than it. For
                                // example, inserting "12" into ["10", "9"] gives ["10", "12",
                                // "9"], because "12" sorts before "9" as a string.
                                int index = 0;
                                for (String i : CommoditySelectorView2.sectorCodes)
                                {
                                    if (ins.compareTo(i) < 0)
                                    {
                                        CommoditySelectorView2.sectorCodes.add(index, ins);
                                        appended = true;
                                        break;
                                    }
                                    index++;
                                }

                                if (!appended)
                                {
                                    CommoditySelectorView2.sectorCodes.add(ins);
                                }
                                securities.moveToNext();
                            }

                            // This cursor is closed at once, because getView later reads these
                            // items from securitiesStore by id, not from a cursor.
                            securities.close();

                            // For future sectors, the code-prefix order replaces the string order
                            // built above.
                            if (sector.getSecurityType() == ProductType.Future)
                            {
                                // Sort by code prefix
                                DataUtils.sortByCodePrefix(CommoditySelectorView2.sectorCodes);
                            }
                        }
                        else
                        {
                            // See if we need to query again
                            if (lastGroup != CommoditySelectorView2.currentSectorId || selector.pendingUpdate || cursor == null)
                            {
                                // Clearing the flag means one update request causes only one new
                                // query. lastGroup records which sector the cached cursor belongs
                                // to.
                                selector.pendingUpdate = false;
                                lastGroup = CommoditySelectorView2.currentSectorId;

                                // The previous cursor is closed before it is replaced.
                                if (cursor != null)
                                {
                                    cursor.close();
                                }

                                // Only _id and name are fetched, ordered by _id; getView reads the
                                // name through CursorRow.
                                String[] selectColumns = new String[]{"_id", "name"};

                                if (DataUtils.isChinaStock(TSECountry))
                                {
                                    cursor = CommodityData.queryIndicesBySector(
                                            CommoditySelectorView2.currentSectorId,
                                            selectColumns,
                                            "_id");
                                }
                                else if (DataUtils.isHongKongStock(TSECountry))
                                {
                                    cursor = CommodityData.queryHkBySector(
                                            CommoditySelectorView2.currentSectorId,
                                            selectColumns,
                                            "_id");
                                }
                                else
                                {
                                    cursor = CommodityData.querySecuritiesBySector(
                                            CommoditySelectorView2.currentSectorId,
                                            selectColumns,
                                            "_id");
                                }
                            }

                            // Copy the symbols from the cursor
                            CursorRow instruments = new CursorRow(cursor);
                            // Every row is copied in order, so list position n matches cursor row
                            // n. getView depends on this when it calls
                            // cursor.moveToPosition(position), which is why the cursor stays open
                            // here.
                            cursor.moveToFirst();

                            while (!cursor.isAfterLast())
                            {
                                CommoditySelectorView2.sectorCodes.add(instruments.getId());
                                cursor.moveToNext();
                            }
                        }
                    }
                }

                // If the list is empty, sectorOpened is set to the current sector's enabled flag
                // and the list is reloaded once if that flag changed. The second call finds no
                // change, so the recursion stops after one extra pass.
                if (CommoditySelectorView2.sectorCodes.size() <= 0)
                {
                    try
                    {
                        // An exception here, such as a null current when no sector has this id,
                        // falls through to the catch below.
                        Sector current = Sector.sectorsById.get(CommoditySelectorView2.currentSectorId.intValue());
                        boolean newSelection = current.getEnabled();

                        if (CommoditySelectorView2.sectorOpened != newSelection)
                        {
                            CommoditySelectorView2.sectorOpened = newSelection;
                            reloadItems();
                        }

                    }
                    catch (Exception e)
                    {
                        // At level 3 a failed lookup opens the sector and reloads. On that pass
                        // sectorOpened is already true, so it cannot recurse again.
                        if (CommoditySelectorView2.sectorLevel == 3)
                        {
                            if (!CommoditySelectorView2.sectorOpened)
                            {
                                CommoditySelectorView2.sectorOpened = true;
                                reloadItems();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cached query result for the cursor-backed sectors. It stays open between reloadItems and
     * getView, and is closed by the next new query or by closeCursor.
     */
    private Cursor cursor;
    /**
     * Sector id the cached cursor was queried for. It starts at 0, but the null-cursor check
     * forces the first query anyway.
     */
    private int lastGroup;

    @Override
    public int getCount()
    {
        // In portfolio mode the count is the number of portfolios, or the number of items in the
        // portfolio at extraValue once one is opened. Otherwise it is the size of sectorCodes;
        // both branches below give that size.
        synchronized(CommoditySelectorView2.sectorCodes)
        {
            int count;
            if (CommoditySelectorView2.portfolioMode)
            {
                if (!CommoditySelectorView2.sectorOpened)
                {
                    count = PortfolioManager.portfolios.size();
                }
                else
                {
                    count = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.size();
                }
            }
            else
            {
                if (CommoditySelectorView2.sectorCodes.size() <= 0)
                {
                    count = 0;
                }
                else
                {
                    count = CommoditySelectorView2.sectorCodes.size();
                }
            }

            return count;
        }
    }

    @Override
    public Object getItem(int position)
    {
        // The position itself is returned, not data; getView looks rows up by position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ListItemHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.commodityselector_grouplist_item, null);

            // Creates a ViewHolder and store references to the two children views
            holder = new ListItemHolder(this);
            holder.primaryText = (TextView) convertView.findViewById(R.id.realtimelist_TextView01);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.realtimelist_TextView02);
            // Padding, centering and the 26 size are set only when a row view is first inflated
            // and are kept through reuse.
            holder.secondaryText.setPadding(0, 0, 0, 0);
            holder.primaryText.setTextSize(26f);
            holder.primaryText.setGravity(Gravity.CENTER);

            convertView.setTag(holder);
        }
        else
        {
            // Get the ViewHolder back to get fast access to the TextViews
            holder = (ListItemHolder) convertView.getTag();
            // The size is reset on reuse because the length-based sizing below may have shrunk it
            // for a previous row.
            holder.primaryText.setTextSize(26f);
        }

        // Fill in the texts for the item at this position; a "V" marks
        // items that are already in a portfolio.
        synchronized(CommoditySelectorView2.sectorCodes)
        {
            String item;
            if (CommoditySelectorView2.portfolioMode)
            {
                if (!CommoditySelectorView2.sectorOpened)
                {
                    // If the lists shrank after getCount, a position past the end makes getView
                    // return null.
                    if (position >= PortfolioManager.portfolios.size())
                        return null;
                    item = PortfolioManager.portfolios.get(position).toString();
                }
                else
                {
                    if (position >= PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.size())
                        return null;
                    item = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.get(position).toString();
                }
            }
            else
            {
                if (position >= CommoditySelectorView2.sectorCodes.size())
                    return null; // Early exit
                item = CommoditySelectorView2.sectorCodes.get(position);
            }
            String displayName = null;
            String displaySymbol = null;
            String displayCode = null;

            // With no sector opened, each row shows a display name indented by three spaces.
            if (!CommoditySelectorView2.sectorOpened)
            {
                if (!CommoditySelectorView2.portfolioMode)
                {
                    // Handle all types of list
                    Sector group = Sector.sectorsById.get(Integer.valueOf(item));
                    // An id with no sector gives a blank row; this early return also skips the
                    // setHeight(50) at the end.
                    if (group == null)
                    {
                        holder.primaryText.setText("");
                        holder.secondaryText.setText("");
                        return convertView;
                    }

                    holder.primaryText.setText("   " + group.getDisplayName());

                    if (selector.mode == 7)
                    {
                        holder.secondaryText.setText("");

                        boolean isChecked = false;
                        // In mode 7, a fully selected top-level group shows the "all" string;
                        // otherwise it shows its count of selected direct children, so two
                        // selected children give "(2)". A child row shows "V" when it or its
                        // parent is in selectedSectors.
                        if (group.getParentId() == 0)
                        {
                            if (!CommoditySelectorView2.selectedSectors.contains(group))
                            {
                                // count the selected sub-groups
                                Integer count = 0;
                                for (Sector s : CommoditySelectorView2.selectedSectors)
                                {
                                    if (s.getParentId() == group.getSectorId())
                                    {
                                        count += 1;
                                    }
                                }

                                holder.secondaryText.setText("(" + count.toString() + ")");
                            }
                            else
                            {
                                holder.secondaryText.setText(R.string.all);
                            }
                        }
                        else
                        {
                            Sector owner = Sector.sectorsById.get(group.getParentId());
                            if (CommoditySelectorView2.selectedSectors.contains(group) ||
                                    (owner != null && CommoditySelectorView2.selectedSectors.contains(owner)))
                            {
                                isChecked = true;
                            }
                        }

                        if (isChecked)
                        {
                            holder.secondaryText.setText("V");
                        }
                    }
                }
                else
                {
                    // Portfolio list
                    if (CommoditySelectorView2.currentSectorId == 0)
                    {
                        // At the root sector id 0, item is parsed as a sector id.
                        Sector portfolio = Sector.sectorsById.get(Integer.valueOf(item));
                        if (portfolio == null)
                            holder.primaryText.setText("");
                        else
                            holder.primaryText.setText("   " + portfolio.getDisplayName());
                    }
                    else
                    {
                        // Otherwise the portfolio name at the same position is shown; if position
                        // is out of range, the reused view keeps its old text.
                        if (position < PortfolioManager.portfolios.size())
                        {
                            holder.primaryText.setText("   " + PortfolioManager.portfolios.get(position).getPortfolioName());
                        }
                    }

                }

                // Every mode except 7 ends with an empty secondary line.
                if (selector.mode != 7)
                {
                    // Clear the secondary line
                    holder.secondaryText.setText("");
                }
            }
            else
            {
                // In mode 4 deeper than level 1, drawing a row resets navigation: it moves to
                // sectorIdLevel2 at level 1, closes the sector, clears both path texts and calls
                // refreshView. This row's texts are left unchanged.
                if (CommoditySelectorView2.sectorLevel > 1 && selector.mode == 4)
                {
                    CommoditySelectorView2.currentSectorId = CommoditySelectorView2.sectorIdLevel2;
                    CommoditySelectorView2.sectorLevel = 1;
                    CommoditySelectorView2.sectorOpened = false;
                    CommoditySelectorView2.pathLevel1 = "";
                    CommoditySelectorView2.pathLevel2 = "";
                    selector.refreshView();
                }
                else
                {
                    if (!CommoditySelectorView2.portfolioMode)
                    {
                        if (selector.mode == 6)
                        {
                            holder.primaryText.setText(item);
                        }
                        else
                        {
                            Sector tops = Sector.sectorsById.get(CommoditySelectorView2.currentSectorId);

                            String TSECountry = tops.getCategory().getCode();
                            boolean fillByWebView = !TSECountry.equals("US") && !TSECountry.equals("CN") && !DataUtils.isHongKongStock(TSECountry);
                            if (fillByWebView)
                            {
                                // An item missing from the store shows "----" for code, symbol and
                                // name.
                                boolean success = CommodityData.securitiesStore.contains(item);
                                if (success)
                                {
                                    CommodityData data = CommodityData.securitiesStore.get(item);
                                    displayCode = data.getCode();
                                    displaySymbol = data.getExchange();
                                    displayName = data.getName();
                                }
                                else
                                {
                                    displayCode = "----";
                                    displaySymbol = "----";
                                    displayName = "----";
                                }
                            }
                            else
                            {
                                // The row's name comes from the cursor row at the same position.
                                // The item string is split by position: the last two characters
                                // are the code and everything before the third-last character is
                                // the symbol. For example, "ABC.US" gives code "US" and symbol
                                // "ABC"; an item shorter than three characters makes substring
                                // throw.
                                cursor.moveToPosition(position);
                                CursorRow instruments = new CursorRow(cursor);
                                displayCode = item.substring(item.length() - 2);
                                displaySymbol = item.substring(0, item.length() - 3);
                                displayName = instruments.getName();
                            }

                            // A row whose code is "US" shows the raw item; other rows show the
                            // symbol and name.
                            if (displayCode.compareTo("US") == 0)
                            {
                                holder.primaryText.setText(item);
                                // 若是US，只須顯示
                                // symbol
                            }
                            else
                            {
                                holder.primaryText.setText("   " + displaySymbol + "  " + displayName);

                                // The size follows the final text length, which includes three
                                // leading and two middle spaces: over 18 gives 17, exactly 18
                                // gives 18, 13 to 17 gives 24, and up to 12 gives 26. For example,
                                // "   ABC  Foods" has 13 characters and gets 24.
                                if (holder.primaryText.length() > 18)
                                {
                                    holder.primaryText.setTextSize(17f);
                                }
                                else if (holder.primaryText.length() > 17)
                                {
                                    holder.primaryText.setTextSize(18f);
                                }
                                else if (holder.primaryText.length() > 12)
                                {
                                    holder.primaryText.setTextSize(24f);
                                }
                                else
                                {
                                    holder.primaryText.setTextSize(26f);
                                }
                            }

                            boolean isInPortfolio = false;
                            // Outside modes 8 and 9, every portfolio is searched for an exact
                            // symbol match; the outer break stops at the first hit.
                            if (selector.mode != 8 &&
                                    selector.mode != 9)
                            {
                                for (PortfolioManager manager : PortfolioManager.portfolios)
                                {
                                    for (String sym : manager.items)
                                    {
                                        if (sym.compareTo(item) == 0)
                                        {
                                            isInPortfolio = true;
                                            break;
                                        }
                                    }

                                    if (isInPortfolio)
                                    {
                                        break;
                                    }
                                }
                            }

                            // The symbol returned by PortfolioManager.getCurrentSymbol() is marked
                            // in every mode, including 8 and 9.
                            boolean isAddCurrent = (PortfolioManager.getCurrentSymbol().compareTo(item) == 0);

                            if (isInPortfolio || isAddCurrent)
                            {
                                holder.secondaryText.setText("V");
                            }
                            else
                            {
                                holder.secondaryText.setText("");
                            }

                            // Mode 5 clears the mark again and calls selector.refreshView from
                            // inside getView.
                            if (selector.mode == 5)
                            {
                                holder.secondaryText.setText("");
                                selector.refreshView();
                            }
                        }
                    }
                    else
                    {
                        // In an opened portfolio, the row shows the raw symbol when symbolCache
                        // has no entry for it or the entry's code is "US"; otherwise it shows the
                        // cached display name.
                        item = PortfolioManager.portfolios.get(CommoditySelectorView2.extraValue).items.get(position);
                        PortfolioEntry entry = PortfolioManager.symbolCache.get(item);
                        if (entry == null || entry.getCode().compareTo("US") == 0)
                        {
                            holder.primaryText.setText(item);
                        }
                        else
                        {
                            holder.primaryText.setText("   " + entry.getDisplayName());
                        }
                    }
                }
            }
        }

        // Every row that reaches this line gets a fixed height of 50.
        holder.primaryText.setHeight(50);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

        try
        {
            // Any state other than idle, meaning touch scrolling or a fling, marks the host busy.
            // Exceptions, such as from a null scrollHost, are swallowed so scrolling continues.
            switch (scrollState)
            {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Scrolling stopped
                    scrollHost.setOnScollingBusy(false);
                    break;

                default:
                    // Still scrolling
                    scrollHost.setOnScollingBusy(true);
                    break;
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Individual scroll positions are not used; only state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount)
    {
    }

    /**
     * The cursor is cleared after closing, so reloadItems queries it again on the next reload.
     */
    public void closeCursor()
    {
        // Setting the field to null makes the next reloadItems query again, since it checks cursor
        // == null.
        if (cursor != null)
            cursor.close();
        cursor = null;
    }
}
