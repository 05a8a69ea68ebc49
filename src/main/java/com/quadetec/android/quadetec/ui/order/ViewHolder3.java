/*
 * Caches the widgets of one OrderQueryAdapter2 row and is kept in the row view's tag, so
 * findViewById runs only when a row is inflated; the adapter assigns all view fields right after
 * construction.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder3 {
        
        ViewHolder3(final OrderQueryAdapter2 adapter) {
            this._adapter = adapter;
        }
        
        final OrderQueryAdapter2 _adapter;
        
        LinearLayout layout1;
        LinearLayout layout2;
        FontFitTextView text1;
        FontFitTextView text2;
        FontFitTextView text3;
        FontFitTextView text4;
        FontFitTextView text5;
        FontFitTextView text6;
        FontFitTextView text7;
        FontFitTextView text8;
        ImageView icon1;
        ImageView icon2;
        
    }
