/*
 * Shows one message. The title and HTML body come from the intent extras and are shown in a
 * WebView. On resume, the message is marked read in ConsultancyPanel under its unique key and the
 * saved zoom is restored. On pause, the current WebView scale is stored and the panel is saved.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.message.MessageManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.R;

public class VIP_MessageContentActivity extends ActionMenuActivity {
    /**
     * The most recently created instance, passed to ConsultancyPanel.load.
     */
    static Activity instance;
    String url="http://www.vendor-site.example/index.php";
    String mimeType="text/html";
    String encoding="UTF-8";

    String body= "";
    String title;
    String unique = "";

    TextView titleView;
    WebView webView;

    MessageManager store;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.vip_message_content);

        // reference to the webview
        webView = (WebView) findViewById(R.id.msg_content);

        // reference to the title
        titleView = (TextView) findViewById(R.id.title);

        // enable javascript for page formatting
        webView.getSettings().setJavaScriptEnabled(true);
        // allow user to zoom the page
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        
        // get message id passed in
        Bundle msgBundle = getIntent().getExtras();
        // With no extras, body and unique stay empty and title stays null.
        if(msgBundle != null)
        {
            body = msgBundle.getString("body");
            unique = msgBundle.getString("unique");
            title = msgBundle.getString("title");
        }
        titleView.setText(title);

        // url serves as both the base and the history URL, so relative links in body resolve
        // against it.
        webView.loadDataWithBaseURL(url,body, mimeType, encoding, url);
        store = MessageManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // indicate the panel selection
        ConsultancyPanel.load(instance);
        ConsultancyPanel.markRead(unique);
        // The stored scale is cast to int, and any fraction is dropped.
        webView.setInitialScale((int)ConsultancyPanel.getScale());
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Storing the scale on pause lets the next message open at the same zoom.
        ConsultancyPanel.setScale(webView.getScale());
        ConsultancyPanel.save();
    }

    public void refreshMessages() {
        new OrientationController(this).applyOrientation();
    }
    
}
