/*
 * Hosts the app's web pages for sign-up, registration requests, password reset and service
 * payment, and connects them to in-app billing. onCreate posts an RSA-encrypted, Base64-encoded
 * device JSON to the sign-up and registration-request pages, loads any other URL directly, and
 * routes every navigation through PageWebViewClient to UrlRouter. On resume, billing is set up for
 * the sign-up or payment page only when the app uses an in-app billing provider. Products are then
 * fetched by queryProducts and pushed into the page by calling its showProduct function. Purchases
 * launched from the page go through the billing helper, and verifyReceipt sends their receipts to
 * the server. Several fields are static, so UrlRouter and other screens reach the most recent
 * instance through them.
 */
package com.quadetec.android.q98.ui.webview;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.error.BillingHelper;
import com.quadetec.android.quadetec.data.error.SkuDetails;
import com.quadetec.android.quadetec.data.error.Inventory;
import com.quadetec.android.quadetec.data.error.ConsumeCompletionListener;
import com.quadetec.android.quadetec.data.error.InventoryCompletionListener;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.quadetec.data.error.PurchaseCompletionListener;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.CryptoUtil;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.data.http.HttpMethod;
import com.quadetec.android.quadetec.data.http.HttpRequest;

import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.account.helper.PasswordHelper;
import com.quadetec.android.q98.account.helper.SignupHelper;
import com.quadetec.android.q98.ui.register.ActivityRegister;
import com.quadetec.android.q98.ui.register.RegisterBaseActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.talvezo.Base64;

/**
 * An activity presents a web page form several important purposes:
 * 1) To login by using mac id.
 * 2) To purchase the service plan online.
 * 
 */
public class WebViewActivity extends RegisterBaseActivity {

	/**
	 * Payment page URL with expiry date, account and app id.
	 */
	private final static String PAYMENT_URL_FORMAT = "https://www.tw.vendor.example/goodleads/payment?payment.php?exp=%1$s&account=%2$s&app_id="
			+ Client.getClientCode();

	/**
	 * Holds the same device JSON that onCreate builds inline. It is computed once when the class
	 * loads, so it reflects the values available at that moment.
	 */
	public static final String DEVICE_INFO_JSON = "{\"mac_id\":\""
			+ SecureConnection.flushWriteBuffer().trim() + "\",\"app_id\":\""
			+ Client.getClientCode() + "\",\"lang\":\""
			+ Client.getRegionCode() + "\"}";

	/**
	 * These static flags belong to the class rather than to one page. Each new activity's onCreate
	 * overwrites changePasswordFlag and paymentFlag from its extras, and onKeyDown reads them to
	 * pick the back-key behavior.
	 */
	public static boolean changePasswordFlag = false;
	public static boolean paymentFlag = false;
	/**
	 * Set to the newest instance in onCreate. UrlRouter casts it to start purchases.
	 */
	public static Activity activity = null;
	/**
	 * UrlRouter clears this after opening a direct-back page. onKeyDown then restores it to true
	 * and closes that page on the first back press.
	 */
	public static boolean backEnabled = true;

	WebView webView;

	private PageWebViewClient webClient;
	private UrlRouter urlRouter;
	private String url;

	/***********************************************************
	 * In App Billing
	 ************************************************************/

	private boolean handleBack = false;

	BillingHelper billing;

	private AccountManager accountManager;
	private PackageInfo vendingPackageInfo;
	private Account[] googleAccounts;
	Inventory productStore;
	LoadingDialog progressDialog;

	private String pendingUrl = "";
	/**
	 * Gates billing setup in onResume and the work in queryProducts and sendProductsToPage.
	 * onDestroy resets it.
	 */
	boolean billingReady = false;

	/**
	 * Product identifiers, read by index in sendProductsToPage. Each string form is used as the
	 * SKU for the store lookup.
	 */
	ArrayList productIds = new ArrayList<String>();
	private JSONObject productJson = new JSONObject();
	private Handler handler = new WebViewHandler(this);

	InventoryCompletionListener purchaseListener = new PurchaseListener(this);
	PurchaseCompletionListener receiptListener = new PaymentListener(this);
	ConsumeCompletionListener paymentListener = new ReceiptListener(this);

	public static SignupHelper signupHelper;
	public static PasswordHelper passwordHelper;

	/**
	 * Sets up the web view and loads or posts to the page given in the
	 * intent extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Published before the helpers and router are created, so code reached from them sees this
		// instance.
		activity = this;
		accountManager = AccountManager.get(this);
		signupHelper = new SignupHelper(this, handler);
		passwordHelper = new PasswordHelper(this, handler);

		// The intent must carry extras with a url. Both the bundle and url are dereferenced below
		// without checks.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");

		setContentView(LayoutIds.q98_activity_webview);

		progressDialog = new LoadingDialog(activity);
		urlRouter = new UrlRouter(this);

		webView = (WebView) findViewById(ViewIds.webview);
		webClient = new PageWebViewClient(urlRouter, this);
		webView.setWebViewClient(webClient);

		WebSettings webSettings = webView.getSettings();
		// JavaScript must stay enabled, because the product list reaches the page as a call to its
		// showProduct function.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true); 
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		webView.setWebChromeClient(new PageChromeClient(this));

		url = bundle.getString("url");
		// The sign-up page runs without an action bar.
		if ( url.equals(ActivityRegister.getSignupUrl())
				&& getActionBar()!=null) {
				getActionBar().hide();
		}

		if (url.equals(ActivityRegister.getSignupUrl())) {
			// The device JSON is RSA-encrypted with the certificate from the assets,
			// Base64-encoded and sent as the POST body. If opening the asset throws an
			// IOException, it is only printed and no page is loaded.
			String postData = "{\"mac_id\":\""
					+ SecureConnection.flushWriteBuffer().trim() + "\",\"app_id\":\""
					+ Client.getClientCode() + "\",\"lang\":\"" + Client.getRegionCode() + "\"}";
			if (url != null) {
				try {
					webView.postUrl(
							url,
							Base64.encodeToString(
									CryptoUtil.rsaEncrypt(postData,
											Quadetec.getAppContext()
													.getAssets()
													.open(CryptoUtil.CERT_FILE_NAME)))
									.getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (url.equals("https://www.tw.vendor.example/fs_register/request")
				|| url.equals("https://register.vendor.example/fs_register/request.php")) {
			/**
			 * When url is user_id register mobile.
			 */
			String postData = "{\"mac_id\":\""
					+ SecureConnection.flushWriteBuffer().trim() + "\",\"app_id\":\""
					+ Client.getClientCode() + "\",\"lang\":\"" + Client.getRegionCode() + "\"}";
			if (url != null) {
				try {
					webView.postUrl(
							url,
							Base64.encodeToString(
									CryptoUtil.rsaEncrypt(postData,
											Quadetec.getAppContext()
													.getAssets()
													.open(CryptoUtil.CERT_FILE_NAME)))
									.getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (url != null) {

			webView.loadUrl(url);

		}

		// These extras are read after the page starts loading. handleBack turns on the custom back
		// handling, and the two static flags choose between closing at once and showing the
		// payment or register tip.
		handleBack = bundle.getBoolean("handleBack", false);
		changePasswordFlag = bundle.getBoolean("change_password_flag", false);
		paymentFlag = bundle.getBoolean("payment_flag", false);
	}

	/**
	 * Sets up billing when the sign-up or payment page is shown.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Setup runs at most once per instance, and only for the sign-up URL or the payment URL.
		// getPaymentUrl is recomputed here, so a payment page matches only if the account and
		// edition have not changed since it was opened.
		boolean loadPayment = Quadetec.isIabProvider();

		if (!billingReady) {
			if (loadPayment && (url.equals(ActivityRegister.getSignupUrl())||url.equals(getPaymentUrl())))
				setupBilling();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the page refresh listener and calls the step-3 display on both helpers whenever
		// this page is left.
		Quadetec.loadPage((com.quadetec.android.quadetec.RefreshListener) null);
		signupHelper.showSignupStep3();
		passwordHelper.showPasswordStep3();
	}

	/**
	 * Releases the billing helper.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billing != null)
			billing.dispose();
		// Once the helper and the ready flag are cleared, later calls on this instance skip
		// billing work.
		billing = null;
		billingReady = false;
	}

	/**
	 * Returns the register or password reset page URL for the current edition.
	 */
	public static String getRegisterUrl() {
		// Trading, premium-edition and warrant builds use the reset-password page. That page
		// switches to its premium-site variant for premium level outside Taiwan. All other builds
		// get a registration-request page chosen by whether the region is Taiwan.
		String url = "https://www.tw.vendor.example/twleads/resetpw.php";
		
		if ((Quadetec.isTradingMode() || Quadetec.isPremiumEdition() || Quadetec.isWarrant())){
			if (Quadetec.isPremiumLevel() && !Quadetec.isTaiwanRegion()){
				url = "https://www.tw.vendor.example/goodleads/resetpw.php";
			}
		}else if (Quadetec.isTaiwanRegion())
			url = "https://www.tw.vendor.example/fs_register/request";
		else
			url = "https://register.vendor.example/fs_register/request.php";
		return url;
	}

	public static String getPaymentUrl() {
		String payUrl = "";

		// The locally stored account is preferred. When it is empty, the pay account saved by
		// UrlRouter is used instead.
		String account = LocalDataFiles.getAccount().equals("") ? AppPreferences
				.getInstance(Quadetec.getAppContext()).getPayAccount()
				: LocalDataFiles.getAccount();

		// Trading mode overrides every other rule and uses the expiry-and-account template.
		if (Quadetec.isTradingMode()) {
			payUrl = "https://www.tw.vendor.example/twleads/imeipay.php?exp=%1$s&account=%2$s";
		} else {
			if (Quadetec.isPremiumLevel() && !Quadetec.isTaiwanRegion()){
				// With isFetCht in the China or US region, the template takes the account and
				// client code plus lang and locale values. Otherwise, the in-app template takes
				// the lowercased region name and the account. Both paths return at once and never
				// fill in an expiry date.
				if (Quadetec.isFetCht() && (Quadetec.isChinaRegion()||Quadetec.isUsRegion())) {
					payUrl = "https://register.vendor.example/fs_register/payment.php?acc_id=%1$s&app_id=%2$s&lang=" + Quadetec.getRegion().toString().toLowerCase() +"&inapp=" + DataUtils.getLocaleCode();
					return String.format(payUrl, account, Client.getClientCode());
				}else{
					payUrl = "https://register.vendor.example/fs_register/payment_iap_1pg.php?forapp=1&request_iap=1&lang=%1$s&acc_id=%2$s";
					return String.format(payUrl, Quadetec.getRegion().name().toLowerCase(), account);
				}
			}
			// Warrant builds add the client code to the template when it is built, so only the
			// expiry date and account are filled in at the end.
			if (Quadetec.isWarrant()) {
				payUrl = "https://www.tw.vendor.example/twleads/payment.php?exp=%1$s&account=%2$s&app_id="
						+ Client.getClientCode();
			} else {
				if (Quadetec.isPremiumLevel() && Quadetec.isTaiwanRegion()) {
					// Only Taiwan premium-level builds that are neither premium edition nor the
					// Quadetec app return early here. All other non-trading builds fall through to
					// the default template.
					if (!Quadetec.isPremiumEdition() && !Quadetec.isQuadetecApp()){
						if (Quadetec.isFetCht() && Quadetec.isTaiwanRegion()) {
							payUrl = "https://www.tw.vendor.example/fs_register/payment.php?acc_id=%1$s&app_id=%2$s&lang=tw";
							return String.format(payUrl, account, Client.getClientCode());
						}else{
							payUrl = "https://www.tw.vendor.example/fs_register/payment_iap_1pg.php?forapp=1&request_iap=1&lang=%1$s&acc_id=%2$s";
							return String.format(payUrl, Quadetec.getRegion().name().toLowerCase(), account);
						}						
					}
				}
				payUrl = "https://www.tw.vendor.example/twleads/payment.php?exp=%1$s&account=%2$s";
			}
		}

		// Argument 1 is the client's expiry date and argument 2 is the account, matching the %1$s
		// and %2$s slots of the trading, warrant and default templates.
		return String.format(payUrl, new Object[] { Client.getExpiryDate(), account });
	}

	public static String getServiceUrl() {
		return "https://www.tw.vendor.example/twleads/service.php";
	}

	/**
	 * Sets up in-app billing when the Play Store app is installed.
	 */
	private void setupBilling() {
		try {
			// When the Play Store package is missing, the caught exception leaves
			// vendingPackageInfo null, so billing stays unset.
			vendingPackageInfo = getPackageManager().getPackageInfo(
					"com.android.vending", 0);
		} catch (PackageManager.NameNotFoundException e) {
			vendingPackageInfo = null;
			e.printStackTrace();
		}

		// Billing needs the Play Store app.
		if (vendingPackageInfo != null) {
			String productCode = LocalDataFiles.getModeCode();

			// The helper is keyed by the local mode code, and completion of setup is reported to a
			// RegisterCallback holding this activity.
			billing = new BillingHelper(this, productCode);
			billing.enableDebugLogging(false);
			billing.startSetup(new RegisterCallback(this));
		}
	}

	/**
	 * Starts the purchase of a product, or shows a message when there is no
	 * google account.
	 **/
	public void showAddActionDialog(String productID) {
		String account = LocalDataFiles.getAccount();
		if (hasGoogleAccount()) {
			// The product id is lowercased before launch. The value 10001 is the request code
			// whose result onActivityResult passes back to the helper. The stored account is also
			// passed, and isCurrentAccount later compares a purchase's developer payload with that
			// same account.
			billing.launchPurchaseFlow(this, productID.toLowerCase().toString(), 10001,
					receiptListener, account);
		} else {
			queryActionType(getResources().getString(
					ResourceIds2.noGoogleAccount));
		}
	}

	/**
	 * Judge whether we have a correct google account or not.
	 */
	private boolean hasGoogleAccount() {
		// The account list is fetched again on every call, so accounts added while the page is
		// open are seen.
		googleAccounts = accountManager.getAccountsByType("com.google");
		return googleAccounts.length != 0;
	}

	/**
	 * connect fs server and start to query product id
	 */
	public synchronized void queryProducts() {
		
		// Before billing is ready, this only warns when no Google account exists and then returns.
		if (!billingReady) {
			if (!hasGoogleAccount())
				queryActionType(getResources().getString(
						ResourceIds2.noGoogleAccount));
			return;
		}
		// The base address comes from the payment_url entry in the Preference_apn preferences,
		// with a built-in default. The request body is {"app_id": client code}, and the response
		// is handled by PurchaseCallback.
		HttpRequest httpreq = new HttpRequest(activity, getSharedPreferences("Preference_apn", MODE_PRIVATE)
				.getString("payment_url", "https://www.tw.vendor.example/fs_service") + "/apiQuery/product_id", HttpMethod.POST);
		JSONObject price = new JSONObject();
		try {
			price.put("app_id", Client.getClientCode());
			Log.d("ss", "json string" + price.toString());
			httpreq.setPostBody(price.toString());
			httpreq.setListener(new PurchaseCallback(this));
			httpreq.execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the product list JSON and pushes it to the page.
	 */
	final void sendProductsToPage() {
		// Does nothing until billing is ready, so an early call neither builds nor pushes
		// products.
		if (billingReady) {
			try {
				productJson = new JSONObject();
				JSONObject jap = new JSONObject();
				productJson.put("product_name",
						Quadetec.getProductName(activity));
				productJson.put("product_count",
						productIds.size());

				for (int i = 0; i < productIds.size(); i++) {

					JSONObject jProduct = new JSONObject();
					// A product missing from the store aborts the whole build, and
					// pushProductsToWebView is not reached.
					SkuDetails item = productStore.getSkuDetails(productIds.get(i).toString());
					if(item == null)
						return;
					jProduct.put("localized_description", item.getDescription());
					if (!item.getPriceMicros().equals("")) {
						// Prices arrive in micro-units. For example, 2990000 micros becomes 2.99
						// and is sent as the string "2.99". An empty micros value sends the number
						// 0 instead.
						double v = Long.parseLong(item.getPriceMicros()) / 1000000.0;
						jProduct.put("price", String.format("%.2f", v));
					} else {
						jProduct.put("price", 0);
					}
					jProduct.put("localized_title", item.getDescription());
					jProduct.put("productIdentifier",productIds.get(i).toString());
					jProduct.put("formattedPrice", item.getFormattedPrice());
					// accumulate stores the first product as a plain object and turns products
					// into an array only when a second one is added.
					productJson.accumulate("products", jProduct);
				}

				final String base64Str = Base64.encodeToString(productJson.toString().getBytes());
				pushProductsToWebView();

				Log.d("ss",
						"skudetail = "
								+ productStore.getSkuDetails(productIds.get(0).toString()));
				Log.d("ss", "skudetail = " + productJson.toString());

				Log.d("ss", "loadUrl = javascript:showProduct("+ productJson.toString().getBytes() + ")");
				Log.d("ss", "loadUrl = javascript:showProduct("+ base64Str + ")");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This hook is called whenever an activity you launched exits, giving you the requestCode you started it with, the resultCode it returned, and any additional data from it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (billing != null
				&& !billing.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Check whether the purchase account is the same as current account or not .
	 */
	boolean isCurrentAccount(Purchase purchase) {
		return purchase.getDeveloperPayload().equals(
				LocalDataFiles.getAccount());
	}

	String statusText;

	/**
	 * Sends the purchase receipt to the server for verification.
	 */
	boolean verifyReceipt(Purchase purchase) {
		// Performs network I/O on the calling thread, which Android forbids on the main thread.
		// That is why the progress and error dialogs are posted to the UI thread.
		showProgress();
		String receipt;
		try {
			HttpURLConnection urlConnection;
			URL url = new URL(
					"https://www.tw.vendor.example/fs_service/apiPayment/receipt_android");

			HttpPost updateRequest = new HttpPost(url.toString());

			String SIGNATURE = purchase.getSignature();
			receipt = purchase.getPurchaseData();
			// The purchase data is Base64-encoded inside the JSON. The whole JSON, with signature
			// and client code, is then Base64-encoded again and written as the raw POST body.
			JSONObject jReceipt = new JSONObject();
			jReceipt.put("receipt", Base64.encodeToString(receipt.getBytes()));
			jReceipt.put("signature", SIGNATURE);
			jReceipt.put("app_id", Client.getClientCode());
			String base64JsonReceipt = Base64.encodeToString(jReceipt.toString()
					.getBytes());

			if (!url.getProtocol().equals("https")) {
				urlConnection = (HttpURLConnection) url.openConnection();
			} else {

				// On API level 8 and below, HTTP keep-alive is switched off process-wide before
				// connecting.
				if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
					System.setProperty("http.keepAlive", "false");
				}

				urlConnection = (HttpURLConnection) url.openConnection();
			}

			urlConnection.setRequestProperty("connection", "close");
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.connect();

			DataOutputStream wr = new DataOutputStream(
					urlConnection.getOutputStream());
			wr.writeBytes(base64JsonReceipt.toString());
			wr.flush();
			wr.close();

			int responseCode = urlConnection.getResponseCode();
			// On a 200 response, the Big5-decoded body is parsed as JSON. Status inap.ok or
			// inap.004 counts as verified. Any other status shows the server's message in a dialog
			// and returns false, and a missing status field ends in the caught JSONException.
			if (responseCode == 200) {

				InputStream in = urlConnection.getInputStream();
				JSONObject responseObject = new JSONObject();
				if (in != null) {
					String responseString = readStream(in);
					responseObject = new JSONObject(responseString);
				}

				progressDialog.dismiss();
				if (responseObject.get("status").equals("inap.ok")
						|| responseObject.get("status").equals("inap.004"))
					return true;
				else {
					String msg = responseObject.getString("message");
					queryActionType(msg);
					return false;
				}
			} else {
				// For any other response code, the prepared HttpPost is executed with a separate
				// client. The result is true only for status 200 with the reason phrase OK.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(updateRequest);
				statusText = response.getStatusLine().getReasonPhrase();
				int status = response.getStatusLine().getStatusCode();
				return status == 200 && statusText.equals("OK");
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Every caught exception is only printed, and the method then returns false.
		return false;
	}

	void queryActionType(String actionType) {
		// Shows an error dialog on the UI thread, so this is usable from billing and network
		// callbacks running elsewhere.
		runOnUiThread(new ErrorDialogRunnable(this, actionType));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only pages opened with handleBack intercept the back key. All other keys and pages fall
		// through to the default handling.
		if (handleBack && ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))) {

			// Back is disabled only on a page opened by UrlRouter's direct-back branch. The flag
			// is restored and that page closes without a prompt.
			if (!isBackEnabled()) {

				setBackEnabled(true);
				finish();

			} else {

				// Password-change pages close at once. Sign-up and payment pages ask first,
				// showing the payment tip when paymentFlag is set. ExitDialogListener is attached
				// to the OK button, which sits in the negative slot.
				if (changePasswordFlag)
					finish();
				else {

					String backMessage;

					if (paymentFlag)
						backMessage = getString(ResourceIds2.payment_tip);
					else
						backMessage = getString(ResourceIds2.register_tip);

					AlertDialogBuilder dialog = new AlertDialogBuilder(this)
							.setMessageCompat(backMessage);
					dialog.setNegativeButton(getString(ResourceIds2.ok_btn),
							new ExitDialogListener(this)).setPositiveButton(
							ResourceIds2.cancal_btn, null);
					dialog.create().show();
				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Returning false keeps the options menu hidden. Sign-up and register pages also hide the
		// action bar, and every other page shows the menu.
		boolean showMenuItem = false;

		if (url.equals(ActivityRegister.getSignupUrl())
				|| url.equals(getRegisterUrl())) {

			if (getActionBar() != null) {				
					getActionBar().hide();
			}

		} else {
			showMenuItem = true;
		}

		return showMenuItem;
	}

	@Override
	protected boolean hasMarqueeTop() {
		// True for pages on the vendor site other than the service page.
		return !url.equals(getServiceUrl()) && url.contains("vendor.example");
	}

	public void pushProductsToWebView() {

		// The missing-account warning does not stop the push below.
		if (!hasGoogleAccount()) {
			queryActionType(getResources()
					.getString(ResourceIds2.noGoogleAccount));
		}
		// An empty productJson only signals that the page is ready. Otherwise, the JSON is
		// Base64-encoded and passed as a quoted string to the page's showProduct function, and
		// readiness is signaled afterwards.
		if (productJson.length() == 0) {
			webClient.notifyPageReady();
		} else {
			webView.loadUrl("javascript:showProduct(\""
					+ Base64.encodeToString(productJson.toString().getBytes())
					+ "\")");
			webClient.notifyPageReady();
		}
	}

	/**
	 * Reads the whole stream as Big5 text in 1024-character chunks and always closes the stream. A
	 * null stream gives an empty string.
	 */
	private String readStream(InputStream is) throws IOException {
		String result = "";
		if (is != null) {
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"Big5"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			result = writer.toString();
		}
		return result;
	}

	public void showProgress() {
		runOnUiThread(new ProgressRunnable(this));
	}

	/**
	 * The flag is static, so a change made by UrlRouter affects whichever instance handles the
	 * next back press.
	 */
	public static boolean isBackEnabled() {

		return backEnabled;
	}

	public static void setBackEnabled(boolean backEnabled) {

		WebViewActivity.backEnabled = backEnabled;
	}

}
