/*
 * Runs the certificate screen for one broker and customer. onCreate reads the customer ID,
 * password and broker index from the intent extras, loads the matching bank account and
 * certificate rows from the local StockAccount.db into the static bankAccounts and caRecords
 * lists, and fills the summary views. Button and dialog listeners set fields such as dialogTitle,
 * confirmText and requestType and then remove and re-show a numbered dialog, so onCreateDialog
 * rebuilds that dialog from the current state each time. Before a request goes out,
 * queryActionType shows a progress dialog and starts a 120-second timer; replies reach the
 * callback fields and onCertificateResult, and messageHandler takes the update and finish
 * messages. caKey also serves as the record of whether a certificate exists: it stays null until a
 * bankCA row is read, and the extend, query and password-change paths check it.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.order.CaMarker;
import com.quadetec.android.quadetec.data.order.FailureCallback;
import com.quadetec.android.quadetec.data.order.ResultListener3;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SaveResult;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.AnimRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * Certificate management activity for broker certificate operations.
 * Handles certificate application, extension, querying, password changes, and backup operations.
 */

//券商憑證-------------------------------------------------------------------------------------
public class CertificateActivity2 extends MainMenuActivity
{
	static int unusedY;
	// Bank accounts of the current broker and customer
	public static ArrayList bankAccounts = new ArrayList();
	// Certificates of the current broker and customer
	public static ArrayList caRecords = new ArrayList();
	LoadingDialog loadingDialog;
	/**
	 * Customer ID from the cp_id extra; it is a query key for both tables and is sent with each
	 * request.
	 */
	String cpId;
	String password;
	// Current broker index
	int brokerIndex;
	// Broker configuration references
	String[] brokerNames;
	/**
	 * Display name taken from brokerNames at brokerIndex.
	 */
	String brokerName;
	// The signing dialog instance
	AlertDialog signDialog;
	// The change password dialog
	AlertDialog changePasswordDialog;
	/**
	 * Set to this in onCreate; used as the context for the sign dialog and the progress dialog.
	 */
	public Activity activity;
	// Timer for operation timeout
	Timer timer;
	String statusText;
	int pendingState;

	// 各功能按鍵
	MainButton settingButton;
	/**
	 * Points at the sign dialog's password field once dialog 100 has been built; until then it is
	 * null, and onCertificateResult shakes whatever it holds.
	 */
	private EditText passwordErrorField;
	// Title of the signing dialog
	String dialogTitle;
	// Positive button text of the signing dialog
	String confirmText;
	// Certificate key data
	byte[] caKey;
	// Certificate password
	byte[] encryptedCaPassword;
	/**
	 * CA_sign_pwd blob of the last bankCA row read.
	 */
	byte[] caSignPassword;
	// Extend certificate button
	MainButton extendButton;
	// Query certificate button
	MainButton queryButton;
	// Backup certificate button
	MainButton backupButton;
	// Change password button
	MainButton changePasswordButton;
	// Broker name field
	EditText brokerField;
	// Customer ID field
	EditText idField;
	// Account name field
	EditText accountNameField;
	// Password field in signing dialog
	EditText password_et;
	// Re-enter certificate password field
	EditText cpassword_et;
	// Custom password field in signing dialog
	EditText customPasswordField;
	// Old certificate password field
	EditText oldPasswordField;
	// New certificate password field
	EditText newPasswordField;
	// Confirm new password field
	EditText confirmPasswordField;
	// Customer ID label in signing dialog
	TextView idLabel;
	// Explanation text in signing dialog
	TextView alertLabel;
	// Re-enter password label in signing dialog
	TextView recheckText;
	// Custom password label in signing dialog
	TextView customPasswordLabel;
	// Password label in signing dialog
	TextView caTypeLabel;
	// Certificate type value text
	TextView caTypeView;
	// Certificate number text view
	TextView caNoView;
	// Certificate state text view
	TextView caStateView;
	// Certificate end date text view
	TextView caEndView;
	// Certificate start date text view
	TextView caStartView;
	/**
	 * Same object as activity; used to load the shake animation.
	 */
	Activity context;
	String pendingSubject = "";
	// The new password sent with a password change
	String newPassword = "";
	String pendingDetail = "";
	// Broker ID currently selected
	int brokerId = 0;

	// Dialog IDs for different dialogs
	// Application certificate confirm dialog ID
	private final int signDialogId = 100;
	// Query certificate confirm dialog ID
	private final int queryDialogId = 200;
	// Certificate change password confirm dialog ID
	private final int changePasswordDialogId = 300;
	// No certificate available prompt dialog ID
	private final int notAppliedDialogId = 400;
	// Message display dialog ID
	private final int messageDialogId = 500;
	// Extension not allowed dialog ID
	private final int expiredDialogId = 600;
	// Backup update prompt dialog ID
	private final int backupDialogId = 700;

	// The message body shown in the message dialog
	String messageBody = "";
	// The message title shown in the message dialog
	String messageTitle = "";
	// Dialog for extend/apply progress
	public LoadingDialog progressDialog = null;
	// Timer timeout in seconds
	protected final int timeoutSeconds = 120;
	// 0 = apply, 1 = extend
	int requestType = 0;

	/**
	 * Each listener is created once per activity and holds this activity; onCreate attaches the
	 * button and backup listeners, and changePasswordCallback is passed to the password change
	 * request.
	 */
	private View.OnClickListener buttonClickListener = new CertificateButtonListener(this);
	private ResultListener3 signCallback = new CertificateResultListener(this);
	public FailureCallback changePasswordCallback = new ChangePasswordReplyListener(this);
	public CaMarker queryCallback = new EmptyCertificateEventListener(this);
	ResultListener3 updateCallback = new UpdateResultListener(this);
	private View.OnClickListener alternateClickListener = new ShowDialogViewListener(this);
	private View.OnClickListener backupClickListener = new LaunchLoginViewListener(this);

	/**
	 * Today's date is captured when the activity is constructed; Calendar field 1 is the year, 2
	 * the zero-based month (hence the + 1) and 5 the day of the month, so on 31 January
	 * currentMonth is 1.
	 */
	private final int currentYear = Calendar.getInstance().get(1);
	private final int currentMonth = Calendar.getInstance().get(2) + 1;
	private final int currentDay = Calendar.getInstance().get(5);

	// The certificate password read from the database
	String caPasswordText = "";
	/**
	 * Receives the messages built by sendUpdateMessage (what 0) and sendFinishMessage (what 1).
	 */
	final Handler messageHandler = new TimeoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(LayoutIds.q98_certificate_taica_layout);

		this.activity = this;
		this.settingButton = (MainButton) findViewById(ViewIds.setting);
		this.extendButton = (MainButton) findViewById(ViewIds.exceeding);
		this.queryButton = (MainButton) findViewById(ViewIds.query);
		this.backupButton = (MainButton) findViewById(ViewIds.backup);
		this.changePasswordButton = (MainButton) findViewById(ViewIds.changePassword);

		this.settingButton.setOnClickListener(this.buttonClickListener);
		this.extendButton.setOnClickListener(this.buttonClickListener);
		this.queryButton.setOnClickListener(this.buttonClickListener);
		this.backupButton.setOnClickListener(this.backupClickListener);
		this.changePasswordButton.setOnClickListener(this.buttonClickListener);

		this.caTypeView = (TextView) findViewById(ViewIds.textview_ca_type);
		this.caNoView = (TextView) findViewById(ViewIds.textview_ca_no);
		this.caStateView = (TextView) findViewById(ViewIds.textview_ca_state);
		this.caEndView = (TextView) findViewById(ViewIds.textview_ca_end);
		this.caStartView = (TextView) findViewById(ViewIds.textview_ca_start);

		this.brokerField = (EditText) findViewById(ViewIds.broker);
		this.idField = (EditText) findViewById(ViewIds.id);
		this.accountNameField = (EditText) findViewById(ViewIds.account_name);

		// Missing extras fall back to an empty customer ID, an empty password and broker index 0.
		Bundle extras = getIntent().getExtras();
		this.cpId = extras.getString("cp_id", "");
		this.password = extras.getString("password", "");
		this.brokerIndex = extras.getInt("broker_num", 0);
		// brokerNames must exist before it is indexed on the next step.
		loadBrokerNames();

		this.brokerName = this.brokerNames[this.brokerIndex];
		this.brokerField.setText(this.brokerName);
		this.idField.setText(this.cpId);
		this.accountNameField.setText("");

		// brokerId comes from the same setupList entry as the name and is then the key into
		// SetupConfig.setupById, both here and when the sign dialog is built.
		this.brokerId = SetupConfig.setupList.get(this.brokerIndex).brokerId;

		// Both loads filter by broker ID and cp_id, so cpId and brokerIndex must already be set;
		// loadCertificates also writes to the summary views found above.
		loadBankAccounts();
		loadCertificates();
		// The bit 0x4 of the broker state decides whether the password change button is visible.
		int bis = SetupConfig.setupById.get(this.brokerId).brokerState;

		// The two conditions are complementary, so exactly one branch runs and the button is
		// visible only when bit 0x4 is set.
		if ((bis & 0x4) != 4)
			this.changePasswordButton.setVisibility(View.GONE);
		else if ((bis & 0x4) == 4)
			this.changePasswordButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		// showDialog calls this only for an ID it has not cached; every caller first calls
		// removeDialog with the same ID, so each dialog is rebuilt from the current fields. An
		// unknown ID returns null.
		switch (dialogId)
		{

		default:
			return null;

// Signing certificate dialog
		case 100:
			// Broker state is read again so the application layout follows bit 0x4, the same bit
			// onCreate checks.
			int state = SetupConfig.setupById.get(this.brokerId).brokerState;

			View view = LayoutInflater.from(this).inflate(LayoutIds.dialog_taica_sign, null);
			idLabel = (TextView) view.findViewById(ViewIds.text_id);
			alertLabel = (TextView) view.findViewById(ViewIds.alert_text);
			caTypeLabel = (TextView) view.findViewById(ViewIds.t_ca);
			password_et = (EditText) view.findViewById(ViewIds.e_password);
			// Recorded so that a password error reported to onCertificateResult shakes this field.
			passwordErrorField = password_et;
			cpassword_et = (EditText) view.findViewById(ViewIds.e_recheck_password);
			customPasswordLabel = (TextView) view.findViewById(ViewIds.text_custom_password);
			customPasswordField = (EditText) view.findViewById(ViewIds.e_custom_password);
			recheckText = (TextView) view.findViewById(ViewIds.text_recheck_password);
			TextView titleView = (TextView) view.findViewById(ViewIds.subject);
			// The caller must set dialogTitle and confirmText before showDialog, as
			// CertificateButtonListener does.
			titleView.setText(this.dialogTitle);
			idLabel.setText(this.cpId);
// Extended certificate
			if (this.requestType == 1)
			{
				// An extension asks only for the existing certificate password, so every other
				// input, its label and the note are hidden.
				caTypeLabel.setText("憑證密碼");
				cpassword_et.setVisibility(View.GONE);
				customPasswordField.setVisibility(View.GONE);
				customPasswordLabel.setVisibility(View.GONE);
				recheckText.setVisibility(View.GONE);
				alertLabel.setVisibility(View.GONE);
			}
			else
			{
				// For an application, bit 0x4 chooses between a single application password with a
				// fixed note, and a layout that also shows the re-entry and custom password inputs
				// with the 4 to 10 character rule.
				if ((state & 0x4) != 4)
				{
					caTypeLabel.setText("憑證申請密碼");
					cpassword_et.setVisibility(View.GONE);
					customPasswordField.setVisibility(View.GONE);
					customPasswordLabel.setVisibility(View.GONE);
					recheckText.setVisibility(View.GONE);
					alertLabel.setVisibility(View.VISIBLE);
					alertLabel.setText("說明:憑證密碼預設為身分證號,若需要可以自行做密碼變更");
				}
				else if ((state & 0x4) == 4)
				{
					caTypeLabel.setText("憑證申請密碼");
					cpassword_et.setVisibility(View.VISIBLE);
					customPasswordField.setVisibility(View.VISIBLE);
					customPasswordLabel.setVisibility(View.VISIBLE);
					recheckText.setVisibility(View.VISIBLE);
					alertLabel.setVisibility(View.VISIBLE);
					alertLabel.setText("憑證密碼請以4~10位英數自訂。");
				}
			}

			// The positive button runs CaSignClickListener and the negative one
			// SignCancelListener; signDialog keeps this instance so adjustDialogLayout can resize
			// it.
			AlertDialog dialog1 = new AlertDialogBuilder(this.activity).setViewCompat(view).setPositiveButton(this.confirmText, new CaSignClickListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new SignCancelListener(this)).create();
			this.signDialog = dialog1;
			// Sets the view again with zero spacing on every side so the custom layout is not
			// inset.
			signDialog.setView(view, 0, 0, 0, 0);
			return signDialog;

// No certificate available prompt dialog
		case 400:
			AlertDialog dialog4 = new AlertDialog.Builder(this).setMessage("憑證未申請，請先申請憑證").setPositiveButton(ResourceIds2.ok_btn, new AcknowledgeListener(this)).create();
			return dialog4;

// Message display dialog
		case 500:
			// Title and body are read from messageTitle and messageBody at build time, so they
			// must be set before the dialog is rebuilt; OK then leads on to the backup prompt.
			AlertDialog dialog5 = new AlertDialogBuilder(this).setTitle(this.messageTitle).setMessage(this.messageBody).setPositiveButton(ResourceIds2.ok_btn, new BackupPromptListener(this)).create();
			return dialog5;

// Query certificate confirm dialog
		case 200:
			// The message is fixed at build time by whether caKey is null;
			// CertificateQueryListener checks caKey again before it sends anything.
			AlertDialog dialog2 = new AlertDialog.Builder(this).setTitle("憑證資訊").setMessage(this.caKey == null ? "憑證未申請，請先申請憑證" : "確認送出查詢資料?").setPositiveButton(ResourceIds2.ok_btn, new CertificateQueryListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new QueryCancelListener(this)).create();
			return dialog2;

// Change certificate password dialog
		case 300:
			View passwordDialogView = LayoutInflater.from(this).inflate(LayoutIds.dialog_taica_chg_password, null);
			oldPasswordField = (EditText) passwordDialogView.findViewById(ViewIds.e_old_password);
			newPasswordField = (EditText) passwordDialogView.findViewById(ViewIds.e_new_password);
			confirmPasswordField = (EditText) passwordDialogView.findViewById(ViewIds.e_recheck_password);
			// The old, new and confirmation fields are kept on the activity so
			// ChangePasswordListener can read and check them.
			this.changePasswordDialog = new AlertDialog.Builder(this).setView(passwordDialogView).setPositiveButton("送出", new ChangePasswordListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new ChangePasswordCancelListener(this)).create();
			changePasswordDialog.setView(passwordDialogView, 0, 0, 0, 0);
			return changePasswordDialog;

// Extension not allowed dialog
		case 600:
			// Shown by the extend button when isWithinExtendWindow returns false.
			AlertDialog dialog6 = new AlertDialogBuilder(this).setTitle("警告").setMessage("憑證無法展期").setPositiveButton(ResourceIds2.ok_btn, new DismissDialogListener(this)).create();
			return dialog6;

// Backup update prompt dialog
		case 700:
			// OK hands over to LaunchLoginDialogListener, and cancel to EmptyDialogListener.
			AlertDialog dialog7 = new AlertDialogBuilder(this).setTitle("提醒").setMessage("憑證密碼已變更，是否更新備份?").setPositiveButton(ResourceIds2.ok_btn, new LaunchLoginDialogListener(this)).setNegativeButton(ResourceIds2.cancal_btn, new EmptyDialogListener(this)).create();
			return dialog7;

		}
	}

	final void onCertificateResult(String result, String certificateData, String requestIdString)
	{
		// SafetyStore saves the three reply strings; of the SaveResult values only
		// CERTIFICATE_PASSWORD_ERROR gets feedback here, and that shake needs dialog 100 to have
		// been built at least once.
		SaveResult sr = SafetyStore.getInstance().save(result, certificateData, requestIdString);

		switch (sr)
		{
		case CERTIFICATE_PASSWORD_ERROR:
			shakeView(this.passwordErrorField);
		default:
			break;
		}
	}

	/**
	 * Shake the specified view to indicate a validation error.
	 * @param v the view to shake
	 */
	private void shakeView(View v)
	{
		// Focus moves to the view before it shakes; the animation comes from the AnimRes.shake
		// resource.
		v.requestFocus();
		Animation shakeAnim = AnimationUtils.loadAnimation(this.context, AnimRes.shake);
		v.startAnimation(shakeAnim);
	}

	/** Builds the broker name list from the setup list, or from resources when it is empty. */
	private void loadBrokerNames()
	{
		int size = SetupConfig.setupList.size();
		// A fixed suffix is added to each setup entry's name, so brokerNames matches setupList
		// index for index; the resource array is used only when setupList is empty.
		if (size > 0)
		{
			String[] brokerNames = new String[size];
			for (int i = 0; i < size; i++)
			{
				brokerNames[i] = (SetupConfig.setupList.get(i).brokerName + "證券");
			}
			this.brokerNames = brokerNames;
		}
		else
		{
			this.brokerNames = getResources().getStringArray(ResourceIds.broker_list);
		}
	}

	private void loadBankAccounts()
	{
		int brokerId = SetupConfig.setupList.get(this.brokerIndex).brokerId;
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", 0, null);
		Cursor cursor = db.rawQuery("SELECT * FROM bankAccount WHERE broker_id = ? AND cp_id = ? ", new String[]
		{
			String.valueOf(brokerId), this.cpId
		});

		// The static list is cleared first, so afterwards it holds data only for this broker and
		// customer.
		bankAccounts.clear();
		// Only the first matching row is read, so the list ends with zero or one entry;
		// branch_code goes to name and account_number to serialNo.
		if (cursor.moveToFirst())
		{
			CertificateInfo2 accountInfo = new CertificateInfo2(this);
			accountInfo.name = cursor.getString(cursor.getColumnIndex("branch_code"));
			accountInfo.serialNo = cursor.getString(cursor.getColumnIndex("account_number"));
			bankAccounts.add(accountInfo);
		}
		cursor.close();
		db.close();
	}

	/** Whether the certificate end date lies within the period in which it may be extended. */
	final boolean isWithinExtendWindow()
	{
		// A null key means no certificate row was loaded, so there is nothing to extend.
		if (this.caKey == null)
		{
			return false;
		}
		// Uses validity, taken from the ss_time_end column, of the first row; caKey is assigned
		// only inside the loop that adds rows, so a non-null key follows from at least one row
		// having been read.
		String validity = ((CertificateInfo2)caRecords.get(0)).validity;
		if (validity.equals(""))
		{
			return false;
		}

		// validity is expected as yyyyMMdd, at least eight characters long: 20250131 splits into
		// 2025, 01 and 31.
		String year = validity.substring(0, 4);
		String month = validity.substring(4, 6);
		String day = validity.substring(6, 8);

		// Both dates go in with zero-based months: the stored month minus one, and currentMonth
		// minus one, which is the raw Calendar value again.
		long daysDiff = WarrantData.daysBetween(Integer.valueOf(year).intValue(), Integer.valueOf(month).intValue() - 1, Integer.valueOf(day).intValue(), this.currentYear, this.currentMonth - 1, this.currentDay);

		// Extension is allowed only when the value from WarrantData.daysBetween lies between -365
		// and 30 inclusive; 30 passes and 31 does not.
		if ((daysDiff <= 30L) && (daysDiff >= -365L))
			return true;
		return false;
	}

	final void loadCertificates()
	{
		int brokerId = SetupConfig.setupList.get(this.brokerIndex).brokerId;
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db", 0, null);
		Cursor cursor = db.rawQuery("SELECT * FROM bankCA WHERE broker_id = ? AND cp_id = ? ", new String[]
		{
			String.valueOf(brokerId), this.cpId
		});

		// caRecords is static and cleared first, so after the loop it reflects only this broker
		// and customer.
		caRecords.clear();
		while (cursor.moveToNext())
		{
			CertificateInfo2 certInfo = new CertificateInfo2(this);
			// Columns go into CertificateInfo2 fields exactly as assigned here: ss_subject into
			// startDate, ss_check into endDate, ss_serial_no into issuer, ss_time_end into
			// validity and ss_time_begin into subject.
			certInfo.content = cursor.getBlob(cursor.getColumnIndex("ss_ca"));
			certInfo.startDate = cursor.getString(cursor.getColumnIndex("ss_subject"));
			certInfo.endDate = cursor.getString(cursor.getColumnIndex("ss_check"));
			certInfo.issuer = cursor.getString(cursor.getColumnIndex("ss_serial_no"));
			certInfo.validity = cursor.getString(cursor.getColumnIndex("ss_time_end"));
			certInfo.subject = cursor.getString(cursor.getColumnIndex("ss_time_begin"));
			// The key and password fields are overwritten on every row, so with several rows they
			// hold the last row's values while the views below show the first row.
			this.caKey = cursor.getBlob(cursor.getColumnIndex("ss_key"));
			this.encryptedCaPassword = cursor.getBlob(cursor.getColumnIndex("pwdCA"));
			try
			{
				// UTF-8 is a charset every Java platform must support, so the catch branch does
				// not run in practice; caPasswordText is the plain text that
				// ChangePasswordListener compares with the typed old password.
				this.caPasswordText = new String(this.encryptedCaPassword, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				this.caPasswordText = "";
			}
			this.caSignPassword = cursor.getBlob(cursor.getColumnIndex("CA_sign_pwd"));
			caRecords.add(certInfo);
		}

		cursor.close();
		db.close();
		if (caRecords.size() > 0)
		{
			// endDate (the ss_check column) goes through showAddActionDialog to become a status
			// label, and the type view shows the customer ID.
			this.caStateView.setText(showAddActionDialog(((CertificateInfo2)caRecords.get(0)).endDate));
			this.caTypeView.setText(this.cpId);
			this.caNoView.setText(((CertificateInfo2)caRecords.get(0)).issuer);
			this.caEndView.setText(((CertificateInfo2)caRecords.get(0)).validity);
			this.caStartView.setText(((CertificateInfo2)caRecords.get(0)).subject);
		}
		else
		{
			// With no rows every view shows a placeholder, and caKey keeps its earlier value,
			// which is null on a first load.
			this.caStateView.setText("未下載");
			this.caTypeView.setText("----");
			this.caNoView.setText("----");
			this.caEndView.setText("----");
			this.caStartView.setText("----");
		}
	}

	private CharSequence showAddActionDialog(String query)
	{
		String info = "";
		// The stored state must be a decimal integer, or parseInt throws NumberFormatException; 0,
		// 1 and 2 each map to a fixed label, and any other number gives an empty string.
		int state = Integer.parseInt(query);

		if (state == 0)
			info = "已核准";
		else if (state == 1)
			info = "將到期";
		else if (state == 2)
			info = "已到期";
		return info;
	}

	final void queryActionType(String requestType)
	{
		// The parameter hides the requestType field, which is read below as this.requestType.
		String message = "";
		if (requestType.equals("CA_sign"))
		{
			// For CA_sign only an application, field value 0, gets a label; an extension keeps the
			// empty message.
			if (this.requestType == 0)
				message = "申請中...";
		}
		else if (requestType.equals("QUERY"))
		{
			message = "查詢中...";
		}
		else if (requestType.equals("PWD_Change"))
		{
			message = "處理中...";
		}
		// The progress dialog is shown before the request goes out; the Timer then runs
		// RefreshTimerTask2 once, after 120000 ms, which is the same 120 seconds as
		// timeoutSeconds, on the Timer's own thread.
		this.progressDialog = LoadingDialog.showWithMessage(this.activity, null, message);
		this.timer = new Timer();
		this.timer.schedule(new RefreshTimerTask2(this), 120000L);
	}

	protected void sendUpdateMessage()
	{
		// Posting a Message tagged what 0 hands the event to messageHandler instead of running it
		// on the caller's thread.
		Message message = new Message();
		message.what = 0;
		this.messageHandler.sendMessage(message);
	}

	protected void sendFinishMessage()
	{
		// Same as sendUpdateMessage, but tagged what 1.
		Message message = new Message();
		message.what = 1;
		this.messageHandler.sendMessage(message);
	}

	void adjustDialogLayout(AlertDialog alertDialog)
	{
		// Only screens whose smallest width is at least 600 dp are changed; smaller screens keep
		// the default dialog layout.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 600)
		{
			// The window is stretched to full width, and the message text is set to 25 sp and the
			// title to 60 sp; the null checks skip views that a custom layout does not have.
			alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			TextView tvAlertTitle = (TextView) alertDialog.findViewById(android.R.id.message);
			TextView tvTitle = (TextView) alertDialog.findViewById(android.R.id.title);
			if (tvAlertTitle != null)
				tvAlertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0F);
			if (tvTitle != null)
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60.0F);
		}
	}
}
