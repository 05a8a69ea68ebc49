/*
 * Edits the back-test settings stored under one id. onCreate reads the id from the launching
 * intent's "Id" extra, loads seven option indexes and seven numeric values from
 * TacticsRepository2, and shows them as labels on seven FakeSpinnerButtons and as text in seven
 * EditTexts. Each button has its own click listener that opens a single-choice dialog; the
 * matching select listener writes the chosen position into this activity's index field and
 * relabels the button, so those package-visible fields are the state the screen shares. Nothing is
 * saved until the back key: onKeyDown writes the indexes, then validates and writes the text
 * fields in order, finishing only if all seven parse.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Its buttons, option arrays, index fields and activity reference are package-private so the
 * listener classes in this package can read and change them directly.
 */
public class BackTestingSettingActivity extends ActionMenuActivity {

	TitleBar titleBar;

	FakeSpinnerButton periodButton;
	FakeSpinnerButton buySellButton;
	FakeSpinnerButton priceButton;

	FakeSpinnerButton incInvestButton;
	FakeSpinnerButton lockingButton;
	FakeSpinnerButton stopLossButton;
	FakeSpinnerButton financingButton;

	EditText firstValueEdit;
	EditText secondValueEdit;
	EditText thirdValueEdit;
	EditText fourthValueEdit;
	EditText fifthValueEdit;

	EditText sixthValueEdit;
	EditText seventhValueEdit;

	/**
	 * Holds this same instance, set in onCreate; dialogs and toasts are built from it.
	 */
	Activity activity;
	String[] buySellOptions;
	String[] priceOptions;
	/**
	 * Row id used for every read and write; it stays 0 when the intent carries no extras.
	 */
	int settingId;

	String[] periodOptions;
	String[] incInvestOptions;
	String[] lockingainOptions;
	String[] stopLossOptions;
	String[] financingOptions;

	TacticsRepository2 settingsDb;

	/**
	 * Current position in each options array. Each one is used directly as an array subscript to
	 * pick a button label, so it must lie between 0 and that array's length minus one. The dialogs
	 * change these values in memory, and only onKeyDown persists them.
	 */
	int periodIndex = 0;
	int buySellIndex = 0;
	int priceIndex = 0;
	int incInvestIndex = 0;
	int lockingIndex = 0;
	int stopLossIndex = 0;
	int financingIndex = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.back_settingv2);
		// The extras are optional; without them settingId keeps its default of 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			settingId = extras.getInt("Id");
		this.activity = this;
		titleBar = (TitleBar) findViewById(ViewIds.TitleBar1);

		periodButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton1);
		buySellButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton2);
		priceButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton3);

		incInvestButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton4);
		lockingButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton5);
		stopLossButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton6);
		financingButton = (FakeSpinnerButton) findViewById(ViewIds.FakeSpinnerButton7);

		firstValueEdit = (EditText) findViewById(ViewIds.et8);
		secondValueEdit = (EditText) findViewById(ViewIds.et9);
		thirdValueEdit = (EditText) findViewById(ViewIds.et10);
		fourthValueEdit = (EditText) findViewById(ViewIds.et11);
		fifthValueEdit = (EditText) findViewById(ViewIds.et12);

		sixthValueEdit = (EditText) findViewById(ViewIds.et13);
		seventhValueEdit = (EditText) findViewById(ViewIds.et14);

		// Each array lists the labels for one button, and the stored index picks the label: an
		// index of 1 shows buySellOptions[1].
		buySellOptions = getResources().getStringArray(ResourceIds.buy_sell_setting);
		priceOptions = getResources().getStringArray(ResourceIds.price_setting);

		periodOptions = getResources().getStringArray(
				ResourceIds.backtesting_setting_period);
		incInvestOptions = getResources().getStringArray(
				ResourceIds.backtesting_setting_incvest);
		lockingainOptions = getResources().getStringArray(
				ResourceIds.backtesting_setting_lockingain);
		stopLossOptions = getResources().getStringArray(
				ResourceIds.backtesting_setting_stoploss);
		financingOptions = getResources().getStringArray(
				ResourceIds.backtesting_setting_financing);

		// Opened once and kept, because onKeyDown writes the edited values back through the same
		// repository.
		settingsDb = new TacticsRepository2(this);

		// The indexes are read before the labels are set because each label is looked up by its
		// index.
		periodIndex = settingsDb.getPeriod(settingId);
		buySellIndex = settingsDb.getOrderSetting(settingId);
		priceIndex = settingsDb.getPriceSetting(settingId);

		incInvestIndex = settingsDb.getIncInvestSetting(settingId);
		lockingIndex = settingsDb.getLockInGainSetting(settingId);
		stopLossIndex = settingsDb.getStopLossSetting(settingId);
		financingIndex = settingsDb.getFinancing(settingId);

		periodButton.setText(periodOptions[periodIndex]);
		buySellButton.setText(buySellOptions[buySellIndex]);
		priceButton.setText(priceOptions[priceIndex]);

		incInvestButton.setText(incInvestOptions[incInvestIndex]);
		lockingButton.setText(lockingainOptions[lockingIndex]);
		stopLossButton.setText(stopLossOptions[stopLossIndex]);
		financingButton.setText(financingOptions[financingIndex]);

		// Numbers are shown through String.valueOf; onKeyDown later parses this text again with
		// Float.valueOf, so the round trip goes through text.
		firstValueEdit.setText(String.valueOf(settingsDb
				.getCapitalGainsTax(settingId)));

		secondValueEdit.setText(String.valueOf(settingsDb
				.getAdministrationFee(settingId)));

		thirdValueEdit.setText(String.valueOf(settingsDb
				.getFinancePercent(settingId)));

		fourthValueEdit.setText(String.valueOf(settingsDb
				.getBearishPercent(settingId)));
		fifthValueEdit.setText(String.valueOf(settingsDb
				.getFinancingRates(settingId)));

		sixthValueEdit.setText(String.valueOf(settingsDb
				.getCouponInterestRate(settingId)));
		seventhValueEdit.setText(String.valueOf(settingsDb
				.getFinancialCouponRates(settingId)));

		// Each listener keeps a reference to this activity, so its dialog can read the options and
		// the current index, and its select listener can update them.
		periodButton.setOnClickListener(new PeriodClickListener(this));
		buySellButton.setOnClickListener(new BuySellClickListener(this));
		priceButton.setOnClickListener(new PriceClickListener(this));
		incInvestButton.setOnClickListener(new IncInvestClickListener(this));
		lockingButton.setOnClickListener(new LockingClickListener(this));
		stopLossButton.setOnClickListener(new StopLossClickListener(this));
		financingButton.setOnClickListener(new FinancingClickListener(this));

	}

	/**
	 * Hands SettingsHelpRunnable to the button's message queue, so it runs later on the UI thread
	 * rather than inside onResume.
	 */
	private void showHelp() {
		buySellButton.post(new SettingsHelpRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// This runs on every resume, so the help is posted each time the screen comes back to the
		// front, not only the first time.
		super.onResume();
		showHelp();
		titleBar.requestFocus();
	}

	/**
	 * Returns true only when the text is non-empty and parses as a float; otherwise it shows a
	 * toast and returns false.
	 */
	public boolean validateNumber(String value) {

		// An empty string gets its own message. Any other text that Float.valueOf rejects, such as
		// "1,5" or "abc", gets the illegal-value message. Float.valueOf trims surrounding
		// whitespace and accepts forms such as "1e3", so those pass.
		boolean valid = false;

		if (value.length() == 0) {
			ToastHelper.showToast(activity, getString(ResourceIds2.backtesting_setting_notempty));

		} else {

			try {
				// The parsed value is thrown away; only whether parsing throws matters here.
				Float.valueOf(value);
				valid = true;
			} catch (Exception e) {
				e.printStackTrace();
				ToastHelper.showToast(activity,
						getString(ResourceIds2.backtesting_setting_illegeal));

			}
		}

		return valid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key starts saving. The seven index settings are written first and with no
		// checks, so they persist even if a numeric field then fails.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			settingsDb.setPeriod(settingId, periodIndex);
			settingsDb.setOrderSetting(settingId, buySellIndex);
			settingsDb.setPriceSetting(settingId, priceIndex);
			settingsDb.setIncInvestSetting(settingId, incInvestIndex);
			settingsDb.setLockInGainSetting(settingId, lockingIndex);
			settingsDb.setStopLossSetting(settingId, stopLossIndex);
			settingsDb.setFinancing(settingId, financingIndex);

			// validate and save each value in turn; stop at the first invalid one

			boolean firstValueCanSave = validateNumber(firstValueEdit
					.getText().toString());
			// The text is parsed a second time here; validateNumber has already shown that it
			// parses.
			if (firstValueCanSave) {
				settingsDb
						.setCapitalGainsTax(settingId, Float
								.valueOf(firstValueEdit.getText().toString())
								.floatValue());
			} else {
				// Returning before finish() leaves the screen open so the user can correct the
				// field named by the toast. Fields before it are already saved, and later ones are
				// not. For example, if the third field is empty, the first two values are written
				// and the activity stays.
				return false;
			}

			boolean secondValueCanSave = validateNumber(secondValueEdit
					.getText().toString());
			if (secondValueCanSave) {

				settingsDb
						.setAdministrationFee(settingId, Float
								.valueOf(
										secondValueEdit.getText().toString())
								.floatValue());
			} else {
				return false;
			}

			boolean thirdValueCanSave = validateNumber(thirdValueEdit
					.getText().toString());
			if (thirdValueCanSave) {
				settingsDb
						.setFinancePercent(settingId, Float
								.valueOf(
										thirdValueEdit.getText().toString())
								.floatValue());
			} else {
				return false;
			}

			boolean fourthValueCanSave = validateNumber(fourthValueEdit
					.getText().toString());
			if (fourthValueCanSave) {

				settingsDb
						.setBearishPercent(settingId, Float
								.valueOf(
										fourthValueEdit.getText().toString())
								.floatValue());
			} else {
				return false;
			}

			boolean fifthValueCanSave = validateNumber(fifthValueEdit
					.getText().toString());
			if (fifthValueCanSave) {
				settingsDb
						.setFinancingRates(settingId, Float
								.valueOf(
										fifthValueEdit.getText().toString())
								.floatValue());
			} else {
				return false;
			}

			boolean sixthValueCanSave = validateNumber(sixthValueEdit
					.getText().toString());
			if (sixthValueCanSave) {
				settingsDb
						.setCouponInterestRate(settingId, Float
								.valueOf(
										sixthValueEdit.getText().toString())
								.floatValue());
			} else {
				return false;
			}

			boolean seventhValueCanSave = validateNumber(seventhValueEdit
					.getText().toString());
			if (seventhValueCanSave) {
				settingsDb
						.setFinancialCouponRates(
								settingId,
								Float.valueOf(
										seventhValueEdit.getText().toString())
										.floatValue());
			} else {
				return false;
			}

			// Reached only when all seven values have passed validation and been written.
			finish();

		}

		return false;
	}

}
