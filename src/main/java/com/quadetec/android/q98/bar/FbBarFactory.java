/*
 * Builds the title bar's share icon as a transparent image button. Each tap creates a new
 * ActionPlanDialog on the stored context and shows it, and a share starts only if the user
 * confirms in that dialog.
 */
package com.quadetec.android.q98.bar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.quadetec.android.q98.share.ActionPlanDialog;
import com.quadetec.android.resources.DrawableRes;

/**
 * Builds the Facebook button of the title bar; a tap opens the share-to-Facebook dialog.
 */
public class FbBarFactory {
    private final Context context;

    /**
     * The context must be able to show a dialog, and it must be an Activity for the share to
     * start, because ActionPlanDialog opens the session only for an Activity.
     */
    public FbBarFactory(Context context) {
        this.context = context;
    }

    public View createView() {
        ImageButton button = new ImageButton(context);
        button.setImageResource(DrawableRes.com_facebook_inverse_icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new ActionPlanDialog(context).show();
            }
        });
        return button;
    }
}
