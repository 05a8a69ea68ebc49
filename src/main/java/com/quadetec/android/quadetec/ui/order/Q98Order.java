/*
 * Builds the order page's settings screen and drives login for the broker account and its
 * certificate. onResume resets pendingCount, applies the orientation and records the current
 * symbol's page. It then builds the preference screen, shows a warning when no server port is set,
 * and restores the certificate file. The screen has an account-management entry and a certificate
 * entry, with summaries taken from LoginManager's three account lists, UserInfoStore and
 * SafetyStore. A successful restore sets the static loggedIn flag and rebuilds the screen so the
 * certificate summary can change. login and startDataDownload start either a broker login or a
 * broker-config download, and their results go to the callback objects built in the field
 * initializers.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.ResultCallback3;
import com.quadetec.android.quadetec.data.order.ResultListener;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.ServerAddress;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

public class Q98Order extends android.preference.PreferenceActivity {
	static String orderOnlineText = ResourceIds2.Orderonline + "";

	/**
	 * Set by buildPreferenceScreen and reused by onResume and loginWithCertificate when they
	 * rebuild; only 0 produces any entries.
	 */
	static int pageType = 0;
	LoadingDialog progressDialog;
	PortfolioEntry currentAccount;
	public static boolean sessionReady = false;
	public static boolean loginPending = false;
	public static boolean dataReady = false;
	/**
	 * Set only by loginWithCertificate, and read when choosing the certificate summary.
	 */
	public static boolean loggedIn = false;
	boolean refreshing = false;
	String savedAccount = "";
	/** Last message from the broker, shown by the failure dialogs. */
	String lastMessage = "";
	/**
	 * Written by startDataDownload before the refresh starts, so the download callback can read
	 * it.
	 */
	boolean downloadAfterLogin = false;
	/**
	 * Reset to 0 on every resume.
	 */
	public static int pendingCount = 0;

	String stockAccountLabel = "";
	String futuresAccountLabel = "";
	String optionAccountLabel = "";

	/**
	 * Each callback holds this activity, so its results can update this screen.
	 */
	private ResultListener loginCallback = new AccountManageResultListener(Q98Order.this);

	final Runnable refreshRunnable = new RefreshDataRunnable(Q98Order.this);

	private ResultCallback3 downloadCallback = new LoginResultCallback(Q98Order.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns an empty root for any pageType other than 0. For 0, it first refreshes the three
	 * account labels, then adds the two setting entries under one category.
	 */
	android.preference.PreferenceScreen buildPreferenceScreen(
			int pageType) {
		android.preference.PreferenceScreen root = getPreferenceManager()
				.createPreferenceScreen(this);
		Q98Order.pageType = pageType;

		if (pageType == 0) {
			if (LoginManager.getInstance() != null
					&& LoginManager.getInstance().getPrimaryEntries() != null
					&& LoginManager.getInstance().getPrimaryEntries().size() > 0) {
				// A negative stored index means no account is chosen yet, so entry 0 is selected
				// before it is read.
				if (UserInfoStore.getAccountIndex() < 0) {
					UserInfoStore.selectOrderAccount(0);
				}

				Commodity acct = null;
				// Label format is category name, space, category code, dash, account code without
				// spaces, space, name without spaces. For example, "Bank", "9", "12 34", "A B"
				// gives "Bank 9-1234 AB". If reading the stored index throws, for example because
				// it is past the list's end, entry 0 is labelled instead.
				try {
					acct = (Commodity) LoginManager.getInstance().getPrimaryEntries()
							.get(UserInfoStore.getAccountIndex());
					if (acct == null || acct.getCategory() == null) {
					} else {
						String name = acct.getCategory().getName() + " "
								+ acct.getCategory().getCode() + "-"
								+ acct.getCode().replace(" ", "") + " "
								+ acct.getName().toString().replace(" ", "");
						stockAccountLabel = name;
					}
				} catch (Exception e) {
					acct = (Commodity) LoginManager.getInstance().getPrimaryEntries()
							.get(0);
					if (acct == null || acct.getCategory() == null) {
					} else {
						String name = acct.getCategory().getName() + " "
								+ acct.getCategory().getCode() + "-"
								+ acct.getCode().replace(" ", "") + " "
								+ acct.getName().toString().replace(" ", "");
						stockAccountLabel = name;
					}
				}
			} else {
				stockAccountLabel = "";
			}

			if (LoginManager.getInstance() != null
					&& LoginManager.getInstance().getTertiaryEntries() != null
					&& LoginManager.getInstance().getTertiaryEntries().size() > 0) {
				Commodity optionAcct;
				try {
					if (UserInfoStore.getExtraIndex() < 0) {
						UserInfoStore.selectExtraAccount(0);
					}
					optionAcct = (Commodity) LoginManager.getInstance()
							.getTertiaryEntries()
							.get(UserInfoStore.getExtraIndex());
					if (optionAcct == null || optionAcct.getCategory() == null) {
					} else {
						String name = optionAcct.getCategory().getName() + " "
								+ optionAcct.getCategory().getCode() + "-"
								+ optionAcct.getCode().replace(" ", "") + " "
								+ optionAcct.getName().toString()
										.replace(" ", "");
						optionAccountLabel = name;
					}
				} catch (Exception e) {
					optionAccountLabel = UserInfoStore.getExtraAccount()
							+ UserInfoStore.getExtraPassword();
				}
			} else {
				optionAccountLabel = "";
			}
			if (LoginManager.getInstance() != null
					&& LoginManager.getInstance().getSecondaryEntries() != null
					&& LoginManager.getInstance().getSecondaryEntries().size() > 0) {
				if (UserInfoStore.getOrderIndex() < 0) {
					UserInfoStore.selectAccount(0);
				}
				Commodity futureAcct = null;
				// Same label format and entry-0 fallback as the first list, using the order index.
				try {
					futureAcct = (Commodity) LoginManager.getInstance()
							.getSecondaryEntries()
							.get(UserInfoStore.getOrderIndex());
					if (futureAcct == null || futureAcct.getCategory() == null) {
					} else {
						String name = futureAcct.getCategory().getName()
								+ " "
								+ futureAcct.getCategory().getCode()
								+ "-"
								+ futureAcct.getCode().replace(" ", "")
								+ " "
								+ futureAcct.getName().toString()
										.replace(" ", "");
						futuresAccountLabel = name;
					}
				} catch (Exception e) {
					futureAcct = (Commodity) LoginManager.getInstance()
							.getSecondaryEntries().get(0);
					if (futureAcct == null || futureAcct.getCategory() == null) {
					} else {
						String name = futureAcct.getCategory().getName()
								+ " "
								+ futureAcct.getCategory().getCode()
								+ "-"
								+ futureAcct.getCode().replace(" ", "")
								+ " "
								+ futureAcct.getName().toString()
										.replace(" ", "");
						futuresAccountLabel = name;
					}
				}
			} else {
				futuresAccountLabel = "";
			}

			android.preference.PreferenceCategory category = new android.preference.PreferenceCategory(
					this);
			category.setTitle(ResourceIds2.setting);
			root.addPreference(category);

			boolean hasAccounts = false;
			// hasAccounts is true when any of the three lists has an entry. For example, sizes 2,
			// 1 and 0 give totalCount 3.
			int size1 = LoginManager.getInstance().getPrimaryEntries().size();
			int size2 = LoginManager.getInstance().getSecondaryEntries().size();
			int size3 = LoginManager.getInstance().getTertiaryEntries().size();
			int totalCount = size1;
			totalCount += size2;
			totalCount += size3;
			if (totalCount > 0) {
				hasAccounts = true;
			}
			String manageStatus = Quadetec.getAppContext().getString(
					ResourceIds2.acc_not_managed);
			// With no login id, the summary is the plain not-managed text. With an id but no
			// accounts, it is the id, a space and that text. Otherwise it is the id, the managed
			// text, the count and ")", for example id + text + "3)".
			if (UserInfoStore.getLoginId().length() > 0) {
				if (hasAccounts == false) {
					String stockAccount = UserInfoStore.getLoginId();
					manageStatus = stockAccount + " " + manageStatus;
				} else {
					String stockAccount2 = UserInfoStore.getLoginId();
					String accountState2 = Quadetec.getAppContext().getString(
							ResourceIds2.acc_managed);
					manageStatus = stockAccount2 + accountState2 + totalCount
							+ ")";
				}
			}
			// The account-management entry is added only for brokers other than Yuanta.
			if (!BrokerConfig.isYuanta()) {
				android.preference.PreferenceScreen manageAccount = getPreferenceManager()
						.createPreferenceScreen(this);
				manageAccount.setTitle(ResourceIds2.acc_mgt);
				manageAccount.setSummary(manageStatus);
				category.addPreference(manageAccount);

				LoginActivityClickListener l = new LoginActivityClickListener(
						Q98Order.this);
				manageAccount.setOnPreferenceClickListener(l);
			}
			String manageCAStatus = "";
			// With a customer name, a null status or NORMAL or UPCOMING gives the downloaded text
			// plus the end date, and DUE gives the behind-time text. Any other status leaves the
			// summary empty. Without a customer name, it is the not-downloaded text.
			if (SafetyStore.getInstance() != null
					&& SafetyStore.getInstance().getCustomerName().length() > 0) {
				if (SafetyStore.getInstance().getOrderStatus() == null) {
					String downloaded = Quadetec.getAppContext().getString(
							ResourceIds2.ca_downloaded);
					String endDate = SafetyStore.getInstance().getEndDate();
					manageCAStatus = downloaded + endDate;
				} else {
					switch (SafetyStore.getInstance().getOrderStatus()) {
					case NORMAL:
					case UPCOMING:
						String downloaded = Quadetec.getAppContext()
								.getString(ResourceIds2.ca_downloaded);
						String endDate = SafetyStore.getInstance().getEndDate();

						manageCAStatus = downloaded + endDate;
						break;
					case DUE:
						String expireText = Quadetec.getAppContext()
								.getString(ResourceIds2.ca_behind_time);
						manageCAStatus = expireText + "";
						break;
					default:
						break;
					}
				}
			} else {
				String notDownload = Quadetec.getAppContext().getString(
						ResourceIds2.ca_not_download);
				manageCAStatus = notDownload;
			}
			android.preference.PreferenceScreen oldCA = getPreferenceManager()
					.createPreferenceScreen(this);
			// Only for Yuanta does the certificate title carry the login id.
			if (BrokerConfig.getBrokerType() != BrokerType.YUANTA) {
				String ca_mgt = Quadetec.getAppContext().getString(
						ResourceIds2.ca_mgt);

				oldCA.setTitle(ca_mgt);
			} else {
				String ca_mgt = Quadetec.getAppContext().getString(
						ResourceIds2.ca_mgt);
				String stockAccount = UserInfoStore.getLoginId();
				oldCA.setTitle(ca_mgt + " - " + stockAccount);
			}
			// The order of checks matters: an empty trade password gives a fixed prompt first. The
			// certificate status is shown only with accounts present, loggedIn true, and the login
			// id equal to the certificate's account number; otherwise the not-downloaded text is
			// shown.
			if (UserInfoStore.getTradePassword().equals("")) {
				oldCA.setSummary("請載入憑證或重新下載憑證");
			} else if (hasAccounts
					&& Q98Order.loggedIn
					&& UserInfoStore.getLoginId().equals(
							SafetyStore.getInstance().getAccountNo())) {
				oldCA.setSummary(manageCAStatus);
			} else {
				String notDownload = Quadetec.getAppContext().getString(
						ResourceIds2.ca_not_download);
				oldCA.setSummary(notDownload);
			}
			category.addPreference(oldCA);
			CertMgtPreferenceClickListener certificatePreferenceListener = new CertMgtPreferenceClickListener(
					Q98Order.this);
			oldCA.setOnPreferenceClickListener(certificatePreferenceListener);
		}
		return root;
	}

	/**
	 * Needs both a login id and an account number, otherwise a toast asks for them. If broker
	 * config is supported but not ready, it downloads first with force set. Otherwise it shows a
	 * cancelable progress dialog and logs in, with the result going to loginCallback.
	 */
	final void login() {
		Log.d("login", "come");
		if (UserInfoStore.getLoginId().length() == 0
				|| UserInfoStore.getAccountNo().length() == 0) {
			ToastHelper.showToastById(this, ResourceIds2.set_ID_pw);
		} else {
			if (BrokerConfig.isSupported()
					&& !BrokerConfig.getInstance().isReady()) {

				startDataDownload(true);
			} else {
				String title = "";
				String message = Quadetec.getAppContext().getString(
						ResourceIds2.Datalogin_wait);
				progressDialog = LoadingDialog.showIndeterminateCancelable(this,
						title, message, true, true);

				LoginManager.getInstance().login(UserInfoStore.getLoginId(),
						UserInfoStore.getAccountNo(), "", "", loginCallback);
			}
		}
	}

	/**
	 * Does nothing unless broker config is supported and both the login id and account number are
	 * non-empty. The progress dialog appears only when the config is not ready yet.
	 */
	private void startDataDownload(boolean force) {
		if (BrokerConfig.isSupported()
				&& UserInfoStore.getLoginId().length() > 0
				&& UserInfoStore.getAccountNo().length() > 0) {
			if (!BrokerConfig.getInstance().isReady()) {
				String title = "";
				String message = Quadetec.getAppContext().getString(
						ResourceIds2.datadownload_wait);
				progressDialog = LoadingDialog.showIndeterminateCancelable(this,
						title, message, true, true);
			}
			this.downloadAfterLogin = force;
			BrokerConfig.getInstance().refreshFromServer(
					UserInfoStore.getLoginId(), downloadCallback);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			pendingCount = 0;
		} catch (Exception e) {
		}

		openAccountManager();

		android.preference.PreferenceScreen root = getPreferenceManager()
				.createPreferenceScreen(this);
		root.notifyDependencyChange(true);
		// If the current symbol is not cached, currentAccount is null and the exception from
		// loadPage is swallowed, so the screen is still built.
		currentAccount = PortfolioManager.symbolCache.get(PortfolioManager
				.getCurrentSymbol());
		try {
			Quadetec.loadPage(PageType.Order,
					currentAccount.getKey() + " "
							+ currentAccount.getDisplayName());
		} catch (Exception e) {
		}
		// Built once before the certificate restore, so the screen appears even when the restore
		// fails.
		android.preference.PreferenceScreen prefRoot = buildPreferenceScreen(pageType);

		setPreferenceScreen(prefRoot);

		// A port of 0 shows a warning, unless the user IP setting or the mfstock type is on, or
		// the broker is Yuanta, EasyTrade or SPTrade.
		if (ServerAddress.currentPort() == 0) {
			if (OrderSecret.isUseUserIp()
					|| Quadetec.isMfstockType
					|| BrokerConfig.getBrokerType() == BrokerType.YUANTA
					|| BrokerConfig.getBrokerType() == BrokerType.EASYTRADE
					|| BrokerConfig.getBrokerType() == BrokerType.SPTRADE) {
			} else {
				OrderDialogDismissListener l = new OrderDialogDismissListener(this);
				new AlertDialog.Builder(this)
						.setIcon(null)
						.setTitle("")
						.setMessage(ResourceIds2.order_ip_not_yet)
						.setPositiveButton(ResourceIds2.ok_btn, l).show();
			}

		}

		// The certificate file is named "<brokerType>_<loginId>.saf" and is opened with the same
		// fixed password for every broker. Yuanta passes the login id as the third argument, other
		// brokers the stored trade password.
		if (BrokerConfig.isYuanta()) {

			loginWithCertificate(BrokerConfig.getBrokerType()
					+ "_" + UserInfoStore.getLoginId() + ".saf", "1234",
					UserInfoStore.getLoginId());
		} else {

			loginWithCertificate(BrokerConfig.getBrokerType()
					+ "_" + UserInfoStore.getLoginId() + ".saf", "1234",
					UserInfoStore.getTradePassword());
		}

		Quadetec.isQ98S(this
				.getString(ResourceIds2.tab_order));
	}

	/**
	 * SUCCEEDED sets loggedIn, rebuilds the screen so the certificate summary can show the status,
	 * and stores the trade password. The three error results clear loggedIn, and any other result
	 * leaves it unchanged.
	 */
	private void loginWithCertificate(String certificateFileName,
			String certificatePassword, String tradePassword) {
		RestoreResult restoreResult = SafetyStore.getInstance().restore(
				certificateFileName, certificatePassword, tradePassword);

		switch (restoreResult) {
		case SUCCEEDED:

			Q98Order.loggedIn = true;

			android.preference.PreferenceScreen prefRoot = buildPreferenceScreen(pageType);
			setPreferenceScreen(prefRoot);
			UserInfoStore.setTradePassword(tradePassword);
			break;
		case BACKUP_PASSWORD_ERROR:
			Q98Order.loggedIn = false;

			break;
		case CERTIFICATE_PASSWORD_ERROR:
			Q98Order.loggedIn = false;

			break;
		case FILE_NOT_FOUND:
			Q98Order.loggedIn = false;

			break;
		default:
			break;
		}

	}

	/**
	 * Only applies the orientation through OrientationController; onResume calls it before
	 * building the screen.
	 */
	public void openAccountManager() {
		new OrientationController(this).applyOrientation();
	}
}
