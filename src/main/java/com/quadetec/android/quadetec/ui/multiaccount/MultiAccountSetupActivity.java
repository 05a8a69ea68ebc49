/*
 * Builds the settings screen for a logged-in account, showing the app version, the account name
 * from LocalDataFiles, a walkthrough toggle, and help and logout buttons. Click handling lives in
 * separate listener classes. Each one gets this activity and reads its package-private activity
 * and toggleButton fields. The toggle starts checked only when every GuideTarget walkthrough is
 * recorded as shown.
 */
package com.quadetec.android.quadetec.ui.multiaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.GuideTarget;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class MultiAccountSetupActivity extends ActionMenuActivity {
    /**
     * Set to this in onCreate; the listeners read it, so their clicks depend on onCreate having
     * run.
     */
    Activity activity;

    private LinearLayout accountLayout;
    private RelativeLayout typeLayout;

    private TextView accountText;
    private FontFitTextView typeText;
    private FontFitTextView versionText;
    private MainButton logoutButton;
    private MainButton helpButton;

    private final String facebookType = "facebook";
    private final String googleType = "google";
    private final int[] typeIds = new int[]{
            ResourceIds2.setup_type_facebook,
            ResourceIds2.setup_type_google
    };
    final String helpUrl = "http://www.vendor.example/guide/tutor";

    ToggleButton toggleButton;

    /**
     * These are created with this during construction, before onCreate; they touch the activity's
     * fields and views only when clicked.
     */
    private View.OnClickListener logoutListener = new LogoutClickListener(this);
    private View.OnClickListener toggleListener = new ToggleClickListener(this);
    private View.OnClickListener helpListener = new HelpClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_multi_account_setup);
        activity = this;

        logoutButton = (MainButton) findViewById(ViewIds.account_logout);
        helpButton = (MainButton) findViewById(ViewIds.help_here);

        accountLayout = (LinearLayout) findViewById(ViewIds.account_linear);
        typeLayout = (RelativeLayout) findViewById(ViewIds.type_linear);

        accountText = (TextView) findViewById(ViewIds.setup_account);
        typeText = (FontFitTextView) findViewById(ViewIds.setup_type);
        versionText = (FontFitTextView) findViewById(ViewIds.setup_version);

        String packageVersion = Quadetec.getPackageVersion();
        String[] versionStrings = packageVersion.split("\\.");
        String versionTitle = "V"
            + versionStrings[0]
            + "."
            + versionStrings[1]
            + "."
            + versionStrings[2];
        versionText.setText(versionTitle);

        toggleButton = (ToggleButton)findViewById(ViewIds.toggle_btn);
        toggleButton.setChecked(true);
        toggleButton.setOnClickListener(toggleListener);
        // Any GuideTarget whose walkthrough is not yet recorded as shown unchecks the toggle, so
        // it stays checked only when all of them have been shown.
        for(int index = 0; index < GuideTarget.values().length; index++){
            if(!AppPreferences.getInstance(activity).isWalkThroughShown(GuideTarget.values()[index].name())){
                toggleButton.setChecked(false);
            }
        }

        // The text is set after setChecked because ToggleButton replaces its text with the on or
        // off label whenever its checked state changes.
        toggleButton.setText(getResources().getString(ResourceIds2.setup_toggle));

        helpButton.setOnClickListener(helpListener);

        // Only the account row is shown here; the type row stays hidden.
        accountLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.GONE);
        accountText.setText(LocalDataFiles.getAccount());

        logoutButton.setOnClickListener(logoutListener);
    }
}
