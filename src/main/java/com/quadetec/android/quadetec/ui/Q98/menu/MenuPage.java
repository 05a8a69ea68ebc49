/*
 * Describes each menu page through the same set of queries: its header texts, how many rows fit
 * the list height, whether icons carry labels, whether headers are shown, and which entries sit in
 * which row. MenuView takes the item groups, and MenuListAdapter turns the other answers into row
 * sizes and visibility. Each row array must stay in step with its header array, because both are
 * indexed by row position.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import static com.quadetec.android.quadetec.ui.Q98.menu.MenuFunction.*;

import android.content.Context;
import android.content.res.Resources;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.resources.ResourceIds;

public enum MenuPage {

    quadetec_decisionsystem,
    quadetec_analysis,
    FuturesWarrantEmerging,
    quadetec_News,
    International_Info,
    Quadetec_service;

    /**
     * International_Info and Quadetec_service have no headers and return null; the list adapter
     * then uses an empty header.
     */
    public String[] getHeaders(Context context) {

        String[] headers = null;
        Resources res = context.getResources();
        switch (this) {
            case quadetec_analysis:
                headers = res.getStringArray(ResourceIds.quadetec_analysis);
                break;

            case quadetec_decisionsystem:
                headers = res.getStringArray(ResourceIds.quadetec_decisionsystem_header);
                break;
            case FuturesWarrantEmerging:
                headers = res.getStringArray(ResourceIds.FuturesWarrantEmerging);
                break;
            case quadetec_News:
                headers = res.getStringArray(ResourceIds.quadetec_News);
                break;
        }
        return headers;
    }

    /**
     * The list height is divided by this value to get one row's height, so 4.4 gives rows about
     * 23% of the list. Every constant has a case here, so -1 is reached only by a page added
     * without one.
     */
    public float getRowRatio() {
        switch (this) {
            case quadetec_analysis:
                return 5f;
            case quadetec_decisionsystem:
                return 4f;
            case FuturesWarrantEmerging:
                return 4.4f;
            case quadetec_News:
                return 4.4f;
            case International_Info:
                return 5f;
            case Quadetec_service:
                return 5f;
        }
        return -1;
    }

    /**
     * FuturesWarrantEmerging is the only page without labels, and its icons are enlarged to fill
     * the row instead.
     */
    public boolean hasLabels() {
        switch (this) {
            case quadetec_analysis:
                return true;
            case FuturesWarrantEmerging:
                return false;
            case quadetec_News:
                return true;
            case International_Info:
                return true;
            case Quadetec_service:
                return true;
            case quadetec_decisionsystem:
                return true;
        }
        return false;
    }

    /**
     * Style 1 shows the header with its text, while style 0 hides it. quadetec_decisionsystem
     * loads headers but uses style 0, so they are never shown.
     */
    public int getLayoutStyle() {
        switch (this) {
            case quadetec_analysis:
                return 1;
            case FuturesWarrantEmerging:
                return 1;
            case quadetec_News:
                return 1;
        }
        return 0;
    }

    /**
     * Each inner array is one list row, and the adapter fills at most three slots. A null entry
     * leaves an invisible gap, and a page with no case here returns null, which the list shows as
     * empty.
     */
    public MenuFunction[][] getItemGroups() {
        MenuFunction[][] items = null;
        switch (this) {

            case quadetec_analysis:
                items = new MenuFunction[][]{
                        {MenuFunction.Ranking, Stocks_market, Commodity_Query},
                        {Stock_Wizard, Equation_Screener, KPI},
                        {MenuFunction.MyIndicators, MenuFunction.BackTesting},
                        {Main_bargainingChip, Brokers_track},
                        {Order, StockManagementV2}

                };

                break;

            case quadetec_decisionsystem:
                // The premium menu moves the watch list into the first row, while the other layout
                // leads with the two EOD entries, and both layouts keep four rows.
                items = (Quadetec.isPremiumMenu()) ? new MenuFunction[][]{
                        {PartternTrading_Watchlist, Pattern_EOD_New_Target},
                        {Typed_candlstick, Custon_candlstick, Parttern_track},
                        {Action, Pattern_EOD_Action_Check},
                        {Portfolio, journal}

                }
                        : new MenuFunction[][]{
                        {Pattern_EOD_New_Target, Pattern_EOD_Action_Check},
                        {Typed_candlstick, Custon_candlstick, Parttern_track},
                        {PartternTrading_Watchlist, Action},
                        {Portfolio, journal}

                };

                break;
            case FuturesWarrantEmerging:
                // One entry per row, which with the page's 4.4 ratio and no labels gives four
                // large icons.
                items = new MenuFunction[][]{
                        {MenuFunction.Warrant},
                        {Option},
                        {Futures},
                        {Emerging}

                };

                break;
            case International_Info: {
                items = new MenuFunction[][]{
                        {MenuFunction.Macroeconomic,
                                International_competitiveness},
                        {Foreign_exchange_Trend, International_Futures}

                };
                break;

            }
            case Quadetec_service:

                // the last row keeps an empty second slot
                items = new MenuFunction[][] {
                        { Online_Payment, MenuFunction.Cloud_Protfolio },
                        { Connect_setting, MenuFunction.Lock_Sreen },
                        { Air_Upgrade, VIP_Message },
                        { Store_Locations, null } };

                break;


            case quadetec_News:
                items = new MenuFunction[][]{
                        {News_Financial_Information, News_GeneralNews},
                        {News_Meteorological, News_LotteryInvoice},
                        {Money_Calendar, Special_status}


                };
                break;
        }
        return items;
    }

}
