/*
 * Login screen that takes an account and password, stores them and starts a client connection,
 * then waits for a success callback, an error callback or a timeout. startLogin checks the inputs
 * and, for most editions, the network. It then registers LoginSuccessCallback as the refresh
 * listener and LoginResponseCallback as the login callback, saves the credentials, shows a loading
 * dialog and schedules LoginTimeoutRunnable. onPause clears both callbacks and dismisses the
 * dialog. The account field can be filled in advance from an intent extra or from the account
 * query parameter of a link that opened the screen.
 */
package com.quadetec.android.q98.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.RefreshListener;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.ConnectionListener;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.ui.webview.WebViewActivity;

public class ActivityLogin extends ActivityRegister implements OnClickListener {
    private EditText accountInput;
    private EditText passwordInput;
    private TitleBar buttomBar;
    private LoadingDialog loadingDialog = null;
    String lastMessage = "";
    String lastAccount = "";
    String lastPassword = "";
    /**
     * Set to this in onCreate; the listener and runnable classes use it to start activities and to
     * finish the screen.
     */
    Activity activity;
    /**
     * True when the screen was started with a data URI; LoginSuccessCallback then finishes the
     * screen after a successful login.
     */
    boolean openedFromLink = false;
    FontFitTextView buttomBarText;
    TextView searchPasswordView;
    TextView title;
    FontFitTextView warningText;
    EditText account;
    /**
     * Attached to the forgot-password text; it opens the register URL in WebViewActivity with a
     * change-password flag.
     */
    private OnClickListener passwordClickListener = new LoginPasswordClickListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The parent onCreate sets a register layout, and the setContentView below replaces it, so
        // every later findViewById resolves against the login layout.
        super.onCreate(savedInstanceState);
        if (Quadetec.isTradingSystem()) {
            setContentView(LayoutIds.q98_activity_login_new);
        } else {
            setContentView(LayoutIds.q98_activity_login);
        }
        if (this.getActionBar() != null)
            this.getActionBar().hide();

        activity = this;
        searchPasswordView = (TextView) findViewById(ViewIds.searchPassword);
        warningText = (FontFitTextView) findViewById(ViewIds.warning);

        if (Quadetec.isQ98S() || Quadetec.isQuadetecFs()) {
            this.findViewById(ViewIds.warning).setVisibility(View.GONE);
        }
        // Outside the Taiwan region the account field takes email-style input; the same view is
        // looked up again below as accountInput.
        if (!Quadetec.isTaiwanRegion()) {
            this.account = (EditText) findViewById(ViewIds.account);
            this.account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        }
        if (Quadetec.isUsRegion())
            warningText.setMinTextSize(5.0F);
        // Trading-system layouts keep their own forgot-password text; other layouts get the string
        // wrapped in HTML u tags so it shows underlined.
        if (!Quadetec.isTradingSystem())
            searchPasswordView.setText(Html.fromHtml("<u>" + getResources().getString(ResourceIds2.forgotPassword) + "</u>"));
        searchPasswordView.setOnClickListener(passwordClickListener);
        buttomBarText = (FontFitTextView) findViewById(ViewIds.buttomBar_text);

        title = (TextView) findViewById(ViewIds.title);
        title.setText(Quadetec.getTitle(this));
        buttomBar = (TitleBar) findViewById(ViewIds.buttomBar);

        // The bottom bar may be missing from a layout, so it is null-checked before its tagged
        // image is hidden.
        if (buttomBar != null) {
            ImageView imageView = (ImageView) buttomBar.findViewWithTag(TitleBar.fbBarTag);
            if (imageView != null)
                imageView.setVisibility(View.GONE);
        }

        passwordInput = (EditText) findViewById(ViewIds.password);
        accountInput = (EditText) findViewById(ViewIds.account);
        // Only the password field is wired to onClick, so a tap on it clears what was typed.
        passwordInput.setOnClickListener(this);

        buttomBarText.setText(Quadetec.isTaiwanRegion() ? getResources().getString(ResourceIds2.connection_service_phone)
                : getResources().getString(ResourceIds2.connection_service_email));
        // An account passed as an extra fills the field; a missing key gives an empty string.
        Bundle tempBundle = getIntent().getExtras();
        if (tempBundle != null) {
            accountInput.setText(tempBundle.getString("account", ""));
        }
        if (getIntent().getData() != null) {
            openedFromLink = true;
            String Data = getIntent().getDataString();
            String accountParam = getQueryParam(Data, "account");
            accountInput.setText(accountParam);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For any edition, once preferences say registration is no longer needed, the main screen
        // is brought to the top and this screen closes.
        if (!AppPreferences.getInstance(activity).isNeedToRegister()) {
            Intent i = new Intent(activity, Quadetec.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            activity.finish();
        }
    }
    /**
     * Returns the named query parameter of url, or an empty string when it is absent, so callers
     * never receive null.
     */
    public String getQueryParam(String url, String name) {
        final Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name) == null ? "" : uri.getQueryParameter(name);
    }

    /**
     * Back finishes only this screen. Because super is never called, the parent's back handling,
     * which brings the main screen forward, does not run. Every key returns false.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both callbacks and the dialog here means a paused screen no longer receives
        // login results until startLogin registers them again.
        Quadetec.setRefreshListener((RefreshListener) null);
        Client.setLoginCallback((ConnectionListener) null, 1);
        dismissLoading();
    }

    /**
     * Takes a View so it can be bound as a click handler; the view itself is not used. An empty
     * field or, where checked, no network stops the login before anything is stored.
     */
    public void startLogin(final View view) {
        if (!checkInputs())
            return;

        // The network check runs only for editions other than Q98S and QuadetecFs.
        if (!Quadetec.isQ98S() && !Quadetec.isQuadetecFs()) {
            if (!checkNetwork())
                return;
        }

        // Both callbacks are registered before startConnect, so they are already in place when the
        // connection reports back.
        Quadetec.setRefreshListener(new LoginSuccessCallback(this));
        Client.setLoginCallback(new LoginResponseCallback(this), 0);
        // The account is stored lowercased in both preferences and local files; the password is
        // stored exactly as typed.
        AppPreferences.getInstance(this).setPayAccount(accountInput.getText().toString().toLowerCase());
        LocalDataFiles.saveAccount(accountInput.getText().toString().toLowerCase());
        LocalDataFiles.savePassword(passwordInput.getText().toString());
        Client.startConnect(true);
        loadingDialog = LoadingDialog.showWithMessage(this, "", getString(ResourceIds2.login_wait));
        // 60e3 ms is 60 seconds. The timeout captures this dialog and acts only if that dialog is
        // still showing when it fires.
        scheduleTimeout((long) 60e3, loadingDialog);

    }

    public void searchPassword(final View view) {
        openWebPage(WebViewActivity.getRegisterUrl());
    }

    /**
     * Returns false when the connectivity service is missing, with no toast, or when there is no
     * active network that is both connected and available, with a toast.
     */
    private boolean checkNetwork() {
        final ConnectivityManager con_man = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con_man == null)
            return false;
        final NetworkInfo netInfo = con_man.getActiveNetworkInfo();
        if (!(netInfo != null && netInfo.isConnected() && netInfo.isAvailable())) {
            ToastHelper.showToast(this, getString(ResourceIds2.network_unavailable));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Q98F always gets a non-cancelable dialog whose buttons use the retry and exit-home
     * listeners. Other editions pass code 4 to Quadetec.showMessage and show any other code in a
     * non-cancelable dialog whose exit uses ExitOnFailureDialogListener.
     */
    void showError(final String message, int code) {
        if (Quadetec.isQ98F()) {
            new AlertDialogBuilder(this).setMessage(message).setPositiveButton(getString(ResourceIds2.input_again), new RetryDialogListener(this)).setNeutralButton(getString(ResourceIds2.exit), new ExitHomeDialogListener(this))
                    .setCancelable(false).show();
        } else {
            if (code == 4) {
                Quadetec.showMessage(message);
            } else {
                new AlertDialogBuilder(this).setMessage(message).setPositiveButton(getString(ResourceIds2.input_again), new CancelDialogListener(this))
                        .setNegativeButton(getString(ResourceIds2.exit), new ExitOnFailureDialogListener(this)).setCancelable(false).show();
            }
        }
    }

    private boolean checkInputs() {
        // Both fields must be non-empty; text made only of spaces still passes.
        if (!"".equals(passwordInput.getText().toString()) && !"".equals(accountInput.getText().toString())) {
            return true;
        }
        ToastHelper.showToast(this, getString(ResourceIds2.please_key_in));
        return false;
    }

    /**
     * Does nothing before the first startLogin, when no dialog has been created yet.
     */
    final void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onClick(final View v) {
        // The cast assumes the clicked view is an EditText, which holds because this listener is
        // set only on the password field.
        final EditText editText = (EditText) v;
        editText.setText("");
    }

    private void scheduleTimeout(final long delay, final LoadingDialog dialog) {
        // The Handler is created on the calling thread, which is the UI thread when startLogin
        // runs from a click, so the runnable runs there.
        new Handler().postDelayed(new LoginTimeoutRunnable(this, dialog), delay);
    }
}
