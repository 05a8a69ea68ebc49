/*
 * Decides where a tap on a candlestick list entry leads. Custom entries (flag false) whose items
 * are all empty and whose search limit is -1 open the all-in-one editor. Every other tap,
 * including any default entry, opens the tools screen. Both screens receive the entry id under
 * "Id".
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickAllEditerActivty;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickClickListener;
import com.quadetec.android.quadetec.ui.Candlestick.CandlestickToolsActivity;

class CandlestickItemListener
        implements CandlestickClickListener
{
    final CandlestickScreenerActivity activity;

    CandlestickItemListener(CandlestickScreenerActivity candlestickactivity)
    {
        super();
        activity = candlestickactivity;
    }

    /**
     * i is the entry id passed to the store and the next screen. flag marks a default entry and
     * skips the emptiness check entirely.
     */
    public void onCandlestickClick(int i, boolean flag)
    {
        boolean allEmpty = false;
        if(!flag)
        {
            CandlestickItem candlestickitem1[] = activity.equationStore.getItems(i);
            int j = 0;
            boolean seen = false;
            // An empty item array leaves seen false, so allEmpty stays false and the tools screen
            // opens instead of the editor.
            while(true)
            {
                // true only when every item reports empty
                if(j >= candlestickitem1.length)
                {
                    allEmpty = seen;
                    break;
                }
                if(!candlestickitem1[j].isEmpty())
                    break;
                seen = true;
                j++;
            }
            int k = activity.equationStore.getSearchLimit(i);
            // Both conditions must hold. For example, all items empty but a limit of 20 still goes
            // to the tools screen.
            if(allEmpty && k == -1)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("Id", i);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, CandlestickAllEditerActivty.class);
                activity.startActivity(intent);
                return;
            }
        }
        // The tools screen is started through activity.context, which onCreate sets to the
        // activity itself. So this behaves the same as the editor branch above.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isdefault", flag);
        bundle1.putInt("Id", i);
        Intent intent1 = new Intent();
        intent1.putExtras(bundle1);
        intent1.setClass(activity.context, CandlestickToolsActivity.class);
        activity.context.startActivity(intent1);
    }
}
