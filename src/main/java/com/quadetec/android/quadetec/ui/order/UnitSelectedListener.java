/*
 * Applies the unit spinner choice (0 common, 1 after price, 2 odd lot) to the order-submit form.
 * Each selection first re-shows and re-enables the quantity prompt, quantity field and price field
 * and resets two labels. The chosen case then sets the shared unitDescription, records the choice
 * in activity.pieceState, and, when switching into or out of odd lot, shows a hint of how many
 * shares one unit holds. In the adPending, interstitialAd or isAltMode modes, those same
 * transitions also swap the unit spinner's adapter between pieceAdapter and oddLotAdapter.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class UnitSelectedListener implements OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    UnitSelectedListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        // unitMode mirrors the spinner position, while pieceState still holds the previous choice
        // until the case below overwrites it, which is how transitions are detected.
        activity. unitMode = position;
        
        Button quantityPrompt = (Button) activity.findViewById(ViewIds.Button06);
        TextView quantityEditText = (TextView) activity.findViewById(ViewIds.TextView05);
        TextView priceEditText = (TextView) activity.findViewById(ViewIds.TextView01);
        
        // Visibility and enabled state are restored on every selection, so inputs disabled by
        // after price come back as soon as another choice is made.
        quantityPrompt.setVisibility(View.VISIBLE);
        quantityEditText.setVisibility(View.VISIBLE);
        priceEditText.setVisibility(View.VISIBLE);
        
        quantityPrompt.setEnabled(true);
        quantityEditText.setEnabled(true);
        priceEditText.setEnabled(true);
        
        TextView tv3 = (TextView) activity.findViewById(ViewIds.TextView03);
        TextView tv2 = (TextView) activity.findViewById(ViewIds.TextView02);
        
        // These are the default labels; only odd lot changes tv3. Positions above 2 match no case,
        // so only this reset happens and unitDescription and pieceState keep their old values.
        tv3.setText(ResourceIds2.piece_of);
        tv2.setText(ResourceIds2.unit);
        
        // 0 = common, 1 = after price, 2 = odd lot
        switch (activity. unitMode)
        {
        case 0:
        {
            OrderSubmitActivity. unitDescription = Quadetec.getAppContext().getString(ResourceIds2.common);
            
            if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isAltMode())
            {
                // Leaving odd lot (pieceState 2) puts the regular piece adapter back in these
                // modes.
                if (activity. pieceState == 2)
                {
                    activity.unitSpinner.setAdapter(activity.pieceAdapter);
                }
            }
            // The hint appears only when coming from odd lot; reselecting common, or coming from
            // after price, shows nothing.
            if (activity. pieceState == 2)
            {
                activity. pieceState = 0;
                
                // The share count in the hint is TradeService.getCodeLimit for the exchange of the
                // portfolio entry cached under symbolKey.
                PortfolioEntry temp = PortfolioManager. symbolCache.get(activity. symbolKey);
                
                // adPending picks the unit form of the hint. For example, a limit of 1000 reads "
                // 1" plus the unit text, "=1000", then the stock text. Other modes use the
                // parenthesised piece form instead.
                if (Quadetec.adPending())
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," 1" + Quadetec.getAppContext().getString(ResourceIds2.unit) + "=" +
                                    Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock));
                }
                else
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," (1" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) +
                                    "= " + Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock) + ")");
                }
            }
            // Recording 0 tells the next selection that the form was in common mode.
            activity. pieceState = 0;
        }
            break;
        
        case 1:
        {
            OrderSubmitActivity. unitDescription = Quadetec.getAppContext().getString(ResourceIds2.After_price);
            
            if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isAltMode())
            {
                // Leaving odd lot for after price also restores the regular piece adapter in these
                // modes.
                if (activity. pieceState == 2)
                {
                    activity.unitSpinner.setAdapter(activity.pieceAdapter);
                }
            }
            
            // As with common, a hint is shown only when arriving from odd lot, using the same
            // exchange-based share count.
            if (activity. pieceState == 2)
            {
                activity. pieceState = 1;
                
                PortfolioEntry temp = PortfolioManager. symbolCache.get(activity. symbolKey);
                
                if (Quadetec.adPending())
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," 1" + Quadetec.getAppContext().getString(ResourceIds2.unit) + "=" +
                                    Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock));
                }
                else
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," (1" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) +
                                    "= " + Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock) + ")");
                }
            }
            // pieceState 1 marks after price for the next transition checks.
            activity. pieceState = 1;
            
            // After price disables the quantity and price inputs; the reset at the top re-enables
            // them on the next selection.
            quantityPrompt.setEnabled(false);
            quantityEditText.setEnabled(false);
            priceEditText.setEnabled(false);
        }
            break;
            
        case 2:
        {
            OrderSubmitActivity. unitDescription = Quadetec.getAppContext().getString(ResourceIds2.ODDLOT);
            
            // Odd lot relabels tv3 with the stock text; tv2 keeps the unit label.
            tv3.setText(ResourceIds2.stock);
            tv2.setText(ResourceIds2.unit);
            
            if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isAltMode())
            {
                // Entering odd lot from any other unit switches to the odd-lot adapter in these
                // modes; reselecting odd lot keeps the current adapter.
                if (activity. pieceState != 2)
                {
                    activity.unitSpinner.setAdapter(activity.oddLotAdapter);
                }
            }
            
            // One odd-lot unit is always one share, so the hint uses a fixed 1 instead of the
            // exchange limit, and no cache lookup is needed.
            if (activity. pieceState != 2)
            {
                if (Quadetec.adPending())
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," 1" + Quadetec.getAppContext().getString(ResourceIds2.unit) + "=" +
                                    Integer.toString(1) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock));
                }
                else
                {
                    OrderSubmitActivity.showUnitHint(
                            activity ," (1" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) + "= " +
                                    Integer.toString(1) +
                                    Quadetec.getAppContext().getString(ResourceIds2.stock) + ")");
                }
            }
            // pieceState 2 is the marker that the common and after-price cases test to detect
            // leaving odd lot.
            activity. pieceState = 2;
        }
            break;
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
