/*
 * Opens an explanation screen for the chart note when the view is clicked, passing a localized
 * title and a page address in the Intent extras.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.Candlestick.ExplanationActivity;
import com.quadetec.android.resources.ResourceIds2;

class ChartNoteClickListener implements android.view.View.OnClickListener
{
    final TabFragment tabFragment;

    ChartNoteClickListener(TabFragment tabfragment)
    {
        tabFragment = tabfragment;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // The title text is read from the fragment's resources and stored under the "title_bdkey"
        // extra key.
        bundle.putString("title_bdkey", tabFragment.getResources().getString(ResourceIds2.k_chart_note));
        // One app-wide flag check selects a fixed address; otherwise the current client code is
        // inserted as a path segment of the base address.
        if(Quadetec.isQ98KFs())
            bundle.putString("url", "http://www.charts.example/app/twcharttrade/edu/8.html");
        else
            bundle.putString("url", (new StringBuilder("http://www.charts.example/app/")).append(Client.getClientCode()).append("/edu/8.html").toString());
        tabFragment.startActivity((new Intent(tabFragment.getActivity(), ExplanationActivity.class)).putExtras(bundle));
    }
}
