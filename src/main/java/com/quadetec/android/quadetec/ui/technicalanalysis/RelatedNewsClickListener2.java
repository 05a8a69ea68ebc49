/*
 * Opens RelatedNewsCommodity from the activity behind the cross-info view's chart context, using
 * an explicit intent with no extras, so the news screen gets no symbol from here.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.ui.news.RelatedNewsCommodity;

/**
 * Click listener that opens the related news screen.
 */
class RelatedNewsClickListener2 implements View.OnClickListener
{
    final ConsultancyCrossInfoView view;

    RelatedNewsClickListener2(ConsultancyCrossInfoView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.view.chartContext.getActivity(), RelatedNewsCommodity.class);
        this.view.chartContext.getActivity().startActivity(intent);
    }
}
