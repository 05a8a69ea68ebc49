/*
 * UI-thread task posted for type 12 when cacheList has entries. It rebuilds stockRows with one row
 * per ProductRecord, a detailed row for type code "03" and a plain description-and-code row
 * otherwise, then points displayedList at stockRows and redraws.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.ProductRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

import java.util.List;

class PopulateOtherListTask
    implements Runnable
{

    final QueryResultListener3 owner;

    PopulateOtherListTask(QueryResultListener3 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.stockRows.clear();
        for(ProductRecord record : TradeService.cacheList)
        {
            try
            {
                // The detailed row puts a fixed two-character prefix before the product name and
                // shows getAmount divided by 1000 with grouping and three decimals; e.g. 1234500
                // gives 1234.5, formatted as "1,234.500" in an English locale before
                // trimTrailingZeros is applied.
                if(record.getTypeCode().equals("03"))
                {
                    // Drops the last three characters of the date string
                    owner.activity.stockRows.add(new OrderRecord("\u5143\u5927" + record.getProductName(), "", record.getName(), "", record.getCode().substring(0, record.getCode().length() - 3), "", Formatter.trimTrailingZeros(String.format("%,.3f", Float.valueOf(record.getAmount() / 1000.0F))), ""));
                    continue;
                }
                owner.activity.stockRows.add(new OrderRecord("", "", record.getDescription(), "", record.getCode(), "", "", ""));
            }
            catch(Exception e)
            {
                // Any exception, such as a code shorter than three characters, gives the plain
                // row, so each record still yields one row.
                owner.activity.stockRows.add(new OrderRecord("", "", record.getDescription(), "", record.getCode(), "", "", ""));
            }
        }

        if(TradeService.cacheList.size() == 0)
            ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
        owner.activity.displayedList = owner.activity.stockRows;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
