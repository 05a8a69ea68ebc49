/*
 * Builds the settings screen in code. It has an account entry and an auto-connect checkbox, both
 * left out when Quadetec.adState is 2 or 3, then auto-detect-display, clear-data, service and
 * about entries, each with its own listener. onCreate loads the stored account name, the two flags
 * and the four clear-data choices before building the screen, because the entries start from those
 * fields. onCreateDialog builds dialogs 1 to 4 (login, clear-data, service, about), and
 * onPrepareDialog refills the login fields before each showing. An options item switches between
 * login and logout, and helper methods check typed text and write 0/1 flag files.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class PreferencesSetting extends PreferenceActivity{
    LayoutInflater inflater;
    /**
     * The login dialog layout is inflated once in onCreate, so its two fields keep their text and
     * listeners across showings of dialog 1.
     */
    View loginDialogView;
    EditText usernameEdit;
    EditText passwordEdit;

    PreferenceScreen rootScreen;

    PreferenceCategory settingsCategory;
    PreferenceScreen accountPreference;
    CheckBoxPreference autoConnectPreference;
    CheckBoxPreference autoDetectDisplayPreference;
    PreferenceScreen clearDataPreference;
    PreferenceScreen servicePreference;
    PreferenceScreen aboutPreference;

    SharedPreferences clearDataPrefs;

    /**
     * Clear-data choices in the key order used by loadClearDataChecked (RT, TA, FA, News); the
     * array is passed to the multi-choice list of dialog 2.
     */
    boolean[] clearDataChecked;
    boolean autoConnectEnabled;
    boolean autoDetectDisplayEnabled;

    /**
     * Read from Account.dat in onCreate; when it is non-empty, dialog 1 prefills the username and
     * the placeholder password.
     */
    String accountName = "";
    String accountPassword = "";
    /**
     * Appended after accountName in the account summary; empty as set here.
     */
    static String defaultAccountSuffix = "";
    // shown in the password field in place of the saved password
    String defaultPassword = "MaSkEdPaSs00000";
    String aboutTitle;
    String companyName;
    String serviceMessage;

    /**
     * Static, and reset to 0 each time the account entries are built.
     */
    public static int clearDataItemIndex=0;

    /**
     * Focus and text listeners for the login fields; onCreateDialog attaches them when it builds
     * dialog 1.
     */
    View.OnFocusChangeListener passwordFocusListener = new PreferencesFocusListener(this);
    private final TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
    View.OnFocusChangeListener usernameFocusListener = new SettingAccountFocusListener(this);
    private final TextWatcher usernameTextWatcher = new UsernameTextWatcher(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Quadetec1.setActive(true);
        inflater = LayoutInflater.from(this);
        loginDialogView = inflater.inflate(LayoutIds.login_setting_dialog, null);
        usernameEdit = (EditText) loginDialogView.findViewById(ViewIds.username_edit);
        passwordEdit = (EditText) loginDialogView.findViewById(ViewIds.password_edit);
        // Has to be read before createSettingsScreen, because the account summary and dialog 1
        // both use it.
        accountName = LocalDataFiles.readTextFile(Quadetec.getAppContext(), "Account.dat");
        clearDataPrefs = getSharedPreferences("sharedPreference_clearData", Context.MODE_PRIVATE);

        // Depends on clearDataPrefs, so it must follow the getSharedPreferences call.
        loadClearDataChecked();

        // These flags set the starting checked state of the two checkboxes in
        // createSettingsScreen.
        autoConnectEnabled = LocalDataFiles.readFlagDefaultTrue(Quadetec.getAppContext(), "AutoConnect.dat");
        autoDetectDisplayEnabled = LocalDataFiles.readFlagDefaultFalse(Quadetec.getAppContext(), "AutoDetectDisplay.dat");

        setPreferenceScreen(createSettingsScreen());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the orientation rule is applied again each time the screen
        // returns.
        showLoginDialog();
        Quadetec.setCurrentTitle(getString(ResourceIds2.groupTitle_setting));
    }

    public void showLoginDialog() {
        (new OrientationController(this)).applyOrientation();
    }

    final PreferenceScreen createSettingsScreen() {

        rootScreen = getPreferenceManager().createPreferenceScreen(this);

        settingsCategory = new PreferenceCategory(this);
        settingsCategory.setTitle(ResourceIds2.groupTitle_setting);
        rootScreen.addPreference(settingsCategory);

        // adState 2 and 3 hide the account and auto-connect entries; the options menu uses the
        // same test, so the login item is hidden in the same cases.
        if ((Quadetec.adState != 2) && (Quadetec.adState != 3)){

            clearDataItemIndex = 0;

            accountPreference = getPreferenceManager().createPreferenceScreen(this);
            accountPreference.setTitle(ResourceIds2.prefTitle_account);
            accountPreference.setKey("login_preference");
            // The summary is the account label, then accountName, then defaultAccountSuffix; for
            // the account "abc" that is the label followed by "abc".
            accountPreference.setSummary(new StringBuilder(String.valueOf(getString(ResourceIds2.preSummary_account))).append(accountName).append(defaultAccountSuffix).toString());
            settingsCategory.addPreference(accountPreference);
            accountPreference.setOnPreferenceClickListener(new SettingClearCacheClickListener(this));

            autoConnectPreference = new CheckBoxPreference(this);
            autoConnectPreference.setKey("autoConnect_preference");
            autoConnectPreference.setTitle(ResourceIds2.prefTitle_autoConnect);
            autoConnectPreference.setSummary(ResourceIds2.preSummary_autoConnect);
            autoConnectPreference.setChecked(this.autoConnectEnabled);
            settingsCategory.addPreference(autoConnectPreference);
            autoConnectPreference.setOnPreferenceClickListener(new SettingAutoConnectClickListener(this));
        }

        this.autoDetectDisplayPreference = new CheckBoxPreference(this);
        this.autoDetectDisplayPreference.setKey("autoDetectDisplay_preference");
        this.autoDetectDisplayPreference.setTitle(ResourceIds2.preTitle_autoDetectDisplay);
        this.autoDetectDisplayPreference.setSummary(ResourceIds2.preSummary_autoDetectDisplay);
        this.autoDetectDisplayPreference.setChecked(this.autoDetectDisplayEnabled);
        this.settingsCategory.addPreference(autoDetectDisplayPreference);
        this.autoDetectDisplayPreference.setOnPreferenceClickListener(new SettingAutoDetectClickListener(this));

        clearDataPreference = getPreferenceManager().createPreferenceScreen(this);
        clearDataPreference.setTitle(ResourceIds2.prefTitle_clearData);
        clearDataPreference.setSummary(ResourceIds2.preSummary_clearData);
        settingsCategory.addPreference(clearDataPreference);
        clearDataPreference.setOnPreferenceClickListener(new SettingClearDataClickListener(this));

        servicePreference = getPreferenceManager().createPreferenceScreen(this);
        servicePreference.setTitle(ResourceIds2.prefTitle_service);
        servicePreference.setSummary(ResourceIds2.preSummary_service);
        settingsCategory.addPreference(servicePreference);
        servicePreference.setOnPreferenceClickListener(new SettingRestrictionClickListener(this));

        // The about title is the about label, a space and the version label; dialog 4 reuses it as
        // its title.
        aboutTitle = new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.prefTitle_about)))
                .append(" ")
                .append(Quadetec.getVersionLabel(Quadetec.getAppContext())).toString();
        companyName = Quadetec.getAppContext().getString(ResourceIds2.company);
        aboutPreference = getPreferenceManager().createPreferenceScreen(this);
        aboutPreference.setTitle(aboutTitle);
        aboutPreference.setSummary(companyName);
        settingsCategory.addPreference(aboutPreference);
        aboutPreference.setOnPreferenceClickListener(new PreferenceClickListener(this));

        return rootScreen;
    }

    @Override
    protected Dialog onCreateDialog(int dialogId) {
        AlertDialog dialog = null;
        // Ids 1 to 4 build the login, clear-data, service and about dialogs; id 0 or any other id
        // returns null.
        switch (dialogId) {
            case 1:
                usernameEdit.setOnFocusChangeListener(this.usernameFocusListener);
                passwordEdit.setOnFocusChangeListener(this.passwordFocusListener);
                usernameEdit.addTextChangedListener(this.usernameTextWatcher);
                passwordEdit.addTextChangedListener(this.passwordTextWatcher);
                // The fields are prefilled only when a stored account exists; otherwise they keep
                // whatever text the layout holds.
                if (accountName.length() > 0) {
                    usernameEdit.setText(accountName);
                    passwordEdit.setText(defaultPassword);
                }  //儲存帳號

                dialog = new AlertDialog.Builder(this).setIcon(null).setTitle(ResourceIds2.prefTitle_account).setView(loginDialogView)
                        .setPositiveButton(ResourceIds2.save_btn, new SettingSaveClickListener(this))
                        .setNegativeButton(ResourceIds2.cancal_btn, new SettingDialogCancelListener(this)).create();
                break;
            case 2:
                // The checked rows come from clearDataChecked, and each toggle goes to
                // SettingClearDataChoiceListener.
                dialog = new AlertDialog.Builder(this).setIcon(null).setTitle(ResourceIds2.prefTitle_clearData)
                        .setMultiChoiceItems(ResourceIds.clear_data_items, this.clearDataChecked, new SettingClearDataChoiceListener(this))
                        .setPositiveButton(ResourceIds2.ok_btn, new SettingClearDataConfirmListener(this))
                        .setNegativeButton(ResourceIds2.cancal_btn, new SettingDialogDismissListener(this)).create();
                break;
            case 3:
                dialog = new AlertDialog.Builder(this).setIcon(null).setTitle(ResourceIds2.prefTitle_service)
                        .setMessage(serviceMessage)
                        .setPositiveButton(ResourceIds2.ok_btn, new SettingDialogNeutralListener(this))
                        .create();
                break;
            case 4:
                int aboutMessageId = Quadetec.adState == 1 ? ResourceIds2.about_message_SinoPac : ResourceIds2.about_message;
                String version = new StringBuilder(String.valueOf(Quadetec.getVersionLabel(Quadetec.getAppContext()))).append(" ").append(Quadetec.getAppContext().getString(aboutMessageId))
                        .append("\n\n")
                        .append(Quadetec.getAppContext().getString(ResourceIds2.companyCopyRight))
                        .toString();

                // Test builds get an extra marker line after another blank line.
                if(Quadetec.orderTestVersion)
                    version = new StringBuilder(String.valueOf(version)).append("\n\n").append("......ORDER-TEST VERSION").toString();

                dialog = new AlertDialog.Builder(this).setIcon(null).
                        setTitle(aboutTitle).setMessage(version)
                        .setPositiveButton(ResourceIds2.ok_btn, new SettingDialogOtherListener(this))
                        .create();
                break;
            case 0:
            default:
        }
        return dialog;
    }

    @Override
    public void onPrepareDialog(int dialogId, Dialog dialog) {
        super.onPrepareDialog(dialogId, dialog);
        switch (dialogId) {
            case 1:
                // Before each showing of dialog 1, a focused password field is emptied so a new
                // password can be typed. Otherwise a stored account refills both fields, replacing
                // text left from an earlier showing.
                if (passwordEdit.isFocused()) {
                    passwordEdit.setText("");
                } else if (accountName.length() > 0) {
                    usernameEdit.setText(accountName);
                    passwordEdit.setText(defaultPassword);
                }
        }
    }

    private void loadClearDataChecked() {
        // The order fixes the indexes dialog 2 works with: 0 RT (default true), then 1 TA, 2 FA
        // and 3 News (each default false).
        this.clearDataChecked = new boolean[]{this.clearDataPrefs.getBoolean("sharedPreference_clearData_RT", true),
                this.clearDataPrefs.getBoolean("sharedPreference_clearData_TA", false),
                this.clearDataPrefs.getBoolean("sharedPreference_clearData_FA", false),
                this.clearDataPrefs.getBoolean("sharedPreference_clearData_News", false)};
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if ((Quadetec.adState != 2) && (Quadetec.adState != 3)){
            // Item id 0 is added only here; onPrepareOptionsMenu and onOptionsItemSelected look it
            // up by that id under the same adState test.
            menu.add(0, 0, 0, getString(ResourceIds2.prepare_login));
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if ((Quadetec.adState != 2) && (Quadetec.adState != 3)){
            // The title follows Client.isLoggedIn each time the menu is prepared, so it reads
            // either login or logout.
            if (!Client.isLoggedIn()) {
                menu.findItem(0).setTitle(getString(ResourceIds2.prepare_login));
            } else {
                menu.findItem(0).setTitle(getString(ResourceIds2.prepare_logout));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                // Connects when not logged in and logs out otherwise; the method returns true for
                // any item.
                if (!Client.isLoggedIn()) {
                    Client.connect();
                } else {
                    Client.logout();
                }
                break;
        }
        return true;
    }

    // Accepts only letters, digits and '_'; shakes the field identified by fieldCode (66 password, 65 username).
    final boolean validateInput(String input, int fieldCode) {
        // The loop does not stop at the first bad character, so each bad one restarts the shake;
        // an empty string returns true, and a fieldCode other than 65 or 66 fails with no
        // animation. For example, "ab-1" with 65 shakes the username field and returns false.
        boolean valid = true;
        int length = input.length();
        for (int j = 0; j < length; j++) {
            if (((input.charAt(j) >= '0') && (input.charAt(j) <= '9')) || ((input.charAt(j) >= 'A') && (input.charAt(j) <= 'Z')) || ((input.charAt(j) >= 'a') && (input.charAt(j) <= 'z')) || (input.charAt(j) == '_')) {
            }
            else
            {
                Animation shake = AnimationUtils.loadAnimation(this, AnimRes.shake);
                if (fieldCode == 66) {
                    passwordEdit.startAnimation(shake);
                    valid = false;
                } else {
                    if (fieldCode == 65) {
                        usernameEdit.startAnimation(shake);
                    }
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Writes "1" or "0" as the whole content of the named private app file, and MODE_PRIVATE
     * replaces earlier content. An IOException is printed and is not reported to the caller.
     */
    final void writeFlag(Context context, String fileName, boolean value) {
        FileOutputStream stream = null;
        OutputStreamWriter writer = null;
        try {
            stream = openFileOutput(fileName, MODE_PRIVATE);
            writer = new OutputStreamWriter(stream);
            if (value) {
                writer.write("1");
            } else if (!value) {
                writer.write("0");
            }
            writer.flush();
            writer.close();
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Behaves like writeFlag: the named private file ends up holding only "1" or "0".
     */
    final void writeFlagToFile(Context context, String fileName, boolean value) {
        FileOutputStream stream = null;
        OutputStreamWriter writer = null;
        try {
            stream = openFileOutput(fileName, MODE_PRIVATE);
            writer = new OutputStreamWriter(stream);
            if (value) {
                writer.write("1");
            } else if (!value) {
                writer.write("0");
            }
            writer.flush();
            writer.close();
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
