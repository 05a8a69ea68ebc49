/*
 * Turns the trade-type spinner position into the activity's orderCategory. The list layout depends
 * on the mode. When adPending, interstitialAd or isAltMode holds, position 0 is AUTO_TRADE and the
 * other categories move down one place; otherwise the list starts at NEW.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderCategory;

class TradeTypeSelectedListener implements OnItemSelectedListener
{
    final OrderSubmitActivity activity;
    
    TradeTypeSelectedListener(OrderSubmitActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent , View view ,int position , long id)
    {
        // Example: position 2 gives CLOSE_POSITION in these modes but DAY_TRADE in the default
        // mode.
        if (Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isAltMode())
        {
            switch (position)
            {
            case 0:
                activity. orderCategory = OrderCategory.AUTO_TRADE;
                break;
                
            case 1:
                activity. orderCategory = OrderCategory.NEW;
                break;
                
            case 2:
                activity. orderCategory = OrderCategory.CLOSE_POSITION;
                break;
                
            // Any position past 2, not only 3, maps to DAY_TRADE.
            default:
                activity. orderCategory = OrderCategory.DAY_TRADE;
                break;
            }
        }
        else
        {
            switch (position)
            {
            case 0:
                activity. orderCategory = OrderCategory.NEW;
                break;
                
            case 1:
                activity. orderCategory = OrderCategory.CLOSE_POSITION;
                break;
                
            // Every position from 2 up maps to DAY_TRADE in the default mode.
            default:
                activity. orderCategory = OrderCategory.DAY_TRADE;
                break;
            }
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
