/*
 * Contract for building a list row: given a context, position, recyclable view and the whole list,
 * return the view for that position.
 */
package com.quadetec.android.q98.ui.recommendationOfSecurity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public interface RowViewFactory
{
    View createRow(Context context, int position, View subviews,
            ArrayList objects);
}
