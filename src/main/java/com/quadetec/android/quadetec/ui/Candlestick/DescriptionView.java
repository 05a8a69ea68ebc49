/*
 * Wraps an inflated description layout holding an image and an ExplanationView. Callers set a
 * picture resource and a message text, then add the view from getView to their own layout. The
 * layout is inflated in the constructor with no parent, and getView hands back that same view.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class DescriptionView {
    ExplanationView explanationView;
    Context context;
    ImageView imageView;
    View view;


    public DescriptionView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(LayoutIds.descriptionview, null);
        this.imageView = (ImageView)view.findViewById(ViewIds.imageView1);
        this.explanationView = (ExplanationView)view.findViewById(ViewIds.webView1);
    }

    public View getView() {
        return view;
    }

    public void setImage(int src) {
        imageView.setImageResource(src);
    }

    public void setMessage(String msg) {
        explanationView.setmsg(msg);
    }

    public ExplanationView getExplanationView() {
        return this.explanationView;
    }
}
