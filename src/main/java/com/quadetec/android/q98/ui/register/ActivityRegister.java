/*
 * Registration entry screen that picks a layout by edition and region and hides the sign-up and
 * tip views for some editions. It sends the user either to a web sign-up page or to ActivityLogin.
 * Once preferences say registration is no longer needed, onStart closes the screen for Q98S and
 * QuadetecFs, and onResume sends other editions to the main screen. ActivityLogin extends this
 * class and reuses openWebPage.
 */
package com.quadetec.android.q98.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.q98.ui.webview.WebViewActivity;

public class ActivityRegister extends RegisterBaseActivity {
    /**
     * Static, so the client code is read once, when the class is first loaded.
     */
    private static final String TW_SIGNUP_URL = "https://www.stockapp-tw.example/twleads/signup.php?app_id=" + Client.getClientCode();
    private static final String US_SIGNUP_URL = "https://register.stockapp.example/fs_register/signup";
    private static final String GLOBAL_SIGNUP_URL = "https://www.stockapp.example/goodleads/signup.php?app_id=" + Client.getClientCode();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActionBar() != null)
            this.getActionBar().hide();

        // The checks run in order, so Q98F takes its layout even if it also matches a later
        // condition, and Q98F also hides the tip.
        if (Quadetec.isQ98F()) {
            setContentView(LayoutIds.q98_activity_free_register);
            findViewById(ViewIds.tip).setVisibility(View.GONE);
        } else if (Quadetec.isPremiumMenu() && Quadetec.isTaiwanRegion()) {
            setContentView(LayoutIds.q98_activity_cltw_register);
        } else if (Quadetec.isWarrant()) {
            setContentView(LayoutIds.q98_activity_warrant_register);
        } else {
            setContentView(LayoutIds.q98_activity_register);
        }

        // The visibility checks run in sequence and later ones win. For example, a trading edition
        // hides the tip even after the US premium branch made it visible.
        if (Quadetec.isQ98S() || Quadetec.isQuadetecFs()) {
            findViewById(ViewIds.register).setVisibility(View.GONE);
            findViewById(ViewIds.tip).setVisibility(View.GONE);
        }
        if (Quadetec.isUsRegion()) {
            if (Quadetec.isPremiumMenu())
                findViewById(ViewIds.tip).setVisibility(View.VISIBLE);
            else
                findViewById(ViewIds.tip).setVisibility(View.GONE);
        }
        if (Quadetec.isTradingEdition())
            findViewById(ViewIds.tip).setVisibility(View.GONE);
    }

    /**
     * Q98S and QuadetecFs just close the screen once registered, while other editions redirect in
     * onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Quadetec.isQ98S() || Quadetec.isQuadetecFs())
            if (!AppPreferences.getInstance(this).isNeedToRegister())
                finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
            if (!AppPreferences.getInstance(this).isNeedToRegister()) {
                Intent i = new Intent(this, Quadetec.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    }

    public void selectRegister(final View view) {
        openWebPage(getSignupUrl());
    }

    /**
     * Q98F, QuadetecF, Q98S and warrant editions keep the Taiwan URL with the client code. Any
     * other edition gets the US page outside Taiwan and the Taiwan fs_register page inside it.
     */
    public static String getSignupUrl() {
        String url = TW_SIGNUP_URL;

        if (!Quadetec.isQ98F() && !Quadetec.isQuadetecF() && !Quadetec.isQ98S() && !Quadetec.isWarrant()) {
            url = !Quadetec.isTaiwanRegion() ? US_SIGNUP_URL
                    : "https://www.stockapp-tw.example/fs_register/signup";
        }
        return url;
    }

    /**
     * Opens the login screen on top of this one without finishing it.
     */
    public void login(final View view) {
        final Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
    }

    /**
     * Back is always consumed. Outside Q98S/QuadetecFs it brings the existing main screen forward
     * instead of leaving the app.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
                Intent intent = new Intent(this, Quadetec.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hasMarqueeTop() {
        return true;
    }

    /**
     * Puts the URL under url and handleBack set to true in the extras. LoginPasswordClickListener
     * builds the same bundle by hand.
     */
    protected void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("handleBack", true);
        Intent intent = new Intent(this, WebViewActivity.class).putExtras(bundle);
        startActivity(intent);
    }

}
