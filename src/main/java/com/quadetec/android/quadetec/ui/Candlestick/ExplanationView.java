/*
 * Wraps WebView for read-only text pages. init turns on pinch zoom without on-screen buttons,
 * opens content zoomed out to fit its width, bypasses the cache, sets a minimum font size of 20
 * and hides the scrollbars. Content comes from a URL, an HTML string, or an asset file read into a
 * string and loaded as HTML. setInitialScale is overridden to force a fixed scale on newer API
 * levels.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadetec.android.q98.ui.webview.PaymentHome;

import java.io.IOException;
import java.io.InputStream;

public class ExplanationView extends WebView {

	Context context;

	public ExplanationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ExplanationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExplanationView(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context) {
		this.context = context;
		WebSettings settings = this.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true); // 呼叫出來
		settings.setDisplayZoomControls(false); // 不顯示上下工具列 ( 不顯示"+-"縮放按鈕 )
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setMinimumFontSize(20);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
	}

	// API 18 以上且不在 PaymentHome 時, 固定使用 250 的縮放比例
	@Override
	public void setInitialScale(int val) {
		// On API levels above 18, unless the context is a PaymentHome activity, the requested
		// value is ignored and 250 percent is used.
		if (Build.VERSION.SDK_INT > 18 && !((Activity) context instanceof PaymentHome)) {
			super.setInitialScale(250);
		} else
			super.setInitialScale(val);
	}

	public void setMsgFromFile(String filename) {
		this.setmsg(readAssetFile(filename, context));
	}
	
	
	public void setUrl(String url) {
		this.loadUrl(url);
	}

	/**
	 * Because the base URL is null, relative links and resources in msg are resolved against
	 * about:blank.
	 */
	public void setmsg(String msg) {
		this.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
		this.refreshDrawableState();

	}

	/**
	 * Returns an empty string when the asset cannot be opened or read; the bytes are decoded with
	 * the platform default charset.
	 */
	public String readAssetFile(String File1, Context context) {
		String ret = "";
		try {
			AssetManager mAssetManager = context.getAssets();
			InputStream InFile = mAssetManager.open(File1);
			int size = InFile.available();
			byte[] buffer = new byte[size];
			InFile.read(buffer);
			InFile.close();
			ret = new String(buffer);
			return ret;
		} catch (IOException e) {
			return ret;
		}
	}
}
