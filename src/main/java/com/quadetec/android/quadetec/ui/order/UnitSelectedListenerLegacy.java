/*
 * Handles a two-choice unit spinner (0 common, 1 odd lot) on the order-submit form. Like the
 * three-choice handler, it re-shows and re-enables the quantity and price inputs and resets the
 * labels on every selection, then records unitDescription and pieceState. Unlike it, common shows
 * the per-unit hint on every selection whenever the symbol is cached, while odd lot shows its hint
 * only on entry. The spinner adapter is never swapped.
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

class UnitSelectedListenerLegacy implements OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    UnitSelectedListenerLegacy(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        // The position is stored directly, so position 1 means odd lot here, whereas the
        // three-choice handler uses 2 for odd lot.
        activity. unitMode = position;
        
        Button quantityPrompt = (Button) activity.findViewById(ViewIds.Button06);
        TextView quantityEditText = (TextView) activity.findViewById(ViewIds.TextView05);
        TextView priceEditText = (TextView) activity.findViewById(ViewIds.TextView01);
        
        quantityPrompt.setVisibility(View.VISIBLE);
        quantityEditText.setVisibility(View.VISIBLE);
        priceEditText.setVisibility(View.VISIBLE);
        
        // Neither case disables these inputs, so they remain enabled for both choices.
        quantityPrompt.setEnabled(true);
        quantityEditText.setEnabled(true);
        priceEditText.setEnabled(true);
        
        TextView tv3 = (TextView) activity.findViewById(ViewIds.TextView03);
        TextView tv2 = (TextView) activity.findViewById(ViewIds.TextView02);
        
        // These are the default labels; odd lot changes tv3 again. Positions above 1 match no
        // case, so only this reset happens.
        tv3.setText(ResourceIds2.piece_of);
        tv2.setText(ResourceIds2.unit);
        
        // 0 = common, 1 = odd lot
        switch (activity. unitMode)
        {
        case 0:
        {
            OrderSubmitActivity. unitDescription = Quadetec.getAppContext().getString(ResourceIds2.common);
            // pieceState is cleared before the cache lookup, so common mode is recorded even when
            // no hint can be built.
            activity. pieceState = 0;
            
            // The common hint is shown here, not only after leaving odd lot; it is skipped
            // while the symbol has no cache entry.
            PortfolioEntry temp = PortfolioManager. symbolCache.get(activity. symbolKey);
            // With no cached entry for symbolKey, the break leaves the switch and skips only the
            // hint.
            if (temp == null)
                break;
            
            // For example, under adPending with a code limit of 1000, the hint reads " 1" plus the
            // unit text, "=1000", then the stock text.
            if (Quadetec.adPending())
            {
                OrderSubmitActivity.showUnitHint(
                        activity ," 1" + Quadetec.getAppContext().getString(ResourceIds2.unit) + "=" +
                                Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                Quadetec.getAppContext().getString(ResourceIds2.stock));
            }
            else
            {
                // Other modes use the parenthesised piece form, such as " (1" plus the piece text,
                // "= 1000", the stock text and ")".
                OrderSubmitActivity.showUnitHint(
                        activity ," (1" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) +
                                "= " + Integer.toString(TradeService.getCodeLimit(temp.getExchange())) +
                                Quadetec.getAppContext().getString(ResourceIds2.stock) + ")");
            }
        }
            break;
            
        case 1:
        {
            OrderSubmitActivity. unitDescription = Quadetec.getAppContext().getString(ResourceIds2.ODDLOT);
            
            // Odd lot relabels tv3 with the stock text; tv2 keeps the unit label.
            tv3.setText(ResourceIds2.stock);
            tv2.setText(ResourceIds2.unit);
            
            // The hint is shown only on entry to odd lot; reselecting it while pieceState is
            // already 2 shows nothing.
            if (activity. pieceState != 2)
            {
                // One odd-lot unit is one share, so the count is the fixed 1, not the exchange
                // limit.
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
            
            // pieceState 2 is the marker that the entry check above reads on the next selection.
            activity. pieceState = 2;
        }
            break;
        }
    }
    
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
