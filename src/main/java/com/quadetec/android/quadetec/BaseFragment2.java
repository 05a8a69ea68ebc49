/*
 * Gives fragments a shared shell: inflateLayout inflates a layout, and wrapView puts it inside the
 * parent_layout frame with a guide view and a marquee, unless the activity already has that frame.
 * The static guideItems list is reset to one ContentItem and handed to SymbolCache both when a
 * view is wrapped and in onPause, so the cache holds that single entry between screens.
 * onOptionsItemSelected maps menu ids 0, 1, 3 and 4 to the main activity, the portfolio screen,
 * the action-plan dialog and the trade screen. guideView, which showGuide uses, is assigned only
 * in wrapView when it builds the shell.
 */
package com.quadetec.android.quadetec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ContentItem;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.MarqueeMessageView;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.GuideView;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.share.ActionPlanDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment2 extends BaseFragment
{
    /**
     * Set only when wrapView builds the shell; it stays null when the activity already holds the
     * content frame.
     */
    private GuideView guideView;
    /**
     * Attached to the shell root; GuideKeyListener returns false, so key events pass on unhandled.
     */
    private View.OnKeyListener keyListener = new GuideKeyListener(this);
    private MarqueeMessageView marqueeView;
    /**
     * Public; each click opens an ActionPlanDialog for this fragment's activity.
     */
    public View.OnClickListener clickListener = new GuideClickListener(this);
    /**
     * Static, so every BaseFragment2 instance shares it; wrapView and onPause clear it and refill
     * it with one item before giving it to SymbolCache.
     */
    private static List guideItems = new ArrayList();

    public BaseFragment2()
    {

    }

    /**
     * Inflates layout resource i with no parent, then passes it to wrapView, so the result is
     * either that view or the shell around it.
     */
    protected View inflateLayout(LayoutInflater layoutinflater, ViewGroup viewgroup, int i)
    {
        return wrapView(layoutinflater, viewgroup, layoutinflater.inflate(i, null));
    }

    protected View wrapView(LayoutInflater layoutinflater, ViewGroup viewgroup, View view)
    {
        Activity activity;
        activity = getActivity();
        // When the activity already contains parentContentFrame, the view is returned unwrapped,
        // so shells are never nested.
        if (activity!= null && activity.findViewById(ViewIds.parentContentFrame) != null)
            return view;
        // A view can have only one parent, so it is detached before being added to the new
        // container below.
        ViewParent viewparent = view.getParent();
        if(viewparent instanceof ViewGroup){
            ((ViewGroup)viewparent).removeView(view);
        }
        
        // attachToRoot is false: viewgroup only supplies layout params, and the caller adds the
        // returned shell.
        View parentView = layoutinflater.inflate(LayoutIds.parent_layout, viewgroup, false);
        ViewGroup container = (ViewGroup)parentView.findViewById(ViewIds.parentContentFrame);
        parentView.setOnKeyListener(keyListener);
        // Focusable in touch mode so the shell root can receive key events for keyListener.
        parentView.setFocusableInTouchMode(true);
        // Resets the shared list to its single ContentItem before it goes to SymbolCache; onPause
        // repeats these same three steps.
        guideItems.clear();
        guideItems.add(new ContentItem("\u7121\u7dda\u4e0a\u8aaa\u660e"));
        SymbolCache.setSymbolList(guideItems);
        guideView = (GuideView)parentView.findViewById(ViewIds.guideView);
        container.addView(view);
        // The marquee is optional in the layout, so refresh runs only when it is present.
        marqueeView = (MarqueeMessageView)parentView.findViewById(ViewIds.marqueeView);
        if(marqueeView != null){
            marqueeView.refresh();
        }
        
        return parentView;
    }

    protected void setTitleText(String s)
    {
    }

    public void refreshView()
    {
    }

    @Override
    public void onPause()
    {
        // Each pause restores the SymbolCache list to its single default item and clears the
        // DataUtils entries.
        super.onPause();
        guideItems.clear();
        guideItems.add(new ContentItem("\u7121\u7dda\u4e0a\u8aaa\u660e"));
        SymbolCache.setSymbolList(guideItems);
        DataUtils.clearEntries();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The superclass result is ignored; this method returns true for every id, including ids
        // with no case.
        super.onOptionsItemSelected(menuitem);
        Intent intent = new Intent();
        // There is no case 2; any id other than 0, 1, 3 and 4 reaches default and does nothing.
        switch(menuitem.getItemId())
        {
        default:
            break;
        
        case 0: 
            intent.setClass(Quadetec.getCurrentActivity(), Quadetec.class);
            // It returns to the existing main activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from Quadetec.getCurrentActivity() rather than from this fragment's
            // activity.
            Quadetec.getCurrentActivity().startActivity(intent);
            break;
        
        case 1: 
            // Id 1 resets the watchlist to page 0 in quote mode, then opens PortfolioActivity.
            WatchlistFragment.currentPage = 0;
            WatchlistFragment.switchToQuoteMode();
            Bundle bundle = new Bundle();
            // mode is 0 in the Q98S, density or Q98F case and 1 otherwise; only the two putInt
            // lines depend on the test, and the lines after them run in both cases.
            if (Quadetec.isQ98S() || Quadetec.density() || Quadetec.isQ98F())
                bundle.putInt("mode", 0);
            else
                bundle.putInt("mode", 1);
                intent.setClass(Quadetec.getCurrentActivity(), PortfolioActivity.class).putExtras(bundle);
                // With CLEAR_TOP and SINGLE_TOP, an existing PortfolioActivity on the stack
                // receives the intent instead of a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Quadetec.getCurrentActivity().startActivity(intent);
                break;
            
        
        case 3: 
            (new ActionPlanDialog(getActivity())).show();
            break;
        
        // Id 4 opens TradeManagementActivity; cfFlag is cleared first and set again afterwards
        // from TabFragment.orderFromTab.
        case 4: 
            TradeManagementActivity.cfFlag = false;
            // An unset or empty current symbol falls back to the home symbol before the
            // securitiesStore lookup.
            if (PortfolioManager.getCurrentSymbol() == null || PortfolioManager.getCurrentSymbol().equals(""))
                PortfolioManager.setCurrentSymbol(PortfolioManager.getHomeSymbol());
                CommodityData commoditydata = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
                Q98MulitpleLoginActivity.resumed = true;
                intent.setClass(Quadetec.getCurrentActivity(), TradeManagementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Exactly one extra is added: option when Option.resumed, future for a Future with
                // futureMode on, and stock otherwise.
                if (Option.resumed)
                    startActivity(intent.putExtra("option", "option"));
                else
                if (commoditydata.getType() == ProductType.Future && TabFragment.futureMode)
                    startActivity(intent.putExtra("future", "future"));
                else
                    startActivity(intent.putExtra("stock", "stock"));
                // cfFlag ends up equal to TabFragment.orderFromTab.
                if (TabFragment.orderFromTab)
                    TradeManagementActivity.cfFlag = true;
                else
                    TradeManagementActivity.cfFlag = false;
                    break;
            
        }
        return true;
    }

    public void showGuide(int i)
    {
        // Forwards the step index to the guide view assigned in wrapView.
        guideView.onStepSelected(i);
    }
}
