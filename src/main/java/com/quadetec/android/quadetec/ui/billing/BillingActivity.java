/*
 * Shows a billing web page and runs an in-app purchase flow beside it. onCreate POSTs the stored
 * account email and auth token to the start URL, records whether a Google account exists, and
 * starts BillingHelper setup with a key from LocalDataFiles. The listener fields pass results to
 * worker threads. These match the purchase payload against the account email and check the
 * purchase with the server through verifyPurchase. Back on the UI thread they consume it or show
 * the server's reason phrase. onActivityResult must give results to the helper first, and
 * onDestroy disposes it.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.error.BillingHelper;
import com.quadetec.android.quadetec.data.error.ConsumeCompletionListener;
import com.quadetec.android.quadetec.data.error.InventoryCompletionListener;
import com.quadetec.android.quadetec.data.error.Purchase;
import com.quadetec.android.quadetec.data.error.PurchaseCompletionListener;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.LocalDataFiles;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.ui.webview.PageWebViewClient;
import com.quadetec.android.q98.ui.webview.UrlRouter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class BillingActivity extends ActionMenuActivity
{
	/**
	 * Static reference to the most recently created instance, used as the loading dialog's
	 * context; each onCreate overwrites it.
	 */
	public static Activity currentActivity3;
	/**
	 * Built once at class initialisation, so a later change of client code is not reflected.
	 */
	private static final String paymentUrl = "https://billing.example/goodleads/payment?app_id=" + Client.getClientCode();

	Context context;
	LoadingDialog progressDialog;
	BillingHelper billingHelper;
	boolean setupFinished = false;
	/**
	 * Four SKU slots checked in order by the inventory query; the index of the first match is used
	 * later to fetch that purchase again for consumption.
	 */
	String[] skuList = new String[4];
	/**
	 * Reason phrase of the last verification response; written on a worker thread and read on the
	 * UI thread to show a failed verification.
	 */
	String responseMessage;

	private WebView webView;
	private UrlRouter webHistory;
	private String accountName;
	private String startUrl;
	private boolean hasGoogleAccount;
	private AccountManager accountManager;
	private Account[] accounts;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.q98_activity_webview);
		context = this;
		currentActivity3 = this;
		webHistory = new UrlRouter(this);

		// Setup webview
		webView = (WebView) findViewById(ViewIds.webview);
		webView.setWebViewClient(new PageWebViewClient(webHistory, this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setWebChromeClient(new BillingChromeClient(this));

		Bundle extras = getIntent().getExtras();

		// Post start url
		String postData = "";
		// Form body with account and token parameters; the values are concatenated as they are,
		// with no URL encoding.
		postData += "account=" + AppPreferences.getInstance(context).getEmail();
		postData += "&token=" + Client.getAccountManager().getAuthInfo().getToken();
		// The intent must carry extras for this call; without a url entry nothing is loaded.
		startUrl = extras.getString("url");
		if (startUrl != null)
			webView.postUrl(startUrl, EncodingUtils.getBytes(postData, "base64"));

		accountManager = AccountManager.get(context);

		progressDialog = new LoadingDialog(currentActivity3);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(currentActivity3.getString(ResourceIds2.loading2));

		// hasGoogleAccount is true when the device has at least one account of type com.google.
		accounts = accountManager.getAccountsByType("com.google");
		if (accounts.length != 0)
			hasGoogleAccount = true;
		else
			hasGoogleAccount = false;

		accountName = AppPreferences.getInstance(context).getEmail();

		String base64EncodedPublicKey = LocalDataFiles.getModeCode();

		Log.d("BillingActivity", "Creating IAB helper.");
		billingHelper = new BillingHelper(this, base64EncodedPublicKey);

		billingHelper.enableDebugLogging(false);

		Log.d("BillingActivity", "Starting setup.");

		// Setup completes asynchronously and reports through SetupFinishedListener.
		billingHelper.startSetup(new SetupFinishedListener(this));
	}

	void onSetupResult(boolean result)
	{
	}

	/**
	 * A purchase counts as this user's only when its developer payload equals the stored email
	 * exactly, case included.
	 */
	boolean isPurchaseForAccount(Purchase purchase)
	{
		return purchase.getDeveloperPayload().equals(accountName);
	}

	/**
	 * Created during instance initialisation, each holding this activity; the inventory and
	 * purchase listeners move their work onto new threads.
	 */
	InventoryCompletionListener inventoryListener = new InventoryListener(this);
	PurchaseCompletionListener purchaseFinishedListener = new PurchaseListener(this);
	ConsumeCompletionListener consumeFinishedListener = new ConsumeListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("BillingActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The helper sees every result first; only results it does not claim go to the default
		// handling.
		if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d("BillingActivity", "onActivityResult handled by IABUtil.");
			onSetupResult(true);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		Log.d("BillingActivity", "Destroying helper.");
		// The null check covers a destroy that happens before onCreate created the helper.
		if (billingHelper != null)
			billingHelper.dispose();
		billingHelper = null;
	}

	@Override
	protected boolean hasMarqueeTop()
	{
		return true;
	}

	/**
	 * Callable from any thread, because the message is shown through ErrorLogRunnable on the UI
	 * thread.
	 */
	void showAddActionDialog(String err)
	{
		runOnUiThread(new ErrorLogRunnable(this, err));
	}

	/**
	 * Sends the purchase data and signature as form fields to the verification endpoint and
	 * returns true only for HTTP 200. It blocks on network I/O, so callers run it off the UI
	 * thread. Whenever a response arrives, its reason phrase is saved and shown, whether or not it
	 * succeeded. Any caught exception prints a stack trace and gives false.
	 */
	final boolean verifyPurchase(Purchase purchase)
	{
		try
		{
			URL url = new URL("https://billing.example/goodleads/google/purchase_verify");
			HttpPost httppost = new HttpPost(url.toString());

			String jsonSignedData = purchase.getSignature();

			List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("PurchaseData", purchase.getPurchaseData()));
			nameValuePairs.add(new BasicNameValuePair("Signature", jsonSignedData));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);

			responseMessage = response.getStatusLine().getReasonPhrase();
			showAddActionDialog(responseMessage);
			if (response.getStatusLine().getStatusCode() == 200)
				return true;
			else
				return false;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back walks the WebView history when it can. With no URL, or a page whose history query
		// parameter is non-empty, super is never called, so the activity stays open even with no
		// history left. Otherwise it closes only when canGoBack is false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (webView.getUrl() == null || !webHistory.getQueryParam(webView.getUrl(), "history").equals(""))
			{
				if (webView.canGoBack())
				{
					webView.goBack();
				}
				return false;
			}
			if (webView.canGoBack())
			{
				webView.goBack();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
