/*
 * On a tap, unless a drag image is showing, makes the tapped result the current symbol, passes all
 * result names as the filtered list, stores a period chosen from sortOrder and opens
 * FragmentTabActivity. While the drag image is showing, the tap instead redraws the grid and
 * dismisses the image.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.ArrayList;
import java.util.List;

class ResultItemClickListener implements View.OnClickListener
{
    final ResultGridAdapter owner;
    private final int                position;

    ResultItemClickListener(ResultGridAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (!owner.owner.progressHelper.isShown())
        {
            PortfolioManager.setCurrentSymbol(((eq_paser.resultitem) owner.owner.resultIds.get(position)).getName());
            List<String> list = new ArrayList<String>();
            // Names are added in resultIds order, so the tapped symbol sits at the same index in
            // the filtered list.
            for (eq_paser.resultitem item : (List<eq_paser.resultitem>) owner.owner.resultIds)
            {
                list.add(item.getName());
            }
            PortfolioManager.setFilteredList(list);
            // sortOrder 0 stores "DAILY", 1 stores "WEEKLY" and any other value "MONTHLY", as the
            // enum constant names.
            String mode = (owner.owner.sortOrder == 0) ? Period.DAILY.name() : (owner.owner.sortOrder == 1) ? Period.WEEKLY.name() : Period.MONTHLY.name();
            AppPreferences.getInstance(owner.owner).setTechPeriod(mode);
            Bundle bundle = new Bundle();
            bundle.putString("Location", "1:0");
            Intent intent = new Intent();
            intent.setClass(owner.owner, FragmentTabActivity.class);
            intent.putExtras(bundle);
            owner.owner.startActivity(intent);
        }
        else
        {
            owner.owner.resultGridAdapter.notifyDataSetChanged();
            owner.owner.progressHelper.dismiss();
        }
    }
}
