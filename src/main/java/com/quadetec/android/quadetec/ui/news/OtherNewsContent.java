/*
 * Shows a single news page: onCreate loads the URL passed in the content extra. Because onPause
 * finishes the activity, leaving the page closes it, and the page must be started again to reopen.
 */
package com.quadetec.android.quadetec.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class OtherNewsContent extends Activity {
    WebView webView;

    String homeUrl = "http://www.newsportal.example/index.php";
    String mimeType = "text/html";
    String encoding = "UTF-8";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.other_news_content);

        webView = (WebView) findViewById(ViewIds.google_view);

        Bundle extras = getIntent().getExtras();
        String url = extras.getString("content");
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the orientation setting on each resume.
        checkSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    public void checkSession() {
        new OrientationController(this).applyOrientation();
    }
}
